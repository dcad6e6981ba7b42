package com.norrolio.render.gl;

import com.norrolio.support.IPoolable;

/**
 * Poolable pair of a sprite and a sentence length; reset keeps the sprite but resets it.
 */
public class GLSentenceDescriptor implements IPoolable {
	public ImmutableGLSprite Sprite;
	public int SentenceLength;

	@Override
	public void resetToNew() {
		if (Sprite != null)
			Sprite.resetToNew();
		SentenceLength = 0;
	}
}
