/*
 * The operations a request-data list gives its iterators: pushing, unlinking, size, and returning
 * an iterator when it finishes.
 */
package com.norrolio.runtime;

import LorlaTro.events.SocialRequestReceivedEventHandler;

public interface RequestDataQueueBase extends GenericIterable<SocialRequestReceivedEventHandler.RequestData> {
    RequestDataQueueLink pushBack(SocialRequestReceivedEventHandler.RequestData val);

    void unlink(RequestDataQueueLink link);

    int getSize();

    void doneIterating (RequestDataQueueLinkIterator iter);
    RequestDataQueueLinkIterator linkIterator();
    RequestDataQueueLinkIterator reverseLinkIterator();
}
