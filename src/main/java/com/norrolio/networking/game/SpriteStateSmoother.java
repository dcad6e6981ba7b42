/*
 * Called each frame with the elapsed milliseconds. It walks the shadow sprites, and for each one
 * that is smoothing it advances the blend factor smoothAmount stored on its NetworkSprite. It
 * places the sprite between the current and target states, and ends the run once the factor
 * reaches 1. The comparer decides between gliding and snapping.
 */
package com.norrolio.networking.game;

import LorlaTro.tools.BasicSprite;

import com.norrolio.networking.sprite.NetworkSprite;
import com.norrolio.runtime.BasicSpriteLinkIterator;

/**
 * Moves shadow sprites from where they were shown (the current state) to where prediction put
 * them (the target state) over SMOOTHING_DURATION, instead of letting them jump. Sprites whose
 * jump is not within the comparer's threshold are snapped to the target at once.
 */
public class SpriteStateSmoother
{
    /**
     * Time in milliseconds over which a shadow sprite is moved to its target. Prediction also runs
     * this far ahead, so the target is where the sprite should be when smoothing ends.
     */
    public static final float SMOOTHING_DURATION = 200f;

    private SpriteStateComparer mComparer;
    private SpriteStateInterpolator mInterpolator;

    public SpriteStateSmoother(SpriteStateComparer comparer, SpriteStateInterpolator interpolator)
    {
        mComparer = comparer;
        mInterpolator = interpolator;
    }

    public void update(long timeElapsed)
    {
        BasicSpriteLinkIterator iter = NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector.linkIterator();
        while (iter.hasNext())
        {
            BasicSprite sprite = iter.next();
            NetworkSprite networkSprite = sprite.myNetworkSprite;
            // Sprites without a network peer, or not in a smoothing run, are left alone.
            if (networkSprite == null || !networkSprite.isSmoothing())
                continue;

            SpriteStateBase current = networkSprite.getCurrentState();
            SpriteStateBase target = networkSprite.getTargetState();
            // The prediction applier keeps the state before the smoothing run; it is the one to
            // judge the jump by.
            SpriteStateBase predicted = networkSprite.getPredictedState();
            // overrideSnap forces a glide even when the comparer reports a larger jump.
            boolean smooth = networkSprite.overrideSnap || mComparer.compare(current,
                    predicted != null ? predicted : target) == SpriteDiffResult.WITHIN_THRESHOLD;

            if (smooth)
            {
                // Example: 50 ms adds 50 / 200 = 0.25, so four such frames reach 1.
                networkSprite.smoothAmount += timeElapsed / SMOOTHING_DURATION;
            }
            else
            {
                // Too large a jump: go straight to the end of the run.
                networkSprite.smoothAmount = 1f;
            }

            // Any overshoot past 1, such as 0.75 + 0.5, is not extrapolated; the sprite is placed
            // exactly on the target.
            if (networkSprite.smoothAmount >= 1f)
            {
                // Snap (or finish) on the target itself.
                mInterpolator.interpolate(sprite, target, target, 1f);
                networkSprite.resetSmoothing();
            }
            else
            {
                // The factor is here in the range 0 to 1, so it blends the current state toward
                // the target.
                mInterpolator.interpolate(sprite, current, target, networkSprite.smoothAmount);
            }
        }
    }
}
