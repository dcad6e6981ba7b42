/*
 * Bounded LIFO cache of StringBaseAdProviderEntry nodes. get takes the top node or creates one,
 * and recycle wipes a node with resetToNew before pushing it. When the cache is already full,
 * recycle releases the node through MemorySupport instead. delete forwards to recycle, so code
 * expecting a Deleter can return nodes here.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class StringBaseAdProviderEntryPool implements Deleter<StringBaseAdProviderEntry>
{
    private final static int DEFAULT_MAX_POOL_SIZE = 100;
    private StringBaseAdProviderEntry[] cache;
    private int lastElementIndex = -1;

    public StringBaseAdProviderEntryPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public StringBaseAdProviderEntryPool(int in_MaxPoolSize)
    {
        // Preloads a quarter of the maximum: the default of 100 preloads 25 nodes into a 101-slot
        // array.
        this(in_MaxPoolSize / 4, in_MaxPoolSize);
    }

    public StringBaseAdProviderEntryPool(int in_InitialPoolSize, int in_MaxPoolSize)
    {
        cache = new StringBaseAdProviderEntry[in_MaxPoolSize + 1];
        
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
    
    public StringBaseAdProviderEntry get()
    {
        StringBaseAdProviderEntry temp;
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

    public void recycle(StringBaseAdProviderEntry in_Object)
    {
        if (in_Object != null)
        {
            if (lastElementIndex < cache.length - 1)
            {
                // resetToNew drops next, so a recycled head does not keep its chain reachable from
                // the cache, but the following nodes are not recycled with it. Nothing checks for
                // a node already cached, so recycling one twice stores it twice.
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
        // The array length, which is one more than the requested maximum.
        return cache.length;
    }

    public final int getCurrentPoolSize()
    {
        return lastElementIndex + 1;
    }

    private StringBaseAdProviderEntry newObject()
    {
        final StringBaseAdProviderEntry temp = new StringBaseAdProviderEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(StringBaseAdProviderEntry object)
    {
        this.recycle(object);
    }

}
