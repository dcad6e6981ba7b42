package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * Hash-chain node for an int-keyed map holding SpriteStateVector values; instances are reused
 * through IntSpriteStateEntryPool.
 */
public class IntSpriteStateVectorEntry implements IPoolable
{
    /**
    * A hash code for the key.
    */
    public int hash;
    /**
    * The key int.
    */
    public int key;
    /**
    * The value
    */
    public SpriteStateVector value;
    /**
    * The next entry in the hash table.
    */
    public IntSpriteStateVectorEntry next;
    /**
    * Clones the object.
    * 
    * @return a clone of the IntSpriteStateVectorEntry.
    */
    @Override
    protected IntSpriteStateVectorEntry clone()
    {
        IntSpriteStateVectorEntry entry = new IntSpriteStateVectorEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // The clone copies the whole chain that follows this entry, recursively, so a very long
        // chain can exhaust the call stack. The value is shared with the original, not copied.
        entry.next = (this.next != null) ? this.next.clone() : null;
        return entry;
    }


    @Override
	public void resetToNew() {
        // Marker key for an unused entry.
        this.key = -858993460;
        // The hash field is left as it was. Every user must set hash and key before linking the
        // entry into a table.
        this.value = null;
        this.next = null;		
		
	}



}
