package com.norrolio.billing;

import com.norrolio.runtime.StringPriceMap;
import com.norrolio.support.MemorySupport;

/**
 * Stores prices by product id in a map backed by MemorySupport.StringMemory.
 */
public class PriceCache {
	private StringPriceMap mCachedPrices = new StringPriceMap(MemorySupport.StringMemory);
	
	public void cachePrice(String productId, Price price) {
		mCachedPrices.put(productId, price);
	}
	
	/**
	 * Returns NOT_AVAILABLE when no price has been cached for the product.
	 */
	public Price getPrice(String productId) {
		Price ret = mCachedPrices.get(productId);
		return ret != null ? ret : Price.NOT_AVAILABLE;
	}
}
