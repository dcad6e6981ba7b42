/*
 * Queue operations that NotificationQueue implements: size, appending, unlinking, and handing out
 * and taking back link iterators.
 */
package com.norrolio.runtime;

import LorlaTro.events.NotificationClickedEventHandler;

public interface NotificationQueueBase extends GenericIterable<NotificationClickedEventHandler.Notification>{
    int getSize();
    NotificationQueueLink pushBack(NotificationClickedEventHandler.Notification object);
    void unlink(NotificationQueueLink link);
    NotificationQueueLinkIterator linkIterator();
    NotificationQueueLinkIterator reverseLinkIterator();
    void doneIterating(NotificationQueueLinkIterator iter);
}
