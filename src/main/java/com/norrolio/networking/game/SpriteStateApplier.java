package com.norrolio.networking.game;

import com.norrolio.runtime.SpriteStateVector;

/**
 * An entity that exposes a single method - passing in a vector of sprite
 * states and their global timestamp, and is responsible for applying
 * the states to the associated sprites.
 * Such entity is a core part of the logic downstream handling of incoming
 * sprite states.
 * 
 */
public interface SpriteStateApplier
{
	/**
	 * Currently, the only argument is a timestamp which is
	 * used for extrapolating / interpolating. 
	 * @param timestamp
	 */
	void applyStates(int timestamp, SpriteStateVector states);
}
