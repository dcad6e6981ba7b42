/*
 * Static helpers for an Android app: reading the SIM subscriber id and phone number (with
 * string-resource overrides), classifying the network connection, checking installed packages
 * through a 15-second cache, reading the app's version and resource ids, and building store links.
 * Store links depend on a process-wide origin mode: getPackageOrigin turns it into a
 * PackageOrigin, getMarketPackagePageUrl picks a URL prefix from that origin and from whether the
 * store app is installed, and getMarketUrl and convertMarketUrl add a package name and referrer to
 * that prefix. Several values are cached in static fields shared by all callers.
 */
package norrolio.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AndroidUtils {

	/**
	 * Filled lazily by getAndroidId; it is public, so other code may set it too, and any non-null
	 * value is returned as is.
	 */
	public static String sAndroidId;
	/**
	 * How long a fetched list of installed packages is reused by isPackageInstalled before it is
	 * fetched again.
	 */
	private static final long IS_PACKAGE_INSTALLED_CACHE_LIFETIME_MS = 15 * 1000;

	public final static String AMAZON_STORE_PACKAGE_PAGE_URI = "amzn://apps/android?p=";
	public final static String AMAZON_STORE_PACKAGE_PAGE_WEB_URI = "http://www.amazon.com/gp/mas/dl/android?p=";

	public final static String GOOGLE_PLAY_PACKAGE_PAGE_URI = "market://details?id=";
	public final static String GOOGLE_PLAY_PACKAGE_PAGE_WEB_URI = "https://play.google.com/store/apps/details?id=";

	public final static String AMAZON_STORE_PACKAGE_NAME = "com.amazon.venezia";
	public final static String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

	/**
	 * Number of trailing IMSI characters kept by getSecuredSubscriberId.
	 */
	private static final int SECURED_IMSI_LENGTH = 5;
	/**
	 * isSubscriberIdValid needs a length strictly greater than this, so at least 13 characters.
	 */
	private static final int MINIMAL_IMSI_LENGTH = 12;
	/**
	 * getSubscriberId reports any subscriber id with this prefix as null.
	 */
	private static final String SIM_UNINITIALIZED_PREFIX = "000";

	public enum CONNECTION_TYPE {
		Offline, Wifi, Roaming, Mobile
	}

	/**
	 * Resolves the IMSI in this order: a non-empty string resource named simulatedIMSI, else the
	 * TelephonyManager value, else, when that value fails isSubscriberIdValid, the first line
	 * printed by getprop ril.IMSI if it is longer. Returns null when nothing is found or when the
	 * result starts with 000.
	 */
	public static final String getSubscriberId(Context context) {
		int res = context.getResources().getIdentifier("simulatedIMSI", "string", context.getPackageName());
		String subscriberId = null;
		if (res != 0) {
			subscriberId = context.getString(res);
		}
		if (subscriberId != null && subscriberId.length() > 0) {
			L.i("IMSI is simulated");
		} else {
			TelephonyManager mPhoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = mPhoneMgr.getSubscriberId();
			if (!isSubscriberIdValid(subscriberId)) {
				L.w("an invalid (short or null) IMSI number was extracted. resolving to sim extraction alternative using the runtime " + subscriberId);
				try {
					// Fallback that reads the first output line of a system property command; if
					// the command cannot run, the error is logged and the telephony value is kept.
					Process proc = Runtime.getRuntime().exec("getprop ril.IMSI");
					BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
					String alternative = reader.readLine();
					if (alternative != null) {
						// The telephony value is replaced only by a longer alternative: a
						// 10-character telephony id gives way to a 15-character property value,
						// but a shorter property value is ignored.
						if (subscriberId == null || subscriberId.length() < alternative.length()) {
							subscriberId = alternative;
						}
					}
				} catch (IOException e) {
					L.e("Error resolving IMSI using runtime, forgetting that");
				}
			}
		}
		// This also applies to simulated values, so a simulated id starting with 000 becomes null
		// too.
		if (subscriberId != null && subscriberId.startsWith(SIM_UNINITIALIZED_PREFIX)) {
            subscriberId = null;
        }
		return subscriberId;
	}

	/**
	 * Returns only the last five characters, e.g. 310260123456789 gives 56789, or null when
	 * getSubscriberId finds nothing.
	 */
	public static final String getSecuredSubscriberId(Context context){
		String imsi = getSubscriberId(context);
		if (imsi != null){
			return imsi.substring(imsi.length() - SECURED_IMSI_LENGTH, imsi.length());
		} else {
			return null;
		}
	}

	public final static String getPhoneNumber(Context context) {
		String telephone = null;

		int res = context.getResources().getIdentifier("simulatedPhoneNumber", "string", context.getPackageName());
		if (res != 0) {
			telephone = context.getString(res);
		}
		// A simulatedPhoneNumber resource overrides the line number unless it is missing or reads
		// null in any letter case, e.g. NULL falls back to TelephonyManager.getLine1Number.
		if (telephone == null || telephone.toLowerCase().equals("null")) {

			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephone = mTelephonyMgr.getLine1Number();

		} else {
			L.i("Phone number is simulated");
		}

		return telephone;
	}

	public static final boolean isSubscriberIdValid(String subscriberId){
		return subscriberId != null && subscriberId.length() > MINIMAL_IMSI_LENGTH;
	}

	/**
	 * True only when appPackage declares PermissionStr among its requested permissions; an unknown
	 * package, or one that requests none, gives false. Whether the permission was granted is not
	 * checked.
	 */
	public static final boolean hasPermission(Context context, String appPackage, String PermissionStr) {
		PackageManager manager = context.getPackageManager();
		PackageInfo appInfo;
		try {
			appInfo = manager.getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);
			if (appInfo.requestedPermissions != null) {
				for (String p : appInfo.requestedPermissions) {
					if (p.equals(PermissionStr)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Checks Wi-Fi first, then mobile data; false when neither is connected or when no
	 * ConnectivityManager is available.
	 */
	public static final boolean isConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {

			final NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
				return true;
			}

			final NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The answer depends only on the mobile network's roaming flag, whether or not Wi-Fi is in
	 * use.
	 */
	public static final boolean isRoaming(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {

			final NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			final NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetworkInfo != null && mobileNetworkInfo.isRoaming()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Order of precedence: connected Wi-Fi wins even while mobile is roaming, then connected and
	 * roaming mobile, then connected mobile, else Offline.
	 */
	public static final CONNECTION_TYPE getConnectionType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {

			final NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
				return CONNECTION_TYPE.Wifi;
			}

			final NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected() && mobileNetworkInfo.isRoaming()) {
				return CONNECTION_TYPE.Roaming;
			}

			if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
				return CONNECTION_TYPE.Mobile;
			}

		}

		return CONNECTION_TYPE.Offline;
	}

	/**
	 * Keeps the text after the last dot, e.g. com.example.game gives game; a name without dots
	 * comes back whole, and null gives an empty string.
	 */
	public static final String getShortenedPackageName(String packageName) {
		String shortenedPackageName = null;

		if (packageName == null) {
			shortenedPackageName = "";
		} else {
			String[] packagePieces = packageName.split("\\.");
			shortenedPackageName = packagePieces[packagePieces.length - 1];
		}

		return shortenedPackageName;

	}


	/**
	 * Shared by all callers of isPackageInstalled and also used as its lock.
	 */
	private static ArrayList<PackageInfo> sInstalledPackagesListCache = new ArrayList<PackageInfo>();
	private static long sLastTimeFetchedInstalledPackages = 0;

	/**
	 * Looks the package up in a cached list of installed packages. The list is fetched again when
	 * it is empty, when at least 15 seconds have passed since the last fetch, or on every call in
	 * a debuggable build.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (packageName == null || context == null) {
			L.es("isPackageInstalled() got packageName or null context: context= %s packageName= %s", context, packageName);
			return false;
		} else  if (packageName.equals(context.getPackageName())) {
			// The running package is always installed
			return true;
		}
		
		synchronized (sInstalledPackagesListCache) {
			boolean doFetch = false;
			if (sInstalledPackagesListCache.size() == 0 || (System.currentTimeMillis() - sLastTimeFetchedInstalledPackages) >= IS_PACKAGE_INSTALLED_CACHE_LIFETIME_MS) {
				sLastTimeFetchedInstalledPackages = System.currentTimeMillis();
				doFetch = true;
			}
			if (AndroidUtils.isDebuggable(context)) {
				doFetch = true;
			}

			if (doFetch){
				PackageManager pm = context.getPackageManager();
				if (pm != null) {
					// Clearing before refilling makes uninstalled packages drop out of the cache.
					sInstalledPackagesListCache.clear();
					sInstalledPackagesListCache.addAll(pm.getInstalledPackages(0));
				}
			}
			for (PackageInfo packageInfo : sInstalledPackagesListCache) {
				if (packageName.equals(packageInfo.packageName)) {
					// Found it, it's installed
					return true;
				}
			}
			return false;
			
		}
	}

	public static final String getResStringByName(Context context, String name) {
		// getIdentifier returns 0 for an unknown name, and getString then throws
		// Resources.NotFoundException.
		return context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	public static final int getResLayoutIdByName(Context context, String name) {
		// Returns 0 when the app's package has no resource of that name and type; getResIdByName
		// does the same for ids.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static final int getResIdByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static boolean isDebuggable(Context context) {
		ApplicationInfo appinfo = context.getApplicationInfo();
		return (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	/**
	 * Cached version as {major, minor, build, versionCode}, filled once by getMyVersion.
	 */
	private static int[] sMyVersion;
	private static final Object sGetMyVersionLock = new Object();


	/**
	 * Parses versionName only when it has exactly three dot-separated parts, e.g. 2.5.13 with
	 * versionCode 42 gives {2, 5, 13, 42}, while 2.5 gives {0, 0, 0, 42}. Parsing stops at the
	 * first part that is not a number, so 2.x.1 gives {2, 0, 0, code}. If the lookup fails, the
	 * array stays all zeros and is not filled again.
	 */
	public static int[] getMyVersion(Context context) {
		if (sMyVersion == null) {
			synchronized (sGetMyVersionLock) {
				if (sMyVersion == null) {
					sMyVersion = new int[4];
					try {
						final PackageManager packageManager = context.getPackageManager();
						if(packageManager != null) {
							final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
							if (packageInfo != null) {
								String[] versionTokens = packageInfo.versionName.split("\\.");
								sMyVersion[3] = packageInfo.versionCode;
								if (versionTokens.length == 3) {
									try {
										sMyVersion[0] = Integer.valueOf(versionTokens[0]);
										sMyVersion[1] = Integer.valueOf(versionTokens[1]);
										sMyVersion[2] = Integer.valueOf(versionTokens[2]);
									} catch (NumberFormatException nfe) {
										if (L.isEnabled()) {
											L.e("Failed formatting version name, make sure it's formatted major.minor.build, current value is: " + packageInfo.versionName, nfe);
										}
									}
								}
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						if (L.isEnabled()) {
							L.e("Dio Mio! Esta El Pollo Diablo!", e);
						}
					}
				}
			}
		}

		// Returns a copy, so callers cannot change the cached array.
		int[] res = new int[sMyVersion.length];
		System.arraycopy(sMyVersion, 0, res, 0, sMyVersion.length);
		return res;
	}

	public static String usFormat(String format, Object... args) {
		// Formats with the US locale, so digits and separators do not follow the device language.
		return String.format(Locale.US, format, args);
	}

	public static String getAndroidId(Context context) {
		if (sAndroidId == null) {
			sAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return sAndroidId;
	}

	public static String getLanguageCode() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Negating the minimum value overflows, so abs(Long.MIN_VALUE) returns Long.MIN_VALUE; the int
	 * overload behaves the same way with Integer.MIN_VALUE.
	 */
	public static final long abs(long a) {
		return (a < 0) ? -a : a;
	}

	public static final float abs(float a) {
		return (a < 0) ? -a : a;
	}

	public static final int abs(int a) {
		return (a < 0) ? -a : a;
	}	
	
	/**
	 * On API 11 and up, switches the WebView to a software layer through reflection, and any
	 * failure is ignored; older versions are left unchanged.
	 */
	public static void fixWebViewTransparency(WebView webView) {
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Method m = View.class.getMethod("setLayerType", int.class, Paint.class);
				m.invoke(webView, View.LAYER_TYPE_SOFTWARE, new Paint());
			} catch (Exception e) {
			}
		}
	}

	public static boolean hasSdCard() {
		// True only for MEDIA_MOUNTED; read-only or absent storage gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Logs at debug level the text followed by each value and a comma, e.g. ids: 1,2,3, with the
	 * trailing comma kept.
	 */
	public static <T> void printCollection(String text, Collection<T> v) {
		StringBuilder sb = new StringBuilder();
		sb.append(text).append(": ");

		for (T value : v) {
			sb.append(value).append(",");
		}

		L.d("%s", sb.toString());
	}

	public static class PackageOrigin {

		public enum Origin {
			Google, Amazon, Unknown, Unavailable
		}

		private String mOriginPackageName;

		public PackageOrigin(String originPackageName) {
			mOriginPackageName = originPackageName;
		}

		/**
		 * Maps the installer package: the Google Play store package gives Google, the Amazon store
		 * package gives Amazon, null gives Unavailable, and anything else gives Unknown.
		 */
		public Origin getOrigin() {
			return GOOGLE_PLAY_PACKAGE_NAME.equals(mOriginPackageName) ? Origin.Google : AMAZON_STORE_PACKAGE_NAME.equals(mOriginPackageName) ? Origin.Amazon : mOriginPackageName == null ? Origin.Unavailable : Origin.Unknown;
		}

		public String getOriginPackage() {
			return mOriginPackageName;
		}

	}

	/**
	 * The result depends only on sOriginMode and the running app: GooglePlay mode always yields
	 * Google, AmazonStore always yields Amazon, and Auto asks the PackageManager which package
	 * installed this app, which may be null.
	 */
	public static PackageOrigin getPackageOrigin(Context context, String packageName) {
		String originPackageName = GOOGLE_PLAY_PACKAGE_NAME;
		if (sOriginMode == OriginMode.Auto) {
			final PackageManager packageManager;
			packageManager = context.getPackageManager();
			originPackageName = packageManager.getInstallerPackageName(context.getPackageName());
		} else if (sOriginMode == OriginMode.AmazonStore) {
			originPackageName = AMAZON_STORE_PACKAGE_NAME;
		}

		return new PackageOrigin(originPackageName);
	}

	public static enum OriginMode {
		GooglePlay, AmazonStore, Auto
	}

	/**
	 * Process-wide setting read by getPackageOrigin; it is GooglePlay until setOriginMode changes
	 * it.
	 */
	private static OriginMode sOriginMode = OriginMode.GooglePlay;

	/**
	 * Returns only the URL prefix that a package name is appended to. When the origin's store app
	 * is installed and forceHttpScheme is false, the store's own scheme is used; otherwise its web
	 * page is used. Unknown or Unavailable origins fall back to the Google Play web prefix.
	 */
	private static String getMarketPackagePageUrl(Context context, boolean forceHttpScheme) {
		// We get the origin of the running package
		String resultUri = "https://play.google.com/store/apps/details?id=";
		PackageOrigin myOrigin = getPackageOrigin(context, context.getPackageName());

		if (myOrigin.getOrigin() == PackageOrigin.Origin.Amazon) {
			// If we know we're an Amazon origin app, or forcing default Amazon Origin - and the Amazon App Store exists, we'll return a market link to the Amazon store, otherwise we default to a web URI link
			if (AndroidUtils.isPackageInstalled(context, AMAZON_STORE_PACKAGE_NAME) && !forceHttpScheme) {
				resultUri = AMAZON_STORE_PACKAGE_PAGE_URI;
			} else {
				resultUri = AMAZON_STORE_PACKAGE_PAGE_WEB_URI;
			}
		} else if (myOrigin.getOrigin() == PackageOrigin.Origin.Google) {
			// If we know we're an Google origin app, or forcing default Google Origin and the Google Play Store exists, we'll return a market link to the google store, otherwise we default to the web URI link
			if (AndroidUtils.isPackageInstalled(context, GOOGLE_PLAY_PACKAGE_NAME) && !forceHttpScheme) {
				resultUri = GOOGLE_PLAY_PACKAGE_PAGE_URI;
			} else {
				resultUri = GOOGLE_PLAY_PACKAGE_PAGE_WEB_URI;
			}
		}
		return resultUri;
	}

	public static String getMarketUrl(Context context, String packageName, String referrer) {
		return getMarketUrl(context, packageName, referrer, false);
	}

	/**
	 * @param forceHttpScheme Should use web pages instead of store app links
	 */
	public static String getMarketUrl(Context context, String packageName, String referrer, boolean forceHttpScheme) {
		PackageOrigin myOrigin = getPackageOrigin(context, context.getPackageName());

		String resultUri;
		String marketPackageUrl = getMarketPackagePageUrl(context, forceHttpScheme);

		String encodedPackageName = Uri.encode(packageName);
		if (myOrigin.getOrigin() == PackageOrigin.Origin.Amazon) {
			resultUri = usFormat("%s%s", marketPackageUrl, encodedPackageName);
		} else {
			String referrerString = referrer == null ? "" : usFormat("&referrer=%s", referrer);
			resultUri = referrer == null ? usFormat("%s%s", marketPackageUrl, encodedPackageName) : usFormat("%s%s%s", marketPackageUrl, encodedPackageName, referrerString);
		}
		return resultUri;
	}

	public static String convertMarketUrl(Context context, String uriAsString) {
		return convertMarketUrl(context, uriAsString, false);
	}

	/**
	 * @param forceHttpScheme Should use web pages instead of magic links
	 */
	public static String convertMarketUrl(Context context, String uriAsString, boolean forceHttpScheme) {
		PackageOrigin myOrigin = getPackageOrigin(context, context.getPackageName());

		String resultUri = uriAsString.trim();
		String marketPackageUrl = getMarketPackagePageUrl(context, forceHttpScheme);

		Uri uri = Uri.parse(resultUri);
		String packageName;
		String referrer;
		boolean isMarketScheme = "market".equals(uri.getScheme().toLowerCase());
		boolean isAmznScheme = "amzn".equals(uri.getScheme().toLowerCase());
		if (myOrigin.getOrigin() == PackageOrigin.Origin.Amazon) {
			// Web links are matched in both their http and https forms by lowercasing the whole
			// link; the package is read from the id parameter of Google links and from p of Amazon
			// links.
			if (isMarketScheme || uri.toString().toLowerCase().contains(GOOGLE_PLAY_PACKAGE_PAGE_WEB_URI) || uri.toString().toLowerCase().contains(GOOGLE_PLAY_PACKAGE_PAGE_WEB_URI.replace("https", "http"))) {
				packageName = uri.getQueryParameter("id");
				resultUri = usFormat("%s%s", marketPackageUrl, Uri.encode(packageName));
			} else if (isAmznScheme || uri.toString().toLowerCase().contains(AMAZON_STORE_PACKAGE_PAGE_WEB_URI) || uri.toString().toLowerCase().contains(AMAZON_STORE_PACKAGE_PAGE_WEB_URI.replace("http", "https"))) {
				packageName = uri.getQueryParameter("p");
				resultUri = usFormat("%s%s", marketPackageUrl, Uri.encode(packageName));
			}
		} else if (myOrigin.getOrigin() == PackageOrigin.Origin.Google) {
			if (isAmznScheme || uri.toString().toLowerCase().contains(AMAZON_STORE_PACKAGE_PAGE_WEB_URI) || uri.toString().toLowerCase().contains(AMAZON_STORE_PACKAGE_PAGE_WEB_URI.replace("http", "https"))) {
				packageName = uri.getQueryParameter("p");
				resultUri = usFormat("%s%s", marketPackageUrl, Uri.encode(packageName));
			} else if (isMarketScheme || uri.toString().toLowerCase().contains(GOOGLE_PLAY_PACKAGE_PAGE_WEB_URI) || uri.toString().toLowerCase().contains(GOOGLE_PLAY_PACKAGE_PAGE_WEB_URI.replace("https", "http"))) {
				packageName = uri.getQueryParameter("id");
				// Only Google-to-Google rewriting keeps the referrer, and here it is encoded; the
				// Amazon forms never carry one.
				referrer = uri.getQueryParameter("referrer");
				resultUri = usFormat("%s%s", marketPackageUrl, Uri.encode(packageName));

				if (referrer != null) {
					resultUri = usFormat("%s&referrer=%s", resultUri, Uri.encode(referrer));
				}
			}
		}
		return resultUri;
	}

	public static void setOriginMode(OriginMode originMode) {
		AndroidUtils.sOriginMode = originMode;
	}

	public static OriginMode getOriginMode() {
		return sOriginMode;
	}

	/**
	 * Writes the class name, the message and one tab-indented stack frame per line; a null message
	 * appears as the text null.
	 */
	public static String exceptionToString(Exception ex) {

		StringBuilder builder = new StringBuilder();

		StackTraceElement[] traces = ex.getStackTrace();

		builder.append("Exception = ");
		builder.append(ex.getClass().getName()).append(" ");
		builder.append("\nmessage = ");
		builder.append(ex.getMessage()).append("\n");
		for (StackTraceElement trace : traces) {
			builder.append("\t");
			builder.append(trace.toString()).append("\n");

		}

		return builder.toString();
	}

	/**
	 * Check whether the {@code pUrl} is a valid URL.
	 *
	 * @param pUrl A URL string.
	 * @return true if {@code pUrl} is a valid URL, otherwise false.
	 */
	public static boolean isValidURL(String pUrl) {
		URL u = null;
		try {
			u = new URL(pUrl);
		} catch (MalformedURLException e) {
			return false;
		}

		try {
			u.toURI();
		} catch (URISyntaxException e) {
			return false;
		}

		return true;
	}

	/**
	 * @param url URI as String to add parameters to.
	 * @param params Parameters to add.
	 * @return {@code url} with {@code params} appended to its query.
	 */
	public static String addParamsToUri(String url, Map<String, String> params) {

		Uri uri = Uri.parse(url);

		// Existing query parameters stay, and a key already present is added again rather than
		// replaced. The entries are copied into a HashMap, so they are appended in the map's
		// iteration order, not in the caller's order.
		Map<String, String> modifiedParams = new HashMap<String, String>(params);

		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : modifiedParams.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().toString();
	}

	public static long getInternalAvailableSpace() {
		try {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			stat.restat(Environment.getDataDirectory().getPath());
			// Free bytes on the data partition. The casts to long keep the product from
			// overflowing int, e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000. Any failure
			// returns -1.
			return ((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize());
		} catch (Exception e) {
			return -1L;
		}
	}
}
