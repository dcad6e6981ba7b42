/*
 * Keeps spare SpriteListWithZLinkIterator objects on an array stack so they can be reused instead
 * of reallocated. get pops the top cached object, or creates a new one when the stack is empty, so
 * it never returns null. recycle resets an object and pushes it, or hands it to MemorySupport when
 * the stack is full. delete forwards to recycle so the pool can serve as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

// This pool is not thread safe.
//

public class SpriteListWithZLinkIteratorPool implements Deleter<SpriteListWithZLinkIterator> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * Index of the top cached object; -1 when the stack is empty.
     */
    private int lastElementIndex = -1;
    private SpriteListWithZLinkIterator[] cache;


    public SpriteListWithZLinkIteratorPool() {
        this( DEFAULT_MAX_POOL_SIZE );
    }

    public SpriteListWithZLinkIteratorPool( int maxPoolSize ) {
        // Preloads a quarter of the maximum, rounded down: the default of 100 gives 25 ready
        // objects and a 101-slot cache.
        this( maxPoolSize / 4, maxPoolSize );
    }

    public SpriteListWithZLinkIteratorPool( int initialPoolSize, int maxPoolSize ) {
        // Extra 1 for the avoidance of blows on max poolsize boundary
        cache = new SpriteListWithZLinkIterator[maxPoolSize + 1];
        for ( int i = 0 ; i < initialPoolSize ; ++i )
            cache[ ++lastElementIndex ] = newObject();
    }

    private void destructor() {
        while ( lastElementIndex >= 0 )
        {
            MemorySupport.release( cache[lastElementIndex--] );
        }

        MemorySupport.release( cache );
        cache = null;
    }

    public SpriteListWithZLinkIterator get() {
        SpriteListWithZLinkIterator temp;
        if ( lastElementIndex >= 0 )
            temp = cache[lastElementIndex--];
        else
            temp = newObject();
        return temp;
    }

    public void recycle( SpriteListWithZLinkIterator object ) {
        if ( object != null ) {
            // The stack is full once the top index reaches cache.length-1; null objects are
            // ignored.
            if ( lastElementIndex < cache.length - 1 ) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            }
            else
                MemorySupport.release( object );
        }
    }

    public final int getMaxPoolSize() {
		return cache.length;
	}

    public final int getCurrentPoolSize() {
		// Returns the top index, which is one less than the number of cached objects.
		return lastElementIndex;
	}

    private SpriteListWithZLinkIterator newObject() {
        final SpriteListWithZLinkIterator temp = new SpriteListWithZLinkIterator();
        temp.resetToNew();

        return temp;
    }

	// == deleter interface
	public void delete( SpriteListWithZLinkIterator obj ) {
        recycle( obj );
    }
	// - deleter interface

}
