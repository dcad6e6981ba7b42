package com.norrolio.runtime;

import com.norrolio.support.MemorySupport;

/**
 * LuaObjectArrayQueue is a doubly linked list. Also keeps internal storage for links in a contiguous array
 */
public class LuaObjectArrayQueue extends RefCount implements LuaObjectArrayQueueBase
{
	/**
	 * Iterator reused while no other iteration is in progress
	 */
	private LuaObjectArrayQueueLinkIterator quickIterator;

	/**
	 * Status flag for the quick iterator.
	 * When it is set, further iterators are taken from the pool.
	 */
	private boolean quickIteratorInUse;

	/**
	 * Pool of iterators, used when the quick iterator is already in use
	 * (e.g. nested iterations over the same list).
	 */
	private LuaObjectArrayQueueLinkIteratorPool iterators;

	public LuaObjectArrayQueueLink head;

    public LuaObjectArrayQueueLink tail;

    private int size;

    /**
     * The internal storage is kept as an array of links
     */
    private LuaObjectArrayQueueLink[] storage;

    /**
     * Head of the chain of free links in the storage, so we don't need to
     * allocate link objects when pushing.
     */
    public LuaObjectArrayQueueLink nextFree;

	/**
	 * constructor. Preallocates the given number of links.
	 */
    public LuaObjectArrayQueue(int capacity)
    {
    	// Init the preallocated storage and all links
    	this.head = null;
    	this.tail = null;
    	this.size = 0;
    	// A capacity of zero leaves storage empty, so storage[0] below throws; the growth path
    	// also doubles from the current capacity, so zero could never grow.
    	this.storage = new LuaObjectArrayQueueLink[capacity];

    	quickIteratorInUse = false;
    	quickIterator = new LuaObjectArrayQueueLinkIterator();
    	iterators = new LuaObjectArrayQueueLinkIteratorPool(1, 10);

    	// Links are chained through next only; prev stays null until a link is handed out.
    	initFreeLinks(0, capacity);
    	nextFree = storage[0];
    }

	/**
	 * Copy constructor. Copies elements from the given list to here
	 * 
	 * @param source
	 * list to copy from
	 */
	public LuaObjectArrayQueue(LuaObjectArrayQueue source)
	{
		// The copy gets the source's reserved capacity, not just its size, so copying never
		// triggers growth.
		this(source.getCapacity());

		LuaObjectArrayQueueLink node = source.head;

		while(node != null)
		{
			// push the value back onto the list
			this.pushBack(node.object);

			node = node.next;
		}
	}

	/**
	 * Clearing first returns every link to the free chain before the iterators are released.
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
     * push a element to the back of list
     * 
     * @param object
     * the element
     */
    @Override
    public LuaObjectArrayQueueLink pushBack(LuaObject[] object)
    {
        //create the new node
        LuaObjectArrayQueueLink link = getNewLink(object);

        //attach to the end of list
        if(head == null)
        {
            // list is empty
        	head = link;
        	tail = link;
        }
        else
        {
        	// attach to the current end
        	tail.next = link;
        	// The old tail must still be read before tail is moved to the new link.
        	link.prev = tail;
        	tail = link;
        }

        // update the list counter
        size++;

        return link;
    }

	/**
	 * pop an element from the back of list
	 * 
	 * @return the popped element
	 */
    public LuaObject[] popBack()
    {
		LuaObject[] result = null;

		if(tail != null)
		{
			// store the data to return
			result = tail.object;

			// remove the node from the list. this code adjusts pointer into the next node
			unlink(tail);
		}

		// return the removed data object
		return result;
	}

	/**
	 * push a element to the front of list
	 * 
	 * @param object
	 * the element
	 */
	public LuaObjectArrayQueueLink pushFront(LuaObject[] object)
	{
		//create the new node
        LuaObjectArrayQueueLink link = getNewLink(object);

        //attach to the front of list
        if(head == null)
        {
            // list is empty
        	head = link;
        	tail = link;
        }
        else
        {
        	// The old head is patched before head moves, otherwise the back pointer would be lost.
        	head.prev = link;
        	link.next = head;
        	head = link;
        }

        // update the list counter
        size++;

        return link;
	}

	/**
	 * pop an element from front of list
	 * 
	 * @return the popped element
	 */
	public LuaObject[] popFront()
	{
		LuaObject[] result = null;

		if(head != null)
		{
			// store the data to return
			result = head.object;

			// remove the node from the list. this code adjusts pointer into the next node
			unlink(head);
		}

		// return the removed data object
		return result;
	}

    /**
     * Unlink the given link from the queue.
     *
     * @param link
     * Link to be removed
     */
    @Override
    public void unlink(final LuaObjectArrayQueueLink link)
    {
        assert (getSize() > 0) : "list is empty";
        // Links from another queue would corrupt both free chains, since the link is pushed onto
        // this queue's free chain below.
        assert (link.owner == this) : "not my link";

        // remove the node from the list
        if(link.prev == null)
        {
        	// new head
        	head = link.next;
        }
        else
        {
        	// now the previous node is again attached to the next one
        	link.prev.next = link.next;
        }

        // update the back node also
        if(link.next == null)
        {
        	// new tail
        	tail = link.prev;
        }
        else
        {
        	// now the next node is again attached to the previous one
        	link.next.prev = link.prev;
        }

        // update the size also
        size--;

        // push back the released node

        link.next = nextFree;
        // Dropping the payload lets the stored array be released while the link waits for reuse;
        // prev is left stale and is reset only when the link is handed out again.
        link.object = null;

        // The free chain is a stack, so the most recently freed link is reused first.
        nextFree = link;
    }

    /**
     * @return the size of the list
     */
    @Override
	public int getSize()
    {
    	return size;
    }

    /**
     * @return reserved capacity for the list
     */
    public int getCapacity()
    {
    	return storage.length;
    }

	/**
	 * @return the beginning element
	 */
	public LuaObject[] front()
	{
        return head != null ? head.object : null;
	}

	/**
	 * Return the first link
	 */
	public LuaObjectArrayQueueLink frontLink()
	{
		return head;
	}

	/**
	 * @return the last element
	 */
	public LuaObject[] back()
	{
        return tail != null ? tail.object : null;
	}

    /**
     * @return the last link
     */
    public LuaObjectArrayQueueLink backLink()
    {
        return tail;
    }

	/**
     * Insert the object after the specified link
     *
     * @param current
     * Link to insert after
     */
	public LuaObjectArrayQueueLink insertAfter(final LuaObjectArrayQueueLink current, final LuaObject[] object)
	{
        assert (current.owner == this) : "not my link";

        final LuaObjectArrayQueueLink link = getNewLink(object);

		// The new link's pointers are set from current before current.next is overwritten.
		link.prev = current;
		link.next = current.next;

		current.next = link;

		if (link.next != null)
		{
			link.next.prev = link;
		}

		// Only an insert after the tail moves the tail; head can never change here.
		if (current == tail)
		{
			tail = link;
		}

        size++;

        return link;
	}

	/**
     * Insert the object after the specified iterator
     *
     * @param iter
     * Iterator to insert after
     */
	public LuaObjectArrayQueueLink insertAfter(LuaObjectArrayQueueLinkIterator iter, LuaObject[] object)
	{
        assert(iter.list == this) : "not my iterator";
        assert(iter.current != null) : "invalid iterator";
        return insertAfter(iter.current, object);
	}

	/**
     * Insert the object before the specified link
     *
     * @param current
     * Link to insert before
     */
	public LuaObjectArrayQueueLink insertBefore(final LuaObjectArrayQueueLink current, final LuaObject[] object)
	{
        assert (current.owner == this) : "not my link";

        final LuaObjectArrayQueueLink link = getNewLink(object);

		// Mirrors insertAfter: read current.prev before replacing it with the new link.
		link.next = current;
		link.prev = current.prev;

		current.prev = link;

		if (link.prev != null)
		{
			link.prev.next = link;
		}

		if (current == head)
		{
			head = link;
		}

        size++;

        return link;
	}

	/**
     * Insert the object before the specified iterator
     *
     * @param iter
     * Iterator to insert before
     */
	public LuaObjectArrayQueueLink insertBefore(LuaObjectArrayQueueLinkIterator iter, LuaObject[] object)
	{
        assert(iter.list == this) : "not my iterator";
        assert(iter.current != null) : "invalid iterator";
        return insertBefore(iter.current, object);
	}

	/**
     * Unlink all the links from the queue
     */
	public void clear()
    {
        // Always removes the head, so the loop ends after exactly size unlinks.
        while (getSize() > 0)
        {
            unlink(head);
        }
    }

	/**
	 * Give control back to the iterators owner
	 *
	 * @param iter
	 * iterator to recycle
	 */
	@Override
	public void doneIterating(LuaObjectArrayQueueLinkIterator iter)
	{
		// Any iterator other than the quick one is assumed to come from the pool and is handed
		// back to it.
		if (iter != quickIterator)
		{
			iterators.recycle(iter);
		}
		else
		{
			quickIteratorInUse = false;
		}
	}

	@Override
	public GenericIterator<LuaObject[]> iterator()
	{
		return linkIterator();
	}

	@Override
	public LuaObjectArrayQueueLinkIterator linkIterator()
	{
		LuaObjectArrayQueueLinkIterator iterator;

		// The single quick iterator serves the common non-nested case; a second concurrent
		// iteration takes a pooled one.
		if (!quickIteratorInUse)
		{
			quickIteratorInUse = true;
			iterator = quickIterator.set(this, this, head, true);
		}
		else
		{
			// The pool creates a new iterator when empty, so nesting depth is unbounded.
			iterator = iterators.get().set(this, this, head, true);
		}

		return iterator;
	}

	@Override
	public GenericIterator<LuaObject[]> reverseIterator()
	{
		return reverseLinkIterator();
	}

	@Override
	public LuaObjectArrayQueueLinkIterator reverseLinkIterator()
	{
		LuaObjectArrayQueueLinkIterator iterator;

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

	/**
	 * Link all the links from given start index to given length
	 *
	 * @param startIndex
	 * Start index to start initializing from
	 *
	 * @param length
	 * Count of nodes to init
	 */
	private void initFreeLinks(final int startIndex, final int length)
	{
		// Example: startIndex 4, length 4 fills storage[4..7], each new link chained to the
		// previous; the last link's next stays null, ending the free chain.
		for (int i = 0; i < length; i++)
		{
			LuaObjectArrayQueueLink link = new LuaObjectArrayQueueLink();
			link.owner = this;

			if (i > 0)
			{
				// The first link of a new block is not chained to anything older, which is correct
				// only because growth happens when the free chain is empty.
				storage[i - 1 + startIndex].next = link;
			}

			storage[startIndex + i] = link;
		}
	}

	/**
	 * Return next free link with the given object assigned inside
	 *
	 * @param object
	 * Object assign to link
	 *
	 * @return
	 * Next free link
	 */
	private LuaObjectArrayQueueLink getNewLink(final LuaObject[] object)
	{
		// Growth only happens once every preallocated link is in use, so storage[oldCapacity] is
		// the first free link. Example: capacity 8 grows to 16 and links 8 to 15 become the free
		// chain.
		if(nextFree == null)
		{
			int oldCapacity = getCapacity();

			// Double the amount of free links
			enlargeCapacity(oldCapacity * 2);

			// Use the first of the newly allocated free links
			nextFree = storage[oldCapacity];
		}

        LuaObjectArrayQueueLink link = nextFree;
        // Advance the free chain before next is cleared, or the rest of the chain is lost.
        nextFree = nextFree.next;

        // reset references...
		link.prev = null;
        link.next = null;

        link.object = object;

        return link;
	}

	private void enlargeCapacity(final int newCapacity)
	{
		LuaObjectArrayQueueLink[] oldStorage = storage;

		// Create a storage with the new size and copy existing stuff
		storage = new LuaObjectArrayQueueLink[newCapacity];
		// Existing link objects are kept, not copied, so links held by callers and iterators stay
		// valid.
		System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);

		// Init links over oldCapacity as free links
		initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);

		MemorySupport.release(oldStorage);
	}
}
