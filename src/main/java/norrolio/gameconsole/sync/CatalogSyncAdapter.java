/*
 * Refreshes the local application catalog either from the server (sync) or from bundled assets
 * (bootstrap), and both paths go through performLocalCatalogUpdate with a different retrieval
 * strategy. An update reads the categories, picks the catalog resolution closest to the screen,
 * fetches that catalog, builds Application objects, inserts unknown ones into the repository and
 * queues thumbnail downloads. The downloads then run on the injected executor, and the results are
 * merged into the repository instances and saved in one batch. configure must run first, and sync
 * reads the server timestamp that updateCatalog leaves in a shared field.
 */
package norrolio.gameconsole.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.bootstrap.AbstractBootstrapper;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.sync.retrival.CatalogSize;
import norrolio.gameconsole.sync.retrival.LocalAssetsRetrivalStrategy;
import norrolio.gameconsole.sync.retrival.ServerRetrivalStrategy;
import norrolio.gameconsole.sync.retrival.SyncDataRetrivalStrategy;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogSyncAdapter
	extends AbstractBootstrapper
	implements SyncAdapter
{
	/**
	 * Tags log lines and keys the timestamp that SyncAdaptersUtils stores; it differs from the
	 * value getAdapterName returns.
	 */
	private final static String ADAPTER_NAME = "CatalogSyncAdapter";

	private String mCategoriesUrl;
	private String mResolutionsUrl;
	private String mCatalogUrl;
	private String mMissionsUrl;
	/**
	 * Defaults to true and is passed to each ServerRetrivalStrategy that sync creates; bootstrap
	 * does not read it.
	 */
	private boolean mBypassNetworkCache = true;
	/**
	 * Set only by configure; while false, sync and bootstrap return false before touching the
	 * network or the repository.
	 */
	private boolean mConfigured = false;
	protected final Context mContext;
	protected final IAppRepository mAppRepository;
	protected final IResourceHelper mResourceHelper;
	protected final IConnectivityMonitor mConnMon;
	protected final IAppManager mAppManager;
	private final Executor mExecutor;
	private final SyncAdaptersUtils mAdapterUtil;
    /**
     * Server time reported by the latest catalog fetch; updateCatalog writes it, and sync persists
     * it only when the whole update succeeds.
     */
    private long mCurrentServerSyncTime;


	@Inject
	public CatalogSyncAdapter(
		Context context,
		IAppRepository appRepository,
		IResourceHelper resourceHelper,
		IConnectivityMonitor connMon,
		IAppManager appManager,
		Executor executor) {
		
		// Fixed identifier handed to the bootstrapper base class.
		super(UUID.fromString("d5a27fd2-b2e8-4c14-949a-58e81343537b"));

		Ln.v("CatalogSyncAdapter Created");

		mContext = context;
		mAppRepository = appRepository;
		mResourceHelper = resourceHelper;
		mConnMon = connMon;
		mAppManager = appManager;
		mExecutor = executor;
		mAdapterUtil = new SyncAdaptersUtils(mContext, ADAPTER_NAME);
		mCurrentServerSyncTime = 0;
	}

	/**
	 * Must be called before sync or bootstrap. bootstrap also refuses to run until this is called,
	 * even though only the server strategy uses the URLs; calling it again replaces them.
	 */
	public void configure(
		String categoriesUrl,
		String resolutionsUrl,
		String catalogUrl,
		String missionsUrl) {
		mCategoriesUrl = categoriesUrl;
		mResolutionsUrl = resolutionsUrl;
		mCatalogUrl = catalogUrl;
		mMissionsUrl = missionsUrl;
		mConfigured = true;
	}

	@Override
	public boolean isForActiveUsersOnly() {
		return true;
	}

	@Override
	public String getAdapterName() {
		return "catalog";
	}

	/**
	 * Fetches from the server starting at the stored timestamp. Only on success does it save the
	 * new server timestamp and flag that a full sync happened, so after a failed run the next
	 * attempt starts again from the old timestamp.
	 */
	@Override
	public boolean sync(Countdown timeout) {
		if (!mConfigured) {
			Ln.w("%s wasn't configured - will not sync", ADAPTER_NAME);
			return false;
		} else if (!mConnMon.isConnected()) {
			Ln.v("No data connection - cannot sync catalog");

			return false;
		}
		
		// Cleared at the start of every run; updateCatalog sets it again once the catalog request
		// has been made.
		mCurrentServerSyncTime = 0;
		long lastSyncTimestamp = mAdapterUtil.LoadAdapterTimestamp();
		
		if (Ln.isDebugEnabled()) {
			Ln.d("%s will use %d timestamp",  ADAPTER_NAME, lastSyncTimestamp);
		}
		
		Ln.v("Updating catalog from server...");

		boolean success = performLocalCatalogUpdate(new ServerRetrivalStrategy(lastSyncTimestamp,
																			   isBypassNetworkCache(),
																		       mCategoriesUrl,
																		       mResolutionsUrl,
																		       mCatalogUrl,
																		       mMissionsUrl), timeout);
		if (success) {
			if (Ln.isDebugEnabled()) {
				Ln.d("%s new timestamp %d retreived from server",  ADAPTER_NAME, mCurrentServerSyncTime);
			}
			mAdapterUtil.SaveAdapterTimestamp(mCurrentServerSyncTime);
			DalrodexSdk.setFullSyncPerformed(mContext, true);
		}
		return success;
	}

	/**
	 * Loads the catalog from bundled assets. The preferences are marked bootstrapped only if the
	 * whole update succeeds; otherwise false is returned and nothing is marked.
	 */
	@Override
	public boolean bootstrap(SharedPreferences preferences, Countdown timeout)
			throws IOException {

		if (!mConfigured) {
			Ln.w("%s wasn't configured - will not sync", ADAPTER_NAME);
			return false;
		}

		Ln.v("Bootstrapping catalog...");

		if (performLocalCatalogUpdate(new LocalAssetsRetrivalStrategy(mContext, mResourceHelper), timeout)) {
			markBootstrapped(preferences);
			return true;
		}
		return false;
	}

	/**
	 * Works in two phases. updateCatalog fills serverApps and the task list without running any
	 * task, then updateLocalRepository runs the tasks on mExecutor and saves the results; if the
	 * first phase fails, the second is skipped.
	 */
	public boolean performLocalCatalogUpdate(SyncDataRetrivalStrategy strategy, Countdown timeout) {

		List<Application> serverApps = new ArrayList<Application>();
		List<Callable<Application>> thumbDownloadTasks = new ArrayList<Callable<Application>>();

		if (!updateCatalog(strategy, serverApps, thumbDownloadTasks, timeout)) {
			return false;
		}

		return updateLocalRepository(serverApps,
									 thumbDownloadTasks,
									 new ExecutorCompletionService<Application>(mExecutor));
	}


	/**
	 * The order matters. Categories are read first so updateApplications can assign them, and the
	 * resolution is chosen before the catalog because the catalog is requested for one size. Any
	 * exception, including a JSON parse error, is caught and turned into false.
	 */
	public boolean updateCatalog(final SyncDataRetrivalStrategy strategy,
			Collection<Application> catalogApps,
			List<Callable<Application>> thumbDownloadTasks,
			Countdown timeout) {
		try {
			Map<String, List<String>> categoryApps = new HashMap<String, List<String>>();
			if (!updateCategories(strategy, categoryApps, timeout)) {
				return false;
			}

			if (timeout != null && timeout.expired()) {
				Ln.d("Aborting sync - timeout");
				return false;
			}

			CatalogSize catalogSize = selectCatalog(strategy, timeout);
			if (catalogSize == null) {
				return false;
			}

			String catalogJson = strategy.getCatalogJson(catalogSize, (int) timeout.remaining());
            
            // Read right after the catalog request and before the timeout and null checks, so it
            // is set even when this method then returns false.
            mCurrentServerSyncTime = strategy.getServerCurrentTimestamp();
            
			if (timeout != null && timeout.expired()) {
				Ln.d("Aborting sync - timeout");
				return false;
			}

			if (catalogJson == null) {
				Ln.d("error getting catalog - content is missing or empty");
				return false;
			}
		
			// read json string
			Ln.v("raw data recieved - %s", catalogJson);

			JSONObject json = new JSONObject(catalogJson);
			
			if (!updateApplications(json,
									strategy,
								    catalogApps,
								    categoryApps,
								    thumbDownloadTasks,
								    timeout)) {
				return false;
				
			}

		} catch (Exception e) {
			if (Ln.isDebugEnabled()) {
				Ln.e(e, "error reading apps data file");
			} else if (!(e instanceof JSONException)) {
				// outside debug mode, JSON errors are not logged
				Ln.e(e, "error reading apps data file");
			}
			return false;
		}

		return true;
	}

	/**
	 * Turns the screen size to portrait (width no larger than height) and picks the listed
	 * resolution with the smallest sum of width and height differences. On a tie the earlier entry
	 * wins because the comparison is strict. Example: a 1280x720 screen becomes 720x1280; against
	 * 480x800 (240+480=720) and 720x1280 (0), the second is chosen.
	 */
	public CatalogSize selectCatalog(SyncDataRetrivalStrategy strategy, Countdown timeout) throws JSONException {
		WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth(), screenHeight = display.getHeight();
		if (screenWidth > screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		Ln.v("Screen size: " + screenWidth + "x" + screenHeight);

		String resolutionsJson = strategy.getResolutionsJson((int) timeout.remaining());
		if (resolutionsJson == null) {
			Ln.e("Error getting supported resolutions - content is missing or emptyd");
			return null;
		}

		Ln.v("Raw data recieved - %s", resolutionsJson);

		JSONObject json = new JSONObject(resolutionsJson);
		int minResolutionDistance = Integer.MAX_VALUE, bestWidth = 0, bestHeight = 0;
		JSONArray array = json.getJSONArray("d");
		int length = array.length();
		for (int i = 0; i < length; ++i) {
			if (array.isNull(i)) {
				continue;
			}

			JSONObject obj = array.getJSONObject(i);

			int width = obj.getInt("w");
			int height = obj.getInt("h");

			int resolutionDistance = (AndroidUtils.abs(screenWidth - width) + AndroidUtils
					.abs(screenHeight - height));
			if (resolutionDistance < minResolutionDistance) {
				minResolutionDistance = resolutionDistance;
				bestWidth = width;
				bestHeight = height;
			}
		}

		// Both sizes stay zero when the array is empty or holds only nulls; callers treat the null
		// return as failure.
		if (bestWidth == 0 && bestHeight == 0) {
			Ln.w("Can't find best resolution - maybe file has no supported resolutions?");
			return null;
		} else {
			Ln.v("Selected catalog size: "+bestWidth + "x" + bestHeight);
			CatalogSize size = new CatalogSize();
			size.Width = bestWidth;
			size.Height = bestHeight;
			return size;
		}
	}

	/**
	 * Fills categoryApps with each category name mapped to its ordered app ids, skipping null
	 * entries. A repeated category name replaces the earlier list. Returns false only when no
	 * categories content comes back; malformed JSON throws to the caller.
	 */
	public boolean updateCategories(SyncDataRetrivalStrategy strategy,
			Map<String, List<String>> categoryApps, Countdown timeout) throws URISyntaxException,
			ClientProtocolException, IOException, JSONException {
		String categoriesJson = strategy.getCategoriesJson((int)timeout.remaining());
		if (categoriesJson == null) {
			return false;
		}

		Ln.v("raw data recieved - %s", categoriesJson);

		JSONObject json = new JSONObject(categoriesJson);

		JSONArray array = json.getJSONArray("d");
		int length = array.length();
		for (int i = 0; i < length; ++i) {
			if (array.isNull(i)) {
				continue;
			}

			JSONObject obj = array.getJSONObject(i);

			String catName = obj.getString("Name");
			JSONArray appsJson = obj.getJSONArray("Apps");

			List<String> catApps = new ArrayList<String>();
			categoryApps.put(catName, catApps);
			for (int c = 0; c < appsJson.length(); ++c) {
				if (appsJson.isNull(c)) {
					continue;
				}

				String newAppId = appsJson.getString(c);
				catApps.add(newAppId);
			}
			Ln.v("Category: %s has apps: %s", catName, catApps);
		}
		
		return true;
	}

	/**
	 * Builds one Application for each non-null catalog entry and adds it to catalogApps. Apps
	 * whose ExternalId is not yet stored are inserted, and a thumbnail task is queued for each new
	 * app or each app flagged IsUpdated. Categories are assigned last, onto the same objects the
	 * tasks return. A failed batchCreate makes the result false, but processing continues.
	 */
	public boolean updateApplications(JSONObject json, final SyncDataRetrivalStrategy strategy,
			Collection<Application> catalogApps,
			Map<String, List<String>> categoryApps,
			List<Callable<Application>> thumbDownloadTasks,
			final Countdown timeout) throws IOException {
		boolean success = true;
		try {
			Map<String, Application> idsToApps = new HashMap<String, Application>();
			List<Application> toCreate = new ArrayList<Application>();

			Set<String> installedPackages = new HashSet<String>();
			PackageManager pm = mContext.getPackageManager();
			// Installed package names decide whether each app starts as Installed or Remote.
			for(PackageInfo info : pm.getInstalledPackages(PackageManager.GET_ACTIVITIES)){
				installedPackages.add(info.packageName); 
			}

			if (timeout != null && timeout.expired()) {
				Ln.d("Aborting sync - timeout");
				return false;
			}

			// External ids already in the repository, used to tell new apps from updates.
			Set<String> existingApps = new HashSet<String>();
			try {
				for (Application app : mAppRepository.getAll()) {
					existingApps.add(app.getExternalId());
				}
			} catch (IOException ex) {
				Ln.e(ex, "Can't query for all applications");
				return false;
			}

			JSONArray array = json.getJSONArray("d");
			int length = array.length();

			for (int i = 0; i < length; ++i) {
				if (array.isNull(i)) {
					continue;
				}

				JSONObject obj = array.getJSONObject(i);

				String appUrl;
				if (obj.isNull("AppUri"))
					appUrl = null;
				else {
					appUrl = obj.getString("AppUri");
				}
				String name = obj.getString("Name");
				String pack = obj.getString("Package");
				String description = obj.getString("Description");
				String externalId = obj.getString("ExternalId");
				final String thumUrl = obj.getString("ThumnailUrl");
				
				// set when the app's images changed and have to be downloaded again
				boolean isClientNeeedToUpdateImages = obj.getBoolean("IsUpdated");

				boolean isFree = true;
				if (obj.has("free")) {
					isFree = obj.getBoolean("free");
				}

                boolean isNew = obj.optBoolean("new", false);

				final Application current = new Application();
				current.setAPKPath(appUrl);
				current.setName(name);
				current.setThumbnailUrl(thumUrl);
				current.setPackage(pack);
				current.setViewable(true);
                current.setNew(isNew);
				current.setDescription(description);
				current.setExternalId(externalId);
				current.setState(installedPackages.contains(pack) ? Application.State.Installed : Application.State.Remote);
				current.setFree(isFree);
                                // Sort order is the 1-based array position, so skipped null
                                // entries still use up a number: entries [A, null, B] give A 1 and
                                // B 3.
                                current.setSortOrder(i+1);
                                
				// A final holder lets the anonymous task below read the flag; true means the app
				// already exists in the repository.
				final AtomicBoolean isUpdate = new AtomicBoolean(true);
				if (!existingApps.contains(current.getExternalId())) {
					Ln.v("Found new application: %s", current.getExternalId());
					isUpdate.set(false);
					toCreate.add(current);
				}

				if (!isUpdate.get() || isClientNeeedToUpdateImages) {
					thumbDownloadTasks.add(new Callable<Application>() {

						@Override
						public Application call() throws Exception {
							if (timeout != null && timeout.expired()) {
								throw new TimeoutException();
							}

							byte[] thum = strategy.getImage(thumUrl,
									!isUpdate.get(),
									(int) timeout.remaining());
							if(thum == null){
								if (!isUpdate.get()){ // thumbnail is compulsory for new apps
									throw new IOException(AndroidUtils.usFormat("Can't download thumbnail for: %s", current.getExternalId()));
								}
								current.setThumbnail(null);
							} else {
								current.setThumbnail(thum);
							}
							
							return current;
						}
					});
				}

				// A later entry with the same ExternalId replaces an earlier one in this map, but
				// both stay in catalogApps.
				idsToApps.put(current.getExternalId(), current);
				catalogApps.add(current);
			}

			try {
				mAppRepository.batchCreate(toCreate);
			} catch (IOException e) {
				Ln.e("Can't create applications: %s", toCreate.toString());
				e.printStackTrace();
				success = false;
			}

			// Sort positions count only ids present in this catalog, and unknown ids are ignored.
			// For example, a category listing [a, x, b] where x is absent gives a 0 and b 1.
			for (Map.Entry<String, List<String>> entry : categoryApps.entrySet()) {
				int sort = 0;
				for (String externalId : entry.getValue()) {
					if (idsToApps.containsKey(externalId)) {
						Application app = idsToApps.get(externalId);
						app.setCategory(entry.getKey(), sort++);
						Ln.v("Adding category '%s' to app '%s'", entry.getKey(), app.getExternalId());
					}
				}
			}
		} catch (JSONException e) {
			Ln.e(e, "Cannot updateApplications");
			return false;
		}
		return success;
	}
	
	/**
	 * Submits every download task first so the downloads run while the repository is read, then
	 * collects one result per task in completion order. Downloaded apps, and then the remaining
	 * server apps, are copied onto their repository instances keyed by ExternalId, so each is
	 * saved once, and all are written in one batchUpdate.
	 */
	public boolean updateLocalRepository(
			Collection<Application> serverApps,
			List<Callable<Application>> thumbDownloadTasks,
			CompletionService<Application> completionService) {
		Ln.v("Updating local repository...");

		boolean success = true;
		int downloadTasks = thumbDownloadTasks.size();
		Ln.v("Submitting %d download tasks...", downloadTasks);

		Application updated;

		for (Callable<Application> downloadTask : thumbDownloadTasks) {
			completionService.submit(downloadTask);
		}

		Map<String, Application> idsToApps = new HashMap<String, Application>();

		try {
			// Read after updateApplications has run batchCreate, so new apps should be found here;
			// an app missing from this map makes the run fail.
			for (Application app : mAppRepository.getAll()) {
				idsToApps.put(app.getExternalId(), app);
			}
		} catch (IOException ex) {
			Ln.e(ex, "Can't query for all applications");
			return false;
		}

		Map<String, Application> toUpdate = new HashMap<String, Application>();

		for (int i = 0; i < downloadTasks; ++i) {
			Future<Application> future;
			try {
				Ln.v("Waiting for next download to finish... (%d more to go)", (downloadTasks - i));
				// On interruption the loop stops, and apps whose results were not collected are
				// handled by the loop below like apps without a download.
				future = completionService.take();
			} catch (InterruptedException e) {
				Ln.d("Aborted!");
				success = false;
				break;
			}

			try {
				updated = future.get();
			} catch (InterruptedException e) {
				Ln.v("Aborted!");
				success = false;
				break;
			} catch (ExecutionException executionError) {
				Ln.e(executionError, "Can't download thumbnail for application");
				success = false;
				continue;
			}
			
			if (!idsToApps.containsKey(updated.getExternalId())) {
				Ln.e("Error - did #updateApplications complete?");
				success = false;
				continue;
			}
			
			Application existing = idsToApps.get(updated.getExternalId());
			updateApp(existing, updated);
			
			toUpdate.put(updated.getExternalId(), existing);
		}

		// Apply server data to the apps that had no thumbnail download
		for (Application updatedApp : serverApps) {
			// Apps already merged from a download are skipped so each one is copied only once.
			if (toUpdate.containsKey(updatedApp.getExternalId())) {
				continue;
			}
			if (!idsToApps.containsKey(updatedApp.getExternalId())) {
				Ln.e("Error - did #updateApplications complete?");
				success = false;
				continue;
			}
			
			Application existing = idsToApps.get(updatedApp.getExternalId());
			updateApp(existing, updatedApp);
			
			toUpdate.put(updatedApp.getExternalId(), existing);
		}

		try
		{
			Ln.d("Updating applications: %s", toUpdate.toString());
			// Saves the repository instances that updateApp modified, not the objects built from
			// the catalog.
			mAppRepository.batchUpdate(toUpdate.values());
		} catch (IOException e) {
			Ln.e("Can't update application", e);
			e.printStackTrace();
			success = false;
		}

		Ln.d("Sync finished " + (success ? "successfully" : "with errors"));


		return success;
	}


	/**
	 * Copies the server fields onto the repository instance. State, the viewable flag, the
	 * thumbnail URL and the ExternalId keep their stored values.
	 */
	private void updateApp(Application existing, Application updated) {
		existing.setName(updated.getName());
		existing.setPackage(updated.getPackage());
		existing.setAPKPath(updated.getAPKPath());
		existing.setFree(updated.isFree());
                existing.setNew(updated.isNew());
		existing.setCategories(updated.getCategories());
		existing.setDescription(updated.getDescription());
		existing.setThumbnail(updated.getTransientThumbnail());
		existing.setSortOrder(updated.getSortOrder());
	}

	public boolean isBypassNetworkCache() {
		return mBypassNetworkCache;
	}

	public void setBypassNetworkCache(boolean bypassNetworkCache) {
		mBypassNetworkCache = bypassNetworkCache;
	}
}
