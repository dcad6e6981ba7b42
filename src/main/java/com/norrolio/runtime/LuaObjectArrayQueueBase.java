package com.norrolio.runtime;

/**
 * Operations an iterator needs from the queue it walks: removal and the done-iterating callback.
 */
public interface LuaObjectArrayQueueBase extends GenericIterable<LuaObject[]>
{
	/**
	 * Disconnect the iterator from the list
	 * <p>
	 * 
	 * @param iter
	 * Link iterator to disconnect from the queue
	 */
	void doneIterating(LuaObjectArrayQueueLinkIterator iter);

	/**
	 * Get list size
	 */
	int getSize();

	/**
	 * Link iterator to iterate over elements in the queue
	 */
	LuaObjectArrayQueueLinkIterator linkIterator();

	/**
	 * Push value to tail of the queue
	 */
	LuaObjectArrayQueueLink pushBack(LuaObject[] value);

	/**
	 * Reverse link iterator to iterate over elements in the queue
	 */
	LuaObjectArrayQueueLinkIterator reverseLinkIterator();

	/**
	 * Remove the given element
	 */
	void unlink(LuaObjectArrayQueueLink link);
}
