package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

public class MutableStringPool implements Deleter<MutableString> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private int lastElementIndex = -1;
	private MutableString cache[];

	/**
	 * Default constructor.
	 */
	public MutableStringPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Constructor.
	 *
	 * @param maxPoolSize - maximum pool size
	 *        Initial pool size equals to maxPoolSize / 4 objects are created.
	 *        To tweak initial pool size use 2 arg constructor.
	 */
	public MutableStringPool(int maxPoolSize) {
		// Integer division: a maximum below 4 starts empty; the default 100 prefills 25 strings.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	 * Constructor.
	 *
	 * @param initialPoolSize - initial pool size
	 * @param maxPoolSize - maximum pool size
	 */
	public MutableStringPool(int initialPoolSize, int maxPoolSize) {
		/* allocate cache, one slot larger than maxPoolSize */
		cache = new MutableString[maxPoolSize + 1];

		for (int i = 0; i < initialPoolSize; ++i) {
			cache[++lastElementIndex] = newObject();
		}
	}

	/**
	 * Destructor.
	 */
	private void destructor() {
		/* release all objects from pool */
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	/**
	 * If pool is not empty, return object from the pool.
	 * Else return new object.
	 *
	 * @return object from the pool
	 */
	public MutableString get() {
		MutableString temp = null;
		if (lastElementIndex >= 0) {
			// The slot keeps its reference after the object is handed out until a later recycle
			// overwrites it.
			temp = this.cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}

	/**
	 * Puts object back to the pool. If pool is full then object is deleted.
	 *
	 * @param object - object to be recycled
	 */
	public void recycle(MutableString object) {
		if (object != null) {
			// The cache has maxPoolSize + 1 slots; once all are filled further objects are
			// released rather than stored.
			if (lastElementIndex < cache.length - 1) {
				// Resetting on recycle means objects taken from the cache by get() need no further
				// reset.
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
				MemorySupport.release(object);
			}
		}
	}

	/**
	 * Returns maximum pool size.
	 *
	 * @return maximum pool size
	 */
	public final int getMaxPoolSize() {
		// The reported maximum is the array length, one more than the constructor's maxPoolSize.
		return cache.length;
	}

	/**
	 * Returns index of the last object in the pool
	 * (one less than the number of objects in the pool).
	 *
	 * @return index of the last pooled object, -1 if the pool is empty
	 */
	public final int getCurrentPoolSize() {
		// This is the top index, so a pool holding three strings reports 2 and an empty pool
		// reports -1.
		return lastElementIndex;
	}

	/**
	 * Creates and returns new object.
	 *
	 * @return new object
	 */
	private MutableString newObject() {
		MutableString temp = new MutableString();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(MutableString obj) {
		// Deleting through this pool recycles, letting a vector's clear(deleter) feed strings back
		// here.
		recycle(obj);
	}
}
