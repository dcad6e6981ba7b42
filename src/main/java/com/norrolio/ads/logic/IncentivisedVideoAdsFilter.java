/*
 * Predicate for incentivised video ad providers; accept returns true for any provider, excluding
 * none.
 */
package com.norrolio.ads.logic;

import com.norrolio.ads.IncentivisedVideoAdProvider;
import com.norrolio.runtime.Predicate;

public class IncentivisedVideoAdsFilter implements Predicate<IncentivisedVideoAdProvider> {
	@Override
	public boolean accept(IncentivisedVideoAdProvider videoProvider) {
		return true;
	}
}
