package LorlaTro;

import LorlaTro.tools.BasicSprite;

/**
 * Creates the three sprite kinds; implementations return the created sprite.
 */
public interface SpriteFactory {
	BasicSprite createController(int spriteTypeId, boolean createInstanceOnResume);
	BasicSprite createCanvasOnlySprite(int spriteTypeId, int x, int y, int layer, boolean plane, boolean createInstanceOnResume);
	BasicSprite createAnimatableSprite(int spriteTypeId, int x, int y, int layer, boolean plane, int animation, boolean createInstanceOnResume);
}
