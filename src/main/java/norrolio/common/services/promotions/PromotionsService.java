package norrolio.common.services.promotions;

import android.app.Application;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.FileUtils;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.L;
import norrolio.common.utils.MoDi;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promotions service<br>
 * Registers a sync adapter that gets the promotions data and keeps the banners on disk
 */
public class PromotionsService
{
    static final String BANNER_FILE_NAME_PREFIX = "norrolio.promotion.banner.";
    static final String PREF_BANNERS_SET = "platforms.Android.promotions.AndroidPromotionsManager.banners_set";
    static final String DELIM_PREF_BANNERS_SET = ":";
    static final String PREF_TIMESTAMP = "platforms.Android.promotions.AndroidPromotionsManager.timestamp";
    static final String PREF_DATA_FILE = "platforms.Android.promotions.AndroidPromotionsManager.data_file";
    static final String PREF_REPOSITORY_UPDATE_DONE = "platforms.Android.promotions.AndroidPromotionsManager.RepositoryUpdateDone";
    private static final int SERVICE_VERSION = 1;
    public static final int LOAD_CAMPAIGNS_RESULT_NOT_READY = 0;
    public static final int LOAD_CAMPAIGNS_RESULT_FAIL = 1;
    public static final int LOAD_CAMPAIGNS_RESULT_OK = 2;
    public static long sMaxBannerSizeBytes;
    public static ArrayList<Campaign> sCampaignsList = new ArrayList<Campaign>();
    private static FilePref sPrefs;
    private static Application sApp;
    private static SelectRequiredBannersCallback sSelectRequiredBannersCallback;
    private static final Object sCampaignListSync = new Object();

    /**
     * Must run before any other method here, since all of them read sPrefs or sApp. Ends by
     * loading the list outside a sync, so only banners already on disk are kept.
     */
    public static void init(Application app,
            FilePref prefs,
            SyncService syncService,
            String promotionsUrl,
            SelectRequiredBannersCallback selectRequiredBannersCallback,
            long maxBannerSizeBytes)
    {
        sPrefs = prefs;
        sApp = app;
        sSelectRequiredBannersCallback = selectRequiredBannersCallback;
        sMaxBannerSizeBytes = maxBannerSizeBytes;

        SyncAdapterProvider syncAdapterProvider = MoDi.getInjector(app).getInstance(SyncAdapterProvider.class);
        syncAdapterProvider.registerSyncAdapter(new PromotionsSyncAdapter(app, promotionsUrl), SyncAdapterProvider.SyncAdapterCategory.Promotions);

        loadCampaignsList(false);
    }

    public static long getJsonTimestamp()
    {
        return sPrefs.getLong(PREF_TIMESTAMP, 0);
    }

    /**
     * Rejects null or unparsable json before storing, so the stored data file is always valid
     * JSON. Clearing the cached list forces the next load to reparse the new data.
     */
    public static boolean setJson(String json, long timestamp)
    {
        boolean success = false;
        try
        {
            // Validate the json and store it
            if (json == null)
            {
                throw new JSONException("data is null!");
            }
            new JSONObject(json);

            sPrefs.edit()
                    .putLong(PREF_TIMESTAMP, timestamp)
                    .putString(PREF_DATA_FILE, json)
                    .commit();

            synchronized(sCampaignListSync)
            {
                sCampaignsList.clear();
            }
            success = true;
        }
        catch (JSONException e)
        {
            L.e(e, "Json validation failed");
        }

        return success;
    }

    /**
     * Downloads every banner of the loaded campaigns that is missing or flagged as updated, then
     * deletes files no campaign refers to. Every exit clears the cached list, so the next load
     * rebuilds it from disk state.
     */
    public static boolean updateRepository(Countdown timeout) throws BannersNotReadyException
    {
        int loadListResult = loadCampaignsList(true);
        if (loadListResult == LOAD_CAMPAIGNS_RESULT_FAIL)
        {
            synchronized(sCampaignListSync)
            {
                sCampaignsList.clear();
            }
            return false;                                                       // The promotions list could not be loaded
        }
        else if (loadListResult == LOAD_CAMPAIGNS_RESULT_NOT_READY)
        {
            synchronized(sCampaignListSync)
            {
                sCampaignsList.clear();
            }
            throw new BannersNotReadyException();
        }

        // This set is mutated in place below and written back to prefs at the end.
        final Set<String> currentBannerFileNames = sPrefs.getStringSet(PREF_BANNERS_SET);

        ArrayList<Banner> bannersToDownload = new ArrayList<Banner>();
        ArrayList<String> bannersToDownloadFileNames = new ArrayList<String>();

        synchronized(sCampaignListSync)
        {
            for (Campaign campaign : sCampaignsList)
            {
                for (Banner banner : campaign.banners)
                {
                    bannersToDownload.add(banner);
                    bannersToDownloadFileNames.add(banner.fileName);
                }
            }
        }
        // Deletion runs before downloads so freed space counts toward the size limit. The returned
        // total covers only the banner files kept.
        long occupiedSpace = deleteOldBanners(currentBannerFileNames, bannersToDownloadFileNames);

        for (Banner banner : bannersToDownload)
        {
            // Checked per banner so a long batch stops once the sync budget runs out.
            if (timeout != null && timeout.expired())
            {
                L.d("Aborting - timeout expired");
                synchronized(sCampaignListSync)
                {
                    sCampaignsList.clear();
                }
                return false;
            }
            if (shouldDownloadBanner(banner, currentBannerFileNames))
            {
                // A null timeout passes the check above but is dereferenced here; callers are
                // expected to supply one.
                HttpUtils.HttpDownloadResult<HttpEntity> result = HttpUtils.downloadEntity(banner.url, null, HttpUtils.HttpRequestType.GET, null, null, null, null, (int) timeout.remaining());
                if (result == null)
                {
                    if (L.isEnabled())
                    {
                        L.e(AndroidUtils.usFormat("Banner %s download has failed!", banner.url));
                    }
                    continue;
                }
                // Size is checked against the running total before writing, so the cap applies to
                // the whole banner set, not to each file.
                if (!isDownloadedBannerValid(result, occupiedSpace))
                {
                    continue;
                }
                if (L.isEnabled())
                {
                    L.d(AndroidUtils.usFormat("Starting download of banner: %s", banner.url));
                }

                InputStream in = null;
                try
                {
                    in = new BufferedInputStream(result.getResult().getContent());
                    if (FileUtils.writeFile(sApp, banner.fileName, in, true))
                    {
                        boolean errorDuringWriteFile = false;
                        final File downloadedFile = FileUtils.getFile(sApp, banner.fileName, true);
                        if (downloadedFile != null)
                        {
                            occupiedSpace += downloadedFile.length();
                            // Only files actually written are recorded, so a failed download is
                            // retried on the next sync.
                            currentBannerFileNames.add(banner.fileName);
                            if (L.isEnabled())
                            {
                                L.d(AndroidUtils.usFormat("Download succesful! of banner: %s, file size: %d", banner.url, downloadedFile.length()));
                            }
                        }
                        else
                        {
                            errorDuringWriteFile = true;
                        }

                        if (errorDuringWriteFile && L.isEnabled())
                        {
                            L.e(AndroidUtils.usFormat("Failure downloading banner: %s due to file writeFile() failure!", banner.url));
                        }
                    }
                }
                catch (Exception e)
                {
                    if (L.isEnabled())
                    {
                        L.e(e, AndroidUtils.usFormat("Failure downloading banner: %s", banner));
                    }
                }
                finally
                {
                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        }
                        catch (IOException e)
                        {
                        }
                    }
                }
            }
        }

        try
        {
            sPrefs.edit()
                    .putStringSet(PREF_BANNERS_SET, currentBannerFileNames)
                    .commit();
        }
        catch (FilePref.InvalidSetEntryException e)
        {
            L.e(e, "Failed writing currentBannerIdsAndTimestamps to shared prefs!");
            synchronized(sCampaignListSync)
            {
                sCampaignsList.clear();
            }
            return false;
        }

        // Set only after the file-name set was saved, so a true flag means the stored set matches
        // the disk.
        sPrefs.edit()
                .putBoolean(PREF_REPOSITORY_UPDATE_DONE, true)
                .commit();
        synchronized(sCampaignListSync)
        {
            sCampaignsList.clear();
        }
        return true;
    }

    public static boolean isRepositoryUpdateDone()
    {
        return sPrefs.getBoolean(PREF_REPOSITORY_UPDATE_DONE, false);
    }

    /**
     * readyForSync true keeps banners whether or not they are on disk; false keeps only banners
     * whose file exists. A non-empty cached list returns OK at once without reparsing.
     */
    public static int loadCampaignsList(boolean readyForSync)
    {
        synchronized(sCampaignListSync)
        {
            if (sCampaignsList.size() > 0)
            {
                return LOAD_CAMPAIGNS_RESULT_OK;
            }
        }
        ArrayList<Campaign> campaignsList = new ArrayList<Campaign>();

        String promotions = sPrefs.getString(PREF_DATA_FILE, null);
        if (promotions == null)
        {
            L.d("There are no promotions json in SharedPrefs.");
            return LOAD_CAMPAIGNS_RESULT_FAIL;
        }

        try
        {
            JSONObject readObj = new JSONObject(promotions);
            JSONArray campaignsArray = readObj.getJSONArray("d");

            int campaignsLen = campaignsArray.length();
            JSONObject campaignJson;
            int generatedBannerIndex = 0;
            // Counts banners kept after the callback filter; used only for logging.
            long numBannersRequierd = 0;
            for (int campaignId = 0; campaignId < campaignsLen; campaignId++)
            {
                campaignJson = campaignsArray.getJSONObject(campaignId);
                int version = campaignJson.getInt("Version");
                // A single campaign with another version fails the whole load, discarding
                // campaigns already parsed.
                if (version != SERVICE_VERSION)
                {
                    if (L.isEnabled())
                    {
                        L.e("Version is incompatbile, got: %d but supported: %d", version, SERVICE_VERSION);
                    }
                    return LOAD_CAMPAIGNS_RESULT_FAIL;
                }

                String packageName = campaignJson.getString("PackageName");
                // Campaigns whose package is already installed are skipped entirely.
                if (packageName != null && AndroidUtils.isPackageInstalled(sApp, packageName))
                {
                    if (L.isEnabled())
                    {
                        L.d("The package: " + packageName + " is installed, it's banner WILL NOT BE DOWNLOADED");
                    }
                }
                else
                {
                    Campaign campaign = new Campaign(packageName, campaignJson.getString("Url"), campaignJson.getInt("Weight"), campaignJson.getString("Name"));

                    boolean isClientNeedsToUpdateBanners = campaignJson.getBoolean("IsUpdated");

                    JSONArray bannersList = campaignJson.getJSONArray("Banners");
                    int bannersLen = bannersList.length();
                    JSONObject bannerJson;
                    for (int bannerId = 0; bannerId < bannersLen; bannerId++)
                    {
                        bannerJson = bannersList.getJSONObject(bannerId);
                        boolean bannerForReadyState = true;

                        String imageId = bannerJson.getString("ImageID");
                        // ImageID becomes part of a file name, so any path separator would let it
                        // point outside the banner directory.
                        if (imageId.indexOf('/') >= 0 || imageId.indexOf('\\') >= 0 || imageId.indexOf(File.separatorChar) >= 0)
                        {
                            if (L.isEnabled())
                            {
                                L.e(AndroidUtils.usFormat("Invalid banner image id: %s, skipping banner", imageId));
                            }
                            continue;
                        }

                        // For example ImageID "42" gives "norrolio.promotion.banner.42".
                        String bannerFileName = AndroidUtils.usFormat("%s%s", BANNER_FILE_NAME_PREFIX, imageId);

                        // outside of a sync only banners already on disk are used
                        if (!readyForSync)
                        {
                            File file = FileUtils.getFile(sApp, bannerFileName, true);
                            if (file == null || !file.exists())
                            {
                                bannerForReadyState = false;
                            }
                        }

                        if (bannerForReadyState)
                        {
                            Banner banner = new Banner(
                                    generatedBannerIndex,
                                    bannerJson.getString("Url"),
                                    bannerJson.getInt("Width"),
                                    bannerJson.getInt("Height"),
                                    bannerFileName,
                                    isClientNeedsToUpdateBanners
                                    );
                            campaign.banners.add(banner);
                            generatedBannerIndex++;
                        }
                    }
                    // Campaigns with no usable banners are not added, yet the callback below still
                    // runs with the index of the last added campaign.
                    if (campaign.banners.size() > 0)
                    {
                        campaignsList.add(campaign);
                    }

                    ArrayList<Banner> requiredBanners = null;

                    try
                    {
                        // The index passed is of the last added campaign, which is the current one
                        // only if it was added above; with an empty list it is -1.
                        requiredBanners = sSelectRequiredBannersCallback.selectRequiredBanners(campaignsList.size() - 1, campaignsList);
                    }
                    catch (BannersNotReadyException e)
                    {
                        // Returns before publishing, so the cached list stays empty.
                        return LOAD_CAMPAIGNS_RESULT_NOT_READY;
                    }

                    if (requiredBanners != null)
                    {
                        ArrayList<Banner> bannersToRemove = new ArrayList<Banner>();
                        for (int i = 0; i< campaign.banners.size(); i++)
                        {
                            boolean bannerIsRequired = false;

                            for (int j = 0; j < requiredBanners.size() ; j++)
                            {
                                // Matched by id, which is the generated running index, not the
                                // server image id.
                                if (campaign.banners.get(i).id == requiredBanners.get(j).id)
                                {
                                    bannerIsRequired = true;

                                    numBannersRequierd++;
                                    break;
                                }
                            }
                            if (!bannerIsRequired)
                            {
                                if (L.isEnabled())
                                {
                                    L.d("The banner: " + campaign.banners.get(i).toString() + " is not required, removing it.");
                                }
                                bannersToRemove.add(campaign.banners.get(i));
                            }
                        }
                        // The campaign was already added to the list, so its removed banners
                        // disappear from it too; it may end with no banners.
                        campaign.banners.removeAll(bannersToRemove);
                    }
                }
            }
            synchronized(sCampaignListSync)
            {
                sCampaignsList.addAll(campaignsList);
            }
            if (L.isEnabled())
            {
                L.d("numBannersRequierd = " + numBannersRequierd);
            }
        }
        catch (JSONException e)
        {
            if (L.isEnabled())
            {
                L.e(e, "Failed to parse promotions json");
            }
            return LOAD_CAMPAIGNS_RESULT_FAIL;
        }

        return LOAD_CAMPAIGNS_RESULT_OK;
    }

    /**
     * Returns a copy so callers can iterate without holding the lock.
     */
    public static ArrayList<Campaign> getCampaignsList()
    {
        synchronized(sCampaignListSync)
        {
            return new ArrayList<Campaign>(sCampaignsList);
        }
    }

    /**
     * if this returns false then no need to download it
     */
    private static boolean shouldDownloadBanner(Banner banner, Set<String> currentBannerFileNames)
    {
        boolean shouldDownload = true;

        //skip the banner only if it already exists on disk and its 'isUpdated' is false
        if (currentBannerFileNames.contains(banner.fileName))
        {
            if (!banner.isClientNeedsToUpdateBanner) // if the client does not need to update the banners and the banner is already downloaded on client's disk, there is no reason to download it again
            {
                shouldDownload = false;
                L.d(AndroidUtils.usFormat("No need to download banner %s, file is updated.", banner.url));
            }
        }

        return shouldDownload;
    }

    /**
     * Returns the total size of banner files that remain on disk. A file whose delete fails stays
     * in the set, so deletion is tried again next time.
     */
    private static long deleteOldBanners(Set<String> currentBannerFileNames, ArrayList<String> bannersToDownloadFileNames)
    {
        long filesSize = 0;
        List<String> fileNamesToRemove = new ArrayList<String>();
        for (String bannerFileName : currentBannerFileNames)
        {
            //check if the banner on disk should be deleted or not
            File file = FileUtils.getFile(sApp, bannerFileName, true);
            if (file != null)
            {
                filesSize += file.length();
            }
            if (!bannersToDownloadFileNames.contains(bannerFileName))
            {
                File fileToDelete = FileUtils.getFile(sApp, bannerFileName, true);
                if (fileToDelete != null)
                {
                    long fileSize = fileToDelete.length();
                    if (fileToDelete.delete())
                    {
                        filesSize -= fileSize;
                        fileNamesToRemove.add(bannerFileName);
                        L.d(AndroidUtils.usFormat("Succesfully Deleted banner file: %s", bannerFileName));
                    }
                    else
                    {
                        L.e(AndroidUtils.usFormat("Failed to delete banner file: %s", bannerFileName));
                    }
                }
                else
                {
                    L.d(AndroidUtils.usFormat("Failed opening file %s for deletion", bannerFileName));
                }
            }
        }
        currentBannerFileNames.removeAll(fileNamesToRemove);
        return filesSize;
    }

    /**
     * An unknown content length (negative) counts as zero, so such a banner passes whenever the
     * existing total is under the cap. Reaching the cap exactly counts as over.
     */
    private static boolean isDownloadedBannerValid(HttpUtils.HttpDownloadResult<HttpEntity> result, long currentFilesSize)
    {
        boolean isBannerValid = true;
        long bannerSize = result.getResult().getContentLength();
        if (bannerSize < 0)
        {
            bannerSize = 0;
        }
        if (currentFilesSize + bannerSize >= sMaxBannerSizeBytes)
        {
            if (L.isEnabled())
            {
                L.e(AndroidUtils.usFormat("Banners file size (%d bytes) surpassed maximum capacity: %d bytes.", currentFilesSize, sMaxBannerSizeBytes));
            }
            isBannerValid = false;
        }

        return isBannerValid;
    }
    public static class BannersNotReadyException extends Exception
    {
        private static final long serialVersionUID = -4617867040140494215L;
    }
    public static interface SelectRequiredBannersCallback
    {
        public ArrayList<Banner> selectRequiredBanners(int indexOfCampaignToCheckIfRequired,
                                        List<Campaign> currentBannersList) throws BannersNotReadyException;
    }
}
