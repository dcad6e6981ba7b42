/*
 * Synchronizes GenericPool's get and recycle on the pool instance, so threads that share one pool
 * take and return objects one at a time.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

class ConcurrentGenericPool<T extends IPoolable> extends GenericPool<T> {
	// CONSTRUCTORS
	public ConcurrentGenericPool() {
		super();	
	}

	public synchronized T get() {
		return super.get();
	}

	public synchronized void recycle(T object) {
		super.recycle(object);
	}

}
