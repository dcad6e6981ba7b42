/*
 * A stack of idle Quad objects kept in an array, with lastElementIndex marking the top. get pops
 * an idle quad or creates one when empty, and recycle resets a quad and pushes it unless the array
 * is full, releasing it otherwise. delete lets the pool act as a Deleter, for example when
 * clearing a vector of quads.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.Quad;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class QuadPool implements Deleter<Quad>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	private int lastElementIndex = -1;
	private Quad[] cache;
	
	public QuadPool()
	{
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	public QuadPool(int maxPoolSize)
	{
		// The default of 100 preallocates 25 quads.
		this(maxPoolSize/4, maxPoolSize);
	}
	
	public QuadPool(int initialPoolSize, int maxPoolSize)
	{
		// One extra slot, so with maxPoolSize 100 up to 101 idle quads are kept and getMaxPoolSize
		// reports 101.
		cache = new Quad[maxPoolSize+1];
		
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
	
	public Quad get()
	{
		Quad temp;
		if( lastElementIndex >= 0)
		{
			temp = cache[lastElementIndex--];
		}
		else
		{
			temp = newObject();
		}
		
		return temp;
	}
	
	public void recycle(Quad object)
	{
		if(object != null)
		{
			// Full when the top index is already the last slot.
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
	
	private Quad newObject()
	{
		Quad temp = new Quad();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(Quad obj) {
		recycle(obj);
	}
}
