/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; every purchase answers FAILED (unpaid). */
package com.amazon.inapp.purchasing;

/** An item of the store's catalog; this stand-in has no catalog, so none is ever made. */
public abstract class Item {
	/**
	 * The SDK also has ENTITLED and SUBSCRIPTION; only CONSUMABLE exists here.
	 */
	public enum ItemType { CONSUMABLE }

	public abstract String getSku();

	public abstract String getPrice();
}
