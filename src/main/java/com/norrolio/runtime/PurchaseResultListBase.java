/*
 * Operations a purchase result list offers: appending, removing by link, counting, and link
 * iteration in both directions that must be closed through doneIterating.
 */
package com.norrolio.runtime;

import LorlaTro.events.PurchaseDoneEventHandler;

public interface PurchaseResultListBase extends GenericIterable<PurchaseDoneEventHandler.PurchaseResult>
{
	PurchaseResultLink pushBack(PurchaseDoneEventHandler.PurchaseResult object);
	int getSize();
	void unlink(PurchaseResultLink link);
	PurchaseResultLinkIterator linkIterator();
	PurchaseResultLinkIterator reverseLinkIterator();
	void doneIterating(PurchaseResultLinkIterator iter);
}
