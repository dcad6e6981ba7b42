package com.norrolio.platform;

/**
 * Interstitial and banner ads
 *
 */
public interface PlatformAds {
	/**
	 * The alignment values are distinct bits, so they can be combined with bitwise OR, for example
	 * TOP | CENTER gives 17.
	 */
	public static int BANNER_ALIGN_TOP = 1;
	
	public static int BANNER_ALIGN_BOTTOM = 2;
	
	public static int BANNER_ALIGN_LEFT = 4;
	
	public static int BANNER_ALIGN_RIGHT = 8;
	
	public static int BANNER_ALIGN_CENTER = 16;

	/**
	 * Display the interstitial if one is available. 
	 * @param obeyProbability true if the displaying of the ad is properly scheduled from the engine.
	 * @param highPriority is the interstitial imperative or can it wait a little longer.
	 * @param interstitialCacheCategory the cache category of the interstitial in string representation
	 *
	 */
	void displayInterstitial(boolean obeyProbability, boolean highPriority, String interstitialCacheCategory);
	
	/**
	 * Initializes the interstitials.
	 */
	void initInterstitial();
	
	/**
	 * @return is the banner being displayed on the user's screen?
	 */
	boolean isBannerShown();
	
	/**
	 * Shows the banner to the user.
	 * @param alignment of the banner on the screen, a combination of the BANNER_ALIGN_ flags
	 * @param placement the banner placement
	 */
	void showBanner(int alignment, String placement);
	
	/**
	 * Stops displaying the banner.
	 */
	void hideBanner();
	
	/**
	 * Shows the banner again.
	 */
	void reshowBanner(String placement);
	
	
	/**
	 * Asks if the Interstitial is ready to display.
	 */
	boolean isInterstitialsLoaded(boolean highPriority, boolean obeyProbability);

	
}
