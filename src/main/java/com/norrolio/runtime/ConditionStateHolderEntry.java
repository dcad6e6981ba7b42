/*
 * Poolable link in a singly linked chain, holding a cached hash, an event key and its StateHolder.
 */
package com.norrolio.runtime;

import LorlaTro.events.ConditionsEventHandler;

import com.norrolio.support.IPoolable;

public class ConditionStateHolderEntry implements IPoolable
{
    public int hash;
    public ConditionsEventHandler.ConditionEventKey key;
    public StateHolder value;
    public ConditionStateHolderEntry next;

	@Override
	protected ConditionStateHolderEntry clone()
	{
    	ConditionStateHolderEntry entry = new ConditionStateHolderEntry();
    	entry.hash  = this.hash;
    	entry.key   = this.key;
    	entry.value = this.value;
    	// Copying recurses down the next chain, so every later entry is duplicated too, while key
    	// and value references are shared.
    	entry.next  = (this.next != null) ?  this.next.clone() : null;
		
		return entry;
	}
	     
	@Override	
	public void resetToNew()
	{
		// The hash is left as is; only the references are cleared.
		this.key   = null;
		this.value = null;
		this.next  = null;
	}
}
