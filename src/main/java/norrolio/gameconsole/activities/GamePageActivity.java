/*
 * Builds a game page screen from injected controllers and views and forwards the activity
 * lifecycle to them. onCreate resolves controllers, views and the awards manager from the MoDi
 * injector, inflates the layout and gives its content root to three views, reads the launch
 * intent, and then passes a Bundle made from the intent to the controllers' onCreate. onResume
 * allows notification sync, resumes the controllers, polls for awards and registers two
 * controllers as listeners on the sync view, and onPause removes them again. When awards are
 * found, a dialog activity opens, and its result code decides whether the page closes, shows the
 * promoted catalog or opens the mission wall.
 */
package norrolio.gameconsole.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.controllers.UserDataSyncController;
import norrolio.gameconsole.controllers.impl.GamePageControllerImpl;
import norrolio.gameconsole.controllers.impl.GamePageMissionWallControllerImpl;
import norrolio.gameconsole.controllers.impl.PersonalBarControllerImpl;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.services.IAppLaunchProvider;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IGamePageView;
import norrolio.gameconsole.views.IMissionWallView;
import norrolio.gameconsole.views.IPersonalBarView;
import norrolio.gameconsole.views.IUserDataSyncView;
import norrolio.gameconsole.views.impl.Catalog;

import dalrodex.norrolio.gameconsole.com.R;

public class GamePageActivity extends BaseActivity {

    /**
     * Key under which the launch intent's action is stored in the controllers' creation bundle,
     * next to the package name and launch event.
     */
    public static final String BUNDLED_ACTION_KEY = "action";

    private GamePageControllerImpl mGamePageController;
    private GamePageMissionWallControllerImpl mMissionWallController;
    private CatalogController mCatalogController;
    private UserDataSyncController mUserDayaSyncController;

    private IGamePageView mGamePageView;
    private IMissionWallView mMissionWallView;
    private IPersonalBarView mPersonalBarView;
    private IUserDataSyncView mUserDataSyncView;
    private IAwardsManager mAwardsManager;

    private String mGamePackageName;
    /**
     * Cleared at the end of every onResume, so the launch event only affects the sync check of the
     * first resume after a launch or new intent.
     */
    private String mLaunchEvent;
    private String mIntentAction;
    private PersonalBarControllerImpl mPersonalBarController;

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        MoDi injector = MoDi.getInjector(this);

        // Order matters: controllers, views and the manager must be resolved before initLayout and
        // configureControllers use those fields, or they would be null.
        instansiateControllers(injector);

        instansiateViews(injector);

        instansiateManagers(injector);

        initLayout();

        // Must run before buildCreationArgs, which reads mGamePackageName, mLaunchEvent and
        // mIntentAction set here.
        handleLaunchIntent(getIntent());

        Bundle creationArgs = buildCreationArgs();
        configureControllers(creationArgs);
    }

    /**
     * Starts from the bundle holding the package name, then adds the launch event and action; a
     * missing extra or action is stored as null.
     */
    private Bundle buildCreationArgs() {
        Bundle creationArgs = getControllersCreationBundle(mGamePackageName);
        creationArgs.putString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", mLaunchEvent);
        creationArgs.putString(BUNDLED_ACTION_KEY, mIntentAction);
        return creationArgs;
    }

    /**
     * Also runs on every configuration change, so each view is handed the content root of the
     * newly inflated layout.
     */
    private void initLayout() {
        setContentView(R.layout.game_page);
        View rootLayout = findViewById(android.R.id.content);
        mGamePageView.setRootLayout(rootLayout);
        mMissionWallView.setRootLayout(rootLayout);
        mPersonalBarView.setRootLayout(rootLayout);
    }

    /**
     * Gets the views instances using MoDi
     *
     * @param injector
     */
    private void instansiateViews(MoDi injector) {
        // Get the views
        mGamePageView = injector.getInstance(IGamePageView.class);
        mMissionWallView = injector.getInstance(IMissionWallView.class);
        mPersonalBarView = injector.getInstance(IPersonalBarView.class);
        mUserDataSyncView = injector.getInstance(IUserDataSyncView.class);
    }

    /**
     * Gets the controller instances using MoDi
     *
     * @param injector
     */
    private void instansiateControllers(MoDi injector) {
        // Get the controllers instances
        mGamePageController = injector.getInstance(GamePageControllerImpl.class);
        mMissionWallController = injector.getInstance(GamePageMissionWallControllerImpl.class);
        mPersonalBarController = injector.getInstance(PersonalBarControllerImpl.class);
        mCatalogController = injector.getInstance(CatalogController.class);
        mUserDayaSyncController = injector.getInstance(UserDataSyncController.class);
    }

    private void instansiateManagers(MoDi injector) {
        mAwardsManager = injector.getInstance(IAwardsManager.class);
    }

    /**
     * Views are assigned before the three onCreate calls run; the catalog and sync controllers
     * receive no creation bundle.
     */
    private void configureControllers(Bundle creationArgs) {
        // Assign the views
        mMissionWallController.setView(mMissionWallView);
        mUserDayaSyncController.setView(mUserDataSyncView);
        mGamePageController.setView(mGamePageView);
        mPersonalBarController.setView(mPersonalBarView);

        mGamePageController.onCreate(creationArgs);
        mMissionWallController.onCreate(creationArgs);
        mPersonalBarController.onCreate(creationArgs);

        // Assign AppLaunchProvider to mission wall controller
        mMissionWallController.setAppLaunchProvider(new IAppLaunchProvider() {
            @Override
            public void launchApp(Application app) {
                mGamePageController.launchApp(app);
            }
        });

        // Assign the activities
        mUserDayaSyncController.setOwnerActivity(this);

        mCatalogController.setActivityControlProvider(this);
        mGamePageController.setActivityControlProvider(this);
        mMissionWallController.setActivityControlProvider(this);
        mPersonalBarController.setActivityControlProvider(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is re-inflated before the controllers are told about the orientation change,
        // so they act on the new view hierarchy.
        initLayout();
        onOrientationChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Upward user-data sync is disallowed each time the page leaves the foreground.
        DalrodexSdk.getSyncService().disallowSyncOf(SyncAdapterProvider.SyncAdapterCategory.UserDataUp);

        mMissionWallController.onPause();
        mGamePageController.onPause();
        mPersonalBarController.onPause();
        mUserDayaSyncController.onPause();

        // Paired with registerViewListeners in onResume, so each pause and resume cycle adds each
        // listener only once.
        unregisterViewListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        DalrodexSdk.getSyncService().allowSyncOf(SyncAdapterProvider.SyncAdapterCategory.Notifications);

        // Controllers are told the current orientation on every resume, not only when a
        // configuration change is delivered.
        onOrientationChanged();

        mMissionWallController.onResume();
        mGamePageController.onResume();
        mPersonalBarController.onResume();
        mUserDayaSyncController.onResume();

        pollForAwards();
        registerViewListeners();

        //trigger sync in case its last activity is not from within the
        //dalrodex sdk
        if (!"launchEvent_gameMissionPage".equals(mLaunchEvent) && sLastActivity == null && !mCreatedForTheFirstTime) {
            // Sync runs only when the launch event is not the mission page event, sLastActivity is
            // null, and this is not the first resume after creation. For example, the first resume
            // after onCreate skips it because mCreatedForTheFirstTime is still true.
            mUserDayaSyncController.triggerSync();
        }

        // These resets make the next resume judge the three sync conditions afresh.
        sLastActivity = null;

        mCreatedForTheFirstTime = false;

        mLaunchEvent = null;
    }

    private void registerViewListeners() {
        mUserDataSyncView.addListener(mMissionWallController);
        mUserDataSyncView.addListener(mPersonalBarController);
    }

    private void unregisterViewListeners() {
        mUserDataSyncView.removeListener(mMissionWallController);
        mUserDataSyncView.removeListener(mPersonalBarController);
    }

    /**
     * The first callback runs when awards are found and the second when none are. The found path
     * switches to the UI thread before starting the dialog activity.
     */
    private void pollForAwards() {
        mAwardsManager.pollForAwards(new Runnable() {
            @Override
            public void run() {
                // notify the UI for new awards
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle extras = new Bundle();
                        // Tells the dialog activity that it was opened by the award poll.
                        extras.putString("LaunchReason", "PollAwards");
                        // The dialog's result code picks the follow-up action in the switch below;
                        // any other code is ignored.
                        startLocalActivityForResult(GameDialogActivity.class, new ActivityControlProvider.ActivityResultCallback() {
                            @Override
                            public void onResult(int resultCode, Bundle data) {
                                switch (resultCode) {
                                    // close this page
                                    case 57346:
                                        finish();
                                        break;
                                    // show the catalog with promoted games
                                    case 57347:
                                        Bundle catalogExtras = new Bundle();
                                        catalogExtras.putString("bundledCategoryExtra",
                                                CatalogController.CatalogFilterMode.PROMOTED_GAMES.toString());
                                        catalogExtras.putString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY",
                                                "launchEvent_gotoMenuMoreGames");
                                        DalrodexSdk.showCatalog(GamePageActivity.this, catalogExtras);
                                        break;
                                    // open the catalog in mission wall mode
                                    case 57601:
                                        Bundle data1 = new Bundle();
                                        data1.putBoolean("openMissionWall", true);
                                        startLocalActivity(Catalog.class, data1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, extras);
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                Ln.d("No awards");
            }
        });
    }

    /**
     * Fans the event out to four controllers; the catalog controller is not notified.
     */
    private void onOrientationChanged() {
        mMissionWallController.onOrientationChanged();
        mGamePageController.onOrientationChanged();
        mPersonalBarController.onOrientationChanged();
        mUserDayaSyncController.onOrientationChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMissionWallController.onDestroy();
        mGamePageController.onDestroy();
        mPersonalBarController.onDestroy();
        mCatalogController.onDestroy();
    }

    /**
     * Each controller's static setter writes the package name into the same bundle, so both can
     * read it back from the shared creation args.
     */
    private static final Bundle getControllersCreationBundle(String packageName) {
        Bundle creationArgs = new Bundle();
        GamePageControllerImpl.setBundlePackageName(creationArgs, packageName);
        GamePageMissionWallControllerImpl.setBundlePackageName(creationArgs, packageName);
        return creationArgs;
    }

    /**
     * If the package-name extra is absent, the page falls back to this app's own package. Because
     * only hasExtra is checked, an extra that is present but null leaves the name null.
     */
    private void handleLaunchIntent(Intent intent) {
        mLaunchEvent = intent.getStringExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY");
        mIntentAction = intent.getAction();
        if (intent.hasExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY"))
            mGamePackageName = intent.getStringExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY");
        else {
            mGamePackageName = getPackageName();
        }
        if (Ln.isVerboseEnabled()) Ln.v("Got package name: %s", mGamePackageName);
    }

    /**
     * Only the fields are refreshed; controllers were configured in onCreate and are not
     * reconfigured, so the new launch event is seen only by the next onResume sync check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleLaunchIntent(intent);
    }
}
