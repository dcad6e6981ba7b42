package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.IPoolable;

/**
 * A hash map entry mapping a collision pair to its state holder.
 */
public class CollisionStateHolderEntry implements IPoolable
{
    /** The key of this entry. */
    public CollisionEventHandler.CollisionPair key;

    /** The value of this entry. */
    public StateHolder value;

    /** The next entry in the chain. */
    public CollisionStateHolderEntry next;

    /**
     * Stored hash of key, copied by clone and not cleared by resetToNew, so it is stale until the
     * owner sets it again.
     */
    public int hash;

    @Override
    protected CollisionStateHolderEntry clone()
    {
        CollisionStateHolderEntry entry = new CollisionStateHolderEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // Cloning copies the whole chain after this entry recursively, but keys and values are
        // shared, not copied.
        entry.next = this.next != null ? this.next.clone() : null;

        return entry;
    }

    /** Reset entry to empty state */
    @Override
    public void resetToNew()
    {
        // Drops references so a pooled entry holds no key, value or chain alive.
        key = null;
        value = null;
        next = null;
    }
}
