package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Bounded LIFO cache of entries; overflow beyond capacity is released rather than kept.
 */
public class StringIntMapEntryPool implements Deleter<StringIntMapEntry> {


	private StringIntMapEntry[] cache;

	private int lastElementIndex = -1;

	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/**
	 * Constructs an instance with default maximum pool size.
	 */
	public StringIntMapEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Constructs an instance with specified maximum pool size.
	 * @param maxPoolSize maximum size of the pool
	 */
	public StringIntMapEntryPool(int maxPoolSize) {
		// Preloads a quarter of the maximum, e.g. 20 gives 5 entries created up front.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	 * Constructs an instance with specified initial and maximum pool sizes.
	 * @param initialPoolSize size of the pool after startup
	 * @param maxPoolSize maximum size of the pool
	 */
	public StringIntMapEntryPool(int initialPoolSize, int maxPoolSize) {

		// The array has one slot more than maxPoolSize, so the pool can hold maxPoolSize+1
		// entries.
		this.cache = new StringIntMapEntry[maxPoolSize + 1];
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
	public StringIntMapEntry get() {

		final StringIntMapEntry temp;
		if (lastElementIndex >= 0) {
			// Hands out the most recently recycled entry first.
			temp = cache[lastElementIndex--];
		} else {
			// The pool never blocks or fails when empty; it allocates a fresh entry instead.
			temp = newObject();
		}
		return temp;

	}

	/**
	 * Recycles an object by placing it into the cache.
	 * @param object object to be recycled
	 */
	public void recycle(StringIntMapEntry object) {

		if (object != null) {
			if (lastElementIndex < cache.length - 1) {
				// Entries are reset only when they are kept, so a cached entry never holds a stale
				// key or chain link.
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

	private StringIntMapEntry newObject() {

		final StringIntMapEntry temp = new StringIntMapEntry();
		temp.resetToNew();
		return temp;

	}

	@Override
	public void delete(StringIntMapEntry obj) {
		recycle(obj);
	}

}
