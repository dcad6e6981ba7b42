/*
 * Minimal image contract that exposes only width and height.
 */
package com.norrolio.render;

public interface Image
{
	public int getHeight();

	public int getWidth();
}
