/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; every purchase answers FAILED (unpaid). */
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver implements PurchasingObserver {
	private final Context mContext;

	public BasePurchasingObserver(Context context) {
		mContext = context;
	}

	@Override
	public void onSdkAvailable(boolean isSandboxMode) {
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}

	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
	}
}
