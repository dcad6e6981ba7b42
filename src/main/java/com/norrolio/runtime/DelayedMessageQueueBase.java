/*
 * Queue of DelayedMessage that can be iterated and appended to, unlinks single links, and hands
 * out forward or reverse link iterators that come back through doneIterating.
 */
package com.norrolio.runtime;

import com.norrolio.networking.DelayingMessageHub.DelayedMessage;

public interface DelayedMessageQueueBase extends GenericIterable<DelayedMessage>
{
    public DelayedMessageQueueLink pushBack(DelayedMessage object);
    
    public int getSize();
    
    public void unlink(DelayedMessageQueueLink link);
    
    public DelayedMessageQueueLinkIterator linkIterator();
    
    public DelayedMessageQueueLinkIterator reverseLinkIterator();
    
    public void doneIterating(DelayedMessageQueueLinkIterator iter);
}
