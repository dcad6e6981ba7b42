/*
 * Immutable record of one animation's abstract id, rate and frame count, set in the constructor
 * and only read through getters.
 */
package com.norrolio.render;

public class AnimationDescriptor
{
	private int		abstractId;
	private short		rate;
	private short		frames;

	public AnimationDescriptor(int abstractId, short rate, short frames) {
		this.abstractId = abstractId;
		this.rate = rate;
		this.frames = frames;
	}

	public int getAbstractId() {
		return abstractId;
	}

	public short getFrames() {
		return frames;
	}

	public short getRate() {
		return rate;
	}
}
