/*
 * Drawing-context contract covering outlined and filled shapes, colour set as one packed int or as
 * four components, clipping, an adjustable draw offset, a target oriented box and a flush of
 * pending drawing. Font passes an instance through to drawTextFrameLine for each line it draws.
 */
package com.norrolio.render;

import LorlaTro.tools.collision.OrientedBox;

public interface Graphics
{
	void drawArc(int x, int y, int width, int height);

	void drawRect(int x, int y, int width, int height);

	void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	void fillArc(int x, int y, int width, int height);

	void fillRect(int x, int y, int width, int height);

	void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	int getColor();

	int getDrawOffsetX();

	int getDrawOffsetY();

	int getHeight();

	int getWidth();

	void setClip(int x, int y, int width, int height);

	void setColor(int color);

	void setColor(int red, int green, int blue, int alpha);

	void setDrawOffsetX(int offsetX);

	void setDrawOffsetY(int offsetY);
	
	void setTargetBox(OrientedBox box);

	void flushPendingGraphics();
}
