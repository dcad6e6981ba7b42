/*
 * A growable, doubly linked deque of request data whose links all come from one preallocated array
 * and are recycled through a free list, so pushes and pops allocate only when capacity runs out.
 * Each push or insert takes a link from getNewLink and splices it in next to head, tail or a given
 * link, and unlink splices it out and puts it back on the free list. Iteration hands out one
 * reusable quick iterator and falls back to a small pool. The iterator's hasNext returns it to
 * doneIterating once the end is reached.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialRequestReceivedEventHandler;

import com.norrolio.support.MemorySupport;

public class RequestDataQueue extends RefCount implements RequestDataQueueBase
{    

    /**
     * Capacity must be at least one, because storage[0] is read at once and doubling a capacity of
     * zero would never grow it.
     */
    public RequestDataQueue(int capacity)
    {        
        storage = new RequestDataQueueLink[capacity];
        initFreeLinks(0, capacity);
        nextFree = storage[0];
    }

    /**
     * Copies the object references from head to tail into fresh links of this list, so the two
     * lists share no links.
     */
    public RequestDataQueue(RequestDataQueue toCopy)
    {
        this (toCopy.getCapacity());
        RequestDataQueueLink current = toCopy.head;
        while (current != null)
        {
            pushBack(current.object);
            current = current.next; 
        }
    }
    
    /**
     * Runs clear() first so each link drops its object before the pool and the quick iterator are
     * passed to MemorySupport.release.
     */
    private void destructor()
    {
        clear();
        MemorySupport.release(iterators); iterators = null;
        MemorySupport.release(quickIterator); quickIterator = null;
    }

    /**
     * 
     * @param object Object to be added
     * @return reference to RequestDataQueueLink instance holding the object
     */
    @Override
    public RequestDataQueueLink pushBack(SocialRequestReceivedEventHandler.RequestData object)
    {
        RequestDataQueueLink link = getNewLink(object);
        if (head == null)
        {
            head = link;
            tail = link;
        }
        else
        {
            tail.next = link;
            link.prev = tail;
            tail = link; 
        }
        size++;
        return link;
    }    

    /**
     * Returns null on an empty list, so a null result cannot tell an empty list from a stored
     * null.
     */
    public SocialRequestReceivedEventHandler.RequestData popBack()
    {
        SocialRequestReceivedEventHandler.RequestData result = null;
        if (tail!=null)
        {
            result = tail.object;
            unlink(tail);
        }
        return result;       
    }

    public RequestDataQueueLink pushFront(SocialRequestReceivedEventHandler.RequestData object)
    {
        RequestDataQueueLink link = getNewLink(object);
        if (head == null)
        {
            head = link;
            tail = link;
        }
        else
        {
            head.prev = link;
            link.next = head;
            head = link; 
        }
        size++;
        return link;
    }

    public SocialRequestReceivedEventHandler.RequestData popFront()
    {
        SocialRequestReceivedEventHandler.RequestData result = null;
        if (head != null)
        {
            result = head.object;
            unlink(head);
        }
        return result;       
    }

    /**
     * Splices the link out and pushes it onto the free list, reusing next as the free-list
     * pointer. prev is left stale because getNewLink clears it. The link must belong to this list
     * and be in use. The assertions check this only when assertions are enabled.
     */
    @Override
    public void unlink(RequestDataQueueLink link)
    {           
        assert (getSize()>0):"list is empty";
        assert (link.owner == this):"not my link";
        if (link.prev==null) {head = link.next;} else link.prev.next = link.next;
        if (link.next==null) {tail = link.prev;} else link.next.prev = link.prev;
        size--;

        // return the link to the free list
        link.next = nextFree;
        // Dropping the object keeps a free link from holding the request data reachable.
        link.object = null;
        nextFree = link;
    }    

    @Override
    public int getSize() {return size;}
    public int getCapacity() {return storage.length;}
    
    public SocialRequestReceivedEventHandler.RequestData front() {return head!=null? head.object : null;}
    public RequestDataQueueLink frontLink() {return head;}
    public SocialRequestReceivedEventHandler.RequestData back() {return tail!=null? tail.object : null;}
    public RequestDataQueueLink backLink()  {return tail;}

    /**
     * The new link goes between current and its old successor. When current was the tail, the new
     * link becomes the tail.
     */
    public RequestDataQueueLink insertAfter(RequestDataQueueLink current, 
            SocialRequestReceivedEventHandler.RequestData object)
    {
        assert (current.owner == this):"not my link";
        RequestDataQueueLink link = getNewLink(object);
        link.prev = current;
        link.next = current.next;
        current.next = link;
        if (link.next!=null) link.next.prev = link;
        if (current == tail) {tail = link;}        
        size++;
        return link;
    }

    /**
     * Uses iter.current, which is the element last returned by next(), or the start link if next()
     * has not been called yet.
     */
    public RequestDataQueueLink insertAfter(RequestDataQueueLinkIterator iter, 
            SocialRequestReceivedEventHandler.RequestData object)
    {
        assert (iter.list == this):"not my iterator";
        assert (iter.current != null):"invalid iterator";
        return insertAfter(iter.current, object);
    }

    public RequestDataQueueLink insertBefore(RequestDataQueueLink current, 
            SocialRequestReceivedEventHandler.RequestData object)
    {
        assert (current.owner == this):"not my link";
        RequestDataQueueLink link = getNewLink(object);
        link.next = current;
        link.prev = current.prev;
        current.prev = link;
        if (link.prev!=null) link.prev.next = link;
        if (current == head) {head = link;}        
        size++;
        return link;
    }

    public RequestDataQueueLink insertBefore(RequestDataQueueLinkIterator iter, 
            SocialRequestReceivedEventHandler.RequestData object)
    {
        assert (iter.list == this):"not my iterator";
        assert (iter.current != null):"invalid iterator";
        return insertBefore(iter.current, object);
    }

    public void clear()
    {
        // Capacity is kept: every link goes back to the free list and storage does not shrink.
        while (getSize()>0) {unlink(head);}
    }

    /**
     * Called by the iterator's hasNext once it runs out. This frees the quick iterator for reuse
     * or returns a pooled one to the pool.
     */
    @Override
    public void doneIterating (RequestDataQueueLinkIterator iter)
    {
        if (iter != quickIterator) iterators.recycle(iter);
        else quickIteratorInUse = false;
    }

    @Override
    public GenericIterator<SocialRequestReceivedEventHandler.RequestData> iterator() 
    {
        return linkIterator();    
    }

    /**
     * The first iterator taken while none is active is the quick iterator, and any nested one
     * comes from the pool. An iterator abandoned before hasNext returns false leaves
     * quickIteratorInUse set, so every later iterator comes from the pool.
     */
    @Override
    public RequestDataQueueLinkIterator linkIterator() 
    {
        RequestDataQueueLinkIterator iterator;
        if (!quickIteratorInUse){quickIteratorInUse = true;iterator = quickIterator.set(this, this, head, true);}
        else iterator = iterators.get().set(this, this, head, true);
        return iterator;    
    }

    @Override
    public GenericIterator<SocialRequestReceivedEventHandler.RequestData> reverseIterator() 
    {
        return reverseLinkIterator();    
    }   

    @Override
    public RequestDataQueueLinkIterator reverseLinkIterator() 
    {
        RequestDataQueueLinkIterator iterator;
        if (!quickIteratorInUse){quickIteratorInUse = true;iterator = quickIterator.set(this, this, tail, false);}
        else iterator = iterators.get().set(this, this, tail, false);
        return iterator;    
    }    
    
    private RequestDataQueueLinkIterator quickIterator = new RequestDataQueueLinkIterator();
    private boolean quickIteratorInUse = false;  

    /**
     * One iterator is made up front, and at most ten are kept once returned.
     */
    private RequestDataQueueLinkIteratorPool iterators = new RequestDataQueueLinkIteratorPool(1,10);
    public RequestDataQueueLink head = null;
    public RequestDataQueueLink tail = null;
    private int size = 0;        
    /**
     * Holds every link ever created, whether in use or free. Its length is the capacity.
     */
    private RequestDataQueueLink[] storage;
    /**
     * Head of the free list, chained through next. It is null when all links are in use.
     */
    public RequestDataQueueLink nextFree;

    /**
     * Creates length links at storage[startIndex..] and chains each one's next to the following
     * link. For (4, 4), links 4 to 7 are chained and link 7's next stays null.
     */
    private void initFreeLinks(int startIndex, int length)
    {        
        for (int i=0;i<length;i++)
        {
            RequestDataQueueLink link = new RequestDataQueueLink();
            link.owner = this;
            if (i>0) storage[i-1+startIndex].next = link;
            storage[startIndex+i] = link;            
        }
        
    }

    /**
     * On an empty free list the capacity doubles. For example, with 4 links all in use, storage
     * grows to 8 and nextFree becomes storage[4]. prev and next are reset because recycled links
     * still carry stale pointers.
     */
    private RequestDataQueueLink getNewLink(SocialRequestReceivedEventHandler.RequestData object)
    {            
        if (nextFree == null)
        {
            int oldCapacity = getCapacity();
            enlargeCapacity(oldCapacity*2);
            nextFree = storage[oldCapacity];
        }
        
        RequestDataQueueLink link = nextFree;
        nextFree = nextFree.next;
        link.prev = null;
        link.next = null;
        link.object = object;        
        return link;
    }

    private void enlargeCapacity(int newCapacity)
    {        
        RequestDataQueueLink[] oldStorage = storage;
        storage = new RequestDataQueueLink[newCapacity];
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity-oldStorage.length);
        MemorySupport.release(oldStorage);
    }
}
