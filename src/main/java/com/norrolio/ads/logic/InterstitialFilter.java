/*
 * Accepts an interstitial provider when it supports at least one display mode, overlay or
 * non-overlay, that this filter is configured to allow.
 */
package com.norrolio.ads.logic;

import com.norrolio.ads.InterstitialProvider;
import com.norrolio.runtime.Predicate;

public class InterstitialFilter implements Predicate<InterstitialProvider> {

	private boolean supportOverlay;
	private boolean supportNonOverlay;
	
	/**
	 * Argument order is non-overlay first, then overlay.
	 */
	public InterstitialFilter(boolean supportNonOverlay, boolean supportoverlay) {
		supportOverlay = supportoverlay;
		this.supportNonOverlay = supportNonOverlay;		
	}
	
	@Override
	public boolean accept(InterstitialProvider obj) {
		return (supportOverlay && obj.supportsOverlay()) || (supportNonOverlay && obj.supportsNonOverlay());
	}

}
