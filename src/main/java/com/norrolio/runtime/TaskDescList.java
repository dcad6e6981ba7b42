/*
 * Keeps TaskDesc entries in a doubly linked list whose link nodes are preallocated in a growable
 * storage array and reused rather than created for each insertion. Unused links form a singly
 * linked free chain through their next field, starting at nextFree. getNewLink takes links from
 * that chain and unlink pushes them back, so the storage length is the number of links available,
 * not the entry count. When the chain runs dry, the storage doubles and the new links are chained
 * in. Iteration hands out one reusable iterator first and pooled ones while it is busy, and
 * callers return them through doneIterating.
 */
package com.norrolio.runtime;

import LorlaTro.events.TimerEventHandler.TaskDesc;

import com.norrolio.support.MemorySupport;

public class TaskDescList extends RefCount implements TaskDescListBase
{
	/**
	 * Handed out by the first iterator request and reused whenever doneIterating has released it,
	 * so a single loop at a time never touches the pool.
	 */
	private TaskDescLinkIterator quickIterator = new TaskDescLinkIterator();
	
	private boolean quickIteratorInUse = false;
	
	/**
	 * Supplies iterators only while quickIterator is taken.
	 */
	private TaskDescLinkIteratorPool iterators = new TaskDescLinkIteratorPool(1, 10);

	public TaskDescLink head = null;

	public TaskDescLink tail = null;
	
	private int size = 0;

	private TaskDescLink[] storage;

	/**
	 * Head of the free chain of unused links; null means every link in storage is in use.
	 */
	public TaskDescLink nextFree;

	public TaskDescList(int capacity)
	{
		this.storage = new TaskDescLink[capacity];
		// Chains all new links so the free list runs from storage[0] to storage[capacity-1].
		this.initFreeLinks(0, capacity);
		this.nextFree = this.storage[0];
	}

	public TaskDescList(TaskDescList toCopy)
	{
		// Uses the same capacity and pushes each object in order, so the copy gets its own links
		// but refers to the same TaskDesc objects.
		this(toCopy.getCapacity());
		for(TaskDescLink current = toCopy.head; current != null; current = current.next)
		{
			pushBack(current.object);
		}
	}
	
	private void destructor()
	{
		// Clearing returns every link to the free chain before the iterators are released.
		clear();
		MemorySupport.release(this.iterators);
		this.iterators = null;
		MemorySupport.release(this.quickIterator);
		this.quickIterator = null;
	}

	public TaskDescLink pushBack(TaskDesc object)
	{
		TaskDescLink link = getNewLink(object);
		if(this.head == null)
		{
			this.head = link;
			this.tail = link;
		}
		else
		{
			this.tail.next = link;
			link.prev = this.tail;
			this.tail = link;
		}
		this.size += 1;
		return link;
	}

	public TaskDesc popBack()
	{
		TaskDesc result = null;
		if(this.tail != null)
		{
			result = this.tail.object;
			unlink(this.tail);
		}
		return result;
	}

	public TaskDescLink pushFront(TaskDesc object)
	{
		TaskDescLink link = getNewLink(object);
		if(this.head == null)
		{
			this.head = link;
			this.tail = link;
		}
		else
		{
			this.head.prev = link;
			link.next = head;
			this.head = link; 
		}
		this.size += 1;
		return link;
	}

	public TaskDesc popFront()
	{
		TaskDesc result = null;
		if(this.head != null)
		{
			result = this.head.object;
			unlink(this.head);
		}
		return result;
	}
	
	/**
	 * Splices the link out, moving head or tail when the link was at an end, then pushes it onto
	 * the free chain. Its object is nulled so the list no longer refers to the TaskDesc; prev is
	 * left stale and is reset by getNewLink on reuse.
	 */
	public void unlink(TaskDescLink link)
	{
		assert getSize() > 0 : "list is empty";
		assert link.owner == this : "not my link";
		if(link.prev == null)
		{
			this.head = link.next;
		}
		else
		{
			link.prev.next = link.next;
		}
		if(link.next == null)
		{
			this.tail = link.prev;
		}
		else
		{
			link.next.prev = link.prev;
		}
		this.size -= 1;
		link.next = this.nextFree;
		link.object = null;
		this.nextFree = link;
	}

	public int getSize()
	{
		return this.size;
	}
	
	public int getCapacity()
	{
		return this.storage.length;
	}

	public TaskDesc front()
	{
		return this.head != null ? this.head.object : null;
	}

	public TaskDescLink frontLink()
	{
		return this.head;
	}

	public TaskDesc back()
	{
		return this.tail != null ? this.tail.object : null;
	}

	public TaskDescLink backLink()
	{
		return this.tail;
	}

	/**
	 * Example: in A<->B, insertAfter(A, X) gives A<->X<->B; when current is the tail, X has no
	 * next and becomes the new tail.
	 */
	public TaskDescLink insertAfter(TaskDescLink current, TaskDesc object)
	{
		assert current.owner == this : "not my link";

		TaskDescLink link = getNewLink(object);
		link.prev = current;
		link.next = current.next;
		current.next = link;
		if(link.next != null)
		{
			link.next.prev = link;
		}
		if(current == this.tail)
		{
			this.tail = link;
		}
		this.size += 1;
		return link;
	}

	public TaskDescLink insertAfter(TaskDescLinkIterator iter, TaskDesc object)
	{
		assert iter.list == this : "not my iterator";
		assert iter.current != null : "invalid iterator";

		return insertAfter(iter.current, object);
	}

	/**
	 * Mirror of insertAfter: in A<->B, insertBefore(B, X) gives A<->X<->B, and inserting before
	 * the head makes X the head.
	 */
	public TaskDescLink insertBefore(TaskDescLink current, TaskDesc object)
	{
		assert current.owner == this : "not my link";

		TaskDescLink link = getNewLink(object);
		link.next = current;
		link.prev = current.prev;
		current.prev = link;
		if(link.prev != null)
		{
			link.prev.next = link;
		}
		if(current == this.head)
		{
			this.head = link;
		}
		this.size += 1;
		return link;
	}

	public TaskDescLink insertBefore(TaskDescLinkIterator iter, TaskDesc object)
	{
		assert iter.list == this : "not my iterator";
		assert iter.current != null : "invalid iterator";

		return insertBefore(iter.current, object);
	}

	/**
	 * Each unlink of the head returns one link to the free chain, so size reaches zero after size
	 * rounds.
	 */
	public void clear()
	{
		while(getSize() > 0)
		{
			unlink(this.head);
		}
	}
	
	/**
	 * Pooled iterators go back to the pool; the quick iterator is only marked free so the next
	 * request can hand it out again.
	 */
	public void doneIterating(TaskDescLinkIterator iter)
	{
		if(iter != this.quickIterator)
		{
			iterators.recycle(iter);
		}
		else
		{
			quickIteratorInUse = false;
		}
	}
	
	@Override
	public GenericIterator<TaskDesc> iterator()
	{
		return linkIterator();
	}
	
	@Override
	public TaskDescLinkIterator linkIterator()
	{
		TaskDescLinkIterator iterator;
		// Example: a nested loop gets the quick iterator for the outer loop and a pooled one for
		// the inner loop.
		if(!quickIteratorInUse)
		{
			quickIteratorInUse = true;
			iterator = quickIterator.set(this, this, this.head, true);
		}
		else
		{
			iterator = iterators.get().set(this, this, this.head, true);
		}
		return iterator;
	}

	@Override
	public GenericIterator<TaskDesc> reverseIterator()
	{
		return reverseLinkIterator();	
	}
	
	@Override
	public TaskDescLinkIterator reverseLinkIterator()
	{
		TaskDescLinkIterator iterator;
		if(!quickIteratorInUse)
		{
			quickIteratorInUse = true;
			iterator = quickIterator.set(this, this, this.tail, false);
		}
		else
		{
			iterator = iterators.get().set(this, this, this.tail, false);
		}
		return iterator;
	}

	/**
	 * Creates length links owned by this list at storage[startIndex..] and links each to the next
	 * one; the last link's next stays null, which ends the free chain.
	 */
	private void initFreeLinks(int startIndex, int length)
	{
		for(int i = 0; i < length; i += 1)
		{
			TaskDescLink link = new TaskDescLink();
			link.owner = this;
			if(i > 0)
			{
				this.storage[(i-1) + startIndex].next = link;
			}
			this.storage[startIndex + i] = link;
		}
	}

	/**
	 * Example: with capacity 4 all in use, capacity becomes 8 and nextFree starts at storage[4],
	 * the first new link. Prev and next are cleared because a recycled link still holds its old
	 * pointers.
	 */
	private TaskDescLink getNewLink(TaskDesc object)
	{
		if(this.nextFree == null)
		{
			int oldCapacity = getCapacity();
			enlargeCapacity(oldCapacity * 2);
			nextFree = this.storage[oldCapacity];
		}

		TaskDescLink link = this.nextFree;
		this.nextFree = this.nextFree.next;
		link.prev = null;
		link.next = null;
		link.object = object;
		return link;
	}

	private void enlargeCapacity(int newCapacity)
	{
		TaskDescLink[] oldStorage = this.storage;
		this.storage = new TaskDescLink[newCapacity];
		// Existing links are copied by reference, so live entries and their neighbours stay valid.
		System.arraycopy(oldStorage, 0, this.storage, 0, oldStorage.length);
		initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
		MemorySupport.release(oldStorage);
	}
}
