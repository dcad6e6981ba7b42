/*
 * Supplies GLTexture with image data from either a given Bitmap or an image stream opened by path.
 * The path constructor decodes only the bounds to set Width and Height, and full decoding waits
 * for getBitmap. The loader splits an upload into a decode runnable and a GL upload runnable,
 * passing the decoded bitmap from one to the other. One static loader and static decode options
 * serve every instance, so a load is expected to finish before the next reset.
 */
package platforms.Android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.norrolio.render.gl.GLCheck;
import com.norrolio.render.gl.GLRender;
import com.norrolio.render.gl.GLTexture;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import platforms.Android.LorlaTro_2;

public class AndroidTexture extends GLTexture {
	private static BitmapFactory.Options sBoundsDecodeOptions;
	private static BitmapFactory.Options sFullDecodeOptions;
	/**
	 * Scratch space shared by both option sets as inTempStorage.
	 */
	private static final byte[] sTempStorage = new byte[16*1024];
	private static final AndroidTextureLoader sTextureLoader = new AndroidTextureLoader();

	private Bitmap mSourceBitmap = null;

	private AndroidTexture(Bitmap sourceBmp) {
		// There is no path, so the size comes from the bitmap itself.
		super(null);
		mSourceBitmap = sourceBmp;
		Width = sourceBmp.getWidth();
		Height = sourceBmp.getHeight();
	}

	private AndroidTexture(String path) throws IOException {
		super(path);
		if (sBoundsDecodeOptions == null) {
			sBoundsDecodeOptions = new BitmapFactory.Options();
			// With this flag set, decodeStream loads no pixels and only fills outWidth and
			// outHeight.
			sBoundsDecodeOptions.inJustDecodeBounds = true;
			sBoundsDecodeOptions.inTempStorage = sTempStorage;
		}
		final InputStream bitmapStream = LorlaTro_2.openInputStream(path);
		BitmapFactory.decodeStream(bitmapStream, null, sBoundsDecodeOptions);
		bitmapStream.close();
		Width = sBoundsDecodeOptions.outWidth;
		Height = sBoundsDecodeOptions.outHeight;
	}

	public static AndroidTexture loadTexture(String path) throws IOException {
		return new AndroidTexture(path);
	}
	
	public static AndroidTexture createFromBitmap(Bitmap bmp) {
		return new AndroidTexture(bmp);
	}

	/**
	 * Returns a supplied bitmap as-is, or else decodes a new one on each call; the stream is
	 * closed even if decoding throws.
	 */
	public Bitmap getBitmap() throws IOException {
		if (mSourceBitmap != null) {
			return mSourceBitmap;
		}
		if (sFullDecodeOptions == null) {
			sFullDecodeOptions = new BitmapFactory.Options();
			sFullDecodeOptions.inTempStorage = sTempStorage;
		}

		final InputStream bitmapStream = LorlaTro_2.openInputStream(mIdentifier);
		try {
			return BitmapFactory.decodeStream(bitmapStream, null, sFullDecodeOptions);
		} finally {
			bitmapStream.close();
		}
	}

	@Override
	protected TextureLoader getTextureLoader() {
		return sTextureLoader.reset(this);
	}

	private static final class GPUTextureLoader implements Runnable {
		public Bitmap Bitmap;

		@Override
		public void run() {
			// Clears any pending GL error so that GLCheck reports only the error raised by
			// texImage2D.
			GLRender.getFactory().getGLGraphics().getGL().glGetError();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, Bitmap, 0);
			GLCheck.check("Texture.GPUTextureLoader.run()", "GLUtils.texImage2D", true);
		}
	}

	private static final class BitmapLoader implements Runnable {
		public AndroidTexture Texture;
		public Bitmap LoadedBitmap;

		@Override
		public void run() {
			try {
				LoadedBitmap = Texture.getBitmap();
			} catch (IOException ex) {
				// Wrapped because Runnable.run cannot throw a checked exception.
				throw new RuntimeException(ex);
			}
		}
	}

	private static final class AndroidTextureLoader implements TextureLoader {
		private final BitmapLoader bitmapLoader = new BitmapLoader();
		private final GPUTextureLoader textureLoader = new GPUTextureLoader();

		public AndroidTextureLoader reset(AndroidTexture texture) {
			bitmapLoader.Texture = texture;
			return this;
		}

		@Override
		public Runnable getBitmapLoader() {
			return bitmapLoader;
		}

		@Override
		public Runnable getTextureStreamer() {
			// Valid only after the bitmap loader has run; before that the bitmap passed on is
			// null.
			textureLoader.Bitmap = bitmapLoader.LoadedBitmap;
			return textureLoader;
		}

		@Override
		public void dispose() {
			textureLoader.Bitmap = null;
			// Recycles only bitmaps that were decoded here; a supplied source bitmap stays owned
			// by its texture.
			if (bitmapLoader.Texture.mSourceBitmap == null) {
				bitmapLoader.LoadedBitmap.recycle();
			}
			bitmapLoader.LoadedBitmap = null;
			bitmapLoader.Texture = null;
		}
	}
}
