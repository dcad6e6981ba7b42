package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Object pool for the IntBitmapPointerWrapperEntry class.
 */
public class IntBitmapPointerWrapperEntryPool implements Deleter<IntBitmapPointerWrapperEntry> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private int lastElementIndex = -1;
	private IntBitmapPointerWrapperEntry cache[];


	/**
	 * Instantiates a new cache (an object pool with a fixed maximum size) using the default size 
	 * (100 objects).
	 */
	public IntBitmapPointerWrapperEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Creates the cache with the specified max pool size and pre-creates 25% of it.
	 * @param maxPoolSize the maximum size of the pool
	 */
	public IntBitmapPointerWrapperEntryPool(int maxPoolSize) {
		// Pre-creates a quarter of the maximum: 100 gives 25 objects up front.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	 * Creates the cache with the specified max pool size.
	 * @param initialPoolSize the number of objects created up front
	 * @param maxPoolSize the maximum size of the pool
	 */
	public IntBitmapPointerWrapperEntryPool(int initialPoolSize, int maxPoolSize) {
    	// One extra slot, so the pool can hold up to maxPoolSize + 1 objects.
    	cache = new IntBitmapPointerWrapperEntry[maxPoolSize+1];
		
		for (int i = 0; i < initialPoolSize; i++) {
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

	/**
	 * Gets an instance of the pooled object. This may be a recycled object or a new one, but in every case,
	 * its members are completely reset.
	 * @return An IntBitmapPointerWrapperEntry
	 */
	public IntBitmapPointerWrapperEntry get() {
		IntBitmapPointerWrapperEntry temp;
		if (lastElementIndex >= 0) {
			// Pops from the top of the stack. Objects here were already reset by recycle() or
			// newObject().
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}

	/**
	 * Recycle an instance of the object. It is not checked if the object actually comes 
	 * from the pool. Useless to say, no object must be put in the pool if it is supposed to be alive.
	 * @param object The object to be put into the pool. NULL is acceptable
	 */
	public void recycle(IntBitmapPointerWrapperEntry object) {
		if (object != null) {
		
			// Room remains while the index is below the last slot; otherwise the object is
			// released instead of kept.
			if (lastElementIndex < cache.length - 1) {
			
				// Reset on the way in, so get() never needs to reset.
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
				// we don't have any room anymore in the cache
				
				MemorySupport.release(object);
			}
		}
	}

	/**
	 * @return The length of the cache array
	 */
	public final int getMaxPoolSize() {
		// This is maxPoolSize + 1, because of the extra slot.
		return cache.length;
	}

	/**
	 * For internal use only. There is no check on the current size!
	 * @return The index of the last cached object (-1 when the cache is empty).
	 */
	public final int getCurrentPoolSize() {
		// An index, so the number of cached objects is this value plus one.
		return lastElementIndex;
	}

	private IntBitmapPointerWrapperEntry newObject() {
		IntBitmapPointerWrapperEntry temp = new IntBitmapPointerWrapperEntry();
		temp.resetToNew();

		return temp;
	}

        /**
         * Lets the pool act as a Deleter: deleting an entry recycles it.
         */
        public void delete(IntBitmapPointerWrapperEntry obj) {
		recycle(obj);
	}

}
