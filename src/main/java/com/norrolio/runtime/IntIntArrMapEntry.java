/*
 * A chained bucket node that maps an int key to an int array and is reused through a pool.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class IntIntArrMapEntry implements IPoolable {
	public int hash;
	public int key;
	public int[] value;
	public IntIntArrMapEntry next;
	
	protected IntIntArrMapEntry clone()
	{
		IntIntArrMapEntry entry = new IntIntArrMapEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// Recursively copies the whole following chain, while value arrays are shared rather than
		// copied.
		entry.next = (next != null)? next.clone() : null;
		return entry;
	}
	
	@Override
	public void resetToNew() {
		key = (int) 0xcccccccc;
		value = null;
		next = null;
	}
}
