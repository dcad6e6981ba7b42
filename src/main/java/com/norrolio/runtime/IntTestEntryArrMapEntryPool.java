/*
 * Keeps a stack of reusable IntTestEntryArrMapEntry objects. get pops the top entry, or creates a
 * new one when the stack is empty. recycle resets an entry and pushes it, or releases it through
 * MemorySupport once the stack is full. lastElementIndex marks the top and is -1 when the stack is
 * empty.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntTestEntryArrMapEntryPool implements Deleter<IntTestEntryArrMapEntry> {
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex = -1;
    private IntTestEntryArrMapEntry[] cache;

    public IntTestEntryArrMapEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntTestEntryArrMapEntryPool(int maxPoolSize) {
        // A size of 20 preallocates 5 entries and leaves room for 21.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public IntTestEntryArrMapEntryPool(int initialPoolSize, int maxPoolSize) {
        //additional slot for holding element if pool reaches maxPoolSize
        cache = new IntTestEntryArrMapEntry[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; ++i) {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while(lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    public IntTestEntryArrMapEntry get() {
        IntTestEntryArrMapEntry temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(IntTestEntryArrMapEntry object) {
        if (object != null) {
            // Accepts up to cache.length entries, which is maxPoolSize + 1; getMaxPoolSize reports
            // that length, for example 101 for the default.
            if (lastElementIndex < cache.length - 1) {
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

    private IntTestEntryArrMapEntry newObject() {
        IntTestEntryArrMapEntry temp = new IntTestEntryArrMapEntry();
        temp.resetToNew();
        return temp;
    }

    /**
     * Lets the pool serve wherever a Deleter of entries is expected, returning those entries to
     * the stack.
     */
    @Override
    public void delete(IntTestEntryArrMapEntry obj) {
        recycle(obj);
    }

}
