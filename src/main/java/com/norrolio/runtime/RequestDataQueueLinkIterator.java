/*
 * A forward or backward cursor over request-data links that can remove the element it just
 * returned. It is reused through set() instead of being allocated for each loop.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialRequestReceivedEventHandler;

import com.norrolio.support.IPoolable;

public class RequestDataQueueLinkIterator implements GenericIterator<SocialRequestReceivedEventHandler.RequestData>, IPoolable
{

    /**
     * Both next and current start at start, so the first next() returns start's object. A null
     * start means hasNext is false at once.
     */
    public RequestDataQueueLinkIterator set(RequestDataQueue list, RequestDataQueue listener, 
            RequestDataQueueLink start, boolean forward)            
    {        
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        current = start;
        next = current;
        return this;
    }

    @Override    
    public boolean hasNext()
    {
        boolean retVal;
        // Reaching the end also notifies the listener, which recycles this iterator, so it must
        // not be used after hasNext returns false.
        if (next==null) {if (listener!=null) {listener.doneIterating(this);} retVal = false;}
        else retVal = true;
        return retVal;    
    }

    @Override    
    public SocialRequestReceivedEventHandler.RequestData next()
    {
        current = next;
        next = forward ? current.next : current.prev;
        return current.object;
    }

    @Override    
    public void remove()
    {
        // The successor is read before unlink because unlink overwrites current.next with the
        // free-list pointer.
        next = forward ? current.next : current.prev;
        list.unlink(current);
        current = next;
    }
    
    @Override
    public void resetToNew()
    {        
        current = null;
        next = null;    
        list = null;
        listener = null;        
    }    
    
    public RequestDataQueue list;
    public RequestDataQueueBase listener;            
    public boolean forward;
    public RequestDataQueueLink current;
    public RequestDataQueueLink next;        
}
