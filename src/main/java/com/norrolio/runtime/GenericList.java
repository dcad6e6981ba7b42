/*
 * Doubly linked list whose nodes are preallocated in a storage array and recycled through a free
 * chain threaded by next, so pushes and unlinks allocate nothing until capacity runs out.
 * getNewLink takes the chain's head and doubles the array when the chain is empty; unlink puts the
 * removed node back at the chain's head. Iterators come from one reusable quickIterator or, while
 * it is busy, from a pool, and each goes back through doneIterating. GenericCopyOnWrite uses the
 * inherited refCount to share one list among its iterators.
 */
package com.norrolio.runtime;

import com.norrolio.support.MemorySupport;
import com.norrolio.support.ReifySupport;

class GenericList<E> extends RefCount implements GenericListBase<E> {

	// all storage goes in here
	private GenericLink<E>[] storage;
	
	// first element
	public GenericLink<E> head = null;

	// last element
	public GenericLink<E> tail = null;
	
	// capture the size so it is instantly accessible
	private int size = 0;

	// next free link that can be used for insertion
	public GenericLink<E> nextFree;
	
	/**
	 * Handed out while free, so a single iteration takes nothing from the pool; quickIteratorInUse
	 * keeps it marked busy until doneIterating.
	 */
	private LinkIterator<E> quickIterator = new LinkIterator<E>();
	
	private boolean quickIteratorInUse = false;
	
	private GenericPool<LinkIterator<E>> iterators = new GenericPool<LinkIterator<E>>(1, 10);
	
	/**
	 * Capacity must be at least one, since storage[0] becomes the first free link.
	 */
	public GenericList(final int capacity) {
		storage = ReifySupport.<GenericLink<E>>newArray(capacity);
		
		initFreeLinks(0, capacity);
		
		nextFree = storage[0];
	}
	
	/**
	 * Copies values in order into fresh links of the same capacity; no link is shared with toCopy.
	 */
	public GenericList(GenericList<E> toCopy) {
		this(toCopy.getCapacity());
		for (GenericLink<E> current = toCopy.head; current != null; current = current.next) {
			pushBack(current.object);
		}
	}
	
	private void destructor() {
		clear();
		MemorySupport.release(iterators);
		iterators = null;
		MemorySupport.release(quickIterator);
		quickIterator = null;
	}

	public GenericLink<E> pushBack(E object) {
		final GenericLink<E> link = getNewLink(object);
		if (head == null) {
			// first item
			head = link;
			tail = link;
		} else {
			// add to end
			tail.next = link;
			link.prev = tail;
			tail = link;
		}
		++size;
		return link;
	}
	
	public E popBack() {
		E result = null;
		if (tail != null) {
			result = tail.object;
			unlink(tail);
		}
		return result;
	}
	
	public GenericLink<E> pushFront(E object) {
		final GenericLink<E> link = getNewLink(object);
		if (head == null) {
			// first item
			head = link;
			tail = link;
		} else {
			// add to front
			head.prev = link;
			link.next = head;
			head = link;
		}
		++size;
		return link;
	}
	
	public E popFront() {
		E result = null;
		if (head != null) {
			result = head.object;
			unlink(head);
		}
		return result;
	}

	/**
	 * The node keeps its owner and joins the free chain, so a reference a caller still holds may
	 * later carry another element. prev is left as it was here, and getNewLink resets it.
	 */
	public void unlink(final GenericLink<E> link) {
		assert(getSize() > 0): "list is empty";
		assert(link.owner == this): "not my link";
		if (link.prev == null) {
			// it's the first item
			head = link.next;
		} else {
			link.prev.next = link.next;
		}
		if (link.next == null) {
			// it's the last item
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
	
	public E front() {
		return (head != null) ? head.object : null;
	}

	public GenericLink<E> frontLink() {
		return head;
	}
	
	public E back() {
		return (tail != null) ? tail.object : null;
	}

	public GenericLink<E> backLink() {
		return tail;
	}
	
	/**
	 * Only tail needs fixing here, because the new link always follows current and so never
	 * becomes head.
	 */
	public GenericLink<E> insertAfter(GenericLink<E> current, E object) {
		assert(current.owner == this): "not my link"; 
		final GenericLink<E> link = getNewLink(object);
		link.prev = current;
		link.next = current.next;
		current.next = link;
		if (link.next != null) {
			link.next.prev = link;
		}
		if (current == tail) {
			tail = link;
		}
		++size;
		return link;
	}
	
	public GenericLink<E> insertAfter(LinkIterator<E> iter, E object) {
		assert(iter.list == this): "not my iterator";
		assert(iter.current != null): "invalid iterator";
		return insertAfter(iter.current, object);
	}
	
	public GenericLink<E> insertBefore(GenericLink<E> current, E object) {
		assert(current.owner == this): "not my link";
		final GenericLink<E> link = getNewLink(object);
		link.next = current;
		link.prev = current.prev;
		current.prev = link;
		if (link.prev != null) {
			link.prev.next = link;
		}
		if (current == head) {
			head = link;
		}
		++size;
		return link;
	}
	
	public GenericLink<E> insertBefore(LinkIterator<E> iter, E object) {
		assert(iter.list == this): "not my iterator";
		assert(iter.current != null): "invalid iterator";
		return insertBefore(iter.current, object);
	}
	
	/**
	 * Unlinking head repeatedly returns every node to the free chain, last element first, and
	 * nulls each object.
	 */
	public void clear() {
		while (getSize() > 0) {
			unlink(head);
		}
	}

	/**
	 * Without this call the quick iterator stays marked busy, so later iterations draw from the
	 * pool.
	 */
	public void doneIterating(LinkIterator<E> iter) {
		// internal
		if (iter != quickIterator) {
			iterators.recycle(iter);
		} else {
			quickIteratorInUse = false;
		}
	}
	
	public GenericIterator<E> iterator() {
		return linkIterator();
	}
	
	public LinkIterator<E> linkIterator() {
		if (!quickIteratorInUse) {
			quickIteratorInUse = true;
			return quickIterator.set(this, this, head, true);
		} else {
			return iterators.get().set(this, this, head, true);
		}
	}

	public GenericIterator<E> reverseIterator() {
		return reverseLinkIterator();
	}

	/**
	 * Same as linkIterator but starting from tail and passing false instead of true.
	 */
	public LinkIterator<E> reverseLinkIterator() {
		if (!quickIteratorInUse) {
			quickIteratorInUse = true;
			return quickIterator.set(this, this, tail, false);
		} else {
			return iterators.get().set(this, this, tail, false);
		}
	}
	
	/**
	 * Creates length links owned by this list at storage[startIndex] onward, chaining each to the
	 * next so they form one free run; the last link's next is not set here.
	 */
	private void initFreeLinks(final int startIndex, final int length) {
		for (int i = 0; i < length; ++i) {
			final GenericLink<E> link = ReifySupport.newObject();
			link.owner = this;
			if (i > 0) {
				storage[i - 1 + startIndex].next = link;
			}
			storage[startIndex + i] = link;
		}
	}
	
	/**
	 * Example: a capacity of 4 with all links used doubles to 8, and the chain restarts at
	 * storage[4]. Resetting prev and next clears what unlink left behind.
	 */
	private GenericLink<E> getNewLink(E object) {
		if (nextFree == null) {
			final int oldCapacity = getCapacity();
			enlargeCapacity(oldCapacity * 2);
			nextFree = storage[oldCapacity];
		}
		final GenericLink<E> link = nextFree;
		nextFree = nextFree.next;
		link.prev = null;
		link.next = null;
		link.object = object;
		return link;
	}
	
	private void enlargeCapacity(final int newCapacity) {
		final GenericLink<E>[] oldStorage = storage;
		storage = ReifySupport.<GenericLink <E>>newArray(newCapacity);
		// Existing links stay the same objects, so links held by the list and by callers remain
		// valid after growth.
		System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);
		initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);
		MemorySupport.release(oldStorage);
	}
}
