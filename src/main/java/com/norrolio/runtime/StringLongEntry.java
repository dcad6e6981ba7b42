/*
 * One node of a chained hash bucket with a long value, holding the key's cached hash, the key and
 * the next node; resetToNew readies it for pool reuse.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class StringLongEntry implements IPoolable {

	public int hash;

	public String key;

	public long value;

	public StringLongEntry next;

	@Override
	protected StringLongEntry clone() {
		StringLongEntry entry = new StringLongEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// The chain is cloned recursively, so the whole rest of the bucket is copied while the key
		// strings stay shared.
		entry.next = (next != null ? next.clone() : null);
		return entry;
	}

	@Override
	public void resetToNew() {
		key = null;
		value = -3689348814741910324L;
		next = null;
	}

}
