package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class IntStringEntry implements IPoolable {

    // hash value of a key
    public int hash;
    // the key
    public int key;
    // the value
    public String value;
    // link to the next entry in the linked list of entries
    // that hash into the same bucket
    public IntStringEntry next;

    @Override
    protected IntStringEntry clone() {
        IntStringEntry entry = new IntStringEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // Clones the rest of the bucket chain recursively, so the copy shares no links with the
        // original.
        entry.next = next != null ? next.clone() : null;
        return entry;
    }

    @Override
    public void resetToNew() {
        // A pooled entry always has this fixed key until it is reused; the value and next link are
        // cleared so the pool holds no old references.
        key = -858993460;
        value = null;
        next = null;
    }
}
