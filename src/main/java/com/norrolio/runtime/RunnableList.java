/*
 * A doubly linked deque of runnables whose links are preallocated in an array and recycled through
 * a singly chained free list. Capacity doubles when the free list runs out. Inserting takes a link
 * from getNewLink and splices it at the head, tail or next to a given link, and unlink splices it
 * out and frees it. Iteration uses one quick iterator, then pooled ones, and each comes back
 * through doneIterating when its hasNext finds the end.
 */
package com.norrolio.runtime;

import com.norrolio.support.MemorySupport;

public class RunnableList extends RefCount implements RunnableListBase
{    

    /**
     * A capacity of zero fails at storage[0] and could never double, so it must be positive.
     */
    public RunnableList(int capacity)
    {        
        storage = new RunnableLink[capacity];
        initFreeLinks(0, capacity);
        nextFree = storage[0];
    }

    /**
     * Pushes each runnable reference from head to tail into new links, leaving the source list
     * untouched.
     */
    public RunnableList(RunnableList toCopy)
    {
        this (toCopy.getCapacity());
        RunnableLink current = toCopy.head;
        while (current != null)
        {
            pushBack(current.object);
            current = current.next; 
        }
    }
    
    private void destructor()
    {
        clear();
        MemorySupport.release(iterators); iterators = null;
        MemorySupport.release(quickIterator); quickIterator = null;
    }

    /**
     * 
     * @param object Object to be added
     * @return reference to RunnableLink instance holding the object
     */
    @Override
    public RunnableLink pushBack(Runnable object)
    {
        RunnableLink link = getNewLink(object);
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
     * Returns null on an empty list.
     */
    public Runnable popBack()
    {
        Runnable result = null;
        if (tail!=null)
        {
            result = tail.object;
            unlink(tail);
        }
        return result;       
    }

    public RunnableLink pushFront(Runnable object)
    {
        RunnableLink link = getNewLink(object);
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

    public Runnable popFront()
    {
        Runnable result = null;
        if (head != null)
        {
            result = head.object;
            unlink(head);
        }
        return result;       
    }

    @Override
    public void unlink(RunnableLink link)
    {           
        assert (getSize()>0):"list is empty";
        assert (link.owner == this):"not my link";
        if (link.prev==null) {head = link.next;} else link.prev.next = link.next;
        if (link.next==null) {tail = link.prev;} else link.next.prev = link.prev;
        size--;

        // return the link to the free list
        link.next = nextFree;
        // Clearing the runnable stops a free link from keeping it reachable.
        link.object = null;
        nextFree = link;
    }    

    @Override
    public int getSize() {return size;}
    public int getCapacity() {return storage.length;}
    
    public Runnable front() {return head!=null? head.object : null;}
    public RunnableLink frontLink() {return head;}
    public Runnable back() {return tail!=null? tail.object : null;}
    public RunnableLink backLink()  {return tail;}

    /**
     * If current is the tail, the new link becomes the tail. Otherwise its successor's prev is
     * repointed.
     */
    public RunnableLink insertAfter(RunnableLink current, 
            Runnable object)
    {
        assert (current.owner == this):"not my link";
        RunnableLink link = getNewLink(object);
        link.prev = current;
        link.next = current.next;
        current.next = link;
        if (link.next!=null) link.next.prev = link;
        if (current == tail) {tail = link;}        
        size++;
        return link;
    }

    public RunnableLink insertAfter(RunnableLinkIterator iter, 
            Runnable object)
    {
        assert (iter.list == this):"not my iterator";
        assert (iter.current != null):"invalid iterator";
        return insertAfter(iter.current, object);
    }

    /**
     * If current is the head, the new link becomes the head.
     */
    public RunnableLink insertBefore(RunnableLink current, 
            Runnable object)
    {
        assert (current.owner == this):"not my link";
        RunnableLink link = getNewLink(object);
        link.next = current;
        link.prev = current.prev;
        current.prev = link;
        if (link.prev!=null) link.prev.next = link;
        if (current == head) {head = link;}        
        size++;
        return link;
    }

    public RunnableLink insertBefore(RunnableLinkIterator iter, 
            Runnable object)
    {
        assert (iter.list == this):"not my iterator";
        assert (iter.current != null):"invalid iterator";
        return insertBefore(iter.current, object);
    }

    public void clear()
    {
        // Links go back to the free list, and the storage array keeps its size.
        while (getSize()>0) {unlink(head);}
    }

    @Override
    public void doneIterating (RunnableLinkIterator iter)
    {
        // The quick iterator is only marked free. Other iterators go back to the pool.
        if (iter != quickIterator) iterators.recycle(iter);
        else quickIteratorInUse = false;
    }

    @Override
    public GenericIterator<Runnable> iterator() 
    {
        return linkIterator();    
    }

    @Override
    public RunnableLinkIterator linkIterator() 
    {
        RunnableLinkIterator iterator;
        // The quick iterator is handed out if free. An iterator dropped before exhausting keeps it
        // marked busy, so later calls use the pool.
        if (!quickIteratorInUse){quickIteratorInUse = true;iterator = quickIterator.set(this, this, head, true);}
        else iterator = iterators.get().set(this, this, head, true);
        return iterator;    
    }

    @Override
    public GenericIterator<Runnable> reverseIterator() 
    {
        return reverseLinkIterator();    
    }   

    @Override
    public RunnableLinkIterator reverseLinkIterator() 
    {
        RunnableLinkIterator iterator;
        if (!quickIteratorInUse){quickIteratorInUse = true;iterator = quickIterator.set(this, this, tail, false);}
        else iterator = iterators.get().set(this, this, tail, false);
        return iterator;    
    }    
    
    private RunnableLinkIterator quickIterator = new RunnableLinkIterator();
    private boolean quickIteratorInUse = false;  

    /**
     * Starts with one cached iterator and keeps up to ten.
     */
    private RunnableLinkIteratorPool iterators = new RunnableLinkIteratorPool(1,10);
    public RunnableLink head = null;
    public RunnableLink tail = null;
    private int size = 0;        
    private RunnableLink[] storage;
    /**
     * Null when every link is in use, which makes getNewLink grow storage.
     */
    public RunnableLink nextFree;

    /**
     * With startIndex 8 and length 8, links 8 to 15 are chained through next, and the last one
     * ends the free list with null.
     */
    private void initFreeLinks(int startIndex, int length)
    {        
        for (int i=0;i<length;i++)
        {
            RunnableLink link = new RunnableLink();
            link.owner = this;
            if (i>0) storage[i-1+startIndex].next = link;
            storage[startIndex+i] = link;            
        }
        
    }

    /**
     * When the free list is empty the capacity doubles, for example from 8 to 16, and the free
     * list starts at storage[8].
     */
    private RunnableLink getNewLink(Runnable object)
    {            
        if (nextFree == null)
        {
            int oldCapacity = getCapacity();
            enlargeCapacity(oldCapacity*2);
            nextFree = storage[oldCapacity];
        }
        
        RunnableLink link = nextFree;
        nextFree = nextFree.next;
        link.prev = null;
        link.next = null;
        link.object = object;        
        return link;
    }

    private void enlargeCapacity(int newCapacity)
    {        
        RunnableLink[] oldStorage = storage;
        storage = new RunnableLink[newCapacity];
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity-oldStorage.length);
        MemorySupport.release(oldStorage);
    }
}
