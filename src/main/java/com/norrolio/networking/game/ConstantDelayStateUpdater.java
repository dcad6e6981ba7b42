/*
 * Plays remote sprite states back after a fixed delay in network time. Each update reads the
 * buffer's timestamps in order and applies every state whose age has reached mDelay, stamped with
 * its time plus the delay. After that it removes the applied entries from the buffer. setDelay
 * changes both this updater and the shared NetworkUpdatable delay.
 */
package com.norrolio.networking.game;

import com.norrolio.runtime.IntIterator;
import com.norrolio.runtime.IntSpriteStateVectorMap;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.SpriteStateVector;

public class ConstantDelayStateUpdater extends StateUpdater
{
    private int mDelay;
    
    private SpriteStateBuffer mQueue;
    private final IntVector mTimestampsToClean = new IntVector();
    
    public ConstantDelayStateUpdater(SpriteStateApplier stateApplier, SpriteStateBuffer stateContainer, int delay)
    {
        super(stateApplier, stateContainer);
        
        mDelay = delay;
        // The same object handed to the base constructor, kept under its SpriteStateBuffer type
        // for getTimestamps and cleanStates.
        mQueue = stateContainer;
    }
    
    @Override
    public void update(long timeElapsed)
    {
        int now = Networking.getNetworkManager().getNetworkTime();
        IntVector timestamps = mQueue.getTimestamps();
        IntIterator iterator = timestamps.iterator();
        
        IntSpriteStateVectorMap map = mStatesContainer.getStates();
        assert(timestamps.getSize() == map.size());
        
        while (iterator.hasNext())
        {
            int timestamp = iterator.next();
            int timeDiff = now - timestamp;
            // Stops at the first state that is still too young. With a delay of 100 and now at
            // 1000, a timestamp of 950 stops the loop, while 880 is applied as time 980. Later
            // timestamps wait for a later call, so this relies on the buffer yielding timestamps
            // oldest first.
            if (timeDiff < mDelay)
                break;
            
            SpriteStateVector states = map.get(timestamp);
            mStateApplier.applyStates(timestamp + mDelay, states);
            // Entries are removed only after the scan ends, so the buffer is not changed while its
            // timestamps are being iterated.
            mTimestampsToClean.push(timestamp);
        }
        
        IntIterator iter = mTimestampsToClean.iterator();
        while (iter.hasNext())
        {
            int timestamp = iter.next();
            boolean ok = mQueue.cleanStates(timestamp);
            assert(ok);
        }
        
        mTimestampsToClean.clear();
    }
    
    public void setDelay(int delay)
    {
        // Zero passes this check, so states are then applied as soon as they arrive.
        if (delay < 0)
            throw new IllegalArgumentException("delay should be greater than 0!");
        
        mDelay = delay;
        NetworkUpdatable.MULTIPLAYER_VIEW_DELAY = delay;
    }
}
