/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; every purchase answers FAILED (unpaid). */
package com.amazon.inapp.purchasing;

/** The receipt of a paid purchase; this stand-in takes no payment, so none is ever made. */
public abstract class Receipt {
	/**
	 * The SDK's receipt also has a purchase token and subscription period.
	 */
	public abstract String getSku();

	public abstract Item.ItemType getItemType();
}
