package com.norrolio.runtime;

import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager.PlayRequest;

/**
 * Doubly linked list of PlayRequest objects. Its links come from a preallocated pool of links
 * owned by the list, and unlinked links return to the nextFree chain instead of being discarded.
 */
public class PlayRequestList extends RefCount implements PlayRequestListBase
{
    /**
     * Quick iterator object that can be used whenever there's only one iterator on the list.
     */
    private PlayRequestLinkIterator quickIterator = new PlayRequestLinkIterator();

    /**
     * Flag that indicates if the quick iterator is being used.
     */
    private boolean	quickIteratorInUse = false;

    /**
     * Iterators pool, for performance reasons.
     */
    private PlayRequestLinkIteratorPool iterators = new PlayRequestLinkIteratorPool(1, 10);

    /**
     * The 1st link in the list.
     */
    public PlayRequestLink head = null;

    /**
     * The last link in the list.
     */
    public PlayRequestLink tail = null;

    /**
     * List size.
     */
    private int		 size = 0;

    /**
     * Preallocated memory for the links.
     */
    private PlayRequestLink[] storage;

    /**
     * Pre-allocated free links.
     */
    public PlayRequestLink nextFree;

    /**
     * Constructor.
     * @param initialCapacity initial capacity of the list
     */
    public PlayRequestList( int initialCapacity )
    {
        // A capacity of 0 would leave storage empty, and storage[0] would then throw.
        storage = new PlayRequestLink[initialCapacity];
        initFreeLinks(0, initialCapacity);
        nextFree = storage[0];
    }

    /**
     * Copy constructor.
     * @param toCopy list to copy
     */
    public PlayRequestList( PlayRequestList toCopy )
    {
        // The copy receives fresh links owned by this list. The PlayRequest objects themselves are
        // shared with the source.
        this(toCopy.getCapacity());
        for (PlayRequestLink current = toCopy.head; current != null; current = current.next)
        {
            pushBack(current.object);
        }
    }

    private void destructor()
    {
        // Clearing first returns every link to the free chain before the iterator pool is
        // released.
        clear();

        MemorySupport.release(iterators);
        iterators = null;

        MemorySupport.release(quickIterator);
        quickIterator = null;
    }

    /**
     * Adds object to the back of the list and returns a pointer to the generated link.
     * @param object The object to add.
     * @return a pointer to the list link that was generated.
     */
    public PlayRequestLink pushBack( PlayRequest object )
    {
        // get a fresh link
        PlayRequestLink link = getNewLink(object);

        if (this.head == null)
        {
            this.head = link;
            this.tail = link;
        }
        else
        {
            // The new link attaches after the old tail, in both directions.
            this.tail.next = link;
            link.prev = tail;
            this.tail = link;
        }

        size++;

        return link;
    }

    /**
     * Takes the last element of the list and returns it.
     * @return the last element of the list
     */
    public PlayRequest popBack()
    {
        PlayRequest result = null;
        if (this.tail != null)
        {
            result = tail.object;
            unlink(tail);
        }

        return result;
    }

    /**
     * Adds object to the front of the list and returns a pointer to the generated link.
     * @param object The object to add.
     * @return a pointer to the list link that was generated.
     */
    public PlayRequestLink pushFront( PlayRequest object )
    {
        // get a fresh link
        PlayRequestLink link = getNewLink(object);

        if (this.head == null) 
        {
            this.head = link;
            this.tail = link;
        } 
        else 
        {
            // The new link goes before the old head, in both directions.
            this.head.prev = link;
            link.next = this.head;
            this.head = link;
        }

        size++;

        return link;
    }

    /**
     * Takes the first element of the list and returns it.
     * @return the first element of the list
     */
    public PlayRequest popFront()
    {
        PlayRequest result = null;
        if (this.head != null)
        {
            result = this.head.object;
            unlink(head);
        }

        return result;
    }

    /**
     * Unlinks an existing link.
     *
     * @param link pointer to the link to be unlinked
     */
    public void unlink( PlayRequestLink link )
    {
        assert getSize() > 0 : "list is empty";
        // A link from another list, or an already freed link, would corrupt both lists. Both
        // checks are active only when assertions are enabled.
        assert link.owner == this : "not my link";

        if (link.prev == null)
        {
            this.head = link.next;
        }
        else
        {
            link.prev.next = link.next;
        }

        if (link.next == null)
        {
            this.tail = link.prev;
        }
        else
        {
            link.next.prev = link.prev;
        }

        size--;

        // unlink the object from the list and recycle it
        link.next = this.nextFree;
        link.object = null;
        this.nextFree = link;
    }

    /**
     * @return The size of this list.
     */
    public int	getSize()
    {
        return size;
    }

    /**
     * @return The capacity of the list.
     */
    public int getCapacity()
    {
        return storage.length;
    }

    /**
     * Returns the first element of the list.
     * @return the object stored in the first link
     */
    public PlayRequest front()
    {
        return head != null ? head.object : null;
    }

    /**
     * Returns the first link of the list.
     * @return the first link if non-empty, null if empty.
     */
    public PlayRequestLink frontLink()
    {
        return head;
    }

    /**
     * Returns the last element of the list.
     * @return the object stored in the last link
     */
    public PlayRequest back()
    {
        return tail != null ? tail.object : null;
    }

    /**
     * Returns the last link of the list.
     * @return the last link if non-empty, null if empty.
     */
    public PlayRequestLink backLink()
    {
        return tail;
    }

    /**
     * Inserts an element after a given link in the list.
     *
     * @param current pointer to the link after which the new element has to be inserted
     * @param object object to be inserted
     * @return pointer to the new link built after the object
     */
    public PlayRequestLink insertAfter( PlayRequestLink current, PlayRequest object )
    {
        // The current link must be live in this list. A free link passes the owner check but would
        // splice the free chain into the list.
        assert current.owner == this : "not my link";

        PlayRequestLink link = getNewLink(object);

        link.prev = current;
        link.next = current.next;    

        current.next = link;
        if (link.next != null)
        {
            link.next.prev = link;
        }

        // Updating tail keeps pushBack and backLink correct after inserting at the end.
        if (current == tail)
        {
            tail = link;
        }

        size++;

        return link;
    }

    public PlayRequestLink insertAfter( PlayRequestLinkIterator iter, PlayRequest object )
    {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertAfter(iter.current, object);
    }

    /**
     * Inserts an element before a given link in the list.
     * @param current pointer to the link before which the new element has to be inserted
     * @param object object to be inserted
     * @return pointer to the new link built before the object
     */
    public PlayRequestLink insertBefore( PlayRequestLink current, PlayRequest object )
    {
        assert current.owner == this : "not my link";

        PlayRequestLink link = getNewLink(object);

        link.next = current;
        link.prev = current.prev;    

        current.prev = link;
        if (link.prev != null)
        {
            link.prev.next = link;
        }

        // Updating head keeps front and iteration correct after inserting at the start.
        if (current == head)
        {
            head = link;
        }

        size++;

        return link;
    }

    public PlayRequestLink insertBefore( PlayRequestLinkIterator iter, PlayRequest object )
    {
        assert iter.list == this : "not my iterator";
        assert iter.current != null : "invalid iterator";
        return insertBefore(iter.current, object);
    }

    public void clear()
    {
        // Each pass unlinks the head, which returns it to the free list, until the size reaches 0.
        while ( this.getSize() > 0 )
        {
            unlink(head);
        }
    }

    /**
     * The quick iterator is only marked free again. Any other iterator goes back to the pool. An
     * iterator must be handed back exactly once.
     */
    public void doneIterating( PlayRequestLinkIterator iter )
    {
        if (iter != quickIterator) 
        {
            iterators.recycle(iter);
        } 
        else 
        {
            quickIteratorInUse = false;
        }
    }

    /**
     * @see GenericIterable#iterator
     */
    public GenericIterator< PlayRequest > iterator()
    {
        return linkIterator();
    }

    /**
     * @see PlayRequestListBase#linkIterator
     */
    public PlayRequestLinkIterator linkIterator()
    {
        PlayRequestLinkIterator iterator;

        // The first iterator that is open uses the preallocated quick iterator. Nested or
        // concurrent iterations draw from the pool, which avoids allocation in the common case.
        if (!quickIteratorInUse) 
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

    /**
     * @see GenericIterable#reverseIterator
     */
    public GenericIterator< PlayRequest > reverseIterator()
    {
        return reverseLinkIterator();
    }

    /**
     * @see PlayRequestListBase#reverseLinkIterator
     */
    public PlayRequestLinkIterator reverseLinkIterator()
    {
        PlayRequestLinkIterator iterator;

        if (!quickIteratorInUse) 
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

    private void initFreeLinks( int startIndex, int length )
    {
        PlayRequestLink link;

        // Builds a singly linked free chain through next, from startIndex to startIndex + length -
        // 1. The last new link's next is left null.
        for (int i = 0; i < length; i++)
        {
            link = new PlayRequestLink();

            link.owner = this;

            if (i > 0)
            {
                storage[i - 1 + startIndex].next = link;
            }
            storage[startIndex + i] = link;
        }
    }

    /**
     * Gets a fresh link with the specified object.
     */
    private PlayRequestLink getNewLink( PlayRequest object )
    {
        // When the free chain is empty, capacity doubles (for example 8 becomes 16), and the new
        // links at indexes oldCapacity and above become the free chain.
        if (this.nextFree == null)
        {
            // enlarge link storage
            int oldCapacity = this.getCapacity();
            enlargeCapacity(oldCapacity * 2);
            this.nextFree = storage[oldCapacity];
        }

        PlayRequestLink link = this.nextFree;
        // The link is popped off the free chain, and its stale prev and next pointers are cleared
        // before reuse.
        this.nextFree = this.nextFree.next;

        link.prev = null;
        link.next = null;
        link.object = object;

        return link;
    }

    private void enlargeCapacity( int newCapacity )
    {
        PlayRequestLink[] oldStorage = storage;

        storage = new PlayRequestLink[newCapacity];
        // The old link objects are kept by reference, so links already in use stay valid after the
        // array grows.
        java.lang.System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
        initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);

        MemorySupport.release(oldStorage);
    }

}
