/*
 * Keeps a stack of reusable IntRegisteredAnimationEntry objects: get pops the top one, or builds a
 * fresh one when the stack is empty, and recycle resets an entry and pushes it back. Once the
 * array is full, recycle hands the entry to MemorySupport.release instead. lastElementIndex marks
 * the top of the stack and is -1 when it is empty.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntRegisteredAnimationEntryPool implements Deleter<IntRegisteredAnimationEntry> {
    private final static int DEFAULT_MAX_POOL_SIZE = 100;
    private IntRegisteredAnimationEntry[] cache;
    private int lastElementIndex = -1;

    public IntRegisteredAnimationEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntRegisteredAnimationEntryPool(int maxPoolSize) {
        // With the default of 100, 25 entries are built up front into an array of 101 slots.
        this(maxPoolSize / 4, maxPoolSize); // start with only 25% of the array instantiated. the rest will be dealt with;
    }

    public IntRegisteredAnimationEntryPool(int initialPoolSize, int maxPoolSize) {
        cache = new IntRegisteredAnimationEntry[maxPoolSize + 1]; // Keep one spot free to allow detection of overflow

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
     * Never returns null: an empty stack falls back to newObject, so the pool only limits how many
     * entries are kept, not how many exist.
     */
    public IntRegisteredAnimationEntry get() {
        IntRegisteredAnimationEntry temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }

        return temp;
    }

    public void recycle(IntRegisteredAnimationEntry object) {
        if (object == null) {
            return;
        }

        if (lastElementIndex < (cache.length - 1)) // Make sure we don't overflow the cache
        {
            // Resetting on the way in lets get hand an entry out as it stands.
            object.resetToNew();
            cache[++lastElementIndex] = object;
        } else {
            MemorySupport.release(object); // cache is full.
        }
    }

    public final int getMaxPoolSize() {
        // Returns the array length, which is maxPoolSize + 1.
        return cache.length;
    }

    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    private IntRegisteredAnimationEntry newObject() {
        IntRegisteredAnimationEntry temp = new IntRegisteredAnimationEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntRegisteredAnimationEntry obj) {
        recycle(obj);
    }
}
