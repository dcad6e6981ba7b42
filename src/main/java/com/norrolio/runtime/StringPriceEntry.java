package com.norrolio.runtime;

import com.norrolio.billing.Price;
import com.norrolio.support.IPoolable;

/**
 * Hash table entry (a grey box - it has some methods that are designed for internal use only).
 * Still, you can set values as a part of the process.
 * This object is used by StringPriceEntryPool.
 */
public class StringPriceEntry implements IPoolable {
    public int hash;
    public String key;
    public Price value;
    public StringPriceEntry next;

    @Override
    protected StringPriceEntry clone() {
        StringPriceEntry entry = new StringPriceEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // Copies the rest of the chain recursively, so very long chains recurse deeply. Key and
        // value objects are shared, not copied.
        entry.next = next != null ? next.clone() : null;
        return entry;
    }

    @Override
    public void resetToNew() {
        key = null;
        value = null;
        next = null;
    }
}
