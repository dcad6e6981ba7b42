/*
 * Holds one link of an int-keyed chained table of RunnableLink values, with a reset used before
 * pool reuse.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class IntRunnableLinkEntry implements IPoolable {
    public int hash;
    public int key;
    public RunnableLink value;
    public IntRunnableLinkEntry next;

    /**
     * Copies the rest of the chain recursively, while the value object is shared.
     */
    protected IntRunnableLinkEntry clone() {
        IntRunnableLinkEntry entry = new IntRunnableLinkEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        entry.next = (next != null ? next.clone() : null);
        return entry;
    }

    public void resetToNew() {
        // hash is left unchanged by the reset.
        key = 0xCCCCCCCC;
        value = null;
        next = null;
    }
}
