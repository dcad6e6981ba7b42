/*
 * Sends initial tag values to PushWoosh on the IntentService worker thread, holding a wake lock
 * for each intent. For a known user with no saved RandomID, it derives an id in 1..100 from the
 * user id, sends it with LastNotificationReceived set to 0, and saves it only after the send
 * succeeds. It then sends the notification variables last given to setNotificationVariables as
 * tags, and stores their names and values in the app prefs. That static map is shared between
 * whatever thread calls setNotificationVariables and the worker thread.
 */
package norrolio.common.services.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.exception.PushWooshException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import norrolio.common.MonitoredWakeLock;
import norrolio.common.DalrodexSdk;
import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.Ln;

public class PushWooshRegistrationService extends IntentService
{
    // ------------------------------------------------------------------------
    // Constants
    // ------------------------------------------------------------------------
    private static final String TAG = "PushWooshRegistrationService";
    /**
     * Pref key holding the set of variable names; each name's int value is saved under the name
     * itself.
     */
    public static final String CUSTOM_TAGS_KEYS = "CUSTOM_TAGS_KEYS";
    public static final String REGISTRATION_SERVICE_ACTION = "com.norrolio.gameconsole.notifications.START_REGISTRATION_SERVICE";
    // ------------------------------------------------------------------------
    // Static
    // ------------------------------------------------------------------------
    private static Map<String,Integer> mNotificationVariablesMap;
    // ------------------------------------------------------------------------
    // Static
    // ------------------------------------------------------------------------

    public static void setNotificationVariables(final Map<String, Integer> notificationVariables)
    {
        // A null argument keeps the previous variables; a non-null one replaces them all, so an
        // empty map clears them.
        if (notificationVariables != null)
        {
            if(null == mNotificationVariablesMap)
            {
                // Hashtable's methods are synchronized, and the map is read later on the service's
                // worker thread.
                mNotificationVariablesMap = new Hashtable<String, Integer>();
            }
            else
            {
                mNotificationVariablesMap.clear();
            }
            mNotificationVariablesMap.putAll(notificationVariables);
        }

    }
    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    public PushWooshRegistrationService()
    {
        // The name labels the IntentService worker thread.
        super("PushWooshRegistrationService");
    }

    // ------------------------------------------------------------------------
    // IntentService Override Functions
    // ------------------------------------------------------------------------

    @Override
    protected void onHandleIntent(final Intent intent)
    {
        final MonitoredWakeLock wakeLock = new MonitoredWakeLock(PushWooshRegistrationService.this,
                                                                 "PushWooshRegistrationService");
        // Released in finally, so an unchecked exception while sending cannot leave the lock held.
        wakeLock.acquire();
        try
        {
            sendInitializationTags(getApplicationContext());
        }
        finally
        {
            wakeLock.release();
        }
    }

    private void sendInitializationTags(final Context context)
    {
        // getClientUserId() must return an object here; only the id string inside it may be null,
        // and a null id skips the RandomID step.
        final String currGUID = DalrodexSdk.getAccountService().getClientUserId().getUserId();
        final FilePref appPrefs = DalrodexSdk.getAppPref();
        // 0 means no id saved yet; generateRandomId cannot yield 0.
        int randomInt = appPrefs.getInt("RandomID",
                                                                 0);

        final StringBuilder builder = new StringBuilder();
        builder.append("Sent tags to pushwoosh from PushWooshRegistrationService : ");
        if (currGUID != null)
        {
            if (randomInt == 0)
            {
                Map<String, Object> customTags = new HashMap<String, Object>();
                randomInt = generateRandomId(currGUID);
                customTags.put("RandomID", randomInt);
                customTags.put("LastNotificationReceived",0);
                builder.append("RandomID" + " " + randomInt + ", ");
                builder.append("LastNotificationReceived" + " " + 0 + ", ");
                try
                {
                    PushManager.sendTagsFromBG(context, customTags);
                    // Saved only after sendTagsFromBG returns. On PushWooshException RandomID
                    // stays 0, so the next handled intent recomputes the same id from the same
                    // user id and resends it.
                    appPrefs.edit()
                            .putInt("RandomID", randomInt)
                            .commit();
                    AndroidRemoteLogger.getInstance().log(Log.VERBOSE, TAG, builder.toString(), true);
                }
                catch (final PushWooshException e)
                {
                    Ln.e(e,
                         "***PushWoosh Exception occurred when trying to send RandomID Tag to PushWoosh");
                }
            }
        }
        // sending initialization tags for all notification variables.
        final Map<String, Object> customTags = new HashMap<String, Object>();
        final StringBuilder customBuilder = new StringBuilder();
        customBuilder.append("Sent CUSTOM tags to pushwoosh from PushWooshRegistrationService : ");
        boolean isSentTags = false;
        // If no variables were ever set, nothing is saved, and sendTagsFromBG below still runs
        // with an empty tag map.
        if (mNotificationVariablesMap != null)
        {
            final FilePref.Editor prefEdit = appPrefs.edit();
            boolean isTagsSavingFailed = false;
            try
            {
                // If saving the name set fails, the per-name ints put on this editor are not
                // committed either, yet the tags are still sent.
                prefEdit.putStringSet(CUSTOM_TAGS_KEYS, mNotificationVariablesMap.keySet());
            }
            catch (final FilePref.InvalidSetEntryException e)
            {
                Ln.e(e, "Exception trying to save PushWoosh custom tags");
                isTagsSavingFailed = true;
            }
            for (final Map.Entry<String, Integer> entry : mNotificationVariablesMap.entrySet())
            {
                customTags.put(entry.getKey(), entry.getValue());
                prefEdit.putInt(entry.getKey(),
                                entry.getValue());
                customBuilder.append(entry.getKey() + " " + entry.getValue() + ", ");
                isSentTags = true;
            }
            if (!isTagsSavingFailed)
            {
                prefEdit.commit();
            }
        }
        try
        {
            // send pushwoosh tags
            PushManager.sendTagsFromBG(context, customTags);
            // The remote log is written only if at least one variable was added.
            if (isSentTags)
            {
                AndroidRemoteLogger.getInstance().log(Log.VERBOSE,
                                                      TAG,
                                                      customBuilder.toString(),
                                                      true);
            }
        }
        catch (final PushWooshException e)
        {
            Ln.e(e,
                 "***PushWoosh Exception occurred when trying to send custom tags to PushWoosh");
        }
    }

    private int generateRandomId(final String currGUID)
    {
        // Example: a hash of -1234 gives abs 1234, then 1234 % 100 = 34, plus 1 = 35; remainders
        // 0..99 shift to 1..100.
        return (AndroidUtils.abs(currGUID.hashCode()) % 100) + 1;
    }
}
