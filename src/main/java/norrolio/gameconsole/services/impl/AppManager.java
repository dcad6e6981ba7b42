/*
 * Turns a stored game record into an install request or a launch, and keeps each record's stored
 * state in line with what the package manager reports. activateApp branches on the record's state:
 * a downloaded record goes to the caller's strategy to install its APK, and an installed one goes
 * through launchApp. updateAppState compares the stored state with isInstalled, which asks the
 * package manager for main activities of the package. cleanup applies updateAppState to every
 * stored record, and deleteAPK removes the downloaded file once the game turns up installed.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import norrolio.common.mvc.INavigationManager;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.IHttpClientFactory;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.common.utils.ProcessUtils;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Application.State;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.core.repositories.IReadableAppRepository;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IConnectivityMonitor;

public class AppManager implements IAppManager {
	protected static final String TAG = "Application Manager";

	private final IAppRepository mLocalRepo;
	private final IHttpClientFactory mHttpClientFactory;
	private final Context mContext;
	private final Executor mExecutor;
	private final IConnectivityMonitor mConnectivityMonitor;
	private final IAnalyticsManager mAnalyticsManager;
	private Thread mThread;

	@Inject
	public AppManager(IAppRepository localRepo, IHttpClientFactory httpClientFactory, Context context, Executor executor, IConnectivityMonitor connectivityMonitor, IAnalyticsManager analyticsManager, INavigationManager navigationManager) throws IOException {
		mLocalRepo = localRepo;
		mContext = context;
		mHttpClientFactory = httpClientFactory;
		mExecutor = executor;
		mConnectivityMonitor = connectivityMonitor;
		mAnalyticsManager = analyticsManager;
	}

	/**
	 * Null arguments are rejected up front. Any state other than Downloaded or Installed is only
	 * logged, and launch failures are logged instead of reaching the caller.
	 */
	public void activateApp(final Application app, final IAppManager.ActivationResponseStrategy response) {
		if (app == null) throw new IllegalArgumentException("app can't be null");
		if (response == null) throw new IllegalArgumentException("response can't be null");

		switch(app.getState()) {
			case Downloaded:
				mAnalyticsManager.GameInstallStart(app);
				response.installApk(app.getAPKPath(), 101);
				break;

			case Installed:
				try {
					launchApp(app);
				} catch (Exception e) {
					Ln.e(e, "Can't launch: %s", app.getExternalId());
				}
				break;

			default:
				Ln.e("WTF? unknown state: %s", app.getState());
		}
	}

	/**
	 * A null app returns quietly, while a state other than Installed throws, so a caller that
	 * needs to know why nothing launched should check the state first.
	 */
	public void launchApp(Application app) throws Exception {
		if (app == null){
			Ln.e("Application is null - returning");
			return;
		}

		if (app.getState() != State.Installed)
			throw new Exception(AndroidUtils.usFormat("Cannot launch a application - invalid state: %s", app.getState()));

		final Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(app.getPackage());
		intent.putExtra("game.launch.source", mContext.getPackageName());
		// NEW_TASK is needed because the launch goes through a plain Context rather than an
		// Activity. CLEAR_TOP drops activities stacked above the target if its task already
		// exists.
		int flags = intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP;

		// FLAG_ACTIVITY_CLEAR_TASK only exists from Honeycomb on, so older devices get just the
		// two flags above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;

		intent.setFlags(flags);

		if (Ln.isDebugEnabled())
			Ln.d("intent retreived - launching with game Externalid: %s", app.getExternalId());

		mContext.startActivity(intent);
	}

	public IReadableAppRepository getLocalRepository() {
		return mLocalRepo;
	}

	/**
	 * An IOException from reading the list, or from any single update, ends the pass and leaves
	 * the later records unchecked.
	 */
	@Override
	public void cleanup() {
		try {
			List<Application> apps = mLocalRepo.getAll();
			for (int i=0; i<apps.size(); i++) {
				Application current = apps.get(i);
				updateAppState(current);
			}
		} catch (IOException e) {
			Ln.e(e, "cleanup threw an IOException");
			e.printStackTrace();
		}

	}

	@Override
	public Application updateAppState(Application app) throws IOException {
		boolean appInstalled = isInstalled(app);
		Ln.d("updateAppState: Checking: App %s - %s (state: %s) - installed: %b", app.getName(), app.getPackage(), app.getState(), appInstalled);

		Application currentApp = mLocalRepo.get(app.getID());
		State newState = app.getState();
		if (app.getState() != State.Installed && appInstalled) {
			Ln.d("updateAppState: App is installed - updating state", app.getName());
			if (app.getState() == State.Downloaded) {
				deleteAPK(app);
			}

			newState = State.Installed;
			currentApp.setAPKPath(Uri.EMPTY);
		}
		else if (app.getState() == State.Installed && !appInstalled) {
			Ln.d("updateAppState: App %s installed locally but has been removed - Updating state", app.getName());
			newState = State.Remote;
		}

		// Writes only when the state moved. A failed write is logged, and the unsaved record is
		// still returned.
		if (newState != app.getState()) {
			try {
				currentApp.setState(newState);
				mLocalRepo.update(currentApp);
			}catch (Exception e) {
				Ln.e(e, "Cannot update application state to %s for app: %s", newState, app.getPackage());
			}
		}

		return currentApp;
	}

	public boolean isInstalled(Application app) {
		return isInstalled(app.getPackage());
	}

	public boolean isInstalled(String packageName) {
		return isInstalled(packageName, Intent.CATEGORY_INFO)
				|| isInstalled(packageName, Intent.CATEGORY_LAUNCHER);
	}

	/**
	 * Lists every activity answering ACTION_MAIN in the category and compares package names
	 * exactly. The public overload tries the info category first, then the launcher category.
	 */
	private boolean isInstalled(String packageName, String category) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(category);
		List<ResolveInfo> pkgAppsList = mContext.getPackageManager().queryIntentActivities( mainIntent, 0);

		for(int i=0; i<pkgAppsList.size(); i++) {
			String name = pkgAppsList.get(i).activityInfo.applicationInfo.packageName;
			if (name.equals(packageName))
				return true;
		}
		return false;
	}

	public int getNumberAppsRunning() {
		IReadableAppRepository appsRepo = getLocalRepository();

		int size = 0;

		try {
			// Returns 0 when the stored list can't be read, so a zero does not prove that nothing
			// is running.
			List<Application> apps = ProcessUtils.getListOfRunningGameConsoleApps(mContext, appsRepo.getAll());
			size = apps.size();
		} catch (IOException e) {
			Ln.e(e);
		}

		return size;
	}

	/**
	 * Market apps, null paths and Uri.EMPTY are skipped. The file name is everything after the
	 * last slash, so a path ending in /files/game.apk deletes game.apk from the context's private
	 * files.
	 */
	private void deleteAPK(Application app) {
		if (!app.isMarketApp() && app.getAPKPath() != null && !Uri.EMPTY.equals(app.getAPKPath())) {
			// Strip out the filename from the file URI
			// and delete that file from local storage
			String s = app.getAPKPath().toString();
			int i = s.lastIndexOf('/');
			mContext.deleteFile(s.substring(i + 1));
		}
	}
}
