/*
 * Persists a last-sync timestamp for one named adapter in a shared `FilePref` file, under the key
 * "<adapterName>.LastTimestamp", and returns 0 when none was saved yet.
 */
package norrolio.gameconsole.sync;

import android.content.Context;

import norrolio.common.utils.FilePref;

public class SyncAdaptersUtils {
    private static final String LAST_TIMESTAMP = ".LastTimestamp";
    private static final String SHARED_PREFERENCES = "norrolio.gameconsole.sync.SyncAdaptersUtils";
    private final String mAdapterName;
    private final FilePref mPrefs;
    private final Context mContext;

    public SyncAdaptersUtils(Context context, String adapterName){
    	mContext = context;
    	mAdapterName = adapterName;
    	
        mPrefs = new FilePref(mContext, SHARED_PREFERENCES);
    }

    public void SaveAdapterTimestamp(long timestamp){
        //save adapter timestamp
        mPrefs.edit().putLong(GetLastSyncTimePrefName(),timestamp).commit();

    }

    public long LoadAdapterTimestamp(){
        long lastSyncTime = mPrefs.getLong(GetLastSyncTimePrefName(), 0);
        return lastSyncTime;
    }

    private String GetLastSyncTimePrefName(){
        return  mAdapterName + LAST_TIMESTAMP;
    }
}
