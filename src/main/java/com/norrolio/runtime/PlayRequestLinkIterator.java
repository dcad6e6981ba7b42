/*
 * Walks PlayRequestList links forward by next or backward by prev, keeping the following link in
 * next so remove can unlink the current one and carry on from its successor.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

import platforms.base.ResourceManager.PlayRequest;

public class PlayRequestLinkIterator implements GenericIterator<PlayRequest>, IPoolable
{
	public PlayRequestLink current;
	public PlayRequestLink next;
	public PlayRequestList list;
	public boolean forward;
	public PlayRequestListBase listener;

	/**
	 * current and next both start at start, so the first next() returns start itself, and a null
	 * start makes the first hasNext return false.
	 */
	public PlayRequestLinkIterator set(PlayRequestList list, PlayRequestList listener, PlayRequestLink start, boolean forward)
	{
		this.list = list;
		this.listener = listener;
		this.forward = forward;
		current = start;
		next = current;
		return this;
	}

	/**
	 * Each call that finds no next link notifies listener.doneIterating, so stop calling once it
	 * returns false.
	 */
	@Override
	public boolean hasNext()
	{
		boolean more;
		if (next == null)
		{
			if (listener != null)
				listener.doneIterating(this);
			more = false;
		}
		else
			more = true;
		return more;
	}

	@Override
	public PlayRequest next()
	{
		current = next;
		next = forward ? current.next : current.prev;
		return current.object;
	}

	@Override
	public void remove()
	{
		next = forward ? current.next : current.prev;
		list.unlink(current);
		current = next;
	}

	@Override
	public void resetToNew()
	{
		current = null;
		next = null;
		list = null;
		listener = null;
	}

}
