/*
 * Keeps reusable BasicSpriteIntEntry objects in a bounded array stack. get pops the top or makes a
 * fresh entry, recycle resets an entry and pushes it while space remains, and delete forwards to
 * recycle.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
* A bounded pool of reusable BasicSpriteIntEntry objects.
*/
public class BasicSpriteIntEntryPool implements Deleter<BasicSpriteIntEntry> {
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private int lastElementIndex = -1;
	private BasicSpriteIntEntry[] cache;

	public BasicSpriteIntEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public BasicSpriteIntEntryPool(int maxPoolSize) {
		// The default of 100 preallocates 25 entries, a quarter by integer division.
		this(maxPoolSize / 4, maxPoolSize);
	}
	
	public BasicSpriteIntEntryPool(int initialPoolSize, int maxPoolSize) {
		// One extra slot lets the pool hold maxPoolSize + 1 entries, the value getMaxPoolSize
		// reports.
		cache = new BasicSpriteIntEntry[maxPoolSize + 1];
		
		for(int i = 0; i < initialPoolSize; i++) {
			cache[++lastElementIndex] = this.newObject();
		}
	}
	
	private void destructor() {
		while(lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	public BasicSpriteIntEntry get()  {
		BasicSpriteIntEntry temp;

		if(lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}
	
	
	public void recycle(BasicSpriteIntEntry object) {
			
		if(object != null) {
			if(lastElementIndex < cache.length - 1) {
				// Entries are reset as they come in, so get hands out entries whose key and next
				// are null.
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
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
	
	private BasicSpriteIntEntry newObject() {
		BasicSpriteIntEntry temp = new BasicSpriteIntEntry();
		// Fresh entries get the same reset as recycled ones, so both kinds start in the same
		// state.
		temp.resetToNew();
		return temp;
	}
	
	public void delete(BasicSpriteIntEntry obj) {
		this.recycle(obj);
	}

}
