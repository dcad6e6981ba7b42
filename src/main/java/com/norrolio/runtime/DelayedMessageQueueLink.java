/*
 * Node holding one message, its prev and next neighbours and its owning queue; while free, next
 * chains it into the queue's free list, and resetToNew clears all four fields.
 */
package com.norrolio.runtime;

import com.norrolio.networking.DelayingMessageHub.DelayedMessage;
import com.norrolio.support.IPoolable;

public class DelayedMessageQueueLink
    implements IPoolable
    {
        public DelayedMessage object;
        
        public DelayedMessageQueueLink prev;
        public DelayedMessageQueueLink next;
        public DelayedMessageQueue owner;
        
        public void resetToNew()
        {
            owner = null;
            next = null;
            prev = null;
            object = null;
        }
    }
