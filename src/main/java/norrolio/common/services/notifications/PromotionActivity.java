/*
 * Shows a promotion page in a full-screen WebView with JavaScript on, and lets the page drive the
 * app through the links it follows. Links to marker hosts close the activity or switch
 * notifications off or on. Store links open the store with a referrer appended, and all other
 * links load in the WebView. The activity finishes on pause, so it does not stay behind once the
 * user leaves it.
 */
package norrolio.common.services.notifications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.net.URLEncoder;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;

public class PromotionActivity extends Activity
{
	public static final String URL_BUNDLED_EXTRA = "url.extra";
	private GameNotificationsManager mManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without connectivity, shows a toast and finishes before any view is set up.
		if (!AndroidUtils.isConnected(this)) {
			Toast.makeText(this, "Not connected to the internet...", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			WebView webview = new WebView(this);
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.FILL_PARENT, 0.5f));
			String url = getIntent().getStringExtra(URL_BUNDLED_EXTRA);
			
			// A missing url extra finishes the activity; mManager stays null in this case and in
			// the offline case.
			if (url == null)
			{
				if (L.isEnabled())
				{
					L.e("Cannot find promotion url! got null!");
				}
				finish();
			}
			else
			{
				if (L.isEnabled())
				{
					L.d("Promotion page is now loadign url: " + url);
				}
				webview.loadUrl(url);
				
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
	                    LayoutParams.FILL_PARENT));
				layout.addView(webview);
				
				webview.setWebViewClient(new MyWebViewClient());
				this.setContentView(layout);
				// mManager is set only on this path, which is also the only one that installs
				// MyWebViewClient.
				mManager = DalrodexSdk.getNotificationsManager();
			}
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		finish();
	}
	
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true stops the WebView from loading the link itself; only the final branch
			// returns false.
			boolean ret = true;
			if (url != null && url.toLowerCase().contains("www.close.com"))
			{
				finish();
			}
			else if (url != null && (url.toLowerCase().startsWith("market://") || url.toLowerCase().startsWith("amzn://")))
			{
				// The whole UTM string is URL-encoded and appended after "&referrer=", so the
				// referrer joins the store url's existing query before convertMarketUrl rewrites
				// it.
				String referrer =
						URLEncoder.encode("utm_source=" + AndroidUtils.getShortenedPackageName(view.getContext().getPackageName())
								+ "_notification_prom&utm_campaign=notification&utm_medium=notification");

				String convertedUrl = AndroidUtils.convertMarketUrl(PromotionActivity.this.getApplication(), url + "&referrer=" + referrer);
				Intent launchGoogleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(convertedUrl));
				if (L.isEnabled())
				{
					L.d("Launching market with url: " + convertedUrl);
				}
				view.getContext().startActivity(launchGoogleIntent);
				finish();
			}
			else if (url != null && url.toLowerCase().contains("www.disablenotifications.com"))
			{
				// Unlike the close and store cases, the page stays open after enabling or
				// disabling notifications.
				mManager.setNotificationsEnabled(false);
				if (L.isEnabled())
				{
					L.d("Promotion page has disabled notifications.");
				}
			}
			else if (url != null && url.toLowerCase().contains("www.enablenotifications.com"))
			{
				mManager.setNotificationsEnabled(true);
				if (L.isEnabled())
				{
					L.d("Promotion page has enabled notifications.");
				}
			}
			else
			{
				ret = false;
			}
			return ret;
		}
	}
}
