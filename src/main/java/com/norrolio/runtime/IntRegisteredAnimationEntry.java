/*
 * Poolable hash-chain node holding an int key, a RegisteredAnimation value, its cached hash and
 * the next node.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.GameEngineBindingsAbstract;
import com.norrolio.support.IPoolable;

public class IntRegisteredAnimationEntry implements IPoolable {

	public int key;
	public GameEngineBindingsAbstract.RegisteredAnimation value;
	public IntRegisteredAnimationEntry next;
	public int hash;

	/**
	 * Copies this node and, recursively, every node after it; the values are shared, not copied.
	 */
	@Override
	protected IntRegisteredAnimationEntry clone() {
		IntRegisteredAnimationEntry entry = new IntRegisteredAnimationEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		entry.next = (next != null) ? next.clone() : null;
		return entry;
	}

	/**
	 * hash is left unchanged; key gets a fixed marker value.
	 */
	@Override
	public void resetToNew() {
		key = -858993460;
		value = null;
		next = null;
	}

}
