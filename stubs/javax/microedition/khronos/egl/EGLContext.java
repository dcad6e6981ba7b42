/*
 * Host stand-in for the framework's javax.microedition.khronos.egl.EGLContext under Robolectric,
 * which has no GPU: getEGL() returns the host's EGL (com.google.android.gles_jni.EGLImpl in
 * stubs/), whose contexts give the host's OpenGL ES 1.1. Robolectric leaves the javax packages to
 * the outer class loader, where the framework's EGL would need its native library, and it loads
 * its own javax.microedition.khronos.opengles.GL inside the sandbox; so getGL() is declared with
 * the GL11 type that the contexts give, which is one class on both sides (a GL in this signature
 * could not be linked from the app's classes).
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL11;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = new com.google.android.gles_jni.EGLImpl();

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL11 getGL();
}
