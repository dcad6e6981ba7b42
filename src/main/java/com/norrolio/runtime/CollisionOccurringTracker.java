/*
 * Tracks, per collision pair, a small numeric state that getOccuringState advances at most once
 * per update mark. The pair's current occurrence comes from the supplied strategy. update bumps
 * the mark, and the first query for a pair after each bump asks the strategy and moves the pair's
 * state by its previous state. Later queries in the same mark reuse the stored result. StateHolder
 * objects come from one static pool shared by all trackers and are returned there by removeState
 * and clearStates.
 */
package com.norrolio.runtime;

import LorlaTro.BasicCanvas;
import LorlaTro.events.CollisionEventHandler.CollisionPair;
import LorlaTro.tools.Indicators;

import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class CollisionOccurringTracker
    {
    /**
     * Minimum gap between LastOccuringTime and Indicators' total elapsed time before an ongoing
     * pair reports a fresh dispatch.
     */
    private final static int OCCURING_DISPATCH_INTERVAL_MS = 288000;
    
    private int mCurrentUpdateMark = 0;
    private CollisionStateHolderMap mState = null;
    private CollisionOccurrenceStrategy mStrategy = null;
    private CollisionPairMemoryStrategy mMemoryStrategy = null;
    /**
     * Static, so every tracker instance draws holders from and returns them to this one pool of
     * 500.
     */
    private final static StateHolderPool mStatePool  = new StateHolderPool(500);

    public CollisionOccurringTracker(CollisionOccurrenceStrategy strategy, CollisionPairMemoryStrategy memoryStrategy)
        {
        mMemoryStrategy = memoryStrategy;
        mStrategy = strategy;
        clearStates();
        }
    
    /**
     * The elapsed time is not used; each call only starts a new mark, so the next query of each
     * pair re-evaluates it.
     */
    public void update(long timeElapsed)
        {
        mCurrentUpdateMark++;
        } 

    public void removeState(CollisionPair eventKey)
        {
       
        // The removed holder goes back to the shared pool.
        mStatePool.recycle(mState.remove(eventKey));
        
        }
    
    /**
     * Returns every held StateHolder to the shared pool, then replaces the map with a new one
     * built on the same memory strategy. It also runs from the constructor, when mState is still
     * null.
     */
    public void clearStates()
        {
        mCurrentUpdateMark = 0;
        if (null != mState)
            {
            StateHolder recycleHolder = null;
            GenericIterator<CollisionPair> e = mState.keys();
            while (e.hasNext() == true)
                {
                CollisionPair eventKey = e.next();
                // Add the state holder to the pool
                recycleHolder = mState.remove(eventKey);
                mStatePool.recycle(recycleHolder);
                recycleHolder = null;
                }
            }
        MemorySupport.release(mState);
        mState = new CollisionStateHolderMap(20,75, mMemoryStrategy);
        }
    
    public GenericIterator<CollisionPair> eventKeys()
        {
        return mState.keys();
        }

    /**
     * The first lookup of a pair takes a pooled holder stamped with the current mark and uses its
     * pooled state as is. A holder from an older mark has its state saved as LastState and
     * replaced by 5, which forces the strategy check below.
     */
    public int getOccuringState(CollisionPair eventKey)
        {
        int returnState = 2;
        
        StateHolder eventState = mState.get(eventKey);

        if (null == eventState)
            {
            eventState = mStatePool.get();
            eventState.UpdateMark = mCurrentUpdateMark;
            mState.put(eventKey, eventState);
            }
        else if (eventState.UpdateMark != mCurrentUpdateMark)
            {
            if (eventState.State != 5)
                {
                eventState.LastState = eventState.State;
                eventState.State = 5;
                }
            eventState.UpdateMark = mCurrentUpdateMark;
            }
        
        // A repeat query in the same mark reuses the stored result: a stored 2 reports 3 unless
        // LastOccuringTime equals the current total time, in which case it reports 2.
        if (eventState.State != 5)
            {
            if (eventState.State == 2)
                {
                // report 3 unless the last dispatch happened at the current time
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
            // The strategy is consulted only on the first query of a pair in each mark.
            boolean occurring = mStrategy.isOccurring(eventKey);
            
            // A LastState of 5 means no evaluation had finished before, so the pair goes straight
            // to 1 with a timestamp, or to 0.
            if (eventState.LastState == 5)
                {
                if (occurring == true)
                    {
                    eventState.State = 1;
                    eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
                    }
                else
                    {
                    eventState.State = 0;
                    }
                }
            else
                {
                if (occurring == true)
                    {
                    switch (eventState.LastState)
                        {
                        case 0:
                        case 4:
                            eventState.State = 1;
                            eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
                            break;
                        case 1:
                        case 2:
                            // Example: LastOccuringTime 1000 and total time 289000 gives 288000,
                            // which meets the interval, so the state becomes -1 and the timestamp
                            // becomes 289000.
                            if ((Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - eventState.LastOccuringTime) >= OCCURING_DISPATCH_INTERVAL_MS)
                                {
                                // -1 marks that the dispatch interval has passed
                                eventState.State = -1;
                                eventState.LastOccuringTime = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
                                }
                            else
                                {
                                eventState.State = 3;
                                }
                            break;
                        }
                    }
                else // Event is not occurring
                    {
                    switch (eventState.LastState)
                        {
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
            
            // Both -1 and 3 are stored as 2, so the next mark sees LastState 2. -1 is reported as
            // 2 and 3 as 3.
            if ((returnState == -1) || (returnState == 3))
                {
                eventState.State = 2;
                if (returnState == -1)
                    returnState = 2;
                else
                    returnState = 3;
                }
            
            }
        
        return returnState;
        }
    }
