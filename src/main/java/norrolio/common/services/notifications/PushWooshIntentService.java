/*
 * Turns each incoming push message into a system notification. It reads a title, an icon name and
 * a JSON payload from the message extras; the payload's action decides what tapping the
 * notification does. That choice is written as extras into a proxy activity intent from
 * GameNotificationsManager. The service then reports a displayed analytic, builds the notification
 * with the push library's factory and posts it under a message id from the library preferences.
 * Last, it sends hour, notification id and displayed version tags.
 */
package norrolio.common.services.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.arellomobile.android.push.PushGCMIntentService;
import com.arellomobile.android.push.utils.GeneralUtils;
import com.arellomobile.android.push.utils.PreferenceUtils;
import com.arellomobile.android.push.utils.notification.NotificationFactory;
import com.arellomobile.android.push.utils.notification.SimpleNotificationFactory;

import java.util.Locale;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;

import org.json.JSONException;
import org.json.JSONObject;

public class PushWooshIntentService extends PushGCMIntentService
{	
	public static final String PUSHWOOSH_RANDOM_ID_TAG = "RandomID";
	public static final String PUSHWOOSH_LAST_NOTIFICATION_ID_TAG = "LastNotificationId";
	public static final String PUSHWOOSH_LAST_OLD_NOTIFICATION_VERSION_TAG = "LastOldNotificationVersion";
	public static final String PUSHWOOSH_LAST_NOTIFICATION_RECEIVED_TAG = "LastNotificationReceived";
	private static final String	TAG	= "GCMIntentService";
	
	private Handler mHandler; 

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Log.i(TAG, "Received message");
		generateNotification(context, intent, mHandler);		
	}
	
    private static void generateNotification(Context context, Intent intent, Handler handler)
    {
        Bundle extras = intent.getExtras();
        // A message with no extras is ignored entirely.
        if (extras != null)
        {
        	GameNotificationsManager manager = MoDi.getInjector(context).getInstance(GameNotificationsManager.class);
    	
            boolean foregroud = GeneralUtils.isAppOnForeground(context);
            // Stored in the same bundle that later goes into the proxy intent and the notification
            // factory, so both see the foreground state.
            extras.putBoolean("foregroud", foregroud);

            String serverTitle = (String) extras.get("title");
            String customData = (String) extras.get("u");
            String imageUrl = (String) extras.get("i");         
            String title = null;
        	String action = null;
            String custom = null;
            String notificationPackageName = null;
            int notificationId = 0;
            
            JSONObject JSONcustom = null;

            if (null != customData)
            {
            	// Fields are read in order and JSONObject.get throws for a missing key, so a
            	// failure leaves every later field at its default. Example: a payload with action
            	// "market" and custom "x" but no promotedPackageName keeps those two values, with
            	// id 0 and title null. The catch blocks only log, and the notification is still
            	// shown.
            	try
            	{
            		JSONcustom = new JSONObject(customData);
            		action = (String) JSONcustom.get("action");
            		custom = (String) JSONcustom.get("custom");
            		notificationPackageName = (String) JSONcustom.get("promotedPackageName");
            		notificationId = Integer.parseInt(((String) JSONcustom.get("notificationId")));
            		title = (String) JSONcustom.get("title"); // This title will be displayed inside the actual notification
            	} 
            	catch (NumberFormatException e)
            	{
            		Ln.e(e, "***PushWoosh Exception occurred when trying to parse integer from the 'notificationId' field", new Object[0]);
            	}
            	catch (JSONException e)
            	{
            		Ln.e(e, "***PushWoosh Exception occurred when trying to parse the JSON custom data element from PushWoosh Notification", new Object[0]);
            	}
            }

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
            // activity, and CLEAR_TOP clears anything above an existing instance.
            final Intent notifyIntent = manager.createProxyActivityIntent();
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notifyIntent.putExtra("pushBundle", extras);

            String finalActionToTake = null;
			// Each known action needs a non-null custom value. Anything else, including a missing
			// or unparsable payload, falls back to launch_game with an empty package name. Only
			// market also carries the notification id.
			if (null != custom && "open_url".equals(action)) {
				finalActionToTake = "open_url";
				notifyIntent.putExtra("notification.url", custom);
			} else if (null != custom && "market".equals(action)) {
				finalActionToTake = "market";
				notifyIntent.putExtra("notification.package.name", custom);
				notifyIntent.putExtra("pushwoosh.notification.id", notificationId);
			} else if (null != custom && "launch_game".equals(action)) {
				finalActionToTake = "launch_game";
				notifyIntent.putExtra("notification.package.name", custom);
			} else {
				finalActionToTake = "launch_game";
				notifyIntent.putExtra("notification.package.name", "");
			}
			notifyIntent.putExtra("notification.action", finalActionToTake);
			

            final String finalAction = finalActionToTake;
            // Example: 7,200,000 ms gives 2; the value is sent later as a tag.
            int closestHour = (int) (System.currentTimeMillis() / 1000 / 60 / 60); /* whole hours since the epoch */

        	StringBuilder notificationDrawable = new StringBuilder();
        	// Use the bundled drawable as the notification icon if it exists
        	if (null != imageUrl)
        	{
        		// Example: icon name "Star" looks up the drawable "notify_star"; Locale.US keeps
        		// the lowercasing the same on every device locale. When the drawable is found, the
        		// "i" extra is replaced by the resource name so the factory uses it; otherwise the
        		// original value stays.
        		notificationDrawable.append("notify_");
        		notificationDrawable.append(imageUrl.toLowerCase(Locale.US));
        		int rcdID = context.getResources().getIdentifier(notificationDrawable.toString(), "drawable", context.getPackageName());
        		if (0 == rcdID)
        		{
        			if (L.isEnabled())
        			{
        				L.d("Cannot find notifications icon %s. Reverting to default.", imageUrl);
        			}
        		}
        		else
        		{
        			extras.putString("i", notificationDrawable.toString());
        		}
        	}

            // Analytic to report when the notification is clicked
            String notificationClickedText = AndroidUtils.usFormat("/notification_clicked/%s/%s/%s/%d/PW", 
            		AndroidUtils.getShortenedPackageName(notificationPackageName),
            		((null == imageUrl) ? "default" : imageUrl),
            		finalAction,
            		notificationId);
            // The clicked analytic travels in the intent for later reporting, while the displayed
            // one is reported now. Both use package/icon-or-default/action/id/PW, e.g. ending
            // default/launch_game/0/PW when no icon or id was given.
            notifyIntent.putExtra("notification.clicked.analytic", notificationClickedText);
            GoogleAnalytics.reportDalrodexAnalyticsPageView(AndroidUtils.usFormat("/notification_displayed/%s/%s/%s/%d/PW",
            		AndroidUtils.getShortenedPackageName(notificationPackageName),
            		((null == imageUrl) ? "default" : imageUrl),
            		finalAction,
            		notificationId));
            
    		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    		Notification notification;
    		        
    		// The factory gets both the JSON title and the title from the extras, and its build,
    		// sound and cancel steps run before the notification is read; the ticker uses the JSON
    		// title, which may be null.
    		NotificationFactory notificationFactory = new SimpleNotificationFactory(context, extras, title, serverTitle, PreferenceUtils.getSoundType(context), PreferenceUtils.getVibrateType(context));
    		notificationFactory.generateNotification();
    		notificationFactory.addSoundAndVibrate();
    		notificationFactory.addCancel();
    		notification = notificationFactory.getNotification();
    		notification.tickerText = title;
    		
    		int messageId = PreferenceUtils.getMessageId(context);
    		// In multi mode, every message gets a new id, so notifications pile up and each
    		// PendingIntent has its own request code. Otherwise the same id replaces the previous
    		// notification, and FLAG_UPDATE_CURRENT rewrites its extras.
    		if (PreferenceUtils.getMultiMode(context))
            {
                messageId += 1;
        		PreferenceUtils.setMessageId(context, messageId);
            }
            
            notification.contentIntent = PendingIntent.getActivity(context, messageId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationManager.notify(messageId, notification);
            
            // Tags are sent only after the notification is posted, combining the hour value, the
            // parsed id and the manager's displayed version code.
            int lastNotificationDisplayed = manager.getDisplayedVersionCode();
            DalrodexSdk.sendPushwooshTags(closestHour, notificationId, lastNotificationDisplayed, TAG);
            // Send any custom tags to the PushWoosh server
            DalrodexSdk.sendPushwooshCustomTags(TAG);
        }
    }
}
