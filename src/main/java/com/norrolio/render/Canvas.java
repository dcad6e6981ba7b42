/*
 * Contract for the rendering surface, covering readiness, frame flushing and clearing, size and
 * viewport changes, and pause and resume hooks.
 */
package com.norrolio.render;

public interface Canvas
{
	boolean isRendererReady();
	public void onSizeChanged();
	void flushGraphics();
	void clearScreen();
	void handleGraphicsEvents();
	int getWidth();
	int getHeight();
	void setViewPort(int pad, int pad2, int newWidth, int newHeight);
	void onResume();
	void onPause();
}
