/*
 * Runs the full game start and schedules a notification one second ahead through the SDK's
 * manager. The game runs until the alarm posts the notification, which is then tapped, and the
 * test checks which activity was started. The loopback server runs for the whole test and is
 * stopped together with the game.
 */
package norrolio.common.services.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import norrolio.common.DalrodexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import platforms.Android.GameStart;
import platforms.Android.LorlaTro_2;
import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationTest {
	/**
	 * Through the start: a notification that the game schedules goes off on its wall-clock alarm
	 * and is posted; a tap on it in the status bar opens the game.
	 */
	@Test
	public void aScheduledNotificationGoesOffOnTheWallClockAndItsTapOpensTheGame() throws Exception {
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart game = new GameStart();
		game.launch();
		Application app = RuntimeEnvironment.getApplication();
		DalrodexSdk.getNotificationsManager().scheduleNotificationAlarm(new GameNotification("Come back", "The crabs are waiting",
				Collections.singletonList(app.getPackageName()), Collections.singletonList("installed"),
				Collections.singletonList("launch_game"), null, null, null, "n1", false, true), 1);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// runUntil advances the game and returns false if no notification is posted within 10000
		// ms.
		assertTrue(game.runUntil(() -> notifications.size() == 1, 10000));
		game.tapNotification();
		// The activity started by the tap is captured before the game and server stop, and checked
		// afterwards.
		Intent opened = shadowOf(app).getNextStartedActivity();
		game.stop();
		web.stop();
		// The tap opens LorlaTro_2, the game's activity.
		assertEquals(LorlaTro_2.class.getName(), opened.getComponent().getClassName());
	}
}
