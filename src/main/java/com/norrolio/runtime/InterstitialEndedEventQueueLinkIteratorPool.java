/*
 * Keeps a stack of idle link iterators in a fixed array. get pops one, or creates a new one when
 * the stack is empty. recycle and delete reset an iterator and push it back, unless the array is
 * full, in which case it is released through MemorySupport. The queue creates its pool with 1
 * preallocated iterator and a maximum of 10.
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
public class InterstitialEndedEventQueueLinkIteratorPool implements Deleter<InterstitialEndedEventQueueLinkIterator> {
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex = -1;
    private InterstitialEndedEventQueueLinkIterator[] cache;

    public InterstitialEndedEventQueueLinkIteratorPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public InterstitialEndedEventQueueLinkIteratorPool(int maxPoolSize) {
        // The default maximum of 100 gives 25 preallocated iterators; integer division gives 0 for
        // any maximum below 4.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public InterstitialEndedEventQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize) {
        // create an array of maxPoolSize+1 to handle an extra element
        cache = new InterstitialEndedEventQueueLinkIterator[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            // Each preallocated iterator starts reset, with no list or listener.
            this.cache[++lastElementIndex] = this.newObject();
        }
    }


    @SuppressWarnings({"UnusedDeclaration", "RedundantIfStatement"})
    private void destructor() {
        // Releases pooled iterators from the top of the stack down, then the array itself;
        // iterators currently handed out are not touched.
        while (lastElementIndex >= 0) {
            MemorySupport.release(this.cache[this.lastElementIndex--]);
        }
        MemorySupport.release(this.cache);
        this.cache = null;
    }

    public InterstitialEndedEventQueueLinkIterator get() {
        final InterstitialEndedEventQueueLinkIterator temp;
        if (lastElementIndex >= 0) {
            temp = this.cache[this.lastElementIndex--];
        } else {
            // return new object
            temp = this.newObject();
        }
        return temp;
    }

    public void recycle(InterstitialEndedEventQueueLinkIterator object) {
        if (object != null) {
            // There is room while lastElementIndex is below cache.length - 1; with a maximum of 10
            // the cache holds 11. Nothing checks for duplicates, so an iterator recycled twice
            // occupies two slots.
            if (this.lastElementIndex < this.cache.length - 1) {
                // add non null elements into pool
                object.resetToNew();
                this.cache[++this.lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }

    public final int getMaxPoolSize() {
        return this.cache.length;
    }

    public final int getCurrentPoolSize() {
        return this.lastElementIndex + 1;
    }

    private InterstitialEndedEventQueueLinkIterator newObject() {
        final InterstitialEndedEventQueueLinkIterator temp;
        temp = new InterstitialEndedEventQueueLinkIterator();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(InterstitialEndedEventQueueLinkIterator obj) {
        recycle(obj);
    }
}
