/*
 * Holds one key, its TestEntry[] value, the key's hash and the chain link for IntTestEntryArrMap,
 * and can be reset for reuse by the pool.
 */
package com.norrolio.runtime;

import LorlaTro.events.ApproachEventHandler.TestEntry;

import com.norrolio.support.IPoolable;

public class IntTestEntryArrMapEntry implements IPoolable {
	public int hash;
	public int key;
	public TestEntry[] value;
	public IntTestEntryArrMapEntry next;

	@Override
	protected IntTestEntryArrMapEntry clone() {
		IntTestEntryArrMapEntry entry = new IntTestEntryArrMapEntry();
		entry.hash = this.hash;
		entry.key = this.key;
		entry.value = this.value;
		entry.next = this.next != null ? this.next.clone() : null;
		return entry;
	}

	@Override
	public void resetToNew() {
		key = -858993460;
		value = null;
		next = null;
	}

}
