/*
 * Builds GL render descriptors for a font from raw per-letter int arrays and looks them up by
 * character. Draw lookups made through the base-class method also come from this GL map.
 */
package com.norrolio.render.gl;

import com.norrolio.render.FontDescriptor;
import com.norrolio.render.FontLetterDescriptor;
import com.norrolio.runtime.GLRenderLettersMap;
import com.norrolio.support.MemorySupport;

public class GLFontDescriptor extends FontDescriptor {

    // An extended version containing draw descriptors
    private GLRenderLettersMap mRenderLetters =
            new GLRenderLettersMap(MemorySupport.CharMemory);

    public GLFontDescriptor(int[] fontDesc, int[][] logicalLetters, int[][] physicalLetters) {
        super(fontDesc, logicalLetters);
        for (int k = 0; k < physicalLetters.length; ++k) {
            // Each row of physicalLetters is parsed into one descriptor and stored under that
            // descriptor's own Letter.
            GLFontRenderLetterDescriptor desc = new GLFontRenderLetterDescriptor(physicalLetters[k]);
            mRenderLetters.put(desc.Letter, desc);
        }
    }

    @Override
    public FontLetterDescriptor getDrawDescriptor(char ch) {
        // Delegating here means base-class callers get the same GL descriptor that GLFont uses for
        // quads and texture coordinates.
        return getGLDrawDescriptor(ch);
    }

    public GLFontRenderLetterDescriptor getGLDrawDescriptor(char ch) {
        return mRenderLetters.get(ch);
    }

}
