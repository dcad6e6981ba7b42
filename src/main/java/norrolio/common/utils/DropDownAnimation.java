/*
 * Animates a view's layout height between 0 and a pixel size read from a dimension resource, by
 * setting the height and requesting layout on each frame.
 */
package norrolio.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from 0 to a dimension (expand) or shrinks it from the dimension to 0.
 */
public class DropDownAnimation extends Animation {

	private final View mTarget;
	private final boolean mExpand;
	private final int mHeight;

	public DropDownAnimation(View target, boolean expand, int heightDimenRes) {
		mTarget = target;
		mExpand = expand;
		mHeight = target.getResources().getDimensionPixelSize(heightDimenRes);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For a height of 200 px at interpolated time 0.25, expanding gives 50 and collapsing
		// gives 150; the cast truncates.
		int height = (int) (mHeight * (mExpand ? interpolatedTime : 1f - interpolatedTime));
		// The view must already have layout params, and the last height set stays after the
		// animation ends.
		mTarget.getLayoutParams().height = height;
		mTarget.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// Tells the framework that the view's bounds change during the animation.
		return true;
	}
}
