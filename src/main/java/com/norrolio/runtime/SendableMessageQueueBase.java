/*
 * Operations a sendable message queue offers to callers holding links and to its iterators:
 * append, unlink, size, link iterators, and the callback that ends an iteration.
 */
package com.norrolio.runtime;

import com.norrolio.networking.SendableMessage;

public interface SendableMessageQueueBase extends GenericIterable<SendableMessage> {
    SendableMessageQueueLink pushBack(SendableMessage object);
    void unlink(SendableMessageQueueLink link);
    int getSize();
    SendableMessageQueueLinkIterator linkIterator();
    SendableMessageQueueLinkIterator reverseLinkIterator();
    void doneIterating(SendableMessageQueueLinkIterator iter);
}
