package com.norrolio.runtime;

/**
 * Collections that hand out forward and reverse iterators.
 */
public interface GenericIterable<E> {
	
	/**
	 * Returns a new iterator that will iterate elements in this collection ("forward order").
	 */
	public GenericIterator<E> iterator();
	
	/**
	 * Returns a new iterator that will iterate elements in this collection in reverse order.
	 */
	public GenericIterator<E> reverseIterator();
}
