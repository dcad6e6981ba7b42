/*
 * Declares the fixed-function OpenGL ES 1.1 calls the renderer uses, so drawing code can run
 * against any implementation. The pointer and draw calls take byte offsets into bound buffer
 * objects, not client arrays. A buffer must therefore be bound with glBindBuffer and filled with
 * glBufferData before glVertexPointer or glDrawElements reads from it.
 */
package com.norrolio.render.gl;

import java.nio.Buffer;

/**
 * The engine's view of OpenGL ES 1.1: the calls the renderer makes, so it does not depend on
 * Android types. AndroidGL forwards them to a GL11 context.
 */
public interface AbstractGL
{
	/**
	 * These are the standard OpenGL ES enum values, so they can be passed straight through to a
	 * real GL context.
	 */
	public static final int GL_ARRAY_BUFFER = 34962;
	public static final int GL_ELEMENT_ARRAY_BUFFER = 34963;
	public static final int GL_STATIC_DRAW = 35044;

	void glColor4f(float red, float green, float blue, float alpha);
	void glColor4x(int red, int green, int blue, int alpha);
	void glClear(int mask);
	void glClearColor(float red, float green, float blue, float alpha);
	void glLoadIdentity();
	void glTranslatef(float x, float y, float z);
	void glScalef(float x, float y, float z);
	void glRotatef(float angle, float x, float y, float z);
	void glEnable(int cap);
	void glDisable(int cap);
	void glScissor(int x, int y, int width, int height);
	void glHint(int target, int mode);
	void glShadeModel(int mode);
	void glMatrixMode(int mode);
	void glEnableClientState(int array);
	void glDisableClientState(int array);
	void glOrthof(float left, float right, float bottom, float top, float zNear, float zFar);
	void glBlendFunc(int sfactor, int dfactor);
	void glViewport(int x, int y, int width, int height);
	String glGetString(int name);
	/**
	 * Returns the standard GL error code for the calls made since the last poll.
	 */
	int glGetError();

	/** Offset into the bound GL_ARRAY_BUFFER. */
	void glVertexPointer(int size, int type, int stride, int offset);
	/** Offset into the bound GL_ELEMENT_ARRAY_BUFFER. */
	void glDrawElements(int mode, int count, int type, int offset);

	/**
	 * As in the Android GL bindings, offset is the first array index used, so names go to
	 * textures[offset] through textures[offset + n - 1]; the buffer calls below follow the same
	 * rule.
	 */
	void glGenTextures(int n, int[] textures, int offset);
	void glDeleteTextures(int n, int[] textures, int offset);
	void glBindTexture(int target, int texture);
	void glTexParameterf(int target, int pname, int param);
	void glTexEnvf(int target, int pname, int param);
	void glTexParameteriv(int target, int pname, int[] params, int offset);
	void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels);

	void glGenBuffers(int n, int[] buffers, int offset);
	void glDeleteBuffers(int n, int[] buffers, int offset);
	void glBindBuffer(int target, int buffer);
	/** size in bytes. */
	void glBufferData(int target, int size, short[] data, int usage);
	/** size in bytes. */
	void glBufferData(int target, int size, float[] data, int usage);

	void glFlush();
}
