/*
 * One node of an OfferQueue holding an Offer between next and prev; owner names the queue that
 * made it, and while free, next chains it into that queue's free list.
 */
package com.norrolio.runtime;

import LorlaTro.events.OfferReceivedEventHandler.Offer;

import com.norrolio.support.IPoolable;

public class OfferQueueLink implements IPoolable
{

	public OfferQueueLink next;
	public OfferQueueLink prev;
	public Offer object;
	public OfferQueue owner;
	
	/**
	* Method ensuring the link has its default setup.
	*/
	@Override
	public void resetToNew()
	{
		owner = null;
		next = null;
		prev = null;
		object = null;
	}

}
