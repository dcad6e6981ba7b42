/*
 * Defines an abstract ad configuration source: a map from location, OS and media-type keys to
 * provider id lists, a resync hook, a provider lookup and an id. The constants supply the OS and
 * media-type values used in those keys.
 */
package com.norrolio.ads;

import com.norrolio.runtime.AdConfigurationParametersStringMap;

public abstract class AdConfiguration {

	public static final String IOS_DEVICE                 = "IOS";
	public static final String ANDROID_DEVICE             = "ANDROID";

	public static final String MEDIA_TYPE_BANNER             = "BANNER";
	public static final String MEDIA_TYPE_VIDEO              = "VIDEO";
	public static final String MEDIA_TYPE_INTERSTITIAL       = "INTERSTITIAL";
	public static final String MEDIA_TYPE_INCENTIVISED_VIDEO = "INCENTIVISED_VIDEO";

	public abstract AdConfigurationParametersStringMap getAdConfigurationMap();
	public abstract void syncConfiguration();
	public abstract String getProviderId(String location, String mediaType);
	public abstract String getId();

}
