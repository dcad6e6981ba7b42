package com.norrolio.networking.game;

import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;

/**
 * Uses an interpolation strategy to set a network sprite position between 
 * current position and target position.
 */
public class PositionInterpolator extends SpriteStateInterpolator {

	@Override
	public void interpolate(BasicSprite sprite, SpriteStateBase currState, 
			SpriteStateBase targetState, float amount) {
		final int x1 = currState.getPositionX();
		final int y1 = currState.getPositionY();
		final int x2 = targetState.getPositionX();
		final int y2 = targetState.getPositionY();
		// amount is passed unchanged to the strategy; results are truncated to int.
		final int newX = (int)mInterpolationStrategy.interpolate(x1, x2, amount);
		final int newY = (int)mInterpolationStrategy.interpolate(y1, y2, amount);

		Actions.setPosition(sprite, newX, newY);
	}

}
