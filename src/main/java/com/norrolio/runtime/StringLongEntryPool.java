package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Bounded LIFO cache of entries; once the cache is full, further recycled entries are released.
 */
public class StringLongEntryPool implements Deleter<StringLongEntry> {


	private StringLongEntry[] cache;

	private int lastElementIndex = -1;

	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/**
	 * Constructs an instance with default maximum pool size.
	 */
	public StringLongEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Constructs an instance with specified maximum pool size.
	 * @param maxPoolSize maximum size of the pool
	 */
	public StringLongEntryPool(int maxPoolSize) {
		// Preloads a quarter of the maximum, e.g. 100 gives 25 entries created at construction.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	 * Constructs an instance with specified initial and maximum pool sizes.
	 * @param initialPoolSize size of the pool after startup
	 * @param maxPoolSize maximum size of the pool
	 */
	public StringLongEntryPool(int initialPoolSize, int maxPoolSize) {

		// One slot more than maxPoolSize, so up to maxPoolSize+1 entries can be cached.
		this.cache = new StringLongEntry[maxPoolSize + 1];
		for (int i = 0; i < initialPoolSize; i++) {
			cache[++lastElementIndex] = newObject();
		}

	}

	@SuppressWarnings("unused")
	private void destructor() {
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	/**
	 * Gets next object from the pool.
	 * @return next object from the pool
	 */
	public StringLongEntry get() {

		final StringLongEntry temp;
		if (lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			// An empty pool allocates a new entry instead of failing.
			temp = newObject();
		}
		return temp;

	}

	/**
	 * Recycles an object by placing it into the cache.
	 * @param object object to be recycled
	 */
	public void recycle(StringLongEntry object) {

		if (object != null) {
			if (lastElementIndex < cache.length - 1) {
				// Resetting clears the key and the next link, so recycled entries do not keep
				// chains reachable.
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
				MemorySupport.release(object);
			}
		}

	}

	/**
	 * Returns maximum pool size.
	 * @return max pool size
	 */
	public final int getMaxPoolSize() {

		return cache.length;

	}

	/**
	 * Returns current pool size.
	 * @return current pool size
	 */
	public final int getCurrentPoolSize() {

		return lastElementIndex + 1;

	}

	/**
	 * Creates a new instance of the pooled class.
	 * @return a new instance of the pooled class
	 */

	private StringLongEntry newObject() {

		final StringLongEntry temp = new StringLongEntry();
		temp.resetToNew();
		return temp;

	}

	@Override
	public void delete(StringLongEntry obj) {
		recycle(obj);
	}

}
