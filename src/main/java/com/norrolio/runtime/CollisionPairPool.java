package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Object Pool for entities.
 *
 */
public class CollisionPairPool implements Deleter<CollisionEventHandler.CollisionPair> {

    //////////////////////////////////////////////////////////////////////////
    //
    // STATIC MEMBERS
    //
    //////////////////////////////////////////////////////////////////////////
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    //////////////////////////////////////////////////////////////////////////
    //
    // FIELDS
    //
    //////////////////////////////////////////////////////////////////////////
    private int lastElementIndex = -1;
    /**
     * Stack of idle pairs; slots 0..lastElementIndex are filled, and -1 means the pool is empty.
     */
    private CollisionEventHandler.CollisionPair[] cache;

    //////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR & DESTRUCTOR
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a new entity pool.
     *
     */
    public CollisionPairPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructs a new entity pool with the provided maximum size.
     *
     * @param maxPoolSize Maximum size.
     */
    public CollisionPairPool(int maxPoolSize) {
        // The pool pre-allocates a quarter of the maximum, e.g. 100 gives 25 pairs up front.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructs a new entity pool with the provided maximum size and with the provided
     * pre-allocation size.
     *
     * @param maxPoolSize Maximum size.
     * @param initialPoolSize Pre-allocation size.
     */
    public CollisionPairPool(int initialPoolSize, int maxPoolSize) {
        // The array holds one slot more than maxPoolSize, so up to maxPoolSize + 1 pairs can be
        // held, e.g. 101 for the default.
        this.cache = new CollisionEventHandler.CollisionPair[maxPoolSize + 1];

        for (int i = 0; i < initialPoolSize; i++) {
            // Pre-increment moves the stack top from -1 to 0 on the first fill, so after the loop
            // lastElementIndex is initialPoolSize - 1.
            this.cache[++this.lastElementIndex] = this.newObject();
        }
    }

    /**
     * Releases every pooled pair from the top down, then the array; the pool can't be used
     * afterwards because cache is null.
     */
    private void destructor() {
        while (this.lastElementIndex >= 0) {
            MemorySupport.release(this.cache[this.lastElementIndex--]);
        }
        MemorySupport.release(this.cache);
        this.cache = null;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Retrieve an entity from the pool.
     *
     * Remember to ask for at least the Maximum Possible Pool Size.
     *
     * @return entity.
     */
    public CollisionEventHandler.CollisionPair get() {
        CollisionEventHandler.CollisionPair temp;

        // When the stack is empty a fresh pair is allocated instead, so get never returns null.
        if (this.lastElementIndex >= 0) {
            temp = this.cache[this.lastElementIndex--];
        } else {
            temp = this.newObject();
        }

        return temp;
    }

    public void recycle(CollisionEventHandler.CollisionPair object) {
        if (object != null) {
            // When the array is full the pair is released rather than kept, so the pool never
            // grows past cache.length.
            if (this.lastElementIndex < this.cache.length - 1) { //ask for at least the Maximum Possible Pool Size
                // The pair is reset before it is stored, so a later get returns a pair in its new
                // state.
                object.resetToNew();
                this.cache[++this.lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }

    /**
     * Return maximum possible pool size.
     *
     * @return Maximum possible pool size.
     */
    public final int getMaxPoolSize() {
        // This is maxPoolSize + 1 because of the extra slot made in the constructor.
        return this.cache.length;
    }

    /**
     * Return current pool size.
     *
     * @return Current pool size.
     */
    public final int getCurrentPoolSize() {
        return this.lastElementIndex + 1;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Allocate new entity object.
     */
    private CollisionEventHandler.CollisionPair newObject() {
        CollisionEventHandler.CollisionPair temp = new CollisionEventHandler.CollisionPair();
        temp.resetToNew();
        return temp;
    }

    /**
     * A container cleared with this pool as its deleter sends its pairs back here; null is
     * ignored.
     */
    @Override
    public void delete(CollisionEventHandler.CollisionPair obj) {
        recycle(obj);
    }

}
