package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * Hash-chain node for an int-keyed map holding StateHolder values, reset through IPoolable when
 * reused.
 */
public class IntStateHolderEntry implements IPoolable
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
    public StateHolder value;
    /**
    * The next entry in the hash table.
    */
    public IntStateHolderEntry next;
    /**
    * Clones the object.
    * 
    * @return a clone of the IntStateHolderEntry.
    */
    @Override
    protected IntStateHolderEntry clone()
    {
        IntStateHolderEntry entry = new IntStateHolderEntry();
        entry.hash = this.hash;
        entry.key = this.key;
        entry.value = this.value;
        // Copies the following chain recursively, so very long chains can overflow the stack. The
        // value is shared with the original, not copied.
        entry.next = (this.next != null) ? this.next.clone() : null;
        return entry;
    }


    @Override
    public void resetToNew() {
        // Marker key for an unused entry.
        this.key = -858993460;
        // hash is not reset here, so callers must set both hash and key before reuse.
        this.value = null;
        this.next = null;		
		
	}



}
