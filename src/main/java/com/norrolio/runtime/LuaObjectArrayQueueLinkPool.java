package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Same stack-style pooling as the iterator pool, for queue links.
 */
public class LuaObjectArrayQueueLinkPool implements Deleter<LuaObjectArrayQueueLink>
{
	/**
	 * The array of pooled objects.
	 */
	private LuaObjectArrayQueueLink[] cache;

	/**
	 * The array index corresponding to the last element in the cache pool.
	 */
	private int lastElementIndex = -1;

	/**
	 * Default max pool size.
	 */
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/**
	 * Public constructor.
	 */
	public LuaObjectArrayQueueLinkPool()
	{
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Public constructor.
	 *
	 * @param maxPoolSize
	 * maxPoolSize
	 */
	public LuaObjectArrayQueueLinkPool(final int maxPoolSize)
	{
		// Example: a maximum of 100 preallocates 25 links.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	 * Public constructor.
	 *
	 * @param initialPoolSize
	 * initialPoolSize
	 *
	 * @param maxPoolSize
	 * maxPoolSize
	 */
	public LuaObjectArrayQueueLinkPool(final int initialPoolSize,
			final int maxPoolSize)
	{
		// Allocate an array that's larger by one than the maximum pool size.
		cache = new LuaObjectArrayQueueLink[maxPoolSize + 1];

		// Fill the cache with initialPoolSize number of new objects.
		for(int i = 0; i < initialPoolSize; ++i)
		{
			// lastElementIndex starts at -1, so the first object lands in slot 0.
			cache[++lastElementIndex] = newObject();
		}
	}

	private void destructor()
	{
		while (lastElementIndex >= 0)
		{
			MemorySupport.release(cache[lastElementIndex--]);
		}

		MemorySupport.release(cache);
		cache = null;
	}

	/**
	 * Gets an object out of the pool. If no object is available in the pool,
	 * one will be allocated normally.
	 *
	 * @return a cached object if available. Otherwise a new one.
	 */
	public LuaObjectArrayQueueLink get()
	{
		LuaObjectArrayQueueLink temp;

		if(lastElementIndex >= 0)
		{
			// Pop the next object from the top of the stack.
			temp = cache[lastElementIndex--];
		}
		else
		{
			temp = newObject();
		}

		return temp;
	}

	/**
	 * Returns a value into the pool.
	 *
	 * @param object
	 * The object to return to the pool.
	 */
	public void recycle(final LuaObjectArrayQueueLink object)
	{
		if(object != null)
		{
			// A full cache releases the link instead of keeping it.
			if(lastElementIndex < cache.length - 1)
			{
				// Reset the object internally.
				object.resetToNew();

				// Add the object to the stack and increment
				cache[++lastElementIndex] = object;
			}
			else
			{
				MemorySupport.release(object);
			}
		}
	}

	/**
	 * @return The size of the object pool.
	 */
	public final int getMaxPoolSize()
	{
		return cache.length;
	}

	/**
	 * @return The current pool size.
	 */
	public final int getCurrentPoolSize()
	{
		return lastElementIndex + 1;
	}

	/**
	 * Allocate a new cacheable object.
	 *
	 * @return the new object
	 */
	private LuaObjectArrayQueueLink newObject()
	{
		LuaObjectArrayQueueLink temp = new LuaObjectArrayQueueLink();
		temp.resetToNew();
		return temp;
	}

	/**
	 * Alias for recycle()
	 */
	@Override
	public void delete(final LuaObjectArrayQueueLink obj)
	{
		recycle(obj);
	}
}
