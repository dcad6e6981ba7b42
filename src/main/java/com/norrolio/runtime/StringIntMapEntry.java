/*
 * One node of a chained hash bucket, holding the key's cached hash, the key, an int value and the
 * next node; resetToNew clears it so an entry pool can reuse it.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class StringIntMapEntry implements IPoolable {

	public int hash;

	public String key;

	public int value;

	public StringIntMapEntry next;

	@Override
	protected StringIntMapEntry clone() {
		StringIntMapEntry entry = new StringIntMapEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// The chain is copied recursively, so cloning a bucket head copies the whole bucket, but
		// the key strings are shared.
		entry.next = (next != null ? next.clone() : null);
		return entry;
	}

	@Override
	public void resetToNew() {
		key = null;
		value = -858993460;
		next = null;
	}

}
