package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class AbstractMessageQueueLinkIteratorPool  implements Deleter <AbstractMessageQueueLinkIterator>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/** Max pool size, cache. Latest element is size - 1 */
	private AbstractMessageQueueLinkIterator[] cache;

	/** Current pool size, last elem index within pool */
	private int lastElementIndex = -1;

	/** Constructor with default max pool size */
	public AbstractMessageQueueLinkIteratorPool()
	{
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/** Constructor with max pool size, a quarter of it is preallocated */
	public AbstractMessageQueueLinkIteratorPool(int maxPoolSize)
	{
		// With the default of 100, 25 iterators are created up front.
		this(maxPoolSize/4, maxPoolSize);
	}

	/** Full constructor */
	public AbstractMessageQueueLinkIteratorPool(int initialSize, int maxPoolSize)
	{
		// The extra slot lets the cache hold maxPoolSize + 1 entries.
		cache = new AbstractMessageQueueLinkIterator[maxPoolSize + 1];
		int i = 0;
		for(; i < initialSize; i++)
		{
			cache[++lastElementIndex] = newObject();
		}
	}

	/** Destroys all stuff */
	private void destructor()
	{
		while(lastElementIndex >= 0)
			MemorySupport.release(cache[lastElementIndex--]);

		MemorySupport.release(cache);
		cache = null;
	}

	/** Retrieves element */
	public AbstractMessageQueueLinkIterator get()
	{
		AbstractMessageQueueLinkIterator temp;
		if(lastElementIndex >= 0)
		{
			// Iterators are handed out last-in first-out. When the cache is empty, a new one is
			// allocated, so get never returns null.
			temp = cache[lastElementIndex--];
		}
		else
		{
			temp = newObject();
		}

		return temp;
	}

	/** Recycles element  */
	public void recycle(AbstractMessageQueueLinkIterator object)
	{
		if(object == null)
			return;

		// Once the cache is full, extra iterators are released instead of kept.
		if(lastElementIndex < cache.length - 1)
		{
			object.resetToNew();
			cache[++lastElementIndex] = object;
		}
		else
		{
			MemorySupport.release(object);
		}
	}

	/** Returns the max pool size, maximum amount of elements that could be cached in this pool.
	 * @return
	 */
	public final int getMaxPoolSize()
	{
		return cache.length;
	}

	/** Returns current pool size, index of the last cached element.
	 * @return
	 */
	public final int getCurrentPoolSize()
	{
		// This value is one less than the number of cached iterators, so it is -1 when the cache
		// is empty.
		return lastElementIndex;
	}

	/** Returns brand new element */
	private AbstractMessageQueueLinkIterator newObject()
	{
		AbstractMessageQueueLinkIterator temp = new AbstractMessageQueueLinkIterator();
		temp.resetToNew();

		return temp;
	}

	/** @inheritDoc */
	public void delete(AbstractMessageQueueLinkIterator obj) 
	{
		recycle(obj);		
	}
}
