/*
 * Bounded stack of spare ReleasablesQueueLinkIterator objects. get pops one, or builds a new one
 * when the stack is empty. recycle resets one and pushes it back unless the cache is full, in
 * which case it is passed to MemorySupport.release. lastElementIndex is the top of the stack and
 * is -1 when empty; delete lets the pool act as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class ReleasablesQueueLinkIteratorPool implements Deleter<ReleasablesQueueLinkIterator> {
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    private int lastElementIndex = -1;
    /**
     * Has maxPoolSize + 1 slots, so a maximum of 10 holds 11 iterators.
     */
    private ReleasablesQueueLinkIterator[] cache;

    public ReleasablesQueueLinkIteratorPool() {
        this(100);
    }

    /**
     * Initial size is a quarter of the maximum, rounded down: 100 gives 25.
     */
    public ReleasablesQueueLinkIteratorPool(int maxPoolSize) {
        this(maxPoolSize / 4, maxPoolSize);
    }

    public ReleasablesQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize) {
        this.cache = new ReleasablesQueueLinkIterator[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            // Pre-increment fills the slots from index 0 upward.
            this.cache[++this.lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while (this.lastElementIndex >= 0) {
            MemorySupport.release(this.cache[this.lastElementIndex--]);
        }
        MemorySupport.release(this.cache);
        this.cache = null;
    }

    public ReleasablesQueueLinkIterator get() {
        ReleasablesQueueLinkIterator temp;
        if (this.lastElementIndex >= 0) {
            temp = this.cache[this.lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(ReleasablesQueueLinkIterator object) {
        if (object != null) {
            if (this.lastElementIndex < this.cache.length - 1) {
                object.resetToNew();
                this.cache[++this.lastElementIndex] = object;
                return;
            }
            MemorySupport.release(object);
        }
    }

    /**
     * Returns the cache length, which is one more than the maxPoolSize argument.
     */
    public final int getMaxPoolSize() {
        return this.cache.length;
    }

    public final int getCurrentPoolSize() {
        return this.lastElementIndex + 1;
    }

    private ReleasablesQueueLinkIterator newObject() {
        ReleasablesQueueLinkIterator temp = new ReleasablesQueueLinkIterator();
        temp.resetToNew();
        return temp;
    }

    @Override // com.norrolio.support.Deleter
    public void delete(ReleasablesQueueLinkIterator obj) {
        recycle(obj);
    }
}
