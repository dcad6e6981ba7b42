package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * A pool for IntMap entries.
 */
public class IntGLAnimationDescriptorEntryPool implements Deleter<IntGLAnimationDescriptorEntry> {
    /**
     * Max amount of elements.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * The index of the last element in our cache. -1 means pool is empty.
     */
    private int lastElementIndex = -1;

    /**
     * The vector cache.
     */
    private IntGLAnimationDescriptorEntry[] cache;

    /**
     * Constructs a pool with a pool size of 100 and an initial pool
     * size of 25.
     */
    public IntGLAnimationDescriptorEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructs a pool with a maximum pool size which is passed as a
     * construction argument. The pool is pre-filled with a quarter of that
     * size.
     * 
     * @param maxPoolSize
     *            The maximum pool size.
     */
    public IntGLAnimationDescriptorEntryPool(int maxPoolSize) {
        // Integer division, e.g. max 100 pre-fills 25, max 3 pre-fills none.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructs a pool with an initial pool size. The pool grows until max
     * pool size is reached.
     * 
     * @param initialPoolSize
     *            The initial pool size.
     * @param maxPoolSize
     *            The pool size.
     */
    public IntGLAnimationDescriptorEntryPool(int initialPoolSize, int maxPoolSize) {
        // Create the pool with one extra slot.
        cache = new IntGLAnimationDescriptorEntry[maxPoolSize + 1];

        // Pre-fill the cache with entries.
        for (int i = 0; i < initialPoolSize; i++) {
            // An initialPoolSize above maxPoolSize + 1 overruns the cache array.
            cache[++lastElementIndex] = newObject();
        }
    }

    /**
     * Destructor called by memory utility.
     */
    private void destructor() {
        // Releases only the pooled entries; entries currently handed out are not tracked here.
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * Gets an entry from the pool or creates one if pool is depleted.
     * 
     * @return An entry.
     */
    public IntGLAnimationDescriptorEntry get() {
        IntGLAnimationDescriptorEntry temp;
        // LIFO: the last recycled entry is the first one reused.
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            // Empty pool, create a new entry.
            temp = newObject();
        }
        return temp;
    }

    /**
     * Returns an entry to the pool. The object will be discarded if the
     * pool is full.
     * 
     * @param object
     *            The object to return to the pool.
     */
    public void recycle(IntGLAnimationDescriptorEntry object) {
        if (object != null) {
            // Make sure we stay below the max pool size.
            if (lastElementIndex < cache.length - 1) {
                // Reset the object before returning it to the pool.
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                // Release the object to the heap.
                MemorySupport.release(object);
            }
        }
    }

    /**
     * Gets the maximum pool size.
     * 
     * @return The maximum pool size.
     */
    public final int getMaxPoolSize() {
        // Returns maxPoolSize + 1, the array length.
        return cache.length;
    }

    /**
     * Gets the current pool size.
     * 
     * @return The current pool size.
     */
    public final int getCurrentPoolSize() {
        // Returns the pooled count, one more than the top index.
        return lastElementIndex + 1;
    }

    /**
     * Creates an entry object (helper for filling up the pool without
     * byte-code duplication).
     * 
     * @return An entry object.
     */
    private IntGLAnimationDescriptorEntry newObject() {
        IntGLAnimationDescriptorEntry temp = new IntGLAnimationDescriptorEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntGLAnimationDescriptorEntry obj) {
        // Lets the pool act as a Deleter so a map's clear can hand entries straight back to it.
        recycle(obj);
    }
}
