/*
 * Abstract bitmap-font text renderer that measures strings from per-letter descriptors and lays
 * text out, leaving the drawing of a single line to subclasses through drawTextFrameLine. Space,
 * tab and line height come from the logical font descriptor fetched once at construction. The
 * anchor-based draw turns an anchor point into a top-left position and draws one unwrapped line.
 * The box-based draws wrap words through TextUtils, align each line inside the frame and draw them
 * top to bottom. Logical coordinates are multiplied by 2880 before they reach the Point and
 * AlignedBox types, and static scratch objects are reused instead of allocated per call.
 */
package com.norrolio.render;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.tools.Defines;
import LorlaTro.tools.TextUtils;
import LorlaTro.tools.collision.AlignedBox;
import LorlaTro.tools.collision.OrientedBox;
import LorlaTro.tools.collision.Point;

import com.norrolio.support.MutableString;

import platforms.base.ResourceManager;

public abstract class Font
{
	/**
	 * Line alignment values for the frame-based draw; any other value makes that draw throw.
	 */
	static public final int ALIGN_LEFT = 0;

	static public final int ALIGN_CENTER = 1;

	static public final int ALIGN_RIGHT = 2;

	static public int			MENU_FONT_ID					= 0;

	static public int			MENU_INVERSE_FONT_ID			= 1;

	public static final int		menuColor						= 0xFFFF0000;

	/**
	 * Letter metrics source; getDrawDescriptor returns null for letters without a glyph, which
	 * measurement then treats as whitespace.
	 */
	protected FontDescriptor	myDesc;

	protected int			mySpace;

	protected int			myTab;

	/**
	 * Height of one line, copied from the descriptor's LineGap value.
	 */
	protected int			myHeight;

	protected short					myFontId;

	static public final int		WRAP							= 0x0;

	static public final int		NO_WRAP							= 0x1;

	static public final int		CUT								= 0x1;

	/**
	 * Anchor bit flags for the anchor-based draw; one horizontal and one vertical bit are ORed
	 * together, e.g. RIGHT | BOTTOM = 0x28.
	 */
	static public final int		HCENTER							= 0x1;

	static public final int		VCENTER							= 0x2;

	static public final int		LEFT							= 0x4;

	static public final int		RIGHT							= 0x8;

	static public final int		TOP								= 0x10;

	static public final int		BOTTOM							= 0x20;

	/**
	 * Scratch objects shared by the draw methods; their contents are overwritten on every call.
	 */
	private static final Point sDrawTempPoint = new Point();
	private static final AlignedBox sDrawTempBox = new AlignedBox();

	public Font(short fontId)
	{
		// Reads the descriptor through the global render factory, so font descriptors must already
		// be loaded when a Font is built.
		myDesc = Render.getFactory().getDescriptors().getLogicalFontDescriptor(fontId);
		mySpace = myDesc.SpaceSize;
		myTab = myDesc.TabSize;
		myHeight = myDesc.LineGap;
		myFontId = fontId;
	}

	/**
	 * Draws the whole text as one line, positioned by the anchor in logical coordinates; empty
	 * text returns before any anchor check.
	 */
	public void draw(Graphics g, MutableString text, int x, int y, int anchor, boolean isValueText, int a8r8g8b8)
	{
		if(text.length() == 0) //nothing to draw
			return;
		
		if ((anchor & LEFT & (anchor & RIGHT) & (anchor & HCENTER)) != 0)
		{
			throw new IllegalArgumentException(ResourceManager.Strings[449]);
		}
		if ((anchor & TOP & (anchor & BOTTOM) & (anchor & VCENTER)) != 0)
		{
			throw new IllegalArgumentException(ResourceManager.Strings[449]);
		}
		// With no vertical bit set, TOP is assumed, so y is the top edge.
		if (((anchor & TOP) | (anchor & BOTTOM) | (anchor & VCENTER)) == 0)
		{
			anchor = anchor | TOP;
		}

		// RIGHT shifts x left by the full width and HCENTER by half of it; e.g. width 40 at x 100
		// with HCENTER starts at 80. LEFT, or no horizontal bit, keeps x.
		if ((anchor & RIGHT) != 0)
		{
			x -= stringWidth(text);
		}
		else if ((anchor & HCENTER) != 0)
		{
			x -= stringWidth(text) / 2;
		}

		// The same rule applies vertically using the line height; e.g. height 12 with VCENTER
		// moves y up by 6.
		if ((anchor & BOTTOM) != 0)
		{
			y -= getHeight();
		}
		else if ((anchor & VCENTER) != 0)
		{
			y -= getHeight() / 2;
		}

		// A null line break draws the full text, within the screen box.
		drawTextFrameLine(g, text, null, AbstractCanvas.ScreenBox.getOB(), sDrawTempPoint.assign(x * 2880, y * 2880), isValueText, a8r8g8b8);
	}

	/**
	 * Scratch point reused for each line's position in the frame-based draw.
	 */
	private static final Point sTempPoint = new Point();
	
	/**
	 *
	 * @param x in logical coordinates
	 * @param y in logical coordinates
	 * @param width in logical coordinates
	 * @param height in logical coordinates
	 */
	public void draw(Graphics g, MutableString text, int x,
			int y, int width, int height, int textAlignment, boolean wrap, boolean isValueText, int a8r8g8b8)
	{
		// Converts the logical rectangle into the box's units by overwriting the shared scratch
		// box.
		sDrawTempBox.Location.X = x * 2880;
		sDrawTempBox.Location.Y = y * 2880;
		sDrawTempBox.Size.Width = width * 2880;
		sDrawTempBox.Size.Height = height * 2880;
		
		// Cutting is always off on this path.
		draw(g, text, BasicCanvas.ScreenBox.getOB(), sDrawTempBox, textAlignment, wrap, false, isValueText, a8r8g8b8);
	}

	/**
	 * Draws the fitting text on a frame.
	 *
	 * @param g - current graphics ctx
	 */
	public void draw(Graphics g, MutableString text, OrientedBox spriteBox, AlignedBox textFrame,
			int textAlignment, boolean wrap, boolean cut, boolean isValueText, int a8r8g8b8)
	{
		// Empty text returns before the alignment value is checked.
		if(text.length() == 0)
			return;

		//tests the input
		if (textAlignment != ALIGN_LEFT && textAlignment != ALIGN_CENTER
				&& textAlignment != ALIGN_RIGHT)
		{
			throw new IllegalArgumentException(ResourceManager.Strings[448]);
		}

		// Offsets of the current line relative to the frame's location.
		int lineX;
		int lineY;

		//wraps the words, with the frame width scaled against the internal width
		TextUtils.LineBreaks finalLines = TextUtils.wrapWords(
				myFontId, text,
				Defines.unPrecise(textFrame.Size.Width) * Defines.unPrecise(1382400L) / AbstractCanvas.InternalWidth,
				wrap, cut, !isValueText);

		// One entry per wrapped line; lines are drawn in that order.
		int len = finalLines.LineBreaks.getSize();
		//draw it line by line
		for (int i = 0; i < len; i++)
		{
			// Left alignment keeps lineX at 0, flush with the frame's left edge.
			lineX = 0;

			TextUtils.LineBreak currentLine = finalLines.LineBreaks.get(i);
			// Lines stack by line height alone; getLineGap is not added. With height 12, line
			// index 2 sits 24 logical units down.
			lineY = getHeight() * i * 2880;

			// Scaled by 2880 so it can be subtracted from the frame width.
			int lineWidth = stringWidth(finalLines.Text, currentLine) * 2880;
			//changes the alignments
			if (textAlignment == ALIGN_RIGHT)
			{
				lineX = textFrame.Size.Width - lineWidth;
			}
			else if (textAlignment == ALIGN_CENTER)
			{
				// E.g. a frame width of 100 and a line width of 60, both scaled, give lineX 20.
				lineX = (textFrame.Size.Width - lineWidth) / 2;
			}

			drawTextFrameLine(g, finalLines.Text, currentLine, spriteBox,
					sTempPoint.assign(textFrame.Location.X + lineX, textFrame.Location.Y + lineY), isValueText, a8r8g8b8);
		}
		
		//recycle it
		TextUtils.recycleLineBreaks(finalLines);
	}

	
	
	/**
	 * Width of character in pixels.
	 *
	 * @param letter - can be space, tab or other character in the current font.
	 * @return 0 - if not found
	 */
	protected int spaceWidth(char letter)
	{
		// Only space and tab have a width here; any other letter without a glyph measures 0.
		int addition = 0;
		switch (letter)
		{
			case ' ':
				addition += mySpace;
				break;
			case '\t':
				addition += myTab;
				break;
		}
		return addition;
	}

	/**
	 * Draws a single line of text at the given point.
	 */
	protected abstract void drawTextFrameLine(Graphics g, MutableString text, TextUtils.LineBreak lineBreak, OrientedBox currentScreenBox,
			Point drawHere, boolean isValueText, int a8r8g8b8);

	/**
	 * @return Space between two lines.
	 */
	public int getLineGap()
	{
		// Always 0, so stringHeight reduces to line height times line count.
		return 0;
	}
	
	public int getHeight()
	{
		return myHeight;
	}

	/**
	 * @return The width of the space.
	 */
	public int getSpace()
	{
		return mySpace;
	}

	
	/**
	 * Returns the string width, not taking windows / line breaks into account.
	 *
	 * @param text
	 *           - text to measure.
	 * @return
	 * 		string width
	 */
	public int stringWidth(MutableString text)
	{
		// A null line break measures from index 0 to the end of the text.
		return stringWidth(text, null);
	}

	/**
	 * Returns the string width with the given width constraint.
	 */
	public int stringWidth(MutableString text, int offset, int maxWidth)
	{
		// Returns the widest line after wrapping, or 0 when wrapping yields no lines.
		int max = 0;

		// maxWidth is converted from internal to logical units before wrapping, with wrapping on
		// and cutting off.
		TextUtils.LineBreaks lines = TextUtils.wrapWords(myFontId, text, Defines.unPrecise(Defines.internalToLogicalX(maxWidth)), true, false);
		int len = lines.LineBreaks.getSize();

		for (int i = 0; i < len; i++)
		{
			TextUtils.LineBreak b = lines.LineBreaks.get(i);
			int length = stringWidth(lines.Text, b);
			if (length > max)
			{
				max = length;
			}
		}
		// The line breaks are returned to TextUtils only after every line has been measured.
		TextUtils.recycleLineBreaks(lines);
		return max;
	}

	/**
	 * Measures the range from BreakStartIndex up to, but not including, BreakEndIndex. E.g. glyphs
	 * A B C give A.Space + A.Offset + B.Space + C.Width + C.Offset.
	 */
	public int stringWidth(MutableString text, TextUtils.LineBreak lineBreak)
	{
		int width = 0;

		int startIndex = 0;
		if(lineBreak != null)
			startIndex = lineBreak.BreakStartIndex;

		int endIndex = text.length();
		if(lineBreak != null)
			endIndex = lineBreak.BreakEndIndex;

		int textLength = endIndex - startIndex;
		
		// An empty range measures 0.
		if (textLength == 0)
		{
			return width;
		}
		
		// The first letter counts its Space plus its Offset.
		FontLetterDescriptor currentDes = myDesc.getDrawDescriptor(text.charAt(startIndex));
		if (currentDes == null)
		{
			width += spaceWidth(text.charAt(startIndex));
		}
		else
		{
			width += currentDes.Space;
			width += currentDes.Offset;
		}
		
		// A single letter stops at the first-letter terms; longer text adds the last letter's
		// Width plus Offset instead of its Space.
		if (textLength > 1)
		{
			currentDes = myDesc.getDrawDescriptor(text.charAt(startIndex + textLength - 1));
			if (currentDes == null)
			{
				width += spaceWidth(text.charAt(startIndex + textLength - 1));
			}
			else
			{
				width += currentDes.Width;
				width += currentDes.Offset;
			}
		}
		
		// Letters strictly between the first and the last add only their Space.
		for (int charIndex = startIndex + 1; charIndex < startIndex + textLength - 1; charIndex++)
		{
			char currentChar = text.charAt(charIndex);
			currentDes = myDesc.getDrawDescriptor(currentChar);
			if (currentDes == null)
			{
				width += spaceWidth(currentChar);
			}
			else
			{
				width += currentDes.Space;
			}
		}
		
		return width;
	}

	public int stringHeight(MutableString text, int offset, int maxWidth)
	{
		int height = 0;

		// Empty text still counts as one line and returns the plain line height.
		if (text.length() == 0)
		{
			return getHeight();
		}

		TextUtils.LineBreaks lines = TextUtils.wrapWords(myFontId, text,
				Defines.unPrecise(Defines.internalToLogicalX(maxWidth)), true, false);
		int len = lines.LineBreaks.getSize();
		// Only the line count is needed, so the breaks are recycled at once.
		TextUtils.recycleLineBreaks(lines);
		// With getLineGap at 0, three lines at height 12 give 36.
		height = (getHeight() + getLineGap()) * len - getLineGap();

		return height;
	}
}
