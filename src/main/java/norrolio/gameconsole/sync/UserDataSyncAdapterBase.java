/*
 * Keeps the player's coins, XP, tutorial flag and completed missions in step with a server by
 * sending changes since the last sync rather than absolute values. sync checks connectivity and
 * bootstrap, then syncUserData resolves the running application and logs in. sendUserData then
 * posts the coin and XP differences against a baseline stored in app preferences, along with the
 * queued completed missions. In ReadWrite mode updateLocalData overwrites local values with the
 * server's, and saveCurrentData stores the new baseline, with the mSynced fields carrying values
 * from the send and update steps into it. A mission repository observer feeds addCompletedMission,
 * which queues missions between syncs, and setSyncUri and setGetServerIDUri must both be called
 * before a sync can succeed.
 */
package norrolio.gameconsole.sync;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import norrolio.common.DalrodexSdk;
import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.services.account.ApplicationNotFoundException;
import norrolio.common.services.account.IAccountService;
import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.IHttpClientFactory;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.TutorialState;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.core.repositories.TutorialStateRepo;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.IConnectivityMonitor;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserDataSyncAdapterBase implements SyncAdapter {
    /**
     * Preference keys: the coin, XP and completed-mission keys hold the baseline and pending queue
     * that each sync diffs against, and the last key holds "app|mission" ids the server reported
     * unlocked but the local repository could not find.
     */
    private static final String KEY_LAST_USER_DATA_SYNC = "last_user_data_sync";
    private static final String KEY_LAST_COMPLETED_MISSIONS = "last_completed_missions";
    private static final String KEY_LAST_COIN_BALANCE = "last_coin_balance";
    private static final String KEY_LAST_XP = "last_xp";
    private static final String KEY_NONEXISTING_UNLOCKED_MISSIONS = "non.existing.unlocked.missions";

    /**
     * Result of the latest syncUserData. It starts as FailureConnectionProblem so it reads as
     * failed until a sync completes, and sync leaves it unchanged when it returns early for no
     * connection or no bootstrap.
     */
    protected SyncUserDataStatus mSyncStatus = SyncUserDataStatus.FailureConnectionProblem;

    protected final Context mContext;
    protected final IConnectivityMonitor mConnMon;
    protected final IAwardsManager mAwardsManager;
    
    // when mIsCurrentlyUpdatingMissions true then don't "add" the mission to the list, but make it completed
    private boolean mIsCurrentlyUpdatingMissions = false;
    
    private final IHttpClientFactory mHttpFactory;
    private final IMissionRepository mMissionRepository;
    private final IAppManager mAppManager;
    private TutorialStateRepo mGTStateRepo;
    private final BootstrapService mBootstrapService;
    
    /**
     * Both URIs stay null until their setters run, and syncUserData refuses to sync while either
     * is null.
     */
    private String mSyncUri = null;
    private String mGetUserServerID = null;
    private Context mAndroidApp;
    
    /**
     * Resolved lazily by loadAppIfNull and then kept for the adapter's lifetime; its name is sent
     * as appName.
     */
    private Application mApplication;

    // Values the server has counted in the current sync, used as the next baseline
    private int mSyncedCoinBalance;
    private int mSyncedXp;
    /**
     * Snapshot of the queued missions that went into the current request, so saveCurrentData
     * removes only those and keeps any queued while the request was running.
     */
    private Set<String> mSyncedCompletedMissions = new HashSet<String>();
    
    // Indicate whether the adapter should perform both sync up & down, or up only
    protected SyncAdapterType mAdapterType = SyncAdapterType.ReadWrite;
    
    public SyncUserDataStatus getSyncStatus() {
        return mSyncStatus;
    }

    @Override
    public boolean isForActiveUsersOnly() {
        return true;
    }
    
    public void setSyncUri(String uri) {
        mSyncUri = uri;
    }
    
    public void setGetServerIDUri(String uri) {
        mGetUserServerID = uri;
    }

    /**
     * Stores the dependencies and registers a mission repository observer that stays attached for
     * the adapter's lifetime.
     */
    public UserDataSyncAdapterBase(Context context,
                                   IConnectivityMonitor connMon,
                                   IAwardsManager awardsManager, 
                                   IMissionRepository missionRepo,
                                   IHttpClientFactory httpFactory,
                                   IAppManager appManager,
                                   TutorialStateRepo gtStateRepo,
                                   BootstrapService bootstrapService) {
        
        if (Ln.isVerboseEnabled())
            Ln.v("UserDataSyncAdapterBase created");
        mContext = context;
        mConnMon = connMon;
        mAwardsManager = awardsManager;
        mHttpFactory = httpFactory;
        mMissionRepository = missionRepo;
        mAppManager = appManager;
        mGTStateRepo = gtStateRepo;
        mBootstrapService = bootstrapService;
        
        mAndroidApp = mContext;
        mApplication = null;
        
        // Only Update events whose first affected item is a completed Mission are queued, and not
        // while mIsCurrentlyUpdatingMissions is set, so missions marked completed while server
        // unlocks are applied are not sent back as new local completions.
        mMissionRepository.registerObserver(new IObserver<ListChangedEventArgs>() {
            @Override
            public void onChanged(IObservable<ListChangedEventArgs> sender, ListChangedEventArgs eventArgs) {
                if (eventArgs.getAction() == ListChangedEventArgs.Action.Update
                        && !mIsCurrentlyUpdatingMissions) {
                    final Mission mission = (Mission)eventArgs.getFirstAffected();
                    if (mission.isCompleted()) { 
                        addCompletedMission(mission);
                    }
                }
            }});
    }

    /**
     * Queues a mission for the next upload as "gameId|badgeId" in the stored set, e.g. game "g1"
     * and badge "m2" give "g1|m2". Because it is a set, completing the same mission twice sends it
     * once. If the set cannot be written, the entry is not persisted and only a stack trace is
     * printed.
     */
    public void addCompletedMission(Mission mission) {
        FilePref appPref = DalrodexSdk.getAppPref();
        Set<String> completedMissions = appPref.getStringSet(KEY_LAST_COMPLETED_MISSIONS);

        String missionEntry = String.format("%s|%s",
                mission.getGameId(),
                mission.getBadgeId());
        completedMissions.add(missionEntry);
        try {
            FilePref.Editor editor = appPref.edit();
            editor.putStringSet(KEY_LAST_COMPLETED_MISSIONS, completedMissions);
            editor.commit();
        } catch (FilePref.InvalidSetEntryException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean sync(Countdown timeout) {
        boolean synced = false;

        if (!mConnMon.isConnected()) {
            if (Ln.isVerboseEnabled())
                Ln.v("No data connection - cannot sync user data");
        } else if (!mBootstrapService.isBootstrapped()) {
            if (Ln.isVerboseEnabled())
                Ln.v("Canceling Sync cause bootstrap has not been performed yet");
        } else {
            if (Ln.isVerboseEnabled())
                Ln.v("Syncing user data from server...");

            try {
                mSyncStatus = syncUserData(timeout);
            } catch (ApplicationNotFoundException e) {
                Ln.e(e);
                mSyncStatus = SyncUserDataStatus.FailureConnectionProblem;
            }

            if (mSyncStatus == SyncUserDataStatus.Successful) {
                synced = true;
            }
        }

        return synced;
    }

    /**
     * Resolves mApplication once and reuses it. In standalone mode an Application is built from
     * the package name alone and marked not viewable; otherwise it is looked up by package in the
     * app manager's local repository, where an IOException leaves it null. If it is still null at
     * the end the exception is thrown, so later calls retry the lookup.
     */
    private void loadAppIfNull() throws ApplicationNotFoundException
    {
        if (mApplication == null) {
            if (DalrodexSdk.isStandalone(mContext))
            {
                mApplication = new Application();
                String packageName = mContext.getPackageName();
                mApplication.setExternalId(packageName);
                mApplication.setPackage(packageName);
                mApplication.setName(packageName);
                mApplication.setViewable(false);
            }
            else
            {
                try {
                    mApplication = mAppManager.getLocalRepository().getByPackage(mAndroidApp.getPackageName());
                } catch (IOException e) {
                    Ln.e(e, "AccountService cannot load current running app from repository");
                }
            }
        }
        if (mApplication == null) {
            throw new ApplicationNotFoundException(mAndroidApp.getPackageName());
        }
    }
    
    /**
     * Checks connectivity and both URIs, each failure giving FailureConnectionProblem, then runs
     * login, send, optional local update and baseline save in that order. A SyncException from any
     * step yields its own status and skips saveCurrentData, so the baseline and queue are kept for
     * a retry; any other exception yields FailureInvalidResponse.
     */
    private SyncUserDataStatus syncUserData(Countdown timeout) throws ApplicationNotFoundException {
        SyncUserDataStatus status;
        
        loadAppIfNull();
        if (!mConnMon.isConnected()) {
            if (Ln.isVerboseEnabled())
                Ln.v("No data connection - cannot sync user data");
            status = SyncUserDataStatus.FailureConnectionProblem;
        } else if (mSyncUri == null) {
            if (Ln.isDebugEnabled())
                Ln.d("Cannot sync - no sync URL given. Did you call setsyncUri() before syncing?");
            status = SyncUserDataStatus.FailureConnectionProblem;
        } else if (mGetUserServerID == null) {
            if (Ln.isDebugEnabled())
                Ln.d("Cannot sync - no get user server ID URL given. Did you call setGetServerIDUri() before syncing?");
            status = SyncUserDataStatus.FailureConnectionProblem;
        } else {

            try {
                // Try to quietly login before syncing
                IAccountService.UserSession userSession;

                // A JSONException from login is reported as FailureInvalidResponse, and any other
                // login failure as FailureConnectionProblem.
                try {
                    IAccountService accountService = DalrodexSdk.getAccountService();
                    userSession = accountService.login(timeout);
                } catch (JSONException e) {
                    Ln.e(e);
                    throw new SyncException(e, "login() - JSON Parse failure", SyncUserDataStatus.FailureInvalidResponse);
                } catch (Exception e) {
                    throw new SyncException(e,
                                            "login() - An exception occured",
                                            SyncUserDataStatus.FailureConnectionProblem);
                } 

                // At this point we're logged in - send the local changes and get the server's data

                JSONObject userDataFromServer = sendUserData(timeout, userSession);
                // ReadOnly adapters stop after sending: server values are not applied, and the
                // baseline saved next is the local values that were sent, e.g. baseline 100 coins
                // and 150 now sends coinsToAdd 50 and stores 150.
                if(mAdapterType == SyncAdapterType.ReadWrite) {
                    updateLocalData(timeout, userDataFromServer);
                }
                saveCurrentData();
                status = SyncUserDataStatus.Successful;

            } catch (SyncException e) {
                if (Ln.isDebugEnabled())
                    Ln.d("Login failed, returned status: %s", e.getStatus());
                status = e.getStatus();
            } catch (Exception e) {
                return SyncUserDataStatus.FailureInvalidResponse;
            }
        }

        return status;
    }

    /**
     * Records the balances counted in this sync as the new baseline and removes the completed
     * missions that were sent from the pending set.
     * This must run only after the server has accepted the diff. Otherwise the same coins and XP
     * would be added twice, or changes would be lost.
     */
    private void saveCurrentData() {
        // 	store current data in file
        FilePref.Editor editor = DalrodexSdk.getAppPref().edit();

        // Store synced balance as last balance
        editor.putInt(KEY_LAST_COIN_BALANCE, mSyncedCoinBalance);
        // Same for XP
        editor.putInt(KEY_LAST_XP, mSyncedXp);
        try {
            // Re-reads the queue rather than reusing the sent snapshot, so a mission queued during
            // the request survives: if {a} was sent and the queue now holds {a, b}, {b} is stored.
            Set<String> pendingMissions = DalrodexSdk.getAppPref().getStringSet(KEY_LAST_COMPLETED_MISSIONS);
            pendingMissions.removeAll(mSyncedCompletedMissions);
            editor.putStringSet(KEY_LAST_COMPLETED_MISSIONS, pendingMissions);
        } catch (FilePref.InvalidSetEntryException e) {
        	Ln.e(e,"UserDataDown invalid empty hashset!");
        }

        // Baseline and queue changes go through the same editor and are committed once.
        editor.commit();

        if(Ln.isDebugEnabled()) {
        	// Reads the values back from preferences rather than from the fields, so the log shows
        	// what was actually stored.
        	final FilePref appPref = DalrodexSdk.getAppPref();
        	
        	Ln.d("saveCurrentData() New last levels %s sync: <Last: Coins=%d; PremiumCoins=%d; XP=%d>;",
        			mAdapterType.toString(),
        			appPref.getInt(KEY_LAST_COIN_BALANCE, 0),
    				0,
        			appPref.getInt(KEY_LAST_XP, 0));

        	Ln.d("saveCurrentData() New current levels %s sync: <Current: Coins=%d; PremiumCoins=%d; XP=%d>;",
        			mAdapterType.toString(),
        			mAwardsManager.getCoinBalance("dalrodex_coins"),
					0,
        			mAwardsManager.getExperiencePoints());
        }
    }

    /**
     * Applies the server's response in ReadWrite mode. All scalar fields are read first, so a
     * missing one throws before anything local changes and becomes FailureInvalidResponse. After
     * that, the tutorial flag, coins and XP are written before the missions array is read, so a
     * later parse failure leaves them already updated.
     */
    private void updateLocalData(Countdown timeout, JSONObject userDataFromServer) throws SyncException {
        // 	store current data in file
        FilePref.Editor editor = DalrodexSdk.getAppPref().edit();

        try {
            boolean gtPart1 = userDataFromServer.getBoolean("TutorialPart1");
            userDataFromServer.getBoolean("TutorialPart2");	// read but not used
            int dalrodexCoinsFromServer = userDataFromServer.getInt("Coins");
            int premiumCoinsFromServer = userDataFromServer.getInt("PremiumCoins");
            int xpFromServer = userDataFromServer.getInt("Xp");

            if(Ln.isDebugEnabled()) {
            	Ln.d("updateLocalData() New levels received on %s sync: <New: Coins=%d; PremiumCoins=%d; XP=%d>;",
            			mAdapterType.toString(),
            			dalrodexCoinsFromServer,
            			premiumCoinsFromServer,
            			xpFromServer);
            }
            
            TutorialState gtState = new TutorialState();
            gtState.setTutorialPart1Displayed(gtPart1);				
            mGTStateRepo.save(gtState);

            // Server values above 745000 are capped before being stored locally and recorded as
            // the next baseline. For example, 800000 coins from the server become 745000, so the
            // next sync's diff is measured from 745000.
            mSyncedCoinBalance = Math.min(dalrodexCoinsFromServer, 745000);
            mAwardsManager.setCoinBalance("dalrodex_coins", mSyncedCoinBalance);
            
            mSyncedXp = Math.min(xpFromServer, 745000);
            mAwardsManager.setExperiencePoints(mSyncedXp);

            JSONArray completedMissions = userDataFromServer.getJSONArray("UnlockedMissions");

            // Suppresses the repository observer while server unlocks are applied; the flag is
            // cleared again after the loop or on a JSONException.
            mIsCurrentlyUpdatingMissions = true;
            
            // Starts from the stored set so unknown missions from earlier syncs are kept alongside
            // new ones.
            Set<String> nonExistingUnlockedMissions = DalrodexSdk.getAppPref().getStringSet(KEY_NONEXISTING_UNLOCKED_MISSIONS);
            for (int i = 0; i < completedMissions.length(); i++) {
                JSONObject currentMission = completedMissions.getJSONObject(i);

                Mission existingMission = null;
                // A lookup IOException leaves existingMission null, so that mission is deferred
                // like an unknown one.
                try {
                    existingMission = mMissionRepository.get(currentMission.getString("AppName"),
                                                                      currentMission.getString("MissionId"));
                } catch (IOException e) {
                    Ln.e(      "updateLocalData() - failed getting mission for app %s with id %s",
                               currentMission.getString("AppName"),
                               currentMission.getString("MissionId"));
                }
                // The Application passed to setCompleted carries only the server's AppName as its
                // external id.
                Application app = new Application();
                app.setExternalId(currentMission.getString("AppName"));
                if (existingMission == null) {
                    if (Ln.isDebugEnabled()) {
                        Ln.v("updateLocalData() Got an unlocked mission which we currently don't have: AppName: %s; MissionId: %s, unlock will be defered to sync",
                                currentMission.getString("AppName"),
                                currentMission.get("MissionId"));
                    }
                    // remember the unknown mission so its unlock can be applied later
                    String nonExistingMissionId = UserDataSyncAdapterBase.this.getNonExistingUnlockedMissionId(currentMission.getString("AppName"), currentMission.getString("MissionId"));
                    nonExistingUnlockedMissions.add(nonExistingMissionId);
                }
                else {
                    // Known missions are marked completed with source SyncExisting, which the
                    // observer ignores because of the flag set above.
                    mAwardsManager.setCompleted(app, existingMission, IAwardsManager.CompletedMissionSource.SyncExisting);
                }
            }

            try {
                // Only the unknown-mission set is committed through this editor; coins and XP were
                // already set through the awards manager.
                editor.putStringSet(KEY_NONEXISTING_UNLOCKED_MISSIONS, nonExistingUnlockedMissions).commit();
            } catch (FilePref.InvalidSetEntryException e) {
                Ln.e(e,"updateLocalData() invalid nonExistingUnlockedMissions hashset given");
            }
            
            mIsCurrentlyUpdatingMissions = false;
            
        } catch (JSONException e) {
            mIsCurrentlyUpdatingMissions = false;
            throw new SyncException(e,
                                    "updateLocalData() - Failed parsing json from server",
                                    SyncUserDataStatus.FailureInvalidResponse);
        }
    }

    /**
     * Builds and posts the request body and validates the reply. Differences are the current value
     * minus the stored baseline, and a lower current value gives a negative diff; premium coins
     * are sent as 0. The current values become the mSynced values here, so ReadOnly syncs adopt
     * them as the next baseline.
     */
    private JSONObject sendUserData(Countdown timeout, IAccountService.UserSession userSession)
            throws SyncException {
        // Defaults of 0 mean that on a first sync the whole current balance and XP are sent as
        // increments, e.g. 40 coins gives coinsToAdd 40.
        long lastUserDataSync = DalrodexSdk.getAppPref().getLong(KEY_LAST_USER_DATA_SYNC, 0);
        int currentCoinBalance = mAwardsManager.getCoinBalance("dalrodex_coins");
        int currentXp = mAwardsManager.getExperiencePoints();
        int lastCoinBalance = DalrodexSdk.getAppPref().getInt(KEY_LAST_COIN_BALANCE, 0);
        int lastPremiumCoinBalance = 0;
        int lastXp = DalrodexSdk.getAppPref().getInt(KEY_LAST_XP, 0);

        int coinBalanceDiff = currentCoinBalance - lastCoinBalance;
        int xpDiff = currentXp - lastXp;
        mSyncedCoinBalance = currentCoinBalance;
        mSyncedXp = currentXp;
        mSyncedCompletedMissions = new HashSet<String>();

        JSONObject input = new JSONObject();

        if (Ln.isDebugEnabled()) {
            
            Ln.d("sendUserData() - Performing %s sync: <Current: Coins=%d; PremiumCoins=%d; XP=%d>; <Last: Coins=%d; PremiumCoins=%d; XP=%d>; <Diff: Coins=%d; PremiumCoins=%d; XP=%d>",
            		mAdapterType.toString(),
                    currentCoinBalance,
            		0,
                    currentXp,
                    lastCoinBalance,
                    lastPremiumCoinBalance,
                    lastXp,
                    coinBalanceDiff,
            		0,
                    xpDiff);
            
            IAccountService accountService = MoDi.getInjector(mContext).getInstance(IAccountService.class);
            Ln.d("sendUserData() UserSession: %s", userSession);
            Ln.d("sendUserData() ClientUserId: %s", accountService.getClientUserId());
            Ln.d("sendUserData() Timeout Remaining: %d", timeout.remaining());
        }
        
        TutorialState gtState = mGTStateRepo.load();

        try {
            input.put("userId", userSession.getUserId());
            input.put("xpToAdd", xpDiff);
            input.put("coinsToAdd", coinBalanceDiff);
            input.put("premiumCoinsToAdd", 0);
            input.put("timestamp", lastUserDataSync);
            input.put("appName", mApplication.getName());
            input.put("tutorialPart1", gtState.wasTutorialPart1Displayed());			
            input.put("tutorialPart2", false);
            
            Set<String> completedMissions = DalrodexSdk.getAppPref().getStringSet(KEY_LAST_COMPLETED_MISSIONS);
            mSyncedCompletedMissions = new HashSet<String>(completedMissions);
            JSONArray missionsToUnlock = new JSONArray();
            for (String completedMission : completedMissions) {
                JSONObject mission = new JSONObject();
                // Splits on the first "|" only, so "g1|m|2" yields AppName "g1" and MissionId
                // "m|2".
                String[] missionString = completedMission.split("\\|", 2);
                mission.put("AppName", missionString[0]);
                mission.put("MissionId", missionString[1]);
                missionsToUnlock.put(mission);
            }
            input.put("missionsToUnlock", missionsToUnlock);

            // Social profile data is attached as a nested object only when the SDK returns some.
            // If it is not valid JSON text, the JSONException is caught below and the request goes
            // out without it, since it is the last field added.
            String facebookData = DalrodexSdk.getSocialProfileData();
            if(facebookData != null) {
                input.put("facebookData", new JSONObject(facebookData));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.HttpDownloadResult<String> httpDownloadRes;
        try {
            // The remaining countdown, cast to int, bounds both the client and the download.
            HttpClient client = mHttpFactory.create((int)timeout.remaining());

            if (Ln.isDebugEnabled())
                Ln.d("sendUserData() SyncUri: %s Sending User Data: %s",
                     mSyncUri, input.toString());
            // The request cookie comes from the account service's current session, not from the
            // userSession passed in.
            final Map.Entry<String, String> moCookie = DalrodexSdk.getAccountService().getCurrentUserSession().getMoCookie();
            HashMap<String, String> cookiesToSend = new HashMap<String, String>();
            cookiesToSend.put(moCookie.getKey(), moCookie.getValue());
	    httpDownloadRes = HttpUtils.downloadDataAsString(mSyncUri, 
	    												 client, 
	    												 HttpUtils.HttpRequestType.POST, 
	    												 null, 
	    												 null, 
	    												 cookiesToSend, 
	    												 input.toString(), 
	    												 (int)timeout.remaining());
        } catch (Exception e1) {
            throw new SyncException(e1,
                                    "An exception has occured",
                                    SyncUserDataStatus.FailureConnectionProblem);
        }

        // A null result is treated as a connection failure, not a bad response.
        if (httpDownloadRes == null)
            throw new SyncException("Http response from server is null",
                                    SyncUserDataStatus.FailureConnectionProblem);

        String responseText = httpDownloadRes.getResult();
        long serverCurrentTimestamp = httpDownloadRes.getServerCurrentTimestamp();
        if (Ln.isDebugEnabled() && (mAdapterType == SyncAdapterType.ReadWrite)) {
            Ln.d("sendUserData() Received from server: %s", responseText);
        }

        JSONObject userData;

        try {
            // Parse output for errors
            JSONObject json = new JSONObject(responseText);
            // A reply without "d" is treated as a server error object, and its ExceptionType,
            // Message and ExceptionDetail go into a FailureInvalidResponse. If those keys are
            // missing, the JSONException gives the same status.
            if (!json.has("d")) {
                String exceptionDetails = json.getString("ExceptionDetail");
                String exceptionType = json.getString("ExceptionType");
                String exceptionMessage = json.getString("Message");
                throw new SyncException(AndroidUtils.usFormat("Got an exception from server: Type: %s; message: %s; details: %s",
                                                              exceptionType,
                                                              exceptionMessage,
                                                              exceptionDetails),
                                        SyncUserDataStatus.FailureInvalidResponse);
            }

            userData = json.getJSONObject("d");

            boolean isCoinsUpdateValid = userData.getBoolean("IsCoinsUpdateValid");
            boolean isPremiumCoinsUpdateValid = userData.getBoolean("IsPremiumCoinsUpdateValid");
            // Either validity flag being false gives FailureInsufficientFunds, and the caller then
            // skips saving, so the rejected diff is offered again on the next sync.
            if (!isCoinsUpdateValid || !isPremiumCoinsUpdateValid) {
                throw new SyncException(
                        AndroidUtils.usFormat("Insufficient funds when syncing user data: CoinsUpdate: %s; PremiumCoinsUpdate: %s",
                                              isCoinsUpdateValid,
                                              isPremiumCoinsUpdateValid),
                        SyncUserDataStatus.FailureInsufficientFunds);
            }

            // isNull is true both when UnlockedMissions is absent and when it is JSON null; either
            // case gives FailureInvalidMissions.
            if (userData.isNull("UnlockedMissions")) {
                throw new SyncException(
                        "Invalid unlocked missions",
                        SyncUserDataStatus.FailureInvalidMissions);

            }

            // The server's timestamp is only logged here and is not stored.
            if (Ln.isDebugEnabled())
                Ln.d("sendUserData() - UserDataSyncAdapter new timestamp %d retreived from server",
                     serverCurrentTimestamp);

        } catch (JSONException e) {
            throw new SyncException(e,
                                    "Failed parsing response JSONS",
                                    SyncUserDataStatus.FailureInvalidResponse);
        }

        return userData;
    }

    /**
     * Copies facebookMap's value for facebookMapId into jsonObj under jsonId when the key is
     * present and the value passes the "NA" check, and reports whether it did.
     */
    private boolean insertFacebookDataToJsonObjectFromFacebookMap(HashMap<String, String> facebookMap,
    		String facebookMapId,
    		String jsonId,
    		JSONObject jsonObj) throws JSONException {
    	boolean inserted = false;
    	if(facebookMap.containsKey(facebookMapId) && facebookMap.get(facebookMapId) != "NA") {
    		jsonObj.put(jsonId,  facebookMap.get(facebookMapId));
    		inserted = true;
    	}
    	return inserted;
    }
    
    /**
     * Returns the stored set of "app|mission" ids deferred by updateLocalData.
     */
    public Set<String> getNonExistingUnlockedMissions() {
        return DalrodexSdk.getAppPref().getStringSet(KEY_NONEXISTING_UNLOCKED_MISSIONS);
    }

    /**
     * Uses the same "app|mission" form as queued completions, e.g. ("g1", "m2") gives "g1|m2", so
     * ids passed to removeNonExistingUnlockedMission must be built the same way.
     */
    public String getNonExistingUnlockedMissionId(String externalId, String badgeId) {
        String nonExistingMissionId = externalId + "|" + badgeId;
        return nonExistingMissionId;
    }

    /**
     * Writes the set back only when the id was present; an absent id changes nothing.
     */
    public void removeNonExistingUnlockedMission(String nonExistingMissionId) {

        Set<String> nonExistingUnlockedMissions = getNonExistingUnlockedMissions();
        if (nonExistingUnlockedMissions.remove(nonExistingMissionId)) {
            if (Ln.isDebugEnabled())
                Ln.d("Removing %s from nonexisting missions list", nonExistingMissionId);

            try {
                DalrodexSdk.getAppPref().edit()
                        .putStringSet(KEY_NONEXISTING_UNLOCKED_MISSIONS, nonExistingUnlockedMissions).commit();
            } catch (FilePref.InvalidSetEntryException e) {
                if (Ln.isDebugEnabled())
                    Ln.e(e, "Unable to store set when removing '%s'", nonExistingMissionId);
            }
        }
    }

    /** Encapsulates a sync failure */
    private static class SyncException extends Exception {
        /**
         * The status syncUserData returns when this exception reaches it.
         */
        private final SyncUserDataStatus mStatus;
        
        /** Create a new sync exception */
        public SyncException(Exception innerException, String message, SyncUserDataStatus status) {
            super(message, innerException);
            mStatus = status;
        }

        /** Create a new sync exception with no inner exception */
        public SyncException(String message, SyncUserDataStatus status) {
            super(message);
            mStatus = status;
        }


        public SyncUserDataStatus getStatus() {
            return mStatus;
        }

    }

    /**
     * Outcomes of a sync; only Successful makes sync return true.
     */
    public enum SyncUserDataStatus {
        Successful,
        FailureConnectionProblem,
        FailureInsufficientFunds,
        FailureInvalidResponse,
        FailureInvalidMissions
    }

    /**
     * Holds all the sync adapter options
     */
    protected enum SyncAdapterType {
        /**
         * ReadOnly sends local changes only, while ReadWrite also applies the server's values.
         */
        ReadOnly,
        ReadWrite
    }
}
