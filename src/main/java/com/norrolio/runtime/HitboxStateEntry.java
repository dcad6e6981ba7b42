/*
 * Chained hash-bucket node holding a cached hash, a pair key, a boolean value and the next node,
 * pooled through resetToNew, which clears key, value and link.
 */
package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.IPoolable;

public class HitboxStateEntry implements IPoolable {
	public int hash;
	public CollisionEventHandler.HitboxPair key;
	public boolean     value;
	public HitboxStateEntry    next;

	protected HitboxStateEntry clone() {
		HitboxStateEntry entry = new HitboxStateEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		entry.next = (next != null) ? next.clone() : null;

		return entry;
	}
	
	public void resetToNew() {
		key = null;
		value = false;
		next = null;
		return;	
	}
}
