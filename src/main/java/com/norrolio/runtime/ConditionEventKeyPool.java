package com.norrolio.runtime;

import LorlaTro.events.ConditionsEventHandler.ConditionEventKey;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * A pool of ConditionEventKey objects.
 */
public class ConditionEventKeyPool
        implements Deleter<ConditionEventKey> {

    // CONSTANTS

    /**
     * Default maximum size of pool
     */
    private final static int DEFAULT_MAX_POOL_SIZE = 100;

    // MEMBERS

    /**
     * Index of last element added into this array.
     */
    private int lastElementIndex = -1; // no elements are available

    /**
     * The stack that contains available elements of this pool.
     */
    private ConditionEventKey[] cache;

    // CONSTRUCTORS

    /**
     * Initial size of pool is 25 elements.
     * Maximum size of pool is 100 elements.
     */
    public ConditionEventKeyPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }


    /**
     * Initial size of this pool is maxPoolSize/4 (rounded down). Therefore the maximum size of pool is maxPoolSize.
     */
    public ConditionEventKeyPool(int maxPoolSize) {
        this(maxPoolSize / 4, maxPoolSize);
    }


    /**
     * Maximum size of this pool is maxPoolSize elements.
     */
    public ConditionEventKeyPool(int initialPoolSize, int maxPoolSize) {
        // One extra slot means the pool can hold maxPoolSize + 1 objects before it starts
        // releasing them.
        this.cache = new ConditionEventKey[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            cache[++lastElementIndex] = newObject();
        }
    }

    // DESTRUCTOR
    private void destructor() {
        while (lastElementIndex >= 0) {
            // The index is decremented after the read, so the loop ends after releasing slot 0.
            MemorySupport.release(cache[lastElementIndex--]); // note: DEC is done here
        }
        MemorySupport.release(cache);
        cache = null;
    }

    public ConditionEventKey get() {
        ConditionEventKey temp;
        if (lastElementIndex >= 0) { // elements are available
            temp = cache[lastElementIndex--];
        } else { // no elements are available
            // An empty pool never fails; it allocates a new reset object instead.
            temp = newObject();
        }
        return temp;
    }

    /**
     * Note: Elements sent to this pool are re-initialized using resetToNew()
     */
    public void recycle(ConditionEventKey object) {
        if (object != null) {
            // Null is ignored; when the cache is full the object is released instead of being
            // kept.
            if (lastElementIndex < cache.length - 1) { // pool is not full yet
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else { // pool is full - object is removed from memory
                MemorySupport.release(object);
            }
        }
    }

    public final int getMaxPoolSize() {
        // Returns the array length, one more than the maxPoolSize given to the constructor.
        return cache.length;
    }


    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    private ConditionEventKey newObject() {
        ConditionEventKey temp = new ConditionEventKey();
        temp.resetToNew();
        return temp;
    }

    public void delete(ConditionEventKey obj) {
        this.recycle(obj);
    }
}
