package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.IPoolable;

/**
* This is a data structure used for holding data in a BasicSpriteList.
* 
* Note: Implements IPoolable for ease of reuse in BasicSpriteList.
* 
*/
public class BasicSpriteLink  implements IPoolable {

	/**
	 * resetToNew clears all references, so a pooled link keeps no object or neighbours alive.
	 */
	public BasicSpriteList owner;
	public BasicSpriteLink next;
	public BasicSpriteLink prev;
	public BasicSprite object;

	public void resetToNew() {
		owner = null;
		object = null;

		next = null;
		prev = null;
	}

}
