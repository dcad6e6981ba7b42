/*
 * A reusable forward or backward cursor over runnable links. It tells its listener when it runs
 * out.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class RunnableLinkIterator implements GenericIterator<Runnable>, IPoolable
{

    public RunnableLinkIterator set(RunnableList list, RunnableList listener, 
            RunnableLink start, boolean forward)            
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
        // Once next is null the listener is told and may recycle this iterator, so the iterator
        // must not be reused afterwards.
        if (next==null) {if (listener!=null) {listener.doneIterating(this);} retVal = false;}
        else retVal = true;
        return retVal;    
    }

    @Override    
    public Runnable next()
    {
        current = next;
        next = forward ? current.next : current.prev;
        return current.object;
    }

    @Override    
    public void remove()
    {
        // The successor is taken first because unlink sets current.next to the free-list head.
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
    
    public RunnableList list;
    public RunnableListBase listener;            
    public boolean forward;
    public RunnableLink current;
    public RunnableLink next;        
}
