/*
 * Keeps a stack of reusable IntSpriteDescriptorEntry objects. get pops the top entry, or builds a
 * fresh reset one when the stack is empty. recycle resets an entry and pushes it back while a slot
 * is free, and releases it once the stack is full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntSpriteDescriptorEntryPool implements Deleter<IntSpriteDescriptorEntry> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/**
	 * Top of the stack; -1 means empty, so getCurrentPoolSize returns lastElementIndex + 1.
	 */
	private int lastElementIndex = -1;
	private IntSpriteDescriptorEntry[] cache;

	public IntSpriteDescriptorEntryPool(){
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public IntSpriteDescriptorEntryPool(int maxPoolSize){
		// Pre-fills a quarter of the maximum: 100 gives 25 ready entries.
		this(maxPoolSize / 4, maxPoolSize);
	}

	@SuppressWarnings("unchecked")
	public IntSpriteDescriptorEntryPool(int initialPoolSize, int maxPoolSize){
		// getMaxPoolSize reports this length, so 100 yields 101.
		cache = new IntSpriteDescriptorEntry[maxPoolSize + 1];					// one entry extra for overflow
		for (int i = 0; i < initialPoolSize; i++){
			cache[++lastElementIndex] = newObject();
		}
	}

	@SuppressWarnings("unchecked")
	private void destructor(){
		while(lastElementIndex >= 0){
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	public IntSpriteDescriptorEntry get() {
		IntSpriteDescriptorEntry temp;
		if(lastElementIndex >= 0){
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}
		return temp;
	}

	public void recycle(IntSpriteDescriptorEntry object) {
		if(object != null) {
			// Null is ignored; an entry is reset only when it is kept.
			if(lastElementIndex < (cache.length - 1)) {
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {				
				MemorySupport.release(object);
			}
		}
	}

	public final int getMaxPoolSize(){
		return cache.length;
	}

	public final int getCurrentPoolSize(){
		return lastElementIndex + 1;
	}

	private IntSpriteDescriptorEntry newObject(){
		IntSpriteDescriptorEntry temp = new IntSpriteDescriptorEntry();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(IntSpriteDescriptorEntry obj) {
		recycle (obj);
	}
}
