/*
 * Keeps a LIFO stack of reusable LineBreaksCacheEntry nodes. get pops one, or creates a reset node
 * when the stack is empty. recycle resets a returned node and pushes it, or passes it to
 * MemorySupport.release once the stack is full. delete forwards to recycle so the pool can act as
 * a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class LineBreaksCacheEntryPool implements Deleter<LineBreaksCacheEntry>
{
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private int lastElementIndex = -1;

	private LineBreaksCacheEntry[] cache;

	public LineBreaksCacheEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public LineBreaksCacheEntryPool(int maxPoolSize) {
		// Preloads maxPoolSize / 4 with integer division; for example, 20 gives 5 entries.
		this((maxPoolSize / 4), maxPoolSize);
	}

	public LineBreaksCacheEntryPool(int initialPoolSize, int maxPoolSize) {
		// Sized maxPoolSize + 1, so the default 100 gives 101 slots and 25 preloaded entries.
		cache = new LineBreaksCacheEntry[maxPoolSize + 1];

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

	public LineBreaksCacheEntry get() {
		LineBreaksCacheEntry temp;

		// An empty stack never fails; it just allocates a new node.
		if (lastElementIndex >= 0) {
			// return object from cache
			temp = cache[lastElementIndex--];
		} else {
			// cache empty - create new object
			temp = newObject();
		}

		return temp;
	}

	public void recycle(LineBreaksCacheEntry object) {
		if (object != null) {
			// The stack is full when lastElementIndex reaches cache.length - 1. resetToNew clears
			// value and next before storing, so pooled entries keep no references to table data.
			if (lastElementIndex < cache.length - 1) {
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
				MemorySupport.release(object);
			}
		}
	}

	public final int getMaxPoolSize() {
		// Returns the array length, one more than the maxPoolSize given to the constructor.
		return cache.length;
	}

	public final int getCurrentPoolSize() {
		return lastElementIndex + 1;
	}

	private LineBreaksCacheEntry newObject() {
		LineBreaksCacheEntry temp;
		temp = new LineBreaksCacheEntry();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(LineBreaksCacheEntry key) {
	   // reuse by recycling
	   recycle(key);
	}

}
