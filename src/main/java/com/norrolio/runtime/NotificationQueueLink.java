/*
 * Node of a NotificationQueue holding one Notification, its two neighbours and the queue that owns
 * it; resetToNew clears all four fields for pooled reuse.
 */
package com.norrolio.runtime;

import LorlaTro.events.NotificationClickedEventHandler;

import com.norrolio.support.IPoolable;

public class NotificationQueueLink implements IPoolable{
    public NotificationQueue owner;
    public NotificationQueueLink next;
    public NotificationQueueLink prev;
    public NotificationClickedEventHandler.Notification object;

    @Override
    public void resetToNew(){
        owner       = null;
        next        = null;
        prev        = null;
        object      = null;
    }
}
