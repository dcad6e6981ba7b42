/*
 * Keeps decoded bitmaps in memory under keys of the form type#key, and decodes image bytes into
 * bitmaps. Cache reads and writes go through a fair read-write lock, so many readers can look up
 * at once while put and clear wait for exclusive access. decodeSync first reads only the image
 * size and estimates the native memory the decode needs. When free native heap falls short, it
 * frees SQLite caches and then this cache. decodeAsync runs the same decode off the main thread
 * and reports back on it.
 */
package norrolio.gameconsole.services.impl;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.services.ImageCache;

public class ImageCacheImpl implements ImageCache {

    private final HashMap<String, Bitmap> mCache = new HashMap<String, Bitmap>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Passing true makes the lock fair, so waiting threads get it roughly in arrival order.
     */
    private final ReadWriteLock mLock = new ReentrantReadWriteLock(true);

    /**
     * Options are kept per thread because decoding writes into them, and the 16 KB temp buffer
     * must not be shared between concurrent decodes. RGB_565 stores two bytes per pixel.
     */
    private final ThreadLocal<Options> mDecodeOptions = new ThreadLocal<Options>() {
        @Override
        protected synchronized Options initialValue() {
            Options options = new Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inTempStorage = new byte[16 * 1024];
            return options;
        }
    };

    /**
     * inJustDecodeBounds makes the first decode fill in outWidth and outHeight without allocating
     * pixels.
     */
    private final ThreadLocal<Options> mSizeOptions = new ThreadLocal<Options>() {
        @Override
        protected synchronized Options initialValue() {
            Options options = new Options();
            options.inJustDecodeBounds = true;
            return options;
        }
    };

    @Override
    public Bitmap decodeSync(ImageDataProvider imageData) {
        byte[] data = null;
        Bitmap bitmap = null;
        try {
            data = (imageData != null)
                    ? imageData.getImageData()
                    : null;
        } catch (IOException e) {
            Ln.e(e, "Can't get image data");
            return bitmap;
        }

        if (data != null) {
            BitmapFactory.decodeByteArray(data, 0, data.length, mSizeOptions.get());
            int bytesPerPixel = 4;
            int width = mSizeOptions.get().outWidth;
            // The estimate assumes four bytes per pixel plus ten percent. For example, a 1000x500
            // image gives 1000*500*4*1.1 = 2,200,000 bytes.
            int bytesNeededToDecodeBitmap = (int)((width * mSizeOptions.get().outHeight * bytesPerPixel) * 1.1);

            Ln.v("About to decode a %dx%d image, with %skb of native heap", mSizeOptions.get().outWidth, mSizeOptions.get().outHeight, NumberFormat.getInstance().format(Debug.getNativeHeapFreeSize() / 1024));

            if (Debug.getNativeHeapFreeSize() < bytesNeededToDecodeBitmap) {
                Ln.v("Not enough free native heap - releasing SQLite caches... (native heap size: %skb)", NumberFormat.getInstance().format(Debug.getNativeHeapSize() / 1024));

                // Release SQLite's cached memory
                SQLiteDatabase.releaseMemory();

                // If still not enough memory, clear our image cache
                if (Debug.getNativeHeapFreeSize() < bytesNeededToDecodeBitmap) {
                    Ln.v("Not enough free native heap (%skb) - clearing cache", NumberFormat.getInstance().format(Debug.getNativeHeapFreeSize()/1024));
                    // Clearing only drops this cache's references. The decode below runs whether
                    // or not enough memory was freed.
                    clear();
                }
            }

            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, mDecodeOptions.get());
        }

        return bitmap;
    }

    @Override
    public void decodeAsync(final ImageDataProvider imageData,
            final DecodeCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // decodeSync runs in an AsyncTask so decoding stays off the main thread
                AsyncTask<ImageDataProvider, Void, Bitmap> task = new AsyncTask<ImageDataProvider, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(ImageDataProvider... params) {
                        return decodeSync(imageData);
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        callback.handleResult(result);
                    }
                };
                task.execute(imageData);
            }
        });
    }

    @Override
    public void put(String type, String key, Bitmap bitmap)
            throws IllegalStateException {
        // A null bitmap is refused, and an existing entry under the same type and key is replaced.
        if (bitmap == null) {
            throw new IllegalArgumentException("'bitmap' cannot be null");
        }
        String cacheKey = buildCacheKey(type, key);
        mLock.writeLock().lock();
        try {
            mCache.put(cacheKey, bitmap);
        }
        finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    public Bitmap get(String type, String key) {
        String cacheKey = buildCacheKey(type, key);
        mLock.readLock().lock();
        try {
            // Since put rejects null bitmaps, a null result here always means the key is absent.
            if (mCache.containsKey(cacheKey)) {
                return mCache.get(cacheKey);
            }
            else {
                return null;
            }

        }
        finally {
            mLock.readLock().unlock();
        }
    }

    @Override
    public void release(String type, String key) {
    }

    @Override
    public void clear() throws IllegalStateException {
        mLock.writeLock().lock();
        try {
            mCache.clear();
        }
        finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Both parts must be non-empty, otherwise IllegalArgumentException is thrown. Type "icon" and
     * key "42" become "icon#42".
     */
    private static final String buildCacheKey(String type, String key) {
        if (type == null || type.length() == 0) {
            throw new IllegalArgumentException("'type' argument is null or empty");
        }
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("'key' argument is null or empty");
        }
        return AndroidUtils.usFormat("%s#%s", type, key);
    }
}
