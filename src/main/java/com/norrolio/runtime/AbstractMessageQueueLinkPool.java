package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * represents a pool that can be used to recycle objects.
 * <p>
 * This pool does not support multithreaded access. At all.
 */
public class AbstractMessageQueueLinkPool implements Deleter<AbstractMessageQueueLink> {
	/**
	 * Upper bound on kept objects; by default a quarter of it, 25, is created up front.
	 */
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private int lastElementIndex = -1;

	private AbstractMessageQueueLink cache[];

	/**
	 * constructor that creates a pool with the default maximum pool size.
	 * This pool is filled up to a quarter of this size
	 */
	public AbstractMessageQueueLinkPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * constructor that allows programmer to specify the maximum pool size.
	 * This pool is filled up to a quarter of this size
	 * @param maxPoolSize the maximum number of elements this pool keeps
	 */
	public AbstractMessageQueueLinkPool(int maxPoolSize) {
		// Integer division: a maximum below 4 starts the pool empty.
		this(maxPoolSize/4, maxPoolSize);
	}

	/**
	 * constructor that allows programmer to specify both the initial pool
	 * size and the maximum pool size for this pool.
	 * @param initialPoolSize initial number of elements in this pool
	 * @param maxPoolSize the maximum number of elements this pool keeps
	 */
	public AbstractMessageQueueLinkPool(int initialPoolSize, int maxPoolSize) {
		// One slot more than the maximum, so up to maxPoolSize + 1 objects can be held.
		cache = new AbstractMessageQueueLink[maxPoolSize + 1];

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
	 * get a AbstractMessageQueueLink either from this pool or it will create one
	 * if no more elements in the pool
	 *
	 * @return AbstractMessageQueueLink from pool
	 */
	public AbstractMessageQueueLink get() {
		AbstractMessageQueueLink temp;
		if (lastElementIndex >= 0) {
			// Stack order: the most recently recycled object is handed out first.
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}


	/**
	 * recycle the passed in AbstractMessageQueueLink into this pool
	 *
	 * @param object AbstractMessageQueueLink that needs to be recycled
	 */
	public void recycle(AbstractMessageQueueLink object) {
		if(object == null) {
			return;
		}

		// When the cache is full the object is released instead of kept.
		if (lastElementIndex < cache.length - 1) {
			// Reset before storing so get() always returns an object in its new state.
			object.resetToNew();
			cache[++lastElementIndex] = object;
		} else {
			MemorySupport.release(object);
		}
	}

	public final int getMaxPoolSize() {
		// Array length, one more than the maximum passed to the constructor.
		return cache.length;
	}

	public final int getCurrentPoolSize() {
		return lastElementIndex + 1;
	}

	private AbstractMessageQueueLink newObject() {
		AbstractMessageQueueLink temp = new AbstractMessageQueueLink();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(AbstractMessageQueueLink obj) {
		recycle(obj);
	}
}
