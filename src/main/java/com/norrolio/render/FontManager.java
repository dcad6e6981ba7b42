/*
 * Owns the fixed set of NUM_FONTS fonts, each built by the subclass's initFont and fetched by
 * index.
 */
package com.norrolio.render;

import com.norrolio.runtime.FontVector;
import com.norrolio.support.MemorySupport;

public abstract class FontManager
{
	protected FontVector myFonts;

	static public final int NUM_FONTS				= 59;

	public void init() {
		// On re-initialisation, every earlier font and the vector itself are released before
		// rebuilding.
		if(myFonts != null) {
			while(myFonts.getSize() > 0)
				MemorySupport.release(myFonts.pop());
			MemorySupport.release(myFonts);
		}
		
		myFonts = new FontVector(NUM_FONTS);
		for (short i = 0; i < NUM_FONTS; i++)
		{
			// The push order makes each font's index equal its id.
			myFonts.push(initFont(i));
		}
	}

	protected abstract Font initFont(short fontId);

	public Font getFont(int fontId) {
		return myFonts.get(fontId);
	}
}
