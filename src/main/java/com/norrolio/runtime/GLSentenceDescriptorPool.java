package com.norrolio.runtime;

import com.norrolio.render.gl.GLSentenceDescriptor;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * Fixed-capacity LIFO stack of reusable descriptors. The pool also works as a Deleter, so clearing
 * a collection with it recycles each member.
 */
public class GLSentenceDescriptorPool implements Deleter<GLSentenceDescriptor> {
	private GLSentenceDescriptor[] cache;
	private int lastElementIndex = -1;
	private static final int DEFAULT_MAX_POOL_SIZE = 100;

	public GLSentenceDescriptorPool() {
		this(DEFAULT_MAX_POOL_SIZE);
	}

	public GLSentenceDescriptorPool(int maxPoolSize) {
		// Starts with a quarter already built, so the default gives 25 of 100.
		this(maxPoolSize / 4, maxPoolSize);
	}

	public GLSentenceDescriptorPool(int initialPoolSize, int maxPoolSize) {
		// One extra slot, so the pool can hold maxPoolSize + 1 objects.
		cache = new GLSentenceDescriptor[maxPoolSize + 1];
		for (int i = 0; i < initialPoolSize; i++)
			cache[++lastElementIndex] = newObject();
	}

	private void destructor() {
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache);
		cache = null;
	}

	/**
	 * Get an instance of GLSentenceDescriptor, from the pool if one is available
	 */
	public GLSentenceDescriptor get() {
		GLSentenceDescriptor temp = null;
		if (lastElementIndex >= 0)
			temp = cache[lastElementIndex--];
		else
			temp = newObject();
		return temp;
	}

	/**
	 * reset this instance of GLSentenceDescriptor and put it in the pool,
	 * or release it if the pool is full
	 * @param object
	 */
	public void recycle(GLSentenceDescriptor object) {
		if (object == null)
			return;
		// Objects stored in the pool are reset when they are recycled. Once the pool is full,
		// further objects are released instead of stored.
		if (lastElementIndex < cache.length - 1) {
			object.resetToNew();
			cache[++lastElementIndex] = object;
		} else
			MemorySupport.release(object);
	}

	/**
	 * @return the length of the pool storage
	 */
	public final int getMaxPoolSize() {
		return cache.length;
	}

	/**
	 * @return the index of the last object in the pool
	 */
	public final int getCurrentPoolSize() {
		// This is an index, not a count: an empty pool returns -1.
		return lastElementIndex;
	}

	private GLSentenceDescriptor newObject() {
		GLSentenceDescriptor temp = new GLSentenceDescriptor();
		temp.resetToNew();
		return temp;
	}

	public void delete(GLSentenceDescriptor obj) {
		recycle(obj);
	}
}
