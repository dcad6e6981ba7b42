/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; every purchase answers FAILED (unpaid). */
package com.amazon.inapp.purchasing;

/**
 * Unlike the SDK's interface, no user-id or purchase-updates callbacks are declared.
 */
public interface PurchasingObserver {
	void onSdkAvailable(boolean isSandboxMode);

	void onPurchaseResponse(PurchaseResponse purchaseResponse);

	void onItemDataResponse(ItemDataResponse itemDataResponse);
}
