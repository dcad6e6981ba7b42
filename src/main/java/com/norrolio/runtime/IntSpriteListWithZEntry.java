/*
 * Poolable chain link for an int-keyed hash table holding SpriteListWithZ values; clone copies the
 * rest of the chain recursively but shares the value.
 */
package com.norrolio.runtime;

import LorlaTro.tools.zorder.SpriteListWithZ;

import com.norrolio.support.IPoolable;

public class IntSpriteListWithZEntry implements IPoolable {
    public int hash;
    public int key;
    public SpriteListWithZ value;
    public IntSpriteListWithZEntry next;

    @Override
    protected IntSpriteListWithZEntry clone() {
        IntSpriteListWithZEntry entry =  new IntSpriteListWithZEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        entry.next = next!=null? next.clone() : null;
        return entry;
    }

    /**
     * Drops the value and next references so a pooled entry keeps nothing alive; hash is left
     * unchanged.
     */
    @Override
    public void resetToNew() {
        key = 0xCCCCCCCC;
        value = null;
        next = null;
    }
}
