/*
 * Pooled chain node for StringDoubleMap, holding the cached hash, key copy, unboxed double value
 * and next link.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * The "entry" objects for the given hashtable.
 */
public class StringDoubleEntry implements IPoolable {
	
	public int hash;
	public String key;
	public double value;
	
	public StringDoubleEntry next;
	
	protected StringDoubleEntry clone() { 
		StringDoubleEntry entry = new StringDoubleEntry();
		
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// Clones the rest of the chain recursively, but the key reference is shared.
		entry.next = (next != null ? next.clone() : null);
		
		return entry;
	}
	
	public void resetToNew() {
		key = null;
		value = -3.6893488147419105E18;
		next = null;
	}
	
}
