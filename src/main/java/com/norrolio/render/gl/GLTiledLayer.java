package com.norrolio.render.gl;

import com.norrolio.platform.Platform;
import com.norrolio.render.Graphics;
import com.norrolio.render.TiledLayer;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

public class GLTiledLayer implements TiledLayer
{
	/** Indicator of whether the model has to change its internal structure */
	private boolean 										mIsDirty = true;

	/** Current offset */
	private int mX = 0,mY = 0;
	
	/** Disposed flag */
	boolean mDisposed = false; 

	/** Background descriptor */
	private GLBackgroundDescriptor							mDesc;

	/** Array of textures, corresponding to all tiles from all landscapes **/
	private GLTexture[] 									mTextures;

	/** Generated sprites */
	private ImmutableGLSprite [] 									mBackground;

	/** Columns (rows) of background layer */
	private int 											mCols,mRows;

	/** Tile width and height */
	private int mTileWidth, mTileHeight;

	/** Data table containing indexes to tiles   */
	private int 											mCells[][];

	/** Total amount of constituting tiles */
	private int TileCount;

	/** Full constructor */
	public GLTiledLayer(int indexOfTiles, int cols, int rows)
	{
		// The descriptor decides how many tile sets there are; one texture and one sprite are kept
		// per tile set, at the same index.
		mDesc = GLRender.getFactory().getGLDescriptors().getGLRoomBackground(indexOfTiles);
		mTextures = new GLTexture[mDesc.Tiles.length];
		
		// Create backgrounds, zero dimensions fall back to the descriptor's
		int tileX = (cols == 0)?mDesc.Columns:cols;
		mCols = tileX; 
		int tileY = (rows == 0)?mDesc.Rows:rows;
		mRows = tileY;
		int tW = mDesc.TileWidth, tH = mDesc.TileHeight; 
		
		// - Iterate over resolved tiles and create background sprites accordingly 
		mBackground = new ImmutableGLSprite[mDesc.Tiles.length];
		for(int i = 0; i < mTextures.length; i++)
		{
			GLTexture tex = (GLTexture)Platform.getFactory().getResourceManager().getImage(mDesc.Tiles[i].ImageId,ResourceManager.IMAGES_SUBFOLDER,true);
			mTextures[i] = tex;
			// Each sprite is sized for the worst case, where every cell uses this tile set for
			// every subtile: 10 columns, 8 rows and 4 subtiles give 320 quads.
			mBackground[i] = new ImmutableGLSprite(tileX * tileY * mDesc.SubTilesPerTile, mTextures[i]);
		}

		//  - Set state of background
		mTileWidth = 	tW;
		mTileHeight = 	tH;
		
		//  - Generate indexes array
		mCells = new int[tileX][];
		int k = 0;
		// Cells are indexed [column][row], so getCell and setCell take x before y.
		for(; k < tileX; k++)
			mCells[k] = new int [tileY];

		TileCount = 0;
		// Cells start at 0, which rebuildMesh treats as an empty cell.
		if (mDesc.Tiles != null)
			for(k = 0; k < mDesc.Tiles.length; k++)
				TileCount += mDesc.Tiles[k].TilesCount;
	}

	/** Constructor with default dimensions  */
	public GLTiledLayer(int indexOfLandscape)
	{
		this(indexOfLandscape, 0, 0);
	}

	/** Disposes all resources obtained by this instance */
	private void destroy()
	{
		MemorySupport.release(mTextures);
		mTextures = null;

		MemorySupport.releaseArray(mBackground);
		mBackground = null;

		MemorySupport.release2DIntArray(mCells);
		mCells = null;
	}

	/**
	 * Moves layer in direction x/y
	 * @param dx
	 * @param dy
	 */
	public void move(int dx, int dy)
	{
		mX += dx;
		mY += dy;
	}

	/**
	 * Returns index of the tile (that represents whole combination of
	 * texture/rot/mirror)
	 * @param x
	 * @param y
	 */
	public int getCell(int x, int y)
	{
		return mCells[x][y];
	}

	/**
	 * Assigns index of the tile to corresponding index
	 * 
	 * @param x
	 * @param y
	 * @param tileIndex
	 */
	public void setCell(int x, int y, int tileIndex)
	{
		int [] t = mCells[x];
		if(t[y] != tileIndex)
		{
			mIsDirty= true;
			t[y] = tileIndex;
		}
	}

	/** @inheritDoc*/
	public void paint(Graphics g)
	{
		if(mIsDirty)
		{
			rebuildMesh();
		}

		// Texture i belongs to sprite i, so each batch begins with that tile set's texture and the
		// layer offset before its quads are submitted.
		for(int i = 0; i < mBackground.length; i++)
		{
			GLRender.getFactory().getBatchPainter().batchBegin(mTextures[i], mX, mY);
			// The color is -1, so all bits are set.
			mBackground[i].drawBatched(-1);			
		}
	}

	/** Rebuilds all used elements 
	 *   1. For every cell of map retrieve tile, that should be placed there
	 *   2. Get descriptor from tile
	 *   3. Generate quad
	 *   4. Get UV from descriptor and assign them to quad
	 */
	private void rebuildMesh()
	{
		// Quads from the previous build go back to the shared pool first; otherwise each rebuild
		// would stack new quads on top of the old ones.
		reset();
		
		int subTilesPerTile = mDesc.SubTilesPerTile;
		
		for(int col = 0; col < mCells.length; col++)
		{
			int[] currCol = mCells[col];
			for(int row = 0; row < currCol.length; row++)
			{
				int tileIndex = currCol[row];
				if(tileIndex == 0)
					continue;
				// Stored indexes are one-based; after this step, tile n covers subtiles
				// n*SubTilesPerTile up to (n+1)*SubTilesPerTile-1.
				tileIndex--; //all tiles in cell start from 1 (0 - empty)
				
				int tileX = col * mTileWidth;
				int tileY = row * mTileHeight;   
				int x = 0;
				int y = 0;
				
				// Subtiles fill a tile row by row, left to right. With a 40 wide tile and 16 wide
				// subtiles, the x offsets are 0, 16 and 32, and the third quad is clipped to 8.
				for (int i = 0; i < mDesc.SubTilesPerTile; i++)
				{
					int subTileIndex = tileIndex * subTilesPerTile + i;
					
					// One tile's subtiles can come from different tile sets, so each quad goes to
					// the sprite of its own set.
					int tileDescIndex = mDesc.IndexToTileDescriptorMapping[subTileIndex];					
					GLTileSetDescriptor tileDesc = mDesc.Tiles[tileDescIndex];
					
					ImmutableGLSprite sprite = mBackground[tileDescIndex];

					if(x >= mTileWidth)
					{
						x = 0;
						y += mDesc.SubTileHeight;
					}					
					int quadWidth = mDesc.SubTileWidth;
					int quadHeight = mDesc.SubTileHeight;

					if(mDesc.SubTileWidth + x > mTileWidth)
					{
						quadWidth = mTileWidth - x;
					}
					if(mDesc.SubTileHeight + y > mTileHeight)
					{
						quadHeight = mTileHeight - y;
					}
					int quadIndex = sprite.addQuad(tileX + x, tileY + y, quadWidth, quadHeight);
					// UVMappings is local to the tile set, so the global subtile index is shifted
					// by that set's start index.
					short [] uv = tileDesc.UVMappings[subTileIndex - tileDesc.TilesStartIndex];
					sprite.mapTexture(quadIndex, uv[0], uv[1], uv[2], uv[3]);
					
					x += mDesc.SubTileWidth;
				}
			}
		}
		mIsDirty = false;
	}

	/** Resets all stuff back to new */
	private void reset()
	{
		for(int i = 0; i < mBackground.length; i++)
		{
			if(mBackground[i] != null)
				mBackground[i].resetToNew();
		}
	}

	/** @inheritDoc */
	public void setPosition(int x, int y)
	{
		mX = x;
		mY = y;
	}

	/** @inheritDoc */
	public void dispose()
	{
		// A second call does nothing. Each image is released once per layer, to match the getImage
		// call made in the constructor.
		if(mDisposed == false)
		{
			if(mBackground != null)
			{
				for(int i = 0; i < mBackground.length; i++)
				{
					if(mBackground[i] != null)
						mBackground[i].resetToNew();
				}
				mBackground = null;
			}
			for(int i = 0; i < mDesc.Tiles.length; i++)
				Platform.getFactory().getResourceManager().releaseImage(mDesc.Tiles[i].ImageId);
			mDisposed = true;
		}
	}

	/** @inheritDoc */
	public int getTileCount()
	{
		return TileCount;
	}

}
