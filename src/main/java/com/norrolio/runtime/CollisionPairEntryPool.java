package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Object Pool for CollisionPairEntry objects.
 *
 */
public class CollisionPairEntryPool implements Deleter<CollisionPairEntry> {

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
     * Stack of idle entries; slots 0..lastElementIndex are filled, and -1 means the pool is empty.
     */
    private CollisionPairEntry[] cache;

    //////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR & DESTRUCTOR
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a new CollisionPairEntry pool.
     *
     */
    public CollisionPairEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Constructs a new CollisionPairEntry pool with the provided maximum size.
     *
     * @param maxPoolSize Maximum size.
     */
    public CollisionPairEntryPool(int maxPoolSize) {
        // The pool pre-allocates a quarter of the maximum, e.g. 100 gives 25 entries up front and
        // the default 20 gives 5.
        this(maxPoolSize / 4, maxPoolSize);
    }

    /**
     * Constructs a new CollisionPairEntry pool with the provided maximum size and with the provided
     * pre-allocation size.
     *
     * @param maxPoolSize Maximum size.
     * @param initialPoolSize Pre-allocation size.
     */
    public CollisionPairEntryPool(int initialPoolSize, int maxPoolSize) {
        // The array holds one slot more than maxPoolSize, so up to maxPoolSize + 1 entries can be
        // held, e.g. 101 for the default.
        this.cache = new CollisionPairEntry[maxPoolSize + 1];

        for (int i = 0; i < initialPoolSize; i++) {
            // Pre-increment moves the stack top from -1 to 0 on the first fill, so after the loop
            // lastElementIndex is initialPoolSize - 1.
            this.cache[++this.lastElementIndex] = this.newObject();
        }
    }

    /**
     * Releases every pooled entry from the top down, then the array; the pool can't be used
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
     * Retrieve a CollisionPairEntry from the pool.
     *
     * Remember to ask for at least the Maximum Possible Pool Size.
     *
     * @return CollisionPairEntry.
     */
    public CollisionPairEntry get() {
        CollisionPairEntry temp;

        // When the stack is empty a fresh entry is allocated instead, so get never returns null.
        if (this.lastElementIndex >= 0) {
            temp = this.cache[this.lastElementIndex--];
        } else {
            temp = this.newObject();
        }

        return temp;
    }

    public void recycle(CollisionPairEntry object) {
        if (object != null) {
            // When the array is full the entry is released rather than kept, so the pool never
            // grows past cache.length.
            if (this.lastElementIndex < this.cache.length - 1) { //ask for at least the Maximum Possible Pool Size
                // The entry is reset before it is stored, so a later get returns an entry in its
                // new state.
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
     * Allocate new CollisionPairEntry object.
     */
    private CollisionPairEntry newObject() {
        CollisionPairEntry temp = new CollisionPairEntry();
        temp.resetToNew();
        return temp;
    }

    /**
     * A vector or map cleared with this pool as its deleter sends its entries back here; null is
     * ignored.
     */
    @Override
    public void delete(CollisionPairEntry obj) {
        recycle(obj);
    }

}
