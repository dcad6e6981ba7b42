/*
 * Walks an event queue's links forward or backward and tells its listener when the walk ends, so
 * the queue can free or recycle it. set must be called first; it restarts the walk at the given
 * link.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoAdEndedEventHandler;

import com.norrolio.support.IPoolable;

public class VideoAdEndedEventQueueLinkIterator implements GenericIterator<VideoAdEndedEventHandler.VideoAdEndedEvent>, IPoolable {
    public VideoAdEndedEventQueueBase listener;
    public VideoAdEndedEventQueue list;
    public VideoAdEndedEventQueueLink current;
    public VideoAdEndedEventQueueLink next;
    public boolean forward;

    public VideoAdEndedEventQueueLinkIterator set(VideoAdEndedEventQueue list, VideoAdEndedEventQueue listener, VideoAdEndedEventQueueLink start, boolean forward) {
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        current = start;
        next = current;
        return this;
    }

    public boolean hasNext() {
        boolean result = (next != null);
        if (!result && listener != null) {
            listener.doneIterating(this);
        }
        return result;
    }

    public VideoAdEndedEventHandler.VideoAdEndedEvent next() {
        current = next;
        // The following link is read now, before the caller can remove current, since unlink
        // overwrites current.next.
        next = forward ? current.next : current.prev;
        return current.object;
    }

    public void remove() {
        // Recomputed from current before unlink, because unlink reuses current.next for the free
        // chain.
        next = forward ? current.next : current.prev;
        list.unlink(current);
        current = next;
    }

    @Override
    public void resetToNew() {
        current = null;
        next = null;
        list = null;
        listener = null;
    }
}
