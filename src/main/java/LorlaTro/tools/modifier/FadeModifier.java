package LorlaTro.tools.modifier;

import LorlaTro.tools.SuperMath;

/**
 * Takes a color and fade to another color, linearly
 * 
 * How to use:
 * 1. activate with a start and end color and duration to fade
 * 2. keep updating through time, then read the current color through the getters
 * 3. Deactivate once done
 *
 */
public class FadeModifier extends AbstractModifier {
	private int mySourceAlpha, mySourceRed, mySourceGreen, mySourceBlue;
	private int myTargetAlpha, myTargetRed, myTargetGreen, myTargetBlue;
	private long myFadeDuration;
	private long myTimeElapsed;

	private int myCurrentAlpha, myCurrentRed, myCurrentGreen, myCurrentBlue;

	public FadeModifier() {
		super(false);
	}

	/**
	 * Set source and target colors, along with duration. Will apply time
	 * delta in between and set the current interpolated color every update
	 * 
	 * We start at the source instantly and end like target instantly as well
	 * @param sourceAlpha
	 * @param sourceRed
	 * @param sourceGreen
	 * @param sourceBlue
	 * @param targetAlpha
	 * @param targetRed
	 * @param targetGreen
	 * @param targetBlue
	 * @param duration the time we should take to go from source to target color
	 */
	public void activate(int sourceAlpha, int sourceRed, int sourceGreen, int sourceBlue,
			int targetAlpha, int targetRed, int targetGreen, int targetBlue, long duration) {
		mySourceAlpha = sourceAlpha;
		mySourceRed = sourceRed;
		mySourceGreen = sourceGreen;
		mySourceBlue = sourceBlue;
		myTargetAlpha = targetAlpha;
		myTargetRed = targetRed;
		myTargetGreen = targetGreen;
		myTargetBlue = targetBlue;
		myFadeDuration = duration;

		myTimeElapsed = 0;
		setActive(true);
	}

	/**
	 * This will deactivate the modifier
	 */
	public void deactivate() {
		setActive(false);
	}

	public int getCurrentAlpha() {
		return myCurrentAlpha;
	}

	public int getCurrentRed() {
		return myCurrentRed;
	}

	public int getCurrentGreen() {
		return myCurrentGreen;
	}

	public int getCurrentBlue() {
		return myCurrentBlue;
	}

	public int getTargetAlpha() {
		return myTargetAlpha;
	}

	public int getTargetRed() {
		return myTargetRed;
	}

	public int getTargetGreen() {
		return myTargetGreen;
	}

	public int getTargetBlue() {
		return myTargetBlue;
	}

	public int getDurationLeft() {
		// Clamped at zero so callers never see a negative remainder after overshoot.
		return (int)SuperMath.max(myFadeDuration - myTimeElapsed, 0L);
	}

	@Override
	public void update(long timeElapsed) {
		if (isActive()) {
			// elapsed time is accumulated in the same units as the duration
			myTimeElapsed += timeElapsed;
			// Reaching or passing the duration snaps exactly to the target and stops, so the final
			// color has no rounding error.
			if (myTimeElapsed >= myFadeDuration) {
				myCurrentAlpha = myTargetAlpha;
				myCurrentRed = myTargetRed;
				myCurrentGreen = myTargetGreen;
				myCurrentBlue = myTargetBlue;
				setActive(false);
			}
			else {
				// Products are long because myTimeElapsed is long, avoiding int overflow; halfway
				// gives source + (target - source) / 2, truncated toward zero.
				myCurrentAlpha = (int)(mySourceAlpha+(myTargetAlpha-mySourceAlpha)*myTimeElapsed/myFadeDuration);
				myCurrentRed = (int)(mySourceRed+(myTargetRed-mySourceRed)*myTimeElapsed/myFadeDuration);
				myCurrentGreen = (int)(mySourceGreen+(myTargetGreen-mySourceGreen)*myTimeElapsed/myFadeDuration);
				myCurrentBlue = (int)(mySourceBlue+(myTargetBlue-mySourceBlue)*myTimeElapsed/myFadeDuration);
			}
		}
	}
}
