package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * A node in the list. Nodes are preallocated by the owning queue
 */
public class LuaObjectArrayQueueLink implements IPoolable
{
	/**
	 * Set once by the owning queue when the link is created; unlink and insert assert against it.
	 */
	public LuaObjectArrayQueue owner;

	public LuaObjectArrayQueueLink next;
	public LuaObject[] object;
	public LuaObjectArrayQueueLink prev;

	/**
	 * See {@link com.norrolio.support.IPoolable#resetToNew()}
	 */
	@Override
	public void resetToNew()
	{

		// Used by the link pool; clearing owner makes any later ownership assert fail until
		// reassigned.
		this.owner = null;

		this.next = null;
		this.prev = null;

		this.object = null;
	}
}
