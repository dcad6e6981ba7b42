/*
 * Doubly linked list of Releasable objects whose nodes come from its own storage array. Free nodes
 * are threaded through next into a free list headed by nextFree. Every insert takes a node through
 * getNewLink, which doubles storage when the free list is empty. Every removal goes through
 * unlink, which pushes the node back on the free list, so nodes are reused and never leave the
 * array. Iteration hands out one built-in iterator first and pooled ones after that; an iterator
 * calls doneIterating when hasNext finds no next node, which frees the built-in one or recycles a
 * pooled one.
 */
package com.norrolio.runtime;

import com.norrolio.concurrent.Releasable;
import com.norrolio.support.MemorySupport;

public class ReleasablesQueue extends RefCount implements ReleasablesQueueBase {
    /**
     * Supplies iterators while quickIterator is busy; starts with 1 and, with its maxPoolSize + 1
     * slots, holds up to 11 returned ones.
     */
    private ReleasablesQueueLinkIteratorPool iterators;
    private ReleasablesQueueLinkIterator quickIterator;
    /**
     * Set from when quickIterator is handed out until it reaches its end and calls doneIterating;
     * a walk abandoned early leaves it set, so later iterators come from the pool.
     */
    private boolean quickIteratorInUse;
    /**
     * Counts linked nodes only; nodes on the free list are not included.
     */
    private int size;
    /**
     * Holds every node this queue ever allocated, whether it is on the list or on the free list.
     */
    private ReleasablesQueueLink[] storage;
    public ReleasablesQueueLink head = null;
    public ReleasablesQueueLink tail = null;
    public ReleasablesQueueLink nextFree;

    /**
     * Capacity must be at least 1: storage[0] is read at once, so 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ReleasablesQueue(int capacity) {
        this.quickIterator = new ReleasablesQueueLinkIterator();
        this.quickIteratorInUse = false;
        this.size = 0;
        this.iterators = new ReleasablesQueueLinkIteratorPool(1, 10);
        this.storage = new ReleasablesQueueLink[capacity];
        initFreeLinks(0, capacity);
        this.nextFree = this.storage[0];
    }

    /**
     * Appends the same Releasable references in the same order into a queue with the source's
     * capacity.
     */
    public ReleasablesQueue(ReleasablesQueue toCopy) {
        this(toCopy.getCapacity());
        for (ReleasablesQueueLink current = toCopy.head; current != null; current = current.next) {
            pushBack(current.object);
        }
    }

    private void destructor() {
        clear();
        MemorySupport.release(this.iterators);
        this.iterators = null;
        MemorySupport.release(this.quickIterator);
        this.quickIterator = null;
    }

    @Override // com.norrolio.runtime.ReleasablesQueueBase
    public ReleasablesQueueLink pushBack(Releasable object) {
        ReleasablesQueueLink link = getNewLink(object);
        if (this.head == null) {
            this.head = link;
            this.tail = link;
        } else {
            this.tail.next = link;
            link.prev = this.tail;
            this.tail = link;
        }
        this.size++;
        return link;
    }

    /**
     * Returns null on an empty queue; a stored null object also comes back as null.
     */
    public Releasable popBack() {
        Releasable result = null;
        if (this.tail != null) {
            result = this.tail.object;
            unlink(this.tail);
        }
        return result;
    }

    public ReleasablesQueueLink pushFront(Releasable object) {
        ReleasablesQueueLink link = getNewLink(object);
        if (this.head == null) {
            this.head = link;
            this.tail = link;
        } else {
            this.head.prev = link;
            link.next = this.head;
            this.head = link;
        }
        this.size++;
        return link;
    }

    public Releasable popFront() {
        Releasable result = null;
        if (this.head != null) {
            result = this.head.object;
            unlink(this.head);
        }
        return result;
    }

    @Override // com.norrolio.runtime.ReleasablesQueueBase
    public void unlink(ReleasablesQueueLink link) {
        assert getSize() > 0 : "list is empty";
        assert link.owner == this : "not my link";
        if (link.prev == null) {
            this.head = link.next;
        } else {
            link.prev.next = link.next;
        }
        if (link.next == null) {
            this.tail = link.prev;
        } else {
            link.next.prev = link.prev;
        }
        this.size--;
        // Must come after the neighbours are patched, since the steps above still read link.next
        // as the list successor.
        link.next = this.nextFree;
        link.object = null;
        this.nextFree = link;
    }

    @Override // com.norrolio.runtime.ReleasablesQueueBase
    public int getSize() {
        return this.size;
    }

    public int getCapacity() {
        return this.storage.length;
    }

    public Releasable front() {
        return this.head != null ? this.head.object : null;
    }

    public ReleasablesQueueLink frontLink() {
        return this.head;
    }

    public Releasable back() {
        return this.tail != null ? this.tail.object : null;
    }

    public ReleasablesQueueLink backLink() {
        return this.tail;
    }

    /**
     * current must be a node of this list. If current is the tail, the new node becomes the tail,
     * e.g. inserting X after B in A,B gives A,B,X with tail X.
     */
    public ReleasablesQueueLink insertAfter(ReleasablesQueueLink current, Releasable object) {
        assert current.owner == this : "not my link";
        ReleasablesQueueLink link = getNewLink(object);
        link.prev = current;
        link.next = current.next;
        current.next = link;
        if (link.next != null) {
            link.next.prev = link;
        }
        if (current == this.tail) {
            this.tail = link;
        }
        this.size++;
        return link;
    }

    public ReleasablesQueueLink insertAfter(ReleasablesQueueLinkIterator iter, Releasable object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertAfter(iter.current, object);
    }

    /**
     * Mirror of insertAfter: if current is the head, the new node becomes the head.
     */
    public ReleasablesQueueLink insertBefore(ReleasablesQueueLink current, Releasable object) {
        assert current.owner == this : "not my link";
        ReleasablesQueueLink link = getNewLink(object);
        link.next = current;
        link.prev = current.prev;
        current.prev = link;
        if (link.prev != null) {
            link.prev.next = link;
        }
        if (current == this.head) {
            this.head = link;
        }
        this.size++;
        return link;
    }

    public ReleasablesQueueLink insertBefore(ReleasablesQueueLinkIterator iter, Releasable object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore(iter.current, object);
    }

    /**
     * Unlinks from the head until empty, returning every node to the free list; storage keeps its
     * grown size.
     */
    public void clear() {
        while (getSize() > 0) {
            unlink(this.head);
        }
    }

    @Override // com.norrolio.runtime.ReleasablesQueueBase
    public void doneIterating(ReleasablesQueueLinkIterator iter) {
        if (iter != this.quickIterator) {
            this.iterators.recycle(iter);
        } else {
            this.quickIteratorInUse = false;
        }
    }

    @Override
    public GenericIterator<Releasable> iterator() {
        return linkIterator();
    }

    /**
     * Passes this queue as both list and listener, so the iterator reports its end back here.
     */
    @Override // com.norrolio.runtime.ReleasablesQueueBase
    public ReleasablesQueueLinkIterator linkIterator() {
        ReleasablesQueueLinkIterator iterator;
        if (!this.quickIteratorInUse) {
            this.quickIteratorInUse = true;
            iterator = this.quickIterator.set(this, this, this.head, true);
        } else {
            iterator = this.iterators.get().set(this, this, this.head, true);
        }
        return iterator;
    }

    @Override
    public GenericIterator<Releasable> reverseIterator() {
        return reverseLinkIterator();
    }

    @Override // com.norrolio.runtime.ReleasablesQueueBase
    public ReleasablesQueueLinkIterator reverseLinkIterator() {
        ReleasablesQueueLinkIterator iterator;
        if (!this.quickIteratorInUse) {
            this.quickIteratorInUse = true;
            iterator = this.quickIterator.set(this, this, this.tail, false);
        } else {
            iterator = this.iterators.get().set(this, this, this.tail, false);
        }
        return iterator;
    }

    /**
     * Creates nodes for slots startIndex to startIndex + length - 1, owned by this queue and
     * chained through next. The last node's next stays null, which ends the free list.
     */
    private void initFreeLinks(int startIndex, int length) {
        for (int i = 0; i < length; i++) {
            ReleasablesQueueLink link = new ReleasablesQueueLink();
            link.owner = this;
            if (i > 0) {
                this.storage[(i - 1) + startIndex].next = link;
            }
            this.storage[startIndex + i] = link;
        }
    }

    /**
     * The free list is empty only when every slot is in use, so new nodes start at oldCapacity:
     * capacity 4 grows to 8 and nextFree becomes storage[4].
     */
    private ReleasablesQueueLink getNewLink(Releasable object) {
        if (this.nextFree == null) {
            int oldCapacity = getCapacity();
            enlargeCapacity(oldCapacity * 2);
            this.nextFree = this.storage[oldCapacity];
        }
        ReleasablesQueueLink link = this.nextFree;
        this.nextFree = this.nextFree.next;
        // Clears the prev and next left over from unlink or from free-list chaining.
        link.prev = null;
        link.next = null;
        link.object = object;
        return link;
    }

    /**
     * Existing nodes are carried over by reference, so links already held by callers remain valid.
     */
    private void enlargeCapacity(int newCapacity) {
        ReleasablesQueueLink[] oldStorage = this.storage;
        this.storage = new ReleasablesQueueLink[newCapacity];
        System.arraycopy(oldStorage, 0, this.storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
        MemorySupport.release(oldStorage);
    }
}
