package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Bounded pool of reusable IntSpriteListWithZEntry objects. Pooled objects are
 * reset before they are handed out again.
 */
public class IntSpriteListWithZEntryPool implements Deleter<IntSpriteListWithZEntry> {
	/**
	 * With the default constructors this gives a cache of 101 slots, pre-populated with 25
	 * objects.
	 */
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	/** The last element in the cache is the next available element. */
	private int lastElementIndex = -1;
	
	private IntSpriteListWithZEntry[] cache;

	/**
	 * Public default constructor.
	 * 
	 */
	public IntSpriteListWithZEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}


	/**
	 * Public constructor in case user needs a different 
	 * max size pool.
	 * 
	 * @param maxPoolSize  the maximum number of objects in the pool
	 */
	public IntSpriteListWithZEntryPool(int maxPoolSize) {
		// A quarter of the maximum is created up front; for example, 100 gives 25 objects, and
		// sizes below 4 give none.
		this(maxPoolSize / 4, maxPoolSize);
	}


	/**
	 * Public constructor in case user needs a different 
	 * max size pool and/or pre-populated pool.
	 * 
	 * @param initialPoolSize  the number of objects to pre-populate the pool with
	 * @param maxPoolSize  the maximum number of objects in the pool
	 */
	public IntSpriteListWithZEntryPool(int initialPoolSize, int maxPoolSize) {
		int numOfCreatedObjects = 0;

		// The extra slot means the pool holds up to maxPoolSize + 1 objects before recycle starts
		// releasing them. An initialPoolSize above maxPoolSize + 1 overflows the array.
		cache = new IntSpriteListWithZEntry[maxPoolSize + 1];

		while (numOfCreatedObjects < initialPoolSize) {
			lastElementIndex++;
			cache[lastElementIndex] = newObject();
			numOfCreatedObjects++;
		}
	}
        

	/**
	 * Releases only the pooled objects at indices 0..lastElementIndex; objects currently handed
	 * out are not touched.
	 */
	private void destructor() {
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		
		MemorySupport.release(cache);
		cache = null;
	}
	
	
	/**
	 * @return  the next available object, or a newly created one if the pool is empty.
	 *          Either way the object has been reset.
	 */
	public IntSpriteListWithZEntry get() {
		IntSpriteListWithZEntry temp;

		// Objects in the cache were reset when recycled or created, so they are returned without
		// another reset.
		if (lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}
	
	
	/**
     * @param object  the object to put back in the pool.
     *
	 * Resets the object and puts it back in the pool, or releases it if the pool is full.
	 */	
	public void recycle(IntSpriteListWithZEntry object) {
		if (object != null) {
			// The cache is full when lastElementIndex reaches cache.length - 1.
			if (lastElementIndex < cache.length - 1) {
				// The reset happens before the store, so a pooled object never keeps its old key,
				// value or next link.
				object.resetToNew();      // Make sure all fields are de-referenced before put back in cache.
				lastElementIndex++;
				cache[lastElementIndex] = object;
			} else {
				// No room in the pool, so just release the object.
				MemorySupport.release(object);		
			}
		}
	}

	
	
	/**
     * @return the length of the pool's cache
     */
	final public int getMaxPoolSize() {
		// This is one more than the maxPoolSize passed to the constructor.
		return cache.length;
	}

	
	/**
	 * @return the index of the last pooled instance, or -1 if the pool is empty
	 */
	final public int getCurrentPoolSize() {
		// This is an index, so a pool holding one object reports 0, not 1.
		return lastElementIndex;
	}
	
	
	// Creates a fresh, reset instance.
	private IntSpriteListWithZEntry newObject() {
		IntSpriteListWithZEntry temp = new IntSpriteListWithZEntry();
		temp.resetToNew();
		return temp;
	}
	
	
	/**
	 * Recycles the object into this pool.
	 */
	@Override
	public void delete(IntSpriteListWithZEntry obj) {
		recycle(obj);
	}
}
