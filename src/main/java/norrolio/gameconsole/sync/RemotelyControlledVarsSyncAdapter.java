/*
 * Downloads remotely controlled variables for one game and writes them all through the account
 * service. `setGameId` and `setDownloadUri` must be called before `sync`, which throws
 * `IllegalStateException` otherwise. It also skips the work when offline or while the game is
 * running. `downloadAndUpdate` sends a GET request carrying the stored ETag and treats a
 * not-modified answer as success. Otherwise it saves the new ETag and passes the body to
 * `updateVars`. `updateVars` reads the "d" array of Name/Value pairs, and `storeCloudVariables`
 * stores the four update variables under the "@@" prefix and every other one under a versioned
 * game-variable key.
 */
package norrolio.gameconsole.sync;

import android.content.Context;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.ApplicationNotFoundException;
import norrolio.common.services.account.IAccountService;
import norrolio.common.services.account.impl.AccountServiceImpl;
import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches remotely controlled variables from the server and stores them
 * through the account service.
 * 
 * Regular variables are stored under a game variable key built from the
 * variable name and a version suffix ([NAME]@[VERSION]). Update related
 * variables are stored with the special prefix.
 */
public class RemotelyControlledVarsSyncAdapter implements SyncAdapter {	
	
	public static final String TAG = "RemoteVars";

	/**
	 * Preference key holding the ETag of the last downloaded variables, reused on the next
	 * request.
	 */
	private static final String PREF_ETAG = "platforms.Android.RemotelyControlledVarsSyncAdapter.Etag";
	
	/*
	 * Prefix for special cloud var names.
	 */
	public static final String SPECIAL_VAR_PREFIX = "@@";
	
	/**
	 * These four names are pulled out of the regular variables and stored with the special prefix
	 * instead of a versioned key.
	 */
	public static final String UPDATE_GAME_LATEST_VERSION_MAJOR = "UPDATE_GAME_LATEST_VERSION_MAJOR",
	 						   UPDATE_GAME_LATEST_VERSION_MINOR = "UPDATE_GAME_LATEST_VERSION_MINOR",
	 						   UPDATE_GAME_LATEST_VERSION_BUILD = "UPDATE_GAME_LATEST_VERSION_BUILD",
	 						   UPDATE_IS_MANDATORY = "UPDATE_IS_MANDATORY";

	private final Context mContext;
	private String mDownloadUri;
	private String mGameId;


	@Inject
	public RemotelyControlledVarsSyncAdapter(Context context) {
		this.mContext = context;
	}
	
	public void setGameId(String gameId){
		mGameId = gameId;
	}
	
	public void setDownloadUri(String downloadUri){
		mDownloadUri = downloadUri;
	}
	
	@Override
	public boolean isForActiveUsersOnly() {
		// Runs for every user, not only active ones.
		return false;
	}
	
	@Override
	public String getAdapterName() {
		return "remote-vars";
	}
	
	@Override
	public boolean sync(Countdown timeout) {
		boolean result = false;
		
		// Missing configuration is a programming error here, so it throws instead of returning
		// false.
		if(mGameId == null){
			throw new IllegalStateException("RemoteVarsSync GameId must not be null!!!");
		}
		
		if(mDownloadUri == null){
			throw new IllegalStateException("RemoteVarsSync Download URI must not be null!!!");
		}
		
		if(!AndroidUtils.isConnected(mContext)){
			L.d("Not connected - aborting sync");
			
		} else if (DalrodexSdk.mGameRunning){
			L.d("Remotely Controlled Variables sync failed because game is running!", TAG);
		} else {
			
			// Always 0, so the server is asked for everything and only the ETag can shorten the
			// answer.
			long lastSyncTimestamp = 0;
			result = downloadAndUpdate(lastSyncTimestamp, timeout);
		}
		
		return result;
	}
	
	boolean downloadAndUpdate(long lastSyncTimestamp, Countdown timeout){
		
		boolean result = false;
	
		String eTag = DalrodexSdk.getAppPref().getString(PREF_ETAG, null);
		
		StringBuilder urlBuilder = new StringBuilder(mDownloadUri);
		
		// Chooses the query separator; for example ".../vars" becomes
		// ".../vars?timestamp=0&gameId=g1", while ".../vars?a=1" gets "&timestamp=0&gameId=g1"
		// appended.
		if(mDownloadUri.indexOf('?') < 0){
			urlBuilder.append("?");
		} else {
			urlBuilder.append("&");
		}
		
		urlBuilder.append("timestamp=");
		urlBuilder.append(lastSyncTimestamp);
		urlBuilder.append("&gameId=");
		// Encoded so that characters such as spaces or "&" in the game id do not break the query
		// string.
		urlBuilder.append(URLEncoder.encode(mGameId));
		
		HttpUtils.HttpDownloadResult<String> data = HttpUtils.downloadDataAsString(
                urlBuilder.toString(), 
                null, 
                HttpUtils.HttpRequestType.GET, 
                eTag, null, null, null, (int)timeout.remaining() /*httpTimeout*/);
		
		// Checked after the request so that an expired budget returns false before anything is
		// stored.
		if (timeout != null && timeout.expired()) {
            Ln.d("Aborting sync - timeout");
            return false;
        }
		 if(data != null){
			
			// Not modified means the stored values are still current, which counts as success.
			if(!data.isModified()){
				if(L.isEnabled()){
					L.d("No new remotely controlled vars data.", TAG);
				}
				result = true;
				
			} else {

				// The new ETag is committed before the body is parsed.
				if(data.getEtag() != null) {
					DalrodexSdk.getAppPref().edit().putString(PREF_ETAG, data.getEtag()).commit();
				}

                result = updateVars(data.getResult());
                
            } 
		} else {

			// A null download result leaves `result` false.
			if(L.isEnabled()){
				L.d("data is null!");
			}
			
		}
		return result;
	}

    /**
     * Updates game variables (remotely controlled variables) with the input 
     * parameter json string.
     * @param jsonString
     * @return true if updating the game variables was successful. Returns false otherwise.
     */
	public boolean updateVars(String jsonString) {
		boolean result = false;
		
		if(jsonString == null){
			if(L.isEnabled())
				L.e("Error got null in jsonString!!!");
			
		} else {
			
			// parse the fetched JSON string
			try {

				JSONObject json = new JSONObject(jsonString);
				JSONArray varsArray = json.getJSONArray("d");
                HashMap<String, Float>newData = new HashMap<String, Float>();

				final int len = varsArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject keyValue = varsArray.getJSONObject(i);
					// Values are read with `getInt` and widened to float. A JSON value of 2.7
					// becomes 2, and with duplicate names the last entry wins.
					newData.put(keyValue.getString("Name"), (float)keyValue.getInt("Value"));
				}

                storeCloudVariables(newData);
				
				if(L.isEnabled())
					L.d("Remotely controlled variables updated successfully!", TAG);
				
				result = true;
				
			} catch (Exception e) {
				
				L.e("Error parsing remotely controlled vars json!", e);
							
			}

		}
		
		return result;
	}

    /**
     * Stores fetched remote variables through the account service.
     * @param newData The fetched set of remotely controlled variables.
     *
     */
     void storeCloudVariables(HashMap<String, Float> newData) {

        // The special variables are removed from `newData` so that the loop below does not also
        // store them under a versioned key.
        HashMap<String, Float> specialCloudVars = new HashMap<String, Float>();
        if (newData.containsKey(UPDATE_GAME_LATEST_VERSION_MAJOR)){
            // For example, "UPDATE_GAME_LATEST_VERSION_MAJOR" is stored as
            // "@@UPDATE_GAME_LATEST_VERSION_MAJOR"; the literal matches `SPECIAL_VAR_PREFIX`.
            specialCloudVars.put("@@"+UPDATE_GAME_LATEST_VERSION_MAJOR, newData.remove(UPDATE_GAME_LATEST_VERSION_MAJOR).floatValue());
        }

        if (newData.containsKey(UPDATE_GAME_LATEST_VERSION_MINOR)){
            specialCloudVars.put("@@"+UPDATE_GAME_LATEST_VERSION_MINOR, newData.remove(UPDATE_GAME_LATEST_VERSION_MINOR).floatValue());
        }

        if (newData.containsKey(UPDATE_GAME_LATEST_VERSION_BUILD)){
            specialCloudVars.put("@@"+UPDATE_GAME_LATEST_VERSION_BUILD, newData.remove(UPDATE_GAME_LATEST_VERSION_BUILD).floatValue());
        }

        if (newData.containsKey(UPDATE_IS_MANDATORY)){
            specialCloudVars.put("@@"+UPDATE_IS_MANDATORY, newData.remove(UPDATE_IS_MANDATORY).floatValue());
        }

        HashMap<String, Float> varsToCommit = new HashMap<String, Float>();
        // Every regular name gets "@1" appended, so "speed" is stored under
        // `getGameVarKey("speed@1")`.
        int variableVersion = 1; //TODO: remove variable version thingie

        for (Map.Entry<String, Float> e : newData.entrySet()){
            varsToCommit.put(AccountServiceImpl.getGameVarKey(e.getKey() + "@" + variableVersion), e.getValue());
        }

        // Special keys are merged in after the regular ones, and all variables are written in one
        // `setAllCloudVariables` call.
        varsToCommit.putAll(specialCloudVars);

        IAccountService service = DalrodexSdk.getAccountService();

        try {
            service.setAllCloudVariables(varsToCommit);
        } catch (ApplicationNotFoundException e) {
            Ln.e(e);
        }
	}
}
