package com.norrolio.runtime;

import LorlaTro.BasicCanvas;
import LorlaTro.events.ConditionsEventHandler;
import LorlaTro.tools.Indicators;

import com.norrolio.support.ConditionEventKeyMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Tracks per-key condition state across updates; each key's state is recomputed at most once per
 * update mark, and later queries in the same update reuse it.
 */
public class ConditionOccurringTracker
{
	/**
	 * Minimum time between repeated "still occurring" dispatches, in the units returned by
	 * Indicators.getTotalTimeElapsed.
	 */
	private final static int OCCURING_DISPATCH_INTERVAL_MS = 288000;

	/**
	 * Shared by every tracker, so holders recycled by one tracker can be handed out by another.
	 */
	private static final StateHolderPool mStatePool = new StateHolderPool(500);

	private int mCurrentUpdateMark  = 0;
	private ConditionStateHolderMap   mState = null;
	private ConditionOccurrenceStrategy                mStrategy = null;
	private ConditionEventKeyMemoryStrategy            mMemoryStrategy = null;

	public ConditionOccurringTracker(ConditionOccurrenceStrategy strategy, ConditionEventKeyMemoryStrategy memoryStrategy)
	{
		mMemoryStrategy = memoryStrategy;
		mStrategy = strategy;

		clearStates();
	}

	
	/**
	 * Only advances the mark; the elapsed time is not used, and the next getOccuringState call per
	 * key then re-evaluates.
	 */
	public void	update( long timeElapsed ) 
	{
		mCurrentUpdateMark++;
	}

	public void removeState(ConditionsEventHandler.ConditionEventKey eventKey)
	{
		// Removing an absent key passes whatever remove returns straight to recycle.
		mStatePool.recycle(mState.remove(eventKey));
	}
	
	public void clearStates()
	{
		// Resetting the mark together with the map keeps new holders and the mark in step from
		// zero.
		mCurrentUpdateMark = 0;
		
		if (mState != null) 
		{
			// Returning the state holder references to the pool.
			GenericIterator<ConditionsEventHandler.ConditionEventKey> keys = mState.keys();
			
			while (keys.hasNext())
			{
				ConditionsEventHandler.ConditionEventKey eventKey = keys.next();
				mStatePool.recycle(mState.remove(eventKey));
			}
		}
		
		MemorySupport.release(mState);
		// The old map is released before this, so no holder may still be reachable through it.
		mState = new ConditionStateHolderMap(20, 75, mMemoryStrategy);
	}
	
	public GenericIterator<ConditionsEventHandler.ConditionEventKey> eventKeys()
	{
		return mState.keys();
	}
	
	/**
	 * Returns 0 idle, 1 just started, 2 dispatch due, 3 still occurring without dispatch, 4 just
	 * ended.
	 */
	public int getOccuringState(ConditionsEventHandler.ConditionEventKey eventKey)
	{
		int returnState = 2;
		
		StateHolder eventState = mState.get(eventKey);

		if (eventState == null)
		{
			// A new holder is stored with the current mark and checked through the state-5 path
			// below, so pooled holders must start with State and LastState at 5 for this to work.
			eventState = mStatePool.get();
			
			eventState.UpdateMark = mCurrentUpdateMark;
			mState.put(eventKey, eventState);
		}
		else if (eventState.UpdateMark != mCurrentUpdateMark)
		{
			// Left uninitialized (state 5), let event determine 
			// following state.
			if (eventState.State != 5)
			{
				eventState.LastState = eventState.State;
				eventState.State = 5;
			}
			eventState.UpdateMark = mCurrentUpdateMark;
		}
		
		boolean occurring = false;
		// State 5 means "not yet evaluated this update"; any other value was computed earlier in
		// the same update and is reported again.
		if (eventState.State != 5)
		{
			if (eventState.State == 2)
			{
				// Already determined as occurring in this update; report 3 unless it was dispatched at this very time.
				if (eventState.LastOccuringTime != Indicators.getTotalTimeElapsed(BasicCanvas.Canvas))
				{
					returnState = 3;
				}
			}
			else
			{
				returnState = eventState.State;
			}
		}
		else
		{
			occurring = mStrategy.isOccurring(eventKey);
		
			if (eventState.LastState == 5)
			{
				if (occurring == true)
				{
					// First occurrence, update the state and time.
					eventState.State = 1;
					eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
				}
				else
				{
					// Not occurring and no previous state.
					eventState.State = 0;
				}
			}
			else
			{
				if (occurring == true)
				{
					switch(eventState.LastState)
					{
						case 0:
						case 4:
							// Condition just started since it wasn't occuring before but is now. Set the time and update the state.
							eventState.State = 1;
							eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
							break;
							
						case 1:
						case 2:
							// Check the occurring notification time. Dispatch a notification if the time has elapsed.
							if ((Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - eventState.LastOccuringTime) >= OCCURING_DISPATCH_INTERVAL_MS)
							{
								eventState.State = -1;
								eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
							}
							else
							{
								// Condition is still occurring, not the time to notify yet.
								eventState.State = 3;
							}
							break;
					}
				}
				else
				{
					switch(eventState.LastState)
					{
						case 0:
						case 4:
							// Condition not occurring and wasn't before. 
							eventState.State = 0;
							break;
							
						case 1:
						case 2:
							// Condition ending but it was occuring before.
							eventState.State = 4;
							break;
					}
				}
			}
			returnState = eventState.State;
			
			// Values -1 and 3 are both stored as 2 for the next update, which therefore goes
			// through the 1-or-2 branch; -1 is reported as 2.
			if ((returnState == -1) || (returnState == 3))
			{
				eventState.State = 2;
				
				returnState = (returnState == -1) ? 2 : 3;  
			}
		}
		
		return returnState;
	}
}
