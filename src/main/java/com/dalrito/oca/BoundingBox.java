/*
 * Immutable box. Its edges are stored as given, with no ordering check between left and right or
 * top and bottom.
 */
package com.dalrito.oca;

/**
 * A box in pixels; prints as "left, top, right, bottom".
 */
public class BoundingBox {
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;

	public BoundingBox(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public String toString() {
		// Example: new BoundingBox(0, 0, 10, 20) prints "0, 0, 10, 20".
		return left + ", " + top + ", " + right + ", " + bottom;
	}
}
