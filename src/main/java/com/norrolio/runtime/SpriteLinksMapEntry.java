/*
 * Int-keyed entry chained through next; clone copies the following chain recursively but shares
 * values, and resetToNew clears value and next and sets a fixed key.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class SpriteLinksMapEntry implements IPoolable {

	public int								hash;

	public int								key;

	public BasicSpriteLink					value;

	public SpriteLinksMapEntry	next;

	@Override
	protected SpriteLinksMapEntry clone() {
		SpriteLinksMapEntry e = new SpriteLinksMapEntry();
		e.hash = hash;
		e.key = key;
		e.value = value;
		e.next = next != null ? next.clone() : null;
		return e;
	}

	public void resetToNew() {
		key = 0xCCCCCCCC;
		value = null;
		next = null;
	}
}
