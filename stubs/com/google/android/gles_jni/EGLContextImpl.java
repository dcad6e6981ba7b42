/*
 * Host stand-in for the framework's com.google.android.gles_jni.EGLContextImpl (an EGL context
 * and its OpenGL ES binding, GLImpl, which needs the GPU's native library) under Robolectric. The
 * context's GL is the host's GL11: it answers the queries the code makes (vendor, renderer and
 * version strings, glGetError, glIsTexture/glIsBuffer) and hands out texture and buffer names
 * from glGen*, one name space per context; drawing and state calls are taken and dropped.
 */
package com.google.android.gles_jni;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EGLContextImpl extends EGLContext {
	public static final String RENDERER = "Robolectric host GL";

	long mEGLContext;
	private final GL11 mGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
		mGLContext = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				new HostGL());
	}

	@Override
	public GL11 getGL() {
		return mGLContext;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
	}

	@Override
	public int hashCode() {
		return (int) (mEGLContext ^ (mEGLContext >>> 32));
	}

	private static final class HostGL implements InvocationHandler {
		private int mError = GL10.GL_NO_ERROR;
		private int mNextTexture = 1;
		private int mNextBuffer = 1;
		private final Set<Integer> mTextures = new HashSet<Integer>();
		private final Set<Integer> mBuffers = new HashSet<Integer>();

		@Override
		public synchronized Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (method.getDeclaringClass() == Object.class) {
				if (name.equals("equals")) {
					return proxy == args[0];
				}
				return name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "HostGL";
			}
			if (name.equals("glGetString")) {
				return getString((Integer) args[0]);
			} else if (name.equals("glGetError")) {
				int e = mError;
				mError = GL10.GL_NO_ERROR;
				return e;
			} else if (name.equals("glGenTextures")) {
				mNextTexture = gen(mNextTexture, mTextures, args);
			} else if (name.equals("glGenBuffers")) {
				mNextBuffer = gen(mNextBuffer, mBuffers, args);
			} else if (name.equals("glDeleteTextures")) {
				delete(mTextures, args);
			} else if (name.equals("glDeleteBuffers")) {
				delete(mBuffers, args);
			} else if (name.equals("glIsTexture")) {
				return mTextures.contains(args[0]);
			} else if (name.equals("glIsBuffer")) {
				return mBuffers.contains(args[0]);
			}
			// Every other call is dropped. Int queries give 0, and the arrays passed to glGet*
			// calls are left as they were, where a real GL would fill them.
			Class<?> r = method.getReturnType();
			if (r == boolean.class) {
				return false;
			} else if (r == int.class) {
				return 0;
			}
			return null;
		}

		private String getString(int name) {
			// These are fixed strings, while a device's GL names its own driver and lists its
			// extensions. GL_EXTENSIONS is empty here, so a check for any extension finds nothing.
			switch (name) {
			case GL10.GL_VENDOR:
				return "Robolectric host";
			case GL10.GL_RENDERER:
				return RENDERER;
			case GL10.GL_VERSION:
				return "OpenGL ES-CM 1.1";
			case GL10.GL_EXTENSIONS:
				return "";
			default:
				mError = GL10.GL_INVALID_ENUM;
				return null;
			}
		}

		/** glGen*(n, int[] names, offset) or glGen*(n, IntBuffer names): returns the next free name. */
		private int gen(int next, Set<Integer> live, Object[] args) {
			int n = (Integer) args[0];
			if (n < 0) {
				mError = GL10.GL_INVALID_VALUE;
				return next;
			}
			for (int i = 0; i < n; i++, next++) {
				live.add(next);
				if (args[1] instanceof int[]) {
					((int[]) args[1])[(Integer) args[2] + i] = next;
				} else {
					IntBuffer b = (IntBuffer) args[1];
					b.put(b.position() + i, next);
				}
			}
			return next;
		}

		private void delete(Set<Integer> live, Object[] args) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof int[]) {
					live.remove(((int[]) args[1])[(Integer) args[2] + i]);
				} else {
					IntBuffer b = (IntBuffer) args[1];
					live.remove(b.get(b.position() + i));
				}
			}
		}
	}
}
