/*
 * Keeps reusable IntStringEntry objects on an array-backed stack whose top is lastElementIndex.
 * get pops the top entry, or builds a fresh reset entry when the stack is empty, and recycle
 * resets an entry and pushes it back while there is room.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntStringEntryPool implements Deleter<IntStringEntry> {


    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * -1 means the pool is empty, so the count held is this index plus one.
     */
    private int lastElementIndex = -1;

    private IntStringEntry[] cache;

    public IntStringEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntStringEntryPool(int maxPoolSize) {
        // Preallocates a quarter of the maximum with integer division, so 100 gives 25 and 3 gives
        // 0.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public IntStringEntryPool(int initialPoolSize, int maxPoolSize) {
        // One slot beyond maxPoolSize, so a maximum of 100 lets the stack hold 101 entries.
        cache = new IntStringEntry[maxPoolSize + 1];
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


    public IntStringEntry get() {
        IntStringEntry temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }


    public void recycle(IntStringEntry object) {
        if (object != null) {
            // Once full, the entry is released instead of stored; a null object is ignored.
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

    private IntStringEntry newObject() {
        IntStringEntry temp = new IntStringEntry();
        temp.resetToNew();

        return temp;
    }

    @Override
    public void delete(IntStringEntry target) {
        recycle(target);
    }
}
