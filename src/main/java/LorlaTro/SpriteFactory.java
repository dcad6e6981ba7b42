/*
 * Declares the three ways to create a sprite: a controller, a canvas-placed sprite, or an
 * animatable one with a starting animation.
 */
package LorlaTro;

import LorlaTro.tools.BasicSprite;

public interface SpriteFactory {
	BasicSprite createController(int spriteTypeId, boolean addInitActions);
	BasicSprite createCanvasOnlySprite(int spriteTypeId, int x, int y, int layer, boolean isStatic, boolean addInitActions);
	BasicSprite createAnimatableSprite(int spriteTypeId, int x, int y, int layer, boolean isStatic, int animation, boolean addInitActions);
}
