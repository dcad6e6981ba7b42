/*
 * Host stand-in for the window system's side of android.view.SurfaceView under Robolectric: its
 * holder owns a valid Surface, as a device's does once the compositor has made one. Robolectric's
 * own holder has none (getSurface() is null), so no EGL window surface could be made on it. The
 * system's calls are left to the host: surfaceCreated and surfaceChanged reach the holder's
 * callbacks when the host calls create() and resize(w, h). It lives with the tests because it
 * extends Robolectric's ShadowSurfaceView (a shadow of a view must be a ShadowView), which is not
 * on the main classpath; robolectric.properties registers it with the shadows in stubs/.
 */
package host.robolectric;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowHostSurfaceView extends ShadowSurfaceView {
	/**
	 * One holder per shadowed SurfaceView, so every getHolder call returns the same holder with
	 * the same callbacks.
	 */
	private final HostSurfaceHolder mHolder = new HostSurfaceHolder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return mHolder;
	}

	/**
	 * State changes happen under the holder's monitor, while callbacks are invoked outside it on a
	 * snapshot of the list. A callback may therefore add or remove callbacks, or call back into
	 * the holder, without holding the lock.
	 */
	public static class HostSurfaceHolder implements SurfaceHolder {
		private final List<Callback> mCallbacks = new ArrayList<Callback>();
		private final Rect mFrame = new Rect();
		/**
		 * The ImageReader whose Surface is handed out; it is null before create and after destroy.
		 */
		private ImageReader mBuffers;
		private Surface mSurface;
		private int mFormat = PixelFormat.OPAQUE;
		/**
		 * True only while create is calling surfaceCreated, and that is what isCreating reports.
		 */
		private boolean mCreating;

		/**
		 * The system's surfaceCreated: a new valid Surface (the consumer end of its buffers is an
		 * ImageReader here, which Robolectric runs), then every callback is told. Its buffers take
		 * the frame's size if one is set; nothing is drawn into them on this host.
		 */
		public void create() {
			synchronized (this) {
				// ImageReader refuses sizes below 1, so a holder created before any resize or
				// setFixedSize gets 1x1 buffers. Up to two images may be held at once.
				mBuffers = ImageReader.newInstance(Math.max(1, mFrame.width()), Math.max(1, mFrame.height()),
						PixelFormat.RGBA_8888, 2);
				mSurface = mBuffers.getSurface();
				mCreating = true;
			}
			// Callbacks see isCreating() as true and a non-null getSurface() here.
			for (Callback c : callbacks()) {
				c.surfaceCreated(this);
			}
			synchronized (this) {
				mCreating = false;
			}
		}

		/** The system's surfaceChanged after layout: the frame takes the size, callbacks are told. */
		public void resize(int width, int height) {
			synchronized (this) {
				// Only the frame changes; buffers already made keep their size until the next
				// create.
				mFrame.set(0, 0, width, height);
			}
			for (Callback c : callbacks()) {
				c.surfaceChanged(this, mFormat, width, height);
			}
		}

		/** The system's surfaceDestroyed: callbacks are told, then the Surface is released. */
		public void destroy() {
			// Callbacks run before the release so they can still tear down anything they made on
			// the Surface.
			for (Callback c : callbacks()) {
				c.surfaceDestroyed(this);
			}
			synchronized (this) {
				// The null check makes destroy before create, or a second destroy, do nothing.
				if (mBuffers != null) {
					mSurface.release();
					mBuffers.close();
					mSurface = null;
					mBuffers = null;
				}
			}
		}

		/**
		 * A copy taken under the lock, so callers iterate without holding it, and a callback that
		 * changes the list does not disturb the loop.
		 */
		private synchronized List<Callback> callbacks() {
			return new ArrayList<Callback>(mCallbacks);
		}

		@Override
		public synchronized void addCallback(Callback callback) {
			// A callback added twice is kept once, so it is told of each event only once.
			if (!mCallbacks.contains(callback)) {
				mCallbacks.add(callback);
			}
		}

		@Override
		public synchronized void removeCallback(Callback callback) {
			mCallbacks.remove(callback);
		}

		@Override
		public synchronized boolean isCreating() {
			return mCreating;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public synchronized void setFixedSize(int width, int height) {
			// Like resize, this sets the frame, but it notifies no callback; the new size applies
			// to the buffers of the next create.
			mFrame.set(0, 0, width, height);
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public synchronized void setFormat(int format) {
			mFormat = format;
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			return null;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return null;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public synchronized Rect getSurfaceFrame() {
			// A copy, so callers cannot change the holder's frame through the result.
			return new Rect(mFrame);
		}

		@Override
		public synchronized Surface getSurface() {
			return mSurface;
		}
	}
}
