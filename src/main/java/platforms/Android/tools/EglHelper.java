package platforms.Android.tools;

import android.view.SurfaceHolder;

import com.norrolio.render.gl.GLRender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

public class EglHelper {
	private EGL10 mEgl;
	private EGLDisplay mEglDisplay;
	private EGLSurface mEglSurface;
	private EGLConfig mEglConfig;
	private EGLContext mEglContext;

	/**
	 * Initialize EGL for a given configuration spec.
	 *
	 * @param configSpec
	 */
	public void start(int[] configSpec) {
		/*
		* Get to the default display.
		*/
		mEgl = (EGL10) EGLContext.getEGL();
		// Uses the default display and the first config that matches the spec.
		mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		/*
		* We can now initialize EGL for that display
		*/
		int[] version = new int[2];
		mEgl.eglInitialize(mEglDisplay, version);
		mEglConfig = chooseConfig(configSpec);

		/*
		* Create an OpenGL ES context. This must be done only once, an OpenGL
		* context is a somewhat heavy object.
		*/
		mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);
		mEglSurface = null;
	}

	/**
	 * Find a suitable EGLConfig
	 * @param configSpec valid configuration in EGL10 format
	 * @return first matching configuration
	 */
	private EGLConfig chooseConfig(int[] configSpec) {
		// Get the number of matching EGLConfigs
		int[] num_config = new int[1];
		// The first call only counts matching configs; the second fills an array of that size.
		mEgl.eglChooseConfig(mEglDisplay, configSpec, null, 0, num_config);

		int numConfigs = num_config[0];

		/*
		* Now we allocate an array big enough to hold all the configs, and call
		* eglChooseConfig() again. This will give us all matching configs.
		*/
		EGLConfig[] allconf = new EGLConfig[numConfigs];
		mEgl.eglChooseConfig(mEglDisplay, configSpec, allconf, allconf.length, num_config);
		// Throws if no config matches, since the array is then empty.
		return allconf[0];
	}

	/**
	 * Initializes EGL rendering context for the given view
	 *
	 * @param surfaceHolder surface of view to render
	 * @return GL interface with current context
	 */
	public GL11 createSurface(SurfaceHolder surfaceHolder) {
		/**
		* The actual surface is generally created by the native platform
		* and passed into GLSurface View's surfaceCreated(SurfaceHolder) method.
		* We must recreate it even if it already exists.
		*
		* Sanity check
		*/
		if (mEglSurface != null) {
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_CONTEXT);
			mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
		}

		mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, surfaceHolder, null);
		// Binds the new surface to the existing context on the calling thread, which must then do
		// the rendering.
		mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);

		return (GL11) mEglContext.getGL();
	}

	/**
	 * Displays the current render surface.
	 *
	 * @return false if the context has been lost.
	 */
	public boolean swap() {
		mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);

		/*
		* Always check for EGL_CONTEXT_LOST, which means the context
		* is lost and needs to be recreated.
		*/
		return mEgl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
	}

	/**
	 * Destroys all EGL state, including EGL context and EGL surface.
	 * Relies on application to provide thread to be used when not in GL rendering state
	 */
	public void finish() {
		// Textures are marked invalid first, since destroying the context below frees their GL
		// objects.
		GLRender.getFactory().getTextureManager().invalidateTextures(true);
		if (mEglSurface != null) {
			/*
			* Unbind and destroy the old EGL surface, if
			* there is one.
			*/
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_CONTEXT);
			mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
			mEglSurface = null;
		}

		if (mEglContext != null) {
			/*
			* Destroy the old EGL context.
			*/
			mEgl.eglDestroyContext(mEglDisplay, mEglContext);
			mEglContext = null;
		}

		if (mEglDisplay != null) {
			/*
			* Terminate the EGL display connection.
			*/
			mEgl.eglTerminate(mEglDisplay);
			mEglDisplay = null;
		}
	}

	/**
	 * Reads config attributes into locals; each read is skipped once an earlier one fails.
	 */
	private void printConf(EGLConfig conf) {
		boolean success = true;
		int[] value = new int[1];

		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_RED_SIZE, value);
		int rBits = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_GREEN_SIZE, value);
		int gBits = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_BLUE_SIZE, value);
		int bBits = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_ALPHA_SIZE, value);
		int aBits = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_DEPTH_SIZE, value);
		int depthBits = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_BUFFER_SIZE, value);
		int bufferSize = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_LEVEL, value);
		int level = value[0];

		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_SAMPLES, value);
		int samples = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_SAMPLE_BUFFERS, value);
		int samplingBuffers = value[0];

		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_MAX_PBUFFER_WIDTH, value);
		int maxPbufferWidth = value[0];
		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_MAX_PBUFFER_HEIGHT, value);
		int maxPbufferHeight = value[0];

		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_SURFACE_TYPE, value);
		int surfaceType = value[0];

		success = success && mEgl.eglGetConfigAttrib(mEglDisplay, conf, EGL10.EGL_TRANSPARENT_TYPE, value);
		int transparentType = value[0];
	}
}
