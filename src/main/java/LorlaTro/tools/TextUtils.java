/*
 * Breaks a text into drawable line ranges without creating substrings. wrapWords copies the text
 * into a pooled string and walks it one '\n'-delimited paragraph at a time. It grows each line a
 * word at a time while the measured width fits, and an oversized first word is either split with a
 * dash or left to overflow. Each range goes to addLine, which may trim it and then pushes a pooled
 * LineBreak. The result and its text copy belong to the caller until recycleLineBreaks hands them
 * back to the static pools.
 */
package LorlaTro.tools;

import com.norrolio.render.Font;
import com.norrolio.render.Render;
import com.norrolio.runtime.LineBreakPool;
import com.norrolio.runtime.LineBreakVector;
import com.norrolio.runtime.LineBreaksPool;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

/**
 * Splits a text into the lines a font draws in a frame. Lines end at '\n' and, when wrapping, at
 * the last word that still fits the width. Widths are in the font's pixels, the same pixels as
 * the maximal width given.
 */
public final class TextUtils {

	/**
	 * One line: the range [BreakStartIndex, BreakEndIndex) of the text. AddDash marks a line that
	 * ends inside a word, which is drawn with a dash after it.
	 */
	public static class LineBreak implements IPoolable {
		public int BreakStartIndex;
		public int BreakEndIndex;
		public boolean AddDash;

		public LineBreak() {
		}

		public void resetToNew() {
			BreakStartIndex = 0;
			BreakEndIndex = 0;
			AddDash = false;
		}
	}

	/**
	 * The lines of a text, and the text they index into (a copy owned by this object).
	 */
	public static class LineBreaks implements IPoolable {
		public LineBreakVector LineBreaks = new LineBreakVector();
		public MutableString Text;

		public LineBreaks() {
		}

		public void resetToNew() {
			LineBreaks.clear();
			Text = null;
		}
	}

	/**
	 * Shared by every call: each LineBreak in a result comes from here, and so does the scratch
	 * measure range, which goes back at the end of wrapWords.
	 */
	private static final LineBreakPool sLineBreakPool = new LineBreakPool(400);
	private static final LineBreaksPool sLineBreaksPool = new LineBreaksPool(40);
	/**
	 * Measured once per wrapWords call, so room for the dash can be reserved when a word is split.
	 */
	private static final MutableString sDash = new MutableString().append("-");

	private TextUtils() {
	}

	public static boolean isWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	/**
	 * True when the line is a number (digits, an optional leading minus and a decimal point), the
	 * kind of text that is drawn with a fixed advance per digit.
	 */
	public static boolean isValueText(MutableString text, LineBreak lineBreak) {
		// A null lineBreak checks the whole text. Examples: "-12.5" passes, "1-2" fails because
		// its minus is not at the start, and "-" or "" fail because they have no digit.
		final int start = (lineBreak != null) ? lineBreak.BreakStartIndex : 0;
		final int end = (lineBreak != null) ? lineBreak.BreakEndIndex : text.length();
		boolean hasDigit = false;
		for (int i = start; i < end; i++) {
			final char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				hasDigit = true;
			} else if (!(c == '.' || (c == '-' && i == start))) {
				return false;
			}
		}
		return hasDigit;
	}

	public static LineBreaks wrapWords(short fontId, MutableString text, int maxWidth, boolean wrap, boolean cut) {
		return wrapWords(fontId, text, maxWidth, wrap, cut, true);
	}

	/**
	 * @param maxWidth the width of the frame in pixels
	 * @param wrap break lines at words so that they fit the width
	 * @param cut shorten lines that are still wider than the width
	 * @param allowDash a word wider than the width is split, with a dash, instead of overflowing
	 * @return the lines; hand them back through recycleLineBreaks
	 */
	public static LineBreaks wrapWords(short fontId, MutableString text, int maxWidth, boolean wrap, boolean cut,
			boolean allowDash) {
		final Font font = Render.getFactory().getFontManager().getFont(fontId);
		final LineBreaks result = sLineBreaksPool.get();
		// Lines index this copy, so the caller's text may be changed or recycled after the call.
		result.Text = MemorySupport.Strings.get().append(text);
		final MutableString copy = result.Text;
		// A scratch range handed to stringWidth, so any part of the copy can be measured without
		// allocating.
		final LineBreak measure = sLineBreakPool.get();
		final int dashWidth = font.stringWidth(sDash, null);

		final int length = copy.length();
		int paragraphStart = 0;
		// The loop uses <= rather than <. A text ending in '\n' therefore gets a final empty line:
		// for "a\n", the second paragraph is [2,2). An empty text gives one empty line.
		while (paragraphStart <= length) {
			int paragraphEnd = paragraphStart;
			while (paragraphEnd < length && copy.charAt(paragraphEnd) != '\n') {
				paragraphEnd++;
			}

			// An empty paragraph still adds a line, which keeps blank lines. Without wrap, the
			// whole paragraph becomes one line, trimmed only when cut is set.
			if (!wrap || paragraphStart == paragraphEnd) {
				addLine(result, font, measure, paragraphStart, paragraphEnd, false, cut, maxWidth);
			} else {
				int pos = paragraphStart;
				while (pos < paragraphEnd) {
					// Extends the line word by word while it fits.
					int lineEnd = pos;
					int scan = pos;
					int firstWordEnd = -1;
					// Each step takes leading whitespace and then one word. The width is always
					// measured from pos, so the inner spaces are counted.
					while (scan < paragraphEnd) {
						int wordEnd = scan;
						while (wordEnd < paragraphEnd && isWhitespace(copy.charAt(wordEnd))) wordEnd++;
						while (wordEnd < paragraphEnd && !isWhitespace(copy.charAt(wordEnd))) wordEnd++;
						if (firstWordEnd < 0) firstWordEnd = wordEnd;
						// Stops at the first word that would overflow. lineEnd keeps the end of
						// the last word that fitted.
						if (width(font, measure, copy, pos, wordEnd) > maxWidth) break;
						lineEnd = wordEnd;
						scan = wordEnd;
					}

					boolean dash = false;
					if (lineEnd == pos) {
						// Not even the first word fits.
						lineEnd = firstWordEnd;
						if (allowDash) {
							// The split keeps at least one character, so the loop always advances.
							// Example: for "abcdef", if "abc" plus the dash fits but "abcd" plus
							// the dash does not, the line is "abc-" and the next line starts at
							// 'd'.
							int split = pos + 1;
							while (split + 1 < firstWordEnd
									&& width(font, measure, copy, pos, split + 1) + dashWidth <= maxWidth) {
								split++;
							}
							// The test fails only for a one-character word, which is then placed
							// alone and overflows unless cut trims it.
							if (split < firstWordEnd) {
								lineEnd = split;
								dash = true;
							}
						}
					}

					addLine(result, font, measure, pos, lineEnd, dash, cut, maxWidth);

					// The whitespace at a wrap is not drawn on either line.
					pos = lineEnd;
					// A dashed line ends inside a word, so the next line resumes right there with
					// nothing to skip.
					if (!dash) {
						while (pos < paragraphEnd && isWhitespace(copy.charAt(pos))) pos++;
					}
				}
			}

			paragraphStart = paragraphEnd + 1;
		}

		sLineBreakPool.recycle(measure);
		return result;
	}

	private static void addLine(LineBreaks lines, Font font, LineBreak measure, int start, int end, boolean dash,
			boolean cut, int maxWidth) {
		if (cut) {
			// Removes one character at a time until the line fits. If even one character
			// overflows, the line can end up empty.
			while (end > start && width(font, measure, lines.Text, start, end) > maxWidth) {
				end--;
				// A trimmed line no longer ends at the split point, so the dash is dropped.
				dash = false;
			}
		}
		final LineBreak line = sLineBreakPool.get();
		line.BreakStartIndex = start;
		line.BreakEndIndex = end;
		line.AddDash = dash;
		lines.LineBreaks.push(line);
	}

	/**
	 * Reuses the caller's scratch range instead of creating one per measurement.
	 */
	private static int width(Font font, LineBreak measure, MutableString text, int start, int end) {
		measure.BreakStartIndex = start;
		measure.BreakEndIndex = end;
		return font.stringWidth(text, measure);
	}

	/**
	 * Returns the lines, and the copy of the text they index into, to their pools.
	 */
	public static void recycleLineBreaks(LineBreaks lines) {
		if (lines == null) {
			return;
		}
		// Each LineBreak goes back to sLineBreakPool before the container is recycled.
		lines.LineBreaks.clear(sLineBreakPool);
		if (lines.Text != null) {
			MemorySupport.Strings.recycle(lines.Text);
		}
		sLineBreaksPool.recycle(lines);
	}
}
