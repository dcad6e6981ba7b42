/*
 * Predicate over banner providers that accepts every provider, so no banner source is filtered
 * out.
 */
package com.norrolio.ads.logic;

import com.norrolio.ads.BannerProvider;
import com.norrolio.runtime.Predicate;

public class BannerFilter implements Predicate<BannerProvider> {
	@Override
	public boolean accept(BannerProvider obj) {
		// allow all objects
		return true;
	}
}
