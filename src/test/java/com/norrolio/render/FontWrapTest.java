/*
 * Drives Font.draw with a frame exactly as wide as the first three words, so wrapping must break
 * before "four", and checks both the line texts and where the second line lands. A second test
 * checks how a fixed-point value is rounded when turned into text. Font is subclassed so that the
 * per-line draw call records its text slice and position instead of drawing, which lets draw run
 * with no GL context and no Graphics object.
 */
package com.norrolio.render;

import static org.junit.Assert.assertEquals;

import LorlaTro.AbstractCanvas;
import LorlaTro.tools.Defines;
import LorlaTro.tools.TextUtils;
import LorlaTro.tools.collision.AlignedBox;
import LorlaTro.tools.collision.OrientedBox;
import LorlaTro.tools.collision.Point;

import com.norrolio.support.MutableString;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Text drawn through Font: the words are wrapped at the width of the frame, and each line is
 * placed one font height below the one before.
 */
@RunWith(RobolectricTestRunner.class)
public class FontWrapTest
{
	/** Font.draw as the game calls it; the line drawing that a GL font does is recorded instead. */
	private static class RecordingFont extends Font
	{
		/**
		 * One entry per drawn line: the slice of the text between the line break's start and end
		 * indexes.
		 */
		final List<String> lines = new ArrayList<String>();
		final List<Point> places = new ArrayList<Point>();

		RecordingFont(short fontId)
		{
			super(fontId);
		}

		@Override
		protected void drawTextFrameLine(Graphics g, MutableString text, TextUtils.LineBreak lineBreak,
				OrientedBox currentScreenBox, Point drawHere, boolean isValueText, int a8r8g8b8)
		{
			lines.add(text.toString().substring(lineBreak.BreakStartIndex, lineBreak.BreakEndIndex));
			// The position is copied, so each entry keeps where its line was drawn even if the
			// caller reuses the same Point for later lines.
			places.add(new Point(drawHere.X, drawHere.Y));
		}
	}

	@Test
	public void drawWrapsTheTextAtTheFrameWidth()
	{
		// The application loads data.bin; the 480x800 asset set is then chosen as
		// AbstractCanvas.sizeChanged does.
		RuntimeEnvironment.getApplication();
		AbstractCanvas.InternalWidth = 480;
		AbstractCanvas.InternalHeight = 800;
		// Screen box sizes are in fixed point, 2880 units to one internal pixel, matching the
		// 480x800 set above.
		AbstractCanvas.ScreenBox.Size.Width = 480 * 2880;
		AbstractCanvas.ScreenBox.Size.Height = 800 * 2880;
		Defines.updateLogicalToInternalRatios();
		Render.getFactory().selectAssetSet();

		RecordingFont font = new RecordingFont((short)Font.MENU_FONT_ID);
		// The width of exactly "one two three": adding " four" would overflow it, so the second
		// line must start at "four".
		int width = font.stringWidth(new MutableString().append("one two three"));
		AlignedBox frame = new AlignedBox(10 * 2880, 20 * 2880, width * 2880, 400 * 2880);

		// Graphics may be null because the recording override never touches it.
		font.draw(null, new MutableString().append("one two three four five"), new OrientedBox(), frame,
				Font.ALIGN_LEFT, true, false, false, -1);

		assertEquals(2, font.lines.size());
		assertEquals("one two three", font.lines.get(0));
		assertEquals("four five", font.lines.get(1));
		assertEquals(10 * 2880, font.places.get(1).X);
		// The second line starts again at the frame's left edge and sits one font height below the
		// frame top of 20, both scaled by 2880.
		assertEquals(20 * 2880 + font.getHeight() * 2880, font.places.get(1).Y);
	}

	@Test
	public void valueTextRoundingUpCarriesIntoTheWholeNumber()
	{
		// Just under 2 in fixed point, as the game builds a multiplier text ("x" + appendPrecised).
		assertEquals("x2", new MutableString().append("x").appendPrecised(2 * 2880 - 1).toString());
	}
}
