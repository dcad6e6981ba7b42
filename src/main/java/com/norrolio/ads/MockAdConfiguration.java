/*
 * Fixed in-memory ad configuration built in the constructor: location "*" on ANDROID maps VIDEO to
 * Vungle and INTERSTITIAL to Chartboost. The url argument is never used, sync does nothing, and
 * provider IDs and the config ID are always null.
 */
package com.norrolio.ads;

import com.norrolio.runtime.AdConfigurationParametersStringMap;
import com.norrolio.runtime.StringVector;
import com.norrolio.support.AdConfigurationParametersMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class MockAdConfiguration extends AdConfiguration {

    private AdConfigurationParametersStringMap mMap;

    public MockAdConfiguration(String url) {
        // Keys are duplicated and released through their location, OS and media type strings, as
        // in the file-based configuration.
        mMap = new AdConfigurationParametersStringMap(new AdConfigurationParametersStringMap(new AdConfigurationParametersMemoryStrategy() {
            @Override
            public AdConfigurationParameters duplicate(AdConfigurationParameters src) {
                return new AdConfigurationParameters(src.getLocationCode(), src.getOperatingSystem(), src.getMediaType());
            }

            @Override
            public void release(AdConfigurationParameters obj) {
                MemorySupport.release(obj.getLocationCode());
                MemorySupport.release(obj.getMediaType());
                MemorySupport.release(obj.getOperatingSystem());
            }
        }));
        StringVector stringVector;
        stringVector = new StringVector();
        stringVector.push("Vungle");
        // Each entry gets its own one-element vector, so the two provider lists are independent.
        mMap.put(new AdConfigurationParameters("*", "ANDROID", "VIDEO"), stringVector);
        stringVector = new StringVector();
        stringVector.push("Chartboost");
        mMap.put(new AdConfigurationParameters("*", "ANDROID", "INTERSTITIAL"), stringVector);
    }

    /**
     * Does nothing, so the two entries never change.
     */
    @Override
    public void syncConfiguration() {

    }

    @Override
    public AdConfigurationParametersStringMap getAdConfigurationMap() {
        return mMap;
    }

    @Override
    public String getProviderId(String providerName, String idName) {
        // No provider IDs exist here, so every lookup returns null.
        return null;
    }

    @Override
    public String getId() {
        return null;
    }
}
