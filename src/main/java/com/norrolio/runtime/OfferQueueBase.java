/*
 * Declares the operations an Offer queue exposes to its links and iterators, including
 * doneIterating, which an iterator calls when it runs out.
 */
package com.norrolio.runtime;

import LorlaTro.events.OfferReceivedEventHandler.Offer;

public interface OfferQueueBase extends GenericIterable<Offer>
{
	
	public OfferQueueLink pushBack(Offer object);
	public void unlink(OfferQueueLink link);
	public int getSize();
	public void doneIterating(OfferQueueLinkIterator iter);
	public OfferQueueLinkIterator linkIterator();
	public OfferQueueLinkIterator reverseLinkIterator();
}
