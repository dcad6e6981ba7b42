/*
 * Singly linked, poolable node holding a String key, its hash and a BaseAdProvider value.
 */
package com.norrolio.runtime;

import com.norrolio.ads.BaseAdProvider;
import com.norrolio.support.IPoolable;

public class StringBaseAdProviderEntry implements IPoolable
{
    public StringBaseAdProviderEntry next;
    public int hash;
    public String key;
    public BaseAdProvider value;
    
    @Override
    protected StringBaseAdProviderEntry clone()
    {
        StringBaseAdProviderEntry entry = new StringBaseAdProviderEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // Recursively clones the rest of the chain, so the copy shares key and value objects but
        // no nodes. resetToNew leaves hash as it was.
        entry.next = next != null ? next.clone() : null;
        return entry;
    }

    @Override
    public void resetToNew()
    {
        key = null;
        value = null;
        next = null;
    }
}
