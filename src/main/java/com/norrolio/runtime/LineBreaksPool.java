package com.norrolio.runtime;

import LorlaTro.tools.TextUtils;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * This memory pool object manages a cache of objects that can be gotten from it 
 * (<b>get</b> method) and recycled back into the cache (<b>recycle</b> method) while taking care 
 * of properly resetting the object's state prior to storing it in the cache.
 */
public class LineBreaksPool implements Deleter<TextUtils.LineBreaks> {
	
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	
	/**
	 * Stack of idle objects; entries 0 to lastElementIndex are available, and -1 means empty.
	 */
	private TextUtils.LineBreaks[] cache;
	private int lastElementIndex;
	
	public LineBreaksPool () {
		this(DEFAULT_MAX_POOL_SIZE);
	}
	
	/**
	 * @param maxPoolSize  the maximum number of object this pool can keep
	 */
	public LineBreaksPool (int maxPoolSize) {
		// Preallocates a quarter of the maximum, for example 100 gives 25 objects.
		this(maxPoolSize/4, maxPoolSize);
	}
	
	/**
	 * @param initialPoolSize  the initial number of objects in the pool
	 * @param maxPoolSize  the maximum number of object this pool can keep
	 */
	public LineBreaksPool (int initialPoolSize, int maxPoolSize) {
		lastElementIndex = -1;
		// The array holds maxPoolSize + 1 slots, so up to maxPoolSize + 1 objects can be kept.
		cache = new TextUtils.LineBreaks[maxPoolSize+1];
		
		for (int i = 0; i < initialPoolSize; i++) {
			cache[++lastElementIndex] = newObject();
		}
	}
	
	/**
	 * Destructor that releases all references
	 */
	private void destructor() {
		while (lastElementIndex >= 0) {
			MemorySupport.release(cache[lastElementIndex--]);
		}
		MemorySupport.release(cache); cache = null;		
	}
	
	/**
	 * Returns a cached object if there is one available or a new object if the 
	 * pool is empty.
	 */
	public TextUtils.LineBreaks get () {
		TextUtils.LineBreaks temp;
		if (lastElementIndex >= 0) {
			// Last in, first out: the most recently recycled object is handed out first.
			temp = cache[lastElementIndex--];
		}
		else {
			temp = newObject();
		}
		return temp;
	}
	
	/**
	 * This method is used to recycle objects when they are no longer needed. It puts
	 * them in the pool if there is room.
	 * @param object  the object to be recycled back into the pool
	 */
	public void recycle (TextUtils.LineBreaks object) {
		if (object != null) {
			// When the pool is full the object is released instead of cached. Null input is
			// ignored.
			if (lastElementIndex < cache.length-1) {
				// State is reset on entry to the pool, so get never has to reset.
				object.resetToNew();
				cache[++lastElementIndex] = object;
			}
			else {
				MemorySupport.release(object);
			}
		}
	}
	
	public final int getMaxPoolSize () { 
		return cache.length; 
	}
	
	public final int getCurrentPoolSize () { 
		return lastElementIndex + 1;
	}
	
	private TextUtils.LineBreaks newObject () {
		TextUtils.LineBreaks temp = new TextUtils.LineBreaks();
		temp.resetToNew();
		return temp;
	}

	@Override
	public void delete(TextUtils.LineBreaks obj) {
		// Acts as a Deleter so that a vector's clear(deleter) returns its objects to this pool.
		recycle(obj);
	}
}
