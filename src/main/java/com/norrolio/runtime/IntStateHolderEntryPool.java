package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Pool of IntStateHolderEntry objects.
 */
public class IntStateHolderEntryPool implements Deleter<IntStateHolderEntry> {

    /**
     * Default size of the pool.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * Holds the index of the last available element in this pool.
     */
    private int lastElementIndex = -1;

    /**
     * Storage of the pooled objects.
     */
    private IntStateHolderEntry[] cache;

    /**
     * Constructor of the IntStateHolderEntryPool object class.
     *
     * @see #DEFAULT_MAX_POOL_SIZE
     */
    public IntStateHolderEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructor of the IntStateHolderEntryPool object class.
     *
     * @param maxPoolSize maximum number of elements to place in the pool
     */
    public IntStateHolderEntryPool(final int maxPoolSize) {
        // Integer division preloads a quarter of the maximum: 100 gives 25, and 3 gives none.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructor of the IntStateHolderEntryPool object class.
     *
     * @param initialPoolSize number of elements to place in the pool upon
     *                        intialization initialPoolSize <= maxPoolSize. The element will be
     *                        placed in the beginning of the pool.
     * @param maxPoolSize     maximum number of elements to place in the pool
     */
    public IntStateHolderEntryPool(final int initialPoolSize, final int maxPoolSize) {
        // The array has one slot more than maxPoolSize, so a pool built with 100 can hold 101 idle
        // entries; recycle fills up to cache.length - 1.
        cache = new IntStateHolderEntry[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            // Pre-index increment keeps lastElementIndex pointing at the top filled slot; with the
            // default 100 this preloads 25 entries, leaving lastElementIndex at 24.
            cache[++lastElementIndex] = newObject();
        }
    }

    // releases the pooled objects and the pool storage
    private void destructor() {
        // release all pooled objects
        while (lastElementIndex >= 0) {
            // Releases from the top down, so lastElementIndex ends at -1 and the pool reads as
            // empty.
            MemorySupport.release(cache[lastElementIndex--]);
        }

        // release all memory

        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * @return An element from the pool.
     */
    public IntStateHolderEntry get() {
        final IntStateHolderEntry temp;
        if (lastElementIndex >= 0) {
            // Takes the most recently recycled entry, so the pool behaves as a stack.
            temp = cache[lastElementIndex--];
        } else {
            // An empty pool never fails; it allocates a fresh entry, which is not counted against
            // the maximum.
            temp = newObject();
        }
        return temp;
    }

    /**
     * Release an object back into the pool.
     *
     * @param object the reference
     */
    public void recycle(final IntStateHolderEntry object) {
        if (object != null) {
            // A full pool drops the object instead of growing, so the cache never exceeds its
            // fixed length.
            if (lastElementIndex < cache.length - 1) {
                // Only entries kept in the pool are reset; released ones are left as they were.
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }

    /**
     * @return the length of the pool storage
     */
    public final int getMaxPoolSize() {
        // Includes the extra slot, so this is maxPoolSize + 1, not the value passed in.
        return cache.length;
    }

    /**
     * @return index of the last pooled element, -1 if the pool is empty
     */
    public final int getCurrentPoolSize() {
        // This is an index, not a count: one pooled entry returns 0 and an empty pool returns -1.
        return lastElementIndex;
    }

    /**
     * @return new object
     */
    private IntStateHolderEntry newObject() {
        final IntStateHolderEntry temp = new IntStateHolderEntry();
        temp.resetToNew();

        return temp;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Deleter
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Deleter interface implementation - returns the object to the pool
     *
     * @param obj Object to delete
     */
    @Override
    public void delete(final IntStateHolderEntry obj) {
        // Lets the pool serve as the deleter for containers such as
        // IntStateHolderEntryVector.clear, sending each cleared element back to the pool.
        recycle(obj);
    }
}
