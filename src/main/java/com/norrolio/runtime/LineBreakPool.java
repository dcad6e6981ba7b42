/*
 * Keeps a LIFO stack of reusable TextUtils.LineBreak objects. get pops the top object, or builds a
 * freshly reset one when the stack is empty. recycle resets a returned object and pushes it back,
 * and hands it to MemorySupport.release once the stack is full. delete forwards to recycle, so the
 * pool can serve as a Deleter.
 */
package com.norrolio.runtime;

import LorlaTro.tools.TextUtils;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class LineBreakPool implements Deleter<TextUtils.LineBreak>
{
	/**
	 * With this default the array gets 101 slots, and 100 / 4 = 25 objects are created up front.
	 */
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	/**
	 * Index of the top cached object; -1 means empty, so lastElementIndex + 1 is the count.
	 */
	private int lastElementIndex = -1;

	private TextUtils.LineBreak[] cache;

	public LineBreakPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public LineBreakPool(int maxPoolSize) {
		// Integer division preloads a quarter: 10 gives 2, and 3 gives 0.
		this((maxPoolSize / 4), maxPoolSize);
	}

	public LineBreakPool(int initialPoolSize, int maxPoolSize) {
		// One slot more than maxPoolSize. An initialPoolSize above maxPoolSize + 1 would run past
		// the array in the loop below.
		cache = new TextUtils.LineBreak[maxPoolSize + 1];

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

	public TextUtils.LineBreak get() {
		TextUtils.LineBreak temp;

		// The most recently recycled object comes out first. Objects made by newObject are not
		// tracked until they are recycled.
		if (lastElementIndex >= 0) {
			// return object from cache
			temp = cache[lastElementIndex--];
		} else {
			// cache empty - create new object
			temp = newObject();
		}

		return temp;
	}

	public void recycle(TextUtils.LineBreak object) {
		if (object != null) {
			// Only objects that are kept get reset; one passed to release is left as it was.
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

	private TextUtils.LineBreak newObject() {
		TextUtils.LineBreak temp;
		temp = new TextUtils.LineBreak();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(TextUtils.LineBreak key) {
	   // reuse by recycling
	   recycle(key);
	}

}
