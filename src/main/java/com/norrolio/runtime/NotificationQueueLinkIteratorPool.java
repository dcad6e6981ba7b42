package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Bounded pool of link iterators. Slots 0 through lastElementIndex hold idle, reset objects.
 */
public class NotificationQueueLinkIteratorPool implements Deleter<NotificationQueueLinkIterator> {

    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    private int lastElementIndex = -1;
    private NotificationQueueLinkIterator[] cache;

    public NotificationQueueLinkIteratorPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /** Creates a pool with the specified max size, pre-caching a quarter of it. */
    public NotificationQueueLinkIteratorPool(final int maxPoolSize) {
        // For example, a maximum of 100 pre-creates 25 iterators.
        this(maxPoolSize/4, maxPoolSize);
    }

    /**
     * Creates a pool with the specified max size and pre-cached number of elements.
     */
    public NotificationQueueLinkIteratorPool(final int initialPoolSize, final int maxPoolSize) {
        // One extra slot lets the pool hold maxPoolSize + 1 objects.
        cache = new NotificationQueueLinkIterator[maxPoolSize + 1];
        for(int i = 0; i < initialPoolSize; ++i) {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        for (; lastElementIndex >= 0;) {
            MemorySupport.release( cache[lastElementIndex--]);
        }
        MemorySupport.release( cache);
        cache = null;
    }

    /** Returns a new or recycled object from the pool. */
    public NotificationQueueLinkIterator get() {
        final NotificationQueueLinkIterator temp;
        if(lastElementIndex >= 0) {
            // When the pool is empty a new object is created, so get never returns null.
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }

    /**
     * Recycles an object of given pool. Pool will have no reference to it after this method.
     * Calling this method with null has no effect.
     */
    public void recycle(final NotificationQueueLinkIterator object) {
        if(object != null) {
            // Once the cache is full, extra objects are released instead of being kept.
            if(lastElementIndex < cache.length -1) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                MemorySupport.release( object);
            }
        }
    }

    /** Returns the length of the cache array. */
    public final int getMaxPoolSize() {
        return cache.length;
    }

    /** Returns the index of the last cached element. */
    public final int getCurrentPoolSize() {
        // This is an index, so it is one less than the count: it returns -1 when the pool is
        // empty.
        return lastElementIndex;
    }

    private NotificationQueueLinkIterator newObject() {
        NotificationQueueLinkIterator temp;
        temp = new NotificationQueueLinkIterator();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(NotificationQueueLinkIterator obj) {
        recycle(obj);
    }
}
