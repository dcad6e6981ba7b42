/*
 * Limits how many IntMessageDeserializerEntry objects are kept for reuse. get returns the top
 * cached entry, or a newly built one that has already been reset. Entries come back through
 * recycle or delete, which reset them before caching, or release them once the cache is full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntMessageDeserializerEntryPool implements Deleter<IntMessageDeserializerEntry> {
    private IntMessageDeserializerEntry[] cache;
    private int lastElementIndex = -1;
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    public IntMessageDeserializerEntryPool() {
	this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntMessageDeserializerEntryPool(int maxPoolSize) {
	this(maxPoolSize / 4, maxPoolSize);
    }

    public IntMessageDeserializerEntryPool(int initialPoolSize, int maxPoolSize) {
	// Sized maxPoolSize + 1, which getMaxPoolSize reports; the default of 100 gives 101 slots with
	// 25 prefilled.
	cache = new IntMessageDeserializerEntry[maxPoolSize + 1];
	for (int i = 0; i < initialPoolSize; i++) {
	    cache[++lastElementIndex] = newObject();
	}
    }

    private void destructor() {
	// Releases cached entries from the top down before releasing the array itself.
	while (lastElementIndex >= 0) {
	    MemorySupport.release(cache[lastElementIndex--]);
	}
	MemorySupport.release(cache);
	cache = null;
    }

    public IntMessageDeserializerEntry get() {
	IntMessageDeserializerEntry temp;
	if (lastElementIndex >= 0) {
	    temp = cache[lastElementIndex--];
	}
	else {
	    temp = newObject();
	}
	return temp;
    }

    public void recycle(IntMessageDeserializerEntry object) {
	if (object != null) {
	    // When all 101 default slots are filled, another recycled entry is handed to
	    // MemorySupport.release instead of being cached.
	    if (lastElementIndex < cache.length - 1) {
		object.resetToNew();
		cache[++lastElementIndex] = object;
	    } else {
		MemorySupport.release(object);
	    }
	}
    }

    public final int getMaxPoolSize() {
	return cache.length;
    }

    public final int getCurrentPoolSize() {
	return lastElementIndex + 1;
    }

    private IntMessageDeserializerEntry newObject() {
	IntMessageDeserializerEntry temp = new IntMessageDeserializerEntry();
	temp.resetToNew();
	return temp;
    }

    @Override
    public void delete(IntMessageDeserializerEntry obj) {
	recycle(obj);
    }
}
