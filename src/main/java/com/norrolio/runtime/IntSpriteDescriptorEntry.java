/*
 * A hash-bucket node linking an int key, its hash and a SpriteDescriptor value to the next node of
 * the same bucket, reusable through resetToNew.
 */
package com.norrolio.runtime;

import com.norrolio.render.SpriteDescriptor;
import com.norrolio.support.IPoolable;

public class IntSpriteDescriptorEntry  implements IPoolable {

	public int hash;
	public int key;
	public SpriteDescriptor value;
	public IntSpriteDescriptorEntry next;

	@Override
	protected IntSpriteDescriptorEntry clone(){
		IntSpriteDescriptorEntry entry = new IntSpriteDescriptorEntry();
		entry.hash = this.hash;
		entry.key = key;
		entry.value = value;
		// Copies the rest of the chain recursively, so the clone owns separate nodes.
		entry.next = (next != null) ? next.clone() : null;
		return entry;
	}

	@Override
	public void resetToNew() {
		// Only key, value and next are reset; hash keeps its old value.
		key = -858993460;
		value = null;
		next = null;
	}
}
