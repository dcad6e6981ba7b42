/*
 * Walks a queue's links forward or backward from the link given to set, returning each link's
 * event. It holds the link it will visit next in advance, so remove can unlink the current link
 * and iteration carries on. When hasNext finds no next link it calls the listener's doneIterating,
 * which hands the iterator back to the queue.
 */
package com.norrolio.runtime;

import LorlaTro.events.InterstitialEndedEventHandler;

import com.norrolio.support.IPoolable;

public class InterstitialEndedEventQueueLinkIterator implements GenericIterator<InterstitialEndedEventHandler.InterstitialEndedEvent>, IPoolable {
    public InterstitialEndedEventQueueLink current;
    public InterstitialEndedEventQueueLink next;
    public InterstitialEndedEventQueue list;
    public InterstitialEndedEventQueueBase listener;
    public boolean forward;

    public InterstitialEndedEventQueueLinkIterator set(InterstitialEndedEventQueue list, InterstitialEndedEventQueue listener, InterstitialEndedEventQueueLink start, boolean forward) {
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        current = start;
        next = current;
        return this;
    }

    @Override
    public boolean hasNext() {
        final boolean result;
        if (next == null) {
            if (listener != null) {
                listener.doneIterating(this);
            }
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public InterstitialEndedEventHandler.InterstitialEndedEvent next() {
        current = next;
        next = forward ? current.next : current.prev;
        return current.object;
    }

    /**
     * Tracing A, B, C forward: after next returns A, remove unlinks A and sets current to B, and
     * the following next returns B.
     */
    @Override
    public void remove() {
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
