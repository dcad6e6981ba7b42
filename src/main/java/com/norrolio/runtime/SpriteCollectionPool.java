/*
 * Keeps a stack of reusable SpriteCollection objects in an array, with lastElementIndex marking
 * the top and -1 meaning empty. get pops the top object, or builds a fresh reset one when the
 * stack is empty. recycle resets an object and pushes it while space remains, otherwise releasing
 * it. delete forwards to recycle, so the pool can serve wherever a Deleter is expected.
 */
package com.norrolio.runtime;

import LorlaTro.tools.SpriteCollection;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class SpriteCollectionPool implements Deleter<SpriteCollection> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private int lastElementIndex = -1;
	private SpriteCollection[] cache;

	public SpriteCollectionPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public SpriteCollectionPool(int maxPoolSize) {
		// With the default of 100, this preheats 100 / 4 = 25 objects into a 101-slot array.
		this(maxPoolSize / 4, maxPoolSize);
	}

	public SpriteCollectionPool(int initialPoolSize, int maxPoolSize) {
		cache = new SpriteCollection[maxPoolSize + 1];

		// "preheat" the cache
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

	public SpriteCollection get()
	{
		SpriteCollection temp;
		if (lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = newObject();
		}
		return temp;
	}

	public void recycle(SpriteCollection object) {
		if (object != null) {
			// Room is measured against cache.length, which is maxPoolSize + 1, so up to that many
			// objects are held; a null argument is ignored.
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

	private SpriteCollection newObject() {
		SpriteCollection temp = new SpriteCollection();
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
	public void delete(SpriteCollection obj) {
		recycle(obj);
	}

}
