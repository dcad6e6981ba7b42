package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class SendableMessageQueueLinkPool implements Deleter<SendableMessageQueueLink> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    private int lastElementIndex = -1;

    private SendableMessageQueueLink[] cache;

    public SendableMessageQueueLinkPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * @param maxPoolSize pool will be able to grow up to this limit. Will start with initial pool size of 1/4
     */
    public SendableMessageQueueLinkPool(int maxPoolSize) {

        // The pool starts a quarter full. For example, the default of 100 pre-creates 25 objects
        // using integer division.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * @param maxPoolSize pool will be able to grow up to this limit
     */
    public SendableMessageQueueLinkPool(int initialPoolSize, int maxPoolSize) {

        // one slot more than the max pool size
        this.cache = new SendableMessageQueueLink[maxPoolSize + 1];

        // Create the initial round of objects that will be used by the callers.
        for (int i = 0; i < initialPoolSize; i++) {
            // Pre-increment keeps lastElementIndex pointing at the newest cached object. -1 means
            // the pool is empty.
            this.cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while (lastElementIndex >= 0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }

    public SendableMessageQueueLink get() {
        SendableMessageQueueLink temp;
        if (lastElementIndex >= 0) {
            // Hands out the most recently recycled object first. It was already reset when it was
            // cached.
            temp = cache[lastElementIndex--];
        } else {
            // An empty pool creates a fresh object instead of failing.
            temp = newObject();
        }
        return temp;
    }

    public void recycle(SendableMessageQueueLink object) {
        // skip null objects
        if (object != null) {

            // The array has maxPoolSize + 1 slots, so up to that many objects are kept. Any extra
            // object is released rather than cached.
            if (lastElementIndex < cache.length - 1) {
                // call reset method so the objects is ready to be reused
                object.resetToNew();

                // add to the array
                this.cache[++lastElementIndex] = object;

            } else {
                MemorySupport.release(object);
            }
        }
    }

    /**
     * @return the maxPoolSize
     */
    public final int getMaxPoolSize() {
        // Returns the array length, which is one more than the maxPoolSize passed in.
        return cache.length;
    }

    /**
     * @return the currentPoolSize
     */
    public final int getCurrentPoolSize() {
        return lastElementIndex + 1;
    }

    private SendableMessageQueueLink newObject() {
        SendableMessageQueueLink temp = new com.norrolio.runtime.SendableMessageQueueLink();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(SendableMessageQueueLink obj) {
        recycle(obj);
    }
}
