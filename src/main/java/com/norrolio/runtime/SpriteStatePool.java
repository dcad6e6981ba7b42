/*
 * Stack-based cache of SpriteState objects. get returns the top cached state, or a freshly reset
 * new one when the stack is empty. recycle resets a state and pushes it back unless all cache
 * slots are taken, in which case the state goes to MemorySupport. Because delete calls recycle,
 * the pool can be passed wherever a Deleter of SpriteState is taken.
 */
package com.norrolio.runtime;

import com.norrolio.networking.game.SpriteState;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

// This pool is not thread safe.
//

public class SpriteStatePool implements Deleter<SpriteState> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * Index of the most recently stored state; -1 when nothing is cached.
     */
    private int lastElementIndex = -1;
    private SpriteState[] cache;


    public SpriteStatePool() {
        this( DEFAULT_MAX_POOL_SIZE );
    }

    public SpriteStatePool( int maxPoolSize ) {
        // Integer division: the default of 100 preloads 25 states into a 101-slot cache.
        this( maxPoolSize / 4, maxPoolSize );
    }

    public SpriteStatePool( int initialPoolSize, int maxPoolSize ) {
        // Extra 1 for the avoidance of blows on max poolsize boundary
        cache = new SpriteState[maxPoolSize + 1];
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

    public SpriteState get() {
        SpriteState temp;
        if ( lastElementIndex >= 0 )
            temp = cache[lastElementIndex--];
        else
            temp = newObject();
        return temp;
    }

    public void recycle( SpriteState object ) {
        if ( object != null ) {
            // Resetting happens here, at return time, so get can hand a state out without
            // resetting it again.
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
		// One less than the number of cached states; -1 when empty.
		return lastElementIndex;
	}

    private SpriteState newObject() {
        final SpriteState temp = new SpriteState();
        temp.resetToNew();

        return temp;
    }

	// == deleter interface
	public void delete( SpriteState obj ) {
        recycle( obj );
    }
	// - deleter interface

}
