/*
 * Host stand-in for the framework's com.google.android.gles_jni.EGLImpl (EGL 1.4 over the GPU's
 * native libEGL) under Robolectric, which has no GPU. One default display, the two configs in
 * CONFIGS matched by EGL's rules, contexts (EGLContextImpl, with the host's GL) and window or
 * pbuffer surfaces as handles; a window surface needs a valid Surface. Nothing is drawn: swaps
 * are counted.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Hands out counted handles for one display and for contexts and surfaces, with no GPU behind
 * them; swaps only bump the counter that getSwapCount reads, whereas the framework's EGLImpl draws
 * through native EGL.
 */
public class EGLImpl implements EGL10 {
	private static final long DISPLAY = 1;
	private static final int ES_BITS = 1 | 4; // EGL_OPENGL_ES_BIT | EGL_OPENGL_ES2_BIT
	private static final int SURFACE_BITS = EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT;

	/** Attribute/value pairs of the configs this host offers, best first. */
	private static final int[][] CONFIGS = {
		{ EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8, EGL_BUFFER_SIZE, 32,
			EGL_DEPTH_SIZE, 0, EGL_STENCIL_SIZE, 0, EGL_SAMPLES, 0, EGL_SAMPLE_BUFFERS, 0, EGL_LEVEL, 0,
			EGL_SURFACE_TYPE, SURFACE_BITS, EGL_RENDERABLE_TYPE, ES_BITS, EGL_CONFIG_ID, 1 },
		{ EGL_RED_SIZE, 5, EGL_GREEN_SIZE, 6, EGL_BLUE_SIZE, 5, EGL_ALPHA_SIZE, 0, EGL_BUFFER_SIZE, 16,
			EGL_DEPTH_SIZE, 16, EGL_STENCIL_SIZE, 0, EGL_SAMPLES, 0, EGL_SAMPLE_BUFFERS, 0, EGL_LEVEL, 0,
			EGL_SURFACE_TYPE, SURFACE_BITS, EGL_RENDERABLE_TYPE, ES_BITS, EGL_CONFIG_ID, 2 },
	};

	private static final class HostConfig extends EGLConfig {
		final int[] attribs;

		HostConfig(int[] attribs) {
			this.attribs = attribs;
		}
	}

	private static final HostConfig[] sConfigs = { new HostConfig(CONFIGS[0]), new HostConfig(CONFIGS[1]) };

	private final EGLDisplayImpl mDisplay = new EGLDisplayImpl(DISPLAY);
	private long mNextHandle = 100;
	private boolean mInitialized;
	private int mSwaps;
	private final ThreadLocal<Integer> mError = new ThreadLocal<Integer>();
	private final ThreadLocal<EGLContext> mCurrentContext = new ThreadLocal<EGLContext>();
	private final ThreadLocal<EGLSurface> mCurrentSurface = new ThreadLocal<EGLSurface>();

	/** Frames presented by eglSwapBuffers on this EGL. */
	public synchronized int getSwapCount() {
		return mSwaps;
	}

	private boolean fail(int error) {
		mError.set(error);
		return false;
	}

	private synchronized long newHandle() {
		return mNextHandle++;
	}

	private boolean isDisplay(EGLDisplay display) {
		return mDisplay.equals(display);
	}

	private static int attrib(int[] attribs, int name) {
		for (int i = 0; i + 1 < attribs.length; i += 2) {
			if (attribs[i] == name) {
				return attribs[i + 1];
			}
		}
		return -1;
	}

	/** EGL's matching rules: sizes are minimums, bit masks must all be set, the rest exact. */
	private static boolean matches(int[] config, int[] spec) {
		for (int i = 0; spec != null && i + 1 < spec.length && spec[i] != EGL_NONE; i += 2) {
			int want = spec[i + 1];
			int have = attrib(config, spec[i]);
			if (want == EGL_DONT_CARE) {
				continue;
			}
			switch (spec[i]) {
			case EGL_RED_SIZE:
			case EGL_GREEN_SIZE:
			case EGL_BLUE_SIZE:
			case EGL_ALPHA_SIZE:
			case EGL_BUFFER_SIZE:
			case EGL_DEPTH_SIZE:
			case EGL_STENCIL_SIZE:
			case EGL_SAMPLES:
			case EGL_SAMPLE_BUFFERS:
				if (have < want) {
					return false;
				}
				break;
			case EGL_SURFACE_TYPE:
			case EGL_RENDERABLE_TYPE:
				if ((have & want) != want) {
					return false;
				}
				break;
			default:
				if (have != want) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return nativeDisplay == EGL_DEFAULT_DISPLAY ? mDisplay : EGL_NO_DISPLAY;
	}

	@Override
	public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		if (majorMinor != null && majorMinor.length >= 2) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		synchronized (this) {
			mInitialized = true;
		}
		return true;
	}

	@Override
	public synchronized boolean eglTerminate(EGLDisplay display) {
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		mInitialized = false;
		return true;
	}

	private synchronized boolean ready(EGLDisplay display) {
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		return mInitialized || fail(EGL_NOT_INITIALIZED);
	}

	@Override
	public boolean eglChooseConfig(EGLDisplay display, int[] spec, EGLConfig[] configs, int configSize, int[] numConfig) {
		if (!ready(display)) {
			return false;
		}
		int n = 0;
		for (HostConfig c : sConfigs) {
			if (matches(c.attribs, spec)) {
				if (configs != null && n < configSize) {
					configs[n] = c;
				}
				n++;
			}
		}
		if (numConfig != null) {
			numConfig[0] = configs == null ? n : Math.min(n, configSize);
		}
		return true;
	}

	@Override
	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
		return eglChooseConfig(display, null, configs, configSize, numConfig);
	}

	@Override
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		if (!ready(display)) {
			return false;
		}
		if (!(config instanceof HostConfig)) {
			return fail(EGL_BAD_CONFIG);
		}
		int v = attrib(((HostConfig) config).attribs, attribute);
		if (v == -1) {
			return fail(EGL_BAD_ATTRIBUTE);
		}
		value[0] = v;
		return true;
	}

	/**
	 * The share context and the attribute list are ignored, so EGL_CONTEXT_CLIENT_VERSION changes
	 * nothing here, unlike native EGL, which builds the context for the asked client version.
	 */
	@Override
	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribs) {
		if (!ready(display)) {
			return EGL_NO_CONTEXT;
		}
		if (!(config instanceof HostConfig)) {
			fail(EGL_BAD_CONFIG);
			return EGL_NO_CONTEXT;
		}
		return new EGLContextImpl(newHandle());
	}

	@Override
	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
		if (!ready(display)) {
			return EGL_NO_SURFACE;
		}
		if (!(config instanceof HostConfig)) {
			fail(EGL_BAD_CONFIG);
			return EGL_NO_SURFACE;
		}
		// The same window kinds as the framework's: a SurfaceView, a SurfaceHolder, a Surface or a
		// SurfaceTexture. They come from the app's class loader (Robolectric's sandbox), not from
		// this one, so they are known by their members: getHolder(), getSurface(), isValid().
		Object holder = call(window, "getHolder", window);
		Object w = call(holder, "getSurface", holder);
		if (!Boolean.TRUE.equals(call(w, "isValid", null)) && !isSurfaceTexture(w)) {
			fail(EGL_BAD_NATIVE_WINDOW);
			return EGL_NO_SURFACE;
		}
		return new EGLSurfaceImpl(newHandle());
	}

	/** o.name() if o has such a public method, else otherwise. */
	private static Object call(Object o, String name, Object otherwise) {
		try {
			Method m = o == null ? null : o.getClass().getMethod(name);
			return m == null ? otherwise : m.invoke(o);
		} catch (NoSuchMethodException e) {
			return otherwise;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean isSurfaceTexture(Object o) {
		for (Class<?> c = o == null ? null : o.getClass(); c != null; c = c.getSuperclass()) {
			if (c.getName().equals("android.graphics.SurfaceTexture")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
		if (!ready(display)) {
			return EGL_NO_SURFACE;
		}
		if (!(config instanceof HostConfig)) {
			fail(EGL_BAD_CONFIG);
			return EGL_NO_SURFACE;
		}
		return new EGLSurfaceImpl(newHandle());
	}

	@Override
	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribs) {
		// No config of this host has EGL_PIXMAP_BIT.
		fail(EGL_BAD_MATCH);
		return EGL_NO_SURFACE;
	}

	/**
	 * Unlike native EGL, this does not need eglInitialize first and does not keep the read
	 * surface; EGL fails an uninitialized display with EGL_NOT_INITIALIZED.
	 */
	@Override
	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		boolean release = EGL_NO_CONTEXT.equals(context) && EGL_NO_SURFACE.equals(draw) && EGL_NO_SURFACE.equals(read);
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		if (!release && (context == null || EGL_NO_CONTEXT.equals(context))) {
			return fail(EGL_BAD_CONTEXT);
		}
		if (!release && (draw == null || EGL_NO_SURFACE.equals(draw))) {
			return fail(EGL_BAD_SURFACE);
		}
		mCurrentContext.set(release ? null : context);
		mCurrentSurface.set(release ? null : draw);
		return true;
	}

	@Override
	public EGLContext eglGetCurrentContext() {
		EGLContext c = mCurrentContext.get();
		return c == null ? EGL_NO_CONTEXT : c;
	}

	@Override
	public EGLDisplay eglGetCurrentDisplay() {
		return mCurrentContext.get() == null ? EGL_NO_DISPLAY : mDisplay;
	}

	/**
	 * readdraw is ignored, so EGL_READ also gives the draw surface, while EGL returns the read
	 * surface that eglMakeCurrent bound.
	 */
	@Override
	public EGLSurface eglGetCurrentSurface(int readdraw) {
		EGLSurface s = mCurrentSurface.get();
		return s == null ? EGL_NO_SURFACE : s;
	}

	@Override
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		if (surface == null || EGL_NO_SURFACE.equals(surface)) {
			return fail(EGL_BAD_SURFACE);
		}
		synchronized (this) {
			mSwaps++;
		}
		return true;
	}

	@Override
	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
		return fail(EGL_BAD_NATIVE_PIXMAP);
	}

	/**
	 * The handle is not marked destroyed and later calls still accept it, whereas EGL rejects a
	 * destroyed surface that is not current with EGL_BAD_SURFACE.
	 */
	@Override
	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		return surface != null && !EGL_NO_SURFACE.equals(surface) || fail(EGL_BAD_SURFACE);
	}

	@Override
	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		if (!isDisplay(display)) {
			return fail(EGL_BAD_DISPLAY);
		}
		return context != null && !EGL_NO_CONTEXT.equals(context) || fail(EGL_BAD_CONTEXT);
	}

	@Override
	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		// This host keeps no attributes per context.
		return fail(EGL_BAD_ATTRIBUTE);
	}

	/**
	 * EGL itself answers attributes such as EGL_WIDTH and EGL_HEIGHT with the surface's size.
	 */
	@Override
	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		// This host keeps no attributes per surface.
		return fail(EGL_BAD_ATTRIBUTE);
	}

	@Override
	public int eglGetError() {
		Integer e = mError.get();
		mError.set(EGL_SUCCESS);
		return e == null ? EGL_SUCCESS : e;
	}

	@Override
	public String eglQueryString(EGLDisplay display, int name) {
		switch (name) {
		case EGL_VENDOR:
			return "Robolectric host";
		case EGL_VERSION:
			return "1.4";
		case EGL_EXTENSIONS:
			return "";
		default:
			fail(EGL_BAD_PARAMETER);
			return null;
		}
	}

	@Override
	public boolean eglWaitGL() {
		return true;
	}

	@Override
	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}

	@Override
	public boolean eglReleaseThread() {
		mCurrentContext.remove();
		mCurrentSurface.remove();
		return true;
	}
}
