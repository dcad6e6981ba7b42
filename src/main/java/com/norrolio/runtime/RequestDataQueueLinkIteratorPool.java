/*
 * A bounded stack of reusable request-data iterators. get pops a cached one or makes a new one,
 * and recycle resets and pushes one back until the array is full, then passes extras to
 * MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class RequestDataQueueLinkIteratorPool implements Deleter<com.norrolio.runtime.RequestDataQueueLinkIterator>
{
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    public RequestDataQueueLinkIteratorPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Preloads a quarter of the maximum, so the default of 100 preloads 25.
     */
    public RequestDataQueueLinkIteratorPool(int maxPoolSize)
    {
        this(maxPoolSize / 4, maxPoolSize);
    }

    public RequestDataQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize)
    {
        // The array holds maxPoolSize + 1 slots. With (1, 10) it has 11 slots and one preloaded
        // iterator at index 0.
        cache = new RequestDataQueueLinkIterator[maxPoolSize + 1];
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

    public RequestDataQueueLinkIterator get()
    {
        RequestDataQueueLinkIterator temp;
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

    public void recycle(RequestDataQueueLinkIterator object)
    {
        if (object != null)
        {
            // A full array means lastElementIndex is cache.length - 1, and then the object is not
            // cached.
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
        // Returns the top index, so an empty pool gives -1 and one cached iterator gives 0.
        return lastElementIndex;
    }

    private RequestDataQueueLinkIterator newObject()
    {
        RequestDataQueueLinkIterator temp = new RequestDataQueueLinkIterator();
        temp.resetToNew();
        return temp; 
    }

    private com.norrolio.runtime.RequestDataQueueLinkIterator[] cache;
    /**
     * -1 marks an empty pool.
     */
    private int lastElementIndex = -1;

    @Override
    public void delete(RequestDataQueueLinkIterator obj)
    {
        recycle(obj);
    }
}
