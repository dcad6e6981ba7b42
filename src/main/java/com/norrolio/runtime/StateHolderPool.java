/*
 * Bounded LIFO cache of StateHolder objects. get pops the most recently recycled holder, or makes
 * a new one when lastElementIndex is -1. recycle resets a holder before pushing it, and releases
 * it through MemorySupport once the cache is full. delete forwards to recycle, so the pool can be
 * handed to StateHolderVector.clear to return every element at once.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class StateHolderPool implements Deleter<StateHolder>
{
    private final static int DEFAULT_MAX_POOL_SIZE = 100;
    private StateHolder[] cache;
    private int lastElementIndex = -1;

    public StateHolderPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public StateHolderPool(int in_MaxPoolSize)
    {
        // Preloads a quarter of the maximum, for example 25 holders for the default of 100.
        this(in_MaxPoolSize / 4, in_MaxPoolSize);
    }

    public StateHolderPool(int in_InitialPoolSize, int in_MaxPoolSize)
    {
        cache = new StateHolder[in_MaxPoolSize + 1];
        
        for (int i = 0; i < in_InitialPoolSize; ++i)
        {
            cache[++lastElementIndex] = newObject();
        }
    }
    
    private void destructor()
    {
        for (; lastElementIndex >= 0; )
        {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }
    
    public StateHolder get()
    {
        StateHolder temp;
        if (lastElementIndex >= 0)
        {
            temp = cache[lastElementIndex--];
        }
        else
        {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(StateHolder in_Object)
    {
        if (in_Object != null)
        {
            if (lastElementIndex < cache.length - 1)
            {
                // Resetting on the way in means get never has to reset. Nothing checks for a
                // holder already cached, so recycling one twice stores it twice.
                in_Object.resetToNew();
                cache[++lastElementIndex] = in_Object;
            }
            else
            {
                // cache is at max size, drop object
                MemorySupport.release(in_Object);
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

    private StateHolder newObject()
    {
        final StateHolder temp = new StateHolder();
        // New holders get the same starting values as recycled ones, so get returns a holder in
        // the same state from either source.
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(StateHolder object)
    {
        this.recycle(object);
    }
}
