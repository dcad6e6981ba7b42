/*
 * Keeps a room's tiled layer acting as a window onto an unbounded grid of world tiles. The layer
 * holds a fixed Columns by Rows block of cells. myCurrentTileColumn and myCurrentTileRow record
 * which world tile its top-left cell shows, and subclasses supply each tile through getNewCell.
 * setPositionEx places the window absolutely and refills every cell. movePrecise tracks viewport
 * movement between calls and offsets the layer by the sub-cell remainder; when whole cells are
 * crossed, it calls moveBG to shift surviving cells in place before generateTiles refills the
 * exposed edges.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;

import com.norrolio.render.BackgroundDescriptor;
import com.norrolio.render.Render;
import com.norrolio.render.TiledLayer;

public abstract class TiledBackground extends MovableObject implements IUpdatable
{
	/**
	 * World tile index shown by grid column 0 (and row 0 below); starting at -1 matches the
	 * one-cell shift the constructor applies to the logical position and origin.
	 */
	protected int myCurrentTileColumn	= -1;
	protected int myCurrentTileRow		= -1;

	/**
	 * Viewport location seen by the last movePrecise or setPositionEx, which movePrecise needs to
	 * find the tile the window covered before the viewport moved.
	 */
	private int		myLastWorldPositionX	= 0;
	private int		myLastWorldPositionY	= 0;

	private int		myX						= 0;
	private int		myY						= 0;

	protected BackgroundDescriptor	myRoomBg;
	protected TiledLayer			myTiledLayer;
	private int myInternalWidth;
	private int myInternalHeight;
	private boolean myIsStatic;
	private boolean myHasEmptyTiles;
	private int myLogicalCellWidth;
	private int myLogicalCellHeight;
	private int myOriginX;
	private int myOriginY;

	protected TiledBackground( int roomNumber )
	{
		super( false );

		myRoomBg = Render.getFactory().getDescriptors().getRoomBackground( roomNumber );
		myTiledLayer = Render.getFactory().getLayer( roomNumber );
		myInternalWidth = (getColumns() * getCellWidth());
		myInternalHeight = (getRows() * getCellHeight());
		myIsStatic = myRoomBg.IsStatic;
		myHasEmptyTiles = myRoomBg.HasEmpty;

		LogicalBox.setSize( Defines.internalToLogicalX( myInternalWidth ), Defines.internalToLogicalY( myInternalHeight ) );

		setVelocityX( 0 );
		setVelocityY( 0 );

		myLogicalCellWidth = Defines.internalToLogicalX( getCellWidth() );
		myLogicalCellHeight = Defines.internalToLogicalY( getCellHeight() );

		setLogicalX( -myLogicalCellWidth );
		setLogicalY( -myLogicalCellHeight );

		snapToPhysicalGrid();
		
		//Init origin
		myOriginX = -getCellWidth();
		// setPositionPrecise offsets from this, so the layer is always drawn at least one cell up
		// and left of the screen origin.
		myOriginY = -getCellHeight();
	}

	protected void initCells()
	{
		for ( int row = 0; row < getRows(); ++row )
		{
			for ( int column = 0; column < getColumns(); ++column )
			{
				// Grid cell (column, row) shows world tile (myCurrentTileColumn + column,
				// myCurrentTileRow + row), the same mapping generateTiles uses when refilling
				// edges.
				setCell( column, row, getNewCell( myCurrentTileColumn + column, myCurrentTileRow + row ) );
			}
		}
	}

	// Implementation of MovableObject's "movePrecise(int, int)"
	// Final:
	// This method shouldn't be overridden, doing so will most probably
	// interfere with the updating of the live grid and probably lead
	// to an TilledBackground being in an invalid state.
	public final void movePrecise( final int diffX, final int diffY )
	{

		int logicalCenterX = 0;
		int logicalCenterY = 0;

		int moveBy = 0;

		// Tile under the window before this move, computed from the previous viewport location
		// before that location is overwritten below; reversing these steps would make every
		// difference zero for non-static backgrounds.
		moveBy = (getLogicalX() + myLastWorldPositionX) / myLogicalCellWidth;
		logicalCenterX = moveBy;

		moveBy = (getLogicalY() + myLastWorldPositionY) / myLogicalCellHeight;
		logicalCenterY = moveBy;

		int logicalX = 0;
		int logicalY = 0;
		
		// Static backgrounds ignore the viewport, so their tile index changes only with their own
		// logical position.
		if ( !myIsStatic )
		{
			myLastWorldPositionX = AbstractCanvas.WorldspaceViewport.Location.X;
			myLastWorldPositionY = AbstractCanvas.WorldspaceViewport.Location.Y;

			logicalX = getLogicalX() + AbstractCanvas.WorldspaceViewport.Location.X;
			logicalY = getLogicalY() + AbstractCanvas.WorldspaceViewport.Location.Y;
		}
		else
		{
			logicalX = getLogicalX();
			logicalY = getLogicalY();
		}
		
		// Example with a logical cell width of 10: previous viewport 25 gives center 2, current
		// viewport 37 gives 37 / 10 - 2 = 1 column to shift and a remainder of 7. Java division
		// and remainder truncate toward zero, so negative positions give non-positive remainders.
		int diffColumns = logicalX / myLogicalCellWidth - logicalCenterX;
		int diffRows = logicalY / myLogicalCellHeight - logicalCenterY;
		int newPxlLft = logicalX % myLogicalCellWidth;
		int newPxlTop = logicalY % myLogicalCellHeight;

		// The layer is repositioned on every call, even when no whole cell was crossed, so
		// sub-cell movement is always shown.
		setPositionPrecise( newPxlLft, newPxlTop );

		if ( diffColumns != 0 || diffRows != 0 )
		{
			moveBG( diffColumns, diffRows );
		}
	}

	// Implementation of MovableObject's "setPositionPrecise(int, int)"
	// Final:
	// This method shouldn't be overridden, doing so will most probably
	// interfere with the updating of the live grid and probably lead
	// to an TilledBackground being in an invalid state.
	public final void setPositionPrecise( int newLogicalX, int newLogicalY )
	{
		// Converts the within-cell logical offset to internal units and moves the layer left and
		// up by it from the origin. With a 16-unit cell and an offset converting to 5, the layer
		// lands at -21.
		final int newPhysicalOffsetX = myOriginX - Defines.logicalToInternalX( newLogicalX, false );
		final int newPhysicalOffsetY = myOriginY - Defines.logicalToInternalY( newLogicalY, false );

		setPosition( newPhysicalOffsetX, newPhysicalOffsetY );
	}

	public void setPositionEx( int logicaldX, int logicaldY )
	{
		if ( !myIsStatic )
		{
			logicaldX += AbstractCanvas.WorldspaceViewport.Location.X;
			logicaldY += AbstractCanvas.WorldspaceViewport.Location.Y;

			myLastWorldPositionX = AbstractCanvas.WorldspaceViewport.Location.X;
			myLastWorldPositionY = AbstractCanvas.WorldspaceViewport.Location.Y;
		}

		// The tile index and remainder come from the position itself rather than from a
		// difference, so initCells regenerates every cell afterwards instead of shifting any.
		myCurrentTileColumn = logicaldX / myLogicalCellWidth;
		myCurrentTileRow = logicaldY / myLogicalCellHeight;

		int pxlLft = logicaldX % myLogicalCellWidth;
		int pxlTop = logicaldY % myLogicalCellHeight;

		setPositionPrecise( pxlLft, pxlTop );
		initCells();
	}

	public void moveBG( int diffColumns, int diffRows )
	{
		myCurrentTileColumn += diffColumns;
		myCurrentTileRow += diffRows;

		// Each cell takes the content of the cell diffColumns and diffRows further on. The loops
		// run toward the source, ascending for non-negative shifts and descending for negative
		// ones, so each source is read before it is overwritten. With diffColumns 1, column 0 gets
		// old column 1, and so on, leaving the last column for generateTiles. A shift as large as
		// the grid copies nothing.
		if ( diffColumns >= 0 && diffRows >= 0 )
		{
			for ( int row = 0; row < getRows() - diffRows; ++row )
			{
				for ( int column = 0; column < getColumns() - diffColumns; ++column )
				{
					setCell( column, row, getCell( column + diffColumns, row + diffRows ) );
				}
			}
		}
		else
		{
			if ( diffColumns >= 0 && diffRows < 0 )
			{
				// right - back
				for ( int row = getRows() - 1; row >= -diffRows; --row )
				{
					for ( int column = 0; column < getColumns() - diffColumns; ++column )
					{
						setCell( column, row, getCell( column + diffColumns, row + diffRows ) );
					}
				}
			}
			else
			{
				if ( diffColumns < 0 && diffRows >= 0 )
				{
					// left - front
					for ( int row = 0; row < getRows() - diffRows; ++row )
					{
						for ( int column = getColumns() - 1; column >= -diffColumns; --column )
						{
							setCell( column, row, getCell( column + diffColumns, row + diffRows ) );
						}
					}
				}
				else
				{
					// left - back
					for ( int row = getRows() - 1; row >= -diffRows; --row )
					{
						for ( int column = getColumns() - 1; column >= -diffColumns; --column )
						{
							setCell( column, row, getCell( column + diffColumns, row + diffRows ) );
						}
					}
				}
			}
		}

		// This runs after the copy, because the tile indices have already advanced and the copied
		// cells now sit where the new mapping expects them.
		generateTiles( diffColumns, diffRows );
	}

	public void generateTiles( int diffColumns, int diffRows )
	{
		// Java remainder keeps the sign, so -3 with 10 columns stays -3 and selects the branch
		// that refills the three leftmost columns.
		diffColumns = diffColumns % getColumns();
		diffRows = diffRows % getRows();

		// The subclass hook runs after the tile indices advance and before any edge cell is
		// requested.
		updateGrid( diffColumns, diffRows );

		if ( diffColumns > 0 )
		{
			for ( int row = 0; row < getRows(); ++row )
			{
				// With 10 columns and diffColumns 3, columns 9, 8 and 7 are refilled. When both
				// diffs are non-zero, the corner cells are filled by both the column pass and the
				// row pass.
				for ( int column = getColumns() - 1; column > getColumns() - 1 - diffColumns; --column )
				{
					setCell( column, row, getNewCell( myCurrentTileColumn + column, myCurrentTileRow + row ) );
				}
			}
		}
		else if ( diffColumns < 0 )
		{
			for ( int row = 0; row < getRows(); ++row )
			{
				for ( int column = 0; column < -diffColumns; ++column )
				{
					setCell( column, row, getNewCell( myCurrentTileColumn + column, myCurrentTileRow + row ) );
				}
			}
		}

		if ( diffRows > 0 )
		{
			for ( int column = 0; column < getColumns(); ++column )
			{
				for ( int row = getRows() - 1; row > getRows() - 1 - diffRows; --row )
				{
					setCell( column, row, getNewCell( myCurrentTileColumn + column, myCurrentTileRow + row ) );
				}
			}
		}
		else if ( diffRows < 0 )
		{
			for ( int column = 0; column < getColumns(); ++column )
			{
				for ( int row = 0; row < -diffRows; ++row )
				{
					setCell( column, row, getNewCell( myCurrentTileColumn + column, myCurrentTileRow + row ) );
				}
			}
		}
	}

	public int getCellHeight()
	{
		return myRoomBg.TileHeight;
	}

	public int getCellWidth()
	{
		return myRoomBg.TileWidth;
	}

	public int getRows()
	{
		return myRoomBg.Rows;
	}

	public int getColumns()
	{
		return myRoomBg.Columns;
	}

	public boolean isBgStatic()
	{
		return myIsStatic;
	}

	public int getCell( int column, int row )
	{
		return myTiledLayer.getCell( column, row );
	}

	public void setCell( int column, int row, int tileNumber )
	{
		myTiledLayer.setCell( column, row, tileNumber );
	}

	protected void setPosition( int physicalX, int physicalY )
	{
		myX = physicalX;
		myY = physicalY;

		myTiledLayer.setPosition( physicalX, physicalY );
	}

	public int getX()
	{
		return myX;
	}

	public int getY()
	{
		return myY;
	}

	public int getWidth()
	{
		return myInternalWidth;
	}

	public int getHeight()
	{
		return myInternalHeight;
	}

	public boolean isVisible()
	{
		return true;
	}

	public boolean hasEmptyTiles()
	{
		return myHasEmptyTiles;
	}

	public TiledLayer getTiledLayer()
	{
		return myTiledLayer;
	}

	public void dispose()
	{
		myTiledLayer.dispose();
	}

	/**
	 * Tile number for the world tile at the given column and row; called for every cell that is
	 * filled or refilled.
	 */
	public abstract int getNewCell( int column, int row );

	public abstract void updateGrid( int diffColumns, int diffRows );
}
