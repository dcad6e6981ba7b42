package com.norrolio.runtime;

import LorlaTro.events.SocialLoginDoneEventHandler.SocialLoginDoneResult;

import com.norrolio.support.MemorySupport;

/**
 * Doubly linked list whose links come from a preallocated free list held in storage, so
 * steady-state inserts and removals allocate nothing. Links are reused in place; a link handed out
 * by pushBack or insertAfter becomes invalid once unlinked.
 */
public class SocialLoginDoneResultList extends RefCount implements SocialLoginDoneResultListBase {
	private SocialLoginDoneResultLinkIterator quickIterator = new SocialLoginDoneResultLinkIterator();
	private boolean quickIteratorInUse = false;
	/**
	 * Extra iterators are pooled for nested or overlapping iterations, after the single quick
	 * iterator is taken.
	 */
	private SocialLoginDoneResultLinkIteratorPool iterators = new SocialLoginDoneResultLinkIteratorPool(1, 10);
	public SocialLoginDoneResultLink head = null;
	public SocialLoginDoneResultLink tail = null;
	private int size = 0;
	private SocialLoginDoneResultLink[] storage;

	/**
	 * Head of the singly linked free list, chained through the link's next field; null means every
	 * link in storage is in use.
	 */
	public SocialLoginDoneResultLink nextFree;

	/**
	 * Creates a new list. The list will initially have a capacity of the size given as argument. That is,
	 * the call <code>new SocialLoginDoneResultList(10)</code> will create a list that can contain 10 elements without
	 * reallocating the internal data structure. If more than 10 elements are ever inserted into it, the list will be
	 * grown to accommodate them (but this will involve additional allocations).
	 * @param initialCapacity The (minimum) capacity of the list
	 */
	public SocialLoginDoneResultList(int initialCapacity) {
		// A capacity of zero leaves storage empty, so storage[0] below would throw; callers must
		// pass at least one.
		storage = new SocialLoginDoneResultLink[initialCapacity];
		initFreeLinks(0, initialCapacity);
		nextFree = storage[0];
	}

	/**
	 * Creates a copy of an existing list. This is realized as a constructor. It should be used in order to adhere to the least-surprise rule.
	 * @param other The list to be copied
	 */
	public SocialLoginDoneResultList(SocialLoginDoneResultList other) {
		// The copy gets the same capacity as the source, so copying never triggers growth.
		this(other.getCapacity());
		SocialLoginDoneResultLink curr = other.head;

		while (curr != null) {
			this.pushBack(curr.object);
			curr = curr.next;
		}
	}

	/**
	 * Clearing first returns every link to the free list before the iterator objects are released.
	 */
	private void destructor() {
		this.clear();
		MemorySupport.release(iterators);
		iterators = null;
		MemorySupport.release(quickIterator);
		quickIterator = null;
	}

	/**
	 * Inserts an element on the back of the list
	 *
	 * @param object the element to be inserted
	 * @return the new SocialLoginDoneResultLink holding the element
	 */
	public SocialLoginDoneResultLink pushBack(SocialLoginDoneResult object) {
		SocialLoginDoneResultLink link = getNewLink(object);
		if (head == null) {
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


	/**
	 * Removes the last element.
	 *
	 * @return the removed element, or null if the list is empty
	 */
	public SocialLoginDoneResult popBack() {
		SocialLoginDoneResult result = null;
		if (tail != null) {
			result = tail.object;
			this.unlink(tail);
		}
		return result;
	}

	/**
	 * Inserts an element on the front of the list
	 *
	 * @param object the element to be inserted
	 * @return the new SocialLoginDoneResultLink holding the element
	 */
	public SocialLoginDoneResultLink pushFront(SocialLoginDoneResult object) {
		SocialLoginDoneResultLink link = getNewLink(object);
		if (head == null) {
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

	/**
	 * Removes the first element.
	 *
	 * @return the removed element, or null if the list is empty
	 */
	public SocialLoginDoneResult popFront() {
		SocialLoginDoneResult result = null;
		if (head != null) {
			result = head.object;
			this.unlink(head);
		}
		return result;
	}

	/**
	 * Removes the element identified by the link received as parameter
	 *
	 * @param link the link to be removed
	 */
	public void unlink(SocialLoginDoneResultLink link) {
		// Both checks only run with assertions enabled; without them an empty list or a foreign
		// link corrupts head, tail and size.
		assert this.getSize() > 0 : "list is empty";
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

		// return to the free list
		link.next = nextFree;
		link.object = null;
		nextFree = link;
	}

	/**
	 * Returns the number of elements currently present in the list
	 *
	 * @return the number of elements currently present in the list
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Returns the maximum number of elements that the list can hold without reallocating its data structure
	 * @return the maximum number of elements that the list can hold without reallocating its data structure
	 */
	public int getCapacity() {
		return storage.length;
	}

	/**
	 * Returns the front element (no removal)
	 *
	 * @return the front element, or null if the list is empty
	 */
	public SocialLoginDoneResult front() {
		return head != null ? head.object : null;
	}

	/**
	 * Returns the link holding the front element
	 *
	 * @return the link holding the front element, or null if the list is empty
	 */
	public SocialLoginDoneResultLink frontLink() {
		return head;
	}

	/**
	 * Returns the back element (no removal)
	 *
	 * @return the back element, or null if the list is empty
	 */
	public SocialLoginDoneResult back() {
		return tail != null ? tail.object : null;
	}

	/**
	 * Returns the link holding the back element
	 *
	 * @return the link holding the back element, or null if the list is empty
	 */
	public SocialLoginDoneResultLink backLink() {
		return tail;
	}

	/**
	 * Inserts an element at an arbitrary position in the list, directly after the given link
	 *
	 * @param current the current link. The new element will be inserted after this one
	 * @param object the element to be inserted
	 * @return the new SocialLoginDoneResultLink holding the element
	 */
	public SocialLoginDoneResultLink insertAfter(SocialLoginDoneResultLink current, SocialLoginDoneResult object) {
		assert current.owner == this : "not my link";

		SocialLoginDoneResultLink link = getNewLink(object);
		// Link the new node to both neighbours before rewiring them, so current.next is read
		// before it is overwritten.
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

	/**
	 * Inserts an element at an arbitrary position in the list, directly after the element that the
	 * the iterator passed as parameter is pointing at
	 *
	 * @param iter The iterator pointing at the element to insert after
	 * @param object the element to be inserted
	 * @return the new SocialLoginDoneResultLink holding the new element
	 */
	public SocialLoginDoneResultLink insertAfter(SocialLoginDoneResultLinkIterator iter, SocialLoginDoneResult object) {
		assert iter.list == this : "not my iterator";
		assert iter.current != null : "invalid iterator";

		return insertAfter(iter.current, object);
	}

	/**
	 * Inserts an element at an arbitrary position in the list, directly before the given link
	 *
	 * @param current the current link. The new element will be inserted before this one
	 * @param object the element to be inserted
	 * @return the new SocialLoginDoneResultLink holding the element
	 */
	public SocialLoginDoneResultLink insertBefore(SocialLoginDoneResultLink current, SocialLoginDoneResult object) {
		assert current.owner == this : "not my link";

		SocialLoginDoneResultLink link = getNewLink(object);
		// Mirror of insertAfter: current.prev is read into link.prev before current.prev is
		// overwritten.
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

	/**
	 * Inserts an element at an arbitrary position in the list, directly before the element that the
	 * the iterator passed as parameter is pointing at
	 *
	 * @param iter The iterator pointing at the element to insert before
	 * @param object the element to be inserted
	 * @return the new SocialLoginDoneResultLink holding the new element
	 */
	public SocialLoginDoneResultLink insertBefore(SocialLoginDoneResultLinkIterator iter, SocialLoginDoneResult object) {
		assert iter.list == this : "not my iterator";
		assert iter.current != null : "invalid iterator";

		return insertBefore(iter.current, object);
	}

	/**
	 * Clears the list
	 */
	public void clear() {
		// Unlinking one head at a time returns every link to the free list, most recently freed
		// first.
		while (this.getSize() > 0) {
			this.unlink(head);
		}
	}

	/**
	 * Callers must hand each iterator back here once done; otherwise the quick iterator stays
	 * marked in use and every later iteration draws from the pool.
	 */
	public void doneIterating(SocialLoginDoneResultLinkIterator it) {
		if (it != quickIterator) {
			iterators.recycle(it);
		} else {
			quickIteratorInUse = false;
		}
	}

	public GenericIterator<SocialLoginDoneResult> iterator() {
		return (GenericIterator<SocialLoginDoneResult>) linkIterator();
	}

	public SocialLoginDoneResultLinkIterator linkIterator() {

		SocialLoginDoneResultLinkIterator it;

		// The first active iteration uses the preallocated quick iterator; any concurrent one is
		// fetched from the pool.
		if (quickIteratorInUse == false) {
			quickIteratorInUse = true;
			it = quickIterator.set(this, this, head, true);
		} else {
			it = iterators.get().set(this, this, head, true);
		}

		return it;

	}

	public GenericIterator<SocialLoginDoneResult> reverseIterator() {
		return (GenericIterator<SocialLoginDoneResult>) reverseLinkIterator();
	}
	
	public SocialLoginDoneResultLinkIterator reverseLinkIterator() {

		SocialLoginDoneResultLinkIterator it;

		if (quickIteratorInUse == false) {
			quickIteratorInUse = true;
			it = quickIterator.set(this, this, tail, false);
		} else {
			it = iterators.get().set(this, this, tail, false);
		}

		return it;

	}

	/**
	 * Creates linkCount fresh links in storage from firstLinkIndex and chains each to the next
	 * through next. The last new link's next stays null, which ends the free list.
	 */
	private void initFreeLinks(int firstLinkIndex, int linkCount) {
		for (int i=0; i<linkCount; i++) {
			SocialLoginDoneResultLink link = new SocialLoginDoneResultLink();
			link.owner = this;
			if (i>0) {
				storage[firstLinkIndex + i - 1].next = link;
			}
			storage[firstLinkIndex + i] = link;
		}
	}

	private SocialLoginDoneResultLink getNewLink(SocialLoginDoneResult object) {
		// if no more space on free list
		if (nextFree == null) {
			 // enlarge capacity 2x times
			int cap = getCapacity();
			enlargeCapacity(cap*2);
			nextFree = storage[cap];
		}

		// take the first element of the free list
		SocialLoginDoneResultLink link = nextFree;
		nextFree = nextFree.next;

		// set link up for reuse
		link.prev = null;
		link.next = null;
		link.object = object;

		return link;
	}

	/**
	 * Existing links are copied by reference, so links held by callers stay valid after growth.
	 */
	private void enlargeCapacity(int newCapacity) {
		// backup existing links
		SocialLoginDoneResultLink[] oldStorage = storage;

		// allocate new array
		storage = new SocialLoginDoneResultLink[newCapacity];
		System.arraycopy(oldStorage, 0, storage, 0, oldStorage.length);

		// initialize new links
		initFreeLinks(oldStorage.length, newCapacity - oldStorage.length);

		// release old array back to memory manager
		MemorySupport.release(oldStorage);
	}

}
