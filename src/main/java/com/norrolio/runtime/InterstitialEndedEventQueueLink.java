/*
 * One node of the queue. While in use, prev and next form the list; otherwise next alone chains
 * the free list. owner records which queue's storage holds the node.
 */
package com.norrolio.runtime;

import LorlaTro.events.InterstitialEndedEventHandler;

import com.norrolio.support.IPoolable;

public class InterstitialEndedEventQueueLink implements IPoolable {
    public InterstitialEndedEventQueueLink next;
    public InterstitialEndedEventHandler.InterstitialEndedEvent object;
    public InterstitialEndedEventQueue owner;
    public InterstitialEndedEventQueueLink prev;

    @Override
    public void resetToNew() {
        owner = null;
        next = null;
        prev = null;
        object = null;
    }
}
