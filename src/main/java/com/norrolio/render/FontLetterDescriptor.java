/*
 * Decodes one letter's metrics from four ints in order: character code, offset, width and spacing.
 */
package com.norrolio.render;

public class FontLetterDescriptor
{
	public char	Letter;
	public int	Offset;
	public int	Width;
	public int	Space;

	public FontLetterDescriptor(int[] desc) {
		int index = 0;
		Letter = (char) desc[index++];
		Offset = desc[index++];
		Width = desc[index++];
		Space = desc[index++];
	}
}
