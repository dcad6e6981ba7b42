/*
 * Sorts the position gap between two sprite states into one of four SpriteDiffResult codes. Each
 * axis difference is divided by 2880, truncating, and then compared against the min and max
 * thresholds.
 */
package com.norrolio.networking.game;

import LorlaTro.tools.SuperMath;

public class SpritePositionDiffer implements SpriteStateComparer {
	public final static int POSITION_DIFF_MIN_THRESHOLD_X = 10;
	public final static int POSITION_DIFF_MIN_THRESHOLD_Y = 10;
	public final static int POSITION_DIFF_MAX_THRESHOLD_X = 150;
	public final static int POSITION_DIFF_MAX_THRESHOLD_Y = 150;
	
	@Override
	public int compare(SpriteStateBase state1, SpriteStateBase state2) {
		int ret;
		final long position1x = state1.getPositionX();
		final long position2x = state2.getPositionX();
		final long position1y = state1.getPositionY();
		final long position2y = state2.getPositionY();
		// Scale raw positions down before comparing against the thresholds
		final long diffx = SuperMath.abs((position1x - position2x) / 2880L);
		final long diffy = SuperMath.abs((position1y - position2y) / 2880L);
		
		
		if (diffx == 0 && diffy == 0) {
			ret = SpriteDiffResult.NO_DIFFERENCE;
		} else if (diffx < POSITION_DIFF_MIN_THRESHOLD_X && diffy < POSITION_DIFF_MIN_THRESHOLD_Y) {
			ret = SpriteDiffResult.BELOW_THRESHOLD;
		} else if (diffx <= POSITION_DIFF_MAX_THRESHOLD_X && 
				diffy <= POSITION_DIFF_MAX_THRESHOLD_Y) {
			ret = SpriteDiffResult.WITHIN_THRESHOLD;
		} else {
			ret = SpriteDiffResult.ABOVE_THREHSHOLD;
		}
		return ret;
	}

}
