/*
 * Adapts an Android OpenGL ES context to the engine's AbstractGL interface by forwarding each call
 * to a GL11 view of that context. Most methods pass their arguments straight through. The two
 * glBufferData overloads wrap the Java array in a NIO buffer first. glTexParameterf and glTexEnvf
 * widen their int param to the float the GL11 call takes.
 */
package com.norrolio.render.gl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL11;

public class AndroidGL implements AbstractGL {

	/**
	 * The only GL object this adapter talks to; every method delegates to it.
	 */
	private GL11 myGL11;
	
	public AndroidGL(GL gl)
	{
		// The cast fails with a ClassCastException here if the context does not implement GL 1.1,
		// rather than at the first GL call.
		myGL11 = (GL11)gl;
	}
	
	@Override
	public void glColor4f(float red, float green, float blue, float alpha) {
		myGL11.glColor4f(red, green, blue, alpha);

	}

	@Override
	public void glClear(int mask) {
		myGL11.glClear(mask);

	}

	@Override
	public void glLoadIdentity() {
		myGL11.glLoadIdentity();

	}

	@Override
	public void glTranslatef(float x, float y, float z) {
		myGL11.glTranslatef(x, y, z);

	}

	@Override
	public void glScalef(float x, float y, float z) {
		myGL11.glScalef(x, y, z);

	}

	@Override
	public void glRotatef(float angle, float x, float y, float z) {
		myGL11.glRotatef(angle, x, y, z);

	}

	@Override
	public void glEnable(int cap) {
		myGL11.glEnable(cap);

	}
	
	@Override
	public void glScissor(int x, int y, int width, int height) {
		myGL11.glScissor(x, y, width, height);
	}

	@Override
	public void glDisable(int cap) {
		myGL11.glDisable(cap);

	}

	@Override
	public void glHint(int target, int mode) {
		myGL11.glHint(target, mode);

	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
		myGL11.glClearColor(red, green, blue, alpha);

	}

	@Override
	public void glShadeModel(int mode) {
		myGL11.glShadeModel(mode);

	}

	@Override
	public void glMatrixMode(int mode) {
		myGL11.glMatrixMode(mode);

	}

	@Override
	public void glEnableClientState(int array) {
		myGL11.glEnableClientState(array);

	}

	@Override
	public void glOrthof(float left, float right, float bottom, float top,
			float zNear, float zFar) {
		myGL11.glOrthof(left, right, bottom, top, zNear, zFar);

	}

	@Override
	public void glBlendFunc(int sfactor, int dfactor) {
		myGL11.glBlendFunc(sfactor, dfactor);

	}

	@Override
	public void glColor4x(int red, int green, int blue, int alpha) {
		myGL11.glColor4x(red, green, blue, alpha);

	}

	@Override
	public void glViewport(int x, int y, int width, int height) {
		myGL11.glViewport(x, y, width, height);
	}

	@Override
	public String glGetString(int name) {
		// Returns the driver's string for names such as GL_VENDOR or GL_VERSION.
		return myGL11.glGetString(name);
	}

	@Override
	public void glVertexPointer(int size, int type, int stride, int offset) {
		// This GL11 overload takes a byte offset into the currently bound array buffer, not client
		// memory, so a VBO must be bound before the call.
		myGL11.glVertexPointer(size, type, stride, offset);
	}

	@Override
	public void glDrawElements(int mode, int count, int type, int offset) {
		// The offset is a byte offset into the bound element array buffer, so an index VBO must be
		// bound first.
		myGL11.glDrawElements(mode, count, type, offset);
	}

	@Override
	public void glDisableClientState(int array) {
		myGL11.glDisableClientState(array);
	}
	
	@Override
	public int glGetError() {
		// Returns 0 when no error is pending; reading an error clears it, so one error is reported
		// once.
		return myGL11.glGetError();
	}

	@Override
	public void glGenTextures(int n, int[] textures, int offset) {
		// Writes n new texture names into textures, starting at index offset.
		myGL11.glGenTextures(n, textures, offset);
	}

	@Override
	public void glBindTexture(int target, int texture) {
		myGL11.glBindTexture(target, texture);
	}

	@Override
	public void glTexParameterf(int target, int pname, int param) {
		// The int param is widened to float; enum values such as filter modes survive this
		// conversion exactly.
		myGL11.glTexParameterf(target, pname, param);

	}

	@Override
	public void glTexEnvf(int target, int pname, int param) {
		myGL11.glTexEnvf(target, pname, param);
	}

	@Override
	public void glDeleteTextures(int n, int[] textures, int offset) {
		myGL11.glDeleteTextures(n, textures, offset);
	}

	@Override
	public void glGenBuffers(int n, int[] buffers, int offset) {
		myGL11.glGenBuffers(n, buffers, offset);
	}

	@Override
	public void glBufferData(int target, int size, short[] data, int usage) {
		// size is in bytes, not elements, so six shorts need size 12; wrap gives a buffer at
		// position 0 over the whole array.
		myGL11.glBufferData(target, size, ShortBuffer.wrap(data), usage);
	}
	
	@Override
	public void glBufferData(int target, int size, float[] data, int usage) {
		// As with the short overload, size counts bytes, so four floats need size 16.
		myGL11.glBufferData(target, size, FloatBuffer.wrap(data), usage);
	}

	@Override
	public void glDeleteBuffers(int n, int[] buffers, int offset) {
		myGL11.glDeleteBuffers(n, buffers, offset);
	}
	
	@Override
	public void glBindBuffer(int target, int buffer) {
		myGL11.glBindBuffer(target, buffer);
	}
	
	@Override
	public void glTexParameteriv(int target, int pname, int[] params, int offset) {
		// Reads the parameter values from params, starting at index offset.
		myGL11.glTexParameteriv(target, pname, params, offset);
	}

	@Override
	public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
		myGL11.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels);
	}

	@Override
	public void glFlush() {
		// Submits queued commands to the driver without waiting for them to finish.
		myGL11.glFlush();		
	}
}
