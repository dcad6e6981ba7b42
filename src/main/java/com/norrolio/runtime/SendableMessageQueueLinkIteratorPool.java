/*
 * A bounded stack of reusable queue iterators: get pops the top cached one, or creates a new
 * iterator when the stack is empty, and recycle resets an iterator and pushes it back while there
 * is room, releasing it otherwise. The cache array has maxPoolSize + 1 slots, so it holds one more
 * iterator than maxPoolSize; the default of 100 starts with 25 and holds up to 101.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class SendableMessageQueueLinkIteratorPool implements Deleter<SendableMessageQueueLinkIterator> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    private SendableMessageQueueLinkIterator[] cache;
    /**
     * Index of the top cached iterator; -1 means the pool is empty.
     */
    private int lastElementIndex = -1;

    @SuppressWarnings("unused")
    public SendableMessageQueueLinkIteratorPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    @SuppressWarnings("unused")
    public SendableMessageQueueLinkIteratorPool(int maxPoolSize) {
        this(maxPoolSize / 4, maxPoolSize);
    }

    @SuppressWarnings("WeakerAccess")
    public SendableMessageQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize) {
        cache = new SendableMessageQueueLinkIterator[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    public SendableMessageQueueLinkIterator get() {
        SendableMessageQueueLinkIterator temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        }
        else {
            temp = newObject();
        }
        return temp;
    }

    public void recycle(SendableMessageQueueLinkIterator object) {
        if (object != null) {
            // Room is left while the top index is below the last slot, so all maxPoolSize + 1
            // slots can fill.
            if (lastElementIndex < cache.length - 1) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            }
            else {
                // The pool is full, just get rid of the object
                MemorySupport.release(object);
            }
        }
    }

    public final int getMaxPoolSize() {
        // Reports the array length, which is one more than the maxPoolSize given to the
        // constructor.
        return cache.length;
    }

    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }    

    private SendableMessageQueueLinkIterator newObject() {
        SendableMessageQueueLinkIterator temp = new SendableMessageQueueLinkIterator();
        // New iterators start reset, the same as recycled ones handed out by get.
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(SendableMessageQueueLinkIterator obj) {
        recycle(obj);
    }
}
