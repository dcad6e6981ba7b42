package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Simple cache pool of a single object type
 */
public class CollisionStateHolderEntryPool implements Deleter<CollisionStateHolderEntry>
{
    /**
     * Upper bound on how many idle entries the pool keeps; more than that are released on recycle.
     */
    private final static int DEFAULT_MAX_POOL_SIZE = 100;

    private CollisionStateHolderEntry[] cache;
    private int lastElementIndex = -1;

    public CollisionStateHolderEntryPool()
    {
        this( DEFAULT_MAX_POOL_SIZE );
    }

    public CollisionStateHolderEntryPool( int maxPoolSize )
    {
        // Preallocates a quarter of the maximum; e.g. 100 gives 25 ready entries.
        this( maxPoolSize / 4, maxPoolSize );
    }

    public CollisionStateHolderEntryPool( int initialPoolSize, int maxPoolSize )
    {
        // The extra slot lets the cache hold maxPoolSize + 1 entries, since recycle fills up to
        // cache.length - 1.
        cache = new CollisionStateHolderEntry[maxPoolSize + 1];

        for ( int i = 0; i < initialPoolSize; i++ )
        {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor()
    {
        // first release all objects retained in the cache.
        while ( lastElementIndex >= 0 )
        {
            MemorySupport.release( cache[lastElementIndex--] );
        }

        MemorySupport.release( cache );
        cache = null;
    }

    /**
     * Pull an object out of the pool, if it exists, else create it.
     * 
     * @return an object from the pool, or a newly created one if none available.
     */
    public CollisionStateHolderEntry get()
    {
        CollisionStateHolderEntry temp;

        // The pool works as a stack: the most recently recycled entry is handed out first.
        if ( lastElementIndex >= 0 )
        {
            temp = cache[lastElementIndex--];
        }
        else
        {
            // Create a new object in case the pool has run out.
            temp = newObject();
        }

        return temp;
    }

    /**
     * Shove the single object back into pool if there's room.
     */
    public void recycle( CollisionStateHolderEntry object )
    {
        if ( object != null )
        {
            // When full, the entry is released instead of kept; entries are reset only when they
            // go back into the cache.
            if ( lastElementIndex < ( cache.length - 1 ) )
            {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            }
            else
            {
                MemorySupport.release( object );
            }
        }
    }

    public final int getMaxPoolSize()
    {
        // Reports the array length, one more than the maxPoolSize given to the constructor.
        return cache.length;
    }

    public final int getCurrentPoolSize()
    {
        return lastElementIndex + 1;
    }

    /** Allocate a new CollisionStateHolderEntry. */
    private CollisionStateHolderEntry newObject()
    {
        CollisionStateHolderEntry temp = new CollisionStateHolderEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete( CollisionStateHolderEntry obj )
    {
        // Lets the pool be passed as a Deleter, e.g. to a vector's clear, so cleared entries
        // return to the pool.
        recycle( obj );
    }
}
