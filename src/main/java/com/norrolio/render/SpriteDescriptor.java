/*
 * Immutable sprite size record: it stores the id and the logical size multiplied by 2880, plus
 * that size converted to internal units through Defines.
 */
package com.norrolio.render;

import LorlaTro.tools.Defines;

public class SpriteDescriptor
{
	private int id;
	private int logicalWidth;
	private int logicalHeight;

	private int width;
	private int height;

	public SpriteDescriptor(int id, int logicalWidth, int logicalHeight) {
		this.id = id;
		// E.g. a logical width of 10 is stored as 28800, and getLogicalWidth returns this scaled
		// value rather than the input.
		this.logicalWidth = logicalWidth * 2880;
		this.logicalHeight = logicalHeight * 2880;
		// The internal sizes are derived from the scaled logical sizes, so the two stay
		// consistent.
		this.width = Defines.logicalToInternalX(this.logicalWidth, true);
		this.height = Defines.logicalToInternalY(this.logicalHeight, true);
	}

	public final int getId() {
		return id;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getLogicalWidth() {
		return logicalWidth;
	}

	public final int getLogicalHeight() {
		return logicalHeight;
	}
}
