/*
 * A bounded stack of reusable IntBasicSpriteEntry objects with lastElementIndex as its top, -1
 * when empty. get pops an entry or builds a fresh reset one, and recycle (also reached through
 * delete) resets an entry and pushes it, releasing it through MemorySupport once the stack is
 * full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Pool to reuse instances of IntBasicSpriteEntry. Each new instance is reset via resetToNew() when created.
 * This pool is size limited. If an element is attempted to be recycled and the pool is full, the object will be
 * released.
 */
public class IntBasicSpriteEntryPool implements Deleter<IntBasicSpriteEntry> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private IntBasicSpriteEntry[] cache;
    private int lastElementIndex = -1;

    public IntBasicSpriteEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntBasicSpriteEntryPool(int maxPoolSize) {
        // Pre-fills a quarter of the limit, e.g. 100 gives 25 entries.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public IntBasicSpriteEntryPool(int initialPoolSize, int maxPoolSize) {
        // One slot more than maxPoolSize, so 100 holds up to 101 entries; an initialPoolSize above
        // that overruns the loop below.
        this.cache = new IntBasicSpriteEntry[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            this.cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    public IntBasicSpriteEntry get() {
        IntBasicSpriteEntry temp;
        if (lastElementIndex >= 0) {
            // Popped entries need no reset here, since each was reset when built or recycled.
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(IntBasicSpriteEntry object) {
        if (object != null) {
            // Full when lastElementIndex equals cache.length - 1.
            if (lastElementIndex < (cache.length - 1)) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }

    /**
     * Reports the slot count, which is maxPoolSize + 1.
     */
    public final int getMaxPoolSize() {
        return cache.length;
    }

    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    private IntBasicSpriteEntry newObject() {
        IntBasicSpriteEntry temp = new IntBasicSpriteEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntBasicSpriteEntry obj) {
        recycle(obj);
    }
}
