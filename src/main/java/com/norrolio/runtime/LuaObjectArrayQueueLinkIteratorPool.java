package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Stack-style pool of iterators; get pops, recycle pushes until the array is full.
 */
public class LuaObjectArrayQueueLinkIteratorPool implements Deleter<LuaObjectArrayQueueLinkIterator>
{
	/**
	 * The array of pooled objects.
	 */
	private LuaObjectArrayQueueLinkIterator[] cache;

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
	public LuaObjectArrayQueueLinkIteratorPool()
	{
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Public constructor.
	 *
	 * @param maxPoolSize
	 * maxPoolSize
	 */
	public LuaObjectArrayQueueLinkIteratorPool(final int maxPoolSize)
	{
		// Example: a maximum of 100 preallocates 25 iterators.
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
	public LuaObjectArrayQueueLinkIteratorPool(final int initialPoolSize,
			final int maxPoolSize)
	{
		// Allocate an array that's larger by one than the maximum pool size.
		cache = new LuaObjectArrayQueueLinkIterator[maxPoolSize + 1];

		// Fill the cache with initialPoolSize number of new objects.
		for(int i = 0; i < initialPoolSize; ++i)
		{
			// Pre-increment keeps lastElementIndex pointing at the top item, starting from -1.
			cache[++lastElementIndex] = newObject();
		}
	}

	private void destructor()
	{
		while (lastElementIndex >= 0)
		{
			// Only pooled objects are released; ones handed out by get are not tracked.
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
	public LuaObjectArrayQueueLinkIterator get()
	{
		LuaObjectArrayQueueLinkIterator temp;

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
	public void recycle(final LuaObjectArrayQueueLinkIterator object)
	{
		if(object != null)
		{
			// When the cache is full the object is released instead of pooled.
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
		// This is maxPoolSize + 1, the array length.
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
	private LuaObjectArrayQueueLinkIterator newObject()
	{
		LuaObjectArrayQueueLinkIterator temp = new LuaObjectArrayQueueLinkIterator();
		temp.resetToNew();
		return temp;
	}

	/**
	 * Alias for recycle()
	 */
	@Override
	public void delete(final LuaObjectArrayQueueLinkIterator obj)
	{
		recycle(obj);
	}
}
