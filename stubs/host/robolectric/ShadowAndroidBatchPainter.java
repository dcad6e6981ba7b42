/*
 * Host stand-in for the native half of com.norrolio.render.gl.AndroidBatchPainter (the quad
 * batcher in the game's libengine.so, loaded by its System.loadLibrary("engine"), which
 * Robolectric turns into a no-op once this shadow makes the class instrumented). There is no GPU
 * to draw on: a batch's quads are taken until the batch is rendered, and then counted.
 */
package host.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.norrolio.render.gl.AndroidBatchPainter", isInAndroidSdk = false)
public class ShadowAndroidBatchPainter {
	private static long sQuads;
	private static long sBatches;

	private int mPending;

	/** Quads drawn by all batch painters since the start. */
	public static synchronized long getQuadCount() {
		return sQuads;
	}

	/** Non-empty batches drawn since the start. */
	public static synchronized long getBatchCount() {
		return sBatches;
	}

	@Resetter
	public static synchronized void reset() {
		sQuads = 0;
		sBatches = 0;
	}

	@Implementation
	protected void platformBegin(float x, float y, float width, float height, float pivotX, float pivotY,
			float scaleX, float scaleY, float angle) {
		// Only the count of quads is kept, so the batch's target box is not needed.
	}

	@Implementation
	protected void platformSubmit(float x, float y, float width, float height, short u, short v, short uEnd,
			short vEnd, int color, int sfx) {
		mPending++;
	}

	@Implementation
	protected void platformRender() {
		if (mPending == 0) {
			return;
		}
		synchronized (ShadowAndroidBatchPainter.class) {
			sQuads += mPending;
			sBatches++;
		}
		mPending = 0;
	}
}
