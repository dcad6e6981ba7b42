package com.norrolio.platform;

/**
 * Basic In App Billing
 *
 */
public interface PlatformBilling {
	/**
	 * Checks if the billing service is supported
	 */
	public abstract boolean isBillingSupported();
	/**
	 * Purchase an item (iap)
	 * @param item	the item to be bought
	 */
	public abstract void purchase(String item);
	/**
	 * Retrieves the price of an item for displaying it in the UI
	 * @param item	the item whose price is to be retrieved
	 */
	public abstract void queryPrice(String item);
	
	
}
