/*
 * Keeps a stack of ready IntVector objects in a fixed array. get pops one, or builds a new one
 * when the stack is empty. recycle and delete reset a vector and push it back, but when the array
 * is full they release it through MemorySupport instead. By default the constructors preallocate a
 * quarter of the maximum, 25 of 100.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Object class pool
 * <p/>
 * Allows getting new and recycling old objects (after the resources
 * released on destructor or using delete)
 */
public class IntVectorPool implements Deleter<IntVector> {
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex = -1;
    private IntVector[] cache;

    public IntVectorPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntVectorPool(int maxPoolSize) {
        // Integer division: a maximum of 3 preallocates none.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public IntVectorPool(int initialPoolSize, int maxPoolSize) {
        // create an array of maxPoolSize+1 to handle an extra element
        cache = new IntVector[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            // An initial size above maxPoolSize + 1 runs past the cache array and throws.
            this.cache[++lastElementIndex] = this.newObject();
        }
    }

    @SuppressWarnings({"UnusedDeclaration", "RedundantIfStatement"})
    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(this.cache[this.lastElementIndex--]);
        }
        MemorySupport.release(this.cache);
        this.cache = null;
    }

    public IntVector get() {
        final IntVector temp;
        if (lastElementIndex >= 0) {
            temp = this.cache[this.lastElementIndex--];
        } else {
            // return new object
            temp = this.newObject();
        }
        return temp;
    }

    /**
     * Objects are pushed without a duplicate check, so recycling one vector twice lets get hand it
     * out twice.
     */
    public void recycle(IntVector object) {
        if (object != null) {
            if (this.lastElementIndex < this.cache.length - 1) {
                // add non null elements into pool
                object.resetToNew();
                this.cache[++this.lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }

    /**
     * Reports the array length, which is maxPoolSize + 1, e.g. 101 for the default pool.
     */
    public final int getMaxPoolSize() {
        return this.cache.length;
    }

    public final int getCurrentPoolSize() {
        return this.lastElementIndex + 1;
    }

    private IntVector newObject() {
        final IntVector temp;
        temp = new IntVector();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntVector obj) {
        recycle(obj);
    }
}
