package com.norrolio.networking.game;

import LorlaTro.tools.BasicSprite;

/**
 * Applies a set of states to a sprite. It is
 * assumed that from and to both contain values.
 * 
 */
public abstract class SpriteStateInterpolator
{
	/**
	 * Defaults to linear interpolation when the no-argument constructor is used.
	 */
	protected InterpolationStrategy mInterpolationStrategy;
	
	public SpriteStateInterpolator()
	{
		this.mInterpolationStrategy = InterpolationHelper.Linear; 
	}
	
	public SpriteStateInterpolator(InterpolationStrategy interpolationStrategy)
	{
		this.mInterpolationStrategy = interpolationStrategy; 
	}

	/**
	 * t is the interpolation fraction between from and to; both states must hold values.
	 */
	abstract void interpolate(BasicSprite sprite, SpriteStateBase from, SpriteStateBase to, float t);
}
