/*
 * Declares the list operations that iterators and callers use: appending, unlinking a link, taking
 * back a finished iterator, creating forward or reverse link iterators, and reading the size.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoEndedEventHandler;

public interface VideoEndedDataQueueBase extends GenericIterable<VideoEndedEventHandler.VideoEndedData>
{
    VideoEndedDataQueueLink pushBack( VideoEndedEventHandler.VideoEndedData object );

    void unlink( VideoEndedDataQueueLink link );

    void doneIterating( VideoEndedDataQueueLinkIterator iterator );

    VideoEndedDataQueueLinkIterator linkIterator();

    int getSize();

    VideoEndedDataQueueLinkIterator reverseLinkIterator();
}
