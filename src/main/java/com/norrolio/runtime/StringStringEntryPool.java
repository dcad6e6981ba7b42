/*
 * Keeps a stack of spare StringStringEntry objects in an array, so get() reuses one instead of
 * allocating and recycle() clears a returned entry and pushes it back. lastElementIndex marks the
 * top of the stack and is -1 when it is empty; once the stack is full, extra entries go to
 * MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class StringStringEntryPool implements Deleter<StringStringEntry> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex = -1;

    private StringStringEntry[] cache;

    public StringStringEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public StringStringEntryPool(int maxPoolSize) {
        // Prefills a quarter of the maximum, so a maximum of 100 starts with 25 entries.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public StringStringEntryPool(int initialPoolSize, int maxPoolSize) {
        // One slot above maxPoolSize, so a pool of 100 can hold 101 spare entries.
        cache = new StringStringEntry[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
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

    public StringStringEntry get() {

        StringStringEntry temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            // An empty pool still returns an entry, by allocating a new one.
            temp = newObject();
        }
        return temp;
    }

    public void recycle(StringStringEntry object) {
        if (object != null) {
            if (lastElementIndex < (cache.length - 1)) {
                object.resetToNew();
                cache[++lastElementIndex] = object;

            } else {
                MemorySupport.release(object);
            }
        }
    }

    public final int getMaxPoolSize() {
        return cache.length;
    }

    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    private StringStringEntry newObject() {
        StringStringEntry temp = new StringStringEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(StringStringEntry obj) {
        // Lets the pool serve as a Deleter for the vector's clear(Deleter), so cleared entries go
        // back onto the stack.
        recycle(obj);
    }
}
