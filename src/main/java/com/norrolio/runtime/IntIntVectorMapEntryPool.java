/*
 * Keeps a bounded stack of reusable IntIntVectorMapEntry objects. get pops the top cached entry,
 * or allocates a new one when the cache is empty. recycle resets an entry and pushes it while room
 * remains; otherwise it releases the entry.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class IntIntVectorMapEntryPool implements Deleter<IntIntVectorMapEntry> {
    private IntIntVectorMapEntry[] cache;
    /**
     * Index of the top cached entry; -1 means the cache is empty.
     */
    private int lastElementIndex = -1;
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    public IntIntVectorMapEntryPool() {
	this(DEFAULT_MAX_POOL_SIZE);
    }

    public IntIntVectorMapEntryPool(int maxPoolSize) {
	// Prefills a quarter of the limit, so a limit of 100 starts with 25 entries.
	this(maxPoolSize / 4, maxPoolSize);
    }

    public IntIntVectorMapEntryPool(int initialPoolSize, int maxPoolSize) {
	// Has one extra slot, so a limit of 100 holds up to 101 entries. An initialPoolSize above that
	// throws ArrayIndexOutOfBoundsException.
	cache = new IntIntVectorMapEntry[maxPoolSize + 1];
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

    public IntIntVectorMapEntry get() {
	IntIntVectorMapEntry temp;
	if (lastElementIndex >= 0) {
	    temp = cache[lastElementIndex--];
	}
	else {
	    temp = newObject();
	}
	return temp;
    }

    public void recycle(IntIntVectorMapEntry object) {
	if (object != null) {
	    // The cache is full once lastElementIndex reaches cache.length - 1.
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

    private IntIntVectorMapEntry newObject() {
	IntIntVectorMapEntry temp = new IntIntVectorMapEntry();
	temp.resetToNew();
	return temp;
    }

    @Override
    public void delete(IntIntVectorMapEntry obj) {
	// Lets the pool act as a Deleter that recycles entries.
	recycle(obj);
    }
}
