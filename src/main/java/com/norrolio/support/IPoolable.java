package com.norrolio.support;

// classes that are pooled need to have this interface: poolable automatic memory management
public interface IPoolable{
	/**
	 * Restores a pooled instance to a freshly constructed state before it is handed out again.
	 */
	public void resetToNew();
}
