/*
 * Node of a SpriteListWithZList holding one object, its neighbouring nodes and its owning list;
 * resetToNew clears all four for pooled reuse.
 */
package com.norrolio.runtime;

import LorlaTro.tools.zorder.SpriteListWithZ;

import com.norrolio.support.IPoolable;

public class SpriteListWithZLink implements IPoolable {

	public SpriteListWithZ object;

	public SpriteListWithZList owner;
	public SpriteListWithZLink next;
	public SpriteListWithZLink prev;

    public void resetToNew()
    {
        owner = null;
        next = null;
        prev = null;
        object = null;
    }
}
