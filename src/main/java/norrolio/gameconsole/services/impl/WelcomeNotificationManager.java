/*
 * Fetches a JSON welcome notice from a configured URL and keeps its version, its text and a "new"
 * flag in a private preferences file. configure must run first, because it sets the URL and loads
 * the saved state, falling back to a bundled asset when no text is stored. checkForNewNotification
 * downloads the notice synchronously, and its listener overload runs the same download on the
 * injected executor. The notice is flagged new when its version is higher than the stored one, and
 * deprecateMessage clears the flag. Changes to the shared fields and their saving happen under
 * mLockObj, while the getters read the fields without locking.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileNotFoundException;
import java.util.concurrent.Executor;

import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.IHttpClientFactory;
import norrolio.common.utils.ISharedPreferencesHelper;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.IProcessListener;
import norrolio.gameconsole.common.IResourceHelper;
import norrolio.gameconsole.common.ProgressEventArgs;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.services.IWelcomeNotificationManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeNotificationManager implements IWelcomeNotificationManager {

    private static final String KEY__NOTIFICATION_MESSAGE = "messageText";
    private static final String KEY__VERSION_CODE = "version";
    private static final String PREFERENCES_WELCOME_NOTIFICATION = "welcome_notifications";
    /**
     * Each record key carries the file name as a prefix, for example
     * "welcome_notifications.last_version".
     */
    private static final String RECORD_NAME_LATEST_NOTIFICATION_VERSION = PREFERENCES_WELCOME_NOTIFICATION + "." + "last_version";
    private static final String RECORD_NAME_HAS_NEW_MESSAGE = PREFERENCES_WELCOME_NOTIFICATION + "." + "has_new_message";
    private static final String RECORD_NAME_MESSAGE_TEXT = PREFERENCES_WELCOME_NOTIFICATION + "." + "message_text";
    public static final String ASSET_NAME_FIRST_NOTIFICATION = "WelcomeMessage";
    /**
     * The same value is passed to the client factory and as the download timeout.
     */
    private static final int DEFAULT_TIMEOUT = Integer.MAX_VALUE;


    @Inject
    public WelcomeNotificationManager(Context context, IHttpClientFactory httpClientFactory, Executor executor, IResourceHelper resHelper, IConnectivityMonitor connectivityMonitor, ISharedPreferencesHelper prefHelper) {
        mHttpFactory = httpClientFactory;
        mContext = context;
        mExecutor = executor;
        mResourceHelper = resHelper;
        mConnectivityMonitor = connectivityMonitor;
        mPrefHelper = prefHelper;
    }

    /**
     * Must be called before checkForNewNotification, which needs mUrl, and before the getters,
     * whose values come from loadState.
     */
    public void configure(String url) {
        mUrl = url;
        loadState();
    }

    private boolean mHasNewMessage;
    private long mCurrentNotificationVer;
    private String mMessage;
    private IResourceHelper mResourceHelper;

    @Override
    public boolean checkForNewNotification() {
        boolean retVal = false;

        // sanity ... if there's no URL to retrieve the notification from, then there's nothing to do
        assert mUrl != null;
        // Assertions are usually disabled at runtime, so the connectivity and URL test below is
        // the check that actually applies.
        assert !mUrl.isEmpty();

        if (mConnectivityMonitor.isConnected() && !(mUrl == null || mUrl.isEmpty())) {
            try {
                String json = null;

                // try to download JSON
                HttpUtils.HttpDownloadResult<String> data = HttpUtils.downloadDataAsString(mUrl, mHttpFactory.create(DEFAULT_TIMEOUT), HttpUtils.HttpRequestType.GET, null, null, null, null, DEFAULT_TIMEOUT);
                // A null result object or a null body both lead to an early false, even if a new
                // message was flagged earlier.
                if (data != null)
                    json = data.getResult();

                if (json == null) {
                    Ln.v("error downloading json notification string");
                    return false;
                }

                // verify all relevant fields are available in JSON
                JSONObject jsonObject = new JSONObject(json);
                // Both "version" and "messageText" must be present; if either is missing, nothing
                // is stored and the method returns false.
                boolean isValid = jsonObject.has(KEY__VERSION_CODE) &&
                        jsonObject.has(KEY__NOTIFICATION_MESSAGE);
                if (!isValid) {
                    Ln.e("Invalid json format - a field is missing");
                    return false;
                }

                // extract relevant information from JSON and store to shared preferences
                synchronized(mLockObj) {
                long verCode = jsonObject.getLong(KEY__VERSION_CODE);
                mMessage = jsonObject.getString(KEY__NOTIFICATION_MESSAGE);
                // Example: a stored version of 4 and a fetched version of 5 set the flag. Fetching
                // 5 again clears it, because 5 < 5 is false, and fetching 3 clears it and lowers
                // the stored version to 3. The loaded default of -1 flags any version from 0 up.
                mHasNewMessage = mCurrentNotificationVer < verCode;
                mCurrentNotificationVer = verCode;

                saveState();
                }
            } catch (JSONException e) {
                // Parse and download exceptions are logged and swallowed, and execution continues
                // to the line below.
                Ln.w("Invalid Json received while reading new notification data", e);
                e.printStackTrace();
            } catch (Exception e) {
                Ln.w("An unknown exception was detected", e);
                e.printStackTrace();
            }

            // After a caught exception, this returns whatever flag was already held, which may be
            // the value loaded from preferences.
            retVal = mHasNewMessage;
        }
        return retVal;
    }

    @Override
    public void checkForNewNotification(final IProcessListener<ProgressEventArgs> listener) {
        // Runs the synchronous check on the executor and discards its boolean. The optional
        // listener receives progress 0 before the check and 100 after it, and the caller reads the
        // outcome through isNewNotificationAvailable.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStart(WelcomeNotificationManager.this, new ProgressEventArgs(0));
                checkForNewNotification();
                if (listener != null) listener.onEnd(WelcomeNotificationManager.this, new ProgressEventArgs(100));
            }
        });
    }

    @Override
    public void deprecateMessage() {
        // Clears only the flag; the message and version stay as they are and are saved again.
        synchronized(mLockObj) {
        mHasNewMessage = false;
        saveState();
        }
    }

    private Context mContext;
    private Executor mExecutor;
    private Object mLockObj = new Object();
    private IConnectivityMonitor mConnectivityMonitor;
    private String mUrl;
    private final ISharedPreferencesHelper mPrefHelper;
    private IHttpClientFactory mHttpFactory;

    /**
     * Callers hold mLockObj while this runs, so all three records are written together from one
     * consistent state and then handed to mPrefHelper.apply.
     */
    private void saveState() {
        // save state to preferences for future uses
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_WELCOME_NOTIFICATION, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(RECORD_NAME_LATEST_NOTIFICATION_VERSION, mCurrentNotificationVer);
        editor.putBoolean(RECORD_NAME_HAS_NEW_MESSAGE, mHasNewMessage);

        assert mMessage != null;
        editor.putString(RECORD_NAME_MESSAGE_TEXT, mMessage);
        mPrefHelper.apply(editor);
    }

    private void loadState() {
        synchronized(mLockObj) {
            // load state from preferences
            SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_WELCOME_NOTIFICATION, 0);
            // The defaults of -1 for the version and true for the flag mean a first run shows the
            // bundled message as new.
            mCurrentNotificationVer = preferences.getLong(RECORD_NAME_LATEST_NOTIFICATION_VERSION, -1);
            mHasNewMessage = preferences.getBoolean(RECORD_NAME_HAS_NEW_MESSAGE, true);
            mMessage = preferences.getString(RECORD_NAME_MESSAGE_TEXT, "");

            // This read, with a null default, is the one that decides the fallback; a stored empty
            // string is kept as it is and not replaced by the asset.
            mMessage = preferences.getString(RECORD_NAME_MESSAGE_TEXT, null);
            if (mMessage == null) {
                // no stored message, fall back to the default one in the assets
                try {
                    mMessage = mResourceHelper.readAsset(ASSET_NAME_FIRST_NOTIFICATION);
                } catch (FileNotFoundException e) {
                    // A missing asset leaves the message null, which the check below treats as
                    // having nothing to show.
                    mMessage = null;
                }
            }
            // nothing to show without a message
            if (StringUtils.isNullOrEmpty(mMessage)) {
                // deprecateMessage takes mLockObj again, which Java monitors allow on the same
                // thread. It clears the flag and saves, so with empty text the flag starts false.
                deprecateMessage();
            }
        }
    }

    @Override
    public String getMessage() {
        // Reads the field without taking mLockObj, so during a check it may return the value from
        // before or after the update.
        return mMessage;
    }

    @Override
    public boolean isNewNotificationAvailable() {
        return mHasNewMessage;
    }
}
