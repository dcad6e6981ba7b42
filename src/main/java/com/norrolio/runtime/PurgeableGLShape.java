/*
 * Wraps a shape with a System.nanoTime stamp set on creation and refreshed by touch; the hash code
 * is the shape's.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLShape;

public class PurgeableGLShape {
	public GLShape Item;
	
	public long LastAccessTime;

	public PurgeableGLShape(GLShape item) {
		Item = item;
		touch();
	}

	public void touch() {
		LastAccessTime = System.nanoTime();
	}
	
	@Override
	public int hashCode() {
		return Item.hashCode();
	}
}
