/*
 * Collects textured quads in native code and submits them in batches. A batch is flushed when the
 * texture changes or when maxQuads, read from the native library at class load, is reached.
 */
package platforms.Android.tools;

import platforms.Android.GlRenderer;

public class BatchPainter {
	static {
		System.loadLibrary("glutils");
        maxQuads = jniGetMaxQuads();
	}
	public static final int maxQuads; 
	private int quadCount = 0;
	
	TextureRegion texture;

    private static native int jniGetMaxQuads();
    private native void jniDraw(
		float x, float y,
		float w, float h,
		float a,
		short tlX, short tlY, short brX, short brY,
		float r, int c); 
    
    private native void jniFlushGeometry();
    public native void setTextureSize(int w, int h);
    public native void glProjectionChanged();
    
    // Draws all quads batched so far with the current texture.
    public void flush() {
    	// An empty batch returns early. This also covers the first draw, when the texture is still
    	// null.
    	if(quadCount == 0) return;
		
    	texture.bind();
    	setTextureSize(texture.width, texture.height);
    	RenderState.apply();
    	GlRenderer.gl.glLoadIdentity();
		jniFlushGeometry();
    	quadCount = 0;
    }

    public void draw(TextureRegion texture,
					 float x, float y,
					 float w, float h,
					 float a,
					 short tlX, short tlY, short brX, short brY,
					 float r, int c) {
		// Quads already queued belong to the old texture, so they are drawn before the switch.
		if(this.texture != texture) {
			flush();			
		}
		
		this.texture = texture;
		jniDraw(x, y, w, h, a, tlX, tlY, brX, brY, r, c);
		quadCount++;
		// Flushing at the native limit keeps the batch from growing past what jniDraw can hold.
		if(quadCount == maxQuads) {
			flush();
		}
    }
}
