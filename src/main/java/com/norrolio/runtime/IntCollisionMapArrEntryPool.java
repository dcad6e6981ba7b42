/*
 * Keeps a stack of reusable entries in a fixed array, with lastElementIndex pointing at the top.
 * get pops a cached entry or makes a new one when the stack is empty, and recycle resets an entry
 * and pushes it back while there is room. A full stack releases the entry instead.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntCollisionMapArrEntryPool implements Deleter<IntCollisionMapArrEntry> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private int lastElementIndex = -1;

	private IntCollisionMapArrEntry cache[];

	public IntCollisionMapArrEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public IntCollisionMapArrEntryPool(int maxPoolSize) {
		// Preallocates a quarter of the maximum, e.g. 100 gives 25 ready entries.
		this(maxPoolSize / 4, maxPoolSize);
	}

	public IntCollisionMapArrEntryPool(int initialPoolSize, int maxPoolSize) {
		// The extra slot lets the stack hold maxPoolSize + 1 recycled entries before recycle
		// starts releasing them.
		cache = new IntCollisionMapArrEntry[maxPoolSize + 1];
		for(int i=0;i<initialPoolSize;i++) {
			cache[++lastElementIndex] = newObject();
		}
    }

	private void destructor() {
		while(lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}

		MemorySupport.release(cache);
		cache = null;
	}

	public IntCollisionMapArrEntry get() {
		IntCollisionMapArrEntry temp;
		if(lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
	    } else {
	    	temp = newObject();
	    }

		return temp;
	}

	public void recycle(IntCollisionMapArrEntry object) {
		if(object != null) {
			if(lastElementIndex < cache.length - 1) {
				object.resetToNew();
				cache[++lastElementIndex] = object;
		    } else {
		    	// throw unreferenced object to GC
		    	MemorySupport.release(object);
		    }
		}
	}

	public final int getMaxPoolSize() {
		return cache.length;
	}
	
	public final int getCurrentPoolSize() {
		return lastElementIndex + 1;
	}

	private IntCollisionMapArrEntry newObject() {
		IntCollisionMapArrEntry temp = new IntCollisionMapArrEntry();
		temp.resetToNew();

		return temp;
	}

	/**
	 * Deleter hook, so clear methods taking a Deleter can hand entries straight back to this pool.
	 */
	public void delete(IntCollisionMapArrEntry obj) {
		recycle(obj);
		
	}

}
