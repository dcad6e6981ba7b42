package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
* Memory pool for IntSpriteStateVectorEntry objects. The purpose of the entries pool
* is to reduce the number of (new) calls to the system.
* 
* calls for creation/recycling will be much faster.
*/
public class IntSpriteStateEntryPool implements Deleter<IntSpriteStateVectorEntry>
{
    // Constants
    /**
     * Default maximum size of the pool - in case it is skipped.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;


    /**
     * Objects stored in the pool, ready to be reused.
     */
    private IntSpriteStateVectorEntry cache[];

    /**
     * Queue pointer - points to the last element pushed into the queue.
     */
    private int lastElementIndex = -1; // set to -1 because by default the queue
    // is empty



    /**
     * Creates a new IntSpriteStateEntryPool with the default maximum pool size.
     * This constructor will create a pool with a quarter of the pool size
     * objects ready to be used.
     */
    public IntSpriteStateEntryPool()
    {
        this(IntSpriteStateEntryPool.DEFAULT_MAX_POOL_SIZE);
    }



    /**
     * Creates a new IntSpriteStateEntryPool with the specified maximum
     * size. This constructor will create a pool with a quarter of the pool size
     * objects ready to be used.
     * 
     * @param maxPoolSize
     *            the maximum number of polled object stored in the pool.
     */
    public IntSpriteStateEntryPool(int maxPoolSize)
    {
        // Pre-fills a quarter of the maximum size, rounded down. A pool of size 20 starts with 5
        // entries, and one of size 3 starts with none.
        this(maxPoolSize / 4, maxPoolSize);
    }



    /**
     * Creates a new IntSpriteStateEntryPool with the specified initial and maximum
     * size. This constructor can be used to create a pool with a custom number of
     * objects ready to be used.
     * 
     * @param initialPoolSize
     *            the number of objects to be created.
     * @param maxPoolSize
     *            the maximum number of polled object stored in the pool.
     */
    public IntSpriteStateEntryPool(int initialPoolSize, int maxPoolSize)
    {
        // One extra slot beyond maxPoolSize, so the pool can hold maxPoolSize + 1 entries.
        // getMaxPoolSize reports that larger figure.
        cache = new IntSpriteStateVectorEntry[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++)
        {
            cache[++lastElementIndex] = newObject();
        }
    }


    /**
     * Destroys the pool. All the polled object will be destroyed.
     */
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
     * Gets a new polled object from the pool. If there is one in the pool, it is
     * returned, otherwise a new polled objets is created by the newObject() method,
     * and returned.
     * 
     * @return an object of class IntSpriteStateVectorEntry.
     */
    public IntSpriteStateVectorEntry get()
    {
        // The cache works as a last-in, first-out stack. The most recently recycled entry is
        // handed out first and is already reset.
        IntSpriteStateVectorEntry temp;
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



    /**
     * Puts a polled object into the pool, if there is some space left. If no space
     * is left, the object is released. If object is null, this method does nothing.
     * 
     * @param object
     *            a polled object to recycle.
     */
    public void recycle(IntSpriteStateVectorEntry object)
    {
        if (object != null)
        {
            // Entries are accepted until the array is full. Extra ones are released instead of
            // being cached.
            if (lastElementIndex < cache.length - 1)
            {
                // Resets the object to its new state
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } 
            else
            {
                // Cache array is full: the object is released instead.
            	MemorySupport.release(object);
            }
        }
    }


    /**
     * Gets the maximum size of the pool.
     * 
     * @return the maximum number of objects that can be stored in the pool.
     */
    public final int getMaxPoolSize()
    {
        return cache.length;
    }



    /**
     * Gets the current pool size, how many objects are "stored" in the pool. Use
     * this method only for stats.
     * 
     * @return the number of polled objects stored in the pool.
     */
    public final int getCurrentPoolSize()
    {
        return lastElementIndex + 1;
    }



    /**
     * Create a new polled object. This method is responsible to create a new
     * IntSpriteStateVectorEntry objects, to be stored in the pool.
     * 
     * @return a new polled object.
     */
    private IntSpriteStateVectorEntry newObject()
    {
        IntSpriteStateVectorEntry temp = new IntSpriteStateVectorEntry();
        temp.resetToNew();
        return temp;
    }

	@Override
	public void delete(IntSpriteStateVectorEntry obj) 
	{
		// Lets the pool itself serve as a Deleter for entries.
		recycle(obj);
		
	}
}
