/*
 * Chain node holding an int key, its hash and an IntVector value, linked through next and reset
 * for pooled reuse.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class IntIntVectorMapEntry implements IPoolable {
    public IntVector value;
    public int key;
    public int hash;
    public IntIntVectorMapEntry next;

    @Override
    protected IntIntVectorMapEntry clone() {
        IntIntVectorMapEntry entry = new IntIntVectorMapEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // Clones every later node in the chain recursively; the IntVector value is shared.
        entry.next = (next != null ? next.clone() : null);
        return entry;
    }

    @Override
    public void resetToNew() {
	// Leaves hash unchanged.
	key = 0xCCCCCCCC;
	value = null;
	next = null;
    }
}
