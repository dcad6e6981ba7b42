package com.norrolio.render.gl;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.collision.AlignedBox;
import LorlaTro.tools.collision.OrientedBox;

/**
 * Convenience object for rendering several quads sequentially without 
 * reloading the vertex buffer.
 */
public abstract class BatchPainter {
	
	public static final int SFX_NONE = 0;
	public static final int SFX_FLIP_VERTICAL = 1;
	public static final int SFX_FLIP_HORIZONTAL = 2;
	public static final int SFX_ROTATE_90 = 4;
	public static final int SFX_ROTATE_180 = 8;
	public static final int SFX_ROTATE_270 = 16;
	
	private static final AlignedBox sTempBox = new AlignedBox();
	private GLTexture mBoundTexture = null;
	
	protected abstract void platformBegin(float x, float y, float width, float height, float pivotX, float pivotY, float scaleX, float scaleY, float angle);
	
	/**
	 * Begins batch painting for a given texture and SGRGB space target quad 
	 * (which may be rotated).
	 * If a different texture was bound before, the running batch gets flushed first.
	 * @param texture to bind for batch rendering
	 * @param targetBox defining the placement and dimension of the 
	 * rendering in SGRGB coordinates. 
	 */
	public final void batchBegin(GLTexture texture, OrientedBox targetBox) {
		// Switching textures draws the quads already queued for the previous texture, because a
		// batch uses one texture.
		if (mBoundTexture != texture) {
			mBoundTexture = texture;
			batchFlush();
		}
		
		texture.bind(true);
		VBO.unbind();
		
		// Engine coordinates are fixed point, with 2880 units per pixel. The screen drawing offset
		// is in pixels, so it is scaled up before the division. For example, 5760 + 1 * 2880 gives
		// 3.0.
		platformBegin((targetBox.LocationX + BasicCanvas.ScreenDrawingOffsetX * 2880) / 2880.0f,
				      (targetBox.LocationY + BasicCanvas.ScreenDrawingOffsetY * 2880) / 2880.0f, 
				      targetBox.Width / 2880.0f,
				      targetBox.Height / 2880.0f, 
				      targetBox.PivotX / 2880.0f,
				      targetBox.PivotY / 2880.0f, 
				      targetBox.ScaleX / 2880.0f,
				      targetBox.ScaleY / 2880.0f, 
				      targetBox.Angle / 2880.0f);
	}
	
	/**
	 * Same as batchBegin(texture, OrientedBox) but will fill in the 
	 * SGRGB screen-space location.
	 */
	public final void batchBegin(GLTexture texture, int targetX, int targetY) {
		// The temp. box is kept in a static field so it is reused instead 
		// of being allocated on every call.
		sTempBox.Location.X = targetX * 2880;
		// Pixel input is scaled to the 2880-per-pixel fixed-point space used by the OrientedBox
		// overload.
		sTempBox.Location.Y = targetY * 2880;
		batchBegin(texture, sTempBox.getOB());
	}
	
	/**
	 * Enqueues a quad for batch rendering
	 */
	public final void submit(Quad quad, int color) {
		submit(quad, color, SFX_NONE);
	}
	
	/**
	 * Enqueues a quad for batch rendering with the specified 
	 * special effects to apply
	 * @param quad to submit for rendering
	 * @param color of the quad
	 * @param sfx to apply
	 */
	public final void submit(Quad quad, int color, int sfx) {
		platformSubmit(quad.X, quad.Y, quad.Width, quad.Height,
				quad.U, quad.V, quad.UEnd, quad.VEnd, color, sfx);
	}
	
	/**
	 * Enqueues a quad for batch rendering with the specified 
	 * special effects to apply
	 */
	public final void submit(
			float quadX, float quadY,
			float quadWidth, float quadHeight,
			short quadU, short quadV,
			short quadUEnd, short quadVEnd,
			int color, int sfx) {
		platformSubmit(quadX, quadY, quadWidth, quadHeight,
				quadU, quadV, quadUEnd, quadVEnd, color, sfx);
	}

	protected abstract void platformSubmit(
			float quadX, float quadY,
			float quadWidth, float quadHeight,
			short quadU, short quadV,
			short quadUEnd, short quadVEnd,
			int color, int sfx);

	/**
	 * Also called on texture change. Callers must flush after their last submit, or those quads
	 * are never drawn.
	 */
	public final void batchFlush() {
		platformRender();
	}

	protected abstract void platformRender();
}
