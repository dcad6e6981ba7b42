/*
 * A stack of cached runnable iterators in an array of maxPoolSize + 1 slots. Recycled iterators
 * are reset and kept while there is room, and the rest go to MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class RunnableLinkIteratorPool implements Deleter<com.norrolio.runtime.RunnableLinkIterator>
{
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    public RunnableLinkIteratorPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public RunnableLinkIteratorPool(int maxPoolSize)
    {
        // An initial size of maxPoolSize / 4 means the no-argument form starts with 25 cached
        // iterators.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public RunnableLinkIteratorPool(int initialPoolSize, int maxPoolSize)
    {
        cache = new RunnableLinkIterator[maxPoolSize + 1];
        for (int i=0; i < initialPoolSize; ++i)
        {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor()
    {
        while (lastElementIndex >= 0)
        {            
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    public RunnableLinkIterator get()
    {
        RunnableLinkIterator temp;
        if (lastElementIndex >= 0)
        {            
            // Pops from the top, so the iterator recycled most recently is handed out first.
            temp = cache[lastElementIndex--]; 
        }
        else
        {
            temp = newObject();
        }
        return temp;
    }    

    public void recycle(RunnableLinkIterator object)
    {
        if (object != null)
        {
            if (lastElementIndex < cache.length - 1)
            {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            }
            else {MemorySupport.release(object);}
        }
    }

    public final int getMaxPoolSize()
    {
        return cache.length;
    }

    public final int getCurrentPoolSize()
    {
        // Gives the top index rather than a count, with -1 meaning empty.
        return lastElementIndex;
    }

    private RunnableLinkIterator newObject()
    {
        RunnableLinkIterator temp = new RunnableLinkIterator();
        temp.resetToNew();
        return temp; 
    }

    private com.norrolio.runtime.RunnableLinkIterator[] cache;
    private int lastElementIndex = -1;

    @Override
    public void delete(RunnableLinkIterator obj)
    {
        recycle(obj);
    }
}
