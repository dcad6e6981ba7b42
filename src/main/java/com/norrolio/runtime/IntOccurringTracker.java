/*
 * Tracks a per-key occurrence state across update passes, keeping one pooled StateHolder per event
 * key in an IntStateHolderMap that is filled on the first query of each key. Each update call
 * advances a pass counter. The first getOccuringState call for a key in a new pass sets its State
 * to 5 and keeps the prior State in LastState, which makes that call ask the strategy whether the
 * event is occurring. Later calls in the same pass return the stored State without asking again.
 */
package com.norrolio.runtime;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Indicators;

import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class IntOccurringTracker {

	/**
	 * Minimum gap, measured in the units of Indicators.getTotalTimeElapsed, before an event that
	 * keeps occurring yields -1 (reported as 2) instead of 3.
	 */
	private static final int OCCURING_DISPATCH_INTERVAL_MS = 480 * 600;

	/**
	 * Static, so every tracker shares it; holders removed from any map are returned here.
	 */
	private static final StateHolderPool mStatePool = new StateHolderPool(500);

	private int mCurrentUpdateMark = 0;
	private IntStateHolderMap mState = null;
	private IntOccurrenceStrategy mStrategy = null;
	private IntMemoryStrategy mMemoryStrategy = null;

	public IntOccurringTracker(IntOccurrenceStrategy strategy, IntMemoryStrategy memoryStrategy) {
		this.mMemoryStrategy = memoryStrategy;
		this.mStrategy = strategy;
		clearStates();
	}

	/**
	 * timeElapsed is not used; only the changed mark matters, because it makes each key's next
	 * query re-evaluate.
	 */
	public void update(long timeElapsed) {
		mCurrentUpdateMark += 1;
	}

	public void removeState(int eventKey) {
		mStatePool.recycle(mState.remove(eventKey));
	}

	/**
	 * Recycles every holder before dropping the map, then builds an empty one with capacity 20 and
	 * load factor 75.
	 */
	public void clearStates() {
		mCurrentUpdateMark = 0;
		if (mState != null) {
			IntIterator e = mState.keys();
			while (e.hasNext()) {
				int eventKey = e.next();
				mStatePool.recycle(mState.remove(eventKey));
			}
		}
		MemorySupport.release(mState);
		mState = new IntStateHolderMap(20, 75, mMemoryStrategy);
	}

	public IntIterator eventKeys() {
		return mState.keys();
	}

	public int getOccuringState(int eventKey) {
		int returnState = 2;

		StateHolder eventState = mState.get(eventKey);
		if (eventState == null) {
			eventState = mStatePool.get();
			eventState.UpdateMark = mCurrentUpdateMark;
			mState.put(eventKey, eventState);
		} else if (eventState.UpdateMark != mCurrentUpdateMark) {
			// state 5 marks a state that must be re-evaluated in this update
			if (eventState.State != 5) {
				eventState.LastState = eventState.State;
				eventState.State = 5;
			}
			eventState.UpdateMark = mCurrentUpdateMark;
		}

		if (eventState.State != 5) {
			if (eventState.State == 2) {
				// A stored 2 reads as 3 unless LastOccuringTime equals the current total elapsed
				// time.
				if (eventState.LastOccuringTime != Indicators.getTotalTimeElapsed(BasicCanvas.Canvas)) {
					returnState = 3;
				} else {
					returnState = 2;
				}
			} else {
				returnState = eventState.State;
			}
		} else {
			boolean occurring = mStrategy.isOccurring(eventKey);
			// State machine
			if (eventState.LastState == 5) {
				// If this is the first call of current update loop
				if (occurring) {
					eventState.State = 1;
					eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
				} else {
					eventState.State = 0;
				}
			} else {
				// For all the following calls of current update loop
				if (occurring) {
					// LastState values other than 0, 1, 2 and 4 leave State at 5, which is then
					// returned.
					switch (eventState.LastState) {
						case 0:
						case 4:
							eventState.State = 1;
							eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
							break;
						case 1:
						case 2:
							// The event is occurring while was already pressed, so we wait for some time interval before allowing re-occuring
							// after released
							if (Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - eventState.LastOccuringTime >= OCCURING_DISPATCH_INTERVAL_MS) {
								// Example: if LastOccuringTime is 1000, a call at 1000 plus the
								// interval or later gives -1 and moves the time forward, so the
								// next -1 needs another full interval.
								eventState.State = -1;
								eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
							} else {
								eventState.State = 3;
							}
							break;
					}
				} else {
					switch (eventState.LastState) {
						case 0:
						case 4:
							eventState.State = 0;
							break;
						case 1:
						case 2:
							eventState.State = 4;
							break;
					}
				}
			}

			returnState = eventState.State;
			// -1 and 3 are never kept: State becomes 2, so later calls in this pass take the
			// branch at 979.
			if (returnState == -1 || returnState == 3) {
				eventState.State = 2;
				if (returnState == -1) {
					returnState = 2;
				} else {
					// keep repeating
					returnState = 3;
				}
			}
		}

		return returnState;
	}

}
