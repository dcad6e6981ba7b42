/*
 * Service contract for obtaining renderer objects and switching the active asset set.
 */
package com.norrolio.render;

public interface RenderServices
{
	MovableSprite getSprite();
	Canvas getCanvas();
	TiledLayer getLayer(int roomNumber);
	TiledLayer getLayer(int roomNumber, int columns, int rows);
	Graphics getGraphics();
	FontManager getFontManager();
	RenderDescriptors getDescriptors();

	void selectAssetSet();
}
