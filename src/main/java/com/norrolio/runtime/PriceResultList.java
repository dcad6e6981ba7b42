package com.norrolio.runtime;

import LorlaTro.events.PriceReceivedEventHandler;

import com.norrolio.support.MemorySupport;

/**
 * The <code>PriceResultList</code> class is a type-safe doubly linked list of price results. Links are kept in an
 * internal storage array and reused through a free list, which grows on demand.
 */
public class PriceResultList extends RefCount implements PriceResultListBase {
    /**
     * an iterator object used for quicker iteration than to allocate a new one each time
     */
    private PriceResultLinkIterator quickIterator = new PriceResultLinkIterator();
    /**
     * flag of whether the quick iterator is in use
     */
    private boolean quickIteratorInUse = false;
    /**
     * the iterator cache
     */
    private PriceResultLinkIteratorPool iterators = new PriceResultLinkIteratorPool(1, 10);
    /**
     * the head of the list
     */
    public PriceResultLink head = null;
    /**
     * the tail of the list
     */
    public PriceResultLink tail = null;
    /**
     * the size of the list
     */
    private int size = 0;
    /**
     * the underlying storage which keep link waiting to be used
     */
    private PriceResultLink[] storage;
    /**
     * the next free element
     */
    public PriceResultLink nextFree;

    /**
     * Construct a new list with the specified capacity.
     * 
     * @param initialCapacity The initial number of slots available in the list.
     */
    public PriceResultList(int initialCapacity) {
        this.storage = new PriceResultLink[initialCapacity];
        this.initFreeLinks(0, initialCapacity);
        // A capacity of zero leaves nextFree null, so the first add grows storage; doubling zero
        // stays zero, which makes that first add fail.
        this.nextFree = this.storage[0];
    }

    /**
     * Copy constructor.
     * 
     * @param toCopy The list to copy.
     */
    public PriceResultList(PriceResultList toCopy) {
        // The copy starts with the source's capacity, not its size, so it adds without growing.
        this(toCopy.getCapacity());

        PriceResultLink current = toCopy.head;

        while (current != null) {
            this.pushBack(current.object);
            current = current.next;
        }
    }

    // we do not want to expose this
    private void destructor() {
        this.clear();

        MemorySupport.release(this.iterators);
        this.iterators = null;

        MemorySupport.release(this.quickIterator);
        this.quickIterator = null;
    }

    /**
     * Add an element to the end of the list.
     * 
     * @param object The element to add.
     * @return The new link created to keep track of that element.
     * @see #pushFront(PriceReceivedEventHandler.PriceResult)
     * @see #popFront()
     */
    @Override
    public PriceResultLink pushBack(PriceReceivedEventHandler.PriceResult object) {
        PriceResultLink link = this.getNewLink(object);

        if (this.head == null) {
            this.head = link;
            this.tail = link;
        } else {
            this.tail.next = link;
            link.prev = this.tail;
            this.tail = link;
        }
        ++this.size;
        return link;
    }

    /**
     * Remove the last element and return it to the caller.
     * 
     * @return The removed element
     * @see #pushBack(PriceReceivedEventHandler.PriceResult)
     * @see #pushFront(PriceReceivedEventHandler.PriceResult)
     */
    public PriceReceivedEventHandler.PriceResult popBack() {
        PriceReceivedEventHandler.PriceResult result = null;
        if (this.tail != null) {
            result = this.tail.object;
            this.unlink(this.tail);
        }
        return result;
    }

    /**
     * Add an element to the beginning of the list.
     * 
     * @param object The element to add.
     * @return The new link created to keep track of that element.
     * @see #pushBack(PriceReceivedEventHandler.PriceResult)
     * @see #popFront()
     */
    public PriceResultLink pushFront(PriceReceivedEventHandler.PriceResult object) {
        PriceResultLink link = this.getNewLink(object);

        if (this.head == null) {
            this.head = link;
            this.tail = link;
        } else {
            this.head.prev = link;
            link.next = this.head;
            this.head = link;
        }
        ++this.size;
        return link;
    }

    /**
     * Remove the first element and return it to the caller.
     * 
     * @return The removed element.
     * @see #pushFront(PriceReceivedEventHandler.PriceResult)
     * @see #pushBack(PriceReceivedEventHandler.PriceResult)
     */
    public PriceReceivedEventHandler.PriceResult popFront() {
        PriceReceivedEventHandler.PriceResult result = null;
        if (this.head != null) {
            result = this.head.object;
            this.unlink(this.head);
        }
        return result;
    }

    /**
     * Remove a link from the list and return it to the free links.
     * 
     * @param object The link to remove.
     */
    @Override
    public void unlink(PriceResultLink object) {
        assert this.getSize() > 0 : "list is empty";
        // A link is valid only in the list that built it, because it goes back to that list's free
        // chain.
        assert object.owner == this : "not my link";

        // If we are the head, the next link becomes the head, otherwise fix up previous.
        if (object.prev == null) {
            this.head = object.next;
        } else {
            object.prev.next = object.next;
        }

        // If we are the tail, fix that up (as the head should be handled above).
        if (object.next == null) {
            this.tail = object.prev;
        } else {
            object.next.prev = object.prev;
        }
        --this.size;

        // Move this link to the beginning of the free chain
        object.next = this.nextFree;
        // The element reference is cleared so a freed link does not keep it reachable.
        object.object = null;
        this.nextFree = object;
    }

    /**
     * Get the current size of the list.
     * 
     * @return The number of elements in the list.
     */
    @Override
    public int getSize() {
        return this.size;
    }

    /**
     * Get the number of elements that can be added to this list without invoking an automatic resize.
     * 
     * @return The current capacity of the list.
     */
    public int getCapacity() {
        return this.storage.length;
    }

    /**
     * Get the first element in the list.
     * 
     * @return The first element in the list, or null if the list is empty.
     */
    public PriceReceivedEventHandler.PriceResult front() {
        return (this.head != null) ? this.head.object : null;
    }

    /**
     * Get the first link in the list.
     * 
     * @return The first link in the list, or null if the list is empty.
     */
    public PriceResultLink frontLink() {
        return this.head;
    }

    /**
     * Get the last element in the list.
     * 
     * @return The last element in the list, or null if the list is empty.
     */
    public PriceReceivedEventHandler.PriceResult back() {
        return (this.tail != null) ? this.tail.object : null;
    }

    /**
     * Get the last link in the list.
     * 
     * @return The last link in the list, or null if the list is empty.
     */
    public PriceResultLink backLink() {
        return this.tail;
    }

    /**
     * Insert an element after the item pointed at by the link reference.
     * 
     * @param location A link to the location to insert at.
     * @param object The element to add.
     * @return The new link created to keep track of that element.
     * @see #insertBefore(PriceResultLinkIterator, PriceReceivedEventHandler.PriceResult)
     * @see #insertBefore(PriceResultLink, PriceReceivedEventHandler.PriceResult)
     * @see #insertAfter(PriceResultLinkIterator, PriceReceivedEventHandler.PriceResult)
     */
    public PriceResultLink insertAfter(PriceResultLink location, PriceReceivedEventHandler.PriceResult object) {
        assert location.owner == this : "not my link";

        PriceResultLink link = this.getNewLink(object);

        link.prev = location;
        link.next = location.next;
        location.next = link;

        if (link.next != null) {
            link.next.prev = link;
        }
        if (location == this.tail) {
            this.tail = link;
        }
        ++this.size;

        return link;
    }

    public PriceResultLink insertAfter(PriceResultLinkIterator location, PriceReceivedEventHandler.PriceResult object) {
        assert location.list == this : "not my iterator";
        assert location.current != null : "invalid iterator";

        return this.insertAfter(location.current, object);
    }

    /**
     * Insert an element before the item pointed at by the link reference.
     * 
     * @param location A link to the location to insert at.
     * @param object The element to add.
     * @return The new link created to keep track of that element.
     * @see #insertAfter(PriceResultLinkIterator, PriceReceivedEventHandler.PriceResult)
     * @see #insertAfter(PriceResultLink, PriceReceivedEventHandler.PriceResult)
     * @see #insertBefore(PriceResultLinkIterator, PriceReceivedEventHandler.PriceResult)
     */
    public PriceResultLink insertBefore(PriceResultLink location, PriceReceivedEventHandler.PriceResult object) {
        assert location.owner == this : "not my link";

        PriceResultLink link = this.getNewLink(object);

        link.next = location;
        link.prev = location.prev;
        location.prev = link;

        if (link.prev != null) {
            link.prev.next = link;
        }
        if (location == this.head) {
            this.head = link;
        }
        ++this.size;

        return link;
    }

    public PriceResultLink insertBefore(PriceResultLinkIterator location, PriceReceivedEventHandler.PriceResult object) {
        assert location.list == this : "not my iterator";
        assert location.current != null : "invalid iterator";

        return this.insertBefore(location.current, object);
    }

    /**
     * Clear all elements from this list.
     * 
     * @see #getSize()
     */
    public void clear() {
        // Each unlink removes the head, so the loop ends when size reaches zero.
        while (this.getSize() > 0) {
            this.unlink(this.head);
        }
    }

    // Called by an iterator once it has finished; returns it to the pool or frees the quick iterator.
    @Override
    public void doneIterating(PriceResultLinkIterator object) {
        // Pooled iterators are reset as they are recycled; the quick iterator stays bound to this
        // list.
        if (object != quickIterator) {
            this.iterators.recycle(object);
        } else {
            this.quickIteratorInUse = false;
        }
    }

    @Override
    public GenericIterator<PriceReceivedEventHandler.PriceResult> iterator() {
        return this.linkIterator();
    }

    @Override
    public PriceResultLinkIterator linkIterator() {
        PriceResultLinkIterator iterator;

        // The first open iterator reuses the shared quick one; nested iterators come from the
        // pool, which builds new ones when empty.
        if (!this.quickIteratorInUse) {
            this.quickIteratorInUse = true;

            iterator = this.quickIterator.set(this, this, this.head, true);
        } else {
            iterator = this.iterators.get().set(this, this, this.head, true);
        }

        return iterator;
    }

    @Override
    public GenericIterator<PriceReceivedEventHandler.PriceResult> reverseIterator() {
        return this.reverseLinkIterator();
    }

    @Override
    public PriceResultLinkIterator reverseLinkIterator() {
        PriceResultLinkIterator iterator;

        if (!this.quickIteratorInUse) {
            this.quickIteratorInUse = true;

            iterator = this.quickIterator.set(this, this, this.tail, false);
        } else {
            iterator = this.iterators.get().set(this, this, this.tail, false);
        }

        return iterator;
    }

    /**
     * Builds numLinks links from index offset, each chained to the next; the last one's next is
     * null.
     */
    private void initFreeLinks(int offset, int numLinks) {
        for (int i = 0; i < numLinks; i++) {
            PriceResultLink l = new PriceResultLink();
            l.owner = this;
            if (i > 0) {
                // Links are chained only within this batch; when storage grows the old chain is
                // already used up, so there is nothing to join.
                this.storage[i - 1 + offset].next = l;
            }
            this.storage[offset + i] = l;
        }
    }

    private PriceResultLink getNewLink(PriceReceivedEventHandler.PriceResult object) {
        // The free chain is empty only when every slot is in use, so storage doubles, e.g. 8 slots
        // become 16 and slots 8 to 15 become free.
        if (this.nextFree == null) {
            int oldCapacity = this.getCapacity();
            this.enlargeCapacity(oldCapacity * 2);
            this.nextFree = this.storage[oldCapacity];
        }

        PriceResultLink link = this.nextFree;
        // prev and next are cleared below because a freed link still holds its old free-chain and
        // list pointers.
        this.nextFree = this.nextFree.next;
        link.prev = null;
        link.next = null;
        link.object = object;

        return link;
    }

    private void enlargeCapacity(int newCapacity) {
        PriceResultLink[] oldStorage = this.storage;
        this.storage = new PriceResultLink[newCapacity];
        // Old links move over unchanged, so links in the list and links held by callers stay
        // valid.
        System.arraycopy(oldStorage, 0, this.storage, 0, oldStorage.length);
        this.initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);

        MemorySupport.release(oldStorage);
    }
}
