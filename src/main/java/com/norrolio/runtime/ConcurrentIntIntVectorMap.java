/*
 * Makes IntIntVectorMap's remove, put and clear synchronized on the map instance; any other
 * inherited methods are not overridden here. The constructor requires the concurrent entry pool,
 * whose get and recycle are also synchronized.
 */
package com.norrolio.runtime;

import com.norrolio.support.IntMemoryStrategy;

public class ConcurrentIntIntVectorMap extends IntIntVectorMap {
	public ConcurrentIntIntVectorMap (int initialCapacity, IntMemoryStrategy keysMemory, ConcurrentIntIntVectorMapEntryPool entryPool) {
		super(initialCapacity, keysMemory, entryPool);
	}


	public synchronized IntVector remove(int key) {
		return super.remove(key);
	}

	public synchronized IntVector put(int key, IntVector value) {
		return super.put(key, value);
	}

	public synchronized void clear() {
		super.clear();
	}
}
