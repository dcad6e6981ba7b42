/*
 * One node of the event queue: prev and next join it into the list, and while it is free, next
 * joins the free chain. The queue's asserts check owner.
 */
package com.norrolio.runtime;

import LorlaTro.events.VideoAdEndedEventHandler;

import com.norrolio.support.IPoolable;

public class VideoAdEndedEventQueueLink implements IPoolable {

    public VideoAdEndedEventQueue owner;
    public VideoAdEndedEventQueueLink prev;
    public VideoAdEndedEventQueueLink next;
    public VideoAdEndedEventHandler.VideoAdEndedEvent object;

    /**
     * Clears the link's owner, neighbours and stored object.
     */
    public void resetToNew() {
        owner = null;
        prev = next = null;
        object = null;
    }
}
