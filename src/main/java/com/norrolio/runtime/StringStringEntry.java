/*
 * Node of a hash chain that holds a cached hash, a String key and value, and a link to the next
 * node, and can be reset for pooling.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class StringStringEntry implements IPoolable {

    public int hash;

    public String key;

    public String value;

    public StringStringEntry next;

    @Override
    protected StringStringEntry clone() {
        StringStringEntry entry = new StringStringEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // Clones the rest of the chain recursively, while sharing the key and value references.
        entry.next = (next != null ? next.clone() : null);

        return entry;
    }

    public void resetToNew() {
        key = null;
        value = null;
        next = null;
    }
}
