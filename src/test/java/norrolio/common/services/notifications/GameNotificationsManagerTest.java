/*
 * Covers GameNotificationsManager, with alarms and notifications captured by Robolectric shadows.
 * Scheduling sets an alarm whose saved intent is handed straight to
 * OnGameNotificationAlarmReceiver, as if the alarm had gone off. Downloaded notifications come
 * from the loopback server through the Notifications sync adapter and are then shown. Disabling
 * notifications both suppresses posting and cancels alarms, and enabling them schedules an alarm
 * again. Each test resets MoDi before taking its manager.
 */
package norrolio.common.services.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.MoDi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class GameNotificationsManagerTest {

	@Test
	public void aScheduledNotificationIsShownWhenItsAlarmGoesOff() {
		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		GameNotificationsManager manager = MoDi.getInjector(app).getInstance(GameNotificationsManager.class);
		long before = System.currentTimeMillis();

		// The last argument is the delay: 60 here, and the check below expects at least 60000 ms,
		// so the delay is counted in seconds.
		manager.scheduleNotificationAlarm(new GameNotification("Come back", "The crabs are waiting",
				Collections.singletonList(app.getPackageName()), Collections.singletonList("installed"),
				Collections.singletonList("launch_game"), null, "reminder", null, "n1", false, true), 60);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// before was read ahead of scheduling, so before + 60000 is the earliest trigger time a 60
		// s delay can give.
		assertTrue(alarm.triggerAtTime >= before + 60000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// The alarm's PendingIntent is not run; its saved intent is delivered to the receiver by
		// hand, as happens when the alarm fires.
		new OnGameNotificationAlarmReceiver().onReceive(app, fired);

		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(1, notifications.size());
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The crabs are waiting", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void downloadedNotificationsShowTheFirstThatAppliesOncePerVersion() throws Exception {
		// start(0) lets the server take a free port, and the manager is pointed at that port
		// before start, so the sync fetches from it.
		String base = "http://127.0.0.1:" + LoopbackWebServer.start(0).getPort();
		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		MoDi injector = MoDi.getInjector(app);
		GameNotificationsManager manager = injector.getInstance(GameNotificationsManager.class);
		manager.setUrl(base + "/Services/CompressedNotificationService/json/GetGamesNotifications.json");
		manager.start();
		// Takes the first adapter registered in the Notifications category once the manager has
		// started.
		SyncAdapter adapter = injector.getInstance(SyncAdapterProvider.class)
				.getAdapters(SyncAdapterProvider.SyncAdapterCategory.Notifications).iterator().next();

		assertTrue(adapter.sync(new Countdown(30000)));
		// Only the first notification that applies is posted, even if the download held more.
		manager.showNotifications();

		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(1, notifications.size());
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Try Sample Runner", shown.extras.getString(Notification.EXTRA_TITLE));
		Intent click = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals("platforms.Android.notifications.MarketProxyActivity", click.getComponent().getClassName());
		assertEquals("com.example.samplerunner", click.getStringExtra("promoted.game"));
		// The shown version, 4, is recorded as displayed and also travels on the click intent as
		// json.ver.
		assertEquals(4, manager.getDisplayedVersionCode());
		assertEquals(4, click.getIntExtra("json.ver", 0));
	}

	@Test
	public void noNotificationIsShownWhileNotificationsAreDisabled() {
		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		GameNotificationsManager manager = MoDi.getInjector(app).getInstance(GameNotificationsManager.class);
		manager.scheduleNotificationAlarm(new GameNotification("Come back", "The crabs are waiting",
				Collections.singletonList(app.getPackageName()), Collections.singletonList("installed"),
				Collections.singletonList("launch_game"), null, null, null, "n2", false, true), 60);
		// The fired intent is taken before disabling, because disabling cancels the alarm it
		// belongs to.
		Intent fired = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();

		manager.setNotificationsEnabled(false);
		new OnGameNotificationAlarmReceiver().onReceive(app, fired);
		// Malformed JSON is refused with false and gives no notification either.
		assertFalse(manager.setJson("{not json"));

		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void disablingNotificationsCancelsTheScheduledAlarmAndEnablingSetsItAgain() {
		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		GameNotificationsManager manager = MoDi.getInjector(app).getInstance(GameNotificationsManager.class);
		manager.scheduleNotificationAlarm(new GameNotification("Come back", "The crabs are waiting",
				Collections.singletonList(app.getPackageName()), Collections.singletonList("installed"),
				Collections.singletonList("launch_game"), null, null, null, "n3", false, true), 60);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		manager.setNotificationsEnabled(false);
		// With notifications off, no alarm remains scheduled at all, not only the one for n3.
		assertNull(alarms.getNextScheduledAlarm());

		manager.setNotificationsEnabled(true);
		// anyMatch is used because enabling may schedule more than one alarm; one of them must
		// carry CATEGORY_IN_GAME.
		assertTrue(alarms.getScheduledAlarms().stream().anyMatch(
				alarm -> shadowOf(alarm.operation).getSavedIntent().hasCategory(GameNotificationsManager.CATEGORY_IN_GAME)));
	}
}
