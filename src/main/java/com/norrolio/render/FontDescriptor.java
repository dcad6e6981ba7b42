/*
 * Base class for font metrics: it decodes the image id, space and tab widths and line gap from a
 * flat int array. It also builds a character-keyed map of the letters used for line breaking from
 * a second array of per-letter descriptors. Glyph lookup for drawing is left to subclasses.
 */
package com.norrolio.render;

import com.norrolio.runtime.FontLetterDescriptorMap;
import com.norrolio.support.MemorySupport;

public abstract class FontDescriptor
{
	public short		ImageId;
	public int	SpaceSize;
	public int	TabSize;
	public int	LineGap;

	private FontLetterDescriptorMap mLineBreakLetters;

	public FontDescriptor(int[] fontDesc, int[][] lineBreakLetterDescs) {
		int index = 0;
		// Reads the first four entries in the order image id, space, tab, line gap.
		ImageId = (short)fontDesc[index++];
		SpaceSize = fontDesc[index++];
		TabSize = fontDesc[index++];
		LineGap = fontDesc[index++];

		mLineBreakLetters = new FontLetterDescriptorMap(MemorySupport.CharMemory);
		// Each row becomes one FontLetterDescriptor keyed by its Letter.
		for(int i = 0; i < lineBreakLetterDescs.length; ++i) {
			FontLetterDescriptor letterDesc = new FontLetterDescriptor(lineBreakLetterDescs[i]);
			mLineBreakLetters.put(letterDesc.Letter, letterDesc);
		}
	}

	public abstract FontLetterDescriptor getDrawDescriptor(char ch);

	public FontLetterDescriptor getLineBreakDescriptor(char ch) {
		return mLineBreakLetters.get(ch);
	}
}
