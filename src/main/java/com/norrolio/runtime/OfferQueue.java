/*
 * Keeps Offer values in a doubly linked list whose links are made ahead of time in an array and
 * reused through a free chain linked by next, so pushing and removing create no new links until
 * that chain runs out. getNewLink takes the first free link; when none is left it doubles the
 * array and builds links for the new half. unlink splices a link out, clears its object and puts
 * it back on the chain. Iterators come first from one built-in iterator, then from a pool, and go
 * back through doneIterating, which an iterator calls itself once hasNext finds no more links.
 */
package com.norrolio.runtime;

import LorlaTro.events.OfferReceivedEventHandler.Offer;

import com.norrolio.support.MemorySupport;

public class OfferQueue extends RefCount implements OfferQueueBase
{
	/**
	 * Given out by the first iterator request; quickIteratorInUse marks it taken, so a second
	 * iteration running at the same time gets a pooled one.
	 */
	private OfferQueueLinkIterator quickIterator = new OfferQueueLinkIterator();
	private boolean quickIteratorInUse = false;
	/**
	 * Supplies iterators while quickIterator is busy; the pool starts with one cached iterator and
	 * keeps up to eleven, releasing any beyond that.
	 */
	private OfferQueueLinkIteratorPool iterators = new OfferQueueLinkIteratorPool(1, 10);
	public OfferQueueLink head = null;
	public OfferQueueLink tail = null;
	private int size = 0;
	/**
	 * Holds every link made for this queue, whether in the list or on the free chain; its length
	 * is what getCapacity reports.
	 */
	private OfferQueueLink[] storage;
	/**
	 * First link of the free chain, linked through next; null means every link in storage is in
	 * use.
	 */
	public OfferQueueLink nextFree;
	
	/**
	 * Clears the list first so every link goes back to the free chain, then releases the iterator
	 * pool and the built-in iterator.
	 */
	@SuppressWarnings("unused")
	private void destructor()
	{
		clear();
		MemorySupport.release(iterators);
		iterators = null;
		MemorySupport.release(quickIterator);
		quickIterator = null;
	}

	/**
	 * Builds capacity links chained in index order, e.g. capacity 4 gives storage[0] to storage[3]
	 * with the last next null, and starts the free chain at the first.
	 */
	public OfferQueue(int capacity)
	{
		storage = new OfferQueueLink[capacity];
		initFreeLinks(0, capacity);
		nextFree = storage[0];
	}
	/**
	 * Starts at the same capacity and appends the offers of toCopy from head to tail, so order and
	 * Offer references are kept but every link is new.
	 */
	public OfferQueue(OfferQueue toCopy)
	{
		this(toCopy.getCapacity());
		for (OfferQueueLink current = toCopy.head; current != null; current = current.next)
			pushBack(current.object);
	}
	
	/**
	 * Returns the link so a caller can later unlink it or insert next to it.
	 */
	@Override
	public OfferQueueLink pushBack(Offer object)
	{
		OfferQueueLink link = getNewLink(object);
		if (head == null)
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
	
	public Offer popBack()
	{
		Offer result = null;
		if (tail != null)
		{
			result = tail.object;
			unlink(tail);
		}
		return result;
	}

	public OfferQueueLink pushFront(Offer object)
	{
		OfferQueueLink link = getNewLink(object);
		if (head == null)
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

	public Offer popFront()
	{
		Offer result = null;
		if (head != null)
		{
			result = head.object;
			unlink(head);
		}
		return result;
	}
	
	/**
	 * The link must currently be in this list; the asserts check only that the list is not empty
	 * and that this queue owns the link. Its prev is left stale here and cleared when getNewLink
	 * reuses it.
	 */
	@Override
	public void unlink(OfferQueueLink link)
	{
		assert getSize() > 0 : "list is empty";
		assert link.owner == this : "not my link";
		if (link.prev == null)
			head = link.next;
		else
			link.prev.next = link.next;
		if (link.next == null)
			tail = link.prev;
		else
			link.next.prev = link.prev;
		size--;
		link.next = nextFree;
		link.object = null;
		nextFree = link;
	}
	
	@Override
	public int getSize()
	{
		return size;
	}
	
	public int getCapacity()
	{
		return storage.length;
	}
	
	public Offer front()
	{
		return head != null ? head.object : null;
	}

	public OfferQueueLink frontLink()
	{
		return head;
	}

	public Offer back()
	{
		return tail != null ? tail.object : null;
	}

	public OfferQueueLink backLink()
	{
		return tail;
	}
	
	/**
	 * When current is the tail the new link becomes the tail; otherwise the old successor's prev
	 * is pointed back at the new link.
	 */
	public OfferQueueLink insertAfter(OfferQueueLink current, Offer object)
	{
		assert current.owner == this : "not my link";
		OfferQueueLink link = getNewLink(object);
		link.prev = current;
		link.next = current.next;
		current.next = link;
		if (link.next != null)
			link.next.prev = link;
		if (current == tail)
			tail = link;
		size++;
		return link;
	}
	
	public OfferQueueLink insertAfter(OfferQueueLinkIterator iter, Offer object)
	{
		assert iter.list == this : "not my iterator";
		assert iter.current != null : "invalid iterator";
		return insertAfter(iter.current, object);
	}
	
	/**
	 * Mirror of insertAfter: the new link becomes head when current was head, otherwise the old
	 * predecessor's next points to it.
	 */
	public OfferQueueLink insertBefore(OfferQueueLink current, Offer object)
	{
		assert current.owner == this : "not my link";
		OfferQueueLink link = getNewLink(object);
		link.next = current;
		link.prev = current.prev;
		current.prev = link;
		if (link.prev != null)
			link.prev.next = link;
		if (current == head)
			head = link;
		size++;
		return link;
	}
	
	public OfferQueueLink insertBefore(OfferQueueLinkIterator iter, Offer object)
	{
		assert iter.list == this : "not my iterator";
		assert iter.current != null : "invalid iterator";
		return insertBefore(iter.current, object);
	}
	
	/**
	 * Each link goes back to the free chain, so capacity and storage stay the same.
	 */
	public void clear()
	{
		while (getSize() > 0)
			unlink(head);
	}
	
	@Override
	public void doneIterating(OfferQueueLinkIterator iter)
	{
		if (iter != quickIterator)
			iterators.recycle(iter);
		else
			quickIteratorInUse = false;
	}
	
	@Override
	public GenericIterator<Offer> iterator()
	{
		return linkIterator();
	}
	
	@Override
	public OfferQueueLinkIterator linkIterator()
	{
		OfferQueueLinkIterator iterator;
		if (!quickIteratorInUse)
		{
			quickIteratorInUse = true;
			iterator = quickIterator.set(this, this, head, true);
		}
		else
			iterator = iterators.get().set(this, this, head, true);
		return iterator;
	}
	
	@Override
	public GenericIterator<Offer> reverseIterator()
	{
		return reverseLinkIterator();
	}
	
	@Override
	public OfferQueueLinkIterator reverseLinkIterator()
	{
		OfferQueueLinkIterator iterator;
		if (!quickIteratorInUse)
		{
			quickIteratorInUse = true;
			iterator = quickIterator.set(this, this, tail, false);
		}
		else
			iterator = iterators.get().set(this, this, tail, false);
		return iterator;
	}
	
	/**
	 * Makes length links owned by this queue in storage[startIndex] onward and chains each to the
	 * next one; the last keeps next null, which ends the free chain.
	 */
	private void initFreeLinks(int startIndex, int length)
	{
		for (int i = 0; i < length; i++)
		{
			OfferQueueLink link = new OfferQueueLink();
			link.owner = this;
			if (i > 0)
				storage[i - 1 + startIndex].next = link;
			storage[startIndex + i] = link;
		}
	}
	
	/**
	 * On an empty chain with capacity 4 this grows storage to 8 and resumes at storage[4]. prev
	 * and next are cleared because reused links still carry old pointers.
	 */
	private OfferQueueLink getNewLink(Offer object)
	{
		if (nextFree == null)
		{
			int oldCapacity = getCapacity();
			enlargeCapacity(oldCapacity * 2);
			nextFree = storage[oldCapacity];
		}
		OfferQueueLink link = nextFree;
		nextFree = nextFree.next;
		link.prev = null;
		link.next = null;
		link.object = object;
		return link;
	}
	
	/**
	 * Copies the existing link references, so links already in the list keep their identity. New
	 * links are not joined to the free chain here, and getNewLink points nextFree at them
	 * afterwards.
	 */
	private void enlargeCapacity(int newCapacity)
	{
		OfferQueueLink[] oldStorage = storage;
		storage = new OfferQueueLink[newCapacity];
		System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
		initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
		MemorySupport.release(oldStorage);
	}

}
