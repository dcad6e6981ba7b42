package com.norrolio.render.gl;

import com.norrolio.support.IPoolable;

/**
 * Bitmap rectangle descriptor.
 */
public final class Quad implements IPoolable
{
	/** X,Y,Width,Height in world model/room coords */
	public float X, Y, Width, Height;

	/**
	 * U1,U2,V1,V2 texture pixel coordinates relative to Texture.LeftX,Texture.TopY 
	 * WARNING: for all size related operations: convert U,V to actual world sizes, when size is required
	 * converting from U,V in texture pixels to u,v coordinates in [0,1] will be required twice
	 */
	public short U, V, UEnd, VEnd;

	/** @see IPoolable#resetToNew() */
	@Override
	public void resetToNew()
	{
	}
}
