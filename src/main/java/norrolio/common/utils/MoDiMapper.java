/*
 * Sets up the MoDi dependency container. performMappings binds each requested type to the class
 * that should supply it, through either map or mapSingleton, and a one-argument call registers a
 * concrete class under its own type. Most services, repositories and sync adapters use
 * mapSingleton, while dialog views and controllers use map. Two nested classes exist only to be
 * bound here: MyExecutor answers requests for Executor and ScheduledExecutorService.
 * SyncIntentServiceConfigurator holds the sync timing values given to setConfiguration and later
 * passes them to a SyncIntentService in configure, so setConfiguration has to run first.
 */
package norrolio.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import norrolio.common.billing.AmazonStoreBilling;
import norrolio.common.billing.GooglePlayBilling;
import norrolio.common.billing.impl.AmazonStoreBillingImpl;
import norrolio.common.billing.impl.GooglePlayBillingImpl;
import norrolio.common.components.mailslot.MailslotService;
import norrolio.common.components.mailslot.impl.MailslotServiceImpl;
import norrolio.common.logger.PersistentPrint;
import norrolio.common.logger.faults.LoggedExceptionHandler;
import norrolio.common.logger.faults.LoggedExceptionHandlerImpl;
import norrolio.common.mvc.BaseView;
import norrolio.common.mvc.INavigationManager;
import norrolio.common.services.account.IAccountService;
import norrolio.common.services.account.impl.AccountServiceImpl;
import norrolio.common.services.catalog.ICatalogService;
import norrolio.common.services.catalog.impl.CatalogServiceImpl;
import norrolio.common.services.notifications.GameNotificationsManager;
import norrolio.common.services.notifications.GameNotificationsSyncAdapter;
import norrolio.common.services.preferences.SynchronizedPreferences;
import norrolio.common.services.sync.ILockSyncProvider;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncService;
import norrolio.common.services.sync.impl.SyncAdapterProviderImpl;
import norrolio.common.services.sync.impl.SyncIntentService;
import norrolio.common.services.sync.impl.SyncServiceImpl;
import norrolio.gameconsole.common.IPackageStateReceiverObservable;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.common.PackageStateReceiverObservable;
import norrolio.gameconsole.common.ResourceHelper;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.controllers.GameDialogController;
import norrolio.gameconsole.controllers.GoToMenuDialogController;
import norrolio.gameconsole.controllers.LevelUpDialogController;
import norrolio.gameconsole.controllers.MissionCompletedDialogController;
import norrolio.gameconsole.controllers.UserDataSyncController;
import norrolio.gameconsole.controllers.impl.GameDialogControllerImpl;
import norrolio.gameconsole.controllers.impl.GoToMenuDialogControllerImpl;
import norrolio.gameconsole.controllers.impl.LevelUpDialogControllerImpl;
import norrolio.gameconsole.controllers.impl.MissionCompletedDialogControllerImpl;
import norrolio.gameconsole.controllers.impl.RedirectToMarketViewControllerImpl;
import norrolio.gameconsole.controllers.impl.UserDataSyncControllerImpl;
import norrolio.gameconsole.core.repositories.AppRepository;
import norrolio.gameconsole.core.repositories.AppRepositoryHelper;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.core.repositories.ICloudVariableRepository;
import norrolio.gameconsole.core.repositories.IConsoleStorageProvider;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.core.repositories.TutorialStateRepo;
import norrolio.gameconsole.core.repositories.impl.CloudVariableRepositoryImpl;
import norrolio.gameconsole.core.repositories.impl.MissionRepositoryImpl;
import norrolio.gameconsole.core.repositories.impl.TutorialStateRepoImpl;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.services.IUserAgentProvider;
import norrolio.gameconsole.services.IWelcomeNotificationManager;
import norrolio.gameconsole.services.ImageCache;
import norrolio.gameconsole.services.TutorialManager;
import norrolio.gameconsole.services.TutorialManagerImpl;
import norrolio.gameconsole.services.impl.AppManager;
import norrolio.gameconsole.services.impl.AwardsManagerImpl;
import norrolio.gameconsole.services.impl.BootstrapServiceImpl;
import norrolio.gameconsole.services.impl.ConnectivityMonitor;
import norrolio.gameconsole.services.impl.ImageCacheImpl;
import norrolio.gameconsole.services.impl.NavigationManager;
import norrolio.gameconsole.services.impl.DalrodexAnalytics;
import norrolio.gameconsole.services.impl.WebKitUserAgentProvider;
import norrolio.gameconsole.services.impl.WelcomeNotificationManager;
import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.sync.CatalogSyncAdapter;
import norrolio.gameconsole.sync.MissionsSyncAdapter;
import norrolio.gameconsole.sync.RemotelyControlledVarsSyncAdapter;
import norrolio.gameconsole.sync.UserDataDownSyncAdapter;
import norrolio.gameconsole.sync.UserDataUpSyncAdapter;
import norrolio.gameconsole.views.GameDialogView;
import norrolio.gameconsole.views.GoToMenuDialogView;
import norrolio.gameconsole.views.IGamePageView;
import norrolio.gameconsole.views.IMissionWallDrawerView;
import norrolio.gameconsole.views.IMissionWallView;
import norrolio.gameconsole.views.IPersonalBarView;
import norrolio.gameconsole.views.IRedirectToMarketView;
import norrolio.gameconsole.views.IUserDataSyncView;
import norrolio.gameconsole.views.LevelUpDialogView;
import norrolio.gameconsole.views.MissionCompletedDialogView;
import norrolio.gameconsole.views.OverlayManager;
import norrolio.gameconsole.views.TutorialView;
import norrolio.gameconsole.views.impl.GameDialogViewImpl;
import norrolio.gameconsole.views.impl.GamePageViewImpl;
import norrolio.gameconsole.views.impl.GoToMenuDialogViewImpl;
import norrolio.gameconsole.views.impl.LevelUpDialogViewImpl;
import norrolio.gameconsole.views.impl.MissionCompletedDialogViewImpl;
import norrolio.gameconsole.views.impl.MissionWallDrawerView;
import norrolio.gameconsole.views.impl.MissionWallView;
import norrolio.gameconsole.views.impl.OverlayManagerImpl;
import norrolio.gameconsole.views.impl.PersonalBarView;
import norrolio.gameconsole.views.impl.RedirectToMarketViewImpl;
import norrolio.gameconsole.views.impl.TutorialViewImpl;
import norrolio.gameconsole.views.impl.UserDataSyncView;

public class MoDiMapper extends MoDi.AbstractMapper {

	/**
	 * Some implementations are bound under more than one requested type: AppRepositoryHelper and
	 * MyExecutor each appear several times, so changing one binding leaves the others still naming
	 * the old class.
	 */
	@Override
	protected void performMappings() {
		// Ln
		map(Ln.Print.class, PersistentPrint.class);

		// Views
		map(BaseView.class);

		// Repositories
		mapSingleton(IAppRepository.class, AppRepository.class);

		// Services
		mapSingleton(IAppManager.class, AppManager.class);
		mapSingleton(INavigationManager.class, NavigationManager.class);
		mapSingleton(IAnalyticsManager.class, DalrodexAnalytics.class);
		mapSingleton(IConnectivityMonitor.class, ConnectivityMonitor.class);
		mapSingleton(IWelcomeNotificationManager.class,
				WelcomeNotificationManager.class);
		// SafeHttpClientFactory's constructor takes IConnectivityMonitor and IUserAgentProvider,
		// and both are bound in this block, so every client made through the factory gets the
		// roaming check and the device user agent.
		mapSingleton(IHttpClientFactory.class, SafeHttpClientFactory.class);
		mapSingleton(IResourceHelper.class, ResourceHelper.class);
		mapSingleton(MailslotService.class, MailslotServiceImpl.class);
		mapSingleton(IAwardsManager.class, AwardsManagerImpl.class);
		mapSingleton(IMissionRepository.class, MissionRepositoryImpl.class);
		mapSingleton(ICloudVariableRepository.class,
				CloudVariableRepositoryImpl.class);
		mapSingleton(IUserAgentProvider.class, WebKitUserAgentProvider.class);
		mapSingleton(ISharedPreferencesHelper.class,
				SharedPreferencesHelper.class);
		mapSingleton(BootstrapService.class, BootstrapServiceImpl.class);
		mapSingleton(ImageCache.class, ImageCacheImpl.class);
		// AppRepositoryHelper is also bound as ILockSyncProvider further down; whether the two
		// requests share one instance depends on how MoDi keys its singletons.
		mapSingleton(IConsoleStorageProvider.class, AppRepositoryHelper.class);
		mapSingleton(IPackageStateReceiverObservable.class,
				PackageStateReceiverObservable.class);
		// Views
		mapSingleton(IGamePageView.class, GamePageViewImpl.class);

		// These two views use map, while the game page view and the drawer view around them use
		// mapSingleton.
		map(IMissionWallView.class, MissionWallView.class);
		map(IPersonalBarView.class, PersonalBarView.class);
		mapSingleton(IMissionWallDrawerView.class, MissionWallDrawerView.class);

		// Controllers
		mapSingleton(CatalogController.class);

		// Executor handler
		mapSingleton(MyExecutor.class);
		// Both executor interfaces resolve to the MyExecutor class registered with mapSingleton
		// just above, so all three lines together decide which pool callers receive.
		map(Executor.class, MyExecutor.class);
		map(ScheduledExecutorService.class, MyExecutor.class);

		// RedirectToMarket
		map(IRedirectToMarketView.class, RedirectToMarketViewImpl.class);
		// Registered only as its concrete Impl type, with no interface, so consumers must ask for
		// RedirectToMarketViewControllerImpl itself.
		map(RedirectToMarketViewControllerImpl.class);

		// Game Dialog
		map(GameDialogView.class, GameDialogViewImpl.class);
		// Each dialog is bound as a view and controller pair through map, in the same way for the
		// four dialog kinds below.
		map(GameDialogController.class, GameDialogControllerImpl.class);

		// GoToMenu View and Controller
		map(GoToMenuDialogView.class, GoToMenuDialogViewImpl.class);
		map(GoToMenuDialogController.class, GoToMenuDialogControllerImpl.class);

		// Level Up Dialog View and Controller
		map(LevelUpDialogView.class, LevelUpDialogViewImpl.class);
		map(LevelUpDialogController.class, LevelUpDialogControllerImpl.class);

		// Mission Completed Dialog View and Controller
		map(MissionCompletedDialogView.class,
				MissionCompletedDialogViewImpl.class);
		map(MissionCompletedDialogController.class,
				MissionCompletedDialogControllerImpl.class);

		// Synchronization -- Services and Api Objects
		mapSingleton(CatalogSyncAdapter.class);
		mapSingleton(MissionsSyncAdapter.class);
		mapSingleton(UserDataDownSyncAdapter.class);
		mapSingleton(UserDataUpSyncAdapter.class);

		mapSingleton(SyncService.class, SyncServiceImpl.class);
		mapSingleton(SyncIntentService.class);
		// The same helper class that serves as IConsoleStorageProvider also provides sync locking.
		mapSingleton(ILockSyncProvider.class, AppRepositoryHelper.class);
		mapSingleton(SyncAdapterProvider.class, SyncAdapterProviderImpl.class);

		// SyncIntentService configurator
		mapSingleton(SyncIntentService.Configurator.class,
				SyncIntentServiceConfigurator.class);
		mapSingleton(IAccountService.class, AccountServiceImpl.class);
		mapSingleton(ICatalogService.class, CatalogServiceImpl.class);
		mapSingleton(GameNotificationsManager.class);
		mapSingleton(GameNotificationsSyncAdapter.class);

		mapSingleton(SynchronizedPreferences.class);
		mapSingleton(RemotelyControlledVarsSyncAdapter.class);

		// Tutorial
		mapSingleton(TutorialStateRepo.class, TutorialStateRepoImpl.class);
		// The tutorial manager and view use map, while the tutorial state they read is in a
		// mapSingleton repository.
		map(TutorialManager.class, TutorialManagerImpl.class);
		map(TutorialView.class, TutorialViewImpl.class);

		// User data sync
		map(UserDataSyncController.class, UserDataSyncControllerImpl.class);
		// The controller uses map but its view uses mapSingleton, so controllers built at
		// different times are paired with the same view binding.
		mapSingleton(IUserDataSyncView.class, UserDataSyncView.class);

		// Overlays
		mapSingleton(OverlayManager.class, OverlayManagerImpl.class);

		// IAB Services
		mapSingleton(GooglePlayBilling.class, GooglePlayBillingImpl.class);
		// Both store billing implementations are registered side by side; nothing in this mapper
		// chooses between them.
		mapSingleton(AmazonStoreBilling.class, AmazonStoreBillingImpl.class);

		// Exception handler
		mapSingleton(LoggedExceptionHandler.class,
				LoggedExceptionHandlerImpl.class);

		// Social Network
		map(FacebookSocialNetwork.class);

		// Settings loader
		map(SettingsLoader.class, SettingsLoaderImpl.class);
	}

	/**
	 * A ScheduledThreadPoolExecutor keeps a fixed core of threads with an unbounded queue, so at
	 * most THREAD_POOL_SIZE tasks run at once and the rest wait.
	 */
	private static class MyExecutor extends ScheduledThreadPoolExecutor {
		/**
		 * For example, with 5 threads a sixth submitted task queues until one of the five
		 * finishes.
		 */
		private static final int THREAD_POOL_SIZE = 5;

		public MyExecutor() {
			// Takes no arguments, so building the executor needs no other binding.
			super(THREAD_POOL_SIZE);
		}
	}

	/**
	 * Holds nine sync timing values between setConfiguration and configure.
	 */
	private static class SyncIntentServiceConfigurator implements
			SyncIntentService.Configurator {

		/**
		 * Until setConfiguration runs, these fields keep Java defaults (0, 0.0f, 0L), and
		 * configure would pass those zeros on.
		 */
		protected int mInitialFailureDelayMin;
		protected float mFailureRecedeFactor;
		protected int mMaxFailureDelayMin;
		protected int mMinRandomDelaySec;
		protected int mMaxRandomDelaySec;
		protected int mMinMinutesBetweenSyncs;
		protected int mPeriodicSyncMinutes;
		protected long mMaxMinutesFromLastLaunch;
		private int mInitialScheduleDelaySeconds;

		/**
		 * Copies each argument into its matching field without checking it; ranges such as min
		 * versus max delays are left to SyncIntentService.
		 */
		@Override
		public void setConfiguration(int initialFailureDelayMin,
				float failureRecedeFactor, int maxFailureDelayMin,
				int minRandomDelaySec, int maxRandomDelaySec,
				int minMinutesBetweenSyncs, int periodicSyncMinutes,
				long maxMinutesFromLastLaunch,
				int initialScheduleDelaySeconds) {
			mInitialFailureDelayMin = initialFailureDelayMin;
			mFailureRecedeFactor = failureRecedeFactor;
			mMaxFailureDelayMin = maxFailureDelayMin;
			mMinRandomDelaySec = minRandomDelaySec;
			mMaxRandomDelaySec = maxRandomDelaySec;
			mMinMinutesBetweenSyncs = minMinutesBetweenSyncs;
			mPeriodicSyncMinutes = periodicSyncMinutes;
			mMaxMinutesFromLastLaunch = maxMinutesFromLastLaunch;
			mInitialScheduleDelaySeconds = initialScheduleDelaySeconds;
		}

		@Override
		public void configure(SyncIntentService service) {
			// Arguments go out in the same order as setConfiguration received them. Since most of
			// them are ints, swapping two would still compile but would hand the wrong value to
			// the service.
			service.configure(mInitialFailureDelayMin, mFailureRecedeFactor,
					mMaxFailureDelayMin, mMinRandomDelaySec,
					mMaxRandomDelaySec, mMinMinutesBetweenSyncs,
					mPeriodicSyncMinutes, mMaxMinutesFromLastLaunch,
					mInitialScheduleDelaySeconds);
		}

	}
}
