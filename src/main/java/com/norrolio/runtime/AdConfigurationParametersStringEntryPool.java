package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * represents a pool that can be used to recycle objects.
 * <p>
 * This pool does not support multithreaded access. At all.
 */
public class AdConfigurationParametersStringEntryPool implements Deleter<AdConfigurationParametersStringEntry> {
	/**
	 * Upper bound on kept entries; by default 25 are created up front.
	 */
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private int lastElementIndex = -1;

	private AdConfigurationParametersStringEntry cache[];

	/**
	 * constructor that creates a pool with the default maximum pool size.
	 * This pool is filled up to a quarter of this size
	 */
	public AdConfigurationParametersStringEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * constructor that allows programmer to specify the maximum pool size.
	 * This pool is filled up to a quarter of this size
	 * @param maxPoolSize the maximum number of elements this pool keeps
	 */
	public AdConfigurationParametersStringEntryPool(int maxPoolSize) {
		// Integer division: a maximum below 4 starts the pool empty.
		this(maxPoolSize/4, maxPoolSize);
	}

	/**
	 * constructor that allows programmer to specify both the initial pool
	 * size and the maximum pool size for this pool.
	 * @param initialPoolSize initial number of elements in this pool
	 * @param maxPoolSize the maximum number of elements this pool keeps
	 */
	public AdConfigurationParametersStringEntryPool(int initialPoolSize, int maxPoolSize) {
		// One slot more than the maximum, so up to maxPoolSize + 1 entries can be held.
		cache = new AdConfigurationParametersStringEntry[maxPoolSize + 1];

		for(int i = 0; i < initialPoolSize; i++) {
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

	/**
	 * get a AdConfigurationParametersStringEntry either from this pool or it will create one
	 * if no more elements in the pool
	 *
	 * @return AdConfigurationParametersStringEntry from pool
	 */
	public AdConfigurationParametersStringEntry get() {
		AdConfigurationParametersStringEntry temp;
		if (lastElementIndex >= 0) {
			// Stack order: the most recently recycled entry is returned first.
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}


	/**
	 * recycle the passed in AdConfigurationParametersStringEntry into this pool
	 *
	 * @param object AdConfigurationParametersStringEntry that needs to be recycled
	 */
	public void recycle(AdConfigurationParametersStringEntry object) {
		if(object == null) {
			return;
		}

		// When the cache is full the entry is released instead of kept.
		if (lastElementIndex < cache.length - 1) {
			// Reset before storing so get() always returns an entry with null key, value and next.
			object.resetToNew();
			cache[++lastElementIndex] = object;
		} else {
			MemorySupport.release(object);
		}
	}

	public final int getMaxPoolSize() {
		// Array length, one more than the maximum given to the constructor.
		return cache.length;
	}

	public final int getCurrentPoolSize() {
		return lastElementIndex + 1;
	}

	private AdConfigurationParametersStringEntry newObject() {
		AdConfigurationParametersStringEntry temp = new AdConfigurationParametersStringEntry();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(AdConfigurationParametersStringEntry obj) {
		recycle(obj);
	}
}
