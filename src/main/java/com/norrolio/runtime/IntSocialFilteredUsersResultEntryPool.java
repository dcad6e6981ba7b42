/*
 * Keeps a bounded stack of reusable entries in an array. get pops the top entry, or builds a
 * freshly reset one when the stack is empty. recycle resets an entry and pushes it back, or
 * releases it once every slot is taken. lastElementIndex marks the top, and -1 means empty.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntSocialFilteredUsersResultEntryPool implements Deleter<IntSocialFilteredUsersResultEntry>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	public IntSocialFilteredUsersResultEntryPool()
	{
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public IntSocialFilteredUsersResultEntryPool(int maxPoolSize)
	{
		// Starts a quarter full, so 100 gives 25 prebuilt entries.
		this((maxPoolSize / 4),maxPoolSize);
	}
	
	public IntSocialFilteredUsersResultEntryPool(int initialPoolSize, int maxPoolSize)
	{
		// One slot more than maxPoolSize, so 100 holds up to 101 entries, which getMaxPoolSize
		// reports.
		cache = new IntSocialFilteredUsersResultEntry[maxPoolSize + 1];
		for ( int i = 0; i < initialPoolSize; i++ )
		{
			// Pre-increment from -1 fills slots 0 through initialPoolSize - 1.
			cache[ ++lastElementIndex ] = newObject();
		}
	}
	
	private void destructor()
	{
		while(lastElementIndex >= 0)
		{
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}
	
	public IntSocialFilteredUsersResultEntry get()
	{
		IntSocialFilteredUsersResultEntry temp = null;
		if(lastElementIndex >= 0)
		{
			temp = cache[lastElementIndex--];
		}
		else
		{
			temp = newObject();
		}
		return temp;
	}
	
	public void recycle(IntSocialFilteredUsersResultEntry object)
	{
		if(object != null)
		{
			if(lastElementIndex < ( cache.length - 1 ) )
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
	
	public final int getMaxPoolSize()
	{
		return cache.length;
	}
	
	public final int getCurrentPoolSize()
	{
		return lastElementIndex + 1;
	}
	
        private IntSocialFilteredUsersResultEntry[] cache;
	private int lastElementIndex = -1;
	
	private IntSocialFilteredUsersResultEntry newObject()
	{
		IntSocialFilteredUsersResultEntry temp = new IntSocialFilteredUsersResultEntry();
		temp.resetToNew();
		return temp;
	}

	/**
	 * Lets the pool act as a Deleter, so deleting an entry returns it here.
	 */
	public void delete(IntSocialFilteredUsersResultEntry obj)
    {
		recycle(obj);
    }
}
