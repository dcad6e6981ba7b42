package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class VideoAdEndedEventQueueLinkIteratorPool implements Deleter<VideoAdEndedEventQueueLinkIterator> {
	/*Default max pool size is 100*/
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/*Array holding the cached objects*/
	private VideoAdEndedEventQueueLinkIterator[] cache;
	/**
	 * Index of the top cached object; -1 means the cache is empty.
	 */
	private int lastElementIndex = -1;

	public VideoAdEndedEventQueueLinkIteratorPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public VideoAdEndedEventQueueLinkIteratorPool(int maxPoolSize) {
		// Starts a quarter full, e.g. 100 gives 25 preallocated.
		this(maxPoolSize / 4, maxPoolSize);
	}
    
    public VideoAdEndedEventQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize) {
        // One extra slot, so up to maxPoolSize + 1 objects can be cached.
        cache = new VideoAdEndedEventQueueLinkIterator[maxPoolSize + 1];
        
        for (int i = 0; i < initialPoolSize; i++) {
            cache[++lastElementIndex] = newObject();
        }
    }

    private void destructor() {
        while (lastElementIndex>=0) {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }
    
    /**
     * Returns a cached object if there is one, otherwise creates a new one.
     */
    public VideoAdEndedEventQueueLinkIterator get() {
		VideoAdEndedEventQueueLinkIterator temp;
        if (lastElementIndex >= 0) {
            temp = cache[lastElementIndex--];
        } else {
            // An empty cache never blocks: a fresh object is made instead.
            temp = newObject();
        }

        return temp;
    }

    /**
     * Helper method so the user be able to return a object to the cache
     */
    public void recycle(VideoAdEndedEventQueueLinkIterator object) {
        if (object != null) {
            // When the cache is full the object is released rather than kept.
            if (lastElementIndex < cache.length - 1) {
                object.resetToNew();
                cache[++lastElementIndex] = object;
            } else {
                MemorySupport.release(object);
            }
        }
    }
    
	/**
	 * Returns the length of the cache array
	 */
	public final int getMaxPoolSize() {
		return cache.length;
	}

	/**
	 * Returns the index of the last cached object
	 */
	public final int getCurrentPoolSize() {
		// This is an index, so it is one less than the number of cached objects; -1 when empty.
		return lastElementIndex;
	}

    /**
     * Internal helper method, this way if the constructor shoud be changed it is
     * done in one place instead of throughout the class.
     */
    private VideoAdEndedEventQueueLinkIterator newObject() {
        VideoAdEndedEventQueueLinkIterator temp = new VideoAdEndedEventQueueLinkIterator();
        temp.resetToNew();
        return temp;
    }

	@Override
	public void delete(VideoAdEndedEventQueueLinkIterator obj) {
		recycle(obj);
	}
}
