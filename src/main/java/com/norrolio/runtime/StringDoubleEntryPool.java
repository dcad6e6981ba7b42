/*
 * Keeps a last-in, first-out stack of reusable StringDoubleEntry objects. get pops one or creates
 * a fresh one when the stack is empty. recycle resets an entry and pushes it back, or releases it
 * when the stack is full. Implementing Deleter lets code that clears a map return entries through
 * delete.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class StringDoubleEntryPool implements Deleter<StringDoubleEntry> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private StringDoubleEntry[] cache;
	/**
	 * Index of the top cached entry; -1 means the stack is empty.
	 */
	private int lastElementIndex = -1;
	
	public StringDoubleEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public StringDoubleEntryPool(int maxPoolSize) {
		// Prefills a quarter of the maximum: 100 gives 25 entries, 20 gives 5.
		this(maxPoolSize/4, maxPoolSize);
	}
	
	public StringDoubleEntryPool(int initialPoolSize, int maxPoolSize) {

		// Holds up to maxPoolSize + 1 entries; an initialPoolSize above that makes the prefill
		// loop index past the array.
		cache = new StringDoubleEntry[maxPoolSize+1];
		
		for (int i=0; i < initialPoolSize; i++) {
			cache[++lastElementIndex] = newObject();
		}
	}
	
	private void destructor()
	{
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}
	
	public StringDoubleEntry get() {
		StringDoubleEntry temp;
		
		if (lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];

		} else {
			temp = newObject();
		}
		
		return temp;
	}
	
	public void recycle(StringDoubleEntry object) {

		if (object == null) {
			return;
		}
		

		if (lastElementIndex < cache.length-1) {
			// Entries are reset when stored, so get can hand them out without resetting them
			// again.
			object.resetToNew();
			cache[++lastElementIndex] = object;

		} else {
			MemorySupport.release(object);			
		}
	}

	/**
	 * Returns the array length, which is one more than the maxPoolSize passed in.
	 */
	public final int getMaxPoolSize() {
		return cache.length;
	}

	public final int getCurrentPoolSize() {
		return lastElementIndex + 1;
	}
	
	private StringDoubleEntry newObject() {
		StringDoubleEntry temp = new StringDoubleEntry();
		temp.resetToNew();
		return temp;
	}
	
	public void delete(StringDoubleEntry obj)
	{
		this.recycle(obj);
	}

}
