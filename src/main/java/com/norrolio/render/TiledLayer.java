/*
 * Tile-grid layer contract: read and set cell tile indexes, move or position the layer, paint it
 * and dispose of it.
 */
package com.norrolio.render;

public interface TiledLayer
{
	int getCell(int col, int row);
	int getTileCount();

	void move(int dx, int dy);
	void paint(Graphics g);
	void setCell(int col, int row, int tileIndex);
	void setPosition(int x, int y);

	void dispose();
}
