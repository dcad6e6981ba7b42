/*
 * Keeps video-ad-ended events in a doubly linked deque whose links come from a preallocated
 * storage array. Unused links form a free chain through their next field, starting at nextFree:
 * getNewLink takes from it, unlink gives back to it, and when the chain runs dry storage doubles.
 * Iteration uses the shared quickIterator when it is free and a pooled iterator otherwise. An
 * iterator must reach a false hasNext, which calls doneIterating, before it is freed or recycled.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoAdEndedEventHandler;

import com.norrolio.support.MemorySupport;

public class VideoAdEndedEventQueue extends RefCount implements VideoAdEndedEventQueueBase {
    /**
     * Reused for one iteration at a time; doneIterating only marks it free and never hands it to
     * the pool.
     */
    private VideoAdEndedEventQueueLinkIterator quickIterator = new VideoAdEndedEventQueueLinkIterator();

    private boolean quickIteratorInUse = false;

    /**
     * Supplies iterators while quickIterator is busy, as in nested loops; it is created holding
     * one ready iterator.
     */
    private VideoAdEndedEventQueueLinkIteratorPool iterators = new VideoAdEndedEventQueueLinkIteratorPool(1, 10);

    public VideoAdEndedEventQueueLink head = null;
    public VideoAdEndedEventQueueLink tail = null;

    private int size = 0;

    /**
     * Owns every link this queue has created, in use or free; getCapacity reports its length, not
     * the element count.
     */
    private VideoAdEndedEventQueueLink[] storage;

    /**
     * Head of the free chain; null once every stored link is in the list.
     */
    public VideoAdEndedEventQueueLink nextFree;

    public VideoAdEndedEventQueue(int capacity) {
        storage = new VideoAdEndedEventQueueLink[capacity];

        initFreeLinks(0, capacity);

        nextFree = storage[0];
    }

    public VideoAdEndedEventQueue(VideoAdEndedEventQueue toCopy) {
        // Takes the source's capacity and pushes its events from head to tail, so order is kept;
        // only the links are new, and the events are the same references.
        this(toCopy.getCapacity());

        VideoAdEndedEventQueueLink current = toCopy.head;
        while (current!=null) {
            pushBack(current.object);
            current = current.next;
        }
    }

    private void destructor() {
        clear();
        MemorySupport.release(iterators);
        iterators = null;
        MemorySupport.release(quickIterator);
        quickIterator = null;
    }

    public VideoAdEndedEventQueueLink pushBack(VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        VideoAdEndedEventQueueLink link = getNewLink(object);

        if (head==null) {
            head = link;
            tail = link;
        }
        else {
            tail.next = link;
            link.prev = tail;
            tail = link;
        }
        ++size;
        return link;
    }

    public VideoAdEndedEventHandler.VideoAdEndedEvent popBack() {
        VideoAdEndedEventHandler.VideoAdEndedEvent result = null;
        if (tail!=null) {
            result = tail.object;
            unlink(tail);
        }

        return result;
    }

    public VideoAdEndedEventQueueLink pushFront(VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        VideoAdEndedEventQueueLink link = getNewLink(object);

        if (head==null) {
            head = link;
            tail = link;
        }
        else {
            head.prev = link;
            link.next = head;
            head = link;
        }
        ++size;

        return link;
    }

    public VideoAdEndedEventHandler.VideoAdEndedEvent popFront() {
        VideoAdEndedEventHandler.VideoAdEndedEvent result = null;
        if (head!=null) {
            result = head.object;
            unlink(head);
        }

        return result;
    }
    /**
     * Detaches a link by patching its neighbours, or head and tail, then pushes it onto the free
     * chain; prev is left stale because getNewLink clears it on reuse.
     */
    public void unlink(VideoAdEndedEventQueueLink link) {
        assert getSize()>0 : "list is empty";
        assert link.owner==this : "not my link";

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

        --size;

        // Must follow the neighbour updates above, since it overwrites link.next with the free
        // chain.
        link.next = nextFree;
        link.object = null;
        nextFree = link;
    }
    
    public int getSize() {
        return size;
    }
    
    public int getCapacity() {
        return storage.length;
    }

    public VideoAdEndedEventHandler.VideoAdEndedEvent front() {
        return (head!=null) ? head.object : null;
    }

    public VideoAdEndedEventQueueLink frontLink() {
        return head;
    }

    public VideoAdEndedEventHandler.VideoAdEndedEvent back() {
        return (tail!=null) ? tail.object : null;
    }

    public VideoAdEndedEventQueueLink backLink() {
        return tail;
    }

    public VideoAdEndedEventQueueLink insertAfter(VideoAdEndedEventQueueLink current, VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        assert current.owner==this : "not my link";

        VideoAdEndedEventQueueLink link = getNewLink(object);

        link.prev = current;
        link.next = current.next;

        current.next = link;

        if (link.next!=null) {
            link.next.prev = link;
        }

        if (current==tail) {
            tail = link;
        }

        ++size;

        return link;
    }

    public VideoAdEndedEventQueueLink insertAfter(VideoAdEndedEventQueueLinkIterator iter, VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertAfter(iter.current, object);
    }
    
    public VideoAdEndedEventQueueLink insertBefore(VideoAdEndedEventQueueLink current, VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        assert current.owner==this : "not my link";

        VideoAdEndedEventQueueLink link = getNewLink(object);

        link.next = current;
        link.prev = current.prev;

        current.prev = link;

        if (link.prev!=null) {
            link.prev.next = link;
        }

        if (current==head) {
            head = link;
        }

        ++size;

        return link;
    }

    public VideoAdEndedEventQueueLink insertBefore(VideoAdEndedEventQueueLinkIterator iter, VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore(iter.current, object);
    }
    
    public void clear() {
        // Unlinks from the head until empty, so every link returns to the free chain; storage
        // keeps its size.
        while (getSize()>0) {
            unlink(head);
        }
    }

    /**
     * Pooled iterators go back to the pool, whose recycle resets them; the quick iterator is only
     * marked free for the next request.
     */
    public void doneIterating(VideoAdEndedEventQueueLinkIterator iter) {
        if (iter!=quickIterator) {
            iterators.recycle(iter);
        }
        else {
            quickIteratorInUse = false;
        }
    }

    public GenericIterator<VideoAdEndedEventHandler.VideoAdEndedEvent> iterator() {
        return linkIterator();
    }

    public VideoAdEndedEventQueueLinkIterator linkIterator() {
        VideoAdEndedEventQueueLinkIterator iterator;

        // A second iterator requested before the first one finishes comes from the pool, so nested
        // loops each get their own.
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, head, true);
        }
        else {
            iterator = iterators.get().set(this, this, head, true);
        }

        return iterator;
    }

    public GenericIterator<VideoAdEndedEventHandler.VideoAdEndedEvent> reverseIterator() {
        return reverseLinkIterator();
    }

    public VideoAdEndedEventQueueLinkIterator reverseLinkIterator() {
        VideoAdEndedEventQueueLinkIterator iterator;

        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, tail, false);
        }
        else {
            iterator = iterators.get().set(this, this, tail, false);
        }

        return iterator;
    }

    /**
     * Creates length links from startIndex on, each owned by this queue and chained by next to the
     * one after it. The first is not joined to storage[startIndex-1], so the existing links keep
     * their next. For example, startIndex 4 and length 4 chain 4→5→6→7, with 7's next left null.
     */
    private void initFreeLinks(int startIndex, int length) {
        for (int i=0;i<length;++i) {
            VideoAdEndedEventQueueLink link = new VideoAdEndedEventQueueLink();
            link.owner = this;
            if (i>0) {
                storage[i-1+startIndex].next = link;
            }
            storage[startIndex+i] = link;
        }
    }

    private VideoAdEndedEventQueueLink getNewLink(VideoAdEndedEventHandler.VideoAdEndedEvent object) {
        // With capacity 4 and four events held, storage grows to 8 and the free chain restarts at
        // storage[4].
        if (nextFree==null) {
            int oldCapacity = getCapacity();
            enlargeCapacity(oldCapacity*2);
            nextFree = storage[oldCapacity];
        }

        VideoAdEndedEventQueueLink link = nextFree;
        nextFree = nextFree.next;

        // A reused link still carries its free-chain next and a stale prev, so both are cleared
        // before use.
        link.prev = null;
        link.next = null;
        link.object = object;

        return link;
    }

    private void enlargeCapacity(int newCapacity) {
        VideoAdEndedEventQueueLink[] oldStorage = storage;
        storage = new VideoAdEndedEventQueueLink[newCapacity];
        // Old links keep their slots and identity, so links already in the list or held by callers
        // stay valid.
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
        MemorySupport.release(oldStorage);
    }

}
