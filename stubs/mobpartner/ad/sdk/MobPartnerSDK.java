/* Stand-in for the MobPartner ad/tracking SDK (mobpartner.ad.sdk), not served on Maven Central.
 * Plain stand-in: keeps the campaign id; nothing is reported. */
package mobpartner.ad.sdk;

public class MobPartnerSDK {
	private static String sCampaignId;

	public static void setmCampainID(String campaignId) {
		sCampaignId = campaignId;
	}
}
