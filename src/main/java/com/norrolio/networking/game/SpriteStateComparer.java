package com.norrolio.networking.game;

/**
 * Implementations return an int result; SpritePositionDiffer treats the value 1 as the case that
 * needs smoothing.
 */
public interface SpriteStateComparer
{
	/**
	 * Compares two sprite states.
	 * 
	 * @param lhs
	 * @param rhs
	 */
	int compare(SpriteStateBase lhs, SpriteStateBase rhs);
}
