package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * This class is a pool of TaskDescLinkIterator objects that currently are not being used.
 *  The advantage is that each object only needs to be created once and could be used only when needed.
 *  Once released, the object is placed back into the pool to be recycled.
 */
public class TaskDescLinkIteratorPool implements Deleter<TaskDescLinkIterator>
{
    /**
     * With the default, 25 objects are pre-allocated and up to 101 are held.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private TaskDescLinkIterator[] cache;
    /**
     * Index of the top cached object. It is -1 when the pool is empty.
     */
    private int lastElementIndex = -1;

    /**
     * Constructor; use default initial and maximum pool sizes.
     */
    public TaskDescLinkIteratorPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructor - builds a pool of TaskDescLinkIterator objects pre-filled with
     *  a quarter of the maximum pool size.
     *
     * @param maxPoolSize maximum number of objects to cache
     */
    public TaskDescLinkIteratorPool(int maxPoolSize)
    {
        // Integer division, so a maximum below 4 pre-allocates nothing.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructor - builds an pool of TaskDescLinkIterator objects initialized with
     *  a given number of elements.
     *
     * @param initialPoolSize number of objects to pre-allocate
     * @param maxPoolSize maximum number of objects to cache
     */
    public TaskDescLinkIteratorPool(int initialPoolSize, int maxPoolSize)
    {
        // One extra slot, so the pool holds up to maxPoolSize + 1 objects.
        cache = new TaskDescLinkIterator[maxPoolSize + 1];

        // fill with initial values
        for (int i = 0; i < initialPoolSize; i++)
        {
            // the ++lastElementIndex makes absolute sure we didn't forget to update the lastElementIndex value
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

    /**
     * Retrieves an TaskDescLinkIterator from the pool.  If no objects are
     * available, a newly allocated TaskDescLinkIterator is created.
     *
     * @return an TaskDescLinkIterator
     */
    public TaskDescLinkIterator get()
    {
        TaskDescLinkIterator temp;

        if (lastElementIndex >= 0)
        {
            // Objects are taken in last-in, first-out order. The slot is not nulled, so the pool
            // still references the handed-out object until that slot is overwritten.
            temp = cache[lastElementIndex--];
        }
        else
        {
            // just create one for the free list and give it directly
            // without putting it in the list
            temp = newObject();
        }

        return temp;
    }

    /**
     * Recycles an in-use TaskDescLinkIterator into the pool.
     *
     * @param object poolable object to recycle
     */
    public void recycle(TaskDescLinkIterator object)
    {
        if (object != null)
        {
            // Objects are reset only when they are kept. When the pool is full, they are released
            // instead.
            if (lastElementIndex < cache.length - 1)
            {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            }
            else
            {
                // junk
                MemorySupport.release(object);
            }
        }
    }

    /**
     * Retrieves the maximum number of objects to pool.
     *
     * @return an int
     */
    public final int getMaxPoolSize()
    {
        // This returns the array length, which is one more than the maxPoolSize passed in.
        return cache.length;
    }

    /**
     * Retrieves the index of the last object currently in the pool (-1 when empty).
     *
     * @return an int
     */
    public final int getCurrentPoolSize()
    {
        // This is an index, not a count. The number of cached objects is this value plus one.
        return lastElementIndex;
    }

    /**
     * Creates a new instance of the object pooled by this factory.
     *
     * @return a new TaskDescLinkIterator
     */
    private TaskDescLinkIterator newObject()
    {
        TaskDescLinkIterator temp = new TaskDescLinkIterator();
        temp.resetToNew();
        return temp;
    }

    /**
     * Lets the pool serve as a vector's clear deleter, so cleared iterators return to the pool.
     */
    @Override
    public void delete(TaskDescLinkIterator obj)
    {
        recycle(obj);
    }
}
