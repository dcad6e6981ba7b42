package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Pool of reusable IntImageDescriptorEntry objects. 
 */

public class IntImageDescriptorEntryPool implements Deleter<IntImageDescriptorEntry> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex;
    private IntImageDescriptorEntry[] cache; // stack of pooled objects

    public IntImageDescriptorEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Creates a new pool with an internal buffer of maxPoolSize + 1 slots.
     * The initial size is 25% of the max pool size. The max size cannot be changed.
     * @param maxPoolSize the maximum number of objects to be in the pool.
     */
    public IntImageDescriptorEntryPool(int maxPoolSize) {
        // The initial fill is a quarter of the max: 100 gives 25 pre-made entries.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Creates a new pool.
     * @param initialPoolSize the number of objects to be pre-allocated for the pool.
     * @param maxPoolSize max number of objects to be in the pool.
     */
    public IntImageDescriptorEntryPool(int initialPoolSize, int maxPoolSize) {
        lastElementIndex = -1;
        // One extra slot, so the pool holds up to maxPoolSize + 1 objects.
        cache = new IntImageDescriptorEntry[maxPoolSize + 1];

        for (int i = 0; i < initialPoolSize; ++i) {
            cache[++lastElementIndex] = newObject();
        }
    }

    /**
     * Prepares to be garbage-collected and releases the reference it 
     * has on the objects. The pool can no longer be used.
     */
    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    
    /**
     * Returns an object from the pool.
     * If the pool is empty a new object will be returned.
     */
    public IntImageDescriptorEntry get() {
        final IntImageDescriptorEntry temp;

        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }

    
    /**
     * Recycles the given object (put object back in pool for re-use)
     */
    public void recycle(IntImageDescriptorEntry object) {
        if (object != null) {
            // Once the pool is full, extra objects are released instead of stored.
            if (lastElementIndex < cache.length - 1) {
                // Objects are reset when they enter the pool, so get returns them already reset.
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }

    }

    /**
     * Returns the maximum number of objects this pool can contain.
     * @return the length of the internal buffer.
     */
    public final int getMaxPoolSize() {
        // Reports the buffer length, one more than the maxPoolSize passed in.
        return cache.length;
    }

    /**
     * Returns the index of the last object available for reuse in this pool,
     * or -1 if the pool is empty.
     */
    public final int getCurrentPoolSize() {
        // This is an index, one less than the pooled count, and -1 when the pool is empty.
        return lastElementIndex;
    }

    private IntImageDescriptorEntry newObject() {
        IntImageDescriptorEntry temp = new IntImageDescriptorEntry();
        temp.resetToNew();
        return temp;
    }

    
    /**
     * @see com.norrolio.support.Deleter
     */
    @Override
    public void delete(IntImageDescriptorEntry obj) {
        recycle(obj);
    }
}
