package platforms.Android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.net.URLEncoder;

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

		Intent market = shadowOf(proxy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.other&referrer=" + URLEncoder.encode("utm_source="
				+ app.getPackageName() + "_notification&utm_campaign=notification&utm_medium=notification", "UTF-8"),
				market.getDataString());
		assertTrue(proxy.isFinishing());
	}
}
