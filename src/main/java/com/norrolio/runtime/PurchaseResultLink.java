package com.norrolio.runtime;

import LorlaTro.events.PurchaseDoneEventHandler;

import com.norrolio.support.IPoolable;

/**
 * A doubly linked node for a purchase result, owned by one list and reused through its free chain.
 */
public class PurchaseResultLink implements IPoolable {
    /**
     * the next link
     */
    public PurchaseResultLink next;

    /**
     * the previous link
     */
    public PurchaseResultLink prev;

    /**
     * the object which this link tracks
     */
    public PurchaseDoneEventHandler.PurchaseResult object;

    /**
     * the list which owns the link
     */
    public PurchaseResultList owner;

    @Override
    public void resetToNew() {
        // Clearing owner means this link fails the "not my link" check until a list claims it
        // again.
        this.owner = null;
        this.next = null;
        this.prev = null;
        this.object = null;
    }
}
