/*
 * Keeps Notification objects in a doubly linked list whose links are recycled rather than
 * allocated for each insertion. Every link ever created lives in the storage array. Links not in
 * the list are chained through next into a free list headed by nextFree; getNewLink pops from it
 * and unlink pushes onto it. When the free list runs dry, storage doubles and the new links become
 * the free list. Iteration hands out one reusable quick iterator, or pooled iterators while that
 * one is busy, and each must come back through doneIterating.
 */
package com.norrolio.runtime;

import LorlaTro.events.NotificationClickedEventHandler;

import com.norrolio.support.MemorySupport;

public class NotificationQueue extends RefCount implements NotificationQueueBase{
    
    // auxiliary iterator used to iterate the list without object instantiation
    // unless it's already being used
    private NotificationQueueLinkIterator quickIterator = new NotificationQueueLinkIterator();
    /**
     * True while quickIterator is handed out; linkIterator and reverseLinkIterator fall back to
     * the pool then, and doneIterating clears it.
     */
    private boolean quickIteratorInUse = false;

    /**
     * Pre-creates one iterator and keeps up to eleven returned ones, since its cache holds
     * maxPoolSize + 1 entries.
     */
    private NotificationQueueLinkIteratorPool iterators = new NotificationQueueLinkIteratorPool(1, 10);

    public NotificationQueueLink head = null;
    public NotificationQueueLink tail = null;
    private int size = 0;
    // holds every link, free or in use
    private NotificationQueueLink[] storage;
    
    public NotificationQueueLink nextFree;

    /**
     * capacity must be at least one, because the constructor reads storage[0] as the first free
     * link.
     */
    public NotificationQueue(final int capacity) {
        storage = new NotificationQueueLink[capacity];
        initFreeLinks(0, capacity);
        nextFree = storage[0];
    }
    
    /**
     * Copy constructor which copies the queue given as argument.
     * @param toCopy
     */
    public NotificationQueue(NotificationQueue toCopy) {
        // Starts with the source's capacity and appends its objects from head to tail, so order is
        // kept while the links are new.
        this(toCopy.getCapacity());
        NotificationQueueLink current = toCopy.head;
        while (current != null) {
            pushBack(current.object);
            current = current.next;
        }
    }
    
    private void destructor(){
        clear();

        MemorySupport.release(iterators);
        iterators = null;
        
        MemorySupport.release(quickIterator);
        quickIterator = null;
    }

    @Override
    public NotificationQueueLink pushBack(NotificationClickedEventHandler.Notification object) {
        NotificationQueueLink link = getNewLink(object);
        if (head == null) {
            head = link;
            tail = link;
        } else {
            tail.next = link;
            link.prev = tail;
            tail = link;
        }
        ++size;
        return link;
    }
    
    public NotificationClickedEventHandler.Notification popBack(){
        NotificationClickedEventHandler.Notification result = null;
        if(tail != null){
            result = tail.object;
            unlink(tail);
        }
        return result;
    }
    
    public NotificationQueueLink pushFront(NotificationClickedEventHandler.Notification object){
        NotificationQueueLink link = getNewLink(object);
        if(head == null){
            head = link;
            tail = link;
        } else {
            head.prev = link;
            link.next = head;
            head = link;
        }
        ++size;
        return link;
    }
    
    public NotificationClickedEventHandler.Notification popFront(){
        NotificationClickedEventHandler.Notification result = null;
        if(head != null){
            result = head.object;
            unlink(head);
        }
        return result;
    }
    
    @Override
    public void unlink(NotificationQueueLink link){
        assert getSize() > 0   : "list is empty";
        assert link.owner == this : "not my link";
        
        if(link.prev == null){
            // A link without prev is the head and one without next is the tail; both branches
            // apply to the only link, leaving the list empty.
            head = link.next;
        } else {
            link.prev.next = link.next;
        }
        
        if(link.next == null){
            tail = link.prev;
        } else {
            link.next.prev = link.prev;
        }
        
        --size;
                
        // Pushes the link onto the free list; its next now points into the free list and its prev
        // is left as is, so getNewLink resets both on reuse.
        link.next               = nextFree;
        link.object             = null;
        this.nextFree           = link;
    }
    
    @Override
    public int getSize(){ return size; }
    
    public int getCapacity(){
        return storage.length;
    }
    
    public NotificationClickedEventHandler.Notification front(){
        return (head != null) ? head.object : null;
    }
    
    public NotificationQueueLink frontLink(){
        return head;
    }
    
    public NotificationClickedEventHandler.Notification back(){
        return (tail != null) ? tail.object : null;
    }
    
    public NotificationQueueLink backLink(){
        return tail;
    }

    /**
     * Example: with A and B linked, inserting X after A places X between them and updates B.prev;
     * inserting after the tail makes X the new tail.
     */
    public NotificationQueueLink insertAfter(NotificationQueueLink current, NotificationClickedEventHandler.Notification object){
        assert current.owner == this : "not my link";
        
        NotificationQueueLink link = getNewLink(object);
        link.prev = current;
        link.next = current.next;
        current.next = link;
        if(link.next != null){
            link.next.prev = link;
        }
        if(current == tail){
            tail = link;
        }
        ++size;
        
        return link;
    }
    public NotificationQueueLink insertAfter(NotificationQueueLinkIterator iter, NotificationClickedEventHandler.Notification object){
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        
        return insertAfter(iter.current, object);
    }
    
    public NotificationQueueLink insertBefore(NotificationQueueLink current, NotificationClickedEventHandler.Notification object){        
        assert current.owner == this : "not my link";
        
        NotificationQueueLink link = getNewLink(object);
        link.next = current;
        link.prev = current.prev;
        current.prev = link;
        if(link.prev != null){
            link.prev.next = link;
        }
        if(current == head){
            head = link;
        }
        ++size;
        
        return link;
    }
    
    public NotificationQueueLink insertBefore(NotificationQueueLinkIterator iter, NotificationClickedEventHandler.Notification object){
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        
        return insertBefore(iter.current, object);
    }
    
    /**
     * Returns every link to the free list; storage keeps its capacity.
     */
    public void clear() {
        while(getSize() > 0) {
            unlink(head);
        }
    }
    
    @Override
    public void doneIterating(NotificationQueueLinkIterator iterator) {
        // The quick iterator is only marked free, while any other iterator goes back to the pool,
        // which resets it.
        if(iterator != quickIterator) {
            iterators.recycle(iterator);
        } else {
            quickIteratorInUse = false;
        }
    }

    @Override
    public GenericIterator<NotificationClickedEventHandler.Notification> iterator() {
        return linkIterator();
    }

    @Override
    public NotificationQueueLinkIterator linkIterator() {
        NotificationQueueLinkIterator iterator;
        if(!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, head, true);
        } else {
            iterator = iterators.get().set(this, this, head, true);
        }
        return iterator;
    }
    
    @Override
    public GenericIterator<NotificationClickedEventHandler.Notification> reverseIterator(){
        return reverseLinkIterator();
    }
    
    @Override
    public NotificationQueueLinkIterator reverseLinkIterator(){
        NotificationQueueLinkIterator iterator;
        if(!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, tail, false);
        } else {
            iterator = iterators.get().set(this, this, tail, false);
        }
        return iterator;
    }

    /** Initializes link objects for free list. */
    private void initFreeLinks(final int startIndex, final int length) {
        for (int i = 0; i < length; ++i) {
            final NotificationQueueLink link = new NotificationQueueLink();
            link.owner = this;
            if(i > 0){
                storage[i -1 + startIndex].next = link;
            }
            storage[startIndex + i] = link;
        }
    }

    /** Returns new link object to store the object. */
    private NotificationQueueLink getNewLink(NotificationClickedEventHandler.Notification object) {
        // nextFree is null only when every existing link is in the list, so after doubling, the
        // fresh links from storage[oldCapacity] form the whole free list; e.g. a full capacity of
        // 4 grows to 8 and nextFree becomes storage[4].
        if(nextFree == null) {
            final int oldCapacity = this.getCapacity();
            
            this.enlargeCapacity( oldCapacity * 2);
            
            nextFree = storage[oldCapacity];
        }
        final NotificationQueueLink link = nextFree;
        nextFree = nextFree.next;
        // Links come back from unlink with stale pointers, so both are cleared here.
        link.prev = null;
        link.next = null;
        link.object = object;
        
        return link;
    }

    private void enlargeCapacity( final int newCapacity) {
        final NotificationQueueLink[] oldStorage = this.storage;
        this.storage = new NotificationQueueLink[newCapacity];
        // Existing link objects are copied by reference, so links held by callers or by the list
        // stay valid.
        System.arraycopy( oldStorage, 0, this.storage, 0, oldStorage.length);
        initFreeLinks( oldStorage.length, newCapacity - oldStorage.length);
        MemorySupport.release( oldStorage);
    }
}
