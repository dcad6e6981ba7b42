package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * Hashtable element corresponding to it's position in the table and a pointer
 * to the following element.
 */
public class IntEntry implements IPoolable {
    /** Hashtable map entry pointer. */
    public IntEntry next;

    /** Hash of the key. */
    public int hash; // 32bit

    /** Key. */
    public int key;

    /** Value. */
    public int value; // 32bit

    @Override
    protected IntEntry clone() {
        IntEntry entry = new IntEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // Copies the whole chain recursively, so a very long chain can exhaust the stack.
        entry.next = (this.next != null) ? this.next.clone() : null;
        return entry;
    }

    @Override
    public void resetToNew() {
        // Pooled entries get a fixed filler key and value so a reused entry read before being set
        // is recognisable; hash is left as it was.
        int failingInt = 0xcccccccc;

        this.key = failingInt;
        this.value = failingInt;
        next = null;
    }
}
