/*
 * Walks a queue's links forward or backward from a start link: next holds the link to return on
 * the following call, and current the one last returned, which remove unlinks. When hasNext finds
 * no more links it notifies listener, which may recycle and reset this iterator, so it must not be
 * used after that.
 */
package com.norrolio.runtime;

import com.norrolio.networking.SendableMessage;
import com.norrolio.support.IPoolable;

/**
 * An iterator over the links of a SendableMessageQueue.
 */
public class SendableMessageQueueLinkIterator implements GenericIterator<SendableMessage>, IPoolable {
    public SendableMessageQueueLink current;
    public SendableMessageQueueLink next;
    public boolean forward;
    public SendableMessageQueue list;
    public SendableMessageQueueBase listener;

    public SendableMessageQueueLinkIterator set(SendableMessageQueue list, SendableMessageQueue listener, SendableMessageQueueLink start, boolean forward) {
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        current = start;
        next = current;
        return this;
    }

    @Override
    public boolean hasNext() {
        boolean result;
        if (next != null) {
            result = true;
        } else {
            if(listener != null) {
                listener.doneIterating(this);
            }
            result = false;
        }
        return result;
    }

    @Override
    public SendableMessage next() {
        current = next;
        next = forward ? current.next: current.prev;
        return current.object;
    }

    @Override
    public void remove() {
        // Takes the successor before unlinking, because unlink puts current on the free list and
        // overwrites its next.
        next = forward ? current.next: current.prev;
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
