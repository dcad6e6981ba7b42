/*
 * Drives the game catalog screen. It keeps a filtered, sorted list of Application records from the
 * local repository, pairs each record with an AppPresentation, and tells observers about the list
 * through ListChangedEventArgs events. A filter change stores a new filter digest and clears the
 * list. After a 150 ms quiet period, an AsyncTask reloads every app and adds back the ones that
 * match. Repository changes are posted to the main looper and applied one at a time. Tapping a
 * game picks an action from its state: show the game page, launch it, or open the install form.
 * Lifecycle and sync callbacks register or unregister listeners, decide which sync categories are
 * allowed, and reload the list when the refresh sync ends.
 */
package norrolio.gameconsole.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.mvc.BaseController;
import norrolio.common.mvc.INavigationManager;
import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncListener;
import norrolio.common.services.sync.SyncService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.CollectionUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.activities.GameDialogActivity;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.common.IProcessListener;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.common.PackageStateEventArgs;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.repositories.IReadableAppRepository;
import norrolio.gameconsole.services.AppManagerProgressEventArgs;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.services.IWelcomeNotificationManager;
import norrolio.gameconsole.views.ICatalogView;
import norrolio.gameconsole.views.IMissionWallDrawerView;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.GameCatalogView;

import dalrodex.norrolio.gameconsole.com.R;

/**
 * Listens to three sources: app-manager download progress, repository list changes, and sync
 * service events. Repository events are posted to the main looper before they touch mSortedApps or
 * mAppPresentations, and neither collection has a lock.
 */
public class CatalogController extends BaseController implements IProcessListener<AppManagerProgressEventArgs>, IObserver<ListChangedEventArgs>, SyncListener
{
    /**
     * Debounce window for initApps. Each call cancels the pending timer and starts a new one, so
     * three filter switches within 150 ms end in a single load.
     */
    private static final int INIT_QUIESCENT_TIME_MS = 150;

    public static final int DOWNLOADED_SUCCESSFULLY = 1;
    /**
     * Marks mCurrentFilterMode as "nothing loaded". mRequestedFilterMode starts at this value
     * while mCurrentFilterMode starts at 0, so the first initAppsWithPostAction call from init
     * sees them differ and loads.
     */
    private static final int NO_FILTER_DIGEST = -1;

    private ICatalogView mView;
    private IAppManager mAppMgr;
    private IAnalyticsManager mAnalyticsMgr;
    private IConnectivityMonitor mConnectivityMonitor;
    private IMissionWallDrawerView mMissionWallDrawerView;
    /**
     * Set by onEnd when a download reaches progress 100. onInstallUpdate reads its APK path, so it
     * must not be called before that.
     */
    private Application mUpdate;

    private Context mContext;
    private IWelcomeNotificationManager mWelcomeNotificationManager;
    private SyncService mSyncService;

    private Executor mExecutor;
    /**
     * Makes init run its welcome check, first load and cleanup only once per controller instance.
     */
    private boolean doOnce = false;
    /**
     * The pending debounce timer from the last initApps call. It is kept so a newer call can
     * cancel it.
     */
    private CountDownTimer mRefreshTimer;
    /**
     * The game the user last tapped or sent to the market. onRegistrationSuccess and
     * onDownloadResult continue the flow with this record.
     */
    private Application mLastGameClicked = null;

    /**
     * Reads mFilterMode at comparison time. Offline mode sorts by the global sort order, promoted
     * mode by the order within mPromotedCategory, and category mode by the order within
     * mFilterCategory. For example, sort orders 3 and 1 give 2, so the app with order 1 comes
     * first.
     */
    private Comparator<Application> mSortOrderComparator = new Comparator<Application>() {
        @Override
        public int compare(Application lhs, Application rhs) {
            int order = 0;
            switch (mFilterMode) {
                case OFFLINE_GAMES:
                    order = (lhs.getSortOrder() - rhs.getSortOrder());
                    break;
                case PROMOTED_GAMES:
                    order = (lhs.getSortOrder(mPromotedCategory) - rhs.getSortOrder(mPromotedCategory));
                    break;
                case ONLINE_GAMES_BY_CATEGORY:
                    order = (lhs.getSortOrder(mFilterCategory) - rhs.getSortOrder(mFilterCategory));
                    break;
            }
            return order;
        }
    };

    /**
     * The single local repository taken from the app manager in the constructor. It is used for
     * loads, lookups by ID or package, thumbnails, categories, and observer registration.
     */
    private IReadableAppRepository mAppRespository;

    /**
     * Set by showGamePage just before the page activity starts, and cleared in onResume.
     * syncOnPause reads it to tell a game-page transition from other pauses.
     */
    private boolean mAboutToShowGamePage;
    private String mLastVisitedGame;
    private ActivityControlProvider mActivityControlProvider;

    /**
     * Created lazily by getPackageStateChangedObserver and reused after that.
     */
    private IObserver<PackageStateEventArgs> mPackageStateChangedObserver;
    /**
     * Main-looper handler. Repository events and load starts go through it, so AsyncTasks are
     * created and list edits happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps each listed Application to the presentation that getApp returns. It is filled and
     * cleared together with mSortedApps.
     */
    private Map<Application, AppPresentation> mAppPresentations = new HashMap<Application, AppPresentation>();
    /**
     * Digest of the filter the screen wants. initApps sets it before the debounced load starts.
     */
    private final AtomicInteger mRequestedFilterMode = new AtomicInteger(NO_FILTER_DIGEST);
    /**
     * Digest of the filter the shown list was built with. initApps resets it to NO_FILTER_DIGEST,
     * and the load skips its work whenever it equals mRequestedFilterMode.
     */
    private final AtomicInteger mCurrentFilterMode = new AtomicInteger(0);
    /**
     * The visible list in comparator order. Positions passed to count, getApp and appActivated
     * index into it.
     */
    private List<Application> mSortedApps = new ArrayList<Application>();
    /**
     * Set to true during a bulk load so each added app does not send its own Refresh. A single
     * Refresh is sent after the loop instead.
     */
    private boolean mSuppressObservableEvents = false;
    /**
     * Lets handleRepositorySetEvent turn on the swipe hint for only the first qualifying app.
     */
    private Boolean mShownSwipeHint = false;
    private int mPurchasePlanID = 0;
    private boolean mLoadedPurchasePlans = false;
    /**
     * Set by the package-state observer when a newly added package matches a repository app.
     * onResume uses it to refresh the mission wall and then clears it.
     */
    private boolean mNewAppInstalled = false;

    /**
     * Each mode selects a different test in applyFilter and a different sort key in
     * mSortOrderComparator.
     */
    public enum CatalogFilterMode {
        OFFLINE_GAMES,
        PROMOTED_GAMES,
        ONLINE_GAMES_BY_CATEGORY
    }

    private static final String REDIRECT_DIALOG_SHOW_COUNT_KEY = "MARKET_REDIRECT_DIALOG_COUNT";
    private static final String SHARED_PREF_NAME = "norrolio.gameconsole.controllers.CatalogController.PREFS";

    /**
     * The starting filter mode. mPreviousFilterMode starts as null, so the first call to any
     * setFilterMode method never takes the "unchanged" shortcut.
     */
    private final CatalogFilterMode DEFAULT_CATALOG_VIEW = CatalogFilterMode.PROMOTED_GAMES;
    private CatalogFilterMode mPreviousFilterMode = null;
    private CatalogFilterMode mFilterMode = DEFAULT_CATALOG_VIEW;
    private String mFilterCategory = null;
    /**
     * Cached category list, overwritten by the setFilterMode methods and by getCategories.
     * isCategoryBasedListAvailable reads only this cache.
     */
    private List<String> mCategories = null;
    /**
     * Set through configure. It is part of the filter digest and the sort key in promoted mode.
     */
    private String mPromotedCategory = null;

    private boolean mShowingPurchaseDialog = false;

    /**
     * The SyncService comes from the injector bound to the context rather than from a parameter.
     * The repository is fetched once and kept for the controller's lifetime.
     */
    @Inject
    public CatalogController(IAppManager appManager, INavigationManager navMgr, IAnalyticsManager analyticsMgr, IConnectivityMonitor connectivityMonitor, Executor executer, IWelcomeNotificationManager welcomeNotificationManager, IResourceHelper resourceHelper, Context context) throws IOException {
        super(navMgr);
        mSyncService = MoDi.getInjector(context).getInstance(SyncService.class);
        mAppMgr = appManager;
        mAnalyticsMgr = analyticsMgr;
        mConnectivityMonitor = connectivityMonitor;
        mContext = context;
        mWelcomeNotificationManager = welcomeNotificationManager;
        mExecutor = executer;
        mAppRespository = mAppMgr.getLocalRepository();
    }

    /**
     * Changing the promoted category changes the filter digest. The new value therefore takes
     * effect on the next initApps or load.
     */
    public void configure(String catalogCategory) {
        mPromotedCategory = catalogCategory;
    }

    public void setView(ICatalogView view) {
        mView = view;
    }

    /**
     * Posts to the main looper so the AsyncTask is created there. The background step reads every
     * app only while the current and requested digests differ; otherwise it returns null and
     * nothing happens. postAction runs only after a load actually fills the list.
     */
    private void initAppsWithPostAction(final Runnable postAction) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                new AsyncTask<Void, Void, List<Application>>() {
                    @Override
                    protected List<Application> doInBackground(Void... params) {
                        List<Application> allApps = null;
                        // If the list was already built for the requested filter, the repository
                        // read is skipped and null is returned.
                        if (mCurrentFilterMode.get() != mRequestedFilterMode.get()) {
                            try {
                                allApps = mAppRespository.getAll();
                            } catch (IOException e) {
                                Ln.e("Problem initializing catalog: %s", e);
                                e.printStackTrace();
                            }
                        }
                        return allApps;
                    }

                    @Override
                    protected void onPostExecute(List<Application> mAllApps) {
                        // The digests are checked again because this runs later on the main
                        // thread, and a null list from a failed or skipped read must leave the
                        // current list alone.
                        if (mCurrentFilterMode.get() != mRequestedFilterMode.get() && mAllApps != null) {
                            Ln.v("Got list of updated applications, filtering");
                            // Records the digest of the filter fields as they are now, which are
                            // the fields used by the adds below.
                            mCurrentFilterMode.set(digestViewFilter(mFilterMode, mPromotedCategory, mFilterCategory));
                            List<Application> mFilteredApps = CollectionUtils.where(mAllApps, new CollectionUtils.Predicate<Application>() {
                                @Override
                                public boolean accpet(Application app) {
                                    return applyFilter(app);
                                }
                            });
                            // handleRepositoryAddEvent applies the filter again and re-sorts after
                            // each add. Suppression only holds back its per-item Refresh events,
                            // and one Refresh carrying the full list is sent after the loop.
                            mSuppressObservableEvents = true;
                            for (Application app : mFilteredApps) {
                                handleRepositoryAddEvent(new ListChangedEventArgs(ListChangedEventArgs.Action.Add, 0, app));
                            }
                            mSuppressObservableEvents = false;
                            notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Refresh, 0, mSortedApps));

                            // init relies on this hook to start cleanup once the first list is in
                            // place.
                            if (postAction != null) {
                                postAction.run();
                            }
                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Restarts the debounce timer, stores the requested digest, and resets the current digest to
     * NO_FILTER_DIGEST. The two digests then differ, so the timer's load runs. The list is cleared
     * at once, and a Clear event is sent, so the view empties before the reload arrives.
     */
    private void initApps() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
        }
        mRefreshTimer = new CountDownTimer(INIT_QUIESCENT_TIME_MS, INIT_QUIESCENT_TIME_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                initAppsWithPostAction(null);
            }
        }.start();

        mRequestedFilterMode.set(digestViewFilter(mFilterMode, mPromotedCategory, mFilterCategory));
        mCurrentFilterMode.set(NO_FILTER_DIGEST);
        handleRepositoryClearEvent(new ListChangedEventArgs(ListChangedEventArgs.Action.Clear, 0, (Object[])null));
    }

    // CatalogView related methods
    public String getLastUsedFilterCategory() {
        return mFilterCategory;
    }

    /**
     * Returns false only when there are no categories that hold games and there is no connection;
     * the mode then stays as it was. A repeat call in promoted mode returns true and does not
     * reload.
     */
    public boolean setFilterModePromotedGames() {

        boolean result;

        // If the user didn't change the filter mode, just return
        if (mPreviousFilterMode == CatalogFilterMode.PROMOTED_GAMES) {
            result = true;
        }
        else {
            // Before changing the filter mode, get the categories in order to know if to
            // show the Promoted Games category (in case of offline mode)
            mCategories = CollectionUtils.where(mAppRespository.getCategories(),
                    new CollectionUtils.Predicate<String>() {
                @Override
                public boolean accpet(String category) {
                    return mAppRespository.getByCategory(category).size() > 0;
                }
            });

            Ln.v("setFilterModePromotedGames: Categories: %s", (mCategories != null ? mCategories.toString() : "NULL"));

            // If we are not connected to the internet and there are no offline games
            if(!isCategoryBasedListAvailable() && !mConnectivityMonitor.isConnected()) {
                mView.showOfflineModeMessage();
                result = false;
            }
            else {
                mAnalyticsMgr.ChangedFilterMode(CatalogFilterMode.PROMOTED_GAMES, null);

                // If the previous mode was by category, there was a category toolbar,
                // so hide it.
                if (mFilterMode == CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY) {
                    mView.hideCategoryToolbar();
                }
                mFilterMode = CatalogFilterMode.PROMOTED_GAMES;
                mPreviousFilterMode = mFilterMode;

                initApps();
                result = true;
            }
        }

        return result;
    }

    /**
     * Depends on mCategories from the last filter switch or getCategories call. It is false before
     * any of these has run.
     */
    public boolean isCategoryBasedListAvailable()
    {
        return ((mCategories != null) && (mCategories.size() != 0));
    }

    /**
     * Only changes the category. mFilterMode is left as it is, but the category is part of the
     * digest, so initApps reloads in any mode. applyFilter and the comparator read mFilterCategory
     * only in category mode.
     */
    public void onFilterCategorySelected(String category) {
        mFilterCategory = category;
        mAnalyticsMgr.ChangedFilterMode(CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY, category);
        initApps();
    }

    /**
     * Unlike the promoted switch, this uses the raw category list without checking game counts. It
     * returns true if already in this mode or after switching. It returns false when offline with
     * no categories, or when the category list is empty.
     */
    public boolean setFilterModeOnlineGamesByCategory(String category)
    {
        boolean result = false;

        // If the user didn't change the filter mode, just return
        if (mPreviousFilterMode == CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY) {
            result = true;
        }
        else {
            mCategories = mAppRespository.getCategories();

            // If there is no internet connection and there are no offline games
            if (!isCategoryBasedListAvailable() && !mConnectivityMonitor.isConnected()) {
                mView.showOfflineModeMessage();
            }
            else {
                // Only switch if there are categories to show
                if (mCategories != null && mCategories.size() != 0) {

                    mAnalyticsMgr.ChangedFilterMode(CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY, category);

                    mFilterMode = CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY;
                    mPreviousFilterMode = mFilterMode;
                    mFilterCategory = category;

                    // The toolbar leaves out the promoted category, and the first remaining
                    // category becomes the selection. For example, [Promo, Puzzle, Racing] with
                    // promoted Promo gives a toolbar of [Puzzle, Racing] and selects Puzzle. The
                    // category argument is kept only when nothing remains.
                    ArrayList<String> categoriesCopy = new ArrayList<String>(mCategories);
                    categoriesCopy.remove(mPromotedCategory);
                    mView.setCategories(categoriesCopy);
                    mFilterCategory = categoriesCopy.isEmpty() ? category : categoriesCopy.get(0);

                    mView.showCategoryToolbar();

                    initApps();
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * There is no connectivity check and no result here. Offline mode lists every app whose state
     * is not Remote.
     */
    public void setFilterModeOfflineGames() {
        // If the user didn't change the filter mode, just return
        if (!(mPreviousFilterMode == CatalogFilterMode.OFFLINE_GAMES)) {

            mAnalyticsMgr.ChangedFilterMode(CatalogFilterMode.OFFLINE_GAMES, null);

            // If the previous mode was by category, there was a category toolbar,
            // so hide it.
            if (mFilterMode == CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY) {
                mView.hideCategoryToolbar();
            }

            mFilterMode = CatalogFilterMode.OFFLINE_GAMES;
            mPreviousFilterMode = mFilterMode;

            initApps();
        }
    }

    // Game list related methods
    public int count() {
        return mSortedApps.size();
    }

    /**
     * Positions outside mSortedApps are ignored. The presentation is resolved to the repository
     * record by its ID, and that record, not the list entry, is activated.
     */
    public void appActivated(int position) throws IOException
    {
        if (position >= 0 && position < mSortedApps.size()) {
            AppPresentation app = getApp(position);
            appActivated(getRealApplication(app));
            Ln.d("AppActivated: app activated with id %d, name %s (%s) and state %s", app.getID(), app.getName(), app.getPackageName(), app.getState().toString());
        }
    }

    public void appActivated(AppPresentation app) throws IOException
    {
        appActivated(getRealApplication(app));
    }

    /**
     * Dispatches on the stored state after recording the tap and setting the last-used date.
     * isInstalled is asked once, before the switch. A Remote app that is not a market app gets no
     * action here.
     */
    public void appActivated(Application app) throws IOException
    {
        mLastGameClicked = app;
        Ln.d("AppActivated: mLastGameClicked activated with id %d, name %s (%s) and state %s", mLastGameClicked.getID(), mLastGameClicked.getName(), mLastGameClicked.getPackage(), mLastGameClicked.getState().toString());

        mAnalyticsMgr.gameCardClicked(app);

        mLastGameClicked.setLastUsed(new Date());

        boolean isInstalled = mAppMgr.isInstalled(mLastGameClicked);

        switch (mLastGameClicked.getState()) {
            case Remote:
                if (app.isMarketApp()) {
                    showGamePage(app);
                }
                break;
            case Downloaded:
                Ln.d("AppActivated: Game is downloaded: activated with id %d, name %s - isInstalled: %b", mLastGameClicked.getID(), mLastGameClicked.getName(), isInstalled);
                
            	// A downloaded market app opens its game page only if the package is really
            	// installed; otherwise nothing happens.
            	if (app.isMarketApp()) {
                	if (isInstalled) {                		
                		showGamePage(app);
                	}
                }
                else {
                	// A downloaded non-market app is launched if installed. Otherwise the APK
                	// install form opens with request code 101.
                	if (isInstalled) {
                        // Set to Installed and launch
                        mLastGameClicked = mAppMgr.updateAppState(mLastGameClicked);
                        launchApp(mLastGameClicked);
                	}
                	else {
                        mAnalyticsMgr.GameInstallStart(mLastGameClicked);
                        mView.setStatusText(R.string.CC_Installing);
                        try {                        	
                            if (mLastGameClicked != null) {
                                getNavigation().displayInstallationForm(mView, mLastGameClicked.getAPKPath(), 101);
                            }
                        }
                        catch (Exception e) {
                            Ln.e("Application activation failed - " + e.toString());
                        }
                	}
                }
                break;
            // A market app again opens its page only when installed. For other apps, a real
            // install means the state is refreshed and the app launched. A stale "Installed"
            // record is turned back into Remote using the repository copy's APK path and ID, and
            // nothing is shown.
            case Installed:
                if (app.isMarketApp()) {
                    if (isInstalled) {
                        showGamePage(app);
                    }
                } else {
                    if (isInstalled) {
                        // Set to Installed and launch
                        mLastGameClicked = mAppMgr.updateAppState(mLastGameClicked);
                        launchApp(mLastGameClicked);
                    } else {
                        // Marked as installed, but no longer installed - update its state
                        mLastGameClicked = mAppMgr.updateAppState(mLastGameClicked);

                        // After updating state, get the Application with the remote
                        // information that has an APKPath.

                        Application remoteAppCopy = mAppRespository.getByPackage(mLastGameClicked.getPackage());
                        if (remoteAppCopy != null) {
                            mLastGameClicked.setState(Application.State.Remote);
                            mLastGameClicked.setAPKPath(remoteAppCopy.getAPKPath());
                            mLastGameClicked.setID(remoteAppCopy.getID());
                        }
                    }
                }
                break;
            default:
                Ln.e("application with unfamiliar state encountered");
                break;
        }

    }

    /**
     * Does nothing if no activity provider is set. The flag is raised before the activity starts
     * so that syncOnPause, which runs as this screen pauses, sees that a game page is opening.
     */
    private void showGamePage(Application app) {
        if (mActivityControlProvider != null) {
            mAboutToShowGamePage = true;
            Bundle bundle = new Bundle();
            bundle.putString("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY", app.getPackage());
            mActivityControlProvider.startLocalActivity(GamePageActivity.class, bundle);
        }
    }

    /**
     * Failures inside the app manager's launch are logged and not passed to the caller.
     */
    public void launchApp(Application app) {
        mAnalyticsMgr.GameLaunched(app);
        if (app != null)
        {
            // Launch app
            try {
                Ln.d("Launching app %s with id %d", app.getName(), app.getID());
                mAppMgr.launchApp(app);
            }
            catch (Exception e) {
                Ln.e("Application launch failed - " + e.toString());
            }

        }
    }

    /**
     * First marks every presentation Available and sends Update events. Then it resumes the last
     * tapped game. A real install always means launch, whatever the stored state. Otherwise Remote
     * market apps go to the market, Installed ones are launched, and Downloaded ones open the
     * install form. If the state refresh throws, the launch still uses the old record.
     */
    public void onRegistrationSuccess()
    {
        // Refresh UI
        resetAppsAvailabilityState();
        if (mLastGameClicked != null) {
            if (mAppMgr.isInstalled(mLastGameClicked)) {
                // The game is installed, so update its state and launch it.
                try {
                    mLastGameClicked = mAppMgr.updateAppState(mLastGameClicked);
                } catch (IOException e) {
                    Ln.e("Could not update application state after registration accepted");
                }
                launchApp(mLastGameClicked);
            }
            else if (mLastGameClicked.getState() == Application.State.Remote) {
                if (mLastGameClicked.isMarketApp()) {
                    launchMarketAppAndStart(mLastGameClicked);
                }

            }
            else if (mLastGameClicked.getState() == Application.State.Installed) {
                launchApp(mLastGameClicked);
            }
            else if (mLastGameClicked.getState() == Application.State.Downloaded) {
                // Open APK for user to install
                mAnalyticsMgr.GameInstallStart(mLastGameClicked);
                mView.setStatusText(R.string.CC_Installing);
                try {
                    if (mLastGameClicked != null) {
                        getNavigation().displayInstallationForm(mView, mLastGameClicked.getAPKPath(), 101);
                    }
                } catch (Exception e) {
                    Ln.e("Application activation failed - " + e.toString());
                }

            }

        }

    }

    /**
     * Result 901 takes the success path: show the success text, re-read the app by package, and
     * open the install form with request code 101. Any exception there shows the failure text.
     * Other codes refresh the grid, with 902 showing the cancelled text and all others the failure
     * text.
     */
    public void onDownloadResult(int resultCode)
    {
        Ln.v("onDownloadResult called");
        if (resultCode == 901) {
            if (mLastGameClicked != null) {
                try {
                    mView.setStatusText(mContext.getString(R.string.game_download_success));
                    String packageName = mLastGameClicked.getPackage();

                    // Re-read the application so that its APK path is available,
                    // then open the install form
                    mLastGameClicked = mAppRespository.getByPackage(packageName);

                    if (mLastGameClicked != null) {
                        mAnalyticsMgr.GameInstallStart(mLastGameClicked);
                        getNavigation().displayInstallationForm(mView, mLastGameClicked.getAPKPath(), 101);
                    } else {
                        Ln.e("Could not find app for package name: %s", packageName);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    mView.setStatusText(mContext.getString(R.string.game_download_failed_short));
                }
            }
        }
        else {
            if (resultCode == 902) {
                mView.setStatusText(mContext.getString(R.string.game_download_canceled));
            }
            else {
                mView.setStatusText(mContext.getString(R.string.game_download_failed_short));
            }
            mView.refreshGrid();
        }
    }

    /**
     * Has three steps. The welcome notification check runs on the executor. The first load runs
     * with a follow-up that cleans up in the background and then refreshes the mission wall.
     * Finally onRefresh(true) is called, which starts no sync when given true.
     */
    public void init(final Catalog catalog)
    {
        if (!doOnce) {
            doOnce = true;
            
            // Check for welcome messages in the background
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mWelcomeNotificationManager.checkForNewNotification();
                    if (mWelcomeNotificationManager.isNewNotificationAvailable()) {
                        String text = mWelcomeNotificationManager.getMessage();
                        if (StringUtils.isNotEmpty(text)) {
                            catalog.showMessage(catalog, mContext.getString(R.string.welcome_caption), text, false);
                        }
                        // deprecateMessage is called whenever a new notification was reported,
                        // whether or not any text was shown.
                        mWelcomeNotificationManager.deprecateMessage();
                    }
                }
            });
    
            // This follow-up runs only if the first load found the digests different and got a
            // list back.
            initAppsWithPostAction(new Runnable() {
                @Override
                public void run() {
                    // Once the apps are loaded, clean up in the background
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    mAppMgr.cleanup();
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void nothing) {
                                    // Refresh mission wall after data is populated
                                    catalog.refreshMissionWall();
                                }
                            }.execute();
                        }
                    });
                }
            });

            onRefresh(true);
        }
    }
    /**
     * Looks the record up by the presentation's ID. Callers get the repository state, not the
     * presentation snapshot.
     */
    private Application getRealApplication(AppPresentation app) throws IOException {
        return mAppRespository.get(app.getID());
    }
    /**
     * Stores the app so that later callbacks such as onRegistrationSuccess act on it. The
     * download-start event is logged before the market page opens.
     */
    public void launchMarketAppAndStart(Application app) {
        mLastGameClicked = app;
        mAnalyticsMgr.GameDownloadStart(mLastGameClicked);
        getNavigation().displayPackageInMarket(mLastGameClicked.getPackage());
    }

    // IObserver related methods. Notified when the repository changes
    @Override
    public void onChanged(IObservable<ListChangedEventArgs> sender, final ListChangedEventArgs eventArgs)
    {
        // Observers may be called from any thread. Posting to the main-looper handler keeps list
        // edits on one thread, in the order the events arrived.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleChangeEvent(eventArgs);
            }
        });
    }

    /**
     * Only Add, Update, Remove and Clear are dispatched; any other action is dropped.
     */
    private void handleChangeEvent(ListChangedEventArgs event) {
        if (ListChangedEventArgs.Action.Add.equals(event.getAction())) {
            handleRepositoryAddEvent(event);
        }
        else if (ListChangedEventArgs.Action.Update.equals(event.getAction())) {
            handleRepositorySetEvent(event);
        }
        else if (ListChangedEventArgs.Action.Remove.equals(event.getAction())) {
            handleRepositoryRemoveEvent(event);
        }
        else if (ListChangedEventArgs.Action.Clear.equals(event.getAction())) {
            handleRepositoryClearEvent(event);
        }
    }

    /**
     * Apps that fail the current filter are ignored. Each accepted add re-sorts the whole list
     * before notifying.
     */
    private void handleRepositoryAddEvent(ListChangedEventArgs event) {
        Application app = (Application) event.getFirstAffected();

        if (applyFilter(app)) {
            AppPresentation appPresentation = getAppPresentation(app);
            mAppPresentations.put(app, appPresentation);
            mSortedApps.add(app);
            Collections.sort(mSortedApps, mSortOrderComparator);
            if (!mSuppressObservableEvents) {
                notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Refresh, 0, mSortedApps));
            }
        }
    }

    /**
     * Builds a fresh presentation and replaces the list entry with the same ID. Removing by ID
     * rather than by equality also drops an older instance of the same app.
     */
    private void handleRepositorySetEvent(ListChangedEventArgs event) {
        final Application updatedApp = (Application) event.getFirstAffected();

        if (applyFilter(updatedApp)) {
            AppPresentation newPresentation = getAppPresentation(updatedApp);

            // Keep the swipe hint state of the previous presentation, if any.
            AppPresentation prevPresentation = mAppPresentations.get(updatedApp);
            if (prevPresentation != null) {
                // Carries the hint flag over so an update does not drop a pending swipe hint.
                newPresentation.setShowSwipeOnInit(prevPresentation.getShowSwipeOnInit());
            }
            mAppPresentations.put(updatedApp, newPresentation);

            // retainAll keeps only the elements in mSortedApps that ARE members of the
            // first list, so we need to pass this method the ones to retain, rather than
            // the ones to be removed.
            mSortedApps.retainAll(CollectionUtils.where(mSortedApps, new CollectionUtils.Predicate<Application>() {
                @Override
                public boolean accpet(Application app) {
                    return (app.getID() != updatedApp.getID());
                }
            }));
            mSortedApps.add(updatedApp);
            Collections.sort(mSortedApps, mSortOrderComparator);
            if (!mSuppressObservableEvents) {
                notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Refresh, 0, mSortedApps));
            }

            // Only the first updated app with global sort order 0 gets the hint. The flag is set
            // on the presentation already stored in the map, so getApp returns it with the hint.
            if (!mShownSwipeHint && updatedApp.getSortOrder() == 0) {
                Ln.v("UIUpdater: Set: Showing Swipe hint for %s", newPresentation.getName());
                mShownSwipeHint = true;
                newPresentation.setShowSwipeOnInit(true);
            }
        }
    }

    private void handleRepositoryRemoveEvent(ListChangedEventArgs event) {

    }

    private void handleRepositoryClearEvent(ListChangedEventArgs event) {
        // The presentations are copied before clearing so the Clear event can carry both the
        // removed items and their count; three listed apps give a count of 3.
        Collection<AppPresentation> removed = new ArrayList<AppPresentation>(mAppPresentations.values());
        mAppPresentations.clear();
        mSortedApps.clear();
        if (!mSuppressObservableEvents) {
            notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Clear, 0, removed.size(), removed));
        }
    }

    /**
     * Offline mode accepts any state except Remote. The other two modes accept an app whose
     * category map has the promoted or the selected category as a key.
     */
    protected boolean applyFilter(Application app) {
        boolean matches = false;

        switch (mFilterMode) {
            case OFFLINE_GAMES:
                matches = (app.getState() != Application.State.Remote);
                break;
            case PROMOTED_GAMES:
                matches = app.getCategories().containsKey(mPromotedCategory);
                break;
            case ONLINE_GAMES_BY_CATEGORY:
                matches = app.getCategories().containsKey(mFilterCategory);
                break;
        }

        return matches;
    }

    /**
     * Formats the mode name, promoted category and filter category with the pattern %s#%s#%s and
     * returns the hash of the result. The same three values always give the same digest, and
     * changing only the category gives a different string to hash.
     */
    protected static final int digestViewFilter(CatalogFilterMode filterMode, String promotedCategory, String filterCategory) {
        return AndroidUtils.usFormat("%s#%s#%s", filterMode.toString(), promotedCategory, filterCategory).hashCode();
    }

    /**
     * Sends one Update event per presentation, using its index in mSortedApps as the position,
     * unless suppression is on.
     */
    private void resetAppsAvailabilityState() {
        for (Map.Entry<Application, AppPresentation> entry : mAppPresentations.entrySet()) {
            entry.getValue().setState(AppPresentation.Availability.Available);
            if (!mSuppressObservableEvents) {
                notifyObservers(new ListChangedEventArgs(ListChangedEventArgs.Action.Update, mSortedApps.indexOf(entry.getKey()), entry.getValue()));
            }
        }
    }

    /**
     * Every presentation starts as Available with the app's own state. The category label is
     * hidden only in category mode, where every listed app has the selected category.
     */
    private AppPresentation getAppPresentation(Application app) {
        AppPresentation.Availability state = AppPresentation.Availability.Available;

        AppPresentation result = AppPresentation.fromApplication(app, state, app.getState());

        if (mFilterMode == CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY) {
            result.setShowCategoryLabel(false);
        }
        else {
            result.setShowCategoryLabel(true);
        }

        return result;
    }

    /**
     * Used only for a user refresh. It notifies the view, calls disallowSyncOf with no categories,
     * and starts a sync with DEBUG_SYNC_ID. onSyncSuccess reloads the list when that sync ends in
     * any way.
     */
    public void onRefresh(boolean onInit) {
        if (!onInit) {
            mView.onRefreshCatalogStart();

            DalrodexSdk.getSyncService().disallowSyncOf();
            // Sync id -2 is handled in onSyncSuccess
            mSyncService.syncNow(SyncService.DEBUG_SYNC_ID, true, Integer.MAX_VALUE);
        }

    }

    /**
     * Returns null for positions outside the list.
     */
    public AppPresentation getApp(int position)
    {
        return (position >= 0 && position < mSortedApps.size() ? mAppPresentations.get(mSortedApps.get(position)) : null);
    }

    @Override
    public void OnProgress(Object sender, AppManagerProgressEventArgs args) {

    }

    @Override
    public void onStart(Object sender, AppManagerProgressEventArgs args) {

    }

    @Override
    public void onEnd(Object sender, AppManagerProgressEventArgs args)
    {
        // Only a completed download, at progress 100, stores the app and asks the user to install.
        if (args.getProgress() == 100) {
            // Set Application field for later install
            mUpdate = args.getApp();

            // Ask user to install
            Ln.i("Update download has ended - showing install message dialog");
            mView.showInstallUpdateMessage();
        }
    }

    public void onInstallUpdate() {
        // Request code 103 marks this install form. mUpdate must already be set by onEnd.
        getNavigation().displayInstallationForm(mView, mUpdate.getAPKPath(), 103);
    }

    /**
     * Unregisters only the repository observer. The sync listener is removed in onPause.
     */
    public void onDestroy() {
        Ln.v("unregistering remote and local observers");
        mAppRespository.unregisterObserver(this);
    }

    /**
     * Pairs with onPause. The sync listener and repository observer are attached only while the
     * screen is in the foreground.
     */
    public void onResume() {
        Ln.v("on resume - freeing soft references");

        // Reset state when activity returns to foreground
        mAboutToShowGamePage = false;

        mSyncService.addListener(this);
        mAppRespository.registerObserver(this);

        if (mNewAppInstalled) {
            Ln.v("Refreshed mission wall");
            mView.refreshMissionWall();
            mNewAppInstalled = false;
        }
    }
    
    /**
     * Standalone mode re-allows only Notifications; otherwise Promotions is allowed as well.
     * onSyncSuccess makes the same choice.
     */
    public void syncOnResume() { 
        if (DalrodexSdk.isStandalone(mContext)) {
            DalrodexSdk.getSyncService().allowSyncOf(SyncAdapterProvider.SyncAdapterCategory.Notifications);
        }
        else {
            DalrodexSdk.getSyncService().allowSyncOf(SyncAdapterProvider.SyncAdapterCategory.Notifications, SyncAdapterProvider.SyncAdapterCategory.Promotions);
        }
    }
    
    /**
     * In standalone mode a user-data upload is scheduled on every pause. Otherwise UserDataUp is
     * disallowed, unless a game page is opening, in which case nothing is changed.
     */
    public void syncOnPause() { 
    	// Standalone uploads the user data on pause; otherwise the user data upload
    	// is disallowed unless a game page is about to be shown
        List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfter = Arrays.asList(SyncAdapterProvider.SyncAdapterCategory.Notifications,
                SyncAdapterProvider.SyncAdapterCategory.UserDataDown, SyncAdapterProvider.SyncAdapterCategory.Catalog,
                SyncAdapterProvider.SyncAdapterCategory.RemotelyControlledVars, SyncAdapterProvider.SyncAdapterCategory.Social);

        if (!isAboutToShowGamePage()) {
	        if (DalrodexSdk.isStandalone(mContext)) {
		        // Schedule an upload sync
		        syncUserData(categoriesToUnblockAfter);
	        }
	        else {
	            DalrodexSdk.getSyncService().disallowSyncOf(SyncAdapterProvider.SyncAdapterCategory.UserDataUp);
	        }
        }
        else if (DalrodexSdk.isStandalone(mContext)) {
	        syncUserData(categoriesToUnblockAfter);
        }        
    }

    /**
     * Detaches the listeners attached in onResume. Repository changes while paused are not
     * applied.
     */
    public void onPause() {
        Ln.v("onPause - freeing soft references");
        mSyncService.removeListener(this);
        mAppRespository.unregisterObserver(this);
    }

    /**
     * Flips the card. A description-view event is logged only for left-to-right swipes. An
     * IOException in the lookup skips that event without any log.
     */
    public void onSwipe(GameCatalogView view, boolean leftToRight) {
        if (view != null) {
            view.swipeFlipMode(leftToRight);
            // Capture analytics only when entering long description (not when going back to short).
            if (leftToRight) {
                try {
                    mAnalyticsMgr.DescriptionViewed(getRealApplication(view.getApp()), true);
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void onSyncStarted(int syncId) {

    }

    /**
     * Re-allows the same categories as syncOnResume, after initApps has started the debounced
     * reload.
     */
    @Override
    public void onSyncSuccess(int syncId) {
        // Only the refresh sync started in onRefresh reloads the list. Other sync ids are
        // ignored.
        if (syncId == SyncService.DEBUG_SYNC_ID) {
            initApps();
            if (DalrodexSdk.isStandalone(mContext)) {
                DalrodexSdk.getSyncService().allowSyncOf(SyncAdapterProvider.SyncAdapterCategory.Notifications);
            }
            else { 
                DalrodexSdk.getSyncService().allowSyncOf(SyncAdapterProvider.SyncAdapterCategory.Notifications, SyncAdapterProvider.SyncAdapterCategory.Promotions);
            }
        }
    }

    /**
     * Timeouts go through the success path, so the list still reloads and sync is re-allowed.
     */
    @Override
    public void onSyncTimeout(int timedOutSyncId) 
    {	onSyncSuccess(timedOutSyncId);}

    /**
     * Failures go through the success path as well, for the same reason as timeouts.
     */
    @Override
    public void onSyncFailure(int failedSyncId) 
    {onSyncSuccess(failedSyncId);}

    @Override
    public void onAdapterStart(int syncId, Class<?> clazz) {
    }

    @Override
    public void onAdapterFailure(int syncId, Class<?> clazz) {
    }

    @Override
    public void onAdapterSuccess(int syncId, Class<?> clazz) {
    }
    
    /**
     * Returns null when the repository read throws.
     */
    public byte[] getAppThumbnail(AppPresentation app) 
    {
    	byte[] thumbnail = null;
    	try { thumbnail = mAppRespository.getThumbnail(app.getID()); }
    	catch (IOException e) { }
    	return thumbnail;
    }
	/**
	 * Each callback reports a page view tagged with the outcome and the current connection type.
	 * The upload request passes the categories to unblock afterwards.
	 */
	private void syncUserData(List<SyncAdapterProvider.SyncAdapterCategory> categoriesToUnblockAfter) {
		// Runnable for when the user data is successfully synced
		Runnable onSuccess = new Runnable() {
		    public void run() {
		        GoogleAnalytics.reportDalrodexAnalyticsPageView("Sync/Suspend/Success/conn="
		                + AndroidUtils.getConnectionType(mContext));
		    }
		};

		// Runnable for when the sync fails
		Runnable onFailure = new Runnable() {
		    public void run() {
		        GoogleAnalytics.reportDalrodexAnalyticsPageView("Sync/Suspend/Failure/conn="
		                + AndroidUtils.getConnectionType(mContext));
		    }
		};

		// Runnable for when the sync times out
		Runnable onTimeout = new Runnable() {
		    public void run() {
		        GoogleAnalytics.reportDalrodexAnalyticsPageView("Sync/Suspend/Timeout/conn="
		                + AndroidUtils.getConnectionType(mContext));
		    }
		};
		// Schedule an upload sync
		DalrodexSdk.requestUserSync(false, categoriesToUnblockAfter,
		        onSuccess, onFailure,
		        onTimeout,
		        Integer.MAX_VALUE);
	}

    /**
     * Creates one observer on first use and reuses it. Each event is posted to the main looper,
     * and mNewAppInstalled is set only for ADDED packages that resolve to a repository app. A
     * failed lookup is logged and leaves the flag unchanged.
     */
    public IObserver<PackageStateEventArgs> getPackageStateChangedObserver() {
        if (mPackageStateChangedObserver == null) {
            mPackageStateChangedObserver = new IObserver<PackageStateEventArgs>() {

                @Override
                public void onChanged(IObservable<PackageStateEventArgs> sender, final PackageStateEventArgs eventArgs) {
                    Handler handler = new Handler(mContext.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            Application app = null;
                            try {
                                app = mAppMgr.getLocalRepository().getByPackage(eventArgs.getPackageName());
                            } catch (IOException e) {
                                Ln.e(e);
                            }

                            if (app != null && eventArgs.getPackageState() == PackageStateEventArgs.PackageState.ADDED) {
                                mNewAppInstalled = true;
                            }
                        }
                    });
                }
            };
        }
        return mPackageStateChangedObserver;
    }
    public void setActivityControlProvider(ActivityControlProvider provider) {
        mActivityControlProvider = provider;
    }
    /**
     * Returns 0 when the repository read throws.
     */
    public int getNumCategories()
    {
        int count = 0;
        try { count = mAppRespository.getCategoriesCount(); }
        catch (IOException e) { }
        return count;
    }

    // Returns the categories that contain at least one game
    public ArrayList<String> getCategories() {
        mCategories = CollectionUtils.where(mAppRespository.getCategories(),
                new CollectionUtils.Predicate<String>() {
            @Override
            public boolean accpet(String category) {
                return mAppRespository.getByCategory(category).size() > 0;
            }
        });

        return new ArrayList<String>(mCategories);
    }
    
    public boolean isAboutToShowGamePage() { 
    	return mAboutToShowGamePage;
    }

    /**
     * Opens the dialog activity for a result and hands the result code to handleGoToMenuResult.
     */
    public void openGotoMenu(boolean afterTutorial) {
        Bundle bundle = new Bundle();
        bundle.putString("DialogType", "GoToMenu");
        bundle.putBoolean("AfterTutorial", true);
        mActivityControlProvider.startLocalActivityForResult(GameDialogActivity.class, new ActivityControlProvider.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Bundle extraBundle) {
                handleGoToMenuResult(resultCode);
            }
        }, bundle);
    }

    public void setLastGame(String packageName) {
        mLastVisitedGame = packageName;
    }

    public void setDrawerView(IMissionWallDrawerView missionWallDrawerView) {
        mMissionWallDrawerView = missionWallDrawerView;
    }

    private void openDrawer() {
        mMissionWallDrawerView.openDrawerDelayed();
    }

    /**
     * Result codes not listed here are ignored.
     */
    public void handleGoToMenuResult(int resultCode) {
        switch (resultCode)
        {
            case 57346: // return to game
                Ln.d("gotoMenu -> Returning to game %s", mLastVisitedGame);
                Application app = null;
                // An IOException is logged and the method returns before anything is launched.
                try {
                    app = mAppRespository.getByPackage(mLastVisitedGame);
                } catch (IOException e) {
                    Ln.e(e, "gotoMenu -> Return to game  - Failed getting game with package %s", mLastVisitedGame);
                    return;
                }
                launchApp(app);
                break;

            case 57601: // open the mission drawer
                openDrawer();
                break;

            case 57347: // more games
                Bundle extras = new Bundle();
                extras.putString ("bundledCategoryExtra", CatalogFilterMode.PROMOTED_GAMES.toString());
                extras.putString ("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", "launchEvent_gotoMenuMoreGames");
                // The activity provider must also be an Activity, because this cast fails
                // otherwise.
                DalrodexSdk.showCatalog((Activity)mActivityControlProvider, extras);
                break;
            case 57600: // show the game page
                try {
                    // Reuses the app variable declared in an earlier case, since all cases of a
                    // switch share one scope.
                    app = mAppRespository.getByPackage(mLastVisitedGame);
                } catch (IOException e) {
                    Ln.e(e, "gotoMenu -> More Missions  - Failed getting game with package %s", mLastVisitedGame);
                    return;
                }
                if (app != null) {
                    showGamePage(app);
                }
                break;
        }
    }
}
