/*
 * Sizes an ImageView from the width it is given, deriving the height from the drawable's intrinsic
 * aspect ratio.
 */
package norrolio.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that takes the width it is given and a height that keeps its drawable's aspect
 * ratio.
 */
public class AspectRatioImageView extends ImageView {

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// Drawables without an intrinsic size, which report -1 or 0, fall back to normal
		// measuring.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For a 200×100 drawable at width 300, the height is 300 × 100 / 200 = 150; integer
			// division rounds down.
			int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
