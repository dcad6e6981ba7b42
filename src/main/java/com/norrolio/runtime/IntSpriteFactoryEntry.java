/*
 * A bucket node chaining int keys to SpriteFactory values, with a recursive chain-copying clone
 * and a pool reset.
 */
package com.norrolio.runtime;

import LorlaTro.SpriteFactory;

import com.norrolio.support.IPoolable;

public class IntSpriteFactoryEntry  implements IPoolable {

	public int hash;
	public int key;
	public SpriteFactory value;
	public IntSpriteFactoryEntry next;

	@Override
	protected IntSpriteFactoryEntry clone(){
		IntSpriteFactoryEntry entry = new IntSpriteFactoryEntry();
		entry.hash = this.hash;
		entry.key = key;
		entry.value = value;
		entry.next = (next != null) ? next.clone() : null;
		return entry;
	}

	@Override
	public void resetToNew() {
		// hash is left untouched; only key, value and next are cleared.
		key = -858993460;
		value = null;
		next = null;
	}
}
