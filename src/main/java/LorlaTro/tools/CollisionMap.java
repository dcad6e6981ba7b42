/*
 * Builds a one-bit-per-pixel opacity mask from ARGB pixels and tests whether two masks overlap
 * when one is placed at an offset inside the other. The constructor packs the pixels through Init.
 * Init must run before collidesWith because it sets the width, height, stride and bit array that
 * the test reads. Rows are stored left to right, with the first pixel in the highest bit of each
 * 32-bit cell, so the test can line up columns by shifting whole cells.
 */
package LorlaTro.tools;

public class CollisionMap
{
	/**
	 * Row length in bits, rounded up to whole 32-bit cells: w=33 gives (32 & ~31) + 32 = 64, and
	 * w=32 gives 32.
	 */
	private int mStride;
	int[]		mBits;
	int			mWidth;
	int			mHeight;

	int pixelsPerCell = 32;
	static int mColor = 0x7fff0000;
	int myColor;
	
	
	public CollisionMap( int[] rgba, int w, int h)
	{
		// Each new map advances the shared counter by 0xF0 and keeps its own copy in myColor.
		mColor += 0x00F0;
		myColor = mColor;
		Init( rgba, w, h, 0, 1, w );
	}

	// Packs one bit per pixel (set when alpha is non-zero), 32 pixels per cell, each row padded to whole cells
	public final void Init( int[] rgba, int w, int h, int off, int hStep, int vStep )
	{
		mWidth = w;
		mHeight = h;
		mStride = (w - 1 & ~( pixelsPerCell - 1 )) + pixelsPerCell;

		mBits = new int[(mStride * mHeight + pixelsPerCell - 1) / pixelsPerCell];

		int srcOffset = off;
		int destOffset = 0;
		boolean mHasTrailingBits = w % pixelsPerCell != 0;
		// Bits left after the last full cell of a row: w=40 leaves 8, so the partial cell is
		// shifted left by 24 to put them in the top bits, as in full cells.
		int trailingCount = pixelsPerCell - w % pixelsPerCell;
		for( int y = 0; y < h; y++ )
		{
			int bits = 0;
			for( int x = 0; x < w; x++ )
			{
				// bits is never cleared after a cell is stored, because 32 more left shifts push
				// the old pixels out before the next store.
				bits <<= 1;
				bits |= (rgba[srcOffset] & 0xff000000) == 0 ? 0 : 1;
				srcOffset += hStep;
				if( (x + 1) % pixelsPerCell == 0 )
				{
					mBits[destOffset++] = bits;
				}
			}

			if( mHasTrailingBits )
			{
				bits <<= trailingCount;
				mBits[destOffset++] = bits;
			}

			// Restarts from the row start instead of continuing, so vStep may exceed w * hStep;
			// the constructor passes hStep 1 and vStep w for a tightly packed image.
			srcOffset = off + (y + 1)*vStep;
		}
	}	
	
    /**
     * Places other's top-left pixel at (x, y) in this map and reports whether any pixel is opaque
     * in both. A negative y is handled by skipping other's first -y rows, and the overlap stops
     * where either map ends.
     */
    public final boolean collidesWith( CollisionMap other, int x, int y ) 
	{
		int offx = x;
		int offy = Math.max(y, 0);

		int ohwOffy = 0;
		if (y < 0) ohwOffy = -y;

		int width = Math.min(other.mWidth + 0, this.mWidth - offx);
		int height = Math.min(other.mHeight - ohwOffy, this.mHeight - offy);

		if( width <= 0 || height <= 0 ) return false;

		// Bit position of column x in its cell: x=40 gives offset 8 and reverseOffset 24, so this
		// cell shifted left by 8 lines column 40 up with other's column 0, and other shifted left
		// by 24 lines its columns 24..31 up with this map's next cell.
		int offset = offx % pixelsPerCell;
		int reverseOffset = pixelsPerCell - offset;
		int thisStride = mStride / pixelsPerCell;
		int otherStride = other.mStride / pixelsPerCell;
		int thisResetIndex = offx + offy * mStride;
		thisResetIndex /= pixelsPerCell;
		int otherResetIndex = ohwOffy * other.mStride;
		otherResetIndex /= pixelsPerCell;
		
		for( int yi = 0; yi < height; yi++ )
		{
			int thisIndex = thisResetIndex;
			int otherIndex = otherResetIndex;
			int thisbits = mBits[thisIndex];
			int otherbits = other.mBits[otherIndex];

			for( int xi = 0; xi < width; )
			{
				if( ((thisbits << offset) & otherbits) != 0 )
				{
					
					return true;
				}

				// xi counts compared columns of other: each step covers the 32 - offset columns
				// left in this cell, then the offset columns that spill into the next one.
				xi += pixelsPerCell - offset;
				if( xi < width )
				{
					thisbits = mBits[++thisIndex];
					// Skipped when offset is 0 because Java masks int shift counts to five bits,
					// so a shift by 32 would leave otherbits unchanged rather than empty.
					if( offset != 0 && ((otherbits << reverseOffset) & thisbits) != 0 )
					{
						
						return true;
					}

					xi += offset;
					if( xi < width )
					{
						otherbits = other.mBits[++otherIndex];
					}
				}
			}
			
			thisResetIndex += thisStride;
			otherResetIndex += otherStride;
		}
		
		
		return false;
	}
}
