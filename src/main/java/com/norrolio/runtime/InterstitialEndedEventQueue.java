/*
 * Keeps InterstitialEndedEvent objects in a doubly linked list whose links come from a
 * preallocated storage array. Links not in use are chained into a free list through their next
 * fields. getNewLink takes links from that free list, doubling storage when it runs dry, and
 * unlink returns them, so links are reused rather than discarded. Iteration hands out one quick
 * iterator while it is free and pooled iterators otherwise. Each iterator reports back through
 * doneIterating when its hasNext runs out, which frees the quick iterator or recycles the pooled
 * one.
 */
package com.norrolio.runtime;

import LorlaTro.events.InterstitialEndedEventHandler;

import com.norrolio.support.MemorySupport;

@SuppressWarnings({"EqualsAndHashcode"})
public class InterstitialEndedEventQueue extends RefCount implements InterstitialEndedEventQueueBase {

    //
    // ITERATORS
    //

    private InterstitialEndedEventQueueLinkIterator quickIterator = new InterstitialEndedEventQueueLinkIterator();
    private boolean quickIteratorInUse = false;
    // Backup iterators for overlapping loops: one is preallocated and at most 11 are cached.
    private InterstitialEndedEventQueueLinkIteratorPool iterators = new InterstitialEndedEventQueueLinkIteratorPool(1, 10);

    //
    // PROPERTIES
    //

    // Head and tail of doubly linked list
    public InterstitialEndedEventQueueLink head = null;
    // Public, so callers can walk the links directly; the list keeps head.prev and tail.next null.
    public InterstitialEndedEventQueueLink tail = null;

    // Number of elements in list
    private int size = 0;

    // Array to hold linked list links
    private InterstitialEndedEventQueueLink[] storage;

    // Pointer to next free link
    public InterstitialEndedEventQueueLink nextFree;

    //
    // CONSTRUCTOR
    //

    public InterstitialEndedEventQueue(int capacity) {
        // Capacity must be at least 1, since storage[0] is read right after the links are built.
        storage = new InterstitialEndedEventQueueLink[capacity];
        initFreeLinks(0, capacity);
        nextFree = storage[0];
    }

    // Copies the element references in order into a queue of equal capacity; the new queue uses
    // its own links.
    public InterstitialEndedEventQueue(InterstitialEndedEventQueue toCopy) {
        this(toCopy.getCapacity());
        InterstitialEndedEventQueueLink current = toCopy.head;
        while (current != null) {
            this.pushBack(current.object);
            current = current.next;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    private void destructor() {
        // clear returns every link to the free list before the iterator pool and the quick
        // iterator are released.
        clear();
        MemorySupport.release(iterators);
        iterators = null;
        MemorySupport.release(quickIterator);
        quickIterator = null;
    }

    @Override
    public InterstitialEndedEventQueueLink pushBack(InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        final InterstitialEndedEventQueueLink link = getNewLink(object);
        if (head == null) {
            head = link;
            tail = link;
        } else {
            tail.next = link;
            link.prev = tail;
            tail = link;
        }
        size++;
        return link;
    }

    public InterstitialEndedEventHandler.InterstitialEndedEvent popBack() {
        InterstitialEndedEventHandler.InterstitialEndedEvent result = null;
        if (tail != null) {
            result = tail.object;
            unlink(tail);
        }
        return result;
    }

    public InterstitialEndedEventQueueLink pushFront(InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        final InterstitialEndedEventQueueLink link = getNewLink(object);
        if (head == null) {
            head = link;
            tail = link;
        } else {
            head.prev = link;
            link.next = head;
            head = link;
        }
        size++;
        return link;
    }

    public InterstitialEndedEventHandler.InterstitialEndedEvent popFront() {
        InterstitialEndedEventHandler.InterstitialEndedEvent result = null;
        if (head != null) {
            result = head.object;
            unlink(head);
        }
        return result;
    }

    @Override
    public void unlink(InterstitialEndedEventQueueLink link) {
        // Patches the neighbours, or head and tail, around the link, then pushes it on the free
        // list. Its next field is overwritten for that, so a caller walking forward must read next
        // before unlinking, and its object is nulled. owner stays set, since the link remains part
        // of this queue's storage.
        assert getSize() > 0 : "list is empty";
        assert link.owner == this : "not my link";
        if (link.prev == null) {
            head = link.next;
        } else {
            link.prev.next = link.next;
        }
        if (link.next == null) {
            tail = link.prev;
        } else {
            link.next.prev = link.prev;
        }
        size--;

        // "Recycle" link
        link.next = nextFree;
        link.object = null;
        nextFree = link;
    }

    @Override
    public int getSize() {
        return size;
    }

    public int getCapacity() {
        return storage.length;
    }

    public InterstitialEndedEventHandler.InterstitialEndedEvent front() {
        return head != null ? head.object : null;
    }

    public InterstitialEndedEventQueueLink frontLink() {
        return head;
    }

    public InterstitialEndedEventHandler.InterstitialEndedEvent back() {
        return tail != null ? tail.object : null;
    }

    public InterstitialEndedEventQueueLink backLink() {
        return tail;
    }

    // Splices the new link between current and its old successor, and moves tail when current was
    // last.
    public InterstitialEndedEventQueueLink insertAfter(InterstitialEndedEventQueueLink current, InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        assert current.owner == this : "not my link";
        final InterstitialEndedEventQueueLink link = getNewLink(object);
        link.prev = current;
        link.next = current.next;
        current.next = link;
        if (link.next != null) {
            link.next.prev = link;
        }
        if (current == tail) {
            tail = link;
        }
        size++;
        return link;
    }

    public InterstitialEndedEventQueueLink insertAfter(InterstitialEndedEventQueueLinkIterator iter, InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertAfter(iter.current, object);
    }

    // Mirror of insertAfter that moves head when current was first.
    public InterstitialEndedEventQueueLink insertBefore(InterstitialEndedEventQueueLink current, InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        assert current.owner == this : "not my link";
        final InterstitialEndedEventQueueLink link = getNewLink(object);
        link.next = current;
        link.prev = current.prev;
        current.prev = link;
        if (link.prev != null) {
            link.prev.next = link;
        }
        if (current == head) {
            head = link;
        }
        size++;
        return link;
    }

    public InterstitialEndedEventQueueLink insertBefore(InterstitialEndedEventQueueLinkIterator iter, InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore(iter.current, object);
    }

    // Storage is kept: every link goes back to the free list and capacity is unchanged.
    public void clear() {
        while (getSize() > 0) {
            unlink(head);
        }
    }

    @Override
    public void doneIterating(InterstitialEndedEventQueueLinkIterator iter) {
        if (iter != quickIterator) {
            iterators.recycle(iter);
        } else {
            quickIteratorInUse = false;
        }
    }

    @Override
    public GenericIterator<InterstitialEndedEventHandler.InterstitialEndedEvent> iterator() {
        return linkIterator();
    }

    @Override
    public InterstitialEndedEventQueueLinkIterator linkIterator() {
        final InterstitialEndedEventQueueLinkIterator iterator;
        // Only one quick iterator exists; a second concurrent loop gets one from the pool, which
        // creates a new iterator when its cache is empty.
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, head, true);
        } else {
            iterator = iterators.get().set(this, this, head, true);
        }
        return iterator;
    }

    @Override
    public GenericIterator<InterstitialEndedEventHandler.InterstitialEndedEvent> reverseIterator() {
        return reverseLinkIterator();
    }

    @Override
    public InterstitialEndedEventQueueLinkIterator reverseLinkIterator() {
        final InterstitialEndedEventQueueLinkIterator iterator;
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, tail, false);
        } else {
            iterator = iterators.get().set(this, this, tail, false);
        }
        return iterator;
    }

    //
    // UTILITY
    //

    private void initFreeLinks(int startIndex, int length) {
        // Builds length fresh links owned by this queue in storage[startIndex..] and chains each
        // to the next. The last link's next stays null, which ends the free list.
        for (int i = 0; i < length; i++) {
            final InterstitialEndedEventQueueLink link = new InterstitialEndedEventQueueLink();
            link.owner = this;
            if (i > 0) {
                storage[(i - 1) + startIndex].next = link;
            }
            storage[startIndex + i] = link;
        }
    }

    private InterstitialEndedEventQueueLink getNewLink(InterstitialEndedEventHandler.InterstitialEndedEvent object) {
        if (nextFree == null) {
            final int oldCapacity = getCapacity();
            // Doubling: with capacity 4 all in use, storage grows to 8, fresh links fill slots 4
            // to 7, and the free list restarts at slot 4.
            enlargeCapacity(oldCapacity * 2);

            // Safe now that we've recalculated capacity
            nextFree = storage[oldCapacity];
        }
        final InterstitialEndedEventQueueLink link = nextFree;
        nextFree = nextFree.next;
        // Recycled links still carry old pointers, so both are cleared before reuse.
        link.prev = null;
        link.next = null;
        link.object = object;
        return link;
    }

    private void enlargeCapacity(int newCapacity) {
        final InterstitialEndedEventQueueLink[] oldStorage = storage;
        storage = new InterstitialEndedEventQueueLink[newCapacity];
        // Existing links are copied by reference, so links already in the list stay valid.
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
        MemorySupport.release(oldStorage);
    }
}
