package com.norrolio.render.gl;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.tools.Defines;
import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.render.Canvas;
import com.norrolio.render.Graphics;
import com.norrolio.support.MemorySupport;

/**
 * OpenGL based graphics implementation used by the draw methods of
 * AbstractCanvas. Shapes are rendered through prebuilt unit shapes that are
 * transformed into the current target box.
 */
public class GLGraphics implements Graphics {
	/**
	 * Texture coordinates are fixed point at this scale; setupOpenGL divides the texture matrix by
	 * it.
	 */
	public static final int TEXTURE_SCALE_FACTOR = 16384;
	// Temporary buffer holding transformed coordinates.
	private int[] mTransformedCoords = new int[6];

	// The canvas that tells whether the renderer is ready.
	private Canvas myCanvas;
	// Used to render shapes quickly
	private GLShape myFilledEllipseShape;
	private GLShape myHollowEllipseShape;
	private GLShape myRectShape;
	private GLShape myFrameShape;
	// The OpenGL context
	private AbstractGL GL;
	// The current render color.
	private int myColor;

	// offsets along the x and y axes within the drawing context
	protected int DrawOffsetX;
	protected int DrawOffsetY;

	// The region on which rendered shapes are projected.
	private OrientedBox mTargetBox;

	/**
	 * The width of the backbuffer we are drawing into.
	 */
	public int Width = 0;

	/**
	 * The height of the backbuffer we are drawing into.
	 */
	public int Height = 0;

	/**
	 * Offset added to the position of every rendered shape so that vertexes
	 * line up with fragment centers. When a shape is scaled, twice this offset
	 * is subtracted from its width and height.
	 */
	public float myVertexToFragmentCenterOffset = 0.25f;

	public GLGraphics() {
		// The newest instance registers itself as the global target graphics.
		Defines.TargetGraphics = this;
	}

	@Override
	public void setTargetBox(OrientedBox obb) {
		mTargetBox = obb;
	}

	/**
	 * Draws the outline of an ellipse inscribed in the specified rectangle,
	 * using the current color.
	 * 
	 * @param x
	 *            the X coordinate of the upper-left corner of the ellipse
	 * @param y
	 *            the Y coordinate of the upper-left corner of the ellipse
	 * @param width
	 *            the width of the ellipse
	 * @param height
	 *            the height of the ellipse
	 */
	@Override
	public void drawArc(int x, int y, int width, int height) {
		if (isGLReady()) {
			renderShapeToTargetBox(this.myHollowEllipseShape, x, y, width,
					height, true);
		}
	}

	/**
	 * Fills an ellipse inscribed in the specified rectangle, using the current
	 * color.
	 * 
	 * @param x
	 *            the X coordinate of the upper-left corner of the ellipse
	 * @param y
	 *            the Y coordinate of the upper-left corner of the ellipse
	 * @param width
	 *            the width of the ellipse
	 * @param height
	 *            the height of the ellipse
	 */
	@Override
	public void fillArc(int x, int y, int width, int height) {
		if (isGLReady()) {
			renderShapeToTargetBox(this.myFilledEllipseShape, x, y, width,
					height, true);
		}
	}

	public void clearScreen() {
		if (isGLReady()) {
			// GL_SCISSOR_TEST
			this.GL.glDisable(3089);
			this.GL.glColor4f(0f, 0f, 0f, 1f);
			// GL_COLOR_BUFFER_BIT
			this.GL.glClear(16384);
		}
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		if (isGLReady()) {
			renderShapeToTargetBox(this.myFrameShape, x, y, width, height, true);
		}
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		if (isGLReady()) {
			renderShapeToTargetBox(this.myRectShape, x, y, width, height, true);
		}
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		if (!isGLReady()) {
			return;
		}
		// Transform the points from internal to screen coordinates
		Defines.internalToScreen(mTransformedCoords, x, y, width, height,
				arcWidth, arcHeight, false);
		// The shape comes from a cache that keeps it and disposes it when purged.
		GLShape sh = GLShape.createHollowRoundRectangle(0, 0,
				mTransformedCoords[2], mTransformedCoords[3],
				mTransformedCoords[4] / 2, mTransformedCoords[5] / 2);
		sh.commitBuffers();
		// The shape is built at its final size, so no scaling is applied
		renderShapeToTargetBox(sh, mTransformedCoords[0], mTransformedCoords[1],
				mTransformedCoords[2], mTransformedCoords[3], false);
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		if (!isGLReady()) {
			return;
		}
		// Transform the points from internal to screen coordinates
		Defines.internalToScreen(mTransformedCoords, x, y, width, height,
				arcWidth, arcHeight, false);
		GLShape sh = GLShape.createFilledRoundRectangle(0, 0,
				mTransformedCoords[2], mTransformedCoords[3],
				mTransformedCoords[4] / 2, mTransformedCoords[5] / 2);
		sh.commitBuffers();
		// The shape is built at its final size, so no scaling is applied
		renderShapeToTargetBox(sh, mTransformedCoords[0], mTransformedCoords[1],
				mTransformedCoords[2], mTransformedCoords[3], false);
	}

	/**
	 * The shape is first placed with the screen drawing offset, then with the target box, then at
	 * x and y. When screen is true, the unit shape is also scaled to width by height, minus twice
	 * the fragment offset.
	 */
	private void renderShapeToTargetBox(GLShape sh, int x, int y, int width,
			int height, boolean screen) {
		sh.setColor(this.myColor);
		sh.begin();
		this.GL.glLoadIdentity();
		this.GL
				.glTranslatef((float) BasicCanvas.ScreenDrawingOffsetX,
						(float) BasicCanvas.ScreenDrawingOffsetY, 0f);
		setupTargetBoxTransform();
		this.GL.glTranslatef((float) x + this.myVertexToFragmentCenterOffset,
				(float) y + this.myVertexToFragmentCenterOffset, 0f);
		if (screen) {
			this.GL.glScalef((float) width
					- this.myVertexToFragmentCenterOffset * 2, (float) height
					- this.myVertexToFragmentCenterOffset * 2, 0f);
		}
		sh.draw();
		sh.end();
	}

	private final void setupTargetBoxTransform() {
		if (this.mTargetBox != null) {
			// Box values are fixed point at 2880 units per pixel. The order is translate, rotate,
			// scale, then remove the pivot.
			this.GL.glTranslatef(mTargetBox.LocationX / 2880f,
					mTargetBox.LocationY / 2880f, 0f);
			this.GL.glRotatef(mTargetBox.Angle / 2880f, 0, 0, 1f);
			this.GL.glScalef(mTargetBox.ScaleX / 2880f, mTargetBox.ScaleY
					/ 2880f, 0f);
			this.GL.glTranslatef(-mTargetBox.PivotX / 2880f, -mTargetBox.PivotY
					/ 2880f, 0f);
		}
	}

	private void rebuildShapes() {
		// Old shapes are disposed and released before replacement, so a new GL context gets fresh
		// buffers.
		if (this.myFrameShape != null) {
			this.myFrameShape.dispose();
            MemorySupport.release(myFrameShape);
        }
		this.myFrameShape = GLShape.createRectangle(0, 0, 1, 1, false);
		this.myFrameShape.commitBuffers();

		if (this.myRectShape != null) {
			this.myRectShape.dispose();
            MemorySupport.release(myRectShape);
        }
		this.myRectShape = GLShape.createRectangle(0, 0, 1, 1, true);
		this.myRectShape.commitBuffers();

		if (this.myHollowEllipseShape != null) {
			this.myHollowEllipseShape.dispose();
            MemorySupport.release(myHollowEllipseShape);
        }
		this.myHollowEllipseShape = GLShape.createHollowEllipse(0, 0, 1, 1);
		this.myHollowEllipseShape.commitBuffers();

		if (this.myFilledEllipseShape != null) {
			this.myFilledEllipseShape.dispose();
            MemorySupport.release(myFilledEllipseShape);
        }
		this.myFilledEllipseShape = GLShape.createFilledEllipse(0, 0, 1, 1);
		this.myFilledEllipseShape.commitBuffers();
	}

	@Override
	public int getColor() {
		return this.myColor;
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		// Remark:
		// This is an open GL emulation, so clipping
		// is applied for VIRTUAL width/height, like
		// the canvas clipping in AbstractCanvas, therefore it need to
		// reflect clipping done in AbstractCanvas
		updateGLClipping(x, y, x + width, y + height);
	}

	/**
	 * Batched draws are flushed first so the new scissor does not apply to work queued earlier.
	 */
	private void updateGLClipping(int x, int y, int right, int bottom) {
		if (isGLReady()) {
			// flush any batched GL request before
			// updating GL Clipping
			this.flushPendingGraphics();
			// enable clipping (GL_SCISSOR_TEST)
			this.GL.glEnable(3089);
			// compute clip width and height
			int width = right - x;
			int height = bottom - y;
			if ((width > 0) && (height > 0)) {
				int vx = x + BasicCanvas.ScreenDrawingOffsetX;
				// The scissor origin is the bottom left corner while virtual coordinates start at
				// the top, so y is flipped using the bottom edge.
				int vy = AbstractCanvas.VirtualScreenHeight
						- (BasicCanvas.ScreenDrawingOffsetY + bottom);
				// scale computed position & dimension from virtual screen to
				// real screen through the fixed point scale ratios
				this.GL.glScissor(Defines
						.unPrecise(BasicCanvas.ScreenDrawingScaleRatioX * vx),
						Defines
								.unPrecise(BasicCanvas.ScreenDrawingScaleRatioY
										* vy), Defines
								.unPrecise(BasicCanvas.ScreenDrawingScaleRatioX
										* width), Defines
								.unPrecise(BasicCanvas.ScreenDrawingScaleRatioY
										* height));
			} else {
				// scale & clip to zero
				this.GL.glScissor(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void setColor(int ARGB) {
		// Only stored here; it is applied to each shape when that shape is rendered.
		this.myColor = ARGB;
	}

	public void setupOpenGL() {
		// GL_PERSPECTIVE_CORRECTION_HINT, GL_FASTEST
		this.GL.glHint(3152, 4353);
		// black background
		this.GL.glClearColor(0, 0, 0, 1);
		// enables flat shading (GL_FLAT)
		this.GL.glShadeModel(7424);
		// GL_DEPTH_TEST
		this.GL.glDisable(2929);
		// GL_TEXTURE_2D
		this.GL.glEnable(3553);
		// Enable dithering (GL_DITHER)
		this.GL.glEnable(3024);
		// disabling lighting (GL_LIGHTING), we don't use lighting
		this.GL.glDisable(2896);
		// Texture Matrix mode (GL_TEXTURE)
        this.GL.glMatrixMode(5890);
		// Default Texture Matrix
        this.GL.glLoadIdentity();
		// Prepare texture matrix for fixed point scaling
		this.GL.glScalef(1f / TEXTURE_SCALE_FACTOR, 1f / TEXTURE_SCALE_FACTOR,
				1f);
		// Default Model View Matrix Mode (GL_MODELVIEW)
        this.GL.glMatrixMode(5888);
		// setup perspective (create orthogonal view on screen)
		updateSize();
		// GL_VERTEX_ARRAY
		this.GL.glEnableClientState(32884);
    }

	/**
	 * Updates the OpenGL size based on the current screen size stored in
	 * AbstractCanvas' ScreenConfig.
	 */
	public void updateSize() {
		if (AbstractCanvas.ScreenConfig != null) {
			// Define the viewport
			this.GL.glViewport(0, 0, AbstractCanvas.ScreenWidth,
					AbstractCanvas.ScreenHeight);
			// choose the projection matrix mode (GL_PROJECTION)
			this.GL.glMatrixMode(5889);
			// load the default identity matrix
			this.GL.glLoadIdentity();
			// create an ortho projection matrix for the given screen dimension
			// (expressed in pixels)
			this.GL.glOrthof(0, AbstractCanvas.VirtualScreenWidth,
					AbstractCanvas.VirtualScreenHeight, 0, 0, 1);
			// enables flat shading (GL_FLAT)
			this.GL.glShadeModel(7424);
			// Active blending, for color transitions and transparency stuff
			// (GL_BLEND)
			this.GL.glEnable(3042);
			// GL_ONE, GL_ONE_MINUS_SRC_ALPHA
			this.GL.glBlendFunc(1, 771);
			// Reset color, do it "fixed point"
			this.GL.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
			// GL_TEXTURE_2D
			this.GL.glEnable(3553);
			// Prepare model matrix mode (GL_MODELVIEW)
			this.GL.glMatrixMode(5888);
			// Reset the model matrix to identity (no change)
			this.GL.glLoadIdentity();
		}
	}

	@Override
	public void setColor(int A, int R, int G, int B) {
		// Each channel is masked to 8 bits. For example, A=255, R=1 gives 0xFF010000.
		this.myColor = (A & 0xFF) << 24 | (R & 0xFF) << 16 | (G & 0xFF) << 8
				| B & 0xFF;
	}

	public void setViewPort(int x, int y, int width, int height) {
	}

	@Override
	public void flushPendingGraphics() {
		if (isGLReady()) {
			GLRender.getFactory().getBatchPainter().batchFlush();
		}
	}

	@Override
	public int getWidth() {
		return Width;
	}

	@Override
	public int getHeight() {
		return Height;
	}

	@Override
	public int getDrawOffsetX() {
		return DrawOffsetX;
	}

	@Override
	public int getDrawOffsetY() {
		return DrawOffsetY;
	}

	@Override
	public void setDrawOffsetX(int offset) {
		DrawOffsetX = offset;
	}

	@Override
	public void setDrawOffsetY(int offset) {
		DrawOffsetY = offset;
	}

	/**
	 * Checks whether the canvas renderer is ready.
	 *
	 * @return true if the renderer is ready, false otherwise.
	 */
	protected boolean isGLReady() {
		// This throws if setCanvas has not been called yet.
		return myCanvas.isRendererReady();
	}

	/**
	 * Stores the new backbuffer size.
	 * 
	 * @param width
	 *            the new width.
	 * @param height
	 *            the new height.
	 */
	public void onResize(int width, int height) {
		this.Width = width;
		this.Height = height;
	}

	/**
	 * @return the current GL context.
	 */
	public AbstractGL getGL() {
		return GL;
	}

	/**
	 * Changes the existing GL context.
	 *
	 * @param gl
	 *            the new GL context.
	 */
	public void setGL(AbstractGL gl) {
		GL = gl;
		// Shapes are rebuilt before the GL state is set up, and both require the new context to be
		// current.
		rebuildShapes();
		setupOpenGL();
	}

	public void setCanvas(Canvas canvas) {
		myCanvas = canvas;
	}

	/**
	 * Sets the vertex offset value for OpenGL. Default is 0.25
	 * 
	 * @param offset
	 *            The vertex offset to set
	 */
	public void setVertexOffset(float offset) {
		this.myVertexToFragmentCenterOffset = offset;
	}
}
