/*
 * Synchronizes IntIntVectorMapEntryPool's get and recycle on the pool instance, so several threads
 * can share one pool.
 */
package com.norrolio.runtime;

public class ConcurrentIntIntVectorMapEntryPool extends IntIntVectorMapEntryPool{
	public synchronized IntIntVectorMapEntry get() {
		return super.get();
	}

	public synchronized void recycle(IntIntVectorMapEntry object) {
		super.recycle(object);
	}
}
