/*
 * OpenGL-based implementation of the render services for Android. It holds single static instances
 * of the graphics, font manager, descriptors, texture registry and batch painter. Sprites and
 * tiled layers are created fresh on each request. The canvas must be supplied through init, and
 * getCanvas returns null until then. Because every field is static, all RenderFactory instances
 * share the same objects.
 */
package com.norrolio.render;

import com.norrolio.render.gl.AndroidBatchPainter;
import com.norrolio.render.gl.AndroidGLCanvas;
import com.norrolio.render.gl.AndroidGLMovableSprite;
import com.norrolio.render.gl.BatchPainter;
import com.norrolio.render.gl.GLFontManager;
import com.norrolio.render.gl.GLGraphics;
import com.norrolio.render.gl.GLRenderDescriptors;
import com.norrolio.render.gl.GLRenderServices;
import com.norrolio.render.gl.GLTextureRegistry;
import com.norrolio.render.gl.GLTiledLayer;

public class RenderFactory implements GLRenderServices {
	private static AndroidGLCanvas myCanvas = null;
	private static GLGraphics myGraphics = new GLGraphics();
	private static GLFontManager myFontManager = new GLFontManager();
	private static GLRenderDescriptors myDescriptors = new GLRenderDescriptors();
	private static GLTextureRegistry myTextureRegistry = new GLTextureRegistry();
	private static BatchPainter myBatchPainter = new AndroidBatchPainter();

	public static void init(AndroidGLCanvas canvas) {
		myCanvas = canvas;
	}

	@Override
	public MovableSprite getSprite() {
		return new AndroidGLMovableSprite();
	}

	@Override
	public Canvas getCanvas() {
		return myCanvas;
	}

	@Override
	public TiledLayer getLayer(int roomNumber) {
		return new GLTiledLayer(roomNumber);
	}

	@Override
	public TiledLayer getLayer(int roomNumber, int columns, int rows) {
		return new GLTiledLayer(roomNumber, columns, rows);
	}

	@Override
	public Graphics getGraphics() {
		// getGraphics and getGLGraphics return the same object.
		return myGraphics;
	}

	@Override
	public FontManager getFontManager() {
		return myFontManager;
	}

	@Override
	public RenderDescriptors getDescriptors() {
		// Delegates so the generic and GL views share one descriptor object.
		return getGLDescriptors();
	}

	@Override
	public GLRenderDescriptors getGLDescriptors() {
		return myDescriptors;
	}

	@Override
	public GLTextureRegistry getTextureManager() {
		return myTextureRegistry;
	}

	@Override
	public GLGraphics getGLGraphics() {
		return myGraphics;
	}

	@Override
	public GLFontManager getGLFontManager() {
		return myFontManager;
	}

	@Override
	public void selectAssetSet() {
		// Reloads every descriptor table, then rebuilds the fonts from them.
		myDescriptors.onChangeAssetSet();
		getFontManager().init();
	}

	@Override
	public BatchPainter getBatchPainter() {
		return myBatchPainter;
	}
}
