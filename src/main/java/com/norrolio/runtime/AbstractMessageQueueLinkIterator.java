package com.norrolio.runtime;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.support.IPoolable;

/** Link iterators are objects, providing fast indexing and manipulating data within our links */
public class AbstractMessageQueueLinkIterator implements GenericIterator<AbstractMessage>, IPoolable 
{

	/** Iterated list */
	public AbstractMessageQueue list;

	/** Notified when iteration is done */
	public AbstractMessageQueueBase listener;

	/** Current link of this iterator */
	public AbstractMessageQueueLink current;

	/** Indicator, next link relative to current element */
	public AbstractMessageQueueLink next;

	/** direction */
	public boolean forward;

	/**
	 * next starts at start, so the first next() call returns the start element itself.
	 */
	public AbstractMessageQueueLinkIterator set( AbstractMessageQueue list, AbstractMessageQueue listener, AbstractMessageQueueLink start, boolean forward)
	{
		this.list = list;
		this.listener = listener;
		this.forward = forward;
		this.current = start;
		this.next = current;
		return this;
	}

	/** Returns true if at least one more element exists in the queue */
	public boolean hasNext()
	{
		boolean result = true;

		if(next == null)
		{
			// An iterator that reaches the end hands itself back to its listener. It must not be
			// used after this, and calling hasNext again would return it a second time.
			result = false;
			if(listener != null)
				listener.doneIterating(this);
		}

		return result;
	}

	/** Returns next element, and moves to the next one */
	public AbstractMessage next()
	{
		current = next;
		// With forward false, the walk goes from tail toward head through prev.
		next = forward ? current.next: current.prev;
		return current.object;
	}

	public void remove()
	{
		// Calling remove before next() would dereference a null current. After remove, the walk
		// continues from the unlinked element's neighbour.
		next = forward ? current.next: current.prev;
		list.unlink(current);
		current = next;
	}

	/** @inheritDoc */
	public void resetToNew()
	{
		current = null;
		next = null;

		list = null;
		listener = null;
	}


}
