/*
 * Keeps spare PriceResultLinkIterator objects on an array-backed stack so lists can reuse them
 * instead of allocating. lastElementIndex marks the top of the stack, and -1 means it is empty.
 * get pops the top entry, or builds a new one when the stack is empty. recycle resets an iterator
 * and pushes it back while there is room, and hands any extra to MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class PriceResultLinkIteratorPool implements Deleter<PriceResultLinkIterator> {
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex = -1;
    private PriceResultLinkIterator[] cache;

    public PriceResultLinkIteratorPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public PriceResultLinkIteratorPool(int maxPoolSize) {
        // With the default of 100, 25 iterators (100 / 4) are built up front.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public PriceResultLinkIteratorPool(int initialPoolSize, int maxPoolSize) {
        // The array has one slot more than maxPoolSize. PriceResultList asks for (1, 10), so one
        // iterator is prebuilt and up to 11 can be held.
        cache = new PriceResultLinkIterator[maxPoolSize + 1];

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

    public PriceResultLinkIterator get() {
        PriceResultLinkIterator temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(PriceResultLinkIterator object) {
        if (object != null) {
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

    private PriceResultLinkIterator newObject() {
        PriceResultLinkIterator temp = new PriceResultLinkIterator();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(PriceResultLinkIterator obj) {
        recycle(obj);
    }
}
