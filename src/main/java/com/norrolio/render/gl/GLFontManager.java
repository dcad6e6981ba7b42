/*
 * Creates GLFont instances for font ids and can drop the sentence caches of every loaded font.
 */
package com.norrolio.render.gl;

import com.norrolio.render.Font;
import com.norrolio.render.FontManager;
import com.norrolio.runtime.GenericIterator;

public class GLFontManager extends FontManager {

	@Override
	protected Font initFont(short id) {
		return new GLFont(id);
	}

	/**
	 * Invalidates all cached fonts.
	 */
	public void invalidateAll() {
		if (myFonts != null) {
			GenericIterator<Font> i = myFonts.iterator();
			while (i.hasNext()) {
				Font current = i.next();
				if (current != null) {
					// The cast relies on fonts being created through initFont, which always builds
					// GLFont.
					GLFont currentFont = (GLFont) current;
					currentFont.clearCache();
				}
			}
		}
	}

}
