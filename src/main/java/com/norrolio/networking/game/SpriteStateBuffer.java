package com.norrolio.networking.game;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntIterator;
import com.norrolio.runtime.IntSpriteStateVectorMap;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.SpriteStateVector;
import com.norrolio.runtime.SpriteStateVectorPool;
import com.norrolio.support.MemorySupport;

/**
 * A sprite state buffer that stores snapshots of state updates
 * received from a game entity. Internally, snapshots are
 * limited by a predefined time span. States older than the time
 * threshold are not added and will not be relevant for usage.
 * 
 */
public class SpriteStateBuffer implements SpriteStateContainer
{
    /**
     * Time threshold - [currentTime, currentTime - THRESHOLD] is
     * an interval of valid states. States that are outside of this
     * interval will be ignored by the buffer. 
     */
    private static final int TIME_THRESHOLD = 1300;
    
    /**
     * Pool of vectors holding buffered snapshots; vectors taken in addStates go back here in
     * cleanStates.
     */
    private SpriteStateVectorPool mSpriteStateVectorPool = new SpriteStateVectorPool(10, 100);
    private IntSpriteStateVectorMap mMap = new IntSpriteStateVectorMap(MemorySupport.IntMemory);
    /**
     * Kept ascending so callers can walk snapshots in time order; holds exactly the keys of mMap.
     */
    private IntVector mSortedTimestamps = new IntVector();
    
    /**
     * Allow the networking mechanism access to the buffer.
     */
    @Override
	public IntSpriteStateVectorMap getStates()
    {
    	return mMap;
    }
    
    public IntVector getTimestamps()
    {
    	return mSortedTimestamps;
    }
    
    /**
     * Add a set of states into the buffer, copying the states into a
     * pooled vector so that the given vector could be reused
     */
    @Override
	public void addStates(int timestamp, SpriteStateVector states)
    {
    	// A timestamp ahead of network time gives a negative age and is kept.
    	if(Networking.getNetworkManager().getNetworkTime() - timestamp > TIME_THRESHOLD) {
    		// skip too old snapshots
    		return;
    	}
    	
    	// ignore duplicate snapshots
    	if(mMap.containsKey(timestamp)) {
    		return;
    	}
    	
    	// Insert the timestamp before storing the vector so the sorted list and the map stay in
    	// step.
    	addTimestamp(timestamp);
    	
    	SpriteStateVector pooledStates = mSpriteStateVectorPool.get();
    	GenericIterator<SpriteState> item = states.iterator();
    	while(item.hasNext()) {
    		// Only references are copied: the buffer takes over the state objects themselves, and
    		// cleanStates later recycles them into the shared state pool.
    		pooledStates.push(item.next());
    	}
    	
    	mMap.put(timestamp, pooledStates);
    }
    
    /**
     * Linear insertion sort: a timestamp goes after every equal or smaller one, e.g. adding 250 to
     * [100, 200, 300] yields [100, 200, 250, 300].
     */
    private void addTimestamp(int timestamp)
    {
    	if(!mSortedTimestamps.contains(timestamp)) {
    		int i = 0;
    		IntIterator iterator = mSortedTimestamps.iterator();
    		while(iterator.hasNext()) {
    			int num = iterator.next();
    			if(timestamp < num) {
    				break;
    			}
    			i++;
    		}
    		mSortedTimestamps.insert(i, timestamp);
    	}
    }
    
    @Override
	public boolean cleanStates(int timestamp)
    {
    	// Removing from both structures first keeps them consistent even when nothing was stored.
    	mSortedTimestamps.remove(timestamp);
    	SpriteStateVector states = mMap.remove(timestamp);
        boolean result = false;
        if (states != null) {
            // return the state elements to the pool
            GenericIterator<SpriteState> stateIter = states.iterator();
            while (stateIter.hasNext()) {
                SpriteState state = stateIter.next();
                // Each state goes back to the shared pool, so no one may keep references to states
                // of a cleaned timestamp.
                Networking.Pools.spriteStatePool.recycle(state);
            }

            mSpriteStateVectorPool.recycle(states);

            result = true;
        }

        return result;
    }
}
