package com.norrolio.runtime;

import LorlaTro.events.PriceReceivedEventHandler;

/**
 * Common interface for a basic list of price results with some link implementation behind.
 */
public interface PriceResultListBase extends GenericIterable<PriceReceivedEventHandler.PriceResult> {
    PriceResultLink pushBack(PriceReceivedEventHandler.PriceResult object);

    int getSize();

    PriceResultLinkIterator linkIterator();

    PriceResultLinkIterator reverseLinkIterator();

    void unlink(PriceResultLink link);

    /**
     * Called by an iterator when it reaches its end so the list can take it back.
     */
    void doneIterating(PriceResultLinkIterator myIterator);
}
