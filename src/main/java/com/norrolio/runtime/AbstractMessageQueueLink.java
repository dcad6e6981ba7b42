package com.norrolio.runtime;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.support.IPoolable;

/**
 * Defines base/default network message queue link
 */
public class AbstractMessageQueueLink  implements IPoolable{

	/** Queue being main holder of the links */
	public AbstractMessageQueue owner;

	/** Next link */
	public AbstractMessageQueueLink next;

	/** Prev link */
	public AbstractMessageQueueLink prev;

	/** data stored in current link */
	public AbstractMessage object;

	/** @inheritDoc */
	public void resetToNew()
	{
		// The queue's own unlink does not call this. It clears only next and object and keeps
		// owner.
		owner = null;
		next = null;
		prev = null;
		object = null;
	}

}
