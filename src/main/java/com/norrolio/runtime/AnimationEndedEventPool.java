package com.norrolio.runtime;

import LorlaTro.events.AnimationEndedEventHandler.AnimationEndedEvent;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Simple pool for AnimationEndedEvent objects.
 * It wraps an array of recycled elements for later reuse; elements recycled
 * while the pool is full are released.
 */
public class AnimationEndedEventPool implements Deleter<AnimationEndedEvent>
{
    
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    

    /**
     * Pointer to the special array that performs data storage
     * 
     */
    private AnimationEndedEvent[] cache;
    /**
     * Assumes that the pointed element and everything below is not null, and
     * everything above is null.
     */
    private int lastElementIndex = -1;

    /**
     * Calls the next constructor with a maxPoolSize of the default value for
     * pool of 100 elements.
     */
    public AnimationEndedEventPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Calls the next constructor with the maximum number of elements as
     * recieved by parameter, and the initial size is the fourth of the maximum.
     * 
     * @param maxPoolSize
     *            maximum size for the pool
     */
    public AnimationEndedEventPool(int maxPoolSize)
    {
        // Integer division: a maximum of 100 preallocates 25 objects, and a maximum below 4
        // preallocates none.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructor used to build the element pool, receives the data by
     * arguments, and fills the internal array accordingly.
     * 
     * @param initialPoolSize
     *            size to use when constructing the pool
     * @param maxPoolSize
     *            maximum size for the pool
     */
    public AnimationEndedEventPool(int initialPoolSize, int maxPoolSize)
    {
        // One extra slot so the pool can hold maxPoolSize + 1 objects before releasing recycled
        // ones.
        this.cache = new AnimationEndedEvent[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++)
            this.cache[++lastElementIndex] = newObject();
    }

    private void destructor()
    {
        while (this.lastElementIndex >= 0)
            MemorySupport.release(cache[lastElementIndex--]);
        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * Returns the top element of the cache, if not empty.
     * Returns a newly allocated object in other case.
     * 
     * @return A new or reused object into a reseted state
     */
    public AnimationEndedEvent get()
    {
        AnimationEndedEvent temp;
        // Falls back to a new object when empty, so get never returns null.
        if (lastElementIndex >= 0)
            temp = cache[lastElementIndex--];
        else
            temp = newObject();
        return temp;
    }

    /**
     * Adds the element to the cache (if it is not full).
     * 
     * @param object
     *            the objet to be stored for later
     */
    public void recycle(AnimationEndedEvent object)
    {
        if (object != null)
        {
            // Objects are reset before being cached, so get can hand them out as they are.
            if (lastElementIndex < (cache.length - 1))
            {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            }
            else
                MemorySupport.release(object);
        }
    }

    /**
     * Getter method, returns the length of the internal array.
     * 
     * @return the length of the internal array
     */
    public final int getMaxPoolSize()
    {
        return this.cache.length;
    }

    /**
     * Getter method, returns the index of the top element in the internal
     * array (-1 when empty).
     * 
     * @return the index of the top element in the internal array
     */
    public final int getCurrentPoolSize()
    {
        // Returns the top index, not the count: one cached object gives 0 and an empty pool gives
        // -1.
        return lastElementIndex;
    }

    /**
     * Factory method used to create the elements, each element is entirely
     * developer handled.
     */
    private AnimationEndedEvent newObject()
    {
        AnimationEndedEvent temp = new AnimationEndedEvent();
        temp.resetToNew();
        return temp;
    }

    /**
     * Lets the pool act as a Deleter so containers' clear methods return objects to it.
     */
    public void delete(AnimationEndedEvent obj) {
        recycle(obj);
    }
}
