/*
 * Pools BasicSpriteLinkIterator objects in an array used as a stack, with lastElementIndex
 * pointing at the top or -1 when empty. get creates an iterator whenever the stack is empty, and
 * recycle releases the iterator through MemorySupport once all slots are full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
* A bounded pool of reusable BasicSpriteLinkIterator objects.
*/
public class BasicSpriteLinkIteratorPool implements Deleter<BasicSpriteLinkIterator> {
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private int lastElementIndex = -1;
	private BasicSpriteLinkIterator[] cache;

	public BasicSpriteLinkIteratorPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public BasicSpriteLinkIteratorPool(int maxPoolSize) {
		// A quarter of the maximum is created up front, for example 25 of the default 100.
		this(maxPoolSize / 4, maxPoolSize);
	}
	
	public BasicSpriteLinkIteratorPool(int initialPoolSize, int maxPoolSize) {
		cache = new BasicSpriteLinkIterator[maxPoolSize + 1];
		
		for(int i = 0; i < initialPoolSize; i++) {
			cache[++lastElementIndex] = this.newObject();
		}
	}
	
	private void destructor() {
		// Pooled iterators are released from the top down, then the array itself is released and
		// cache is left null.
		while(lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	public BasicSpriteLinkIterator get()  {
		BasicSpriteLinkIterator temp;

		if(lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}
	
	
	public void recycle(BasicSpriteLinkIterator object) {
			
		if(object != null) {
			if(lastElementIndex < cache.length - 1) {
				// Resetting clears current, next, list and listener, so a pooled iterator holds no
				// reference to a list it has finished with.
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
	
	private BasicSpriteLinkIterator newObject() {
		BasicSpriteLinkIterator temp = new BasicSpriteLinkIterator();
		temp.resetToNew();
		return temp;
	}
	
	public void delete(BasicSpriteLinkIterator obj) {
		this.recycle(obj);
	}

}
