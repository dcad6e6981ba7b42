/*
 * A doubly linked list of purchase results whose nodes come from a preallocated array and are
 * reused through a free chain threaded by each node's next field. Every insert takes a node from
 * that chain through getNewLink. When the chain is empty, the array is doubled. unlink splices a
 * node out, clears its object and pushes it back onto the chain. Iteration hands out the single
 * quick iterator first and pooled iterators while it is busy, and each must be given back through
 * doneIterating.
 */
package com.norrolio.runtime;

import LorlaTro.events.PurchaseDoneEventHandler;

import com.norrolio.support.MemorySupport;

public class PurchaseResultList extends RefCount implements PurchaseResultListBase
{	
	/**
	 * Reused for the first iteration in progress; quickIteratorInUse records that it is handed
	 * out, so a second overlapping iteration draws from the pool instead.
	 */
	private PurchaseResultLinkIterator quickIterator = new PurchaseResultLinkIterator();
	private boolean quickIteratorInUse = false;
	
	private PurchaseResultLinkIteratorPool iterators = new PurchaseResultLinkIteratorPool(1, 10);
	public PurchaseResultLink head = null;
	public PurchaseResultLink tail = null;
	private int size = 0;
	/**
	 * Holds every link this list has allocated, whether in the list or on the free chain; its
	 * length is the capacity.
	 */
	private PurchaseResultLink[] storage;
	/**
	 * Top of the free chain, linked through next only; null means every link in storage is in use.
	 */
	public com.norrolio.runtime.PurchaseResultLink nextFree;

	public PurchaseResultList(int capacity)
	{
		storage = new PurchaseResultLink[capacity];
		
		// Chains storage[0] through storage[capacity-1] so the first inserts need no allocation.
		initFreeLinks(0, capacity);
		nextFree = storage[0];
	}
	
	/**
	 * Copies element order and capacity into fresh links; the same element references are stored,
	 * not copies of the elements.
	 */
	public PurchaseResultList(PurchaseResultList toCopy)
	{
		this(toCopy.getCapacity());
		PurchaseResultLink current = toCopy.head;
		while(current != null)
		{
			pushBack(current.object);
			current = current.next;
		}
		
	}
	
	@SuppressWarnings("unused")
	private void destructor()
	{
		// Returns every link to the free chain before the iterators are released.
		clear();
		
		MemorySupport.release(iterators);
		iterators = null;
		
		MemorySupport.release(quickIterator);
		quickIterator = null;
	}
	
	public PurchaseResultLink pushBack(PurchaseDoneEventHandler.PurchaseResult object)
	{
		// The free-chain link comes back with prev and next already null, so only the neighbours
		// need wiring.
		PurchaseResultLink link = getNewLink(object);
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
		++size;
		return link;
	}
	
	public PurchaseDoneEventHandler.PurchaseResult popBack()
	{
		PurchaseDoneEventHandler.PurchaseResult result = null;
		
		if(tail != null)
		{
			result = tail.object;
			unlink(tail);
		}
		
		return result;
	}
	
	public PurchaseResultLink pushFront(PurchaseDoneEventHandler.PurchaseResult object)
	{
		PurchaseResultLink link = getNewLink(object);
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

		++size;
		return link;
	}
	
	public PurchaseDoneEventHandler.PurchaseResult popFront()
	{
		PurchaseDoneEventHandler.PurchaseResult result = null;
		
		if(head != null)
		{
			result = head.object;
			unlink(head);
		}
		
		return result;
	}

	/**
	 * Precondition: link is currently in this list, since its neighbours are trusted to be list
	 * nodes; the asserts are only checked when assertions are enabled.
	 */
	public void unlink(PurchaseResultLink link)
	{
		assert(getSize() > 0) : "list is empty";
		assert(link.owner == this) : "not my link";
		
		if(link.prev == null)
		{
			head = link.next;
		}
		else
		{
			link.prev.next = link.next;
		}

		if(link.next == null)
		{
			tail = link.prev;
		}
		else
		{
			link.next.prev = link.prev;
		}

		--size;
		// The freed link becomes the new top of the free chain; prev is left stale because
		// getNewLink resets it on reuse.
		link.next = nextFree;
		// Drops the element reference so a freed link does not keep the object reachable.
		link.object = null;
		nextFree = link;
	}

	public int getSize()
	{
		return size;
	}
	
	public int getCapacity()
	{
		return storage.length;
	}

	public PurchaseDoneEventHandler.PurchaseResult front()
	{
		return head != null ? head.object : null;
	}
	
	public PurchaseResultLink frontLink()
	{
		return head;
	}
	
	public PurchaseDoneEventHandler.PurchaseResult back()
	{
		return tail != null ? tail.object : null;
	}
	
	public PurchaseResultLink backLink()
	{
		return tail;
	}

	/**
	 * Example: for list A,B, insertAfter(B, C) sets C.prev to B and C.next to null, then moves
	 * tail to C.
	 */
	public PurchaseResultLink insertAfter(PurchaseResultLink current, PurchaseDoneEventHandler.PurchaseResult object)
	{
		assert(current.owner == this) : "not my link";
		
		PurchaseResultLink link = getNewLink(object);
		
		link.prev = current;
		link.next = current.next;
		current.next = link;
		if(link.next != null)
		{
			link.next.prev = link;
		}
		if(current == tail)
		{
			tail = link;
		}
		++size;
		
		return link;
	}
	
	public PurchaseResultLink insertAfter(PurchaseResultLinkIterator iter, PurchaseDoneEventHandler.PurchaseResult object)
	{
		assert(iter.list == this) : "not my iterator";
		assert(iter.current != null) : "invalid iterator";
		return insertAfter(iter.current, object);
	}

	public PurchaseResultLink insertBefore(PurchaseResultLink current, PurchaseDoneEventHandler.PurchaseResult object)
	{
		assert(current.owner == this) : "not my link";

		PurchaseResultLink link = getNewLink(object);

		link.next = current;
		link.prev = current.prev;
		current.prev = link;
		if(link.prev != null)
		{
			link.prev.next = link;
		}
		if(current == head)
		{
			head = link;
		}
		++size;

		return link;
	}
	
	public PurchaseResultLink insertBefore(PurchaseResultLinkIterator iter, PurchaseDoneEventHandler.PurchaseResult object)
	{
		assert(iter.list == this) : "not my iterator";
		assert(iter.current != null) : "invalid iterator";
		return insertBefore(iter.current, object);
	}
	
	/**
	 * Unlinks from the head each time, so links return to the free chain in list order and the
	 * last one freed ends up on top.
	 */
	public void clear()
	{
		while(getSize() > 0)
		{
			unlink(head);
		}
	}
	
	/**
	 * Matched by identity: the quick iterator is only marked free again, while any other iterator
	 * goes back to the pool.
	 */
	public void doneIterating(PurchaseResultLinkIterator iter)
	{
		if(iter != quickIterator)
		{
			iterators.recycle(iter);
		}
		else
		{
			quickIteratorInUse = false;
		}
	}

	public GenericIterator<PurchaseDoneEventHandler.PurchaseResult> iterator()
	{
		return linkIterator();
	}
	
	public PurchaseResultLinkIterator linkIterator() {
		PurchaseResultLinkIterator iterator;
		if(!quickIteratorInUse)
		{
			quickIteratorInUse = true;
			// Starts the walk at head; the reverse variant starts at tail and passes false for the
			// last argument.
			iterator = quickIterator.set(this, this, head, true);
		}
		else
		{
			iterator = iterators.get().set(this, this, head, true);
		}

		return iterator;
	}
	
	public GenericIterator<PurchaseDoneEventHandler.PurchaseResult> reverseIterator()
	{
		return reverseLinkIterator();
	}
	
	public PurchaseResultLinkIterator reverseLinkIterator() {
		PurchaseResultLinkIterator iterator;
		if(!quickIteratorInUse)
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
	 * Creates length links at storage[startIndex] onward, each one's next pointing to the
	 * following one and the last left null. Example: startIndex 4, length 4 gives
	 * storage[4]→[5]→[6]→[7]→null.
	 */
	private void initFreeLinks(int startIndex, int length)
	{
		for(int i = 0; i < length; ++i)
		{
			PurchaseResultLink link = new PurchaseResultLink();
			link.owner = this;
			if(i > 0)//dont try to ref next before it is available
			{
				// The link at index i-1 already exists, so only from the second new link on can it
				// be pointed forward.
				storage[i - 1 + startIndex].next = link;
			}

			storage[startIndex + i] = link;
		}
	}

	private PurchaseResultLink getNewLink(PurchaseDoneEventHandler.PurchaseResult object)
	{
		// Example: capacity 4 with all four links in use grows to 8, and the free chain then
		// starts at storage[4], the first new link.
		if(nextFree == null)
		{
			int oldCapacity = getCapacity();
			enlargeCapacity(oldCapacity * 2);
			nextFree = storage[oldCapacity];
		}

		PurchaseResultLink link = nextFree;

		// Pops the top link off the free chain.
		nextFree = nextFree.next;

		link.prev = null;
		link.next = null;

		link.object = object;

		return link;
	}

	private void enlargeCapacity(int newCapacity)
	{
		PurchaseResultLink[] oldStorage = storage;

		storage = new PurchaseResultLink[newCapacity];
		// Copies the old link references, so links already in the list keep their identity; only
		// the added slots get new links.
		System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);

		initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);

		MemorySupport.release(oldStorage);
	}
}
