package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * A pool for IntMap entries.
 */
public class IntEntryPool implements Deleter<IntEntry> {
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
    private IntEntry[] cache;

    /**
     * Constructs an IntEntryPool with a pool size of 100 and an initial pool
     * size of 25.
     */
    public IntEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructs an IntEntryPool with a maximum pool size which is passed as a
     * construction argument. The pool is pre-filled with a quarter of that
     * size.
     * 
     * @param maxPoolSize
     *            The maximum pool size.
     */
    public IntEntryPool(int maxPoolSize) {
        // Integer division, e.g. max 100 pre-fills 25; a max below 4 pre-fills none.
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
    public IntEntryPool(int initialPoolSize, int maxPoolSize) {
        // Create the pool with one extra slot.
        cache = new IntEntry[maxPoolSize + 1];

        // Pre-fill the cache with entries.
        for (int i = 0; i < initialPoolSize; i++) {
            // Assumes initialPoolSize is at most maxPoolSize + 1, or this overruns the array.
            cache[++lastElementIndex] = newObject();
        }
    }

    /**
     * Destructor called by memory utility.
     */
    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * Gets an int entry from the pool or creates one if pool is depleted.
     * 
     * @return An int entry.
     */
    public IntEntry get() {
        IntEntry temp;
        // Takes from the top of the stack, so the most recently recycled entry is reused first.
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            // Empty pool, create a new entry.
            temp = newObject();
        }
        return temp;
    }

    /**
     * Returns an int entry to the pool. The object will be discarded if the
     * pool is full.
     * 
     * @param object
     *            The object to return to the pool.
     */
    public void recycle(IntEntry object) {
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
        // Returns the array length, which is one more than the maxPoolSize passed in.
        return cache.length;
    }

    /**
     * Gets the current pool size.
     * 
     * @return The current pool size.
     */
    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    /**
     * Creates an int entry object (helper for filling up the pool without
     * byte-code duplication).
     * 
     * @return An int entry object.
     */
    private IntEntry newObject() {
        IntEntry temp = new IntEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntEntry obj) {
        // Lets the pool serve as the deleter in clear(deleter), returning each entry to the pool.
        recycle(obj);
    }
}
