/*
 * Operations a ReleasablesQueueLinkIterator needs from a queue, such as unlink for removal and
 * doneIterating for handing back an exhausted iterator; ReleasablesQueue implements it.
 */
package com.norrolio.runtime;

import com.norrolio.concurrent.Releasable;

public interface ReleasablesQueueBase extends GenericIterable<Releasable> {
    void doneIterating(ReleasablesQueueLinkIterator releasablesQueueLinkIterator);

    int getSize();

    ReleasablesQueueLinkIterator linkIterator();

    ReleasablesQueueLink pushBack(Releasable releasable);

    ReleasablesQueueLinkIterator reverseLinkIterator();

    void unlink(ReleasablesQueueLink releasablesQueueLink);
}
