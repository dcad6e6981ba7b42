/*
 * Pools SpriteLinksMapEntry objects as a stack over a fixed array: get takes the most recently
 * recycled entry or creates a reset one when none is left, and recycle resets an entry before
 * storing it or releases it when the array is full. getCurrentPoolSize reports lastElementIndex +
 * 1, so an empty pool reports 0.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class SpriteLinksMapEntryPool implements Deleter<SpriteLinksMapEntry> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private int lastElementIndex = -1;
	private SpriteLinksMapEntry[] cache;

	public SpriteLinksMapEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public SpriteLinksMapEntryPool(int maxPoolSize) {
		this(maxPoolSize / 4, maxPoolSize);
	}

	public SpriteLinksMapEntryPool(int initialPoolSize, int maxPoolSize) {
		cache = new SpriteLinksMapEntry[maxPoolSize + 1];

		// "preheat" the cache
		for (int i = 0; i < initialPoolSize; i++) {
			// Preheating fills slots from index 0 upward; for a maximum of 40 the two-argument
			// call receives 10 and fills slots 0 through 9.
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

	public SpriteLinksMapEntry get()
	{
		SpriteLinksMapEntry temp;
		if (lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}
		return temp;
	}

	public void recycle(SpriteLinksMapEntry object) {
		if (object != null) {
			// Resetting here rather than in get means every cached entry is already reset when it
			// is taken out.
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

	private SpriteLinksMapEntry newObject() {
		SpriteLinksMapEntry temp = new SpriteLinksMapEntry();
		temp.resetToNew();
		return temp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.norrolio.support.Deleter#delete
	 */
	@Override
	public void delete(SpriteLinksMapEntry obj) {
		recycle(obj);
	}

}
