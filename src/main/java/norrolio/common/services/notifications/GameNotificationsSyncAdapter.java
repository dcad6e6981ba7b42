/*
 * Downloads the notifications JSON during a sync run and hands it to GameNotificationsManager.
 * setUrl and setManager must both be called before sync, which throws IllegalStateException
 * otherwise. A run returns false on no connectivity, a failed download or a payload the manager
 * rejects. It returns true when the data was applied or the server had nothing newer.
 */
package norrolio.common.services.notifications;

import android.app.Application;
import android.content.Context;

import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;

public class GameNotificationsSyncAdapter implements SyncAdapter
{
	private String mDownloadUri;
	private GameNotificationsManager mManager;

	private final Context mContext;

	@Inject
	public GameNotificationsSyncAdapter(Application context)
	{
		mContext = context;
	}

	@Override
	public boolean isForActiveUsersOnly()
	{
		return false;
	}

	@Override
	public String getAdapterName()
	{
		return "notifications";
	}

	@Override
	public boolean sync(Countdown timeout)
	{
		boolean syncResult = true;
		if (null == mDownloadUri)
		{
			throw new IllegalStateException("Notifications Download URI MUST NOT BE NULL!!!");
		}
		if (null == mManager)
		{
			throw new IllegalStateException("Notifications Manager MUST NOT BE NULL!!!");
		}

		if (L.isEnabled())
		{
			L.d("Started notifications sync.");
		}

		if (!AndroidUtils.isConnected(mContext))
		{
			if (L.isEnabled())
			{
				L.d("Notifications sync failed - no connectivity.");
			}
			syncResult = false;
		}
		else
		{
			// Each call reads the countdown afresh, so the download only gets the time left after
			// the freshness check; remaining is cast to int.
			if (HttpUtils.serverHasFreshData(mDownloadUri, mManager.getJsonTimestamp(), (int) timeout.remaining()))
			{				
				HttpUtils.HttpDownloadResult<String> res = HttpUtils.downloadDataAsString(mDownloadUri, null, HttpUtils.HttpRequestType.GET, null, null, null,
						null, (int) timeout.remaining());
				if (null == res)
				{
					syncResult = false;
					if (L.isEnabled())
					{
						L.e("Aborting notifications sync, see errors above.");
					}
				}
				else if (mManager.setJson(res.getResult()))
				{
					// The timestamp is stored only after setJson accepts the payload, so a
					// rejected payload is fetched again on the next run.
					mManager.setJsonTimestamp(res.getTimestamp());
					mManager.showNotifications();
				}
				else
				{
					syncResult = false;
				}
			}
			else
			{
				if (L.isEnabled())
				{
					L.d("No new notifications data.");
				}
			}
		}
		return syncResult;
	}

	public void setManager(GameNotificationsManager manager)
	{
		mManager = manager;
	}

	public void setUrl(String url)
	{
		mDownloadUri = url;
	}
}
