/*
 * Drives a page for a single application: it fills in the name, description and thumbnail, and
 * switches an action button between Play and Install. onCreate resolves its services from the MoDi
 * injector, reads the package name from the creation bundle, loads the app from the local
 * repository and logs a launch analytics event chosen by launch event or action. The thumbnail
 * comes from the image cache, or is decoded from repository bytes and then cached. While resumed,
 * the controller observes package-state changes and refreshes the button on the UI thread. A
 * missing app closes the activity, and a launch from a notification opens the catalog instead.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.IOException;

import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.common.IPackageStateReceiverObservable;
import norrolio.gameconsole.common.PackageStateEventArgs;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.controllers.IGamePageController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.ImageCache;
import norrolio.gameconsole.services.impl.AppManager;
import norrolio.gameconsole.views.IGamePageView;
import norrolio.gameconsole.views.impl.AppsAdapter;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.GamePageViewImpl;

public class GamePageControllerImpl implements IGamePageController,
        IObserver<PackageStateEventArgs> {


    private ActivityControlProvider mActivityControlProvider;
    private IGamePageView mView;
    private Context mContext;
    private Application mApp;
    private String mPackageName;
    private AppManager mManager;
    private String mLaunchAction;
    private String mLauchEvent;
    private ImageCache mImageCache;
    private CatalogController mCatalogController;
    private IPackageStateReceiverObservable mPackageStateReceiver;
    private IAnalyticsManager mAnalyticsManager;

    /**
     * Bundle key prefixed with the class name; setBundlePackageName writes it and onCreate reads
     * it back.
     */
    private static final String PACKAGE_NAME_KEY =
            GamePageControllerImpl.class.getName() + ".PACKAGE_NAME";

    @Inject
    public GamePageControllerImpl(Context context) {
        mContext = context;
    }

    public static void setBundlePackageName(Bundle bundle, String packageName) {
        bundle.putString(PACKAGE_NAME_KEY, packageName);
    }

    private static String getBundlePackageName(Bundle bundle) {
        return bundle.getString(PACKAGE_NAME_KEY);
    }

    @Override
    public void setView(IGamePageView view) {
        mView = view;
    }

    @Override
    public void onCreate(Bundle creationArgs) {

        // Services come from the injector here, not from the constructor, so they exist only after
        // onCreate. setActivityControlProvider uses mCatalogController and therefore must come
        // after this.
        MoDi container = MoDi.getInjector(mContext);
        mManager = container.getInstance(AppManager.class);
        mImageCache = container.getInstance(ImageCache.class);
        mAnalyticsManager = container.getInstance(IAnalyticsManager.class);
        mCatalogController = container.getInstance(CatalogController.class);
        mPackageStateReceiver = container.getInstance(IPackageStateReceiverObservable.class);


        mPackageName = getBundlePackageName(creationArgs);
        // With a null or empty package name nothing is loaded and mApp stays null.
        if (!StringUtils.isNullOrEmpty(mPackageName)) {
            try {
                mLauchEvent = creationArgs.getString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY");
                mLaunchAction = creationArgs.getString("action");
                mApp = mManager.getLocalRepository().getByPackage(mPackageName);

                // Runs even when the app is not found, because refreshAppContentInView then closes
                // the activity, or, while no activity control provider is set, leaves that to the
                // refresh on resume.
                refreshAppContentInView();

                // A launcher start logs Desktop; a mission-page launch event or the show-game-page
                // action logs Missions; any other launch logs nothing.
                if (mApp != null) {
                    if ("launchEvent_gameFromLauncher".equals(mLauchEvent)) {
                        mAnalyticsManager.launched("GamePage", "Desktop", mApp.getPackage());
                    }else if ("launchEvent_gameMissionPage".equals(mLauchEvent) || "norrolio.common.DalrodexSdk.SHOW_GAME_PAGE_ACTION".equals(mLaunchAction)) {
                        mAnalyticsManager.launched("GamePage", "Missions", mApp.getPackage());
                    }
                }
            } catch (IOException ex) {
                Ln.e(ex, "Failed getting app for package %s", mPackageName);
            }
        } else {
            Ln.e("GamePageControllerImpl : Package name is null or empty.");
        }


    }

    private void refreshAppContentInView() {
        if (mApp != null) {
            mView.setGameDescription(mApp.getDescription());
            mView.setGameName(mApp.getName());

            // Sets the bitmap only while mView is non-null, because onDestroy clears it and an
            // async decode can finish later.
            final ImageCache.DecodeCallback callback = new ImageCache.DecodeCallback() {
                @Override
                public void handleResult(Bitmap result) {
                    if (mView != null) {
                        mView.setGameBitmap(result);
                    }
                }
            };

            // A cached catalog image is used directly. Otherwise the thumbnail bytes are read by
            // app ID and passed to decodeAsync; the result is cached under the package and shown,
            // and a null result is only logged.
            Bitmap bmp = mImageCache.get(AppsAdapter.CATALOG_IMAGE, mApp.getPackage());
            if (bmp == null) {
                mImageCache.decodeAsync(new ImageCache.ImageDataProvider() {
                    @Override
                    public byte[] getImageData() throws IOException {
                        return mManager.getLocalRepository().getThumbnail(mApp.getID());
                    }
                }, new ImageCache.DecodeCallback() {
                    @Override
                    public void handleResult(Bitmap result) {
                        if (result != null) {
                            mImageCache.put(AppsAdapter.CATALOG_IMAGE, mApp.getPackage(), result);
                            callback.handleResult(result);
                        } else {
                            Ln.e("Game Page bitmap for game %s is null!", mApp.getPackage());
                        }
                    }
                });
            } else {
                callback.handleResult(bmp);
            }
        } else {
            if (mActivityControlProvider == null) {
                return;
            }
            mActivityControlProvider.closeActivity();

            if ("launchEvent_gameNotification".equals(mLauchEvent)) {
                Ln.e("GamePageControllerImpl - App for package: %s was not found in repository, coming from notification - launching catalog instead.", mPackageName);
                mActivityControlProvider.startLocalActivity(Catalog.class);
            } else {
                Ln.e("GamePageControllerImpl - App for package: %s was not found in repository.",
                        mPackageName);
            }

        }

    }

    private void updateActionButtonState() {
        if (mPackageName != null) {
            try {
                // Reloads the app on every call, so the state reflects the latest package change;
                // a read failure keeps the previous mApp.
                mApp = mManager.getLocalRepository().getByPackage(mPackageName);
            } catch (IOException e) {
                //noop
            }

            if (mView != null && mApp != null) {
                Ln.v("The app %s is %s, updating game page action button state.", mApp.getName(),
                        mApp.getState().toString());
                // Installed maps to Play, and every other state maps to Install.
                mView.setActionButtonState(
                        mApp.getState() == Application.State.Installed ?
                                GamePageViewImpl.ActionButtonState.Play : GamePageViewImpl.ActionButtonState.Install);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the provider and view are dropped; the services and the loaded app remain.
        mActivityControlProvider = null;
        mView = null;
    }

    public void launchApp(Application app) {
        // Acts on mApp as loaded by onCreate or the latest state refresh. Remote apps go through
        // the market launch, and every other state launches directly.
        if (mApp.getState() == Application.State.Remote) {
            mCatalogController.launchMarketAppAndStart(mApp);
        } else {
            mCatalogController.launchApp(mApp);
        }
    }

    @Override
    public void onPause() {
        // Pause and resume pair the view listener with the package-state observer, so state
        // updates arrive only while resumed.
        mView.removeListener(this);
        mPackageStateReceiver.unregisterObserver(this);
    }

    @Override
    public void onResume() {
        mView.addListener(this);
        mPackageStateReceiver.registerObserver(this);
    }

    @Override
    public void onOrientationChanged() {
        // Updates the button state first, then the content. The content refresh can close the
        // activity if the app is no longer in the repository.
        updateActionButtonState();
        refreshAppContentInView();
    }

    @Override
    public void setActivityControlProvider(ActivityControlProvider activityControlProvider) {
        mActivityControlProvider = activityControlProvider;
        mCatalogController.setActivityControlProvider(activityControlProvider);
    }

    @Override
    public void onLogoClicked() {
        showCatalog();
    }

    @Override
    public void onMoreGamesClicked() {
        showCatalog();
    }

    @Override
    public void onActionButtonClicked() {
        launchApp(mApp);
    }

    private void showCatalog() {
        // Logs the more-games event for the current app, then opens the catalog tagged with the
        // more-games launch event.
        mAnalyticsManager.moreGamesMissionPage(mApp);
        Bundle bundle = new Bundle();
        bundle.putString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", "launchEvent_moreGames");
        mActivityControlProvider.startLocalActivity(Catalog.class, bundle);
    }

    @Override
    public void onChanged(IObservable<PackageStateEventArgs> sender, PackageStateEventArgs eventArgs) {
        // Package-state callbacks are posted to the UI thread because updateActionButtonState
        // changes the view.
        mActivityControlProvider.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateActionButtonState();
            }
        });
    }
}
