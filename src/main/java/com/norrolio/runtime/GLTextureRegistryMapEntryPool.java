package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * A pool of instances of type GLTextureRegistryMapEntry. The count of available objects in the pool varies through the time:
 * ""get"" retrieves one instance from the pool, and ""recycle"" places the passed object to the pool. 
 */
public class GLTextureRegistryMapEntryPool implements Deleter<GLTextureRegistryMapEntry>
{

    /**
     * Default maximum number of objects the pool can hold.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    
    /**
     * Pool where the available objects are stored.
     */
    private GLTextureRegistryMapEntry[] cache;
    
    /**
     * Keeps track of the latest stored element.
     */
    private int lastElementIndex = -1;
    
    /**
     * Instantiates a new GLTextureRegistryMapEntry pool.
     */
    public GLTextureRegistryMapEntryPool() 
	{
	    this(DEFAULT_MAX_POOL_SIZE);
	}
	
	/**
	 * Instantiates a new GLTextureRegistryMapEntry pool specifying the maximum
	 * capacity; the initial size is a quarter of it.
	 * 
	 * @param maxPoolSize maximum number of recyclable objects the pool can have.
	 */
	public GLTextureRegistryMapEntryPool(final int maxPoolSize) 
	{
		// 100 gives 25 entries made up front.
		this(maxPoolSize/4, maxPoolSize);
	}
	
	/**
	 * Instantiates a pool of GLTextureRegistryMapEntry specifying both the initial number of instances in the pool and the maximum number
	 * of instances the pool can handle.
	 * 
	 * @param initialPoolSize initial number of instances at the pool.
	 * @param maxPoolSize limit of instances the pool can store.
	 */
	public GLTextureRegistryMapEntryPool(final int initialPoolSize, final int maxPoolSize) 
	{
		// One extra slot, so the pool can hold maxPoolSize + 1 objects.
		cache = new GLTextureRegistryMapEntry[maxPoolSize + 1];
		for(int i = 0; i < initialPoolSize; ++i)
		{
			cache[++lastElementIndex] = newObject();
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


	/**
	 * Retrieves one object from the pool (in case the pool is empty, a new instance is created). 
	 * 
	 * @return an instance of GLTextureRegistryMapEntry (ready to be used).
	 */
	public GLTextureRegistryMapEntry get()
	{
		GLTextureRegistryMapEntry temp;
		if( lastElementIndex >= 0 )
		{
			// Pops from the top, so the most recently recycled entry is reused first.
			temp = cache[lastElementIndex--];
		}
		else
		{
			// An empty pool never fails; it allocates a new entry.
			temp = newObject();
		}
		return temp;
	}

	
	/**
	 * Puts the specified instance of GLTextureRegistryMapEntry in the pool for future reuse, but 
	 * it is only performed in case the pool is not full, otherwise the instance is destroyed.
	 * 
	 * @param object instance of the GLTextureRegistryMapEntry to place in the pool. 
	 */
	public void recycle(final GLTextureRegistryMapEntry object)
	{
	    if( object != null )
	    {
	        if ( lastElementIndex < cache.length - 1)
	        {
	            // Reset happens only for pooled entries; when the pool is full the entry is
	            // released without reset.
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
	 * Returns the length of the pool's storage array.
	 * 
	 * @return max number of instances the pool can store.
	 */
	public final int getMaxPoolSize()
	{
	    // Reports the array length, one more than the requested maximum.
	    return cache.length;
	}
	
	
	/**
	 * Returns the index of the latest stored element (-1 when the pool is empty).
	 * 
	 * @return index of the latest stored element.
	 */
	public final int getCurrentPoolSize()
	{
	    // One less than the number held: 0 means one pooled entry.
	    return lastElementIndex;
	}
	
	
	/*
	 * Private factory returning a new object of type GLTextureRegistryMapEntry. The object is 
	 * initialized to be available for usage.
	 */
	private GLTextureRegistryMapEntry newObject()
	{
	    final GLTextureRegistryMapEntry temp = new GLTextureRegistryMapEntry();
	    temp.resetToNew();
	    return temp;
	}


    @Override
    public void delete(GLTextureRegistryMapEntry obj)
    {
        // Lets the pool act as a deleter for a container's clear, sending entries back for reuse.
        recycle(obj);
    }
}
