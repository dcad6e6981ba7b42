/*
 * A pooled chain node holding an int key, its hash, a BasicSprite value and a link to the next
 * node.
 */
package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.IPoolable;

public class IntBasicSpriteEntry implements IPoolable {
    public int hash;

    public int key;

    public BasicSprite value;

    public IntBasicSpriteEntry next;

    /**
     * Copies the whole chain after this node by cloning next recursively, while the BasicSprite
     * value is shared.
     */
    @Override
    protected IntBasicSpriteEntry clone() {
        IntBasicSpriteEntry entry = new IntBasicSpriteEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        entry.next = next != null ? next.clone() : null;
        return entry;
    }

    /**
     * hash is left as it was; only key, value and next are reset.
     */
    @Override
    public void resetToNew() {
        key = -858993460;
        value = null;
        next = null;
    }

}
