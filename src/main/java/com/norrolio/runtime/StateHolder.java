package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * Poolable holder of a current and last state value.
 * 
 */
class StateHolder implements IPoolable
{
	public int State;
	public int LastState;
	public int LastOccuringTime;
	public int UpdateMark;
	@Override
	public void resetToNew()
	{
		State = 5;
		LastState = 5;
		LastOccuringTime = Integer.MIN_VALUE;
		UpdateMark = Integer.MIN_VALUE;
	}


}
