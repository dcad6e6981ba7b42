/*
 * A doubly linked queue of sendable messages whose links come from a preallocated array and are
 * recycled through a free list threaded on each link's next field, headed by nextFree. Adding
 * takes a link from the free list, doubling the array when none is left; unlink splices a link
 * out, clears its message and pushes it back onto the free list. Iterators come first from a
 * single reusable quickIterator and, while that one is taken, from a small pool; hasNext returning
 * false reports to doneIterating, which frees the quick slot or returns the iterator to the pool.
 */
package com.norrolio.runtime;

import com.norrolio.networking.SendableMessage;
import com.norrolio.support.MemorySupport;

/**
 * A linked list implementation.
 *
 * Any link can only be added to (or removed from) the list it was created in.
 */
public class SendableMessageQueue extends RefCount implements SendableMessageQueueBase {
    /**
     * Handed out first by linkIterator and reverseLinkIterator; quickIteratorInUse marks it as
     * taken.
     */
    private SendableMessageQueueLinkIterator quickIterator = new SendableMessageQueueLinkIterator();
    private boolean quickIteratorInUse = false;
    /**
     * Serves further simultaneous iterations: one iterator is created up front, and the pool has
     * room for eleven because its array is one larger than the maximum.
     */
    private SendableMessageQueueLinkIteratorPool iterators = new SendableMessageQueueLinkIteratorPool(1, 10);

    public SendableMessageQueueLink head = null;
    public SendableMessageQueueLink tail = null;
    private int size = 0;
    /**
     * Holds every link ever made for this queue; its length is the capacity, which grows but never
     * shrinks.
     */
    private SendableMessageQueueLink[] storage;
    public SendableMessageQueueLink nextFree;   //null means no free link is left

    public SendableMessageQueue(int capacity) {
        storage = new SendableMessageQueueLink[capacity];
        // The capacity must be at least 1, since storage[0] is read to seed the free list.
        initFreeLinks(0, capacity);
        nextFree = storage[0];
    }

    public SendableMessageQueue(SendableMessageQueue toCopy) {
        // Copies the messages in order into fresh links of this queue, because a link belongs to
        // the queue that created it; the capacity matches the source.
        this(toCopy.getCapacity());
        SendableMessageQueueLink current = toCopy.head;
        while (current != null) {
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

    @Override
    public SendableMessageQueueLink pushBack(SendableMessage object) {
        // The returned link lets the caller later unlink it or insert next to it in constant time.
        SendableMessageQueueLink link = getNewLink(object);
        if (head == null) {
            head = link;
            tail = link;
        }
        else {
            tail.next = link;
            link.prev = tail;
            tail = link;
        }
        size++;
        return link;
    }

    public SendableMessage popBack() {
        SendableMessage result = null;
        // Returns null when empty, and also when the back link's message is null.
        if (tail != null) {
            result = tail.object;
            unlink(tail);
        }
        return result;
    }

    public SendableMessageQueueLink pushFront(SendableMessage object) {
        SendableMessageQueueLink link = getNewLink(object);
        if (head == null) {
            head = link;
            tail = link;
        }
        else {
            head.prev = link;
            link.next = head;
            head = link;
        }
        size++;
        return link;
    }

    public SendableMessage popFront() {
        SendableMessage result = null;
        if (head != null) {
            result = head.object;
            unlink(head);
        }
        return result;
    }

    @Override
    public void unlink(SendableMessageQueueLink link) {
        assert getSize() > 0: "list is empty";
        assert link.owner == this: "not my link";

        // A null prev or next marks the head or the tail, so these two checks cover removal from
        // either end and of the only link.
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

        // Reuses next as the free-list pointer; prev is left stale, and getNewLink resets both.
        link.next = nextFree;
        // Drops the message reference so a freed link does not keep the message alive.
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

    public SendableMessage front() {
        return head != null ? head.object : null;
    }

    public SendableMessageQueueLink frontLink() {
        return head;
    }

    public SendableMessage back() {
        return tail != null ? tail.object : null;
    }

    public SendableMessageQueueLink backLink() {
        return tail;
    }

    public SendableMessageQueueLink insertAfter(SendableMessageQueueLink current, SendableMessage object) {
        assert current.owner == this: "not my link";
        SendableMessageQueueLink link = getNewLink(object);
        link.prev = current;
        link.next = current.next;
        current.next = link;
        // When current was the tail there is no successor to point back; tail moves to the new
        // link instead.
        if (link.next != null) {
            link.next.prev = link;
        }

        if (current == tail) {
            tail = link;
        }

        size++;
        return link;
    }

    public SendableMessageQueueLink insertAfter(SendableMessageQueueLinkIterator iter, SendableMessage object) {
        assert iter.list == this: "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertAfter(iter.current, object);
    }

    public SendableMessageQueueLink insertBefore(SendableMessageQueueLink current, SendableMessage object) {
        assert current.owner == this: "not my link";
        SendableMessageQueueLink link = getNewLink(object);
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

    public SendableMessageQueueLink insertBefore(SendableMessageQueueLinkIterator iter, SendableMessage object) {
        assert iter.list == this: "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore(iter.current, object);
    }

    public void clear() {
        // Unlinks from the head one link at a time, returning each one to the free list; storage
        // keeps its size.
        while (getSize() > 0) {
            unlink(head);
        }
    }

    @Override
    public void doneIterating(SendableMessageQueueLinkIterator iter) {
        // Any iterator other than quickIterator came from the pool and goes back to it, where it
        // is reset.
        if (iter != quickIterator) {
            iterators.recycle(iter);
        }
        else {
            quickIteratorInUse = false;
        }
    }

    @Override
    public GenericIterator<SendableMessage> iterator() {
        return linkIterator();
    }

    @Override
    public SendableMessageQueueLinkIterator linkIterator() {
        SendableMessageQueueLinkIterator iterator;
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            // Both list and listener are this queue, so running the iterator out calls back into
            // doneIterating here.
            iterator = quickIterator.set(this, this, this.head, true);
        }
        else {
            iterator = iterators.get().set(this, this, this.head, true);
        }
        return iterator;
    }

    @Override
    public GenericIterator<SendableMessage> reverseIterator() {
        return reverseLinkIterator();
    }

    @Override
    public SendableMessageQueueLinkIterator reverseLinkIterator() {
        SendableMessageQueueLinkIterator iterator;
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, this.tail, false);
        }
        else {
            iterator = iterators.get().set(this, this, this.tail, false);
        }
        return iterator;
    }

    private void initFreeLinks(int startIndex, int length) {
        // Creates length fresh links owned by this queue from storage[startIndex] on and chains
        // each to the following one through next; the last one's next stays null, ending the free
        // list.
        for (int i = 0; i < length; ++i) {
            SendableMessageQueueLink link = new SendableMessageQueueLink();
            link.owner = this;
            if (i > 0) {
                storage[i - 1 + startIndex].next = link;
            }
            storage[startIndex + i] = link;
        }
    }

    private SendableMessageQueueLink getNewLink(SendableMessage object) {
        // If we're out - we double the storage and continue from the first new link
        if (nextFree == null) {
            int oldCapacity = getCapacity();
            // Example: with capacity 4 and every link in use, storage grows to 8, links 4 to 7 are
            // created and chained, and nextFree starts at storage[4].
            enlargeCapacity(oldCapacity * 2);
            nextFree = storage[oldCapacity];
        }

        SendableMessageQueueLink link = nextFree;
        nextFree = nextFree.next;
        // Clears pointers left from the link's earlier use on the list or the free list.
        link.prev = null;
        link.next = null;
        link.object = object;

        return link;
    }

    private void enlargeCapacity(int newCapacity) {
        SendableMessageQueueLink[] oldStorage = storage;
        storage = new SendableMessageQueueLink[newCapacity];
        // Existing links keep their places, so links already handed out stay valid.
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
        MemorySupport.release(oldStorage);
    }
}
