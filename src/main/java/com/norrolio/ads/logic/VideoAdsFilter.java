/*
 * Predicate over video ad providers that accepts every provider unconditionally.
 */
package com.norrolio.ads.logic;

import com.norrolio.ads.VideoAdProvider;
import com.norrolio.runtime.Predicate;

public class VideoAdsFilter implements Predicate<VideoAdProvider> {
	@Override
	public boolean accept(VideoAdProvider videoProvider) {
		return true;
	}
}
