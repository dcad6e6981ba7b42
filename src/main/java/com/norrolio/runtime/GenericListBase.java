/*
 * Operations shared by the plain list and its copy-on-write wrapper; iterators from linkIterator
 * go back through doneIterating.
 */
package com.norrolio.runtime;

interface GenericListBase<E> extends GenericIterable<E> {

	public GenericLink <E> pushBack(E object);

	public void unlink(GenericLink <E> link);
	
	public void doneIterating(LinkIterator<E> iter);

	//--------------------------------
	// Used for cow adapter
	
	public int getSize();
	
	public LinkIterator<E> linkIterator();
	
	public LinkIterator<E> reverseLinkIterator();
	
}
