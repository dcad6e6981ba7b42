/*
 * Runs the game catalog screen: a grid of games, a top toolbar with three filter buttons, and a
 * five-slot carousel of category tabs, with the mission wall, drawer, personal bar and
 * user-data-sync views and controllers taken from the MoDi injector and wired together. onCreate
 * builds everything in a fixed order: the controller is initialised, the layout and animations
 * come next, then managers, views and controllers, then launch-intent handling, view and
 * controller configuration, and package-change observers. onResume and onPause register and
 * unregister the same listener graph, and onResume also polls for awards and chooses between two
 * sync paths using one-shot launch-event flags that it then clears. The carousel state is held in
 * four slot-ordered arrays and mCategorySelectedTabIndex, which every tab move rotates and updates
 * together. Configuration changes rebuild the layout in place and restore the selected filter and
 * toolbar state.
 */
package norrolio.gameconsole.views.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.AspectRatioImageView;
import norrolio.common.utils.DropDownAnimation;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.activities.BaseActivity;
import norrolio.gameconsole.activities.GameDialogActivity;
import norrolio.gameconsole.common.IPackageStateReceiverObservable;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.controllers.UserDataSyncController;
import norrolio.gameconsole.controllers.impl.CatalogMissionWallControllerImpl;
import norrolio.gameconsole.controllers.impl.PersonalBarControllerImpl;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.LevelUpMessage;
import norrolio.gameconsole.core.models.messages.MissionCompletedMessage;
import norrolio.gameconsole.core.repositories.AppRepository;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.core.repositories.impl.MissionRepositoryImpl;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppLaunchProvider;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.TutorialManager;
import norrolio.gameconsole.services.impl.AwardsManagerImpl;
import norrolio.gameconsole.views.ICatalogView;
import norrolio.gameconsole.views.IMissionWallDrawerView;
import norrolio.gameconsole.views.IMissionWallView;
import norrolio.gameconsole.views.IPersonalBarView;
import norrolio.gameconsole.views.IUserDataSyncView;

import dalrodex.norrolio.gameconsole.com.R;

public class Catalog extends BaseActivity implements ICatalogView, View.OnClickListener, View.OnTouchListener
{
    /***
     ***                           Const fields
     ***/

	public static final String BUNDLED_CATEGORY_EXTRA = "bundledCategoryExtra";

	/**
	 * Boolean intent extra read by handleLaunchIntent; when true the drawer is opened once, with a
	 * delay, on the next onResume, and the welcome tutorial is suppressed.
	 */
	public static final String BUNDLED_PARAM_OPEN_MISSION_WALL = "openMissionWall";

    // Estimated number of apps visible on one screen of the catalog.
    private static final int GESTIMATED_APPS_IN_SCREEN = 4;

    /***
     ***                           Instance fields
     ***/

    private ConsoleGridView mGrid;

    /**
     * Must be created and initialised before initLayout, because initLayout calls its setView and
     * hands it to the grid; it is set to null in onDestroy.
     */
    private CatalogController mController;
    
    private PersonalBarControllerImpl mPersonalBarController;
    
    private CatalogMissionWallControllerImpl mCatalogMissionWallController;

    /**
     * Index into mCategories of the category shown in the centre slot (slot 2). It starts at 1
     * because setCategories puts mCategories.get(1) into slot 2, and it wraps modulo the list size
     * as tabs move.
     */
    private int mCategorySelectedTabIndex = 1;

    /**
     * The first four animations serve moveCategoriesToRight and the next four serve
     * moveCategoriesToLeft; each instance is shared by whichever tab currently sits in that slot.
     */
    private Animation mCategoryTabExitToLeftAnimation;

    private Animation mCategoryTabLeftToCenterAnimation;

    private Animation mCategoryTabCenterToRightAnimation;

    private Animation mCategoryTabRightToExitAnimation;

    private Animation mCategoryTabExitToRightAnimation;

    private Animation mCategoryTabRightToCenterAnimation;

    private Animation mCategoryTabCenterToLeftAnimation;

    private Animation mCategoryTabLeftToExitAnimation;

    /**
     * Started on the normal and selected images of the tab entering the centre, so the normal
     * image fades out while the selected one fades in.
     */
    private Animation mCategoryTabFadeIn;

    private Animation mCategoryTabFadeOut;

    /**
     * The five tab views keep fixed identities; only the slot arrays below change which tab sits
     * at which position.
     */
    private RelativeLayout mCategoryTab1;

    private TextView mCategoryTab1Text;

    private ImageView mCategoryTab1Image;

    private ImageView mCategoryTab1ImageSelected;

    private RelativeLayout mCategoryTab2;

    private TextView mCategoryTab2Text;

    private ImageView mCategoryTab2Image;

    private ImageView mCategoryTab2ImageSelected;

    private RelativeLayout mCategoryTab3;

    private TextView mCategoryTab3Text;

    private ImageView mCategoryTab3Image;

    private ImageView mCategoryTab3ImageSelected;

    private RelativeLayout mCategoryTab4;

    private TextView mCategoryTab4Text;

    private ImageView mCategoryTab4Image;

    private ImageView mCategoryTab4ImageSelected;

    private RelativeLayout mCategoryTab5;

    private TextView mCategoryTab5Text;

    private ImageView mCategoryTab5Image;

    private ImageView mCategoryTab5ImageSelected;

    /**
     * Slot-ordered view of the carousel, slot 2 being the centre. This array and the label, image
     * and selected-image arrays are always rotated together, so index i in each refers to parts of
     * the same tab.
     */
    private RelativeLayout[] mCategoryTabs;

    private TextView[] mCategoryTabsLabels;

    private ImageView[] mCategoryTabsImage;

    private ImageView[] mCategoryTabsImageSelected;

    /**
     * Application context; used to load animations, to start the launcher intent in the history
     * workaround and to get the injector in the debug menu.
     */
    private Context mContext;

    /**
     * Both drop-down animations are recreated in findViews, so they always target the toolbar of
     * the current layout.
     */
    private Animation mCategoriesToolbarUpAnimation;

    private Animation mCategoriesToolbarDownAnimation;

    private AspectRatioImageView mTopToolbarPlaybox;

    private AspectRatioImageView mTopToolbarMyGames;

    private AspectRatioImageView mTopToolbarCategories;

    private LinearLayout mCategoriesToolbar;

    private RelativeLayout mCategoriesTabs;

    /**
     * Copy of the controller's category list set by setCategories; every tab label index is taken
     * modulo its size.
     */
    private ArrayList<String> mCategories = new ArrayList<String>();

    /**
     * Saved by configurationChangedReinit so the toolbar can be shown again after the layout is
     * rebuilt.
     */
    private boolean mIsCategoryToolbarShowing;

    private ViewGroup mTopLevelLayout;

    /**
     * Last filter passed to setSelectedCategory; reapplied after a configuration change.
     */
    private CatalogController.CatalogFilterMode mCurrentSelectedCategory;

    /**
     * True until the first showCategoryToolbar call runs the initial left-then-right tab pass;
     * reset on configuration change because the tab arrays are rebuilt.
     */
    private boolean mFirstCategoryRun;

    private ProgressDialog mPurchaseLoadingDialog;

    /**
     * Set by the overlay launch event and consumed by showAwardDialog, which forwards it once and
     * clears it.
     */
    private boolean mIsLaunchEventOverlay;

    /**
     * Created once; the null check in initDebugMenu stops repeated layout rebuilds from adding a
     * second listener.
     */
    private ActivityControlProvider.Listener mDebugMenuListener;

    /**
     * Reset to false at the start of each handleLaunchIntent call; when true, showTutorial does
     * nothing.
     */
    private boolean mPreventWelcomeTutorial = false;

    private TutorialManager mTutorialManager;

	private IAwardsManager mAwardsManager;

	private IAnalyticsManager mAnalyticsManager;

	/**
	 * One-shot flag: onResume opens the drawer and clears it.
	 */
	private boolean mOpenMissionWallOnLaunch = false;
	
	private UserDataSyncController mUserDataSyncController;

	/**
	 * These launch flags are set by handleLaunchIntent and cleared at the end of onResume; if any
	 * is set, onResume runs syncOnResume rather than a full user-data sync.
	 */
	private boolean mIsLaunchEventExitGame;

	private boolean mIsLaunchEventMoreGames;

	private boolean mIsLaunchEventGoToMenuMoreGames;
	
	private IPackageStateReceiverObservable mPackageStateReceiverObservable;

	private IMissionWallDrawerView mMissionWallDrawerView;

	private IMissionWallView mMissionWallView;

	private IPersonalBarView mPersonalBarView;

	private IUserDataSyncView mUserDataSyncView;

	
	/**
	 * Promoted games unless a gotoMenuMoreGames launch supplies a category extra.
	 */
	private CatalogController.CatalogFilterMode mInitialCategory = CatalogController.CatalogFilterMode.PROMOTED_GAMES;
    /**
     ***                               Contracts
     ***/

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        
        mContext = this.getApplicationContext();
        
        // Every manager, view and controller below comes from this one injector.
        MoDi injector = MoDi.getInjector(this);
        
        mController = injector.getInstance(CatalogController.class);
        

        mFirstCategoryRun = true;
        mIsCategoryToolbarShowing = false;
        
        Ln.v("onCreate called - setting the content view");
        // Runs before initLayout, which needs the controller for setView and for the grid.
        mController.init(this);
          
   
        // The order matters: refreshViews needs the views from instansiateViews,
        // configureControllers needs both views and controllers, and handleLaunchIntent needs the
        // analytics manager and may replace mInitialCategory before it is applied below.
        initLayout();
        instansiateAnimations();
        instansiateManagers(injector);
        instansiateViews(injector);
        instansiateControllers(injector);
        
        handleLaunchIntent(this.getIntent());
        // The categories toolbar starts hidden; mIsCategoryToolbarShowing becomes false.
        hideCategoryToolbar();
        setSelectedCategory(mInitialCategory);

        refreshViews();
        configureViews();
        configureControllers();
        
        
        // Needs mCatalogMissionWallController, so it must follow instansiateControllers; onDestroy
        // unregisters both observers.
        observeNewlyInstalledApps(injector);
        
        // Runs last because it may finish this activity right after launching another one.
        workaroundLaunchFromHistory();
        
    }
    

    /**
     * Only on API levels below 11 and when not running standalone: if the intent carries
     * FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, the package's launcher intent is started and this
     * activity finishes.
     */
    private void workaroundLaunchFromHistory() {
        // When launched from history on API level < 11, force launch of the
        // main game activity instead.
        if (Build.VERSION.SDK_INT < 11 && !DalrodexSdk.isStandalone(this)) {
        	// Bitwise test of the launch flags; any other flag combination leaves the catalog
        	// running normally.
        	if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
        		
        		if (Ln.isDebugEnabled()) {
        			Ln.d("Launched from history, API level < 11 - using workaround - forcing launch of main game activity");
        		}
        	
	        	Intent mainIntent = new Intent();
	            PackageManager manager = getPackageManager();
	            mainIntent = manager.getLaunchIntentForPackage(this.getPackageName());
	            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        	mContext.startActivity(mainIntent);
	        	finish();
        	}
        }
    }

	/**
	 * Reached only through the second callback of refreshAwards. The manager's callbacks are set
	 * on the UI thread before the tutorial is shown; both open the mini goto menu, and cancelling
	 * also refreshes the grid first.
	 */
	private void showTutorial() {
		if (!mPreventWelcomeTutorial) {
		    runOnUiThread( 
		        new Runnable() {
		            public void run() {
		                mTutorialManager.setOnCompletedAction(
		                    new Runnable() {
		                        public void run() {
		                            mController.openGotoMenu(true);
		                        }
		                    }
		                );
		                mTutorialManager.setOnCanceledAction(
		                    new Runnable() {
		                        public void run() {
		                            refreshGrid();
		                            mController.openGotoMenu(true);
		                        }
		                    }
		                );
		                // The exit-game flag is read when this runnable runs; otherwise the
		                // tutorial is shown as a desktop launch.
		                mTutorialManager.showTutorial(mTopLevelLayout, mIsLaunchEventExitGame ? TutorialManager.LaunchEvent.ExitGame : TutorialManager.LaunchEvent.Desktop);
		            }
		        }
		    );
		}
	}


	/**
	 * Both the mission-wall controller and the catalog controller observe package state changes,
	 * so newly installed apps reach both the wall and the grid.
	 */
	private void observeNewlyInstalledApps(MoDi injector) {
		mPackageStateReceiverObservable = injector.getInstance(IPackageStateReceiverObservable.class);
        mPackageStateReceiverObservable.registerObserver(mCatalogMissionWallController.getPackageStateChangedObserver());
        mPackageStateReceiverObservable.registerObserver(mController.getPackageStateChangedObserver());
	}
	
	/**
	 * Tutorial, analytics and awards managers; handleLaunchIntent and refreshAwards depend on
	 * them.
	 */
	private void instansiateManagers(MoDi injector) {
		mTutorialManager = injector.getInstance(TutorialManager.class);

		mAnalyticsManager = injector.getInstance(IAnalyticsManager.class);

		mAwardsManager = injector.getInstance(IAwardsManager.class);
	}

	/**
	 * Only creates the controllers; their views and providers are attached later in
	 * configureControllers.
	 */
	private void instansiateControllers(MoDi injector) {

        mCatalogMissionWallController = injector.getInstance(CatalogMissionWallControllerImpl.class);

        mPersonalBarController = injector.getInstance(PersonalBarControllerImpl.class);

		mUserDataSyncController = injector.getInstance(UserDataSyncController.class);
	}


	/**
	 * The activity itself supplies the sort bar's context menu on the mission wall view.
	 */
	private void configureViews() {
		mMissionWallView.setSortBarContextMenuProvider(Catalog.this);
	}
	
    /**
     * Called from onResume and mirrored exactly by unregisterViewListeners in onPause, so each
     * listener is registered only while the activity is resumed. Sync events go to the wall and
     * personal-bar controllers; activity events go to the drawer and wall views; and the drawer
     * hears from the personal bar and wall views.
     */
    private void registerViewListeners() {
    	mUserDataSyncView.addListener(mCatalogMissionWallController);
    	mUserDataSyncView.addListener(mPersonalBarController);
    	
    	addListener(mMissionWallDrawerView);
    	addListener(mMissionWallView);
    	
    	mMissionWallDrawerView.addListener(mCatalogMissionWallController);
    	mPersonalBarView.addListener(mMissionWallDrawerView);
    	mMissionWallView.addListener(mMissionWallDrawerView);
	}
    
    /**
     * Must remove the same pairs registerViewListeners added, or a later resume would register
     * them twice.
     */
    private void unregisterViewListeners() {
    	mUserDataSyncView.removeListener(mCatalogMissionWallController);
    	mUserDataSyncView.removeListener(mPersonalBarController);

		removeListener(mMissionWallDrawerView);
		removeListener(mMissionWallView);

    	mMissionWallDrawerView.removeListener(mCatalogMissionWallController);
    	mPersonalBarView.removeListener(mMissionWallDrawerView);
    	mMissionWallView.removeListener(mMissionWallDrawerView);
	}

	/**
	 * Called once from onCreate: starts the two controllers, gives each its view, installs the
	 * app-launch rule, and sets this activity as the owner and control provider.
	 */
	private void configureControllers() {
    	// Both controllers are started without a saved-state bundle.
    	mCatalogMissionWallController.onCreate(null);
		mPersonalBarController.onCreate(null);

		mCatalogMissionWallController.setView(mMissionWallView);
        mPersonalBarController.setView(mPersonalBarView);
        mUserDataSyncController.setView(mUserDataSyncView);
        // Launch rule: a market app in Remote state is launched and started through the market
        // path, any other market app is launched directly, and a non-market app is passed to
        // appActivated.
        mCatalogMissionWallController.setAppLaunchProvider(new IAppLaunchProvider() {
        @Override
        public void launchApp(Application app) {
            if (app.isMarketApp()) {
                if (app.getState() == Application.State.Remote) {
                    mController.launchMarketAppAndStart(app);
                } else {
                    mController.launchApp(app);
                }
            } else {
                // An IOException from appActivated is swallowed, so a failed activation gives no
                // feedback here.
                try {
                    mController.appActivated(app);
                } catch (IOException e) {
                    // Intentionally left blank
                }
            }
        }
        });
        
        // The controller gets this activity as its owner.
        mUserDataSyncController.setOwnerActivity(this);
        mController.setActivityControlProvider(Catalog.this);
        
        mCatalogMissionWallController.setActivityControlProvider(this);
        mPersonalBarController.setActivityControlProvider(this);
        
        mController.setDrawerView(mMissionWallDrawerView);
    }

	private void instansiateViews(MoDi injector) {
        mMissionWallView = injector.getInstance(IMissionWallView.class);
        mMissionWallDrawerView = injector.getInstance(IMissionWallDrawerView.class);
        mPersonalBarView = injector.getInstance(IPersonalBarView.class);
        mUserDataSyncView = injector.getInstance(IUserDataSyncView.class);		
	}
	
    /**
     * Re-run on every initLayout, because setContentView inflates new views; each cast must match
     * the view type in the catalog layout.
     */
    private void findViews() {
        mGrid = (ConsoleGridView) this.findViewById(R.id.gridview);
        mTopLevelLayout = (ViewGroup) this.findViewById(R.id.top_level_layout);

        mTopToolbarPlaybox = (AspectRatioImageView) this.findViewById(R.id.top_toolbar_playbox);

        mTopToolbarMyGames = (AspectRatioImageView) this.findViewById(R.id.top_toolbar_my_games);

        mTopToolbarCategories = (AspectRatioImageView) this.findViewById(R.id.top_toolbar_categories);

        mCategoriesToolbar = (LinearLayout) this.findViewById(R.id.categories_toolbar);

        mCategoriesTabs = (RelativeLayout) this.findViewById(R.id.categories_tabs);

        mCategoryTab1 = (RelativeLayout) this.findViewById(R.id.category_tab1);
        mCategoryTab1Text = (TextView) this.findViewById(R.id.category_tab1_text);
        mCategoryTab1Image = (ImageView) this.findViewById(R.id.category_tab1_image);
        mCategoryTab1ImageSelected = (ImageView) this.findViewById(R.id.category_tab1_image_selected);

        mCategoryTab2 = (RelativeLayout) this.findViewById(R.id.category_tab2);
        mCategoryTab2Text = (TextView) this.findViewById(R.id.category_tab2_text);
        mCategoryTab2Image = (ImageView) this.findViewById(R.id.category_tab2_image);
        mCategoryTab2ImageSelected = (ImageView) this.findViewById(R.id.category_tab2_image_selected);

        mCategoryTab3 = (RelativeLayout) this.findViewById(R.id.category_tab3);
        mCategoryTab3Text = (TextView) this.findViewById(R.id.category_tab3_text);
        mCategoryTab3Image = (ImageView) this.findViewById(R.id.category_tab3_image);
        mCategoryTab3ImageSelected = (ImageView) this.findViewById(R.id.category_tab3_image_selected);

        mCategoryTab4 = (RelativeLayout) this.findViewById(R.id.category_tab4);
        mCategoryTab4Text = (TextView) this.findViewById(R.id.category_tab4_text);
        mCategoryTab4Image = (ImageView) this.findViewById(R.id.category_tab4_image);
        mCategoryTab4ImageSelected = (ImageView) this.findViewById(R.id.category_tab4_image_selected);

        mCategoryTab5 = (RelativeLayout) this.findViewById(R.id.category_tab5);
        mCategoryTab5Text = (TextView) this.findViewById(R.id.category_tab5_text);
        mCategoryTab5Image = (ImageView) this.findViewById(R.id.category_tab5_image);
        mCategoryTab5ImageSelected = (ImageView) this.findViewById(R.id.category_tab5_image_selected);

        // The toolbar rises over 600 ms and drops over 200 ms, both sized from the
        // categories_toolbar_height dimension.
        mCategoriesToolbarUpAnimation = new DropDownAnimation(mCategoriesToolbar, true, R.dimen.categories_toolbar_height);
        mCategoriesToolbarUpAnimation.setDuration(600);
        mCategoriesToolbarDownAnimation = new DropDownAnimation(mCategoriesToolbar, false, R.dimen.categories_toolbar_height);
        mCategoriesToolbarDownAnimation.setDuration(200);

    }

    /**
     * Observers are unregistered first, then the two sub-controllers are destroyed, then the grid
     * and the catalog controller are released and nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ln.v("destroying catalog view and cleaning resources");
        // The same observer objects registered in observeNewlyInstalledApps must be passed, so the
        // getters are expected to return stable instances.
        mPackageStateReceiverObservable.unregisterObserver(mCatalogMissionWallController.getPackageStateChangedObserver());
        mPackageStateReceiverObservable.unregisterObserver(mController.getPackageStateChangedObserver());

        mPersonalBarController.onDestroy();
        mCatalogMissionWallController.onDestroy();
        
        // Null checks cover a grid already released by initLayout or configurationChangedReinit.
        if ( mGrid != null ) {
        	mGrid.release();
        	mGrid = null;
        }
        
        if ( mController != null ) {
        	mController.onDestroy();
        	mController = null;
        }
    }
    
    /**
     * Shared by onCreate and configurationChangedReinit: inflates the layout, releases any old
     * grid, re-finds views, rebuilds the tab arrays in layout order and rewires the grid, toolbar
     * buttons and, in debug mode, the debug menu.
     */
    private void initLayout() {
        // Inflating again replaces every view reference, so everything cached from the old layout
        // must be looked up afresh below.
        this.setContentView(R.layout.catalog);
        
    	if ( mGrid != null ) {
        	mGrid.release();
        	mGrid = null;
        }
        
        findViews();
        // Resets the slot arrays to tab1..tab5 order, discarding any earlier rotation; labels must
        // then be set again from mCategorySelectedTabIndex.
        aggregateCategories();

        // Display.getWidth returns pixels; the full display width becomes the grid's column width,
        // so each column spans the screen.
        Display disp = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();    
        @SuppressWarnings("deprecation")
        int displayWidthInPx = disp.getWidth();

        Ln.v("initializing grid and controller");
        mController.setView(this);
        // For example, on a 720 px wide display each grid column is 720 px wide.
        mGrid.setColumnWidth(displayWidthInPx); 
        mGrid.setController(mController);    
        
        mTopToolbarPlaybox.setOnClickListener(Catalog.this);
        mTopToolbarMyGames.setOnClickListener(Catalog.this);
        mTopToolbarCategories.setOnClickListener(Catalog.this);
        
        // The debug context menu is wired only when the SDK reports debug mode.
        if (DalrodexSdk.isDebug()) {
        	initDebugMenu();
        }

    }

    /**
     * Slot i of each array refers to the parts of tab i+1; touches on the tab container drive the
     * carousel through onTouch.
     */
    private void aggregateCategories() {
        mCategoryTabs = new RelativeLayout[] { mCategoryTab1, mCategoryTab2, mCategoryTab3, mCategoryTab4,
                mCategoryTab5 };

        mCategoryTabsLabels = new TextView[] { mCategoryTab1Text, mCategoryTab2Text, mCategoryTab3Text,
                mCategoryTab4Text, mCategoryTab5Text };

        mCategoryTabsImage = new ImageView[] { mCategoryTab1Image, mCategoryTab2Image, mCategoryTab3Image,
                mCategoryTab4Image, mCategoryTab5Image };

        mCategoryTabsImageSelected = new ImageView[] { mCategoryTab1ImageSelected, mCategoryTab2ImageSelected,
                mCategoryTab3ImageSelected, mCategoryTab4ImageSelected, mCategoryTab5ImageSelected };

        mCategoriesTabs.setOnTouchListener(this);
    }

    /**
     * The three views are handed the content root of the current layout, so this must run again
     * after every setContentView.
     */
    private void refreshViews() {
        View rootLayout = findViewById(android.R.id.content);
        mMissionWallView.setRootLayout(rootLayout);
        mMissionWallDrawerView.setRootLayout(rootLayout);
        mPersonalBarView.setRootLayout(rootLayout);
    }

    /**
     * Loaded once in onCreate and not reloaded on configuration change; the slot animations keep
     * the same instances throughout.
     */
    private void instansiateAnimations() {

        mCategoryTabExitToLeftAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cat_tab_exit_to_left_animation);
        mCategoryTabLeftToCenterAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cat_tab_left_to_center_animation);
        mCategoryTabCenterToRightAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cat_tab_center_to_right_animation);
        mCategoryTabRightToExitAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cat_tab_right_to_exit_animation);

        mCategoryTabLeftToExitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cat_tab_left_to_exit_animation);
        mCategoryTabCenterToLeftAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cat_tab_center_to_left_animation);
        mCategoryTabRightToCenterAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cat_tab_right_to_center_animation);
        mCategoryTabExitToRightAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cat_tab_exit_to_right_animation);

        mCategoryTabFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.cat_tab_fade_in);
        mCategoryTabFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.cat_tab_fade_out);

    }

    /**
     * Re-attaches the controller's activity provider, refreshes orientation-dependent views,
     * resumes the sub-controllers, registers listeners, polls awards, then decides whether the
     * drawer opens and which sync runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        mController.setActivityControlProvider(Catalog.this);
        mController.onResume();
        
        // Runs on every resume, not only after a rotation, so views and controllers are always
        // rebound.
        onOrientationChanged();
        
        mPersonalBarController.onResume();
        mCatalogMissionWallController.onResume();
        registerViewListeners();
        refreshAwards();
        
        // Opened once per request; any other resume closes the drawer.
        if (mOpenMissionWallOnLaunch) {
        	mMissionWallDrawerView.openDrawerDelayed();
        	mOpenMissionWallOnLaunch = false;
        } else {
        	mMissionWallDrawerView.close();
        }
        
        // A full user-data sync is triggered only when no launch flag is set, the inherited
        // sLastActivity is null and this is not the first resume after creation. For example, a
        // resume after an exitGame launch takes the syncOnResume path; with the flag cleared, a
        // later resume can reach triggerSync.
        if ( !mIsLaunchEventGoToMenuMoreGames && !mIsLaunchEventExitGame && !mIsLaunchEventMoreGames && sLastActivity == null && !mCreatedForTheFirstTime ) {
        	mUserDataSyncController.triggerSync();
        } else {
        	mController.syncOnResume();
        }
        
        // The flags and the inherited markers are cleared so that they affect a single resume
        // only.
        sLastActivity = null;
        
        mCreatedForTheFirstTime = false;
        mIsLaunchEventExitGame = false;
        mIsLaunchEventMoreGames = false;
        mIsLaunchEventGoToMenuMoreGames = false;
    }


	/**
	 * Re-registers the sort bar menu provider, reattaches the wall view to its controller and
	 * forwards the change to the personal bar, the wall and the tutorial.
	 */
	private void onOrientationChanged() {
		mMissionWallView.registerSortBarContextMenuProvider();
		
		// Re-setting the view lets the controller pick up a wall view that may have been rebuilt.
		mCatalogMissionWallController.setView(mMissionWallView);
		
		mPersonalBarController.onOrientationChanged();
		mCatalogMissionWallController.onOrientationChanged();
		mTutorialManager.onOrientationChanged(mTopLevelLayout);
	}

	/**
	 * Two callbacks are passed to pollForAwards: the first moves to the UI thread to refresh
	 * player stats and the mission wall and then opens the award dialog, while the second shows
	 * the tutorial, which posts its own UI work.
	 */
	private void refreshAwards() {

		// Which callback runs, and when, is decided by the awards manager.
		mAwardsManager.pollForAwards(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPersonalBarController.updatePlayerStats();
						mCatalogMissionWallController.lazyRefresh();
						showAwardDialog();
					}
				});
			}
		}, new Runnable() {
			@Override
			public void run() {
				showTutorial();
			}
		});
		
	}

	/**
	 * Starts GameDialogActivity as an award dialog, forwarding the overlay launch event at most
	 * once, and routes its result code to the controller's goto-menu result handling.
	 */
	private void showAwardDialog() {
		
        Bundle extras = new Bundle(); 
        // Forwarded only for an overlay launch; the flag is cleared below, so later dialogs omit
        // the extra.
        if (mIsLaunchEventOverlay) {
        	extras.putString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", "launchEvent_overlay"); 
        }
        extras.putString("DialogType", "AwardDialog");
        extras.putString("LaunchReason", "ShowAwardDialog");
                
        // The callback runs with the dialog's result code, which the controller interprets.
        this.startLocalActivityForResult(GameDialogActivity.class, new ActivityControlProvider.ActivityResultCallback() {
			
			@Override
			public void onResult(int resultCode, Bundle data) {
				mController.handleGoToMenuResult(resultCode);
			}
		}, extras);
        
        // Cleared whether or not the extra was added.
        mIsLaunchEventOverlay = false;
	}


	/**
	 * Mirrors onResume: pauses the controllers, removes the listeners registered on resume, then
	 * lets the controller sync.
	 */
	@Override
    protected void onPause() {
        super.onPause();
        mController.onPause();
        unregisterViewListeners();
        mPersonalBarController.onPause();
        mCatalogMissionWallController.onPause();
        mController.syncOnPause();
    }

    /**
     * The layout is rebuilt in place here instead of by recreating the activity; the orientation
     * log lines appear only at verbose level.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if ( Ln.isVerboseEnabled() ) {
	        Ln.v("onConfigurationChanged start");            
	        
	        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	        {            
	            Ln.v("onConfigurationChanged landscape");
	        } else 
	        {
	            Ln.v("onConfigurationChanged portrait");
	        }
        }

        // All view state is rebuilt from scratch, using the fields saved inside the helper.
        configurationChangedReinit();
    }

    /**
     * Saves the selected filter and toolbar visibility, rebuilds the layout (which resets the tab
     * arrays), reapplies the filter, and if the toolbar was showing, relabels the tabs and shows
     * the toolbar again after a delay.
     */
    private void configurationChangedReinit() {

        // Copied before initLayout because the toolbar images it controls are re-found and must be
        // redrawn for this filter.
        CatalogController.CatalogFilterMode selectedCategory = mCurrentSelectedCategory;

        boolean isCategoriesShowing = mIsCategoryToolbarShowing;
        // Forces the next showCategoryToolbar to run the positioning pass again on the fresh tab
        // views.
        mFirstCategoryRun = true;

        if ( mGrid != null ) {
        	mGrid.release();
        	mGrid = null;
        }
        	
        initLayout();
        refreshViews();

        setSelectedCategory(selectedCategory);

        // The toolbar is first hidden to match the new layout state, labelled from
        // mCategorySelectedTabIndex, then shown 200 ms later on the main looper so the rebuilt
        // layout can settle.
        if (isCategoriesShowing) {
            hideCategoryToolbar();
            getTabsTextsFromController();
            // Posted to the main looper, so showCategoryToolbar runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCategoryToolbar();
                }
            }, 200);
        }

        // The tutorial is notified here and once more inside onOrientationChanged.
        mTutorialManager.onOrientationChanged(mTopLevelLayout);
        onOrientationChanged();
    }

    /**
     * Labels slots 0..4 with categories at selected index -2 to +2, wrapping around the list.
     * Example with 6 categories and index 0: the slots get categories 4, 5, 0, 1 and 2. Adding the
     * size once is enough to wrap while the list has at least two entries.
     */
    private void getTabsTextsFromController() {
        int textIndex = mCategorySelectedTabIndex - 2;
        if (textIndex < 0) {
            textIndex += mCategories.size();
        }

        mCategoryTabsLabels[0].setText(mCategories.get(textIndex));
        textIndex = mCategorySelectedTabIndex - 1;
        if (textIndex < 0) {
            textIndex += mCategories.size();
        }

        mCategoryTabsLabels[1].setText(mCategories.get(textIndex));
        textIndex = mCategorySelectedTabIndex;
        mCategoryTabsLabels[2].setText(mCategories.get(textIndex));
        // Forward offsets wrap with modulo, e.g. index 5 of 6 gives (5+1)%6 = 0 and (5+2)%6 = 1.
        textIndex = (mCategorySelectedTabIndex + 1) % mCategories.size();
        mCategoryTabsLabels[3].setText(mCategories.get(textIndex));
        textIndex = (mCategorySelectedTabIndex + 2) % mCategories.size();
        mCategoryTabsLabels[4].setText(mCategories.get(textIndex));

    }
    


	/**
	 * Only the extras are re-read; getIntent() still returns the creation intent because setIntent
	 * is not called. The flags set here are consumed by the onResume that follows.
	 */
	@Override
    protected void onNewIntent(Intent intent) {
		handleLaunchIntent(intent);
    }

	/**
	 * Reads the launch event and optional game package name, sets the matching launch flag,
	 * reports the launch to analytics and decides whether the welcome tutorial may show.
	 */
	private void handleLaunchIntent(Intent intent) {
		String launchEvent = intent.getStringExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY");
        // Reset on each call, so only the current intent can suppress the tutorial.
        mPreventWelcomeTutorial = false;
        
        // The startup may include a package name of a game
        String packageName = intent.getStringExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY");
        
        // The package name may be null and is passed on as is.
        mController.setLastGame(packageName);
        
        if (Ln.isDebugEnabled()) {
            Ln.d("launch event is: %s", launchEvent);
        }
        // A more-games launch suppresses the tutorial and is reported only when a package name is
        // present.
        if("launchEvent_moreGames".equals(launchEvent)) {
            mIsLaunchEventMoreGames = true;
            if ( packageName != null ) {
            	Ln.d("Catalog start by package name: %s", packageName);
            	mAnalyticsManager.launched("Home", "MoreGames", packageName);
            	mPreventWelcomeTutorial = true;
            }
        } else if ("launchEvent_drawer".equals(launchEvent)) {
            // A drawer launch sets no flag and is reported only when a package name is present.
            if ( packageName != null ) {
            	Ln.d("Catalog start by package name: %s", packageName);
        		mAnalyticsManager.launched("Home", "Missions", packageName);
            }

        } else if ( "launchEvent_exitGame".equals(launchEvent)) {
            // Reported even when the package name is null.
            mIsLaunchEventExitGame = true;
            mAnalyticsManager.launched("Home", "ExitGame", packageName);
        } else if("launchEvent_overlay".equals(launchEvent)) {
        	mIsLaunchEventOverlay = true;
        	if (Ln.isDebugEnabled()) {
                Ln.d("detected launch from overlays");
            }
        } else if ("launchEvent_gotoMenuMoreGames".equals(launchEvent)) {
        	mIsLaunchEventGoToMenuMoreGames = true;
        	// The category extra is optional; without it the initial filter is unchanged.
        	String category = intent.getStringExtra(BUNDLED_CATEGORY_EXTRA);
        	if (category != null) {
        		// Enum.valueOf needs an exact constant name of CatalogFilterMode, and any other
        		// string throws IllegalArgumentException.
        		mInitialCategory = CatalogController.CatalogFilterMode.valueOf(category);
        		setSelectedCategory(mInitialCategory);
        		Ln.d("Initial category: %s", mInitialCategory);
        	}
        } else {
            // No known launch event - treated as a launch from the desktop.
        	mAnalyticsManager.launched("Home", "Desktop", null);
            
        }
       
        // Read for every launch event, including unknown ones; it defaults to false.
        mOpenMissionWallOnLaunch = intent.getBooleanExtra(BUNDLED_PARAM_OPEN_MISSION_WALL, false);
        
        // No welcome tutorial when the mission wall is opened on launch.
        if (mOpenMissionWallOnLaunch) {
        	mPreventWelcomeTutorial = true;
        }        
	}


    
    /**
     * Queues two mission-completed messages and, if requested, a level-up message (level 1 to 2),
     * then opens the award dialog to show them.
     */
    private void showAwardDialogInDebug(boolean withLevelUp) {
    	// The cast requires the injected awards manager to be AwardsManagerImpl, or a
    	// ClassCastException is thrown.
    	AwardsManagerImpl awm = (AwardsManagerImpl) mAwardsManager;
    	MissionCompletedMessage msg = new MissionCompletedMessage();
    	msg.MissionId = 1;
    	msg.BonusPercent = 42;
    	msg.CurrentLevel = 1;
    	awm.offerAwardMessage(msg);
    	
    	MissionCompletedMessage msg2 = new MissionCompletedMessage();
    	msg2.MissionId = 2;
    	msg2.CurrentLevel = 1;
    	awm.offerAwardMessage(msg2);
    	
    	if (withLevelUp) {
	    	LevelUpMessage levelUpMsg = new LevelUpMessage();
	    	levelUpMsg.FromLevel = 1;
	    	levelUpMsg.ToLevel = 2;
	    	levelUpMsg.NewBonusPercent = 20;
	    	levelUpMsg.MissionIdThatTriggeredLevelUp = 1;
    	
	    	awm.offerAwardMessage(levelUpMsg);
    	}
    	
    	showAwardDialog();
	}

	/**
	 * Request code 100 passes its result code to the controller's download handling; request code
	 * 103 finishes the activity when cancelled; all other results are only logged.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.d("onActivityResult: %d", requestCode);
        // These codes must match the ones used when the corresponding activities were started.
        if (requestCode == 100) {
        	mController.onDownloadResult(resultCode);
        } else if ((requestCode == 103) && (resultCode == Activity.RESULT_CANCELED)) {
        	this.finish();
    	}
        
    }
    
    /**
     * Requires mGrid, so it is not usable after onDestroy has nulled it.
     */
    @Override 
    public void refreshGrid() {
    	mGrid.refreshAdapter();
    }

    /**
     * On the first show, a left move followed by a right move starts each tab's slot animation.
     * The net index and array order stay the same: with 6 categories, index 1 goes to 2 and back
     * to 1, and the controller receives the selected category twice.
     */
    @Override
    public void showCategoryToolbar() {
        // Both moves inform the controller, so the first show selects the current category again.
        if (mFirstCategoryRun) {
            moveCategoriesToLeft();
            moveCategoriesToRight();
            mFirstCategoryRun = false;
        }

        mIsCategoryToolbarShowing = true;
        mCategoriesToolbar.setVisibility(View.VISIBLE);
        mCategoriesToolbar.startAnimation(mCategoriesToolbarUpAnimation);
        mCategoriesToolbar.invalidate();
    }

    /**
     * Any running toolbar animation is cleared before the drop animation starts; the toolbar is
     * then marked invisible at once.
     */
    @Override
    public void hideCategoryToolbar() {
        mIsCategoryToolbarShowing = false;
        // Without clearing, an unfinished rise animation could still be applied to the toolbar.
        mCategoriesToolbar.clearAnimation();
        mCategoriesToolbar.startAnimation(mCategoriesToolbarDownAnimation);
        mCategoriesToolbar.setVisibility(View.INVISIBLE);
        mCategoriesToolbar.invalidate();
    }

    /**
     * Posted to the activity handler so this callback can be called from any thread.
     */
    @Override
    public void onRefreshAlreadyExecuting() {
        getHandler().post(new Runnable() { 
            @Override
            public void run() {
                    setStatusText(R.string.catalog_refresh_already_executing);
            }
        });
    }

    @Override
    public void onRefreshCatalogStart() 
    {
        getHandler().post(new Runnable() { 
            @Override
            public void run() 
            {
                    setStatusText(getResources().getString(R.string.refresh_dialog_text));
            }
        });
    }

    @Override
    public void onRefreshCatalogComplete() 
    {
    }

    /**
     * The dialog is built and shown on the handler's thread; the final true is passed through to
     * showMessage.
     */
    @Override
    public void showOfflineModeMessage() {

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                String warningTitle = getResources().getString(R.string.catalog_offline_mode_title);
                String text = getResources().getString(R.string.catalog_offline_mode_text);
                showMessage(Catalog.this, warningTitle , text, true);
            }
        });

    }

    /**
     * Shows an update dialog with Update and Exit buttons. Update posts onInstallUpdate to the
     * main looper, Exit finishes this activity, and an Exception thrown by finish is printed.
     */
    @Override
    public void showInstallUpdateMessage() {
            // If the activity is already destroyed, the dialog is skipped and a warning is logged.
            if (isDestroyed()) {
                // Ignore the request if the view has already been destroyed.
                Ln.w("shoWinstallUpdateMessage called after catalog view has been destroyed - dialog display canceled");
                return;
            }
                // Building the dialog
                DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                            mController.onInstallUpdate();
                                    }
                                });

                        }

                };

                // Captured so the exit listener can finish this activity from inside the nested
                // runnable.
                final Catalog catalog = this;

                DialogInterface.OnClickListener onExit = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                            ((Activity) catalog).finish();
                                    }
                                    catch (Exception exc) {
                                            exc.printStackTrace();
                                    }

                                }
                        });
                        }
                };

                // Button order must match the listeners passed below: update first, exit second.
                ArrayList<String> buttonTexts = new ArrayList<String>();
                buttonTexts.add(this.getResources().getString(R.string.update_message_button_update));
                buttonTexts.add(this.getResources().getString(R.string.update_message_button_exit));

                final DialogInterface.OnClickListener onUpdateFinal = onUpdate;
                final DialogInterface.OnClickListener onExitFinal = onExit;
                final ArrayList<String> buttonTextsFinal = buttonTexts;

                // The dialog itself is shown through the activity handler; the final false is
                // passed through to showCustomMessage.
                getHandler().post(new Runnable() { 
                    @Override
                    public void run() {
                        showCustomMessage(Catalog.this, getResources().getString(R.string.update_message_title),
                                        getResources().getString(R.string.update_message_text), buttonTextsFinal, onUpdateFinal, onExitFinal, false);
                    }
                });
    }

    /**
     * A fixed estimate of 4, the same for any screen size or orientation.
     */
    @Override
    public int getNumAppsInScreen() {
        return GESTIMATED_APPS_IN_SCREEN;        
    }

	/**
	 * Copies the list and, when the controller reports at least five categories, labels the slots
	 * last, 0, 1, 2, 3, so category 1 sits in the centre to match mCategorySelectedTabIndex = 1.
	 * Example with A..F: slots F, A, B, C, D, with B in the centre.
	 */
	@Override
	public void setCategories(ArrayList<String> categories) {
		// A shallow clone, so later changes to the caller's list do not affect mCategories.
		mCategories = (ArrayList<String>) categories.clone();
		// The five-tab check uses the controller's count, not the size of the list just copied.
		int numCategories = mController.getNumCategories();

		Ln.v("setCategories: %s", mCategories.toString());
		// With fewer than five, an error is logged and the labels keep their earlier text.
		if (numCategories >= 5) {
		    // The LAST element of the list goes first, since the default
			// selected category is index 1.
			mCategoryTabsLabels[0].setText(mCategories.get(mCategories.size() - 1));
		    mCategoryTabsLabels[1].setText(mCategories.get(0));
		    mCategoryTabsLabels[2].setText(mCategories.get(1));
		    mCategoryTabsLabels[3].setText(mCategories.get(2));
		    mCategoryTabsLabels[4].setText(mCategories.get(3));
		    
		    StringBuilder output = new StringBuilder();
		    for (int i = 0; i < 5; i++) {
		    	output.append(AndroidUtils.usFormat("Label %d: %s", i, mCategoryTabsLabels[i].getText()));		    			
		    }
		    Ln.v("setCategories: %s", output.toString());
		} else {
			Ln.e("There are %d categories, but >= 5 are required!", numCategories);
		}
		
	}


    /**
     * Records the filter, updates the three toolbar images and switches the controller's filter
     * mode; any other filter value is only recorded.
     */
    @Override 
    public void setSelectedCategory(CatalogController.CatalogFilterMode filter) {
            mCurrentSelectedCategory = filter;

            // Only this branch makes both toolbar button containers visible again after the
            // category branch hid them.
            if (filter == CatalogController.CatalogFilterMode.PROMOTED_GAMES) {
                    mTopToolbarPlaybox.setImageResource(R.drawable.logo_selected);
                    mTopToolbarCategories.setImageResource(R.drawable.link_cats);
                    mTopToolbarMyGames.setImageResource(R.drawable.link_my_games);
                    
                    ((View) mTopToolbarMyGames.getParent()).setVisibility(View.VISIBLE);
                    ((View) mTopToolbarCategories.getParent()).setVisibility(View.VISIBLE);
                    
                    mController.setFilterModePromotedGames();
            }
            else if (filter == CatalogController.CatalogFilterMode.OFFLINE_GAMES) {
                    mTopToolbarMyGames.setImageResource(R.drawable.link_my_games_selected);
                    mTopToolbarPlaybox.setImageResource(R.drawable.logo_idle);
                    mTopToolbarCategories.setImageResource(R.drawable.link_cats);
                    mController.setFilterModeOfflineGames();
            }
            else if (filter == CatalogController.CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY) {
                    mTopToolbarCategories.setImageResource(R.drawable.link_cats_selected);
                    mTopToolbarPlaybox.setImageResource(R.drawable.logo_idle);
                    
                    // In landscape on a normal-size screen, the category branch hides the
                    // containers of both the My Games and category buttons; elsewhere it only
                    // swaps the My Games image.
                    if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation &&
                    	getScreenSize() == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    	
                    	mTopToolbarMyGames.setImageResource(R.drawable.empty_picture);
                    	((View) mTopToolbarMyGames.getParent()).setVisibility(View.GONE);
                    	
                    	((View) mTopToolbarCategories.getParent()).setVisibility(View.GONE);
                    	
                    } else {
                    	mTopToolbarMyGames.setImageResource(R.drawable.link_my_games);
                    }                    

                    // The category filter resumes with the controller's last used category.
                    mController.setFilterModeOnlineGamesByCategory(mController.getLastUsedFilterCategory());
            }
    }
    
    /**
     * Reads Configuration.screenLayout by reflection and masks it to the size bits, for comparison
     * with the SCREENLAYOUT_SIZE_* constants.
     */
    private int getScreenSize(){
    	Configuration conf = this.getResources().getConfiguration();
    	int screenLayout = 1; // Configuration.SCREENLAYOUT_SIZE_NORMAL;
		try {
			// If the reflective read fails, the exception is swallowed and the initial value 1 is
			// masked and returned.
			Field field = conf.getClass().getDeclaredField("screenLayout");
			screenLayout = field.getInt(conf);
		} catch (Exception e) {
			// Falls back to the normal screen size
		}
		// SCREENLAYOUT_SIZE_MASK keeps only the size bits, dropping other flags packed into
		// screenLayout.
		int screenType = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenType;
    }

	/**
	 * Delegates to the wall controller's lazy refresh.
	 */
	@Override
	public void refreshMissionWall() {
		mCatalogMissionWallController.lazyRefresh();
	}

    
	/**
	 ***                          Event listeners
	 ***/
	@Override
	public void onClick(View v) {
		// Each toolbar button selects its filter; clicks from any other view are ignored.
		if ( v == mTopToolbarPlaybox) {
            setSelectedCategory(CatalogController.CatalogFilterMode.PROMOTED_GAMES);
        } else if (v == mTopToolbarMyGames) {
        	 setSelectedCategory(CatalogController.CatalogFilterMode.OFFLINE_GAMES);                 
        } else if ( v == mTopToolbarCategories) {
        	 setSelectedCategory(CatalogController.CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY);    
        } 
		
	}
	
	/**
	 * Posted to the activity handler so the grid is scrolled to its first item on the handler's
	 * thread, whatever thread reports loading done.
	 */
	@Override
	public void onCategoryFinishedLoading() {
            Ln.v("onCategoryFinishedLoading: Setting selection to 0");
            this.getHandler().post (new Runnable() {                
                @Override
                public void run() {         
                    // Operations on the grid always have to be done from its own thread.
                    mGrid.setSelection(0);
                }
            });
    }

    /**
     * Taps on the tab container move the carousel: left of the centre zone selects the previous
     * category, right of it selects the next. The event action is not checked, so each event
     * delivered here is handled the same way.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int numCategories = mController.getNumCategories();

        if (numCategories < 5) {
            Ln.e("There are %d categories, but >= 5 are required!", numCategories);
        } else if (v == mCategoriesTabs) {
        	// x is relative to the tab container.
        	float x = event.getX();
            int width = mCategoriesTabs.getWidth();
            // The dead zone is 35% of the centre tab's width on each side of the middle. Example:
            // container 1000 px and centre tab 200 px give 500 - 70 = 430 and 500 + 70 = 570; x =
            // 300 moves right, x = 650 moves left, and x = 500 does nothing.
            if (x < width / 2 - mCategoryTabs[2].getWidth() * .35) {
    			moveCategoriesToRight();
            } else if (x > width / 2 + mCategoryTabs[2].getWidth() * .35) {
                moveCategoriesToLeft();
            }
            
        }

        // Returning false leaves the event unconsumed.
        return false;
    }

    /**
     * Shifts every tab one slot to the right and selects the previous category: the tab in slot 4
     * is hidden and moved to slot 0, the index drops by one with wrap-around, and the new slot 0
     * is labelled with index - 2 before the controller is told.
     */
    private void moveCategoriesToRight() {

        int numCategories = mController.getNumCategories();

        if (numCategories < 5) {
            Ln.e("There are %d categories, but >= 5 are required!", numCategories);
        } else {
            // Pending slot animations are cleared first so the new ones start from a clean state.
            for (int i = 0; i < 5; i++) {
                mCategoryTabs[i].clearAnimation();
                mCategoryTabsImage[i].clearAnimation();
                mCategoryTabsImageSelected[i].clearAnimation();
                if (i == 4) {
                    mCategoryTabs[i].setVisibility(View.INVISIBLE);
                }
            }
            // Slots 0..3 are animated one position right; slot 1's tab becomes the new centre and
            // fades to its selected image.
            moveCategoryTabExitToLeft(mCategoryTabs[0], mCategoryTabsImage[0], mCategoryTabsImageSelected[0]);
            moveCategoryTabLeftToCenter(mCategoryTabs[1], mCategoryTabsImage[1], mCategoryTabsImageSelected[1]);
            moveCategoryTabCenterToRight(mCategoryTabs[2], mCategoryTabsImage[2], mCategoryTabsImageSelected[2]);
            moveCategoryTabRightToExit(mCategoryTabs[3], mCategoryTabsImage[3], mCategoryTabsImageSelected[3]);

            for (int i = 0; i < 5; i++) {
                mCategoryTabs[i].invalidate();
                mCategoryTabsImage[i].invalidate();
                mCategoryTabsImageSelected[i].invalidate();
            }

            // Rotates all four arrays right by one, keeping each index pointing at one tab's
            // parts; the old slot 4 becomes slot 0.
            RelativeLayout tempTab = mCategoryTabs[4];
            ImageView tempTabImage = mCategoryTabsImage[4];
            ImageView tempTabImageSelected = mCategoryTabsImageSelected[4];
            TextView tempTabText = mCategoryTabsLabels[4];
            for (int i = 4; i > 0; i--) {
                mCategoryTabs[i] = mCategoryTabs[i - 1];
                mCategoryTabsImage[i] = mCategoryTabsImage[i - 1];
                mCategoryTabsImageSelected[i] = mCategoryTabsImageSelected[i - 1];
                mCategoryTabsLabels[i] = mCategoryTabsLabels[i - 1];
            }

            mCategoryTabs[0] = tempTab;
            mCategoryTabsImage[0] = tempTabImage;
            mCategoryTabsImageSelected[0] = tempTabImageSelected;
            mCategoryTabsLabels[0] = tempTabText;

            if (Ln.isDebugEnabled()) {
	            StringBuilder output = new StringBuilder();
	            for (int i = 0; i < 5; i++) {
	            	output.append(AndroidUtils.usFormat("Label %d: %s", i, mCategoryTabsLabels[i].getText()));
	            }
	            Ln.d("moveCategoriesToRight: Before: Selected index: %d; %s", mCategorySelectedTabIndex, output.toString());
            }
            
            // Example with 6 categories: index 1 becomes 0, and index 0 becomes -1, which wraps to
            // 5.
            mCategorySelectedTabIndex--;
            if (mCategorySelectedTabIndex < 0) {
                mCategorySelectedTabIndex = mCategories.size() + mCategorySelectedTabIndex;
            }

            // Only slot 0 needs a new label; the other labels moved with their tabs. With index 0
            // of 6 categories it gets category 4.
            int textIndex = mCategorySelectedTabIndex - 2;
            if (textIndex < 0) {
                textIndex += mCategories.size();
            }

            mCategoryTabsLabels[0].setText(mCategories.get(textIndex));
            
            if (Ln.isDebugEnabled()) {
	            StringBuilder output = new StringBuilder();
	            for (int i = 0; i < 5; i++) {
	            	output.append(AndroidUtils.usFormat("Label %d: %s", i, mCategoryTabsLabels[i].getText()));
	            }
	            Ln.d("moveCategoriesToRight: After: Selected index: %d; %s", mCategorySelectedTabIndex, output.toString());
            }
            
            // The controller is told the newly centred category each time.
            mController.onFilterCategorySelected(mCategories.get(mCategorySelectedTabIndex));
        }        
    }

    /**
     * Mirror of moveCategoriesToRight: shifts tabs one slot left, hides the tab leaving slot 0 and
     * moves it to slot 4, advances the index modulo the list size, labels the new slot 4 with
     * index + 2, and informs the controller.
     */
    private void moveCategoriesToLeft() {
        for (int i = 0; i < 5; i++) {
            mCategoryTabs[i].clearAnimation();
            mCategoryTabsImage[i].clearAnimation();
            mCategoryTabsImageSelected[i].clearAnimation();
            if (i == 0) {
                mCategoryTabs[i].setVisibility(View.INVISIBLE);
            }
        }
        // Slots 1..4 are animated one position left; slot 3's tab becomes the new centre.
        moveCategoryTabExitToRight(mCategoryTabs[4], mCategoryTabsImage[4], mCategoryTabsImageSelected[4]);
        moveCategoryTabRightToCenter(mCategoryTabs[3], mCategoryTabsImage[3], mCategoryTabsImageSelected[3]);
        moveCategoryTabCenterToLeft(mCategoryTabs[2], mCategoryTabsImage[2], mCategoryTabsImageSelected[2]);
        moveCategoryTabLeftToExit(mCategoryTabs[1], mCategoryTabsImage[1], mCategoryTabsImageSelected[1]);

        for (int i = 0; i < 5; i++) {
            mCategoryTabs[i].invalidate();
            mCategoryTabsImage[i].invalidate();
            mCategoryTabsImageSelected[i].invalidate();
        }

        // Rotates all four arrays left by one, so the old slot 0 becomes slot 4.
        RelativeLayout tempTab = mCategoryTabs[0];
        ImageView tempTabImage = mCategoryTabsImage[0];
        ImageView tempTabImageSelected = mCategoryTabsImageSelected[0];
        TextView tempTabText = mCategoryTabsLabels[0];
        for (int i = 0; i < 4; i++) {
            mCategoryTabs[i] = mCategoryTabs[i + 1];
            mCategoryTabsImage[i] = mCategoryTabsImage[i + 1];
            mCategoryTabsImageSelected[i] = mCategoryTabsImageSelected[i + 1];
            mCategoryTabsLabels[i] = mCategoryTabsLabels[i + 1];
        }

        mCategoryTabs[4] = tempTab;
        mCategoryTabsImage[4] = tempTabImage;
        mCategoryTabsImageSelected[4] = tempTabImageSelected;
        mCategoryTabsLabels[4] = tempTabText;

        // Example with 6 categories: index 5 becomes 0, and the new slot 4 shows category (0 + 2)
        // % 6 = 2.
        mCategorySelectedTabIndex = (mCategorySelectedTabIndex + 1) % mCategories.size();
        int textIndex = (mCategorySelectedTabIndex + 2) % mCategories.size();
        mCategoryTabsLabels[4].setText(mCategories.get(textIndex));
        
        // The controller receives the new centre category.
        mController.onFilterCategorySelected(mCategories.get(mCategorySelectedTabIndex));
    }

    /**
     * A tab leaving the centre switches straight back to its normal image.
     */
    private void moveCategoryTabCenterToLeft(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.startAnimation(mCategoryTabCenterToLeftAnimation);
        tabImageSelected.setVisibility(View.INVISIBLE);
        tabImage.setVisibility(View.VISIBLE);
    }

    /**
     * A tab entering the centre is raised above the others, and its normal image fades out while
     * its selected image fades in.
     */
    private void moveCategoryTabRightToCenter(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.bringToFront();
        tab.startAnimation(mCategoryTabRightToCenterAnimation);
        tabImage.startAnimation(mCategoryTabFadeOut);
        tabImageSelected.startAnimation(mCategoryTabFadeIn);
    }

    private void moveCategoryTabExitToRight(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.startAnimation(mCategoryTabExitToRightAnimation);
    }

    private void moveCategoryTabLeftToCenter(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.bringToFront();
        tab.startAnimation(mCategoryTabLeftToCenterAnimation);
        tabImage.startAnimation(mCategoryTabFadeOut);
        tabImageSelected.startAnimation(mCategoryTabFadeIn);
    }

    private void moveCategoryTabCenterToRight(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.startAnimation(mCategoryTabCenterToRightAnimation);
        tabImageSelected.setVisibility(View.INVISIBLE);
        tabImage.setVisibility(View.VISIBLE);
    }

    private void moveCategoryTabRightToExit(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.startAnimation(mCategoryTabRightToExitAnimation);
    }

    private void moveCategoryTabExitToLeft(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.startAnimation(mCategoryTabExitToLeftAnimation);
    }

    private void moveCategoryTabLeftToExit(RelativeLayout tab, ImageView tabImage, ImageView tabImageSelected) {
        tab.startAnimation(mCategoryTabLeftToExitAnimation);
    }

	/**
	 * Re-registers the playbox button for a context menu on each layout build, since the button
	 * view is replaced; the menu listener is added only once.
	 */
	private void initDebugMenu() {
		// Unregistering first keeps the registration single if the same view is passed twice.
		unregisterForContextMenu(mTopToolbarPlaybox);
        registerForContextMenu(mTopToolbarPlaybox);

        // The listener stays registered across layout rebuilds and only matches the current
        // mTopToolbarPlaybox by reference.
        if (mDebugMenuListener == null) {
        	
	        mDebugMenuListener = new ActivityControlProvider.Listener() {
				
				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					return false;
				}
				
				@Override
				public boolean onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, MenuInflater menuInflater) {
					boolean handled;
					// The debug menu is inflated only for the playbox button; other views are left
					// to other handlers.
					if (v == mTopToolbarPlaybox) { 
			    		menuInflater.inflate(R.menu.debug_menu, menu);
			    		handled = true;
			    	} else {
			    		handled = false;
			    	}
					return handled;
				}

				@Override
				public boolean onContextItemSelected(MenuItem item) {
					boolean handled = false;
			    	int itemId = item.getItemId();
			        
			        // Set to true up front; only the unknown-item branch and the
			        // no-incomplete-mission case in the badge branch turn it back to false.
			        handled = true;
			        
			        if (itemId == R.id.refresh) {     
			            mController.onRefresh(false);
			        } else if (itemId == R.id.award_dialog_in_debug) {
			        	showAwardDialogInDebug(false);
			        } else if (itemId == R.id.award_dialog_in_debug_levelup) {
			        	showAwardDialogInDebug(true);
			        } else if (itemId == R.id.exception) {
			        	// The RuntimeException propagates out of the menu callback.
			        	throw new RuntimeException("Simulating Exception");
			        } else if (itemId == R.id.show_goto_menu) {
			        	mController.openGotoMenu(false);
			        } else if (itemId == R.id.show_goto_menu_mini) {
			        	mController.openGotoMenu(true);
			        } else if (itemId == R.id.unlock_badge) {
			    		// Finds the first incomplete mission; if its game is found in the app
			    		// repository, unlocks that mission's badge, polls awards again and resumes
			    		// the personal bar. An IOException from either repository is printed and
			    		// treated as no missions or no app.
			    		AwardsManagerImpl awm = (AwardsManagerImpl) mAwardsManager;
			    		
			    		MissionRepositoryImpl missionRepo = (MissionRepositoryImpl) MoDi.getInjector(mContext).getInstance(IMissionRepository.class);
        				AppRepository appRepo = (AppRepository) MoDi.getInjector(mContext).getInstance(IAppRepository.class);
			    		List<Mission> allMissions = new ArrayList<Mission>();
						try {
							allMissions = missionRepo.getAll();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Only the first incomplete mission is considered
						handled = false;
						// The loop stops at the first incomplete mission and reports handled even
						// when no related app is found; with every mission completed it reports
						// not handled.
						for (Mission mission: allMissions) {
							if (!mission.isCompleted()) {
								Application relatedApp = null;
								try {
									relatedApp = appRepo.getByExternalId(mission.getGameId());
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (relatedApp != null) {
									Toast.makeText(Catalog.this, "Unlocking mission " + mission.getTitle() + " badge = " + mission.getBadgeId(), Toast.LENGTH_SHORT).show();
									awm.unlockBadge(relatedApp, mission.getBadgeId());
									refreshAwards();
									mPersonalBarController.onResume();
								}
								// Set whether or not the badge was unlocked, because the break
								// ends the search at this mission.
								handled = true;
								break;
							}
						}
			        } else {
			        	handled = false;
			        }
			        
					return handled;				
				}

				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
				}
		    };
		    
		    addListener(mDebugMenuListener);
        }
		
	}

    /**
     * Maps input t to |t - 1|, so 0 gives 1, 0.25 gives 0.75 and 1 gives 0, making an animation
     * play backward.
     */
    public class ReverseInterpolator implements Interpolator {
		
		@Override
		public float getInterpolation(float input) {
			// The input is expected in 0..1, giving output in the same range.
			return AndroidUtils.abs(input - 1f);
		}
	}

}
