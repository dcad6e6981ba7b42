package com.norrolio.networking.game;

import com.norrolio.runtime.IntSpriteStateVectorMap;
import com.norrolio.runtime.SpriteStateVector;

/**
 * Defines the usage patterns of a sprite state container (a limited buffer/
 * vector of state snapshots).
 * 
 */
public interface SpriteStateContainer
{
	/**
	 * API call to add a set of states. Used when receiving state updates from a sender
	 * source.
	 * 
	 * @param timestamp
	 * @param states
	 */
	public void addStates(int timestamp, SpriteStateVector states);
	
	/**
	 * API call to remove the states stored for a certain timestamp.
	 * 
	 * @param timestamp
	 * @return whether states were stored for the timestamp
	 */
	public boolean cleanStates(int timestamp);
	
	/**
	 * Allow the networking mechanism access to the buffer.
	 */
	public IntSpriteStateVectorMap getStates();
}
