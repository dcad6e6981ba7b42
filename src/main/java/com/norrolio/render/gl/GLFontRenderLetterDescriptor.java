package com.norrolio.render.gl;

import com.norrolio.render.FontLetterDescriptor;

/**
 * Encapsulates in-game vertical and display info regarding one letter of the
 * font.
 *
 */
public class GLFontRenderLetterDescriptor extends FontLetterDescriptor {

    // The vertical position of the character within the character frame
    public int Pos;
    // The character's height
    public int Height;
    // Texture coordinates for the texture holding this font's letters
    public short UStart, VStart, UEnd, VEnd;

    public GLFontRenderLetterDescriptor(int[] fontRenderLetter) {
        super(fontRenderLetter);
        // Entries 0 through 3 are read by the base class. This class reads entries 4 through 9, so
        // each row needs at least 10 values.
        int index = 4;
        Pos = fontRenderLetter[index++];
        Height = fontRenderLetter[index++];
        UStart = (short) fontRenderLetter[index++];
        VStart = (short) fontRenderLetter[index++];
        UEnd = (short) fontRenderLetter[index++];
        VEnd = (short) fontRenderLetter[index++];
    }

}
