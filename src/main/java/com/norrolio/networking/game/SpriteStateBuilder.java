/*
 * Fluent builder whose setup calls take a plain sprite, a physical sprite or raw physical values,
 * and each return the same builder so they can be chained before create() is called.
 */
package com.norrolio.networking.game;

import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.PhysicalSprite;

public class SpriteStateBuilder
{
	
	public SpriteStateBuilder fromSprite(BasicSprite sprite)
    {
		return this;
    }

	public SpriteStateBuilder withPhysical(PhysicalSprite sprite)
    {
	    return this;
    }
	
	public SpriteStateBuilder fromPhysical(int positionX, int positionY, 
    		int positionZ, int accelerationX, int accelerationY, 
    		int screenPositionX, int screenPositionY, int velocityX, int velocityY, int width, 
    		int height, int positionInPath, boolean isVisible)
    {
		return this;
    }
	
	public SpriteState create()
    {
	    return null;
    }
}
