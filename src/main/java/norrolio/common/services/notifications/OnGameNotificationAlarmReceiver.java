/*
 * Handles the notification alarm broadcast. When notifications are enabled, it either shows a
 * single in-game notification built from the intent's extras or asks GameNotificationsManager to
 * show its pending notifications. When they are disabled, it cancels syncing through SyncService.
 * An intent counts as in-game only if it carries the "in_game_notification" category.
 */
package norrolio.common.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.services.sync.SyncService;
import norrolio.common.utils.L;
import norrolio.common.utils.MoDi;

/**
 * This is the receiver that will display the notification.
 * For in-game notifications the Intent which created it shall contain the following Extras:
 * - title
 * - text
 * - id
 * - removeOnLaunch
 * - icon
 * If notifications are disabled, syncing is cancelled instead.
 */

public class OnGameNotificationAlarmReceiver extends BroadcastReceiver
{
	public static final String ACTION = "com.norrolio.game.notifications.OnGameNotificationAlarmReceiver.ACTION";

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if (L.isEnabled()) L.d("OnGameNotificationAlarmReceiver received!");

		SyncService service = MoDi.getInjector(context).getInstance(SyncService.class);
		GameNotificationsManager notificationsManager = MoDi.getInjector(context).getInstance(GameNotificationsManager.class);
		if (notificationsManager.getNotificationsEnabled())
		{
			// getCategories returns null when no category was added, hence the null check before
			// contains.
			if (intent.getCategories() != null && intent.getCategories().contains("in_game_notification")) {
				handleInGameNotification(context, intent);
			} else {
				notificationsManager.showNotifications();
			}
		}
		else
		{
			service.cancelSync();
		}
	}

	private void handleInGameNotification(Context context, Intent intent) {
		Bundle inGameBundle = intent.getExtras();
		// A missing string extra comes back null and a missing removeOnLaunch comes back false.
		String title = inGameBundle.getString("title");
		String text = inGameBundle.getString("text");
		String id = inGameBundle.getString("id");
		boolean removeOnLaunch = inGameBundle.getBoolean("removeOnLaunch");
		String icon = inGameBundle.getString("icon");

		// The notification always targets this app's own package with the single condition
		// "installed" and the action "launch_game". It has no promotion URL or link, and the
		// in-game flag is set.
		List<String> packageNames = new ArrayList<String>();
		packageNames.add(context.getPackageName());
		List<String> conditions = new ArrayList<String>();
		conditions.add("installed");
		List<String> actions = new ArrayList<String>();
		actions.add("launch_game");
		GameNotification notification = new GameNotification(title,text,packageNames,conditions,actions,null,icon,null,id,removeOnLaunch, true);
		GameNotificationsManager notificationsManager = MoDi.getInjector(context).getInstance(GameNotificationsManager.class);
		notificationsManager.displayNotification(notification);
	}
}
