package platforms.Android.notifications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.Locale;

import norrolio.gameconsole.services.StringEscaper;
import platforms.Android.Tracker;

public class MarketProxyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        if (i != null) {
            String promoted_game = i.getStringExtra("promoted.game");
            int json_version = i.getIntExtra("json.ver",0);

            if (promoted_game != null) {
                Tracker.trackPageView(String.format(Locale.US, "/notification clicked/%s/game/%d",
                        StringEscaper.escape(promoted_game),
                        json_version));

                String url = "market://details?id=" + promoted_game + "&referrer="
                        + URLEncoder.encode(
                        "utm_source=" + StringEscaper.escape(getPackageName()) + "_notification"
                                + "&utm_campaign=notification"
                                + "&utm_medium=notification");

                i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        }
        finish();
    }
}
