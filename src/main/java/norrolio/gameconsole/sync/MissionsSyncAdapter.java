/*
 * Merges mission definitions from JSON into the local mission repository, from the server during
 * `sync` or from bundled assets during `bootstrap`. `configure` must be called first, or both
 * entry points log a warning and return false. `performMissionSync` turns each JSON entry into a
 * `Mission` and fetches its icon when needed. New missions are collected, possibly marked
 * completed, then batch-created with a `NewMissionMessage` each. Existing missions keep their
 * stored ID and completion, and only changed ones are updated with a `MissionUpdatedMessage`. The
 * server timestamp read during the merge is shared through a field and persisted by `sync` only
 * after a fully successful run.
 */
package norrolio.gameconsole.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import norrolio.common.components.mailslot.MailslotService;
import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.DateUtils;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.bootstrap.AbstractBootstrapper;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.MissionUpdatedMessage;
import norrolio.gameconsole.core.models.messages.NewMissionMessage;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.sync.retrival.LocalAssetsRetrivalStrategy;
import norrolio.gameconsole.sync.retrival.ServerRetrivalStrategy;
import norrolio.gameconsole.sync.retrival.SyncDataRetrivalStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a bootstrapper that seeds missions from local assets once and as a periodic sync
 * adapter against the server.
 */
public class MissionsSyncAdapter extends AbstractBootstrapper implements SyncAdapter {
    private static final String ADAPTER_NAME = "MissionsSyncAdapter";

	protected final Context mContext;
	protected final IMissionRepository mMissionRepository;
	protected final IAwardsManager mAwardsManager;
	protected final IAppManager mAppManager;
	protected final MailslotService mMailslotService;
	protected final IResourceHelper mResourceHelper;

    protected final IConnectivityMonitor mConnMon;

    private final SyncAdaptersUtils mAdapterUtil;

	/**
	 * Starts as true and is handed to `ServerRetrivalStrategy` on every `sync`; `getUrl` also
	 * reads it.
	 */
	private boolean mBypassNetworkCache = true;

    private boolean mIsTestMode = false;
	
	private boolean mConfigured = false;

    private String mCategoriesUrl, mResolutionsUrl, mCatalogUrl, mMissionsUrl;


    /**
     * Written by `performMissionSync` right after the strategy returns the missions JSON, and read
     * back by `sync` to persist it, so it only means something directly after a merge.
     */
    private long mCurrentServerSyncTime;

	@Inject
	public MissionsSyncAdapter(Context context,
                               IMissionRepository missionRepository, 
			                   IAwardsManager awardsManager, 
			                   IAppManager appManager, 
			                   MailslotService mailslotService,
                               IResourceHelper resourceHelper,
                               IConnectivityMonitor InjectedConnMon) {
		super(UUID.fromString("beec06d7-a07f-4695-857c-4746df212493"));
		
		mContext = context;
		mMailslotService = mailslotService;
		mAwardsManager = awardsManager;
		mAppManager = appManager;
        mMissionRepository = missionRepository;
        mResourceHelper = resourceHelper;
        mConnMon = InjectedConnMon;

        // Timestamps for this adapter are stored under the key
        // "MissionsSyncAdapter.LastTimestamp", built by `SyncAdaptersUtils` from this name.
        mAdapterUtil = new SyncAdaptersUtils(mContext, ADAPTER_NAME);

        mCurrentServerSyncTime = 0;

	}

	/**
	 * Stores the four endpoints used by `ServerRetrivalStrategy` and unlocks `sync` and
	 * `bootstrap`; nothing checks the values themselves.
	 */
	public void configure(String categoriesUrl, String resolutionsUrl, String catalogUrl, String missionsUrl) {
		mCategoriesUrl = categoriesUrl;
        mResolutionsUrl = resolutionsUrl;
        mCatalogUrl = catalogUrl;
        mMissionsUrl = missionsUrl;
		mConfigured = true;
	}

    @Override
    public boolean isForActiveUsersOnly(){    	
    	// Returns true, so this adapter is declared as meant for active users only.
    	return true;
    }

    @Override
    public String getAdapterName() {
    	return "missions";
    }

    public void setTestMode(boolean IReallyReallyMeanIt){
    	mIsTestMode = IReallyReallyMeanIt;
    }

    @Override
    public boolean sync(Countdown timeout) {

    	boolean success;
    	// Unconfigured and offline cases both return false without touching the stored timestamp.
    	if (!mConfigured) {
    		Ln.w("MissionSyncAdapter wasn't configured - will not sync");
    		success =  false;
    	} else if (!mConnMon.isConnected()){
            Ln.v("No data connection - cannot sync missions");
            success = false;
        } else {

            // Returns 0 when no timestamp was saved yet, so the first server sync asks from the
            // beginning.
            long lastSyncTimestamp = mAdapterUtil.LoadAdapterTimestamp();
            Ln.d("%s will use %d timestamp", ADAPTER_NAME, lastSyncTimestamp);

            success = performMissionSync(
                    new ServerRetrivalStrategy(
                        lastSyncTimestamp,
                        isBypassNetworkCache(),
                        mCategoriesUrl,
                        mResolutionsUrl,
                        mCatalogUrl,
                        mMissionsUrl),
                    timeout);

            // The timestamp advances only when every mission merged, so a partly failed run is
            // requested again from the same point next time.
            if (success) //save new timestamp
            {
                if (Ln.isDebugEnabled())
                    Ln.d("%s new timestamp %d retreived from server", ADAPTER_NAME, mCurrentServerSyncTime);

                mAdapterUtil.SaveAdapterTimestamp(mCurrentServerSyncTime);
            }

        }

    	return success;
    }

    @Override
    public boolean bootstrap(SharedPreferences preferences,
                             Countdown timeout) throws IOException {

        boolean result = false;
        if (!mConfigured) {
            Ln.w("MissionSyncAdapter wasn't configured - will not sync");
            return result;
        }
    	
		// Uses the bundled asset data instead of the network, and marks bootstrapping done only if
		// that merge fully succeeded.
		if(performMissionSync(new LocalAssetsRetrivalStrategy(mContext, mResourceHelper), timeout)){
			markBootstrapped(preferences);
            result = true;
		}

        return result;
    }	

    /**
     * Returns true only if the JSON was non-empty and every entry decoded, had an icon when new,
     * and nothing threw. Individual bad entries are skipped while the rest still merge. A timeout
     * aborts with false, and missions collected as new so far are then never created.
     */
    protected boolean performMissionSync(SyncDataRetrivalStrategy strategy, Countdown timeout) {
        boolean syncSuccess = true;
        long time = System.currentTimeMillis();
        try {
            // The remaining time is cast to int for the retrieval call, which limits how long the
            // download may take.
            String missionsJson = strategy.getMissionsJson((int) timeout.remaining());
            mCurrentServerSyncTime = strategy.getServerCurrentTimestamp();
            Ln.v("Got missions JSON: %s", missionsJson);

            // Checked after the download so that a slow fetch does not go on into the merge.
            if (timeout != null && timeout.expired()) {
                Ln.d("Aborting sync - timeout");
                return false;
            }

            if (StringUtils.isNotEmpty(missionsJson)) {
                // Trims the text and removes all CR and LF characters before parsing.
                missionsJson = missionsJson.trim().replace("\n", "").replace("\r", "");
                JSONArray jsonMissions = null;
                // the missions may come wrapped in an object under "d"
                if (missionsJson.startsWith("{")) {
                    // If this object has no "d" array, the exception is swallowed and
                    // `jsonMissions` stays null, so the loop below throws and the outer catch
                    // returns false.
                    try {
                        JSONObject jsonObject = new JSONObject(missionsJson);

                        jsonMissions = jsonObject.getJSONArray("d");
                    } catch (JSONException e) {

                    }
                } else {
                    jsonMissions = new JSONArray(missionsJson);
                }

                List<Mission> newMissions = new ArrayList<Mission>();
                // A failure of one entry sets the result to false but continues with the next
                // entry.
                for (int i = 0; i < jsonMissions.length(); i++) {
                    JSONObject jsonMission = jsonMissions.getJSONObject(i);
                    Mission missionFromSync = null;
                    try {
                        // Any decoding error, such as a missing required key or a bad date, leaves
                        // `missionFromSync` null and is logged with the offending JSON.
                        missionFromSync = missionFromJson(jsonMission, strategy);
                    } catch (Exception ex) {
                        Ln.e("Can't decode mission from JSON: %s.Exception: %s", jsonMission.toString(), ex);
                        ex.printStackTrace();
                    }
                    if (missionFromSync == null) {
                        syncSuccess = false;
                        continue;
                    }

                    // Existing missions are matched by the pair of game id and badge id.
                    Mission missionFromRepo = mMissionRepository.get(missionFromSync.getGameId(), missionFromSync.getBadgeId());
                    byte[] iconBytes = null;
                    // An icon is downloaded only for missions not yet stored, or when the server's
                    // "IsUpdated" flag says the images changed.
                    if(missionFromRepo==null || missionFromSync.getIsClientNeeedToUpdateImages()){	
                    	iconBytes = strategy.getImage(jsonMission.getString("icon"), true, (int) timeout.remaining());
					}
                    // Rechecked after each icon download, since icons can be many and slow.
                    if (timeout != null && timeout.expired()) {
                        Ln.d("Aborting sync - timeout");

                        return false;
                    }
                    if (iconBytes == null) {
                        // A new mission without an icon is skipped and fails the run; an existing
                        // one keeps going without a new icon.
                        if (missionFromRepo == null) {
                            if (Ln.isDebugEnabled())
                                Ln.d("Error getting mission icon - content is missing or empty. Timer remaining: " + (timeout == null ? "No Timer" : (int) timeout.remaining()) + " , Requested icon url: " + jsonMission.getString("icon"));
                            syncSuccess = false;
                            continue;
                        }
                        // if icon is null, we don't need to update it
                    } else {
                        missionFromSync.setIcon(iconBytes);
                    }

                    // The owning app is looked up by its external id, which is the mission's game
                    // id.
                    Application app = null;
                	if(missionFromRepo!=null){
                		app = mAppManager.getLocalRepository().getByExternalId(missionFromRepo.getGameId());
                	}
                	else{
                		app = mAppManager.getLocalRepository().getByExternalId(missionFromSync.getGameId());                		
                	}
                    // New missions are only queued here; they reach the repository together in
                    // `batchCreate` after the loop.
                    if (missionFromRepo == null)  //save new:

                    {
                        newMissions.add(missionFromSync);
                        Ln.v("Created mission for badge: '%s' in game: '%s' Thread ID %d", missionFromSync.getBadgeId(), missionFromSync.getGameId(), Thread.currentThread().getId());
                        Ln.v("App found - checking unlocked badges...");

                        // With no local app for the game, no completion checks are made and the
                        // pending-unlock entry is left in place.
                        if (app != null) {
                            if (mAwardsManager.isBadgeUnlocked(app, missionFromSync.getBadgeId())) {
                                if (Ln.isVerboseEnabled())
                                    Ln.v("Badge %s in app %s unlocked - marking mission as completed", missionFromSync.getBadgeId(), app.getExternalId());

                                mAwardsManager.setCompleted(app, missionFromSync, IAwardsManager.CompletedMissionSource.SyncNew);
                            }

                            // The user-data adapter is fetched from the injector and keeps the
                            // unlocks it received for missions that did not exist locally yet;
                            // such an unlock is applied now that the mission arrived.
                            UserDataDownSyncAdapter userDataDownSyncAdapter = MoDi.getInjector(mContext).getInstance(UserDataDownSyncAdapter.class);
                            Set<String> nonExistingUnlockedMissions = userDataDownSyncAdapter.getNonExistingUnlockedMissions();
                            String nonExistingMissionId = userDataDownSyncAdapter.getNonExistingUnlockedMissionId(app.getExternalId(), missionFromSync.getBadgeId());
                            if (nonExistingUnlockedMissions.contains(nonExistingMissionId)) {
                                if (Ln.isDebugEnabled())
                                    Ln.d("Unlocking previosuly nonexisting mission %s of app %s", missionFromSync.getBadgeId(), app.getExternalId());

                                mAwardsManager.setCompleted(app, missionFromSync, IAwardsManager.CompletedMissionSource.SyncNew);
                            }

                            // Removed whether or not it was present, so a pending unlock is
                            // applied at most once.
                            userDataDownSyncAdapter.removeNonExistingUnlockedMission(nonExistingMissionId);
                        }
                    } else { //update
                        // Copies the database ID so that `update` targets the stored row and the
                        // `equals` check below compares like with like.
                        missionFromSync.setID(missionFromRepo.getID());
                        
                        // `missionFromJson` always builds an uncompleted mission, so completion is
                        // carried over here before the comparison.
                        if(missionFromRepo.isCompleted()){
                    		mAwardsManager.setCompleted(app, missionFromSync, IAwardsManager.CompletedMissionSource.SyncExisting);
                    	}
                        // Unchanged missions are neither written nor announced.
                        if (!missionFromRepo.equals(missionFromSync)) {
                            mMissionRepository.update(missionFromSync);
                            MissionUpdatedMessage msg = new MissionUpdatedMessage();
                            msg.MissionId = missionFromSync.getID();
                            mMailslotService.enqueue(msg);
                            Ln.d("Updated mission [%d] for badge: '%s' in game: '%s'",
                                 missionFromSync.getID(), missionFromSync.getBadgeId(), missionFromSync.getGameId());

                        } else {
                            Ln.d("Mission [%s]: No change", missionFromRepo.toString());
                        }
                    }
                }

                // IDs for the messages come from the returned collection, because the queued
                // missions have no database ID until created.
                Collection<Mission> createdMissions = mMissionRepository.batchCreate(newMissions);
                for (Mission mission : createdMissions) {
                    NewMissionMessage msg = new NewMissionMessage();
                    msg.MissionId = mission.getID();
                    mMailslotService.enqueue(msg);
                }
            } else {
                // An empty or null payload counts as a failed sync.
                syncSuccess = false;
            }
        } catch (Exception ex) {
            // JSON errors are logged only with debug logging on, while other exceptions are always
            // logged.
            if (Ln.isDebugEnabled())
                Ln.e("Can't sync missions. Exception: %s", ex);
            else if (!(ex instanceof JSONException))
                Ln.e("Can't sync missions. Exception: %s", ex);

            ex.printStackTrace();
            syncSuccess = false;
        }
        // Only for logging; `size` may throw IOException, which is logged and does not change the
        // result.
        try {
            Ln.d("Total # of missions: %d, using retrieval strategy: %s, took %d ms",
                        mMissionRepository.size(), strategy.getClass().getSimpleName(),System.currentTimeMillis() - time);
        } catch (IOException e) {
            Ln.e("fsck!", e);
            e.printStackTrace();
        }

        return syncSuccess;
    }
    
    /**
     * Builds a `Mission` from one entry. Every key except "coins" is required, and any missing key
     * throws `JSONException`. "date" must be parseable by `DateUtils.parseDate`, else
     * `ParseException` is thrown. The icon and ID are not set here.
     */
    protected Mission missionFromJson(JSONObject json, SyncDataRetrivalStrategy strategy) throws JSONException, ParseException  {
		Mission mission = new Mission();
		mission.setAfterDesc(json.getString("after"));
		mission.setBadgeId(json.getString("badge"));
		mission.setBeforeDesc(json.getString("before"));
		mission.setCreationDate(DateUtils.parseDate(json.getString("date")));
		mission.setGameId(json.getString("game"));
		mission.setXp(json.getInt("xp"));
        // "coins" is optional; for example, an entry without it gets 0 coins.
        mission.setCoins(json.has("coins") ? json.getInt("coins") : 0);
		// Completion is decided by the merge, not by the server payload.
		mission.setCompleted(false);
        mission.setDeprecated(json.getBoolean("deprecated"));
        mission.setSortOrder(json.getInt("sort"));
        mission.setAwardDialogTitle(json.getString("awardTitle"));
        mission.setAwardDialogSubtitle(json.getString("awardSubtitle"));
        mission.setAwardDialogDescription(json.getString("awardDescription"));
        mission.setTitle(json.getString("title"));
		// The "IsUpdated" flag controls whether an existing mission's icon is downloaded again.
		mission.setIsClientNeeedToUpdateImages(json.getBoolean("IsUpdated"));
		return mission;
	}
    
    /**
     * When bypassing the network cache, the URL is passed through `HttpUtils.dontCacheUrl`;
     * otherwise it is returned as given.
     */
    protected String getUrl(String url){
    	return isBypassNetworkCache() ? HttpUtils.dontCacheUrl(url) : url;
    }

	public boolean isBypassNetworkCache() {
		return mBypassNetworkCache;
	}

	public void setBypassNetworkCache(boolean bypassNetworkCache) {
		mBypassNetworkCache = bypassNetworkCache;
	}
    
}
