/*
 * Walks a VideoEndedDataQueue link by link in either direction, reading values and optionally
 * removing the current one. It keeps a look-ahead link so that removal does not lose its place.
 * When hasNext finds no further link it hands itself back to the listener, so it must not be used
 * after hasNext returns false.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoEndedEventHandler;

import com.norrolio.support.IPoolable;

public class VideoEndedDataQueueLinkIterator implements GenericIterator<VideoEndedEventHandler.VideoEndedData>, IPoolable
{
    public VideoEndedDataQueue list;
    public VideoEndedDataQueueBase listener;
    public VideoEndedDataQueueLink current;
    public VideoEndedDataQueueLink next;

    public boolean forward;

    public VideoEndedDataQueueLinkIterator()
    {
    }

    /**
     * Both current and next start at the start link, so the first next() call returns start's
     * value, and a null start makes hasNext false at once.
     */
    public VideoEndedDataQueueLinkIterator set( VideoEndedDataQueue list,
                                                VideoEndedDataQueue listener,
                                                VideoEndedDataQueueLink start,
                                                boolean forward )
    {
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        current = start;
        next = current;
        return this;
    }


    public boolean hasNext()
    {
        boolean b = true;
        if ( next == null )
        {
            b = false;
            if ( listener != null )
            {
                listener.doneIterating( this );
            }
        }
        return b;
    }


    public VideoEndedEventHandler.VideoEndedData next()
    {
        current = next;

        next = forward ? current.next : current.prev;
        return current.object;
    }


    public void remove()
    {
        next = forward ? current.next : current.prev;
        list.unlink( current);
        current = next;
    }


    public void resetToNew()
    {
        list = null;
        listener = null;
        current = null;
        next = null;
    }

}
