package com.norrolio.render.gl;

import com.norrolio.render.BackgroundDescriptor;

public class GLBackgroundDescriptor extends BackgroundDescriptor {
	/**
	 * Index of the tile-set count in the resource descriptor.
	 */
	public static final int ROOM_BG_TILE_SET_COUNT = 6;
	/// index of the sub-tile width in the resource descriptor.
	public static final int ROOM_BG_SUB_TILE_WIDTH = 7;
	/// index of the sub-tile height in the resource descriptor.
	public static final int ROOM_BG_SUB_TILE_HEIGHT = 8;
	/// index of the sub-tiles per tile count in the resource descriptor.
	public static final int ROOM_BG_SUB_TILES_PER_TILE = 9;

	// subtile dimensions.
	public int SubTileWidth;
	public int SubTileHeight;

	// number of subtiles in a tile.
	public int SubTilesPerTile;

	// tile descriptors.
	public GLTileSetDescriptor Tiles[];
	
	// tile cell descriptors.
	public int RoomCells[][];

	// mapping from normalized cells to tile descriptors.
	public int IndexToTileDescriptorMapping[];

	/**
	 * resourceDescriptor needs at least 10 entries, since indices 7 to 9 are read.
	 */
	public GLBackgroundDescriptor(int[] resourceDescriptor,
			int[][] roomCells, GLTileSetDescriptor[] tiles,
			int[] indexToTileDescriptorMapping) {
		super(resourceDescriptor);
		
		this.Tiles = tiles;
		this.SubTileWidth = resourceDescriptor[ROOM_BG_SUB_TILE_WIDTH];
		this.SubTileHeight = resourceDescriptor[ROOM_BG_SUB_TILE_HEIGHT];
		this.SubTilesPerTile = resourceDescriptor[ROOM_BG_SUB_TILES_PER_TILE];
		this.RoomCells = roomCells;
		this.IndexToTileDescriptorMapping = indexToTileDescriptorMapping;

	}
}
