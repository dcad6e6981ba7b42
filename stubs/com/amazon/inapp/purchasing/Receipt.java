/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; purchases answer FAILED (unpaid) unless a test sets otherwise. */
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String mSku;
	private final Item.ItemType mType;

	public Receipt(String sku, Item.ItemType type) {
		mSku = sku;
		mType = type;
	}

	public String getSku() {
		return mSku;
	}

	public Item.ItemType getItemType() {
		return mType;
	}
}
