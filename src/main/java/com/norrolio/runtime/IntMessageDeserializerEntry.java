/*
 * Chain node pairing an int key and hash with a MessageDeserializer value. resetToNew readies it
 * for reuse from a pool.
 */
package com.norrolio.runtime;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.support.IPoolable;

public class IntMessageDeserializerEntry implements IPoolable {
    public MessageDeserializer value;
    public int key;
    public int hash;
    public IntMessageDeserializerEntry next;

    @Override
    protected IntMessageDeserializerEntry clone() {
        IntMessageDeserializerEntry entry = new IntMessageDeserializerEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // Recursive: every node after this one is cloned, while the deserializer itself stays
        // shared.
        entry.next = (next != null ? next.clone() : null);
        return entry;
    }

    @Override
    public void resetToNew() {
	// Only key, value and next are reset; hash keeps its old value.
	key = 0xCCCCCCCC;
	value = null;
	next = null;
    }
}
