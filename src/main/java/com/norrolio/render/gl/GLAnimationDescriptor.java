/*
 * Extends AnimationDescriptor with the sub-sprite descriptor array; the array reference is stored
 * and returned as given, and the setter can replace it.
 */
package com.norrolio.render.gl;

import com.norrolio.render.AnimationDescriptor;

public class GLAnimationDescriptor extends AnimationDescriptor {

	private GLSubSpriteDesc[] normalSubSprites;

	public GLAnimationDescriptor(int magicNo, short frameRate, short frameCount,
			 GLSubSpriteDesc[] normalSubSprites) {
		super(magicNo, frameRate, frameCount);
		this.normalSubSprites = normalSubSprites;
	}
	
	public final GLSubSpriteDesc[] getNormalSubSprites() {
		return normalSubSprites;
	}

	public final void setNormalSubSprites(GLSubSpriteDesc[] normalSubSprites) {
		this.normalSubSprites = normalSubSprites;
	}
}
