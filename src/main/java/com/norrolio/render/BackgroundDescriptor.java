/*
 * Decodes a background layout from a flat int array read in fixed order: static flag, empty flag,
 * rows, columns, tile width, tile height.
 */
package com.norrolio.render;

public class BackgroundDescriptor
{
	public boolean	IsStatic;
	public boolean	HasEmpty;
	public int Rows;
	public int Columns;
	public int TileWidth;
	public int TileHeight;

	public BackgroundDescriptor(int[] desc) {
		int index = 0;
		// Any nonzero entry becomes true; an array shorter than six entries throws an index
		// exception.
		IsStatic = desc[index++] != 0;
		HasEmpty = desc[index++] != 0;
		Rows = desc[index++];
		Columns = desc[index++];
		TileWidth = desc[index++];
		TileHeight = desc[index++];
	}
}
