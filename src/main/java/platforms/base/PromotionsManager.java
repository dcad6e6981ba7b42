/*
 * Picks a promotion campaign by weighted random draw that tries to avoid repeating the previous
 * pick, then picks the banner whose size is least distorted for a target sprite. Subclasses supply
 * campaign rows, indexed by CAMPAIGN_ID and CAMPAIGN_WEIGHT, and banner rows, indexed by
 * BANNER_ID, BANNER_WIDTH and BANNER_HEIGHT, plus the banner objects themselves. The last served
 * campaign is a static field shared by all instances; getNextCampaignId reads and writes it and
 * resetLastCampaign clears it. selectRequiredBanners scales configured placeholder sizes to the
 * screen to collect the distinct banner sizes needed.
 */
package platforms.base;

import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntIntArrMap;
import com.norrolio.runtime.IntVector;
import com.norrolio.support.MemorySupport;

import java.util.Random;

public abstract class PromotionsManager
{
	//campaignId list
	protected static final int CAMPAIGN_ID = 0;
	protected static final int CAMPAIGN_WEIGHT = 1;
	public static final int INVALID_CAMPAIGN_ID = -1;
	//banner meta-data list
	public static final int BANNER_ID = 0;
	public static final int BANNER_WIDTH = 1;
	public static final int BANNER_HEIGHT = 2;
	
	/**
	 * implementation should call this method to determine an appropriate campaign (a collection of banners) to display
	 */
	public final int getNextCampaignId()
	{
		// A null or empty list also stores the invalid id as last served, so the next call
		// excludes nothing.
		int campaignId = INVALID_CAMPAIGN_ID;
		int[][] campaignList = getAllAvailableCampaigns();
		if( campaignList == null || campaignList.length == 0 )
		{
			myLastServedCampaign = campaignId;
			return campaignId;
		}

		// Each id is pushed once per unit of weight, so a uniform draw is weight-proportional:
		// weights 3 and 1 give 75% and 25%.
		IntVector v = new IntVector();
		for( int i = 0; i < campaignList.length; ++i )
			for( int weightIdx = 0; weightIdx < campaignList[ i ][ CAMPAIGN_WEIGHT ]; ++weightIdx )
				v.push( campaignList[ i ][ CAMPAIGN_ID ] );
		
		// Redraws up to ten times while the draw matches the last served campaign.
		int tries = 0;
		Random rand = new Random( System.currentTimeMillis() );
		do
		{
			campaignId = v.get( rand.nextInt( v.getSize() ) );
			++tries;
		}while( campaignId == myLastServedCampaign && tries < 10 );
		
		// Using all ten draws yields INVALID_CAMPAIGN_ID, so with one campaign the calls alternate
		// between that campaign and the invalid id.
		if( tries >= 10 )
			campaignId = INVALID_CAMPAIGN_ID;
		
		myLastServedCampaign = campaignId;
		return campaignId; 
	}
	
	public Object getBannerForCampaign(int campaignId, int bannerPixelWidth, int bannerPixelHeight)
	{
		// Returns null when the campaign has no banner rows to choose from.
		int[][] banners = getAllCampaignBanners(campaignId);
		int[] selectBanner = selectBannerForSprite(bannerPixelWidth, bannerPixelHeight, banners); 
		
		// Only the chosen row's BANNER_ID is passed on to the subclass.
		return selectBanner == null ? null : getBanner(campaignId, selectBanner[BANNER_ID]);
	}

	public static final void resetLastCampaign()
	{
		// The next draw then has no campaign to avoid.
		myLastServedCampaign = INVALID_CAMPAIGN_ID;
	}
	
	/**
	 * implementation must supply the banner identified by the given campaign and banner id
	 * @param campaignID
	 * @param index
	 */
	protected abstract Object getBanner(int campaignID, int index); 

	public abstract String getCampaignId( int campaingId );
	
	public abstract String getCampaignUrl( int campaignId );

	protected abstract int[][] getAllCampaignBanners(int campaignID);
	
	protected abstract int[][] getAllAvailableCampaigns();
	
   /**
     * Select the banner that is least distorted when stretched to the given sprite size.
     *
     * @param spritePixelWidth  width of the sprite's bounding rect
     * @param spritePixelHeight height of the sprite's bounding rect
     * @param banners the candidate banners
     
     * @return the banner to be laid out.
     */
    private final int[] selectBannerForSprite(int spritePixelWidth, int spritePixelHeight, int[][] banners)
    {
    	int[] res = null;
    	if (banners == null || banners.length == 0) return res;
    	
    	// The strict comparison keeps the earliest banner among equal distortions.
    	int bestDistortion = Integer.MAX_VALUE;
    	for (int i = 0; i < banners.length; ++i)
    	{
    		int currentDistortion = SuperMath.measureStretchDistortion(spritePixelWidth, spritePixelHeight, banners[i][PromotionsManager.BANNER_WIDTH], banners[i][PromotionsManager.BANNER_HEIGHT]);
    		
    		if (currentDistortion < bestDistortion)
    		{
    			bestDistortion = currentDistortion;
    			res = banners[i];
    		}
    	}
    	
    	return res;
    }
    private static final int PLACEHOLDER_PIXEL_WIDTH = 0;
    private static final int PLACEHOLDER_PIXEL_HEIGHT = 1;
    
    protected final int[][] selectRequiredBanners(int[][] allBanners) throws IllegalStateException
    {
    	// Each placeholder row holds a width and a height at the indices above.
    	int[][] placeholdersSize = Variables.__arraydataInt2D[83];
    	IntIntArrMap selectedSizes = new IntIntArrMap(MemorySupport.IntMemory);
    	
    	try
		{
			// A load failure is ignored and the stored screen dimensions are used as they stand.
			Configuration.loadConfiguration();
		}
		catch (Exception e)
		{
			//shouldn't really happen
		}
	
		// Long arithmetic avoids overflow; a 720x1280 screen gives wScale 4320 and hScale 4608.
		int wScale = (int)(8294400L * Configuration.getLastScreenWidth() / 1382400L);
		int hScale = (int)(8294400L * Configuration.getLastScreenHeight() / 2304000L);

		// A zero screen width or height gives a zero scale and throws.
		if (wScale == 0 || hScale==0) throw new IllegalStateException();
		
    	for (int i = 0; i < placeholdersSize.length; ++i)
    	{
    		int bannerPixelWidth = Defines.unPrecise(placeholdersSize[i][PLACEHOLDER_PIXEL_WIDTH] * wScale);
    		int bannerPixelHeight = Defines.unPrecise(placeholdersSize[i][PLACEHOLDER_PIXEL_HEIGHT] * hScale);
    		int[] selectBanner = selectBannerForSprite(bannerPixelWidth, bannerPixelHeight, allBanners);
    		if (selectBanner != null)
    		{
    			// Width and height are packed into one key, so 320x50 gives 20971570 and equal
    			// sizes share one entry.
    			int keyID = selectBanner[BANNER_WIDTH] * 65536 + selectBanner[BANNER_HEIGHT];
    			selectedSizes.put(keyID, selectBanner);
    		}
    	}
    	
    	// Stays null when no placeholder matched a banner, including a null or empty banner list.
    	int res[][] = null;
    	if (selectedSizes.size() > 0)
    	{
    		res = new int[selectedSizes.size()][];
    		// The array order follows the map's iteration order.
    		GenericIterator<int[]> it = selectedSizes.values();
    		int idx = 0;
    		while (it.hasNext())
    		{
    			int[] next = it.next();
    			res[idx++] = next;
    		}
    	}
    	
    	return res;
    }
    
    /**
     * Starts equal to INVALID_CAMPAIGN_ID.
     */
    private static int myLastServedCampaign = -1;
}
