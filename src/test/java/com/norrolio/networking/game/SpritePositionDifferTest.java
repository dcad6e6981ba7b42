/*
 * Checks how SpritePositionDiffer classifies the move between two states of one network sprite: a
 * jump of 50 in X and 500 in Y is above the threshold, while 50 in X and 3 in Y stays within it.
 */
package com.norrolio.networking.game;

import static org.junit.Assert.assertEquals;

import LorlaTro.tools.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpritePositionDifferTest {

	private static SpriteState at(int x, int y) {
		// Whole units are scaled by 2880 and every other field is fixed, so the compared states
		// differ only in position.
		return new SpriteState().fromNetworkId(50001).fromPhysical(x * 2880, y * 2880, 0, 0, 0, 0, 0, 80, 90,
				true, 0, 100, 100, 0, 0, 0, 0, 0, 0, 0xFFFFFFFF, 0);
	}

	/**
	 * A jump past the maximum on one axis is above the threshold (snapped, not smoothed) whatever
	 * the other axis does; a jump between the minimum and the maximum on both is within it.
	 */
	@Test
	public void aJumpPastTheMaximumOnOneAxisIsAboveTheThreshold() {
		Variables.loadArrays();
		SpritePositionDiffer differ = new SpritePositionDiffer();
		assertEquals(SpriteDiffResult.ABOVE_THREHSHOLD, differ.compare(at(100, 100), at(150, 600)));
		assertEquals(SpriteDiffResult.WITHIN_THRESHOLD, differ.compare(at(100, 100), at(150, 103)));
	}
}
