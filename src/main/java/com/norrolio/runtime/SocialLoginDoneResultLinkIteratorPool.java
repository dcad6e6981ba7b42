/*
 * Keeps a stack of reusable SocialLoginDoneResultLinkIterator objects in a fixed array, with
 * lastElementIndex marking the top. get pops from the top, or builds a fresh iterator when the
 * stack is empty. recycle resets an iterator and pushes it back, and releases it through
 * MemorySupport when the stack is full. Because the pool implements Deleter, it can be passed to a
 * container's clear to recycle every element.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Pool of reusable SocialLoginDoneResultLinkIterator objects.
 */
public class SocialLoginDoneResultLinkIteratorPool
    implements Deleter<SocialLoginDoneResultLinkIterator> {
        
    /**
     * the default max poolsize
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    
    /**
     * Index of the top pooled iterator; -1 means the pool is empty.
     */
    private int lastElementIndex = -1;
    
    private SocialLoginDoneResultLinkIterator[] cache;
    
    /**
     * Default constructor.
     */
    public SocialLoginDoneResultLinkIteratorPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /** 
     * Constructor.
     * @param maxPoolSize max size
     */
    public SocialLoginDoneResultLinkIteratorPool(final int maxPoolSize) {
        // A quarter of the maximum is built up front, so the default of 100 gives 25 iterators.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructor.
     * @param initialPoolSize initial size
     * @param maxPoolSize max size
     */
    public SocialLoginDoneResultLinkIteratorPool(final int initialPoolSize, final int maxPoolSize) {
        // One extra slot is allocated, so the pool holds up to maxPoolSize + 1 iterators; the
        // default gives 101.
        cache = new SocialLoginDoneResultLinkIterator[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++) {
            cache[++lastElementIndex] = newObject();
        }
    }
    
    /**
     * a simple destructor.
     */
    private void destructor() {
        while (lastElementIndex >= 0){
            MemorySupport.release(cache[lastElementIndex--]);
        }        
        MemorySupport.release(cache);
        cache = null;
    }
        
    /**
     * public method to get an object.
     * @return a pooled or newly created iterator
     */
    public SocialLoginDoneResultLinkIterator get() {
        SocialLoginDoneResultLinkIterator temp;
        if (lastElementIndex >= 0) {
            // Taking from the top hands out the most recently recycled iterator first.
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }
        return temp;
    }
    
    /**
     * public method to recycle an object.
     * @param object
     */
    public void recycle(final SocialLoginDoneResultLinkIterator object) {
        if (object != null) {
            // Room remains while the top index is below the last slot. A full pool releases the
            // object instead of keeping it.
            if (lastElementIndex < (cache.length - 1)) {
                // Resetting here drops the iterator's list, listener and link references while it
                // waits in the pool.
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }
    
    /**
     * Returns the max size
     */
    public final int getMaxPoolSize() {
        // Returns the array length, which is the maximum plus one.
        return cache.length;
    }
    
    /**
     * Gets the index of the last pooled object
     * @return the last element index
     */
    public final int getCurrentPoolSize() {
        // Returns the top index, so an empty pool gives -1 and a pool of three gives 2.
        return lastElementIndex;
    }
    
    /**
     * private helper to create a new pool object  
     */
    private SocialLoginDoneResultLinkIterator newObject() {
        final SocialLoginDoneResultLinkIterator temp = new SocialLoginDoneResultLinkIterator();
        // Starts each fresh iterator with null list, listener and link references.
        temp.resetToNew();
        return temp;
    }
    
    /*
     * @see com.norrolio.support.Deleter#delete(java.lang.Object)
     */
    @Override
    public void delete(final SocialLoginDoneResultLinkIterator obj) {
        recycle(obj);
    }    
}
