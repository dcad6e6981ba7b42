/*
 * Walks the links of a SocialLoginDoneResultList forward or backward, returning each link's stored
 * result. set prepares a pooled instance for a pass, and next advances along next or prev. remove
 * unlinks the link last returned, through the list. When hasNext finds no further link it tells
 * the listener through doneIterating, so the listener learns that the pass has ended.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialLoginDoneEventHandler;

import com.norrolio.support.IPoolable;

/**
 * A class implementing an iterator for SocialLoginDoneResultList.
 */
public class SocialLoginDoneResultLinkIterator 
    implements GenericIterator<SocialLoginDoneEventHandler.SocialLoginDoneResult>, IPoolable {

    /**
     * next node to go to
     */
    public SocialLoginDoneResultLink next;
    
    /**
     * list we are iterating.
     */
    public SocialLoginDoneResultList list;
    
    /**
     * listener notified when the end of iteration is reached.
     */
    public SocialLoginDoneResultListBase listener;
    
    /**
     * current pointer 
     */
    public SocialLoginDoneResultLink current;
    
    /**
     * a flag indicating that the iteration should move forward in the list.
     */
    public boolean forward;
    
    /**
     * Initializes this iterator for reuse.
     * @param list
     * @param listener
     * @param start
     * @param forward
     * @return the linkIterator
     */
    public SocialLoginDoneResultLinkIterator set(final SocialLoginDoneResultList list, 
                                                 final SocialLoginDoneResultList listener, 
                                                 final SocialLoginDoneResultLink start, 
                                                 final boolean forward) {
        this.list = list;
        // The listener parameter is typed as the list but stored in a
        // SocialLoginDoneResultListBase field. A null listener is allowed and simply gets no end
        // notice.
        this.listener = listener;
        this.forward = forward;
        current = start;
        // next starts at the start link itself, so the first call to next returns start's result.
        // A null start gives an empty pass.
        next = current;
        return this;
    }

    /*
     * @see com.norrolio.runtime.GenericIterator#hasNext()
     */
    @Override
    public boolean hasNext() {
        boolean result = true;
        if (next == null) {
            // Each call to hasNext past the end notifies the listener again.
            if (listener != null) {
                listener.doneIterating(this);
            }
            result = false;
        }
        else {
            result = true;
        }
        return result;
    }
    
    /*
     * @see com.norrolio.runtime.GenericIterator#next()
     */
    @Override
    public SocialLoginDoneEventHandler.SocialLoginDoneResult next() {
        current = next;
        // The successor is read now, so a later remove of the current link does not cut the pass
        // off.
        next = forward ? current.next : current.prev;
        return current.object;
    }
    
    /*
     * 
     * @see com.norrolio.runtime.GenericIterator#remove()
     */
    @Override
    public void remove() {
        // The successor is saved before unlink so the pass resumes after the removed link. current
        // then points at that successor, and next stays on it for the following call.
        next = forward ? current.next : current.prev;
        list.unlink(current);
        current = next;
    }

    /*
     * @see com.norrolio.support.IPoolable#resetToNew()
     */
    @Override
    public void resetToNew() {
        // forward is left as it was here, because set always assigns it.
        current = null;
        next = null;
        list = null;
        listener = null;
    }
}
