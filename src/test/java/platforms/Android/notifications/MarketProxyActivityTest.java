/*
 * Checks MarketProxyActivity, the activity that notification clicks open: built with a click
 * intent, it starts one activity during create and finishes. The first test gives it a
 * promoted-game click's extras and expects a market details page with a URL-encoded utm referrer
 * built from the app's package name. The second test delivers a GCM push to PushWooshIntentService
 * and takes the intent saved in the last notification shown. It then checks each action: open_url
 * yields the URL, market a details page, and launch_game the LorlaTro_2 activity.
 */
package platforms.Android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.net.URLEncoder;
import java.util.List;

import norrolio.common.services.notifications.PushWooshIntentService;
import platforms.Android.LorlaTro_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketProxyActivityTest
{
	@Test
	public void aNotificationClickOpensThePromotedGamesMarketPage() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// as GameNotificationsManager builds the click
		Intent click = new Intent().setClassName(app, MarketProxyActivity.class.getName())
				.putExtra("promoted.game", "com.example.other").putExtra("json.ver", 3);

		MarketProxyActivity proxy = Robolectric.buildActivity(MarketProxyActivity.class, click).create().get();

		// Only create() has run, so this is the activity the proxy started from its own creation.
		Intent market = shadowOf(proxy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.other&referrer=" + URLEncoder.encode("utm_source="
				+ app.getPackageName() + "_notification&utm_campaign=notification&utm_medium=notification", "UTF-8"),
				market.getDataString());
		assertTrue(proxy.isFinishing());
	}

	@Test
	public void aPushNotificationsClickCarriesOutItsAction() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();

		assertEquals("http://127.0.0.1/news", clickPush(app, "open_url", "http://127.0.0.1/news").getDataString());
		// Only the prefix is checked, so the referrer that follows may vary.
		assertTrue(clickPush(app, "market", "com.example.other").getDataString().startsWith("market://details?id=com.example.other&"));
		assertEquals(LorlaTro_2.class.getName(), clickPush(app, "launch_game", app.getPackageName()).getComponent().getClassName());
	}

	/** A push as GCM delivers it, shown by the push service; then its notification is clicked. */
	private static Intent clickPush(Application app, String action, String custom)
	{
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "News").putExtra("u",
				"{\"action\":\"" + action + "\",\"custom\":\"" + custom + "\",\"promotedPackageName\":\"com.example.other\",\"notificationId\":\"7\",\"title\":\"News\"}");
		Robolectric.buildIntentService(PushWooshIntentService.class, push).create().handleIntent();
		// The last notification is taken because earlier clickPush calls in the same test leave
		// theirs in the manager.
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// getSavedIntent reads the intent wrapped in the notification's PendingIntent so it can be
		// fed to the proxy directly.
		Intent click = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();

		MarketProxyActivity proxy = Robolectric.buildActivity(MarketProxyActivity.class, click).create().get();
		assertTrue(proxy.isFinishing());
		return shadowOf(proxy).getNextStartedActivity();
	}
}
