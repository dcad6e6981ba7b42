/*
 * Chooses which ad provider should show an ad for each media type: video, incentivised video,
 * interstitial and banner. Providers are registered into a map keyed by id plus a media-type
 * suffix, and their ids are appended to per-type default lists in registration order. initAdLogic
 * asks the AdConfiguration for ordered id lists matching the user's OS and country or continent,
 * falling back to a "*" entry. The get*Provider methods then walk the configured list, or the
 * registered defaults when none was found, and return the first provider that the filter accepts
 * and that has an ad cached.
 */
package com.norrolio.ads;

import com.norrolio.ads.logic.BannerFilter;
import com.norrolio.ads.logic.IncentivisedVideoAdsFilter;
import com.norrolio.ads.logic.InterstitialFilter;
import com.norrolio.ads.logic.VideoAdsFilter;
import com.norrolio.location.Location;
import com.norrolio.runtime.AdConfigurationParametersStringMap;
import com.norrolio.runtime.BaseAdProviderVector;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringBaseAdProviderMap;
import com.norrolio.runtime.StringVector;
import com.norrolio.support.MemorySupport;

public class AdLogic {

	/**
	 * Shared by all instances and read only when initAdLogic runs, so it must be set before then
	 * for country or continent entries to be matched.
	 */
	public static Location lastLocation = null;

	/**
	 * Delegates to the configuration object; the provider lists in this class change only when
	 * initAdLogic runs again.
	 */
	public void syncConfiguration() {
		mAdConfiguration.syncConfiguration();
	}

	/**
	 * Handed to FileAdConfiguration in the constructor; each onConfigChanged call rebuilds all
	 * four configured provider lists.
	 */
	public class ConfigChangedListener {
		public void onConfigChanged() {
			initAdLogic();
		}
	}

	/**
	 * Keys are the id plus a media-type suffix such as "id_Video", so one provider object can be
	 * registered under several media types.
	 */
	private StringBaseAdProviderMap mIdsToAdProvidersMap = new StringBaseAdProviderMap(MemorySupport.StringMemory);

	private AdConfiguration mAdConfiguration;
	private ConfigChangedListener mConfigChangedListener = new ConfigChangedListener();

	/**
	 * Guards the rebuild of the four configured lists and every read of them by the getters.
	 */
	private Object mLock = new Object();

	/**
	 * Each matching lookup in loadOrderedProviderIds overwrites both fields, so after initAdLogic
	 * they describe the last media type whose lookup matched, which is banner if banner matched.
	 */
	private String mConfigOrigin = "GameDefault";
	private String mConfigLocation = "Unknown";

	/**
	 * Frees the previous lists and reloads all four from the current configuration and location,
	 * all under mLock so a getter never iterates a half-rebuilt set.
	 */
	public void initAdLogic() {
		synchronized(mLock) {
			if (mVideoProvidersIds != null) {
				MemorySupport.release(mVideoProvidersIds);
				mVideoProvidersIds = null;
			}

			if (mIncentivisedVideoProvidersIds != null) {
				MemorySupport.release(mIncentivisedVideoProvidersIds);
				mIncentivisedVideoProvidersIds = null;
			}

			if (mBannerProvidersIds != null) {
				MemorySupport.release(mBannerProvidersIds);
				mBannerProvidersIds = null;
			}

			if (mInterstitialProvidersIds != null) {
				MemorySupport.release(mInterstitialProvidersIds);
				mInterstitialProvidersIds = null;
			}

			// OS, country and continent are read once, so all four media types are resolved
			// against the same location.
			String userOS = getUserOS();
			String userCountry = getUserCountry();
			String userContinent = getUserContinent();

			mVideoProvidersIds = loadOrderedProviderIds(AdConfiguration.MEDIA_TYPE_VIDEO, userOS, userCountry, userContinent);
			mIncentivisedVideoProvidersIds = loadOrderedProviderIds(AdConfiguration.MEDIA_TYPE_INCENTIVISED_VIDEO, userOS, userCountry, userContinent);
			mInterstitialProvidersIds = loadOrderedProviderIds(AdConfiguration.MEDIA_TYPE_INTERSTITIAL, userOS, userCountry, userContinent);
			mBannerProvidersIds = loadOrderedProviderIds(AdConfiguration.MEDIA_TYPE_BANNER, userOS, userCountry, userContinent);
		}
	}

	/**
	 * Returns a copy of the most specific matching list: country key first, then continent, then
	 * "*". Example: country FR and continent EU, with only an EU video entry in the config, copies
	 * the EU list and sets the origin to "Continent". Returns null when no key matches, which
	 * sends the getters to the registered defaults; returns an empty vector when the configuration
	 * map is null, which makes the getters return null.
	 */
	private StringVector loadOrderedProviderIds(String mediaType, String os, String userCountry, String userContinent) {
		StringVector orderedProviderIds = new StringVector();
		AdConfigurationParametersStringMap config = mAdConfiguration.getAdConfigurationMap();
		if (config != null) {
			AdConfigurationParameters userCountryKey = new AdConfigurationParameters(userCountry, os, mediaType);
			AdConfigurationParameters userContinentKey = new AdConfigurationParameters(userContinent, os, mediaType);
			AdConfigurationParameters defaultKey = new AdConfigurationParameters("*", os, mediaType);

			StringVector countryProvidersIds = config.get(userCountryKey);
			StringVector continentProvidersIds = config.get(userContinentKey);
			StringVector defaultProvidersIds = config.get(defaultKey);

			// The keys serve only the three lookups, so they are released as soon as the lists
			// have been fetched.
			MemorySupport.release(userCountryKey);
			MemorySupport.release(userContinentKey);
			MemorySupport.release(defaultKey);

			if (countryProvidersIds != null) {
				mConfigOrigin = "Country";
				mConfigLocation = userCountry;

				// Ids are copied in order, and that order is the priority order the getters walk.
				GenericIterator<String> it = countryProvidersIds.iterator();
				while (it.hasNext()) {
					String pid = it.next();
					orderedProviderIds.push(pid);
				}
			} else if (continentProvidersIds != null) {
				mConfigOrigin = "Continent";
				mConfigLocation = userContinent;

				GenericIterator<String> it = continentProvidersIds.iterator();
				while (it.hasNext()) {
					String pid = it.next();
					orderedProviderIds.push(pid);
				}
			} else if (defaultProvidersIds != null) {
				mConfigOrigin = "Default";
				mConfigLocation = "*";

				GenericIterator<String> it = defaultProvidersIds.iterator();
				while (it.hasNext()) {
					String pid = it.next();
					orderedProviderIds.push(pid);
				}
			} else {
				// Null rather than empty signals that no entry matched, so the getters use the
				// registered defaults instead.
				MemorySupport.release(orderedProviderIds);
				orderedProviderIds = null;
			}
		}

		return orderedProviderIds;
	}

	// Provider ids loaded from the configuration
	private StringVector mVideoProvidersIds;
	private StringVector mIncentivisedVideoProvidersIds;
	private StringVector mBannerProvidersIds;
	private StringVector mInterstitialProvidersIds;

	// Registered providers
	private StringVector mDefaultVideoProvidersIds;
	private StringVector mDefaultIncentivisedVideoProvidersIds;
	private StringVector mDefaultInterstitialProvidersIds;
	private StringVector mDefaultBannerProvidersIds;

	/**
	 * A non-null configUrl reads configuration through FileAdConfiguration with the change
	 * listener; a null one uses MockAdConfiguration. The default lists must exist before any
	 * register call, and initAdLogic runs last because it needs mAdConfiguration.
	 */
	public AdLogic(String configUrl) {
		if (configUrl != null) {
			mDefaultVideoProvidersIds = new StringVector();
			mDefaultIncentivisedVideoProvidersIds = new StringVector();
			mDefaultInterstitialProvidersIds = new StringVector();
			mDefaultBannerProvidersIds = new StringVector();

			mAdConfiguration = new FileAdConfiguration(configUrl, mConfigChangedListener);
		} else {
			mAdConfiguration = new MockAdConfiguration(configUrl);
			mDefaultVideoProvidersIds = new StringVector();
			mDefaultIncentivisedVideoProvidersIds = new StringVector();
			mDefaultInterstitialProvidersIds = new StringVector();
			mDefaultBannerProvidersIds = new StringVector();
		}
		initAdLogic();
	}

	/**
	 * Walks the configured ids, or the registered defaults when no configured list exists, and
	 * returns the first provider the filter accepts that has a cached video ad. An empty
	 * configured list returns null at once; reaching the end without a match throws
	 * ProviderUnavailableException.
	 */
	public VideoAdProvider getVideoAdProvider(VideoAdsFilter filter, String extraAnalyticsData, boolean reportAnalytics) throws ProviderUnavailableException {
		synchronized(mLock) {
			VideoAdProvider p = null;
			GenericIterator<String> iter = null;

			if (mVideoProvidersIds != null) {
				if (mVideoProvidersIds.isEmpty()) return null;
				iter = mVideoProvidersIds.iterator();
			} else {
				iter = mDefaultVideoProvidersIds.iterator();
			}

			// Priority is the 1-based position in the list and also counts ids with no registered
			// provider; with ids [a, b] where a is rejected, the report for a says Priority=1.
			int priority = 0;
			while (iter.hasNext()) {
				priority++;
				String id = iter.next();
				// The suffix must match the one used in register(VideoAdProvider), or the lookup
				// finds nothing.
				String key = id + "_Video";
				VideoAdProvider item = (VideoAdProvider) mIdsToAdProvidersMap.get(key);
				if (item != null) {
					if (filter.accept(item) && item.hasCachedVideoAd()) {
						p = item;
						break;
					} else if (!filter.accept(item) && reportAnalytics){
						AdManager.report(
								"DisplayAd/Result=" + "NotApplicable" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "Video" + "/" + "AdProvider="
										+ item.getId()
								);
					} else if (!item.hasCachedVideoAd() && reportAnalytics) {
						AdManager.report(
								"DisplayAd/Result=" + "NotCached" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "Video" + "/" + "AdProvider="
										+ item.getId()
								);
					}
				}
				MemorySupport.release(key);
			}

			if (p == null) {
				throw new ProviderUnavailableException("None of the valid providers are available");
			}

			return p;
		}
	}

	/**
	 * Same walk as getVideoAdProvider, using the incentivised-video lists, the
	 * "_IncentivisedVideo" key suffix and hasCachedIncentivisedVideoAd.
	 */
	public IncentivisedVideoAdProvider getIncentivisedVideoAdProvider(IncentivisedVideoAdsFilter filter, String extraAnalyticsData, boolean reportAnalytics) throws ProviderUnavailableException {
		synchronized(mLock) {
			IncentivisedVideoAdProvider p = null;
			GenericIterator<String> iter = null;

			if (mIncentivisedVideoProvidersIds != null) {
				if (mIncentivisedVideoProvidersIds.isEmpty()) return null;
				iter = mIncentivisedVideoProvidersIds.iterator();
			} else {
				iter = mDefaultIncentivisedVideoProvidersIds.iterator();
			}

			int priority = 0;
			while (iter.hasNext()) {
				priority++;
				String id  = iter.next();
				String key = id + "_IncentivisedVideo";
				IncentivisedVideoAdProvider item = (IncentivisedVideoAdProvider) mIdsToAdProvidersMap.get(key);
				if (item != null) {
					if (filter.accept(item) && item.hasCachedIncentivisedVideoAd()) {
						p = item;
						break;
					} else if (!filter.accept(item) && reportAnalytics) {
						AdManager.report(
								"DisplayAd/Result=" + "NotApplicable" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "IncentivisedVideo" + "/" + "AdProvider="
										+ item.getId()
								);
					} else if (!item.hasCachedIncentivisedVideoAd() && reportAnalytics) {
						AdManager.report(
								"DisplayAd/Result=" + "NotCached" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "IncentivisedVideo" + "/" + "AdProvider="
										+ item.getId()
								);
					}
				}
				MemorySupport.release(key);
			}

			if (p == null) {
				throw new ProviderUnavailableException("None of the valid providers are available");
			}

			return p;
		}
	}

	/**
	 * Same walk for interstitials, keyed with "_Interstitial" and gated on hasCachedInterstitial.
	 */
	public InterstitialProvider getInterstitialProvider(InterstitialFilter filter, String extraAnalyticsData, boolean reportAnalytics) throws ProviderUnavailableException {
		synchronized(mLock) {
			InterstitialProvider p = null;
			GenericIterator<String> iter = null;

			if (mInterstitialProvidersIds != null) {
				if (mInterstitialProvidersIds.isEmpty()) return null;
				iter = mInterstitialProvidersIds.iterator();
			} else {
				iter = mDefaultInterstitialProvidersIds.iterator();
			}

			int priority = 0;
			while (iter.hasNext()) {
				priority++;
				String id = iter.next();
				String key = id + "_Interstitial";
				InterstitialProvider item = (InterstitialProvider) mIdsToAdProvidersMap.get(key);
				if (item != null) {
					if (filter.accept(item) && item.hasCachedInterstitial()) {
						p = item;
						break;
					} else if (!filter.accept(item) && reportAnalytics){
						AdManager.report(
								"DisplayAd/Result=" + "NotApplicable" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "Interstitial" + "/" + "AdProvider="
										+ item.getId()
								);
					} else if (!item.hasCachedInterstitial() && reportAnalytics) {
						AdManager.report(
								"DisplayAd/Result=" + "NotCached" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "Interstitial" + "/" + "AdProvider="
										+ item.getId()
								);
					}
				}
				MemorySupport.release(key);
			}

			if (p == null) {
				throw new ProviderUnavailableException("None of the valid providers are available");
			}

			return p;
		}
	}

	/**
	 * Same walk for banners, keyed with "_Banner" and gated on hasCachedBanner.
	 */
	public BannerProvider getBannerProvider(BannerFilter filter, String extraAnalyticsData, boolean reportAnalytics) throws ProviderUnavailableException {
		synchronized(mLock) {
			BannerProvider p = null;
			GenericIterator<String> iter = null;

			if (mBannerProvidersIds != null) {
				if (mBannerProvidersIds.isEmpty()) return null;
				iter = mBannerProvidersIds.iterator();
			} else {
				iter = mDefaultBannerProvidersIds.iterator();
			}

			int priority = 0;
			while (iter.hasNext()) {
				priority++;
				String id = iter.next();
				String key = id + "_Banner";
				BannerProvider item = (BannerProvider) mIdsToAdProvidersMap.get(key);
				if (item != null) {
					if (filter.accept(item) && item.hasCachedBanner()) {
						p = item;
						break;
					} else if (!filter.accept(item) && reportAnalytics) {
						AdManager.report(
								"DisplayAd/Result=" + "NotApplicable" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "Banner" + "/"
										+ "AdProvider=" + item.getId()
								);
					} else if (!item.hasCachedBanner() && reportAnalytics) {
						AdManager.report(
								"DisplayAd/Result=" + "NotCached" + "/Priority="
										+ priority + extraAnalyticsData + "/"
										+ "MediaType=" + "Banner" + "/"
										+ "AdProvider=" + item.getId()
								);
					}
				}
				MemorySupport.release(key);
			}

			if (p == null) {
				throw new ProviderUnavailableException("None of the valid providers are available");
			}

			return p;
		}
	}

	/**
	 * Reads the shared lastLocation once into a local; returns null when no location is known.
	 */
	private String getUserCountry() {
		Location location = lastLocation;
		String ret = null;
		if (location != null) {
			ret = location.getmCountryCode();
			MemorySupport.release(location);
		}
		return ret;
	}

	private String getUserContinent() {
		return lastLocation != null ? lastLocation.getmContinentCode() : null;
	}

	/**
	 * Always returns the Android value, so only configuration entries for ANDROID are matched.
	 */
	private String getUserOS() {
		return AdConfiguration.ANDROID_DEVICE;
	}

	/**
	 * Registers under the "_Banner" key and appends to the default banner list, so registration
	 * order becomes fallback priority; registering the same id twice replaces the map entry but
	 * pushes the id again.
	 */
	public void register(BannerProvider adProvider) {
		mIdsToAdProvidersMap.put(adProvider.getId() + "_Banner",adProvider);
		mDefaultBannerProvidersIds.push(adProvider.getId());
	}

	public void register(VideoAdProvider adProvider) {
		mIdsToAdProvidersMap.put(adProvider.getId() + "_Video",adProvider);
		mDefaultVideoProvidersIds.push(adProvider.getId());
	}

	public void register(IncentivisedVideoAdProvider adProvider) {
		mIdsToAdProvidersMap.put(adProvider.getId() + "_IncentivisedVideo",adProvider);
		mDefaultIncentivisedVideoProvidersIds.push(adProvider.getId());
	}

	public void register(InterstitialProvider adProvider) {
		mIdsToAdProvidersMap.put(adProvider.getId() + "_Interstitial",adProvider);
		mDefaultInterstitialProvidersIds.push(adProvider.getId());
	}

	/**
	 * One provider can sit under several suffixed keys, so the contains check keeps each provider
	 * only once in the result.
	 */
	public BaseAdProviderVector getRegisteredProviders(){
		BaseAdProviderVector ret = new BaseAdProviderVector();
		GenericIterator<BaseAdProvider> iter = mIdsToAdProvidersMap.values();
		while (iter.hasNext()) {
			BaseAdProvider bap = iter.next();
			if (!ret.contains(bap)) {
				ret.push(bap);
			}
		}

		return ret;
	}

	/**
	 * Returns "GameDefault" until a lookup matches, then "Country", "Continent" or "Default".
	 */
	public String getConfigurationOrigin() {
		return mConfigOrigin;
	}

	public String getConfigurationId() {
		return mAdConfiguration.getId();
	}

	public String getSelectedLocation() {
		return mConfigLocation;
	}

	public AdConfiguration getAdConfig() {
		return mAdConfiguration;
	}

}
