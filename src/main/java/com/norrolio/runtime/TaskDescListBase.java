package com.norrolio.runtime;

import LorlaTro.events.TimerEventHandler.TaskDesc;

/**
 * Implementations hand out TaskDescLink entries that stay valid until unlinked, so callers can
 * remove an entry without searching.
 */
public interface TaskDescListBase extends GenericIterable<TaskDesc>
{

	/**
	 * Adds an object to the end of this list
	 * @param object
	 * @return A link object representing added entry
	 */
	TaskDescLink pushBack(TaskDesc object);
	
	/**	
	 * @return Number of entries in this list 
	 */
	int getSize();

	
	/**
	 * Removes a specific link from this list 
	 * @param link
	 */
	void unlink(TaskDescLink link);

	
	/**
	 * Used internally by iterators to recycle link iterators
	 * @param iter
	 */
	void doneIterating(TaskDescLinkIterator iter);

	
	/**
	 * Iterates over link objects rather than over elements
	 * @return Iterator over links
	 */
	TaskDescLinkIterator linkIterator();

	
	/**
	  * Like standard iterators, but in reverse order
	 * @return Reverse iterator
	 */
	TaskDescLinkIterator reverseLinkIterator();
}
