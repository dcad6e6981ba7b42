/*
 * Tracks an occurrence state for each key, re-evaluated at most once per update tick. update
 * advances a tick counter, and the first getOccuringState call for a key after that asks the
 * OccurrenceStrategy whether the key is occurring and moves the stored state on from its previous
 * value. Later calls in the same tick reuse the stored result. StateHolder objects come from a
 * pool shared by all trackers and go back to it through removeState and clearStates.
 */
package com.norrolio.runtime;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Indicators;

import com.norrolio.support.MemoryStrategy;
import com.norrolio.support.MemorySupport;

class GenericOccurringTracker<T> {
    /**
     * Minimum gap in total elapsed canvas time before a key that keeps occurring yields -1 again;
     * with a last stamp of 1000 and a current time of 289000 the gap is 288000, which qualifies.
     */
    private static final int OCCURING_DISPATCH_INTERVAL_MS = 288000;
    /**
     * Static, so every tracker instance draws from and recycles into this one pool.
     */
    private static final StateHolderPool mStatePool = new StateHolderPool(500);

	private int mCurrentUpdateMark = 0;
    private GenericMap<T, StateHolder> mState = null;
    private OccurrenceStrategy<T> mStrategy = null;
    private MemoryStrategy<T> mMemoryStrategy = null;

    public GenericOccurringTracker (OccurrenceStrategy<T> strategy, MemoryStrategy<T> memoryStrategy) {
        mMemoryStrategy = memoryStrategy;
        mStrategy = strategy;
        clearStates();
    }

    public void update(long timeElapsed) {
    	// Only the counter changes; stored states stay as they are until each key is next queried.
    	mCurrentUpdateMark++;
    }

    public void removeState(T eventKey) {
    	mStatePool.recycle(mState.remove(eventKey));
    }

    public void clearStates() {
        mCurrentUpdateMark = 0;
        if (mState != null) {
	        for (GenericIterator<T> keyIter = mState.keys(); keyIter.hasNext();) {
	        	T eventKey = keyIter.next();
	        	mStatePool.recycle(mState.remove(eventKey));
	        }
        }
        MemorySupport.release(mState);
        mState = new GenericMap<T, StateHolder>(20, 75, mMemoryStrategy);
    }

    public GenericIterator<T> eventKeys() {
        return mState.keys();
    }

    public int getOccuringState(T eventKey) {
    	int returnState = 2;
        StateHolder eventState = mState.get(eventKey);
        if (eventState == null) {
            // A new key takes the current mark, so it skips the re-evaluation step below during
            // this call.
            eventState = mStatePool.get();
            eventState.UpdateMark = mCurrentUpdateMark;
            mState.put(eventKey, eventState);
        } else if (eventState.UpdateMark != mCurrentUpdateMark) {
        	// First query since the last update: mark the state for re-evaluation
        	if (eventState.State != 5) {
            	eventState.LastState = eventState.State;
            	eventState.State = 5;
        	}
        	eventState.UpdateMark = mCurrentUpdateMark;
        }

        if (eventState.State != 5) {
        	// Already evaluated during the current update
        	if (eventState.State == 2) {
        		if (eventState.LastOccuringTime != Indicators.getTotalTimeElapsed(BasicCanvas.Canvas)) {
        			returnState = 3;
        		}
        	} else {
            	returnState = eventState.State;
        	}
        } else {
	        boolean occurring = mStrategy.isOccurring(eventKey);
	
	        if (eventState.LastState == 5) {
	        	if (occurring) {
	                eventState.State = 1;
	                eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
	        	} else {
	        		eventState.State = 0;
	        	}
	        } else {
		        if (occurring) {
		            switch (eventState.LastState) {
		                case 0:
		                case 4:
		                    eventState.State = 1;
		                    eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
		                    break;
		                case 1:
		                case 2:
		                    // Only an occurrence lasting the full interval since the last stamp
		                    // gives -1 and restamps; otherwise it gives 3 and LastOccuringTime
		                    // stays put.
		                    if (Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - eventState.LastOccuringTime >= OCCURING_DISPATCH_INTERVAL_MS) {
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
	    	// Both -1 and 3 are stored as 2, with -1 reported as 2, so later calls in this tick
	    	// take the stored-state branch.
	    	if ((returnState == -1) || (returnState == 3)) {
	    		eventState.State = 2;
	    		if (returnState == -1) {
	    			returnState = 2;
	    		} else {
	    			returnState = 3;
	    		}
	    	}
        }
        return returnState;
    }
}
