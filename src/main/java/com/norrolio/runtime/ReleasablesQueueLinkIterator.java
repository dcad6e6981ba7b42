/*
 * Cursor over a ReleasablesQueue in either direction: set picks the start node and direction, next
 * advances through next or prev, and remove unlinks the node last returned. Reaching the end makes
 * hasNext notify the listener, which for ReleasablesQueue frees or recycles this iterator, so it
 * must not be used after hasNext returns false.
 */
package com.norrolio.runtime;

import com.norrolio.concurrent.Releasable;
import com.norrolio.support.IPoolable;

public class ReleasablesQueueLinkIterator implements GenericIterator<Releasable>, IPoolable {
    public ReleasablesQueueLink current;
    public boolean forward;
    public ReleasablesQueue list;
    public ReleasablesQueueBase listener;
    public ReleasablesQueueLink next;

    public ReleasablesQueueLinkIterator set(ReleasablesQueue list, ReleasablesQueue listener, ReleasablesQueueLink start, boolean forward) {
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        this.current = start;
        this.next = this.current;
        return this;
    }

    @Override
    public boolean hasNext() {
        if (this.next != null) {
            return true;
        }
        if (this.listener != null) {
            this.listener.doneIterating(this);
            return false;
        }
        return false;
    }

    @Override
    public Releasable next() {
        // Callers must check hasNext first: current is dereferenced here without a null check.
        this.current = this.next;
        this.next = this.forward ? this.current.next : this.current.prev;
        return this.current.object;
    }

    @Override
    public void remove() {
        // Finds the following node before unlinking, because unlink rewrites current.next to point
        // into the free list.
        this.next = this.forward ? this.current.next : this.current.prev;
        this.list.unlink(this.current);
        this.current = this.next;
    }

    @Override // com.norrolio.support.IPoolable
    public void resetToNew() {
        this.current = null;
        this.next = null;
        this.list = null;
        this.listener = null;
    }
}
