package com.norrolio.runtime;

import com.norrolio.support.IPoolable;
import com.norrolio.support.ReifySupport;

/**
 * Hash table entry, chained through next within one slot and pooled through resetToNew.
 */
public class GenericEntry<K, V> implements IPoolable {
	
	/**
	 * The hash value for this entry.
	 */
	public int hash;
	
	/**
	 * The key of this entry.
	 */
	public K key;
	
	/**
	 * The value of this entry.
	 */
	public V value;

	/**
	 * The next entry in the table slot.
	 */
	public GenericEntry<K, V> next;

	/**
	 * Constructs a new entry.
	 */
	public GenericEntry() {
		super();
	}
	
	/**
	 * Returns a new copy of this entry.
	 */
	@Override
	protected GenericEntry<K, V> clone() {
		// The copy follows the whole chain from here, recursing once per later entry.
		final GenericEntry<K, V> entry = new GenericEntry<K, V>();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		if (next == null) {
			entry.next = null;
		} else {
			entry.next = next.clone();
		}
		return entry;
	}

	/**
	 * Keys and values are cleared so a pooled entry keeps nothing alive.
	 */
	public void resetToNew() {
		key = ReifySupport.<K>nullLiteral();
		value = ReifySupport.<V>nullLiteral();
		next = null;
	}
}
