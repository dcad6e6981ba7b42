/*
 * Repeats a fixed tile grid, fetched by id from the render descriptors, endlessly in both
 * directions. Because the cells never change, updateGrid does nothing and getNewCell maps any cell
 * index, negative ones included, onto the grid by wrapping.
 */
package LorlaTro.tools;

import com.norrolio.render.Render;

public final class ConstantTiledBackground extends TiledBackground
{
	public static ConstantTiledBackground CreateInstance( int aTilesId )
	{
		return new ConstantTiledBackground( aTilesId );
	}

	protected ConstantTiledBackground( int aTilesId )
	{
		super( aTilesId );
		myTiles = Render.getFactory().getDescriptors().getRoomTiles( aTilesId );
		setPositionEx( getLogicalX(), getLogicalY() );
	}
	
	@Override
	public void updateGrid( int x, int y )
	{
	}

	@Override
	public int getNewCell( int aI, int aJ )
	{
		final int tilesW = myTiles.length;
		// Assumes at least one column; the row count is read from the first column.
		final int tilesH = myTiles[0].length;
		
		int i;

		if (aI >= 0) {
			i = aI % tilesW;
		} else {
			// Java's % keeps the sign of the dividend, so negative indices are wrapped by hand:
			// with 5 columns, -7 gives 7 % 5 = 2, then 5 - 2 = 3, and the final % turns -5 into 0
			// instead of 5.
			i = -aI % tilesW;
			i = tilesW - i;
			i %= tilesW;
		}

		int j;
		if (aJ >= 0) {
			j = aJ % tilesH;
		} else {
			j = -aJ % tilesH;
			j = tilesH - j;
			j %= tilesH;
		}

		return myTiles[i][j];
	}

	private int[][]			myTiles;
}
