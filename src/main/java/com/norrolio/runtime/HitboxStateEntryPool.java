package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Bounded stack of reusable entries; also usable as a Deleter that recycles.
 */
public class HitboxStateEntryPool implements Deleter<HitboxStateEntry> {
    /**
     * Default size of the object pool if not specified by the user.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    /**
     * The cache of HitboxStateEntry objects.
     */
    private HitboxStateEntry [] cache;
    /**
     * The index of the last element in the object pool.
     */
    private int lastElementIndex = -1;

    /**
     * Constructs an object pool with the default maximum size.
     */
    public HitboxStateEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructs an object pool with the given maximum size.
     *
     * @param maxPoolSize the maximum pool size.
     */
    public HitboxStateEntryPool(int maxPoolSize) {
        // Pre-fills a quarter of the maximum, e.g. 2000 gives 500 ready entries.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructs an object pool with the given initial pool size and the given
     * maximum size.
     *
     * @param initialPoolSize the initial pool size.
     * @param maxPoolSize the maximum pool size.
     */
    public HitboxStateEntryPool(int initialPoolSize, int maxPoolSize) {
        // One extra slot so the pool can hold maxPoolSize+1 entries; lastElementIndex is the top
        // of the stack.
        cache = new HitboxStateEntry [maxPoolSize + 1];

        for (int i = 0;i < initialPoolSize;i++) {
            cache [ ++lastElementIndex ] = newObject();
        }
    }

    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache [ lastElementIndex-- ]);
        }

        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * Returns an HitboxStateEntry object from the pool or a newly created
     * HitboxStateEntry object if the pool is empty.
     *
     * @return the obtained HitboxStateEntry object.
     */
    public HitboxStateEntry get() {
        HitboxStateEntry temp;

        // Falls back to allocating when the pool is empty, so get never returns null.
        if (lastElementIndex >= 0) {
            temp = cache [ lastElementIndex-- ];
        } else {
            temp = newObject();
        }

        return temp;
    }

    /**
     * Recycles a HitboxStateEntry object. The HitboxStateEntry
     * object is reset to its original state, and if the pool is not full,
     * it is added to the pool.
     *
     * @param object the HitboxStateEntry object to recycle.
     */
    public void recycle(final HitboxStateEntry object) {
        if (object != null) {
            // When the pool is full the object is released rather than cached.
            if (lastElementIndex < (cache.length - 1)) {
                // Reset happens only for pooled objects, so cached entries hold no key or chain
                // links.
                object.resetToNew();
                cache [ ++lastElementIndex ] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }

    /**
     * Returns the maximum number of HitboxStateEntry objects that can be
     * cached in the pool.
     *
     * @return the maximum number of cached objects.
     */
    public final int getMaxPoolSize() {
        // This is the array length, one more than the maximum size given to the constructor.
        return cache.length;
    }

    /**
     * Returns the index of the last cached object, or -1 if the pool is empty.
     *
     * @return the index of the last cached object.
     */
    public final int getCurrentPoolSize() {
        // An index, not a count: one entry cached gives 0, an empty pool gives -1.
        return lastElementIndex;
    }

    /**
     * Factory method to create a new HitboxStateEntry object using its
     * default constructor.
     *
     * @return an HitboxStateEntry object.
     */
    private HitboxStateEntry newObject() {
        final HitboxStateEntry temp = new HitboxStateEntry();
        temp.resetToNew();

        return temp;
    }

    public void delete(final HitboxStateEntry obj) {
        recycle(obj);
        return;
    }
}
