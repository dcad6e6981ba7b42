package com.norrolio.runtime;

import com.norrolio.platform.ImageDescriptor;
import com.norrolio.support.IPoolable;

/**
 * A simple class used to implement a hash map.  Contains key and value,
 * and a reference to the next entry in the linked
 * list of entries in table[n].
 */

public class IntImageDescriptorEntry implements IPoolable {

    public int hash;
    public int key;
    public ImageDescriptor value;
    public IntImageDescriptorEntry next;

    @Override
    protected IntImageDescriptorEntry clone() {
        IntImageDescriptorEntry entry = new IntImageDescriptorEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // Clones the whole rest of the chain recursively, so long chains use deep recursion.
        entry.next = next != null ? next.clone() : null;
        return entry;
    }

    @Override
    public void resetToNew() {
        // Pooled entries carry this fixed key until reused; hash is not reset.
        key = -858993460;
        value = null;
        next = null;
    }

}
