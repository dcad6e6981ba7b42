package com.norrolio.runtime;

import LorlaTro.tools.zorder.SpriteListWithZ;

import com.norrolio.support.MemorySupport;

/****************************************************************************
 doubly linked list of SpriteListWithZ objects. insertion returns a link, and
 every link keeps its owning list, which allows insertion and removal at
 arbitrary places. links are kept in an internal storage array and reused
 through a free list; the storage doubles when it runs out.
 ****************************************************************************/


public class SpriteListWithZList extends RefCount implements SpriteListWithZListBase {

	/**
	 * A preallocated iterator handed out first so that a single loop takes nothing from the pool.
	 */
	private SpriteListWithZLinkIterator quickIterator = new SpriteListWithZLinkIterator();

	private boolean quickIteratorInUse = false;

	/**
	 * Holds the extra iterators used when loops over this list are nested or overlap.
	 */
	private SpriteListWithZLinkIteratorPool iterators = new SpriteListWithZLinkIteratorPool( 1, 10 );

	// front & back
	public SpriteListWithZLink head = null;
	public SpriteListWithZLink tail = null;

	private int size = 0;

	/**** pool-of-indices part ****/
	private SpriteListWithZLink[] storage; // storage for links
	/**
	 * Free links are chained through their next field; prev and object are reset when a link is
	 * taken.
	 */
	public SpriteListWithZLink nextFree;    // links with no related content. those can be taken and put wherever, since only use of them is giving explicit link pointers


	/**** constructor ****/


	public SpriteListWithZList( int capacity ) {
		storage = new SpriteListWithZLink[capacity];
		initFreeLinks( 0, capacity );
		// For a capacity of 0 this is an out-of-bounds access, so capacity must be at least 1.
		nextFree = storage[0];
	}


	/**
	 * Same capacity as the source, with objects re-added in order; the new links belong to this
	 * list.
	 */
	public SpriteListWithZList( SpriteListWithZList toCopy ) {
		this( toCopy.getCapacity() );
		SpriteListWithZLink current = toCopy.head;
		while ( current != null ) {
			pushBack( current.object );
			current = current.next;
		}
	}


	private void destructor() {
		clear();

		MemorySupport.release( iterators );
		iterators = null;

		MemorySupport.release( quickIterator );
		quickIterator = null;
	}


	public SpriteListWithZLink pushBack( SpriteListWithZ object ) {
		SpriteListWithZLink link = getNewLink( object );

		if ( head == null ) {
			head = link;
			tail = link;
		}
		else {
			tail.next = link;
			link.prev = tail;
			tail = link;
		}

		size++;

		return link;
	}


	public SpriteListWithZ popBack() {
		SpriteListWithZ result = null;

		if ( tail != null ) {
			result = tail.object;
			unlink( tail );
		}

		return result;
	}


	public SpriteListWithZLink pushFront( SpriteListWithZ object ) {
		SpriteListWithZLink link = getNewLink( object );

		if ( head == null ) {
			head = link;
			tail = link;
		}
		else {
			head.prev = link;
			link.next = head;
			head = link;
		}

		size++;

		return link;
	}


	public SpriteListWithZ popFront() {
		SpriteListWithZ result = null;

		if ( head != null ) {
			result = head.object;
			unlink( head );
		}

		return result;
	}


	/**
	 * The link must belong to this list and be in use. Unlinking a free link would corrupt size
	 * and the free chain.
	 */
	public void unlink( SpriteListWithZLink link ) {
		assert getSize() > 0 : "list is empty";                // for debug of empty list
		assert ( link.owner == this ) : "not my link";        // for debug of foreign link

		if ( link.prev == null )
			head = link.next;
		else
			link.prev.next = link.next;

		if ( link.next == null )
			tail = link.prev;
		else
			link.next.prev = link.prev;

		size--;

		// here is where the link goes to free pool
		link.next = nextFree;
		link.object = null;
		nextFree = link;
	}


	public int getSize() {
		return size;
	}


	// return total memory available
	public int getCapacity() {
		return storage.length;
	}


	// get front object
	public SpriteListWithZ front() {
		return ( head != null ? head.object : null );
	}


	// get front link
	public SpriteListWithZLink frontLink() {
		return head;
	}


	// get back object
	public SpriteListWithZ back() {
		return ( tail != null ? tail.object : null );
	}


	// get back link
	public SpriteListWithZLink backLink() {
		return tail;
	}


	// insert object after current link
	public SpriteListWithZLink insertAfter( SpriteListWithZLink current, SpriteListWithZ object ) {
		assert current.owner == this : "not my link";

		SpriteListWithZLink link = getNewLink( object );
		link.prev = current;
		link.next = current.next;
		current.next = link;
		if ( link.next != null )
			link.next.prev = link;

		// Compared with tail before size++; an empty list has no link to insert after.
		if ( current == tail )
			tail = link;

		size++;

		return link;
	}


	// insert object after the iterator's current link
	public SpriteListWithZLink insertAfter( SpriteListWithZLinkIterator iter, SpriteListWithZ object ) {
		assert iter.list == this : "not my iterator";                        // for debug of wrong iterator
		assert iter.current != null : "invalid iterator";            // for debug of null iterator

		return insertAfter( iter.current, object );
	}


	// insert object before current link
	public SpriteListWithZLink insertBefore( SpriteListWithZLink current, SpriteListWithZ object ) {
		assert current.owner == this : "not my link";

		SpriteListWithZLink link = getNewLink( object );
		link.next = current;
		link.prev = current.prev;
		current.prev = link;
		if ( link.prev != null )
			link.prev.next = link;

		if ( current == head )
			head = link;

		size++;

		return link;
	}


	// insert object before the iterator's current link
	public SpriteListWithZLink insertBefore( SpriteListWithZLinkIterator iter, SpriteListWithZ object ) {
		assert iter.list == this : "not my iterator";                        // for debug of wrong iterator
		assert iter.current != null : "invalid iterator";            // for debug of null iterator

		return insertBefore( iter.current, object );
	}


	// clear list
	public void clear() {
		// Returns every link to the free pool; storage keeps its capacity.
		while ( getSize() > 0 )
			unlink( head );
	}


	public void doneIterating( SpriteListWithZLinkIterator iter ) {
		// Pooled iterators go back to the pool, while the quick one is just marked free.
		if ( iter != quickIterator )
			iterators.recycle( iter );
		else
			quickIteratorInUse = false;
	}


	public GenericIterator<SpriteListWithZ> iterator() {
		return linkIterator();
	}


	public SpriteListWithZLinkIterator linkIterator() {
		SpriteListWithZLinkIterator iterator;

		// The quick iterator is free again only after its hasNext returns false; a loop left early
		// keeps later calls on the pool.
		if ( !quickIteratorInUse ) {
			quickIteratorInUse = true;
			iterator = quickIterator.set( this, this, head, true );
		}
		else
			iterator = iterators.get().set( this, this, head, true );

		return iterator;
	}


	public GenericIterator<SpriteListWithZ> reverseIterator() {
		return reverseLinkIterator();
	}


	public SpriteListWithZLinkIterator reverseLinkIterator() {
		SpriteListWithZLinkIterator iterator;

		if ( !quickIteratorInUse ) {
			quickIteratorInUse = true;
			iterator = quickIterator.set( this, this, tail, false );
		}
		else
			iterator = iterators.get().set( this, this, tail, false );

		return iterator;
	}


	// link manager interface
	private void initFreeLinks( int startIndex, int length ) {
		for ( int i = 0 ; i < length ; ++i ) {
			SpriteListWithZLink link = new SpriteListWithZLink();
			link.owner = this;
			// Chains each new link to the previous one so the block forms a free list; the last
			// link's next stays null.
			if ( i > 0 )
				storage[i - 1 + startIndex].next = link;
			storage[i + startIndex] = link;
		}
	}


	private SpriteListWithZLink getNewLink( final SpriteListWithZ object ) {
		// Doubling needs a current capacity above 0 (for example 4 becomes 8), and new links start
		// at the old length.
		if ( nextFree == null ) {
			int oldCapacity = getCapacity();
			enlargeCapacity( oldCapacity * 2 );
			nextFree = storage[oldCapacity];
		}

		SpriteListWithZLink link = nextFree;
		nextFree = nextFree.next;
		link.prev = null;
		link.next = null;
		link.object = object;
		return link;
	}


	private void enlargeCapacity( int newCapacity ) {
		SpriteListWithZLink[] oldStorage = storage;
		storage = new SpriteListWithZLink[newCapacity];
		System.arraycopy( oldStorage, 0, storage, 0, oldStorage.length );
		// Old links are kept as they are, so links handed out earlier stay valid.
		initFreeLinks( oldStorage.length, newCapacity - oldStorage.length );
		MemorySupport.release( oldStorage );
	}


}
