/*
 * Decodes image bytes through an ImageCache and shrinks the bitmap when it exceeds given bounds.
 */
package norrolio.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import norrolio.gameconsole.common.ByteArrayImageDataProvider;
import norrolio.gameconsole.services.ImageCache;

public class ImageUtils {
    public static Bitmap decodeAndResizeIfLarger(ImageCache imageCache, byte[] data, int width, int height) {
        Bitmap bitmapOrg = imageCache.decodeSync(new ByteArrayImageDataProvider(data));

        int orgWidth = bitmapOrg.getWidth();
        int orgHeight = bitmapOrg.getHeight();
        // Each axis is scaled separately, so aspect ratio is not kept. A 200x100 image with bounds
        // 100x100 gets scales 0.5 and 1.0 and becomes 100x100, and a 200x50 one is stretched to
        // 100x100. The original is recycled, so only the returned bitmap may be used afterwards.
        if (orgWidth > width || orgHeight > height) {
            float scaleWidth = ((float) width) / orgWidth;
            float scaleHeight = ((float) height) / orgHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, orgWidth, orgHeight, matrix, true);
            bitmapOrg.recycle();
            return resizedBitmap;
        }

        return bitmapOrg;
    }
}
