/*
 * Keeps a stack of reusable iterators: get pops the top one, or builds a new one when the stack is
 * empty. recycle resets an iterator and pushes it back until the array is full, after which extras
 * go to MemorySupport.release. lastElementIndex marks the top, with -1 meaning empty.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class VideoEndedDataQueueLinkIteratorPool implements Deleter<VideoEndedDataQueueLinkIterator>
{

    // must be either one less than actual items in cache
    // or index of last item to be taken from cache on get()
    private int lastElementIndex = -1;
    private VideoEndedDataQueueLinkIterator[] cache;

    private final static int DEFAULT_MAX_POOL_SIZE = 100;

    public VideoEndedDataQueueLinkIteratorPool()
    {
        this( DEFAULT_MAX_POOL_SIZE);
    }

    public VideoEndedDataQueueLinkIteratorPool( int maxPoolSize )
    {
        // One quarter of the maximum is built up front, so the default of 100 gives 25 iterators,
        // and integer division makes any maximum below 4 start empty.
        this( maxPoolSize / 4, maxPoolSize );
    }

    public VideoEndedDataQueueLinkIteratorPool( int initialPoolSize, int maxPoolSize )
    {
        // The array has one more slot than maxPoolSize, so recycle accepts up to maxPoolSize + 1
        // iterators; with (1, 10) it has 11 slots and starts with one iterator ready.
        cache = new VideoEndedDataQueueLinkIterator[ maxPoolSize + 1 ];
        for ( int i = 0; i < initialPoolSize; i++ )
        {
            cache[++lastElementIndex] = newObject();
        }
    }

    /*
     * Releases all cached iterators and the cache itself.
     */
    private void destructor()
    {
        while ( lastElementIndex >= 0 )
        {
            MemorySupport.release( cache[lastElementIndex--] );
        }
        MemorySupport.release( cache );
        cache = null;
    }

    public VideoEndedDataQueueLinkIterator get()
    {
        VideoEndedDataQueueLinkIterator temp;
        if ( lastElementIndex >= 0 )
        {
            temp = cache[lastElementIndex--];
        }
        else
        {
            temp = newObject();
        }
        return temp;
    }

    public void recycle( VideoEndedDataQueueLinkIterator object )
    {
        if ( object != null )
        {
            if ( lastElementIndex < cache.length -1 )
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
        // Reports the array length, which is one more than the maxPoolSize passed in.
        return cache.length;
    }

    public final int getCurrentPoolSize()
    {
        return lastElementIndex + 1;
    }

    private VideoEndedDataQueueLinkIterator newObject()
    {
        VideoEndedDataQueueLinkIterator temp = new VideoEndedDataQueueLinkIterator();
        temp.resetToNew();
        return temp;
    }


    public void delete( VideoEndedDataQueueLinkIterator obj )
    {
        recycle( obj );
    }
}
