/*
 * Doubly linked deque of DelayedMessage values whose links are preallocated in storage and reused
 * rather than created per push. Links not in the list form a free list chained through next and
 * headed by nextFree; getNewLink takes from it, doubling storage when it runs dry, and unlink
 * returns to it. A single quick iterator serves the first open iteration and a pool supplies
 * others, each coming back through doneIterating, which the iterator's hasNext calls itself at the
 * end.
 */
package com.norrolio.runtime;

import com.norrolio.networking.DelayingMessageHub;
import com.norrolio.support.MemorySupport;

public class DelayedMessageQueue
extends RefCount
implements DelayedMessageQueueBase
{    
    /**
     * Empties the list so every link is back on the free list, then releases the iterator pool and
     * quick iterator.
     */
    private void destructor()
    {
        clear();
        MemorySupport.release(iterators);
        iterators = null;
        MemorySupport.release(quickIterator);
        quickIterator = null;
    }

    /**
     * Capacity must be at least 1, because storage[0] starts the free list; 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public DelayedMessageQueue(int capacity_)
    {
        storage = new DelayedMessageQueueLink[capacity_];
        initFreeLinks(0, capacity_);
        nextFree = storage[0];
    }
    
    /**
     * Uses the source's capacity and pushes the same message references in front-to-back order.
     */
    public DelayedMessageQueue(DelayedMessageQueue toCopy)
    {
        this(toCopy.getCapacity());
        for (DelayedMessageQueueLink current = toCopy.head;
             current != null; current = current.next) {
            pushBack(current.object);
        }
    }

    /**
     * Returns the new link so the caller can later unlink it or insert next to it.
     */
    public DelayedMessageQueueLink pushBack(DelayingMessageHub.DelayedMessage object)
    {
        DelayedMessageQueueLink link = getNewLink(object);
        
        if(head == null)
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
        ++size;
        return link;
    }
    
    /**
     * Returns null when empty, as it also does for a stored null message.
     */
    public DelayingMessageHub.DelayedMessage popBack()
    {
        DelayingMessageHub.DelayedMessage result = null;
        if(tail != null)
        {
            result = tail.object;
            unlink(tail);
        }
        return result;
    }    
    public DelayedMessageQueueLink pushFront(DelayingMessageHub.DelayedMessage object)
    {
        DelayedMessageQueueLink link = getNewLink(object);
        
        if(head == null)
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
        ++size;
        return link;
    }
    
    public DelayingMessageHub.DelayedMessage popFront()
    {
        DelayingMessageHub.DelayedMessage result = null;
        if (head != null) {
            result = head.object;
            unlink(head);
        }
        return result;
    }
    
    /**
     * The link must currently be in this queue's list; it is rewired out of its neighbours,
     * cleared of its message and pushed onto the front of the free list.
     */
    public void unlink(DelayedMessageQueueLink link)
    {
        assert(getSize() > 0) : "list is empty";
        assert(link.owner == this) : "not my link";
        
        if (link.prev == null) {
            head = link.next;
        }
        else {
            link.prev.next = link.next;
        }
        
        if (link.next == null) {
            tail = link.prev;
        }
        else {
            link.next.prev = link.prev;
        }
        
        size--;
        
        // next now chains the link into the free list; prev stays stale until getNewLink clears
        // it.
        link.next = nextFree;
        link.object = null;
        
        nextFree = link;
    }
    
    public int getSize()
    {
        return size;
    }
    
    public int getCapacity()
    {
        return storage.length;
    }

    public DelayingMessageHub.DelayedMessage front()
    {
        return
            head != null ?
            head.object
            : null;
    }
    
    public DelayedMessageQueueLink frontLink()
    {
        return head;
    }

    public DelayingMessageHub.DelayedMessage back()
    {
        return
            tail != null ?
            tail.object
            : null;
    }
    
    public DelayedMessageQueueLink backLink()
    {
        return tail;
    }
    
    /**
     * Tail moves when inserting after the last link; head never changes because current stays
     * ahead of the new link.
     */
    public DelayedMessageQueueLink insertAfter(
        DelayedMessageQueueLink current,
        DelayingMessageHub.DelayedMessage object)
    {
        assert(current.owner == this) : "not my link";
        
        DelayedMessageQueueLink link = getNewLink(object);
        
        link.prev = current;
        link.next = current.next;
        current.next = link;
        
        if (link.next != null) {
            link.next.prev = link;
        }
        
        if (current == tail) {
            tail = link;
        }
        
        size ++;
        
        return link;
    }
    
    /**
     * Inserts after the link the iterator returned last.
     */
    public DelayedMessageQueueLink insertAfter(
        DelayedMessageQueueLinkIterator iter,
        DelayingMessageHub.DelayedMessage object)
    {
        assert(iter.list == this) : "not my iterator";
        assert(iter.current != null) : "invalid iterator";
        
        return insertAfter(iter.current, object);
    }
    
    public DelayedMessageQueueLink insertBefore(
        DelayedMessageQueueLink current,
        DelayingMessageHub.DelayedMessage object)
    {
        assert(current.owner == this) : "not my link";
        
        DelayedMessageQueueLink link = getNewLink(object);
        
        link.next = current;
        link.prev = current.prev;
        current.prev = link;
        
        if (link.prev != null) {
            link.prev.next = link;
        }
        
        if (current == head) {
            head = link;
        }
        
        size ++;
        
        return link;
    }
    
    public DelayedMessageQueueLink insertBefore(
        DelayedMessageQueueLinkIterator iter,
        DelayingMessageHub.DelayedMessage object)
    {
        assert(iter.list == this) : "not my iterator";
        assert(iter.current != null) : "invalid iterator";
        return insertBefore(iter.current, object);
    }
    
    /**
     * Unlinks from the head until empty; storage keeps its capacity.
     */
    public void clear()
    {
        while (getSize() > 0) {
            unlink(head);
        }
    }
    
    /**
     * The quick iterator is only marked free again; any other iterator goes back to the pool.
     */
    public void doneIterating(DelayedMessageQueueLinkIterator iter)
    {
        if (iter != quickIterator) {
            iterators.recycle(iter);
        }
        else {
            quickIteratorInUse = false;
        }
    }
    
    public GenericIterator<DelayingMessageHub.DelayedMessage> iterator()
    {
        return linkIterator();
    }
    
    /**
     * Hands out the quick iterator when free, otherwise a pooled one; a loop that stops before
     * hasNext returns false must call doneIterating itself, or the quick iterator stays marked in
     * use.
     */
    public DelayedMessageQueueLinkIterator linkIterator()
    {
        DelayedMessageQueueLinkIterator iterator;
        
        if(!quickIteratorInUse)
        {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, head, true);
        }
        else
        {
            iterator = iterators.get().set(this, this, head, true);
        }
        
        return iterator;        
    }
    
    public GenericIterator<DelayingMessageHub.DelayedMessage> reverseIterator()
    {
        return reverseLinkIterator();
    }
    
    public DelayedMessageQueueLinkIterator reverseLinkIterator()
    {
        DelayedMessageQueueLinkIterator iterator;
        
        if(!quickIteratorInUse)
        {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, tail, false);
        }
        else
        {
            iterator = iterators.get().set(this, this, tail, false);
        }
        
        return iterator;
    }
    
    /**
     * Creates length links from startIndex, each linked to the following one and the last left
     * with next null; startIndex 4 and length 4 chain storage[4] through storage[7].
     */
    private void initFreeLinks(int startIndex, int length)
    {
        for (int i = 0; i < length; i++) {
            DelayedMessageQueueLink link = new DelayedMessageQueueLink();
            link.owner = this;
            if (i > 0) {
                storage[i - 1 + startIndex].next = link;
            }
            storage[i + startIndex] = link;
        }
    }
    
    /**
     * An empty free list means every existing link is in use, so after doubling, say from 4 to 8,
     * the fresh chain starts at storage[4].
     */
    private DelayedMessageQueueLink getNewLink(DelayingMessageHub.DelayedMessage object)
    {
        if(nextFree == null)
        {
            int oldCapacity = getCapacity();
            enlargeCapacity(oldCapacity << 1);
            nextFree = storage[oldCapacity];
        }

        DelayedMessageQueueLink link = nextFree;
        nextFree = nextFree.next;
        
        // Clears the free-list next and any stale prev from earlier use.
        link.prev = null;
        link.next = null;
        link.object = object;
        
        return link;
    }
    
    /**
     * Existing links are copied by reference, so links in the list and links held by callers stay
     * valid.
     */
    private void enlargeCapacity(int newCapacity)
    {
        DelayedMessageQueueLink[] oldStorage = storage;
        
        storage = new DelayedMessageQueueLink[newCapacity];
        
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
        
        MemorySupport.release(oldStorage);
    }

    /**
     * True while the quick iterator is out and not yet returned through doneIterating.
     */
    private boolean quickIteratorInUse = false;

    private DelayedMessageQueueLinkIteratorPool iterators =
        new DelayedMessageQueueLinkIteratorPool(1, 10);
    
    private DelayedMessageQueueLinkIterator quickIterator =
        new DelayedMessageQueueLinkIterator();
    
    private DelayedMessageQueueLink[] storage;
    
    /**
     * Head of the free list, or null when every link is in use.
     */
    public DelayedMessageQueueLink nextFree;
    
    /**
     * Both are null exactly when the list is empty.
     */
    public DelayedMessageQueueLink head = null;
    public DelayedMessageQueueLink tail = null;
    private int size = 0;
}
