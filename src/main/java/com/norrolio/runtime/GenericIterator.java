package com.norrolio.runtime;

/**
 * Iterator over a collection, with an optional remove.
 */
public interface GenericIterator<E> {
	/**
     * Returns true if the iteration has more elements. (In other words, returns true if next() would return an element
     * rather than throwing an exception.)
     *
     * @return <code>true</code> if there are more elements to be iterated over
     */
	public boolean hasNext();
	
	/**
     * Returns the object at the current position within the collection this Iterator iterates over and advances this
     * Iterator to the next position.
     *
     * @return the object at the current position within the collection this Iterator iterates over
     */
	public E next();
	
	/**
     * Removes the object at the current position within the collection this Iterator iterates over.
     */
	public void remove();
}
