package com.norrolio.billing;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The price cache that the purchase analytics read: a cached price is given back by product id,
 * and a product with no cached price reads as NOT_AVAILABLE.
 */
public class PriceCacheTest
{
	@Test
	public void cachedPriceIsReadBackByProductId()
	{
		PriceCache cache = new PriceCache();
		Price price = new Price(199, "EUR");
		cache.cachePrice("coins_100", price);

		assertSame(price, cache.getPrice("coins_100"));
		assertSame(Price.NOT_AVAILABLE, cache.getPrice("coins_500"));
	}
}
