/*
 * A stack of idle entries kept in an array, with lastElementIndex marking the top. get pops an
 * idle entry or creates one, and recycle resets an entry and pushes it while there is room,
 * releasing it otherwise. Because resetToNew nulls next, recycling an entry does not recycle the
 * entries chained after it. Through delete, the pool serves as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class RegisteredAnimationIntEntryPool implements Deleter<RegisteredAnimationIntEntry>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	private int lastElementIndex = -1;
	private RegisteredAnimationIntEntry[] cache;
	
	public RegisteredAnimationIntEntryPool()
	{
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public RegisteredAnimationIntEntryPool(int maxPoolSize)
	{
		// The default of 100 preallocates 25 entries.
		this(maxPoolSize/4, maxPoolSize);
	}
	
	public RegisteredAnimationIntEntryPool(int initialPoolSize, int maxPoolSize)
	{
		// One slot beyond maxPoolSize, so up to maxPoolSize+1 idle entries are kept.
		cache = new RegisteredAnimationIntEntry[maxPoolSize+1];
		
		for (int i = 0; i < initialPoolSize; ++i)
		{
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
	
	public RegisteredAnimationIntEntry get()
	{
		RegisteredAnimationIntEntry temp;
		if( lastElementIndex >= 0)
		{
			// Takes the top entry, which was already reset when it was recycled or created.
			temp = cache[lastElementIndex--];
		}
		else
		{
			temp = newObject();
		}
		
		return temp;
	}
	
	public void recycle(RegisteredAnimationIntEntry object)
	{
		if(object != null)
		{
			// Full once the top index reaches the last slot; entries past that are released
			// instead of kept.
			if(lastElementIndex < cache.length-1)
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
	
	private RegisteredAnimationIntEntry newObject()
	{
		RegisteredAnimationIntEntry temp = new RegisteredAnimationIntEntry();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(RegisteredAnimationIntEntry obj) {
		recycle(obj);
	}
}
