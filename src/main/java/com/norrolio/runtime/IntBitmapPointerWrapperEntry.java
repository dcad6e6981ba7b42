/*
 * Holds one int-keyed entry of a chained hash table, linked through next; clone copies the rest of
 * the chain, and resetToNew clears an entry so a pool can hand it out again.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.GameEngineBindingsAbstract;
import com.norrolio.support.IPoolable;

public class IntBitmapPointerWrapperEntry implements IPoolable {

    public int hash;
    public int key;
    public GameEngineBindingsAbstract.BitmapPointerWrapper value;
    public IntBitmapPointerWrapperEntry next;

    protected IntBitmapPointerWrapperEntry clone() {
		IntBitmapPointerWrapperEntry entry = new IntBitmapPointerWrapperEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// Recursion copies every following entry, so cloning a bucket head duplicates the whole
		// bucket.
		entry.next = (next != null) ? next.clone() : null;
		return entry;
   }
    /**
     * hash is not cleared here, only key, value and next.
     */
    public void  resetToNew() {
	    key = 0xCCCCCCCC;
        value = null;
	    next = null;
	}

}
