/*
 * Keeps spare entries as a stack in cache, with lastElementIndex marking its top. get pops an
 * entry or builds a fresh one when the stack is empty. recycle resets an entry and pushes it back,
 * and releases it once the stack is full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntIntArrMapEntryPool implements Deleter<IntIntArrMapEntry>
{
	// Pool objects
	private IntIntArrMapEntry[] cache;
	private int lastElementIndex = -1;
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	// Construct and destroy methods
	public IntIntArrMapEntryPool() { this(DEFAULT_MAX_POOL_SIZE); }
	/**
	 * Pre-fills a quarter of the maximum, so 100 gives 25 ready entries.
	 */
	public IntIntArrMapEntryPool(int maxPoolSize) { this(maxPoolSize/4, maxPoolSize); }
	
	public IntIntArrMapEntryPool(int initialPoolSize, int maxPoolSize) {
		cache = new IntIntArrMapEntry[maxPoolSize + 1]; // one slot more than the maximum pool size
		
		for (int i=0; i<initialPoolSize; i++)
			cache[++lastElementIndex] = newObject();
	}
	
	private void destructor() {
		while (lastElementIndex >= 0)
			MemorySupport.release(cache[lastElementIndex--]);
		
		MemorySupport.release(cache);
		cache = null;
	}
	
	// Class functions
	public IntIntArrMapEntry get()
	{
		final IntIntArrMapEntry temp;
		if (lastElementIndex >= 0)
			temp = cache[lastElementIndex--];
		else
			temp = newObject();
		
		return temp;
	}
	
	
	public void recycle(IntIntArrMapEntry object) {
		if (object == null)
			return;
		
		// The stack is full when lastElementIndex reaches cache.length - 1, so a maxPoolSize of
		// 100 holds up to 101 entries.
		if (lastElementIndex < cache.length - 1) {
			object.resetToNew();
			cache[++lastElementIndex] = object;
		}
		else
			MemorySupport.release(object);
	}
	
	/**
	 * Returns the array length, which is one more than the maxPoolSize passed in.
	 */
	public final int getMaxPoolSize()
	{
		return cache.length;
	}
	
	public final int getCurrentPoolSize()
	{
		return lastElementIndex + 1;
	}
	
	private IntIntArrMapEntry newObject()
	{
		IntIntArrMapEntry temp;
		{
			temp = new IntIntArrMapEntry();
		}
		temp.resetToNew();
		
		return temp;
	}
	
	@Override
	public void delete(IntIntArrMapEntry obj)
	{
		recycle(obj);
	}
}
