package norrolio.common.services.promotions;

import android.app.Application;

import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.sync.SyncAdaptersUtils;

/**
 * Sync adapter that fetches promotions JSON newer than the last saved server timestamp and then
 * refreshes banner files.
 */
public class PromotionsSyncAdapter implements SyncAdapter {

    private final Application mContext;
    private String mDownloadUri;
    private final SyncAdaptersUtils mAdapterUtil;
    private static final String ADAPTER_NAME = "PromotionsSyncAdapter";

    public PromotionsSyncAdapter(Application context, String downloadUri) {
        this.mContext = context;
        this.mDownloadUri = downloadUri;
        this.mAdapterUtil = new SyncAdaptersUtils(this.mContext, ADAPTER_NAME);
    }

    public void setDownloadUri(String downloadUri) {
        this.mDownloadUri = downloadUri;
    }

    @Override
    public boolean isForActiveUsersOnly() {
        return true;
    }

    @Override
    public String getAdapterName() {
        return "cross-promotions";
    }

    @Override
    public boolean sync(Countdown timeout){

        boolean isSuccess = false;
        if (!AndroidUtils.isConnected(mContext))
        {
            return isSuccess;
        }
        // load previous timestamp
        long timestamp = mAdapterUtil.LoadAdapterTimestamp();
        if (Ln.isDebugEnabled()){
            Ln.d("%s will use %d timestamp", ADAPTER_NAME, timestamp);
        }
        //download data from web
        String url = getUrl(mDownloadUri, timestamp);
        HttpUtils.HttpDownloadResult<String> result = HttpUtils.downloadDataAsString(url, null, HttpUtils.HttpRequestType.GET, null, null, null, null, (int) timeout.remaining());
        // Checked even after a successful download; a result arriving after the deadline is
        // dropped.
        if (timeout.expired())
        {
            // Timeout expired
            if (L.isEnabled())
            {
                L.e("Aborting promotions sync, timeout expired.");
            }
            return isSuccess;
        }
        if (result == null)
        {
            if (L.isEnabled())
            {
                L.e("Aborting promotions sync, see errors above.");
            }
            return isSuccess;
        }
        // A false result means the JSON was null or invalid, so no banners are fetched.
        boolean shouldUpdateRepository = PromotionsService.setJson(result.getResult(), result.getTimestamp());
        if (!shouldUpdateRepository)
        {
            return isSuccess;
        }
        try
        {
            if (!PromotionsService.updateRepository(timeout))
            {
                return isSuccess;
            }
        }
        catch(PromotionsService.BannersNotReadyException e)
        {
            // Storing timestamp 0 keeps the data but marks it stale; the adapter timestamp is not
            // saved, so the next sync requests it again.
            PromotionsService.setJson(result.getResult(), 0);
            if (L.isEnabled())
            {
                L.e("Banners not ready, resetting promotions timestamp so next time will sync...");
            }
            return isSuccess;
        }

        if (Ln.isDebugEnabled()){
            Ln.d("%s new timestamp %d retreived from server", ADAPTER_NAME, result.getServerCurrentTimestamp());
        }
        // Save the server's timestamp for the next sync
        mAdapterUtil.SaveAdapterTimestamp(result.getServerCurrentTimestamp());

        isSuccess = true;
        return isSuccess;
    }

    private String getUrl(String url, long timestamp){
        return HttpUtils.addQueryParam(url, "timestamp", Long.toString(timestamp));
    }


}
