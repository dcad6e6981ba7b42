/*
 * Holds one entry in a singly linked chain: an int key, its hash, an array value, and the next
 * entry, with a reset for reuse by a pool.
 */
package com.norrolio.runtime;

import LorlaTro.tools.CollisionMap;

import com.norrolio.support.IPoolable;

public class IntCollisionMapArrEntry implements IPoolable {

	public int hash;
	public int key;
	public CollisionMap[] value;
	public IntCollisionMapArrEntry next;

	@Override
	protected IntCollisionMapArrEntry clone() {
		IntCollisionMapArrEntry entry = new IntCollisionMapArrEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// Copies the chain after this entry recursively, but the value array reference is shared.
		entry.next = next != null ? next.clone() : null;

		return entry;
	}


	public void resetToNew() {
		key = 0xcccccccc;
		value = null;
		next = null;
	}

}
