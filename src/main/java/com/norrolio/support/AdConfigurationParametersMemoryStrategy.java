/*
 * Declares how AdConfigurationParameters instances are duplicated and released.
 */
package com.norrolio.support;

import com.norrolio.ads.AdConfigurationParameters;

public interface AdConfigurationParametersMemoryStrategy{
    AdConfigurationParameters duplicate(AdConfigurationParameters param);
    void release(AdConfigurationParameters param);
}
