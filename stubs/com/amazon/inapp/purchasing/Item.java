/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; purchases answer FAILED (unpaid) unless a test sets otherwise. */
package com.amazon.inapp.purchasing;

public class Item {
	public enum ItemType { CONSUMABLE, ENTITLED, SUBSCRIPTION }

	private final String mSku;
	private final ItemType mType;
	private final String mPrice;

	public Item(String sku, ItemType type, String price) {
		mSku = sku;
		mType = type;
		mPrice = price;
	}

	public String getSku() {
		return mSku;
	}

	public ItemType getItemType() {
		return mType;
	}

	public String getPrice() {
		return mPrice;
	}
}
