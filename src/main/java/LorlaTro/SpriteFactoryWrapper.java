/*
 * Decorates another SpriteFactory. Each create call is forwarded unchanged to the wrapped factory,
 * and the new sprite is then handed to the SpriteProcessor. Whatever the processor returns is what
 * the caller receives, so the processor can adjust or replace the sprite after every kind of
 * creation.
 */
package LorlaTro;

import LorlaTro.tools.BasicSprite;

public class SpriteFactoryWrapper implements SpriteFactory {
	
	private SpriteFactory mFactory;
	private SpriteProcessor mProcessor;
	
	/**
	 * Both arguments are rejected when null, so the create methods never need to check them.
	 */
	public SpriteFactoryWrapper(SpriteFactory factory, SpriteProcessor processor) {
		if (factory == null) {
			throw new IllegalArgumentException("factory cannot be null!");
		}
		if (processor == null) {
			throw new IllegalArgumentException("processor cannot be null!");
		}
		
		mFactory = factory;
		mProcessor = processor;
	}

	@Override
	public BasicSprite createController(int spriteTypeId, boolean addInitActions) {
		BasicSprite sprite = mFactory.createController(spriteTypeId, addInitActions);
		// The processor's return value, not the factory's sprite, is returned, so a processor that
		// returns another object substitutes it.
		return mProcessor.onCreated(sprite);
	}

	@Override
	public BasicSprite createCanvasOnlySprite(int spriteTypeId, int x, int y, int layer, boolean isStatic, boolean addInitActions) {
		BasicSprite sprite = mFactory.createCanvasOnlySprite(spriteTypeId, x, y, layer, isStatic, addInitActions);
		return mProcessor.onCreated(sprite);
	}

	@Override
	public BasicSprite createAnimatableSprite(int spriteTypeId, int x, int y, int layer, boolean isStatic, int animation, boolean addInitActions) {
		BasicSprite sprite = mFactory.createAnimatableSprite(spriteTypeId, x, y, layer, isStatic, animation, addInitActions);
		return mProcessor.onCreated(sprite);
	}

}
