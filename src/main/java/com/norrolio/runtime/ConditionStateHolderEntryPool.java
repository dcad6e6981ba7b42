/*
 * Keeps a fixed-capacity stack of reusable ConditionStateHolderEntry objects, with
 * lastElementIndex marking the top (-1 when empty). get pops a cached entry or builds a new one,
 * recycle resets an entry and pushes it back, and delete routes through recycle so the pool can
 * serve as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class ConditionStateHolderEntryPool implements Deleter<ConditionStateHolderEntry>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	private ConditionStateHolderEntry[] cache;
	private int                         lastElementIndex = -1;
	
	public ConditionStateHolderEntryPool()
	{
		this( DEFAULT_MAX_POOL_SIZE );
	}
	
	public ConditionStateHolderEntryPool(final int maxPoolSize)
	{
		// Prefills a quarter of the size: a maxPoolSize of 100 creates 25 entries up front, and
		// integer division means 3 creates none.
		this( maxPoolSize / 4, maxPoolSize );
	}
	
	public ConditionStateHolderEntryPool(final int initialPoolSize, final int maxPoolSize)
	{
		// One extra slot, so a maxPoolSize of 100 caches up to 101 entries and getMaxPoolSize
		// reports 101.
		cache = new ConditionStateHolderEntry[maxPoolSize + 1];
	
		for (int i = 0; i < initialPoolSize; ++i)
		{
			cache[ ++lastElementIndex ] = newObject();
		}
	}

	private void destructor()
	{
		while (lastElementIndex >= 0)
		{
			MemorySupport.release( cache[ lastElementIndex-- ] );
		}

		MemorySupport.release(cache);
		cache = null;			
	}

	public ConditionStateHolderEntry get()
	{
		ConditionStateHolderEntry temp;
		
		if (lastElementIndex >= 0)
		{
			temp = cache[ lastElementIndex-- ];
		}
		else
		{
			temp = newObject();
		}
		
		return temp;
	}
	
	public void recycle(final ConditionStateHolderEntry object)
	{
		if (object != null)
		{
			// A full cache releases the entry instead of keeping it.
			if (lastElementIndex < cache.length-1)
			{
				object.resetToNew();
				cache[ ++lastElementIndex ] = object;
			}
			else
			{
				MemorySupport.release(object);
			}
		}
	}
	
	public final int getMaxPoolSize()
	{
		return cache.length;
	}
	
	public final int getCurrentPoolSize()
	{
		return lastElementIndex + 1;
	}

	private ConditionStateHolderEntry newObject()
	{
		ConditionStateHolderEntry temp = new ConditionStateHolderEntry();
		temp.resetToNew();
		
		return temp;
	}
	
	@Override
	public void delete(ConditionStateHolderEntry obj)
	{
		recycle( obj );	
	}	
}
