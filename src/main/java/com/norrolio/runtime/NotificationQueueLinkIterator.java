/*
 * Walks a NotificationQueue's links forward via next or backward via prev, and lets the current
 * link be removed mid-walk. set aims the iterator at a start link and next advances current.
 * hasNext tells the listener when the walk is exhausted, so the iterator can be reclaimed.
 */
package com.norrolio.runtime;

import LorlaTro.events.NotificationClickedEventHandler;

import com.norrolio.support.IPoolable;

public class NotificationQueueLinkIterator implements GenericIterator<NotificationClickedEventHandler.Notification>, IPoolable{
    
    public NotificationQueue    list;
    public NotificationQueueBase listener;
    public NotificationQueueLink next;
    public NotificationQueueLink current;
    public boolean              forward;
    
    public NotificationQueueLinkIterator set(
        NotificationQueue   list,
        NotificationQueue   listener,
        NotificationQueueLink       start,
        boolean             forward
    ){
        this.list       = list;
        this.listener   = listener;
        this.forward    = forward;
        this.current    = start;
        this.next       = current;
        return this;
    }

    @Override
    public boolean hasNext(){
        final boolean       result;
        if(next == null){
            // With a null listener, exhaustion notifies no one.
            if(listener != null){
                listener.doneIterating(this);
            }
            result = false;
        } else {
            result = true;
        }
        return result;
    }
    
    @Override
    public NotificationClickedEventHandler.Notification next(){
        current = next;
        next    = (forward) ? current.next : current.prev;
        return current.object;
    }
    
    @Override
    public void remove(){
        // The successor is read before unlinking, because unlink rewrites current.next to point
        // into the free list.
        next = (forward) ? current.next : current.prev;
        list.unlink(current);
        current = next;
    }

    @Override
    public void resetToNew(){
        current     = null;
        next        = null;
        list        = null;
        listener    = null;
    }
}
