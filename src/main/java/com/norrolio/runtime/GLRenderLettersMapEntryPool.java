/*
 * Keeps spare GLRenderLettersMapEntry nodes on an array-backed stack so the map can reuse them
 * instead of allocating. get pops the top node, or creates a new one when the stack is empty.
 * recycle resets a node and pushes it, or releases it through MemorySupport when the stack is
 * full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class GLRenderLettersMapEntryPool implements Deleter<GLRenderLettersMapEntry> {
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	private GLRenderLettersMapEntry[] cache;

	/**
	 * Top of the stack; -1 means empty.
	 */
	private int lastElementIndex = -1;

	public GLRenderLettersMapEntryPool() {
		this(DEFAULT_MAX_POOL_SIZE);
		{
		}
	}

	public GLRenderLettersMapEntryPool(int maxPoolSize) {
		// Prefills a quarter: 100 gives 25 ready nodes, 20 gives 5.
		this(maxPoolSize / 4, maxPoolSize);
		{
		}
	}

	public GLRenderLettersMapEntryPool(int initialPoolSize, int maxPoolSize) {
		super();
		{
			// One extra slot, so up to maxPoolSize + 1 nodes fit and getMaxPoolSize reports that
			// larger length.
			cache = new GLRenderLettersMapEntry[0 + maxPoolSize + 1];
			for (int i = 0; i < initialPoolSize; i++) {
				cache[++lastElementIndex] = this.newObject();
			}
		}
	}

	@SuppressWarnings("unused")
	private void destructor() {
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	public GLRenderLettersMapEntry get() {
		GLRenderLettersMapEntry temp;
		if (lastElementIndex >= 0) {
			temp = cache[lastElementIndex--];
		} else {
			temp = this.newObject();
		}
		return (temp);
	}

	public void recycle(GLRenderLettersMapEntry object) {
		if (object != null) {
			if (lastElementIndex < cache.length - 1) {
				object.resetToNew();
				cache[++lastElementIndex] = object;
			} else {
				MemorySupport.release(object);
			}
		}
	}

	public final int getMaxPoolSize() {
		return (cache.length);
	}

	public final int getCurrentPoolSize() {
		return lastElementIndex + 1;
	}

	private GLRenderLettersMapEntry newObject() {
		GLRenderLettersMapEntry temp = (new GLRenderLettersMapEntry());
		temp.resetToNew();
		return (temp);
	}

	/**
	 * Lets the pool act as a deleter, for example when clearing a vector of entries.
	 */
	public void delete(GLRenderLettersMapEntry obj) {
		this.recycle(obj);
	}
}
