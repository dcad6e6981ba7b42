package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.IPoolable;

/**
* A class to represent entries in the hash table.  These entries
* maintain a pointer to the next entry in a chain to handle
* hashCode collisions.
*
*/
public class BasicSpriteIntEntry implements IPoolable {

	public int hash;
	public BasicSprite key;
	public int value;
	public BasicSpriteIntEntry next;

	@Override
	protected BasicSpriteIntEntry clone()  {
		BasicSpriteIntEntry entry = new BasicSpriteIntEntry();

		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		
		// The chain is copied recursively, so a very long chain deepens the call stack.
		entry.next = (next != null) ? next.clone() : null;
		
		return entry;
	}

	@Override
    public void resetToNew() {
		key = null;
		// This sentinel is the same value the map returns for a missing key.
		value = (int)0xccccccccL;
		next = null;  
	}

}
