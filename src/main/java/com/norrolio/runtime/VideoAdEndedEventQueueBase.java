/*
 * Operations the event queue offers to callers and iterators: appending, unlinking a link, size,
 * and handing out and taking back link iterators. An iterator's listener has this type.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoAdEndedEventHandler;

public interface VideoAdEndedEventQueueBase extends GenericIterable<VideoAdEndedEventHandler.VideoAdEndedEvent> {
    public VideoAdEndedEventQueueLink pushBack(VideoAdEndedEventHandler.VideoAdEndedEvent object);
    public void unlink(VideoAdEndedEventQueueLink link);
    public int getSize();
    public void doneIterating(VideoAdEndedEventQueueLinkIterator iter);
    public VideoAdEndedEventQueueLinkIterator linkIterator();
    public VideoAdEndedEventQueueLinkIterator reverseLinkIterator();
}
