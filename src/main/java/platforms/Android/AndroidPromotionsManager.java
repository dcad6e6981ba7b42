/*
 * Adapts the campaign list held by PromotionsService to the integer tables that PromotionsManager
 * works with. Every query first calls loadCampaignsList(false) and goes on only when it returns 2;
 * otherwise it yields null. A campaign is addressed by its index in getCampaignsList().
 * bannersFromCampaignsList turns one campaign's banners into {id, width, height} rows and is
 * shared by getAllCampaignBanners and by the callback through which PromotionsService asks
 * selectRequiredBanners which banners it needs. getBanner decodes a stored banner file with the
 * Application saved by init, so init must run before any banner is read.
 */
package platforms.Android;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import norrolio.common.services.promotions.Banner;
import norrolio.common.services.promotions.Campaign;
import norrolio.common.services.promotions.PromotionsService;
import norrolio.common.utils.FileUtils;

import platforms.base.PromotionsManager;

/**
 * 
 * AndroidPromotionsManager is the implementation of PromotionsManager. All public methods fetch the promotions information from the promotions
 * service (PromotionsService).
 * 
 * A game can override the getAllAvailableCampaigns and getAllCampaignBanners methods to define which campaigns are allowed (used for the case that we
 * need to prevent a certain campaign from showing under a certain condition).
 * 
 * A game also can override the selectRequiredBanners method to select the banners that will be shown if a campaign is selected.
 * 
 */
public class AndroidPromotionsManager extends PromotionsManager {
    /**
     * Static, so one Application set by init serves every instance; getBanner passes it to
     * FileUtils.readFile to open banner files.
     */
    private static Application sContext;

    public static void init(Application context) {
        sContext = context;
    }

    @Override
    protected int[][] getAllAvailableCampaigns() {
        int[][] campaigns = null;
        // The campaign id handed out is the list index, and each row is {index, weight}; campaigns
        // with weights 5, 1 and 4 give {{0,5},{1,1},{2,4}}.
        if (PromotionsService.loadCampaignsList(false) == 2) {
            ArrayList<Campaign> campaignsList = PromotionsService.getCampaignsList();
            campaigns = new int[campaignsList.size()][];
            for (int i = 0; i < campaigns.length; i++) {
                campaigns[i] = new int[2];
                campaigns[i][0] = i;
                campaigns[i][1] = campaignsList.get(i).weight;
            }
        }
        return campaigns;
    }

    @Override
    protected int[][] getAllCampaignBanners(int campaignId) {
        int[][] banners = null;
        if (PromotionsService.loadCampaignsList(false) == 2) {
            ArrayList<Campaign> campaignsList = PromotionsService.getCampaignsList();
            banners = bannersFromCampaignsList(campaignId, campaignsList);
        }
        return banners;
    }

    /**
     * An index outside 0..size-1 gives null, so both -1 and size give null, while an in-range
     * campaign with no banners gives an empty array. Banner id 7 at 320x50 becomes the row {7,
     * 320, 50}.
     */
    private static int[][] bannersFromCampaignsList(int campaignId, List<Campaign> campaignsList) {
        int[][] banners;
        if (campaignId < campaignsList.size() && campaignId >= 0) {
            Campaign campaign = campaignsList.get(campaignId);
            banners = new int[campaign.banners.size()][];
            for (int i = 0; i < campaign.banners.size(); i++) {
                banners[i] = new int[3];
                banners[i][2] = campaign.banners.get(i).height;
                banners[i][1] = campaign.banners.get(i).width;
                banners[i][0] = campaign.banners.get(i).id;
            }
        } else {
            banners = null;
        }
        return banners;
    }

    @Override
    protected Object getBanner(int campaignId, int bannerId) {
        Bitmap bitmap = null;
        if (PromotionsService.loadCampaignsList(false) == 2) {
            ArrayList<Campaign> campaignsList = PromotionsService.getCampaignsList();
            if (campaignId < campaignsList.size() && campaignId >= 0) {
                Campaign campaign = campaignsList.get(campaignId);
                // Even for a valid campaign no bitmap is produced until the service reports its
                // repository update done, so the caller gets null and can ask again later.
                if (!PromotionsService.isRepositoryUpdateDone()) {
                    return bitmap;
                }

                Banner requestedBanner = null;
                // Banners are matched by their id field, not by position; the first match wins,
                // and an unknown id leaves the result null.
                for (Banner banner : campaign.banners) {
                    if (banner.id == bannerId) {
                        requestedBanner = banner;
                        break;
                    }
                }

                if (requestedBanner != null) {
                    // The stream is closed in the finally below whether or not decoding throws,
                    // and a close failure is ignored; BitmapFactory returns null for data it
                    // cannot decode.
                    InputStream is = FileUtils.readFile(sContext, requestedBanner.fileName, true);
                    if (is != null) {
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public String getCampaignUrl(int campaignId) {
        String s = null;
        if (PromotionsService.loadCampaignsList(false) == 2) {
            ArrayList<Campaign> campaigns = PromotionsService.getCampaignsList();
            if (campaignId < campaigns.size() && campaignId >= 0) {
                s = campaigns.get(campaignId).url;
            }
        }
        return s;
    }

    @Override
    public String getCampaignId(int campaignId) {
        // Returns the name field of the campaign at that index, or null when the index is out of
        // range or the list did not load.
        String s = null;
        if (PromotionsService.loadCampaignsList(false) == 2) {
            ArrayList<Campaign> campaigns = PromotionsService.getCampaignsList();
            if (campaignId < campaigns.size() && campaignId >= 0) {
                s = campaigns.get(campaignId).name;
            }
        }
        return s;
    }

    /**
     * Turns the int-table selectRequiredBanners hook back into Banner objects for
     * PromotionsService. An IllegalStateException from that hook is reported as
     * BannersNotReadyException, and an invalid campaign index or a null selection yields null.
     * Each new Banner takes only the id, width and height of its selected row; the remaining
     * constructor arguments are fixed values.
     */
    public PromotionsService.SelectRequiredBannersCallback getSelectRequiredBaneersCallback() {
        return new PromotionsService.SelectRequiredBannersCallback() {
            @Override
            public ArrayList<Banner> selectRequiredBanners(int campaignId, List<Campaign> campaignsList)
                    throws PromotionsService.BannersNotReadyException {
                ArrayList<Banner> requiredList = null;
                int[][] allBanners = bannersFromCampaignsList(campaignId, campaignsList);
                if (allBanners != null) {
                    int[][] requiredBanners;
                    try {
                        requiredBanners = AndroidPromotionsManager.this.selectRequiredBanners(allBanners);
                    } catch (IllegalStateException e) {
                        throw new PromotionsService.BannersNotReadyException();
                    }
                    if (requiredBanners != null) {
                        requiredList = new ArrayList<Banner>();
                        for (int i = 0; i < requiredBanners.length; i++) {
                            requiredList.add(new Banner(requiredBanners[i][0], "[name not needed - from callback]", requiredBanners[i][1], requiredBanners[i][2],
                                    "", false));
                        }
                    }
                }
                return requiredList;
            }
        };
    }

}
