package com.norrolio.runtime;

import com.norrolio.render.MovableSprite;
import com.norrolio.render.Render;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class MovableSpritePool implements Deleter<MovableSprite> {

	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private int lastElementIndex = -1;
	private MovableSprite cache[];

	/**
	 * Default constructor.
	 */
	public MovableSpritePool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	/**
	 * Constructor.
	 *
	 * @param maxPoolSize - maximum pool size
	 *        Initial pool size equals to maxPoolSize / 4 objects are created.
	 *        To tweak initial pool size use 2 arg constructor.
	 */
	public MovableSpritePool(int maxPoolSize) {
		// Integer division rounds down, so a maximum below 4 starts with an empty pool; 100 gives
		// 25 prefilled objects.
		this(maxPoolSize / 4, maxPoolSize);
	}

	/**
	 * Constructor.
	 *
	 * @param initialPoolSize - initial pool size
	 * @param maxPoolSize - maximum pool size
	 */
	public MovableSpritePool(int initialPoolSize, int maxPoolSize) {
		/* allocate cache, one slot larger than maxPoolSize */
		cache = new MovableSprite[maxPoolSize + 1];

		for (int i = 0; i < initialPoolSize; ++i) {
			cache[++lastElementIndex] = newObject();
		}
	}

	/**
	 * Destructor.
	 */
	private void destructor() {
		/* release all objects from pool */
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	/**
	 * If pool is not empty, return object from the pool.
	 * Else return new object.
	 *
	 * @return object from the pool
	 */
	public MovableSprite get() {
		MovableSprite temp = null;
		if (lastElementIndex >= 0) {
			// The slot is not cleared, so the array keeps a reference to an object already handed
			// out until it is overwritten.
			temp = this.cache[lastElementIndex--];
		} else {
			temp = newObject();
		}

		return temp;
	}

	/**
	 * Puts object back to the pool. If pool is full then object is deleted.
	 *
	 * @param object - object to be recycled
	 */
	public void recycle(MovableSprite object) {
		if (object != null) {
			// The cache holds maxPoolSize + 1 slots, so up to that many objects are kept; beyond
			// that each recycled object is released instead of stored.
			if (lastElementIndex < cache.length - 1) {
				// Objects are reset on the way in, so get() can hand out pooled objects without
				// resetting them again.
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
				MemorySupport.release(object);
			}
		}
	}

	/**
	 * Returns maximum pool size.
	 *
	 * @return maximum pool size
	 */
	public final int getMaxPoolSize() {
		// This is the array length, one more than the maxPoolSize passed to the constructor.
		return cache.length;
	}

	/**
	 * Returns index of the last object in the pool
	 * (one less than the number of objects in the pool).
	 *
	 * @return index of the last pooled object, -1 if the pool is empty
	 */
	public final int getCurrentPoolSize() {
		return lastElementIndex;
	}

	/**
	 * Creates and returns new object.
	 *
	 * @return new object
	 */
	private MovableSprite newObject() {
		MovableSprite temp = Render.getFactory().getSprite();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(MovableSprite obj) {
		// Deleting through the pool recycles, so a vector cleared with this pool as deleter
		// refills it.
		recycle(obj);
	}
}
