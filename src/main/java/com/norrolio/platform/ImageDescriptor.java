/*
 * Mutable entry for a cached texture; GLResourceManager reads and writes all three fields
 * directly, and the use time starts at construction.
 */
package com.norrolio.platform;

import com.norrolio.render.gl.GLTexture;

/**
 * Hold image's data and its reference count.
 *
 */
public final class ImageDescriptor {
	public int ReferenceCount;
	public GLTexture Texture;
	public long LastUsageTime = System.currentTimeMillis();
	
	public ImageDescriptor (GLTexture texture, int refCount) {
		this.ReferenceCount = refCount;
		this.Texture = texture;
	}
	
}
