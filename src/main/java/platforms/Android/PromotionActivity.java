/*
 * Shows the page named by the "url.extra" intent extra in a full-screen WebView with JavaScript
 * enabled. It finishes at once when there is no connection or no URL, and it finishes whenever it
 * is paused.
 */
package platforms.Android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import norrolio.gameconsole.services.StringEscaper;

public class PromotionActivity extends Activity {

    GameApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a connection, a short toast is shown and the activity closes before any view is
        // built.
        if (!StringEscaper.isConnected(PromotionActivity.this)) {
            Toast.makeText(PromotionActivity.this, "Not connected to the internet...", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            application = (GameApplication)getApplication();

            final WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));

            String url = getIntent().getStringExtra("url.extra");
            // With no URL there is nothing to show, so the activity closes.
            if (url == null) {
                finish();
            } else {
                webView.loadUrl(url);

                LinearLayout l = new LinearLayout(this);
                l.setOrientation(LinearLayout.VERTICAL);
                l.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                l.addView(webView);
                webView.setWebViewClient(new PromotionWebViewClient(this));
                setContentView(l);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always closes it, so the page is never restored when the user comes
        // back.
        this.finish();
    }
}
