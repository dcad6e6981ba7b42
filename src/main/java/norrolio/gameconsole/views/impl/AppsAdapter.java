/*
 * Feeds a catalog grid with app tiles taken from a CatalogController and keeps them in step with
 * the controller's list-change events. Structural changes lead to a throttled
 * notifyDataSetChanged. While a notification is deferred, a frozen copy of the list answers
 * getCount and getItem, so the grid sees a stable list. Thumbnails come from an ImageCache: a
 * cached bitmap is applied at once, otherwise a decode starts after a short delay and only if the
 * tile is still on screen, and each bitmap applied to a visible tile resets the shared tile
 * height. Tiles report their detach back here so their cached image is released.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.EventArgs;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.controllers.AppPresentation;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.services.ImageCache;

import dalrodex.norrolio.gameconsole.com.R;

public class AppsAdapter extends BaseAdapter implements IObserver<EventArgs>, GameCatalogView.LifecycleListener, View.OnClickListener {

    /**
     * Namespace key for this adapter's entries in the ImageCache. It is random rather than a fixed
     * string, so it differs on every load of the class.
     */
    public static final String CATALOG_IMAGE = UUID.randomUUID().toString();
    /**
     * Minimum time between data-set-changed notifications; requests arriving sooner are coalesced
     * into a single delayed dispatch.
     */
    private static final int DATA_SET_CHANGED_QUIESCENT_PERIOD_MS = 500;
    private Context mContext;
    private CatalogController mController;
    private int mFrameWidth;
    private int mFrameHeight;
    private AbsListView mListView;
    private ImageCache mImageCache;
    /**
     * Frozen copy of the controller's list. It is non-null only while a data-set notification is
     * deferred, and it is read and swapped under the lock on this.
     */
    private List<AppPresentation> mSnapshot = null;
    /**
     * Set when a deferred notification is scheduled and cleared by the next immediate one, so
     * extra requests that arrive in between are dropped.
     */
    private boolean mIsWaitingForDataSetChangedDispatch;
    private static final int THUMB_LOAD_WAIT_INTERVAL_MS = 200;
    private static final int INVALID_ITEM_ID = -1;

    /**
     * Time of the last immediate notification. Its starting value of 0 makes the first request go
     * through at once.
     */
    private long mLastDataSetChangedTime = 0;
    /**
     * Ids of apps whose decode is scheduled or running, so rebinding a tile does not start a
     * second job for the same app. Access is guarded by the set itself.
     */
    private final Set<Long> mIsDecoding = new HashSet<Long>();

    public AppsAdapter(Context context, AbsListView gridView, ImageCache imageCache) {
        mContext = context;
        mListView = gridView;
        mImageCache = imageCache;
        Display disp = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Example: on a 1280-pixel-wide display in landscape, size value 4 gives 640 and size
        // value 3 gives 1280 * 94 / 100 = 1203. Any other case uses the full width.
        boolean isLandscape = 2 == context.getResources().getConfiguration().orientation;
        if ((4 == getScreenSize()) && isLandscape) {
            mFrameWidth = disp.getWidth() / 2;
        } else if (( 3 == getScreenSize()) && isLandscape) {
            mFrameWidth = disp.getWidth() * 94 / 100;
        } else {
            mFrameWidth = disp.getWidth();
        }

        // Initial tile height, used until the first bitmap is applied to a visible tile and sets a
        // new one.
        mFrameHeight = ((int) context.getResources().getDimension(R.dimen.catalog_game_max_height));
    }

    private int getScreenSize() {
        Configuration conf = mContext.getResources().getConfiguration();
        // Read through reflection; falls back to 1 (SCREENLAYOUT_SIZE_UNDEFINED) if the field can't be read
        int result = 1;
        try {
            Field screenLayoutField = conf.getClass().getDeclaredField("screenLayout");
            if (screenLayoutField != null) {
                result = screenLayoutField.getInt(conf);
            }
        } catch (Exception e) {
        }
        // Keeps only the size bits of screenLayout, so the fallback value 1 also comes out as 1.
        return result & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Scales the shared frame height to the bitmap's aspect ratio, over a width that depends on
     * screen size and orientation. Example: width 640, a 400x300 bitmap and size value 4 give (640
     * / 2) * 300 / 400 = 240. Width 720 in portrait with size value 3 gives 720 * 300 / 400 = 540.
     * bitmapWidth must not be 0, and every tile created afterwards uses the new height.
     */
    private void setFrameHeight(int bitmapWidth, int bitmapHeight) {
        if (4 == getScreenSize()) {
            mFrameHeight = ((mFrameWidth / 2) * bitmapHeight) / bitmapWidth;
        } else if (1 == getScreenSize()) {
            if (2 == mContext.getResources().getConfiguration().orientation) {
                mFrameHeight = ((mFrameWidth * 2) / 3) * bitmapHeight / bitmapWidth;
            } else {
                mFrameHeight = (mFrameWidth * bitmapHeight) / bitmapWidth;
            }
        } else {
            if (2 == mContext.getResources().getConfiguration().orientation) {
                mFrameHeight = ((mFrameWidth / 2) * bitmapHeight) / bitmapWidth;
            } else {
                mFrameHeight = (mFrameWidth * bitmapHeight) / bitmapWidth;
            }
        }
    }

    private int getFrameHeight() {
        return mFrameHeight;
    }

    private int getFrameWidth() {
        return mFrameWidth;
    }

    /**
     * Must be called before the grid queries the adapter, because getCount and getItem fall back
     * to the controller whenever no snapshot is set.
     */
    public void setController(CatalogController controller) {
        mController = controller;
        mController.unregisterObserver(this);
        mController.registerObserver(this);
    }

    @Override
    public int getCount() {
        int result = 0;
        try {
            // Reads under the same lock as the snapshot swap, so the count comes from the same
            // source that getItem reads. Any exception yields 0 rows.
            synchronized (this) {
                if (mSnapshot != null) {
                    result = mSnapshot.size();
                } else {
                    result = mController.count();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e, "getCount threw an exception");
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        Object result = null;
        try {
            result = getPresentationAt(position);
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e, "getItem threw an exception");
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 when the position has no app or the lookup throws. Because hasStableIds is
        // true, each app's getID must stay the same across data-set changes.
        long result = INVALID_ITEM_ID;
        try {
            AppPresentation app = (AppPresentation) getItem(position);
            if (app != null)
                result = app.getID();
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e, "getItemId threw an exception");
        }
        return result;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameCatalogView result = null;

        AppPresentation app = getPresentationAt(position);
        Ln.v("getView called for app: %s", app.getName());
        // Recycled views are cast to GameCatalogView, the only kind createView makes.
        if (null != convertView) {
            result = (GameCatalogView) convertView;
        } else {
            result = createView();
        }

        // The tile is rebound only when it shows a different app. Its old thumbnail is cleared
        // first, so a recycled tile does not show the previous app's image while the new one
        // loads. The cache is consulted, so a cached bitmap is applied at once.
        if (!StringUtils.isNullOrEquals(app, result.getApp())) {
            Ln.v("View mismatch - re-initializing view's app");
            result.setLifecycleListener(this);
            result.setThumbnail(null);
            result.setApp(app);
            updateAppView(position, result, false);
        }

        return result;
    }

    /**
     * Maps an adapter position to the on-screen grid child. For example, first visible position 10
     * and position 12 give child 2. Returns null when the position is off screen.
     */
    public GameCatalogView getPositionView(int position) {
        GameCatalogView result = null;
        if (isPositionVisible(position)) {
            result = (GameCatalogView) mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        }
        return result;
    }

    /**
     * Reads the snapshot while one is set and the controller otherwise. The lock keeps a read from
     * straddling a snapshot swap.
     */
    private AppPresentation getPresentationAt(int position) {
        AppPresentation result = null;
        synchronized (this) {
            if (mSnapshot != null) {
                result = mSnapshot.get(position);
            } else {
                result = mController.getApp(position);
            }
        }
        return result;
    }

    @Override
    public void onChanged(IObservable<EventArgs> sender, EventArgs eventArgs) {
        // TODO: check sender equals config service?
        if (eventArgs instanceof ListChangedEventArgs) {
            ListChangedEventArgs args = (ListChangedEventArgs) eventArgs;
            if (ListChangedEventArgs.Action.Add.equals(args.getAction())) {
                handleAddEvent(args);
            } else if (ListChangedEventArgs.Action.Update.equals(args.getAction())) {
                handleUpdateEvent(args);
            } else if (ListChangedEventArgs.Action.Refresh.equals(args.getAction())) {
                handleRefreshEvent(args);
            } else if (ListChangedEventArgs.Action.Remove.equals(args.getAction())) {
                handleRemoveEvent(args);
            } else if (ListChangedEventArgs.Action.Clear.equals(args.getAction())) {
                handleClearEvent(args);
            }
        }
    }

    public void release() {
        mController.unregisterObserver(this);
        mImageCache.clear();
    }

    @Override
    public void onClick(View v) {
        try {
            mController.appActivated(((GameCatalogView) v).getApp());
        } catch (IOException e) {
            // TODO: handle!
            Ln.e(e, "Cannot activate application");
        }
    }


    private void handleAddEvent(ListChangedEventArgs args) {
        Ln.v("App added - notifying data set changed");
        triggerDataSetModifiedNotification();
    }

    private void handleUpdateEvent(ListChangedEventArgs args) {
        Ln.v("Position %d updated", args.getPosition());
        GameCatalogView view = getPositionView(args.getPosition());
        if (view != null) {
            Ln.v("Position is visible - updateing view");
            // Passes no view and bypasses the cache, so the thumbnail is decoded again and the
            // callback finds the tile by position when the result arrives. Off-screen updates are
            // skipped.
            updateAppView(args.getPosition(), null, true);
        } else {
            Ln.v("Position not visible - nothing to do");
        }
    }

    private void handleRefreshEvent(ListChangedEventArgs args) {
        Ln.v("List refreshed - notifying data set changed");
        triggerDataSetModifiedNotification();
    }

    private void handleRemoveEvent(ListChangedEventArgs args) {
        Ln.v("App removed - notifying data set changed");
        triggerDataSetModifiedNotification();
    }

    private void handleClearEvent(ListChangedEventArgs args) {
        Ln.v("List cleared - notifying data set changed");
        triggerDataSetModifiedNotification();
    }

    /**
     * Sends notifyDataSetChanged at most once per quiet period. A request that comes too soon
     * freezes the list, notifies the grid with that copy, and schedules one retry. When the retry
     * comes in after the period it drops the snapshot and notifies again with live data.
     */
    private void triggerDataSetModifiedNotification() {
        long now = System.currentTimeMillis();
        if (now - mLastDataSetChangedTime < DATA_SET_CHANGED_QUIESCENT_PERIOD_MS) {
            if (mIsWaitingForDataSetChangedDispatch) {
                Ln.v("Already waiting for a dispatch - ignoring data-set-changed notification request");
            } else {
                // Example: last dispatch at 1000 ms and a request at 1200 ms give (500 - 200) *
                // 1.05 = 315 ms, so the retry runs at about 1515 ms, just past the quiet period.
                // Without the 5% margin the retry could land inside the period and defer again.
                long toWait = (int) ((DATA_SET_CHANGED_QUIESCENT_PERIOD_MS - (now - mLastDataSetChangedTime)) * 1.05f);
                mIsWaitingForDataSetChangedDispatch = true;
                Ln.v("Not enough time between notification, waiting %dms before next dispatch", toWait);
                // Requests that arrive during the wait are dropped, but the retry re-reads the
                // controller, so their changes still show up.
                synchronized (this) {
                    mSnapshot = new ArrayList<AppPresentation>(mController.count());
                    for (int i = 0; i < mController.count(); i++) {
                        mSnapshot.add(mController.getApp(i));
                    }
                }
                notifyDataSetChanged();
                new CountDownTimer(toWait, toWait) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    // Posts the retry to the main looper, so the data-set check and
                    // notifyDataSetChanged run on the UI thread.
                    @Override
                    public void onFinish() {
                        // TODO: move to a common background thread handler? this should really not be here.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                triggerDataSetModifiedNotification();
                            }
                        });
                    }
                }.start();
            }
        } else {
            Ln.v("Data set changed - notifying");
            // Immediate path: records the time, ends any wait and drops the snapshot, so reads go
            // back to the controller.
            mLastDataSetChangedTime = now;
            mIsWaitingForDataSetChangedDispatch = false;
            synchronized (this) {
                mSnapshot = null;
            }
            notifyDataSetChanged();
        }
    }

	/**
	 * Binds a thumbnail to the tile at position, either synchronously from the cache or
	 * asynchronously by decoding the controller's image data. gameView is used only on the
	 * synchronous path; the asynchronous path finds the tile again by position, so callers that
	 * bypass the cache may pass null.
	 */
	private void updateAppView(final int position, final GameCatalogView gameView, final boolean noCache) {
        final AppPresentation app = getPresentationAt(position);
        // Tells the callback which path delivered the bitmap. That decides how the view is found,
        // whether the bitmap is stored in the cache and whether the tile fades in.
        final AtomicBoolean isAsync = new AtomicBoolean();
        final Bitmap cachedBitmap = mImageCache.get(CATALOG_IMAGE, app.getPackageName());

        final ImageCache.DecodeCallback callback = new ImageCache.DecodeCallback() {
            @Override
            public void handleResult(Bitmap result) {
                try {
                    // Finds the position again from the app, because the list may have shifted
                    // during an asynchronous decode. It is -1 when the app is gone, and no visible
                    // tile matches -1.
                    int position = getAppPosition(app);
                    if (isAsync.get()) {
                        Ln.v("Asynchronous bitmap fetch and decode finished for position %d, result %s null", position, result == null ? "is" : "not");
                    }
                    if (result != null) {
                        GameCatalogView view = isAsync.get() ? getPositionView(position) : gameView;
                        if (view != null) {
                            Ln.v("Position %d is visible, updating view", position);

                            // A tile that is already showing a thumbnail drops it and releases its
                            // cache entry before the new bitmap is set.
                            if (view.getViewState() == GameCatalogView.GameCatalogState.Showing) {
                                view.setThumbnail(null);
                                mImageCache.release(CATALOG_IMAGE, app.getPackageName());
                            }

                            view.setThumbnail(result); // TODO: get rid of thumbnail logic when image cache goes away

                            int resultWidth = result.getWidth();
                            int resultHeight = result.getHeight();
                            setFrameHeight(resultWidth, resultHeight);
                            // The grid's own layout params are kept: with stable ids it finds this tile again by the item id they hold.
                            view.getLayoutParams().height = getFrameHeight();
                            view.requestLayout();
                            if (isAsync.get()) {
                                // only update cache if we got new data
                                mImageCache.put(CATALOG_IMAGE, app.getPackageName(), result);
                            }
                            // Only freshly decoded bitmaps fade in; cached ones appear at once.
                            view.setFadeIn(isAsync.get());
                            view.setApp(app);
                        } else {
                            Ln.v("Position %d is not visible", position);
                            // When the tile is off screen, a fresh bitmap is still stored for a
                            // later getView and then released at once, since no tile shows it.
                            if (isAsync.get()) {
                                Ln.v("Caching decoded thumbnail");
                                mImageCache.put(CATALOG_IMAGE, app.getPackageName(), result);
                                mImageCache.release(CATALOG_IMAGE, app.getPackageName());
                            }
                        }
                    }
                } finally {
                	// Clears the decoding mark even if updating the view throws, so the app can be
                	// decoded again later.
                	synchronized (mIsDecoding) {
                		mIsDecoding.remove(app.getID());
                	}
                }
            }
        };
        Ln.v("updating view for position: %d", position);
        // noCache forces a decode even when a bitmap is already cached.
        if ((cachedBitmap == null) || noCache) {
        	synchronized (mIsDecoding) {
        		if (mIsDecoding.contains(app.getID())) {
        			Ln.v("Already decoding app %d, won't start another job", app.getID());
        			return;
        		} else {
        			mIsDecoding.add(app.getID());
        		}
        	}
        	
        	Ln.v("Image for app %d not cached or cache bypass - decoding asynchronously", app.getID());
            isAsync.set(true);
            // wait briefly, then decode only if the app is still visible
            new CountDownTimer(THUMB_LOAD_WAIT_INTERVAL_MS, THUMB_LOAD_WAIT_INTERVAL_MS) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The visibility check and the start of the decode run on the main thread. If
                    // the app has scrolled away, its decoding mark is cleared so a later getView
                    // can schedule it again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            if (isPositionVisible(getAppPosition(app))) {
                                mImageCache.decodeAsync(new ControllerImageDataProvider(app), callback);
                            } else {
                            	synchronized (mIsDecoding) {
                            		mIsDecoding.remove(app.getID());
                            	}
                            }
                        }
                    });
                }
            }.start();
        } else {
            Ln.v("Image in cache - updating synchronously");
            isAsync.set(false);
            // The callback runs right here with the caller's view, and nothing is written back to
            // the cache.
            callback.handleResult(cachedBitmap);
        }
    }

    /**
     * Scans the current rows (snapshot or controller) in order using equals. Returns -1 for a null
     * or absent app.
     */
    private int getAppPosition(AppPresentation app) {
        int result = -1;
        if (app != null) {
            for (int i =0; i < getCount(); i++) {
                if (getPresentationAt(i).equals(app)) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * -1 is never visible, because the grid's first visible position is at least 0.
     */
    private boolean isPositionVisible(int position) {
        return position >= mListView.getFirstVisiblePosition() && position <= mListView.getLastVisiblePosition();
    }

    private GameCatalogView createView() {
        Ln.v("Creating a new view...");
        // The tile's size comes from the current frame width and the height set by the last bitmap
        // applied to a visible tile.
        GameCatalogView result = new GameCatalogView(mContext, mController, AppsAdapter.this);
        result.setLayoutParams(new AbsListView.LayoutParams(getFrameWidth(), getFrameHeight()));
        Ln.v("createView: New view %X", result.hashCode());
        return result;
    }

    /**
     * Supplies the app's thumbnail bytes from the controller only when the cache asks for them
     * during a decode.
     */
    private class ControllerImageDataProvider implements ImageCache.ImageDataProvider {
        private final AppPresentation mApp;

        public ControllerImageDataProvider(AppPresentation app) {
            mApp = app;
        }

        @Override
        public byte[] getImageData() throws IOException {
            return mController.getAppThumbnail(mApp);
        }
    }

    @Override
    public void onDetachedFromWindow(final GameCatalogView view) {
        // Posted to the main thread, where the detached tile's thumbnail is cleared and its cache
        // entry released.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Ln.v("View for %s detached, releasing image...", view.getApp().getPackageName());
                view.setThumbnail(null);
                mImageCache.release(CATALOG_IMAGE, view.getApp().getPackageName());
            }
        });
    }
}
