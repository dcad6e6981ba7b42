/*
 * Declares what links and link iterators rely on from their queue: appending, unlinking, creating
 * forward or reverse link iterators, reporting size, and the doneIterating callback that an
 * exhausted iterator makes.
 */
package com.norrolio.runtime;

import LorlaTro.events.InterstitialEndedEventHandler;

public interface InterstitialEndedEventQueueBase extends
        GenericIterable<InterstitialEndedEventHandler.InterstitialEndedEvent> {
    void unlink(InterstitialEndedEventQueueLink link);

    InterstitialEndedEventQueueLink pushBack(InterstitialEndedEventHandler.InterstitialEndedEvent object);

    void doneIterating(InterstitialEndedEventQueueLinkIterator iter);

    InterstitialEndedEventQueueLinkIterator reverseLinkIterator();

    InterstitialEndedEventQueueLinkIterator linkIterator();

    int getSize();
}
