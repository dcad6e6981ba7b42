package norrolio.gameconsole.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import java.util.ArrayList;

import norrolio.common.utils.L;

public final class SocialServiceFactory {
    public static final String SHOW_GAME_PAGE_ACTION = "norrolio.gameconsole.services.SocialServiceFactory.SHOW_GAME_PAGE_ACTION";
    public static final String BUNDLED_PACKAGE_NAME_KEY = "norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY";
    public static final String BUNDLED_LAUNCH_EVENT_KEY = "norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY";

    public static final String GAME_LAUNCH_SOURCE_EXTRA = "game.launch.source";
    public static final String CATALOG_ACTIVITY_CLASS = "norrolio.gameconsole.views.impl.Catalog";

    public static final String LAUNCH_EVENT_EXIT_GAME = "launchEvent_exitGame";
    public static final String LAUNCH_EVENT_GAME_LAUNCHER = "launchEvent_gameFromLauncher";
    public static final String LAUNCH_EVENT_GAME_NOTIFICATION = "launchEvent_gameNotification";

    public static final String LAUNCH_EVENT_MISSION_PAGE = "launchEvent_gameMissionPage";
    public static final String LAUNCH_EVENT_MORE_GAMES = "launchEvent_moreGames";
    /**
     * Must be declared after DALRODEX_PACKAGE_NAME is initialised; both are compile-time
     * constants, so the forward reference resolves to the same string.
     */
    public static final String SPLICED_GAME_UID = SocialServiceFactory.DALRODEX_PACKAGE_NAME;

    private static final String GAME_PAGE_ACTIVITY_CLASS = "norrolio.gameconsole.activities.GamePageActivity";

    private static final String SERVICE_FULL_QUALIFIED_NAME = "norrolio.gameconsole.services.impl.SocialService";

    /**
     * Shared by every caller: only one connection exists at a time, and it hands the service to the
     * callback of every caller since the bind.
     */
    private static ServiceConnection mServiceConnection;
    private static boolean mIsBound = false;
    private static final ArrayList<IConnectionCallback> sConnectionCallbacks = new ArrayList<IConnectionCallback>();
    // The service while it is connected, for the callers that come after it connected
    private static IGameSocialService sConnectedService;
    public static final String DALRODEX_PACKAGE_NAME = "dalrodex.norrolio.gameconsole.com";

    // Contains the installed packages on the device, cached for a period.
    private static ArrayList<PackageInfo> sInstalledPackagesListCache = new ArrayList<PackageInfo>();
    private static long sLastTimeFetchedInstalledPackages = 0;

    // Update the cache of installed packages every x ms
    private static final long IS_PACKAGE_INSTALLED_CACHE_LIFETIME_MS = 15000;

    public interface IConnectionCallback {
        void onServiceConnected(IGameSocialService service);
        void onServiceDisconnected();
    }

    /**
     * @return true, if we've successfully bound to the service somehow (or were already bound). Register in the
     *         callback for the binding to know when the service is connected.
     */
    public static final boolean getSocialService(Context ctx, final IConnectionCallback connectionCallback) {
        if (!mIsBound) {
            // The connection is kept across failed bind attempts and only cleared on release; it
            // calls the callbacks registered below, so a failed caller's callback is not kept.
            if (mServiceConnection == null) {
                mServiceConnection = new ServiceConnection() {
                    public void onServiceDisconnected(ComponentName className) {
                        for (IConnectionCallback callback : setConnectedService(null)) {
                            callback.onServiceDisconnected();
                        }
                    }

                    public void onServiceConnected(ComponentName name, IBinder service) {
                        IGameSocialServiceAndroid androidSocialService = IGameSocialServiceAndroid.Stub.asInterface(service);
                        IGameSocialService socialService = GameSocialService.adapt(androidSocialService);
                        for (IConnectionCallback callback : setConnectedService(socialService)) {
                            callback.onServiceConnected(socialService);
                        }
                    }
                };
            }

            Intent intent = new Intent();
            intent.setClassName(DALRODEX_PACKAGE_NAME, SERVICE_FULL_QUALIFIED_NAME);
            // A true result only means the bind was started; the service arrives later through
            // onServiceConnected on the callback.
            if (ctx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                mIsBound = true;
            }
        } 

        // Every caller while bound is registered; one that comes once the service is connected
        // gets it at once.
        IGameSocialService connectedService = null;
        synchronized (sConnectionCallbacks) {
            if (mIsBound) {
                sConnectionCallbacks.add(connectionCallback);
                connectedService = sConnectedService;
            }
        }
        if (connectedService != null) {
            connectionCallback.onServiceConnected(connectedService);
        }

        return mIsBound;
    }

    /**
     * Does nothing if not bound, so calling it twice or before getSocialService is harmless.
     */
    public static final void releaseSocialService(Context ctx) {
        if (mIsBound) {
            ctx.unbindService(mServiceConnection);
            // The next getSocialService binds afresh, with only its own callers' callbacks.
            mServiceConnection = null;
            synchronized (sConnectionCallbacks) {
                sConnectionCallbacks.clear();
                sConnectedService = null;
            }
            mIsBound = false;
        }
    }

    /** Keeps the service (null once disconnected) and returns the callbacks to tell of it. */
    private static ArrayList<IConnectionCallback> setConnectedService(IGameSocialService service) {
        synchronized (sConnectionCallbacks) {
            sConnectedService = service;
            return new ArrayList<IConnectionCallback>(sConnectionCallbacks);
        }
    }

    /**
     * @return intent for launching a game page activity with the specified package name and launch event,
     * bundled under BUNDLED_PACKAGE_NAME_KEY and BUNDLED_LAUNCH_EVENT_KEY.
     */
    public static Intent buildGamePageIntent(final String packageName, String launchEvent) {
        Intent result = new Intent(SHOW_GAME_PAGE_ACTION);

        result.setClassName(SocialServiceFactory.DALRODEX_PACKAGE_NAME, GAME_PAGE_ACTIVITY_CLASS);
        result.putExtra(BUNDLED_PACKAGE_NAME_KEY, packageName);
        result.putExtra(BUNDLED_LAUNCH_EVENT_KEY, launchEvent);

        return result;
    }

    /**
     *
     * @return intent for launching the catalog activity with the specified package name and launch event
     */
    public static Intent buildCatalogIntent(final String appPackageName, final String launchEvent) {
        Intent result = new Intent(Intent.ACTION_MAIN);
        result.setClassName(SocialServiceFactory.DALRODEX_PACKAGE_NAME, CATALOG_ACTIVITY_CLASS);
        result.putExtra(BUNDLED_PACKAGE_NAME_KEY, appPackageName);
        result.putExtra(BUNDLED_LAUNCH_EVENT_KEY, launchEvent);
        return result;
    }

    /**
     *
     * @param fullPackageName
     * @return A short package name will be in the last section of the "." delimited package name
     * e.g. if the package name is "com.supergame.kickingbabies" - the short name will be "kickingbabies"
     */
    public static String getShortenedPackageName(String fullPackageName) {
        if (null == fullPackageName) {
            return "";
        }
        // With no dots the whole name is returned; "a.b.c" gives "c". A trailing dot is dropped by
        // split, so "a.b." gives "b".
        final String packageSections[] = fullPackageName.split("\\.");

        // If the name is empty, split returns one empty section and "" is returned. A name made
        // only of dots splits to zero sections, so this index throws.
        return packageSections[packageSections.length-1];
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        if (packageName == null || context == null) {
            L.es("isPackageInstalled() got packageName or null context: context= %s packageName= %s", context, packageName);
            return false;
        }

        // The package is "installed" if it's the package in which we run...
        if (packageName.equals(context.getPackageName())) {
            return true;
        }

        // The cache list is the lock for both the list and its timestamp, so a refresh and a
        // lookup never overlap.
        synchronized(sInstalledPackagesListCache) {
            // Only refresh the cache of installed packages every X ms
            if (sInstalledPackagesListCache.size() == 0 ||
                    (System.currentTimeMillis() - sLastTimeFetchedInstalledPackages) >= IS_PACKAGE_INSTALLED_CACHE_LIFETIME_MS) {
                // Stamped before the fetch, so a null PackageManager still waits the full 15 s
                // before the next try, leaving the old list in place.
                sLastTimeFetchedInstalledPackages = System.currentTimeMillis();
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    sInstalledPackagesListCache.clear();
                    sInstalledPackagesListCache.addAll(packageManager.getInstalledPackages(0));
                }
            }

            for (PackageInfo packageInfo : sInstalledPackagesListCache) {
                if (packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Wi-Fi wins over mobile; a connected mobile network counts only while not roaming, and with
     * no ConnectivityManager the result is false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnected()) {
                return true;
            }
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()) {
                return !mobile.isRoaming();
            }
        }
        return false;
    }

    /**
     * Checks only the permissions the package requests in its manifest, not whether they were
     * granted. An unknown package gives false.
     */
    public static boolean hasPermission(Context context, String packageName, String permission) {
        boolean hasPermission = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            final int PERMISSIONS_FLAG = PackageManager.GET_PERMISSIONS;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PERMISSIONS_FLAG);
            String[] permissions = packageInfo.requestedPermissions;

            if (permissions == null) {
                return false;
            }

            for (String permInfo : permissions) {
                if (permInfo.equals(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return hasPermission;
    }
}
