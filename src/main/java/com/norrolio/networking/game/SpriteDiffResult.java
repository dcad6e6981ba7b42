/*
 * Comparison codes from SpritePositionDiffer; the numeric values do not follow severity order.
 */
package com.norrolio.networking.game;

public final class SpriteDiffResult {
	public final static int NO_DIFFERENCE = 0;
	public final static int ABOVE_THREHSHOLD = 2;
	public final static int WITHIN_THRESHOLD = 1;
	public final static int BELOW_THRESHOLD = 3;
}
