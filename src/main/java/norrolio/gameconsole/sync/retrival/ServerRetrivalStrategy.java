/*
 * Fetches sync data with HTTP GET from URLs given at construction, using the same retrieval
 * contract as the bundled-assets strategy. Every request URL first goes through getUrl, which
 * appends the last sync timestamp as a query parameter and, if cache bypass was requested, passes
 * the result through HttpUtils.dontCacheUrl. JSON getters go through getUrlAsString, which also
 * records the server's current time from the response, so getServerCurrentTimestamp reflects the
 * most recent string download; image downloads leave it unchanged. That timestamp is shared
 * mutable state, so it should be read right after the request it belongs to.
 */
package norrolio.gameconsole.sync.retrival;

import java.io.IOException;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.HttpUtils.HttpDownloadResult;
import norrolio.common.utils.Ln;
import norrolio.common.utils.StreamUtils;

import org.apache.http.HttpEntity;

import static norrolio.common.utils.HttpUtils.HttpRequestType.GET;

public class ServerRetrivalStrategy implements SyncDataRetrivalStrategy {
	
	/////////////////////////////////////////////////////////////////////////////
	/// PRIVATE MEMBERS /////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	private final String  mCatalogUrl;
	private final String  mCategoriesUrl;
	private final String  mResolutionsUrl;
	private final String  mMissionsUrl;
	/**
	 * Sent with every request as the timestamp query parameter.
	 */
	private final long    mLastSyncTimestamp;
	private final boolean mBypassNetworkCache;
	
	/**
	 * Server time taken from the latest getUrlAsString call; 0 before any request and reset to 0
	 * when a download returns null.
	 */
	private long mLastServerCurrentTimestamp;
	
	/////////////////////////////////////////////////////////////////////////////
	/// PUBLIC INTERFACE ////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////////////////////////
	/// CTORS ///////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	public ServerRetrivalStrategy(
			long lastSyncTimestamp,
			boolean bypassCaches,
			String categoriesUrl,
			String resolutionsUrl,
			String shookyCatalogUrl,
			String missionsUrl)
	{
		mLastSyncTimestamp = lastSyncTimestamp;
		mBypassNetworkCache = bypassCaches;
		mCategoriesUrl = categoriesUrl;
		mResolutionsUrl = resolutionsUrl;
		// The catalog URL is a pattern: getCatalogJson fills it with the width and then the
		// height.
		mCatalogUrl = shookyCatalogUrl;
		mMissionsUrl = missionsUrl;
		mLastServerCurrentTimestamp = 0;
				
	}

	@Override
	public long getServerCurrentTimestamp()
	{
		return mLastServerCurrentTimestamp;
	}

	@Override
	public String getCategoriesJson(int timeoutMS)
	{
		final String categoriesUrl = getUrl(mCategoriesUrl);
		Ln.d("Retrieving categories from: %s", categoriesUrl);
		return getUrlAsString( categoriesUrl, timeoutMS);
	}

	@Override
	public String getResolutionsJson(int timeoutMS)
	{
		final String resolutionsUrl = getUrl(mResolutionsUrl);
		Ln.d("Retrieving supported resolutions from: %s", resolutionsUrl);
		return getUrlAsString( resolutionsUrl, timeoutMS);
	}

	@Override
	public String getCatalogJson(CatalogSize size, int timeoutMS)
	{
		// usFormat substitutes Width before Height into the configured pattern, so the pattern's
		// first placeholder takes the width; getUrl then appends the timestamp parameter.
		final String catarlogUrl = getUrl(AndroidUtils.usFormat(mCatalogUrl, size.Width, size.Height));
		Ln.d("Retrieving catalog from: %s", catarlogUrl);
		return getUrlAsString( catarlogUrl, timeoutMS);
	}

	@Override
	public String getMissionsJson(int timeoutMS)
	{
		final String missionsUrl = getUrl(mMissionsUrl);
		Ln.d("Retrieving missions from: %s", missionsUrl);
		return getUrlAsString( missionsUrl, timeoutMS);
	}

	@Override
	public byte[] getImage(String icon, boolean checkNewlyUpdated, int timeoutMS)
	{
		byte[] iconData = null;
		final String iconUrl = getUrl(icon);
		// The download receives the countdown's remaining time cast to int, not timeoutMS
		// directly.
		final Countdown downloadCountdown = new Countdown(timeoutMS);
		Ln.d("Retrieving image from: %s", iconUrl);
		Ln.d("Checking if URL modified sine last sync");
		
		// No request is made when checkNewlyUpdated is false, so the caller gets null, the same
		// value a failed download produces.
		if (checkNewlyUpdated)
		{
			Ln.d("Modified or no-cache - downloading newer version");
			iconData = getUrlAsData(iconUrl, (int)downloadCountdown.remaining());
		}
		else
		{
			Ln.d("No change - skipping download");
		}
		
		return iconData;
	}
		
	/////////////////////////////////////////////////////////////////////////////
	/// PRIVATE INTERFACE ///////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	protected String getUrlAsString(String url, int timeoutMS)
	{
		String result = null;
		// A null download result means failure: the string stays null and the server timestamp is
		// reset to 0.
		HttpDownloadResult<String> httpDownloadRes = HttpUtils.downloadDataAsString(url, null, GET, null, null, null, null, timeoutMS);
		if (httpDownloadRes != null)
		{
			mLastServerCurrentTimestamp = httpDownloadRes.getServerCurrentTimestamp();
			result = httpDownloadRes.getResult();
		}
		else
		{
			mLastServerCurrentTimestamp = 0;
		}
		return result;
	}
	
	protected byte[] getUrlAsData(String url, int timeoutMS)
	{
		byte[] result = null;
		// Reads the whole entity body into memory; an IllegalStateException or IOException from
		// the content stream is logged and null is returned.
		HttpDownloadResult<HttpEntity> httpDownloadRes = HttpUtils.downloadEntity(url, null, GET, null, null, null, null, timeoutMS);
		
		if (httpDownloadRes != null)
		{
			try
			{
				result = StreamUtils.readAllBytes(httpDownloadRes.getResult().getContent());
			}
			catch (IllegalStateException e)
			{
				Ln.e(e);
			}
			catch (IOException e)
			{
				Ln.e(e);
			}
		}
		return result;
	}
	
	protected String getUrl(String originalUrl)
	{
		// For example, with a last sync of 1000 the URL gains a timestamp parameter of 1000; the
		// exact query syntax is left to addQueryParam.
		String url = HttpUtils.addQueryParam(originalUrl, "timestamp", Long.toString(mLastSyncTimestamp));
		if (mBypassNetworkCache)
		{
			// dontCacheUrl works on the URL that already carries the timestamp parameter.
			url = HttpUtils.dontCacheUrl(url);
		}
		
		return url;
	}
	
}
