/*
 * Doubly linked node recording its owning list; resetToNew clears all four fields for reuse.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

class GenericLink<E> implements IPoolable {
	
	public GenericList <E> owner;
	
	public GenericLink() {
	}
	
	public void resetToNew() {
		owner = null;
		next = null;
		prev = null;
		object = null;
	}

	public E object;
	
	public GenericLink <E> next;
	
	public GenericLink <E> prev;
	
}
