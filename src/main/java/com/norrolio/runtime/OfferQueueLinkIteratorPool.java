package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Fixed-size stack of spare OfferQueueLinkIterator objects; get creates more when empty and
 * recycle releases extras when full.
 */
public class OfferQueueLinkIteratorPool implements Deleter<OfferQueueLinkIterator>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private OfferQueueLinkIterator[] cache;
    private int lastElementIndex = -1;

	/**
	* Ctor. Creates a pool with DEFAULT_MAX_POOL_SIZE nodes.
	*/
	public OfferQueueLinkIteratorPool()
	{
		this(OfferQueueLinkIteratorPool.DEFAULT_MAX_POOL_SIZE);
	}
	
	/**
	* Ctor. Creates a pool with  maxPoolSize nodes.
	*/
	public OfferQueueLinkIteratorPool(int maxPoolSize)
	{
		// With the one-argument form a quarter is preallocated, e.g. 100 gives 25.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	* Ctor. Creates a pool with  maxPoolSize nodes.
	*/
	public OfferQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize)
	{
		// One slot more than maxPoolSize, so up to maxPoolSize + 1 objects can be held.
		cache = new OfferQueueLinkIterator[maxPoolSize + 1];
		for (int i = 0; i < initialPoolSize; i++)
		{
			// lastElementIndex is the top of the stack, -1 when empty.
			cache[++lastElementIndex] = newObject();
		}
	}

	@SuppressWarnings("unused")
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
	* Retrieves an element from the pool of available objects.
	* If the pool is empty, a new object is created.
	*/
	public OfferQueueLinkIterator get()
	{
		OfferQueueLinkIterator temp;
		if (lastElementIndex >= 0)
		{
			// Pops the most recently recycled object.
			temp = cache[lastElementIndex--];
		}
		else
		{
			temp = newObject();
		}
		return temp;
	}
	
	/**
	* Returns an object back to the pool.
	* If the pool is full, the object is deallocated, if
	* not, the object is voided.
	* @param object Object to recycle.
	*/
	public void recycle(OfferQueueLinkIterator object)
	{
		if (object != null)
		{
			// Only a stored object is reset; one that does not fit is released as is.
			if(lastElementIndex < (cache.length - 1))
			{
				object.resetToNew();
				cache[++lastElementIndex] = object;
			}
			else
			{
				MemorySupport.release(object);
			}
		}
	}
	
	/**
	* Getter function for the total number of objects permitted by the pool at a time.
	* @return the total number of objects permitted by the pool at a time.
	*/
	public final int getMaxPoolSize()
	{
		// Returns the array length, which is maxPoolSize + 1.
		return cache.length;
	}
	
	/**
	* Get the total number of objects currently permitted into the pool.
	* @return the total number of objects currently permitted into the pool.
	*/
	public final int getCurrentPoolSize()
	{
		return lastElementIndex + 1;
	}

	@Override
	public void delete(OfferQueueLinkIterator obj)
	{
		recycle(obj);
	}
	
	/**
	* Utility method creating a new object to be added to the pool.
	* @return new pool object.
	*/
    private OfferQueueLinkIterator newObject()
    {
		OfferQueueLinkIterator temp = new OfferQueueLinkIterator();
		temp.resetToNew();
        return temp;
    }


}
