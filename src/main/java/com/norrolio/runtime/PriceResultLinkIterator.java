package com.norrolio.runtime;

import LorlaTro.events.PriceReceivedEventHandler;

import com.norrolio.support.IPoolable;

/**
 * The <code>PriceResultLinkIterator</code> class implements a link iterator and knows about the next link in the list.
 * It can be used to navigate a doubly linked list by supplying true (forwards) or false (backwards) to the set method.
 * When the end of the iteration is reached, the listener is notified so it can reclaim the iterator.
 * 
 * @see PriceResultList
 */
public class PriceResultLinkIterator implements GenericIterator<PriceReceivedEventHandler.PriceResult>, IPoolable {
    /**
     * the current link the iterator points to
     */
    public PriceResultLink current;

    /**
     * the next link in iteration order
     */
    public PriceResultLink next;

    /**
     * the list reference
     */
    public PriceResultList list;

    /**
     * the parent container which should be notified
     */
    public PriceResultListBase listener;

    /**
     * iterate forwards or backwards
     */
    public boolean forward;

    /**
     * <code>set</code> function for a list. This function does NOT increment the ref count
     * 
     * @param l the list
     * @param listener the container notified when iteration is done
     * @param start the link to start at
     * @param forw iterate forwards or backwards
     * @return this
     */
    public PriceResultLinkIterator set(PriceResultList l, PriceResultList listener, PriceResultLink start, boolean forw) {
        this.list = l;
        this.listener = listener;
        this.forward = forw;

        this.current = start;
        // Both point at start so the first next() returns start itself; a null start makes
        // hasNext() report done at once.
        this.next = start;

        return this;
    }

    @Override
    public boolean hasNext() {
        // Reaching the end hands this iterator back to its listener, so it must not be used again
        // after hasNext() returns false.
        if (this.next == null) {
            if (this.listener != null) {
                this.listener.doneIterating(this);
            }
            return false;
        }
        return true;
    }

    @Override
    public PriceReceivedEventHandler.PriceResult next() {
        this.current = this.next;
        // The successor is read before returning so the caller may unlink the returned link
        // without breaking the walk.
        this.next = this.forward ? this.current.next : this.current.prev;
        return this.current.object;
    }

    @Override
    public void remove() {
        // The successor is taken before unlink, because unlink rewrites current.next to chain it
        // into the free list.
        this.next = this.forward ? this.current.next : this.current.prev;
        this.list.unlink(this.current);
        // current now points at the successor, so a following insertAfter or insertBefore works
        // relative to that link.
        this.current = this.next;
    }

    @Override
    public void resetToNew() {
        // Dropping the list and listener references stops a pooled iterator from keeping a list
        // reachable.
        current = null;
        next = null;
        this.list = null;
        this.listener = null;
    }
}
