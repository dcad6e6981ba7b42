/*
 * Walks OfferQueue links forward by next or backward by prev, keeping the following link in next
 * so the current one can be removed without losing the position. set must be called before use;
 * when hasNext finds no more links it tells the listener, which takes the iterator back.
 */
package com.norrolio.runtime;

import LorlaTro.events.OfferReceivedEventHandler.Offer;

import com.norrolio.support.IPoolable;

public class OfferQueueLinkIterator implements GenericIterator<Offer>, IPoolable
{
	public OfferQueueLink current;
	public OfferQueueLink next;
	public OfferQueue list;
	public boolean forward;
	public OfferQueueBase listener;
				
	public OfferQueueLinkIterator set(OfferQueue list, OfferQueue listener, OfferQueueLink start, boolean forward)
	{
		this.list = list;
		this.listener = listener;
		this.forward = forward;
		current = start;
		next = current;
		return this;
	}
	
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
	
	public Offer next()
	{
		current = next;
		next = forward ? current.next : current.prev;
		return current.object;
	}
	
	/**
	 * Must follow next(): it unlinks the link last returned, and the following next() goes on with
	 * that link's successor.
	 */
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
