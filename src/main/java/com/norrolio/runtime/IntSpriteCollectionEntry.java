package com.norrolio.runtime;

import LorlaTro.tools.SpriteCollection;

import com.norrolio.support.IPoolable;

/**
 * 
 * The code of this class was generated automatically.
 * To get update use the code generation.
 * 
 */
public class IntSpriteCollectionEntry implements IPoolable
{
    /**
     * The key is stored in the entry so that the full entries can be iterated.
     */
    public int key;

    /**
     * The value in the entry.
     */
    public SpriteCollection value;

    /**
     * This is the hash code of the key.
     */
    public int hash;

    /**
     * The next entry in the same hash bucket.
     */
    public IntSpriteCollectionEntry next;

    @Override
    public void resetToNew()
    {
        // A fixed marker is put in the key; hash is not reset and is overwritten when the entry is
        // reused.
        key = -858993460;
        value = null;
        next = null;
    }

    /**
     * Does an in depth clone to this entry. If this entry has a next entries,
     * they will also be cloned.
     */
    @Override
    protected com.norrolio.runtime.IntSpriteCollectionEntry clone()
    {
        com.norrolio.runtime.IntSpriteCollectionEntry entry = new com.norrolio.runtime.IntSpriteCollectionEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // The clone follows the whole chain by recursion, so a long bucket chain uses a deep call
        // stack.
        entry.next = ((next != null) ? next.clone() : null);
        return entry;
    }
}
