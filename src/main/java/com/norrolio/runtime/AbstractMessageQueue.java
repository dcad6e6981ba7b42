package com.norrolio.runtime;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.support.MemorySupport;

/** Defines pool based primitive queue. Allows dynamic linked list operations (back,front ops) , with the difference, that all operations are performed without allocations */
public class AbstractMessageQueue extends RefCount implements AbstractMessageQueueBase {

	/**
	 * One iterator is set aside so that a single iteration at a time needs no pool access. Nested
	 * iterations take iterators from the pool.
	 */
	private AbstractMessageQueueLinkIterator quickIterator = new AbstractMessageQueueLinkIterator();

	private boolean quickIteratorInUse = false;

	private AbstractMessageQueueLinkIteratorPool	iterators = new AbstractMessageQueueLinkIteratorPool(1,10);

	/** head link of active links (currently added elements) */
	public AbstractMessageQueueLink head = null;

	/** tail link of active links (currently added elements) */
	public AbstractMessageQueueLink tail = null;

	/** list of free links (just allocated or returned from linked list) */
	public AbstractMessageQueueLink nextFree;

	/** quick access to size (queries can be done in immediate mode)  */
	private int size = 0;

	/** pre-allocated elements */
	private AbstractMessageQueueLink[] storage;

	/** Full constructor, capacity of the list */
	public AbstractMessageQueue(int initialSize)
	{
		storage = new AbstractMessageQueueLink[initialSize];

		// All links are created here and chained into the free list, so pushes do not allocate
		// until the capacity runs out.
		initFreeLinks(0, initialSize);
		nextFree = storage[0];
	}


	/** Copy constructor */
	public AbstractMessageQueue(AbstractMessageQueue toCopy)
	{
		// initialize capacity of the list
		this(toCopy.getCapacity());

		AbstractMessageQueueLink current = toCopy.head; 
		while(current != null)
		{
			// push duplicate of the element at the back
			pushBack(current.object);
			// get to the next element
			current = current.next;
		}
	}

	/** Destroys current queue, allowing all links to
	 * return back */
	private void destructor()
	{
		clear();

		MemorySupport.release(iterators);
		iterators = null;

		MemorySupport.release(quickIterator);
		quickIterator = null;
	}

	/**
	 * Create new link at the end of queue
	 * @param object
	 * @return added link
	 */
	public AbstractMessageQueueLink pushBack(AbstractMessage object)
	{
		// The link may come from enlarging storage; enlarging doubles the capacity.
		AbstractMessageQueueLink link = getNewLink( object);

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

		size++;

		return link;
	}

	/**
	 * Pops element from the back, and returns it
	 * @return
	 */
	public AbstractMessage popBack()
	{
		AbstractMessage result = null;
		if(tail != null)
		{
			result = tail.object;
			// unlink returns the link to the free list and clears its object, so the object has to
			// be read first.
			unlink(tail);
		}

		return result;
	}

	/**
	 * Push object into the front of list
	 * @param object
	 */
	public AbstractMessageQueueLink pushFront(AbstractMessage object)
	{
		AbstractMessageQueueLink link = getNewLink( object);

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

		size++;

		return link;
	}

	/** Take first element from queue */
	public AbstractMessage popFront()
	{
		AbstractMessage result = null;
		if(head != null)
		{
			result = head.object;
			unlink(head);
		}

		return result;
	}

	/** Unlinks existing element, this operation is high performance, link knows all
	 * by itself
	 */
	public void unlink(AbstractMessageQueueLink link)
	{
		// The link has to belong to this queue and still be active. If it is already on the free
		// list, the counts and links get corrupted.
		assert( getSize() > 0) : "list is empty";
		assert( link.owner == this) : "not my link";

		// fix links
		if(link.prev == null)
			head = link.next;
		else
			link.prev.next = link.next;

		if(link.next == null)
			tail = link.prev;
		else
			link.next.prev = link.prev;

		size--;

		// return current link into appropriate control list
		link.next = nextFree;
		link.object = null;
		nextFree = link;
	}

	/**
	 * Get size of the queue
	 * @return
	 */
	public int getSize()
	{
		return this.size;
	}


	/**
	 * Get capacity of the queue
	 * @return
	 */
	public int getCapacity()
	{
		return storage.length;
	}

	/**
	 * Get front element of the queue
	 * @return
	 */
	public AbstractMessage front()
	{
		return head != null ? head.object : null;
	}

	/**
	 * Get front link of the queue
	 * @return
	 */
	public AbstractMessageQueueLink frontLink()
	{
		return head;
	}

	/**
	 * Get back element
	 * @return
	 */
	public AbstractMessage back()
	{
		return tail != null ? tail.object : null;
	}

	/**
	 * get back link of the queue
	 * @return
	 */
	public AbstractMessageQueueLink backLink()
	{
		return tail;
	}

	/**
	 * Adds element after current link
	 * @param current
	 * @param object
	 * @return
	 */
	public AbstractMessageQueueLink insertAfter(AbstractMessageQueueLink current, AbstractMessage object)
	{
		assert ( current.owner == this ) : "not my link";

		AbstractMessageQueueLink link = getNewLink(object );
		link.prev = current;
		link.next = current.next;
		current.next = link;
		if ( link.next != null )
			link.next.prev = link;
		if ( current == tail )
		{
			tail = link;
		}

		size++;

		return link;
	}

	/** Inserts new element after the iterator's current link */
	public AbstractMessageQueueLink insertAfter(AbstractMessageQueueLinkIterator iter,
			AbstractMessage object)
	{
		assert ( ( iter.list == this ) ) : "not my iterator";
		assert ( iter.current != null ) : "invalid iterator";

		return insertAfter(iter.current, object);
	}

	/** Inserts new element before current link */
	public AbstractMessageQueueLink insertBefore(AbstractMessageQueueLink current, AbstractMessage object)
	{
		assert ( current.owner == this ) : "not my link";

		AbstractMessageQueueLink link = getNewLink(object);
		link.next = current;
		link.prev = current.prev;
		current.prev = link;
		if ( link.prev != null )
			link.prev.next = link;
		if ( current == head )
		{
			head = link;
		}

		size++;

		return link;
	}

	/** Inserts new element before the iterator's current link */
	public AbstractMessageQueueLink insertBefore(AbstractMessageQueueLinkIterator iter,
			AbstractMessage object)
	{
		assert ( ( iter.list == this ) ) : "not my iterator";
		assert ( iter.current != null ) : "invalid iterator";

		return insertBefore(iter.current, object);
	}

	/** Clears a queue  */
	public void clear()
	{
		while(getSize() > 0)
		{
			unlink(head);
		}
	}

	/** Returns a finished iterator to the pool, or frees the quick iterator */
	public void doneIterating(AbstractMessageQueueLinkIterator iter) {
		// Only pool iterators go back to the pool. The quick iterator is just marked free for the
		// next linkIterator call.
		if(iter != quickIterator)
		{
			iterators.recycle(iter);
		}
		else
		{
			quickIteratorInUse = false;
		}
	}

	/** Returns iterable interface */
	public GenericIterator<AbstractMessage> iterator()
	{
		return linkIterator();
	}

	/** Returns an iterator */
	public AbstractMessageQueueLinkIterator linkIterator()
	{
		AbstractMessageQueueLinkIterator iterator;
		if(quickIteratorInUse == false)
		{
			quickIteratorInUse = true;
			// The same queue is both the list and the listener, so hasNext returning false hands
			// the iterator back automatically.
			iterator = quickIterator.set(this,this, head, true);
		}
		else
			iterator = iterators.get().set(this,this, head, true);

		return iterator;
	}

	/** Returns reverse iterator */
	public GenericIterator<AbstractMessage> reverseIterator()
	{
		return reverseLinkIterator();
	}

	/** Reverse link iterator */
	public AbstractMessageQueueLinkIterator reverseLinkIterator()
	{
		AbstractMessageQueueLinkIterator iterator;
		if(quickIteratorInUse == false)
		{
			quickIteratorInUse = true;
			iterator = quickIterator.set(this,this, tail, false);
		}
		else
			iterator = iterators.get().set(this,this,tail, false);
		return iterator;
	}

	/** Allocates new links for storage */
	private void initFreeLinks(int offset, int count)
	{
		for(int j = 0; j < count; j++)
		{
			AbstractMessageQueueLink link = new AbstractMessageQueueLink();
			link.owner = this;
			// Each new link is chained to the one before it. The last new link keeps next as null,
			// which ends the free list.
			if(j > 0)
				storage[j - 1 + offset].next = link;

			storage[offset + j] = link;
		}
	}

	/** Retrieves link from caches or allocates new one if required */
	private AbstractMessageQueueLink getNewLink(AbstractMessage object)
	{
		// A queue made with capacity 0 would fail here, because doubling 0 leaves no new links.
		if(nextFree == null)
		{
			// out of free links: double the storage
			int capacity = getCapacity();
			enlargeCapacity(capacity * 2);

			// The newly added links begin exactly at the old capacity.
			nextFree = storage[capacity];
		}

		AbstractMessageQueueLink link = nextFree;

		nextFree = nextFree.next;

		link.prev = null;
		link.next = null;
		link.object = object;

		return link;
	}

	private void enlargeCapacity(int capacity)
	{
		AbstractMessageQueueLink[] oldStorage = storage;
		storage = new AbstractMessageQueueLink[capacity];
		// Existing links are carried over by reference, so active links and iterators stay valid.
		System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
		initFreeLinks(oldStorage.length, capacity - oldStorage.length);

		MemorySupport.release(oldStorage);
	}
}
