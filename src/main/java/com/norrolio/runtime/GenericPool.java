/*
 * Keeps a stack of reusable IPoolable objects so callers can take one instead of allocating a new
 * one. get pops the top of the array, or builds a fresh object through ReifySupport when the stack
 * is empty. recycle resets an object and pushes it, or releases it through MemorySupport once the
 * array is full. delete forwards to recycle so the pool can serve as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.ReifySupport;

class GenericPool<T extends IPoolable> implements Deleter<T> {
    
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private T[] cache;
	private int lastElementIndex = -1;

    public GenericPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    @SuppressWarnings("unchecked")
	public GenericPool(int maxPoolSize) {
        this(maxPoolSize / 4, maxPoolSize);
    }
    
    @SuppressWarnings("unchecked")
	public GenericPool(int initialPoolSize, int maxPoolSize) {
        // One slot beyond maxPoolSize, so the default of 100 pre-fills 25 objects and the stack
        // holds up to 101.
        cache = (T[])ReifySupport.newArray(maxPoolSize + 1);
        for (int i = 0; i < initialPoolSize; i++){
        	cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
    	while (lastElementIndex >= 0) {
        	MemorySupport.release(cache[lastElementIndex--]);
    	}
		MemorySupport.release(cache);
		cache = null;
    }

    public T get() {
        T temp = null;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp; 
    }

    public void recycle(T object) {
        if (object != null) {
            if (lastElementIndex < cache.length - 1) {
                // Objects are reset when recycled, so get hands out popped objects without
                // resetting them again.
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

    private T newObject() {
        T temp = ReifySupport.newObject();
        temp.resetToNew();
        return temp;
    }
    
//--- Implementation of 'Deleter' -------------------------------------------------------------------------
    @Override
    public void delete(T obj) {
    	recycle(obj);
    }

}
