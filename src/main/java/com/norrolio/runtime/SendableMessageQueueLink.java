package com.norrolio.runtime;

import com.norrolio.networking.SendableMessage;
import com.norrolio.support.IPoolable;

/**
 * A link of a SendableMessageQueue.
 *
 * Any link can only be added to (or removed from) the list it was created in.
 */
public class SendableMessageQueueLink implements IPoolable {

    /**
     * While the link is free, next chains it to the next free link and prev is stale.
     */
    public SendableMessageQueueLink next;
    public SendableMessageQueueLink prev;
    public SendableMessage object;

    /**
     * Set once when the link is made; used to reject links from other queues.
     */
    public SendableMessageQueue owner;

    @Override
    public void resetToNew() {
        owner = null;
        next = null;
        prev = null;
        object = null;
    }
}
