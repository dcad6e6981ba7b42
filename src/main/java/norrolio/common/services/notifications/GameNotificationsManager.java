/*
 * Shows at most one notification for each version of a downloaded notifications JSON, and keeps a
 * list of scheduled in-game notification alarms. start registers the sync adapter, which hands new
 * JSON to setJson; setJson validates it and stores it with its receive time. showNotifications is
 * reached through startMasterDecisionTree or an alarm; it checks the version, the delay and each
 * notification's conditions, then displayNotification builds the click intent and posts. All state
 * lives in one preferences file, and every PendingIntent is rebuilt with the same request code,
 * action, class and category, so later cancel calls match the alarms that were set.
 */
package norrolio.common.services.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.norrolio.notifications.IGameNotification;
import com.norrolio.notifications.IGameNotificationsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.services.catalog.ICatalogService;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game notifications engine. The notifications JSON is downloaded by the
 * GameNotificationsSyncAdapter (registered here under the Notifications category) and kept in
 * preferences. The decision tree picks the first notification whose conditions hold and shows it
 * once per JSON version, after the JSON's delay; notifications whose time has not come are put on
 * an alarm to OnGameNotificationAlarmReceiver, and GameNotificationInitReceiver runs the decision
 * tree again every day.
 *
 * JSON: {"version": int, "delayMinutes": int (optional), "notifications": [{"title", "message",
 * "packages": [...], "conditions": ["installed" | "not_installed" | "in_catalog"], "actions":
 * ["launch_game" | "market" | "open_url"], "promotionUrl", "icon", "url"}]}.
 */
public class GameNotificationsManager implements IGameNotificationsManager {

	/**
	 * Preference file holding all of the engine's state: the enabled flag, the JSON, the displayed
	 * version, pending in-game notifications and ids to remove on launch.
	 */
	private static final String PREFS_NAME = "norrolio.common.services.notifications.GameNotificationsManager";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_JSON = "json";
	private static final String KEY_JSON_TIMESTAMP = "json.timestamp";
	private static final String KEY_JSON_RECEIVED = "json.received";
	private static final String KEY_DISPLAYED_VERSION = "displayed.version";
	/**
	 * The set of pending ids; each id's notification is stored as JSON under the prefix plus the
	 * id, so id "bonus" lives under "pending.bonus".
	 */
	private static final String KEY_PENDING_IDS = "pending.ids";
	private static final String KEY_PENDING_PREFIX = "pending.";
	/**
	 * Ids of posted notifications that the next start cancels.
	 */
	private static final String KEY_REMOVE_ON_LAUNCH_IDS = "remove.on.launch.ids";

	public static final String CATEGORY_IN_GAME = "in_game_notification";
	private static final String PROXY_ACTIVITY = "platforms.Android.notifications.MarketProxyActivity";
	private static final String CHANNEL_ID = "game_notifications";
	/**
	 * Posting id used when a notification has no id; otherwise the id's hashCode is used, and
	 * removeOnLaunchNotifications cancels by that same hash.
	 */
	private static final int GAME_NOTIFICATION_ID = 0x6E0;
	private static final long DECISION_INTERVAL_MS = AlarmManager.INTERVAL_DAY;

	private final Context mContext;
	private final GameNotificationsSyncAdapter mSyncAdapter;
	private final SyncAdapterProvider mAdapterProvider;
	private final SharedPreferences mPrefs;
	/**
	 * Keeps the sync adapter from being registered twice; set only once a URL is known.
	 */
	private boolean mAdapterRegistered = false;
	private String mUrl;

	@Inject
	public GameNotificationsManager(Context context, GameNotificationsSyncAdapter syncAdapter, SyncAdapterProvider adapterProvider) {
		// Prefers the application context and falls back to the given one when there is none.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mSyncAdapter = syncAdapter;
		mAdapterProvider = adapterProvider;
		mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * start registers the adapter only when mUrl is non-null, so the adapter is registered only if
	 * a URL is set before some call to start.
	 */
	public synchronized void setUrl(String url) {
		mUrl = url;
		mSyncAdapter.setUrl(url);
	}

	public boolean getNotificationsEnabled() {
		return mPrefs.getBoolean(KEY_ENABLED, true);
	}

	/**
	 * Disabling cancels the scheduled alarms; enabling starts the engine again.
	 */
	public void setNotificationsEnabled(boolean enabled) {
		// Written synchronously so that start and the checks below read the new value.
		mPrefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
		if (enabled) {
			start();
		} else {
			// A cancel matches only an equal PendingIntent, so the same helper that scheduled each
			// alarm rebuilds it here.
			getAlarmManager().cancel(decisionTreeIntent());
			getAlarmManager().cancel(showIntent());
			// Pending entries stay stored, so enabling again reschedules them through start.
			for (String id : mPrefs.getStringSet(KEY_PENDING_IDS, new HashSet<String>())) {
				String stored = mPrefs.getString(KEY_PENDING_PREFIX + id, null);
				if (stored == null) {
					continue;
				}
				try {
					getAlarmManager().cancel(inGameIntent(new JSONObject(stored)));
				} catch (JSONException e) {
					Ln.e(e, "Can't read notification %s", id);
				}
			}
		}
	}

	/**
	 * Registers the notifications sync adapter (once its URL is known), removes the notifications
	 * meant to go when the game is launched, and schedules the decision tree and the pending
	 * alarms.
	 */
	public synchronized void start() {
		if (!mAdapterRegistered && mUrl != null) {
			mSyncAdapter.setManager(this);
			mAdapterProvider.registerSyncAdapter(mSyncAdapter, SyncAdapterProvider.SyncAdapterCategory.Notifications);
			mAdapterRegistered = true;
		}
		// Notifications that go on launch are removed first, then the daily decision tree and the
		// stored alarms are set again.
		removeOnLaunchNotifications();
		schedulePendingNotificationAlarms();
	}

	/**
	 * Runs the decision: shows what is due now.
	 */
	public void startMasterDecisionTree() {
		if (L.isEnabled()) L.d("Notifications decision tree started");
		if (getNotificationsEnabled()) {
			showNotifications();
		}
	}

	public long getJsonTimestamp() {
		return mPrefs.getLong(KEY_JSON_TIMESTAMP, 0);
	}

	public void setJsonTimestamp(long timestamp) {
		mPrefs.edit().putLong(KEY_JSON_TIMESTAMP, timestamp).commit();
	}

	/**
	 * Stores the JSON if it parses; false (and nothing stored) otherwise.
	 */
	public boolean setJson(String json) {
		if (json == null) {
			return false;
		}
		try {
			// Parsed only to validate. It throws when "notifications" is missing or an entry lacks
			// title or message.
			parseNotifications(new JSONObject(json));
		} catch (JSONException e) {
			Ln.e(e, "Invalid notifications JSON");
			return false;
		}
		// The receive time is the base for the delay in showNotifications, so every stored JSON
		// starts its delay again.
		mPrefs.edit().putString(KEY_JSON, json).putLong(KEY_JSON_RECEIVED, System.currentTimeMillis()).commit();
		return true;
	}

	/**
	 * The version of the last notifications JSON whose notification was shown (0 for none).
	 */
	public int getDisplayedVersionCode() {
		return mPrefs.getInt(KEY_DISPLAYED_VERSION, 0);
	}

	/**
	 * Shows the first notification of the stored JSON whose conditions hold, once per JSON
	 * version; before the JSON's delay has passed it puts the showing on an alarm instead.
	 */
	public synchronized void showNotifications() {
		if (!getNotificationsEnabled()) {
			return;
		}
		String json = mPrefs.getString(KEY_JSON, null);
		if (json == null) {
			return;
		}
		try {
			JSONObject root = new JSONObject(json);
			// A JSON without "version" reads as 0, which is never above the stored version
			// (default 0), so it is never shown.
			int version = root.optInt("version", 0);
			if (version <= getDisplayedVersionCode()) {
				if (L.isEnabled()) L.d("Notifications version %d was already displayed", version);
				return;
			}
			// For example, with delayMinutes 30 the due time is the receive time plus 30 × 60 ×
			// 1000 = 1,800,000 ms; before then only an alarm is set.
			long dueTime = mPrefs.getLong(KEY_JSON_RECEIVED, 0) + root.optLong("delayMinutes", 0) * 60 * 1000;
			if (System.currentTimeMillis() < dueTime) {
				setAlarm(dueTime, showIntent());
				return;
			}
			// The first notification whose conditions hold wins. If none match, the version is not
			// recorded, so a later run checks again, for instance after a package has been
			// installed.
			for (GameNotification notification : parseNotifications(root)) {
				if (conditionsHold(notification)) {
					// The version is recorded before posting, so this version is not tried again
					// even if posting fails.
					mPrefs.edit().putInt(KEY_DISPLAYED_VERSION, version).commit();
					displayNotification(notification);
					return;
				}
			}
		} catch (JSONException e) {
			Ln.e(e, "Can't read the stored notifications JSON");
		}
	}

	/**
	 * Posts the notification; a click opens the proxy activity (market), the promotion page or
	 * URL (open_url) or the game (launch_game).
	 */
	public void displayNotification(GameNotification notification) {
		// Only the first action and the first package are used; with no actions the game is
		// launched, and with no packages this app's own package is used.
		String action = notification.getActions().isEmpty() ? "launch_game" : notification.getActions().get(0);
		String packageName = notification.getPackageNames().isEmpty() ? mContext.getPackageName() : notification.getPackageNames().get(0);
		Intent clickIntent = clickIntent(notification, action, packageName);

		// Using the id's hash as both the notification id and the request code keeps notifications
		// with different ids from replacing each other.
		int notificationId = notification.getId() != null ? notification.getId().hashCode() : GAME_NOTIFICATION_ID;
		// With no click intent, the notification is posted without a content intent.
		PendingIntent contentIntent = clickIntent == null ? null
				: PendingIntent.getActivity(mContext, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a channel is required; creating an existing channel again only updates its
		// name.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Games", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(mContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(mContext);
		}
		builder.setSmallIcon(iconResource(notification.getIconName()))
				.setContentTitle(notification.getTitle())
				.setContentText(notification.getMessage())
				.setTicker(notification.getTitle())
				.setAutoCancel(true);
		if (contentIntent != null) {
			builder.setContentIntent(contentIntent);
		}
		nm.notify(notificationId, builder.build());
		// A shown in-game notification is dropped from the pending list, so rescheduling will not
		// fire it again.
		if (notification.isIngameNotification()) {
			onInGameNotificationShown(notification.getId());
		}

		if (notification.getRemoveOnLaunch() && notification.getId() != null) {
			// The set is copied because a set returned by getStringSet must not be modified.
			Set<String> ids = new HashSet<String>(mPrefs.getStringSet(KEY_REMOVE_ON_LAUNCH_IDS, new HashSet<String>()));
			ids.add(notification.getId());
			mPrefs.edit().putStringSet(KEY_REMOVE_ON_LAUNCH_IDS, ids).commit();
		}
		// Reports a path such as "/notification_displayed/<short package>/default/market/3" for an
		// icon-less market notification of JSON version 3, which is the version just recorded.
		GoogleAnalytics.reportDalrodexAnalyticsPageView(AndroidUtils.usFormat("/notification_displayed/%s/%s/%s/%d",
				AndroidUtils.getShortenedPackageName(packageName),
				notification.getIconName() == null ? "default" : notification.getIconName(),
				action, getDisplayedVersionCode()));
	}

	/**
	 * The activity that handles a notification click.
	 */
	public Intent createProxyActivityIntent() {
		Intent intent = new Intent();
		// The activity is named by a string class name inside this app's own package.
		intent.setClassName(mContext, PROXY_ACTIVITY);
		return intent;
	}

	/**
	 * The click of a push notification, from the extras that PushWooshIntentService puts on the
	 * proxy intent (notification.action, notification.package.name, notification.url), done as a
	 * click on this manager's own notifications; an empty package is this game. Null when there
	 * is nothing to open.
	 */
	public Intent createPushClickIntent(Intent push) {
		String action = push.getStringExtra("notification.action");
		String packageName = push.getStringExtra("notification.package.name");
		// A missing or empty package means this game.
		if (packageName == null || packageName.length() == 0) {
			packageName = mContext.getPackageName();
		}
		// No promotionUrl is given, so open_url opens the pushed URL with a plain ACTION_VIEW.
		GameNotification notification = new GameNotification(null, null, Collections.singletonList(packageName),
				new ArrayList<String>(), Collections.singletonList(action), null, null, push.getStringExtra("notification.url"));
		return clickIntent(notification, action, packageName);
	}

	private Intent clickIntent(GameNotification notification, String action, String packageName) {
		ICatalogService catalogService = DalrodexSdk.getCatalogService();
		if ("market".equals(action)) {
			Intent intent = createProxyActivityIntent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The proxy activity receives the promoted package and the displayed JSON version.
			intent.putExtra("promoted.game", packageName);
			intent.putExtra("json.ver", getDisplayedVersionCode());
			return intent;
		} else if ("open_url".equals(action)) {
			// promotionUrl wins over url, and the catalog's promotion page is used only for a
			// promotionUrl when a catalog service exists.
			String url = notification.getPromotionUrl() != null ? notification.getPromotionUrl() : notification.getUrl();
			if (url == null) {
				return null;
			}
			Intent intent = (catalogService != null && notification.getPromotionUrl() != null)
					? catalogService.getPromotionPageIntent(url)
					: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK allows the intent to start an activity from a non-activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return intent;
		}
		// launch_game: the game itself, or its page in the catalog when it is not installed
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
		// There is no launch intent when the game is not installed; the catalog page is used then,
		// and null is returned if neither exists.
		if (intent == null && catalogService != null && catalogService.isAppInCatalog(packageName)) {
			intent = catalogService.getGamePageIntent(packageName, null);
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	private int iconResource(String iconName) {
		int id = 0;
		if (iconName != null) {
			// getIdentifier returns 0 when nothing matches. Icon "Star" looks up drawable
			// "notify_star", and Locale.US keeps the lowercasing independent of the device
			// language.
			id = mContext.getResources().getIdentifier("notify_" + iconName.toLowerCase(Locale.US), "drawable", mContext.getPackageName());
		}
		if (id == 0) {
			// The fallback order is the named drawable, then the app icon, then a system icon.
			id = mContext.getApplicationInfo().icon;
		}
		return id != 0 ? id : android.R.drawable.stat_notify_chat;
	}

	/**
	 * "installed": every package is installed; "not_installed": none is; "in_catalog": every
	 * package is in the catalog. Unknown conditions don't hold.
	 */
	private boolean conditionsHold(GameNotification notification) {
		ICatalogService catalogService = DalrodexSdk.getCatalogService();
		// Every condition is tested against every package. So ["installed", "in_catalog"] with
		// packages A and B needs both installed and both in the catalog. With no packages, or no
		// conditions, the result is true, even for unknown conditions.
		for (String condition : notification.getConditions()) {
			for (String pkg : notification.getPackageNames()) {
				boolean installed = AndroidUtils.isPackageInstalled(mContext, pkg);
				if ("installed".equals(condition)) {
					if (!installed) return false;
				} else if ("not_installed".equals(condition)) {
					if (installed) return false;
				} else if ("in_catalog".equals(condition)) {
					if (catalogService == null || !catalogService.isAppInCatalog(pkg)) return false;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	private static List<GameNotification> parseNotifications(JSONObject root) throws JSONException {
		List<GameNotification> result = new ArrayList<GameNotification>();
		// title and message are required and throw when missing; the other fields default to null
		// or to empty lists.
		JSONArray array = root.getJSONArray("notifications");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			result.add(new GameNotification(obj.getString("title"), obj.getString("message"),
					strings(obj.optJSONArray("packages")), strings(obj.optJSONArray("conditions")),
					strings(obj.optJSONArray("actions")), obj.optString("promotionUrl", null),
					obj.optString("icon", null), obj.optString("url", null)));
		}
		return result;
	}

	private static List<String> strings(JSONArray array) throws JSONException {
		List<String> result = new ArrayList<String>();
		// A missing array gives an empty list.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				result.add(array.getString(i));
			}
		}
		return result;
	}

	/**
	 * Puts an in-game notification on an alarm to OnGameNotificationAlarmReceiver, replacing one
	 * with the same id, and keeps it so that it can be scheduled again.
	 */
	@Override
	public synchronized void scheduleNotificationAlarm(IGameNotification notification, long intervalSec) {
		// intervalSec is in seconds; for example, 3600 puts the alarm 3,600,000 ms ahead.
		long when = System.currentTimeMillis() + intervalSec * 1000;
		String id = notification.getId();
		try {
			JSONObject stored = new JSONObject();
			stored.put("title", notification.getTitle());
			stored.put("text", notification.getMessage());
			stored.put("id", id);
			stored.put("removeOnLaunch", notification.getRemoveOnLaunch());
			stored.put("icon", notification.getIconName());
			stored.put("when", when);
			Set<String> ids = new HashSet<String>(mPrefs.getStringSet(KEY_PENDING_IDS, new HashSet<String>()));
			ids.add(id);
			// Storing under the same id overwrites the earlier entry, and the id set holds it
			// once.
			mPrefs.edit().putString(KEY_PENDING_PREFIX + id, stored.toString()).putStringSet(KEY_PENDING_IDS, ids).commit();
			// The same id gives the same request code and an equal intent, so AlarmManager
			// replaces that id's earlier alarm.
			setAlarm(when, inGameIntent(stored));
		} catch (JSONException e) {
			Ln.e(e, "Can't schedule notification %s", id);
		}
	}

	@Override
	public synchronized void cancelNotificationAlarm(String id) {
		// With no stored entry no alarm is cancelled, but the id is still removed from the set.
		String stored = mPrefs.getString(KEY_PENDING_PREFIX + id, null);
		if (stored != null) {
			try {
				getAlarmManager().cancel(inGameIntent(new JSONObject(stored)));
			} catch (JSONException e) {
				Ln.e(e, "Can't read notification %s", id);
			}
		}
		Set<String> ids = new HashSet<String>(mPrefs.getStringSet(KEY_PENDING_IDS, new HashSet<String>()));
		ids.remove(id);
		mPrefs.edit().remove(KEY_PENDING_PREFIX + id).putStringSet(KEY_PENDING_IDS, ids).commit();
	}

	/**
	 * Schedules the daily decision tree and the stored in-game notifications again (alarms are
	 * lost on reboot); those whose time has passed go off at once.
	 */
	public synchronized void schedulePendingNotificationAlarms() {
		if (!getNotificationsEnabled()) {
			return;
		}
		// The first run is one day from now, repeating daily. RTC does not wake the device, and
		// setting an equal PendingIntent again replaces the earlier schedule instead of adding
		// another.
		getAlarmManager().setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + DECISION_INTERVAL_MS,
				DECISION_INTERVAL_MS, decisionTreeIntent());
		long now = System.currentTimeMillis();
		for (String id : mPrefs.getStringSet(KEY_PENDING_IDS, new HashSet<String>())) {
			String stored = mPrefs.getString(KEY_PENDING_PREFIX + id, null);
			if (stored == null) {
				continue;
			}
			try {
				JSONObject obj = new JSONObject(stored);
				// Times that have passed become now, so an entry due yesterday fires at once. An
				// entry without "when" throws, is logged and is skipped.
				setAlarm(Math.max(now, obj.getLong("when")), inGameIntent(obj));
			} catch (JSONException e) {
				Ln.e(e, "Can't read notification %s", id);
			}
		}
	}

	/**
	 * The in-game notification with this id was shown: it is no longer pending.
	 */
	private void onInGameNotificationShown(String id) {
		if (id == null) {
			return;
		}
		Set<String> ids = new HashSet<String>(mPrefs.getStringSet(KEY_PENDING_IDS, new HashSet<String>()));
		ids.remove(id);
		mPrefs.edit().remove(KEY_PENDING_PREFIX + id).putStringSet(KEY_PENDING_IDS, ids).commit();
	}

	private void removeOnLaunchNotifications() {
		Set<String> ids = mPrefs.getStringSet(KEY_REMOVE_ON_LAUNCH_IDS, new HashSet<String>());
		if (ids.isEmpty()) {
			return;
		}
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		for (String id : ids) {
			nm.cancel(id.hashCode());
		}
		// The whole set is cleared after one pass, so each notification is removed only on the
		// first start after it was posted.
		mPrefs.edit().remove(KEY_REMOVE_ON_LAUNCH_IDS).commit();
	}

	/**
	 * Extras take no part in PendingIntent matching. The category and the request code (the id's
	 * hash, 0 when there is no id) keep these alarms apart from showIntent, which has the same
	 * action and class.
	 */
	private PendingIntent inGameIntent(JSONObject stored) throws JSONException {
		Intent intent = new Intent(OnGameNotificationAlarmReceiver.ACTION);
		intent.setClass(mContext, OnGameNotificationAlarmReceiver.class);
		intent.addCategory(CATEGORY_IN_GAME);
		intent.putExtra("title", stored.optString("title", null));
		intent.putExtra("text", stored.optString("text", null));
		intent.putExtra("id", stored.optString("id", null));
		intent.putExtra("removeOnLaunch", stored.optBoolean("removeOnLaunch"));
		// A missing or JSON null icon becomes a null extra.
		intent.putExtra("icon", stored.isNull("icon") ? null : stored.optString("icon", null));
		String id = stored.optString("id", "");
		return PendingIntent.getBroadcast(mContext, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private PendingIntent showIntent() {
		Intent intent = new Intent(OnGameNotificationAlarmReceiver.ACTION);
		intent.setClass(mContext, OnGameNotificationAlarmReceiver.class);
		return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private PendingIntent decisionTreeIntent() {
		Intent intent = new Intent(GameNotificationInitReceiver.ACTION);
		intent.setClass(mContext, GameNotificationInitReceiver.class);
		return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void setAlarm(long when, PendingIntent operation) {
		// RTC_WAKEUP wakes the device when the alarm time comes.
		getAlarmManager().set(AlarmManager.RTC_WAKEUP, when, operation);
	}

	private AlarmManager getAlarmManager() {
		return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}
}
