/*
 * Maps string keys to activity classes and starts them, and also opens the system installer and
 * the app store. showView looks up the key and puts any bundle under ExtraDataKey. With a view,
 * which must be an Activity, it starts the target for a result. Otherwise it starts the target
 * from the stored context in a new task, where the request code goes unused. Unknown keys do
 * nothing. getLaunchData reads the bundle back in the started activity.
 */
package norrolio.gameconsole.services.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Hashtable;

import norrolio.common.DalrodexSdk;
import norrolio.common.mvc.INavigationManager;
import norrolio.common.mvc.IView;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;

public class NavigationManager implements INavigationManager {
	public final static String ExtraDataKey = "KEY";
	private Context mContext;
	/**
	 * Hashtable synchronizes each registration and lookup call on its own.
	 */
	private Hashtable<String, Class<?>> mViews = new Hashtable<String, Class<?>>();

	@Inject
	public NavigationManager(Context context) {
		mContext = context;
	}

	@Override
	public void registerView(String key, Class<?> target) {
		mViews.put(key, target);
	}

	@Override
	public void showView(int code, String view) {
		showView(null, code, view, null);
	}

	@Override
	public void showView(int code, String view, Bundle bundle) {
		showView(null, code, view, bundle);
	}

	@Override
	public void showView(IView context, int code, String viewKey) {
		showView(context, code, viewKey, null);
	}
    
	@Override
	public void showView(IView context, int code, String view, Bundle data) {
		if (mViews.containsKey(view)) {
			Class<?> target = mViews.get(view);

			Intent intent = new Intent(mContext, target);
			if (data != null)
				intent.putExtra(ExtraDataKey, data);

			if (context != null) {
				Activity act = (Activity) context;
				act.startActivityForResult(intent, code);
			}
			else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public void displayInstallationForm(IView view, Uri apkPath, int code) {
		Activity act = (Activity) view;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(apkPath, "application/vnd.android.package-archive");
		act.startActivityForResult(intent, code);
	}

	public Bundle getLaunchData(IView view){
		Activity activity = (Activity) view;
		return activity.getIntent().getBundleExtra(ExtraDataKey);
	}

	@Override
	public void displayPackageInMarket(String packageName) {
		String sourceGame = AndroidUtils.getShortenedPackageName(mContext.getPackageName());
		if (DalrodexSdk.isStandalone(mContext)) {
			sourceGame = "dalrodex";
		}
		String s = DalrodexSdk.isStandalone(mContext) ? "PS2_standalone" : "PS2";
		// The referrer is built already percent-encoded (%3D is =, %26 is &), so it stays one
		// parameter inside the market URL. The source is the shortened package name, or "dalrodex"
		// when standalone.
		String referrer = "utm_source%3D" + Uri.encode(sourceGame) + "%26utm_medium%3D" + Uri.encode(s) + "%26utm_content%3Dcatalog" + "%26utm_campaign%3DDalroDexMarket";

		Uri uri = Uri.parse(AndroidUtils.getMarketUrl(mContext, packageName, referrer));

		if (L.isEnabled())
			L.d("Opening market: %s", uri);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
