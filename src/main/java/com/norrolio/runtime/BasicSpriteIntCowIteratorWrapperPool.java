/*
 * Keeps reusable BasicSpriteIntCowIteratorWrapper objects in an array used as a stack, with
 * lastElementIndex marking the top or -1 when empty. get pops the top or creates a new wrapper,
 * recycle resets and pushes a wrapper, and delete forwards to recycle so the pool can act as a
 * Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
* A bounded pool of reusable BasicSpriteIntCowIteratorWrapper objects.
*/
public class BasicSpriteIntCowIteratorWrapperPool implements Deleter<BasicSpriteIntCowIteratorWrapper> {
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private int lastElementIndex = -1;
	private BasicSpriteIntCowIteratorWrapper[] cache;

	public BasicSpriteIntCowIteratorWrapperPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public BasicSpriteIntCowIteratorWrapperPool(int maxPoolSize) {
		// A quarter of the maximum is created up front: the default 100 gives 25, and 10 gives 2
		// by integer division.
		this(maxPoolSize / 4, maxPoolSize);
	}
	
	public BasicSpriteIntCowIteratorWrapperPool(int initialPoolSize, int maxPoolSize) {
		// The array has one slot more than maxPoolSize, so it can hold maxPoolSize + 1 wrappers,
		// which is the value getMaxPoolSize reports.
		cache = new BasicSpriteIntCowIteratorWrapper[maxPoolSize + 1];
		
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

	public BasicSpriteIntCowIteratorWrapper get()  {
		BasicSpriteIntCowIteratorWrapper temp;

		if(lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}
	
	
	public void recycle(BasicSpriteIntCowIteratorWrapper object) {
			
		if(object != null) {
			// When every slot is full, the returned wrapper is released instead of kept, and a
			// null argument is ignored.
			if(lastElementIndex < cache.length - 1) {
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
	
	private BasicSpriteIntCowIteratorWrapper newObject() {
		BasicSpriteIntCowIteratorWrapper temp = new BasicSpriteIntCowIteratorWrapper();
		temp.resetToNew();
		return temp;
	}
	
	public void delete(BasicSpriteIntCowIteratorWrapper obj) {
		this.recycle(obj);
	}

}
