/*
 * Recycles SpriteStateMessage objects through a fixed-size array used as a stack. get takes the
 * most recently recycled message, or builds and resets a new one when none are left. recycle
 * resets a message before storing it and releases it through MemorySupport once the cache is full.
 * delete lets the pool act as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.networking.game.SpriteStateMessage;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

// This pool is not thread safe.
//

public class SpriteStateMessagePool implements Deleter<SpriteStateMessage> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * Top of the stack; -1 means no cached messages.
     */
    private int lastElementIndex = -1;
    private SpriteStateMessage[] cache;


    public SpriteStateMessagePool() {
        this( DEFAULT_MAX_POOL_SIZE );
    }

    public SpriteStateMessagePool( int maxPoolSize ) {
        // A quarter of the maximum is created up front, so 10 gives 2 and the cache has 11 slots.
        this( maxPoolSize / 4, maxPoolSize );
    }

    public SpriteStateMessagePool( int initialPoolSize, int maxPoolSize ) {
        // Extra 1 for the avoidance of blows on max poolsize boundary
        cache = new SpriteStateMessage[maxPoolSize + 1];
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

    public SpriteStateMessage get() {
        SpriteStateMessage temp;
        if ( lastElementIndex >= 0 )
            temp = cache[lastElementIndex--];
        else
            temp = newObject();
        return temp;
    }

    public void recycle( SpriteStateMessage object ) {
        if ( object != null ) {
            // Null messages are skipped; when the top index is already cache.length-1 the message
            // is released rather than stored.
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
		// Returns the top index rather than a count, so an empty pool reports -1.
		return lastElementIndex;
	}

    private SpriteStateMessage newObject() {
        final SpriteStateMessage temp = new SpriteStateMessage();
        temp.resetToNew();

        return temp;
    }

	// == deleter interface
	public void delete( SpriteStateMessage obj ) {
        recycle( obj );
    }
	// - deleter interface

}
