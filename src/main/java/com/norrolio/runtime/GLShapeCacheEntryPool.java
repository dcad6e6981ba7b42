package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * A pool of reusable { GLShapeCacheEntry } objects, meant to save allocations and de-allocations when entries are
 * frequently added and removed.
 *
 * Objects are reset with resetToNew before they are stored in the pool, so they are ready to be consumed.
 * @exclude from ApiDocs
 */
public class GLShapeCacheEntryPool implements Deleter<GLShapeCacheEntry> {
    /**
     * A stack: slots 0..lastElementIndex hold ready entries, and -1 means empty.
     */
    private GLShapeCacheEntry[] cache;
    private int lastElementIndex = -1;

    /**
     * The number of elements in the pool by default.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    public GLShapeCacheEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    public GLShapeCacheEntryPool(int maxPoolSize) {
        // Starts a quarter full, e.g. 100 gives 25 entries made up front.
        this(maxPoolSize / 4, maxPoolSize);
    }

    public GLShapeCacheEntryPool(int initialPoolSize, int maxPoolSize) {
        // One extra slot, so the pool holds up to maxPoolSize + 1 entries.
        cache = new GLShapeCacheEntry[maxPoolSize + 1];

        // Fill in the min
        for (int i = 0; i < initialPoolSize; ++i) {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while(lastElementIndex >=0  ) {
            MemorySupport.release(cache[lastElementIndex--]);
        }

        MemorySupport.release(cache);
        cache = null;
    }

    /**
     * Takes an object from the pool, or creates a new one if the pool is empty.
     */
    public GLShapeCacheEntry get() {
        GLShapeCacheEntry temp;

        if (lastElementIndex >= 0) {
            // Entries in the pool were reset on entry, so they come out ready to use.
            temp = cache[lastElementIndex--];
        } else {
            temp = newObject();
        }

        return temp;
    }

    /**
     * Returns an object to the pool.
     */
    public void recycle(GLShapeCacheEntry object) {
        if (object != null) {
        	// Add this to the pool if there's room
            if (lastElementIndex < cache.length - 1) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else  {
                // The pool is full
                MemorySupport.release(object);
            }
        }
    }

    /**
     * The maximum size of this pool.
     *
     * @return The max number of items this pool will support.
     */
    public final int getMaxPoolSize() {
        // This is the array length, maxPoolSize + 1.
        return cache.length;
    }

    /**
     * The current size of this pool.
     *
     * @return The index of the last item in this pool, -1 when it is empty.
     */
    public final int getCurrentPoolSize() {
        // Returns the top index, so the element count is this value plus one.
        return lastElementIndex;
    }
    
    private GLShapeCacheEntry newObject() {
    	GLShapeCacheEntry temp = new GLShapeCacheEntry();
    	temp.resetToNew();
    	return temp;
    }

	/**
	 * Lets containers with a Deleter return their entries to this pool.
	 */
	@Override
	public void delete(GLShapeCacheEntry obj) {
		recycle(obj);
	}
}
