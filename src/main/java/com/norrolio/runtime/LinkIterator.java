package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * Iterator over the links of a <code>GenericList</code>.
 */
class LinkIterator<E> implements GenericIterator<E>, IPoolable {

	/** The source list, used for unlink operations */
	public GenericList<E> list;
	
	/** The list receiving doneIterating notifications. */
	public GenericListBase<E> listener;
	
	/** Iteration direction. */
	public boolean forward;
	
	/** The current link. */
	public GenericLink<E> current;
	
	/** The next link to be visited. */
	public GenericLink<E> next;
	
	/** Resets and initializes this iterator. */
	public LinkIterator<E> set(GenericList<E> list, GenericList<E> listener, 
								   GenericLink<E> start, boolean forward)
	{
		this.list 		= list; 
		this.listener 	= listener; 
		this.forward 	= forward; 
		current 		= start; 
		// next starts at start, so the first call to next returns the start link itself.
		next 			= current;
		return this;
	}
	
	public boolean hasNext() {
		if (next == null) {
			if (listener != null)
				listener.doneIterating(this);
			return false;
		} else {
			return true;
		}
	}

	public E next() {
		current = next;
		next 	= forward ? current.next : current.prev;
		return current.object;
	}

	public void remove() {
		// The following link is read before unlinking, because afterwards current may no longer
		// lead anywhere.
		next = forward ? current.next : current.prev;
		list.unlink(current);
		current = next;
	}
	
	/**
	 * Drops every reference so a pooled iterator keeps no list alive.
	 */
	public void resetToNew() {
		current = null;
		next 	= null;
		list 	= null;
		listener= null;
	}
}
