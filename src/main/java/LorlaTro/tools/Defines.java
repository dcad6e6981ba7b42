/*
 * Shared constants and static state for fixed-point maths, coordinate conversion and input, plus
 * helpers that use them. Fixed-point values hold PRECISION units per whole unit.
 * updateLogicalToInternalRatios must run after AbstractCanvas.InternalWidth and InternalHeight are
 * set and before the logical/internal conversions, since the ratio fields start at 0. The screen
 * conversions read TargetGraphics for the draw offset and return zeros until it is set.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;

import com.norrolio.render.Graphics;

public final class Defines
{
	/**
	 * 4096 * 720 / 1024 = 2880.
	 */
	public static final int PRECISION = 4096  * 720 / 1024 ;
	public static final long PRECISION_SQUARED = (long) PRECISION * PRECISION;

	public static final int DIP = 160;
	
	//Fixed Precision
	static public final int unPrecise( long value )
	{
		// Rounds half away from zero: 4320 (1.5) becomes 7200 / 2880 = 2 and -4320 becomes -2; 0
		// takes the negative branch but still truncates to 0.
		value = value > 0 ? value + PRECISION / 2 : value - PRECISION / 2;
		return (int)( value / PRECISION );
	}

	static public final long unPreciseLong( long value )
	{
		value = value > 0 ? value + PRECISION / 2 : value - PRECISION / 2;
		return ( value / PRECISION );
	}

	static public final int preciseFraction( long value )
	{
		// Fractional part of the magnitude, ignoring sign: 3000 and -3000 both give 120.
		return (int)( SuperMath.abs( value ) %PRECISION );
	}

	static public final void internalToScreen( int[] aResult, int x, int y, boolean addDrawOffset)
	{
		internalToScreen( aResult, x, y, 0, 0, addDrawOffset);
	}
	
	static public final void internalToScreen( int[] aResult, int x, int y, int w, int h, boolean addDrawOffset)
	{
		// Without a graphics target only the X and Y slots are zeroed; W, H and the aux slots keep
		// whatever the array held.
		if( TargetGraphics == null )
		{
			aResult[TRANS_X] = 0;
			aResult[TRANS_Y] = 0;
			return;
		}

		aResult[TRANS_X] = x;
		aResult[TRANS_Y] = y;
		aResult[TRANS_W] = w;
		aResult[TRANS_H] = h;
		if (addDrawOffset)
		{
			aResult[TRANS_X] += TargetGraphics.getDrawOffsetX();
			aResult[TRANS_Y] += TargetGraphics.getDrawOffsetY();
		}
	}
	
	/**
	 * aResult needs six slots here and at least four for the other overloads, indexed by the
	 * TRANS_ constants.
	 */
	static public final void internalToScreen( int[] aResult, int x, int y, int w, int h, int auxw, int auxh, boolean addDrawOffset )
	{
		internalToScreen( aResult, x, y, w, h, addDrawOffset );
		aResult[TRANS_AUX_W] = auxw;
		aResult[TRANS_AUX_H] = auxh;
	}	 

	static public final void internalToScreenRotatedSize( int[] aResult, int x, int y, int w, int h, boolean addDrawOffset )
	{
		internalToScreen( aResult, x, y, w, h, addDrawOffset );
	}

	static public final void screenToInternal( int[] ints, int x, int y, int w, int h )
	{
		if ( TargetGraphics == null )
		{
			ints[0] = 0;
			ints[1] = 0;
			return;
		}

		// ROUND DOWN
		ints[0] = x;
		ints[1] = y;
		// Scaling runs in int and truncates toward zero, and the draw offset is subtracted after
		// scaling, the reverse of internalToScreen, which adds it.
		ints[0] = ints[0] * PRECISION / BasicCanvas.ScreenDrawingScaleRatioX;
		ints[1] = ints[1] * PRECISION / BasicCanvas.ScreenDrawingScaleRatioY;
		ints[0] -= TargetGraphics.getDrawOffsetX();
		ints[1] -= TargetGraphics.getDrawOffsetY();
	}
	
	static public final void updateLogicalToInternalRatios()
	{
		// Logical screen is 480 x 800 in PRECISION units
		LogicalToInternalWidthRatio = 1382400 / AbstractCanvas.InternalWidth;
		LogicalToInternalHeightRatio = 2304000 / AbstractCanvas.InternalHeight;

		InternalToLogicalWidthRatio = AbstractCanvas.InternalWidth * PRECISION_SQUARED / 1382400L;
		InternalToLogicalHeightRatio = AbstractCanvas.InternalHeight * PRECISION_SQUARED / 2304000L;
	}

	// Specialty version to count fixed point on internal coordinates with regard to logic screen size
	static public final int internalToLogicalX( int virtual )
	{
		// Will scale up
		return LogicalToInternalWidthRatio * virtual;
	}
	
	static public final int internalToLogicalY( int virtual )
	{
		// Will scale up
		return LogicalToInternalHeightRatio * virtual;
	}
	
	/**
	 * With InternalWidth 960, an input of 2880 gives 2880 * 5760 / 8294400 = 2, and 2881 gives 2
	 * truncated or 3 rounded up. The long ratio makes the product long, so it cannot overflow int.
	 */
	static public final int logicalToInternalX( int actual, boolean roundUp)
	{
		// Adding PRECISION_SQUARED - 1 to the product before the division turns truncation into a ceiling for
		// non-negative values.
		final int internalX = (int)( ( actual * InternalToLogicalWidthRatio + ( roundUp ? PRECISION_SQUARED - 1 : 0 ) ) / PRECISION_SQUARED );
		return internalX;
	}
	
	static public final int logicalToInternalY( int actual, boolean roundUp)
	{
		final int internalY = (int)( ( actual * InternalToLogicalHeightRatio + ( roundUp ? PRECISION_SQUARED - 1 : 0 ) ) / PRECISION_SQUARED );
		return internalY;
	}

	public static int toDip( int pos )
	{
		final int dpi = AbstractCanvas.DPI;
		// Rounds up: at DPI 320, 101 pixels give (16160 + 319) / 320 = 51 dips, where the exact
		// value is 50.5.
		return (pos * DIP + dpi - 1)/dpi;
	}

	public static int fromDip( int dip )
	{
	    final int dpi = AbstractCanvas.DPI;
		// Also rounds up: 50 dips at DPI 320 give (16000 + 159) / 160 = 100 pixels.
		return (dip * dpi + DIP - 1)/DIP;
	}
	
	// Reflects Possibility of previous appearance of main menu
	public static final boolean HAS_MAIN_MENU = false;
	public static final int MAIN_MENU_LEVEL = 2;
	/**
	 * Both branches give 2 with the current values.
	 */
	public static final int FIRST_GAME_LEVEL = HAS_MAIN_MENU ? MAIN_MENU_LEVEL : 2;
	public static final int INVALID_SPRITE_NUMBER = 0;
	
	public final static int TRANS_X = 0;
	public final static int TRANS_Y = 1;
	public final static int TRANS_W = 2;
	public final static int TRANS_H = 3;
	public final static int TRANS_AUX_W = 4;
	public final static int TRANS_AUX_H = 5;

	public final static int UPDATE_RATE = 1000;
	public final static int JUMP_UPDATE_RATE = 1000;
	/**
	 * 1000 * 1000 = 1,000,000.
	 */
	public final static int JUMP_UPDATE_RATE_SQAURED = JUMP_UPDATE_RATE * JUMP_UPDATE_RATE;

	static public int LogicalToInternalWidthRatio = 0;
	static public int LogicalToInternalHeightRatio = 0;
	static public long InternalToLogicalWidthRatio = 0;
	static public long InternalToLogicalHeightRatio = 0;
	
	static public int SpriteCounter = 0;
	static public boolean KeysEnabled = true;
	static public int KeyMask = 0;
	static public int UpcomingKeyMask = 0;

	static public Graphics TargetGraphics = null;

	public static boolean showHighScores = false;
	public static int hasWallet = 0;
	public static int isDalrodexCompatible = 0;
	public static int isDalrodexInstalled = 0;
	
	public static final boolean isNullOrEquals(Object a, Object b)
	{
		// True when both are null or a.equals(b); false when exactly one is null, so equals is
		// never called on null.
		if (((a == null) == (b == null)) && ( (a == null) || (a.equals( b ) == true)) )
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Configuration writes this first, and on load discards stored data holding a different value,
	 * replacing it with defaults.
	 */
	public static String COMPILATION_GUID = "ea73b83f-31bb-4020-946c-7248fa408623";

	public static int LAST_RENDER_FPS = 0;
	public static int LAST_LOGIC_FPS = 0;
	
}
