/*
 * Implements a doubly linked list of BasicSprite objects whose links come from a preallocated
 * storage array instead of being created per insertion. Unused links form a free list chained
 * through next and starting at nextFree; getNewLink takes from its front and unlink pushes
 * released links back, with storage doubling when the free list runs out. head and tail bound the
 * live chain and size counts it. The first active iteration uses a built-in iterator and further
 * concurrent ones come from a pool, and each must be handed back through doneIterating.
 */
package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.MemorySupport;

public class BasicSpriteList extends RefCount implements BasicSpriteListBase {

    /**
     * Given to the first active iteration so the pool is not touched; quickIteratorInUse marks it
     * as taken.
     */
    private BasicSpriteLinkIterator quickIterator = new BasicSpriteLinkIterator();
    /**
     * Supplies iterators while quickIterator is taken and receives them back in doneIterating.
     */
    private BasicSpriteLinkIteratorPool iterators = new BasicSpriteLinkIteratorPool(1, 10);
    private boolean quickIteratorInUse = false;

    private int size = 0;
    /**
     * Holds every link created for this list, live and free alike; its length is the capacity.
     */
    private BasicSpriteLink[] storage;
    public BasicSpriteLink head = null;
    public BasicSpriteLink tail = null;
    /**
     * Front of the free list; null means every link is live and the next insertion must enlarge
     * storage.
     */
    public BasicSpriteLink nextFree;

    public BasicSpriteList(int capacity) {
        storage = new BasicSpriteLink[capacity];
        initFreeLinks(0, capacity);
        // All links start free and chained in index order, so the first insertion takes
        // storage[0].
        nextFree = storage[0];
    }

    public BasicSpriteList(BasicSpriteList toCopy) {
        // The copy gets the same capacity and its own links; objects are appended in order, so the
        // lists share sprites but not links.
        this(toCopy.getCapacity());
        for (BasicSpriteLink current = toCopy.head; current != null; current = current.next) {
            pushBack(current.object);
        }
    }

    private void destructor() {
        clear();
        MemorySupport.release(iterators); iterators = null;
        MemorySupport.release(quickIterator); quickIterator = null;
    }

    public BasicSpriteLink pushBack(BasicSprite object) {
        final BasicSpriteLink link = getNewLink(object);

        if (head == null) { // list is empty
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

    public BasicSprite popBack() {
        BasicSprite result = null;
        if (tail != null) {
            // Returns null on an empty list, which cannot be told apart from a stored null object.
            result = tail.object;
            unlink(tail);
        }
        return result;
    }

    public BasicSpriteLink pushFront(BasicSprite object) {
        final BasicSpriteLink link = getNewLink(object);

        if (head == null) { // list is empty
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

    public BasicSprite popFront() {
        BasicSprite result = null;
        if (head != null) {
            result = head.object;
            unlink(head);
        }
        return result;
    }

    /**
     * Detaches the link, updating head or tail when it sat at an end, then pushes it on the free
     * list with its object cleared; its prev stays stale until getNewLink resets it.
     */
    public void unlink(BasicSpriteLink link) {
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

    public BasicSprite front() {
        return head != null ? head.object : null;
    }
    
    public BasicSpriteLink frontLink() {
        return head;
    }

    public BasicSprite back() {
        return tail != null ? tail.object : null;
    }
    
    public BasicSpriteLink backLink() {
        return tail;
    }

    public BasicSpriteLink insertAfter(BasicSpriteLink current, BasicSprite object) {
        assert current.owner == this : "not my link";

        final BasicSpriteLink link = getNewLink(object);
        
        // The new link takes over current's successor; if current was tail, the new link becomes
        // tail.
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

    public BasicSpriteLink insertAfter(BasicSpriteLinkIterator iter, BasicSprite object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        // Delegates with the iterator's current link, which must be non-null.
        return insertAfter(iter.current, object);
    }

    public BasicSpriteLink insertBefore(BasicSpriteLink current, BasicSprite object) {
        assert current.owner == this : "not my link";

        final BasicSpriteLink link = getNewLink(object);
        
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

    public BasicSpriteLink insertBefore(BasicSpriteLinkIterator iter, BasicSprite object) {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore(iter.current, object);
    }

    public void clear() {
        // Unlinks from the head until empty, returning every live link to the free list while
        // capacity stays the same.
        while (getSize() > 0) {
            unlink(head);
        }
    }

    public void doneIterating(BasicSpriteLinkIterator iter) {
        // Any iterator other than quickIterator is treated as pooled and recycled; quickIterator
        // is just marked free.
        if (iter != quickIterator) {
            iterators.recycle(iter);
        } else {
            quickIteratorInUse = false;
        }
    }

    public GenericIterator<BasicSprite> iterator() {
        return linkIterator();
    }

    public BasicSpriteLinkIterator linkIterator() {
        BasicSpriteLinkIterator iterator;
    
        // Overlapping or nested iterations draw from the pool once quickIterator is taken.
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, head, true);
        } else {
            iterator = iterators.get().set(this, this, head, true);
        }
        
        return iterator;
    }
    
    public GenericIterator<BasicSprite> reverseIterator() {
        return reverseLinkIterator();
    }
    
    public BasicSpriteLinkIterator reverseLinkIterator() {
        BasicSpriteLinkIterator iterator;
    
        if (!quickIteratorInUse) {
            quickIteratorInUse = true;
            iterator = quickIterator.set(this, this, tail, false);
        } else {
            iterator = iterators.get().set(this, this, tail, false);
        }
    
        return iterator;
    }

    /**
     * Creates length links at storage[startIndex] onward, sets this list as owner and chains each
     * to the next, forming a free chain that ends at the last new link.
     */
    private void initFreeLinks(int startIndex, int length) {
        BasicSpriteLink link;
        for (int i = 0; i < length; i++) {
            link = new BasicSpriteLink();
            link.owner = this;
            if (i > 0) {
                storage[i - 1 + startIndex].next = link;
            }
            storage[startIndex + i] = link;
        }
    }

    private BasicSpriteLink getNewLink(BasicSprite object) {
        // Free list empty: capacity doubles, e.g. 4 to 8, and the free list restarts at
        // storage[4], the first newly created link.
        if (nextFree == null) {
            int oldCapacity = getCapacity();
            enlargeCapacity(oldCapacity * 2);
            nextFree = storage[oldCapacity];
        }
    
        final BasicSpriteLink link = nextFree;
        
        nextFree = nextFree.next;
        
        // Recycled links keep prev and next from their last use, so both are reset.
        link.prev = null;
        link.next = null;
        link.object = object;
    
        return link;
    }

    /**
     * Keeps existing links in place so live links stay valid, then creates free links only for the
     * added slots.
     */
    private void enlargeCapacity(int newCapacity) {
        final BasicSpriteLink[] oldStorage = storage;
        storage = new BasicSpriteLink[newCapacity];
        System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
        MemorySupport.release(oldStorage);
    }
}
