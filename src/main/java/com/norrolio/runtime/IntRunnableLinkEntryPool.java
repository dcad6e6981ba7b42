/*
 * Pools IntRunnableLinkEntry objects on an array-backed stack whose top is lastElementIndex, -1
 * when empty. get takes from the top or creates a new entry, and recycle resets an entry and
 * stores it while room remains, otherwise passing it to MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntRunnableLinkEntryPool implements Deleter<IntRunnableLinkEntry> {
    private final static int DEFAULT_MAX_POOL_SIZE = 100;
    private IntRunnableLinkEntry[] cache;
    private int lastElementIndex = -1;

    public IntRunnableLinkEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntRunnableLinkEntryPool(int maxPoolSize) {
        // The default of 100 prebuilds 25 entries and allocates 101 slots.
        this(maxPoolSize / 4, maxPoolSize); // start with only 25% of the array instantiated. the rest will be dealt with;
    }

    public IntRunnableLinkEntryPool(int initialPoolSize, int maxPoolSize) {
        cache = new IntRunnableLinkEntry[maxPoolSize + 1]; // Keep one spot free to allow detection of overflow

        for (int i = 0; i < initialPoolSize; ++i) {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * An empty stack falls back to newObject, so a caller always receives an entry.
     */
    public IntRunnableLinkEntry get() {
        IntRunnableLinkEntry temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }

        return temp;
    }

    public void recycle(IntRunnableLinkEntry object) {
        if (object == null) {
            return;
        }

        if (lastElementIndex < (cache.length - 1)) // Make sure we don't overflow the cache
        {
            // Entries are cleared when stored, so those taken from the stack need no further
            // reset.
            object.resetToNew();
            cache[++lastElementIndex] = object;
        } else {
            MemorySupport.release(object); // cache is full.
        }
    }

    public final int getMaxPoolSize() {
        // This is the array length, maxPoolSize + 1.
        return cache.length;
    }

    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    private IntRunnableLinkEntry newObject() {
        IntRunnableLinkEntry temp = new IntRunnableLinkEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntRunnableLinkEntry obj) {
        recycle(obj);
    }
}
