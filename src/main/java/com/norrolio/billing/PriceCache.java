/*
 * Stores prices in a map keyed by product id through cachePrice; getPrice returns
 * Price.NOT_AVAILABLE for every id.
 */
package com.norrolio.billing;

import com.norrolio.runtime.StringPriceMap;
import com.norrolio.support.MemorySupport;

public class PriceCache {
	private StringPriceMap mCachedPrices = new StringPriceMap(MemorySupport.StringMemory);
	
	public void cachePrice(String productId, Price price) {
		mCachedPrices.put(productId, price);
	}
	
	public Price getPrice(String productId) {
		Price ret = Price.NOT_AVAILABLE;
		return ret;
	}
}
