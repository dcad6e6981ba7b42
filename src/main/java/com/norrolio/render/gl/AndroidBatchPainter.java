/*
 * Binds BatchPainter's three batch hooks to native methods in the "engine" library, which is
 * loaded once when this class is initialized.
 */
package com.norrolio.render.gl;

public class AndroidBatchPainter extends BatchPainter {
	
	static {
		System.loadLibrary("engine");
	}

	@Override
	protected native void platformBegin(float x, float y, float width, float height, float pivotX, float pivotY, float scaleX, float scaleY, float angle);
	
	@Override
	protected native void platformSubmit(float x, float y, float width, float height, 
			short u, short v, short uEnd, short vEnd, int color, int sfx);
	
	@Override
	protected native void platformRender();
}
