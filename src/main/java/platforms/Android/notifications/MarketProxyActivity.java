/*
 * Invisible trampoline for notification taps: it either launches the intent the notifications
 * manager builds for a push click, or records a page view and opens the market details page for a
 * promoted game. It always finishes straight away and shows no UI of its own.
 */
package platforms.Android.notifications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.Locale;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.services.notifications.GameNotificationsManager;
import norrolio.common.utils.MoDi;

public class MarketProxyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        if (i != null && i.hasExtra("notification.action")) {
            // A push's click: done as the notifications manager does its own clicks; a market
            // click comes back as promoted.game, handled below.
            i = MoDi.getInjector(this).getInstance(GameNotificationsManager.class).createPushClickIntent(i);
            // Only a returned intent without promoted.game is launched directly; nulling i then
            // skips the market branch below. A null result skips it as well.
            if (i != null && !i.hasExtra("promoted.game")) {
                startActivity(i);
                i = null;
            }
        }
        if (i != null) {
            String promoted_game = i.getStringExtra("promoted.game");
            int json_version = i.getIntExtra("json.ver",0);

            if (promoted_game != null) {
                // With promoted.game "a.b" and json.ver 3 the reported path is /notification
                // clicked/a.b/game/3; a missing json.ver reports 0.
                GoogleAnalytics.reportGameAnalyticsPageView(String.format(Locale.US, "/notification clicked/%s/game/%d",
                        Uri.encode(promoted_game),
                        json_version));

                // The whole utm string is URL-encoded so its own & and = stay inside the single
                // referrer parameter instead of splitting the market query.
                String url = "market://details?id=" + promoted_game + "&referrer="
                        + URLEncoder.encode(
                        "utm_source=" + Uri.encode(getPackageName()) + "_notification"
                                + "&utm_campaign=notification"
                                + "&utm_medium=notification");

                i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        }
        // Reached on every path, so the activity never stays on screen.
        finish();
    }
}
