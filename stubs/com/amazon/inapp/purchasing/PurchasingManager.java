/* Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), not served on Maven Central.
 * Billing stand-in: no Amazon store here; every purchase answers FAILED (unpaid). */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike the SDK's manager, this has no user-id or purchase-updates request and never contacts the
 * appstore. Each answer is posted to the main looper from this process, and a request made before
 * any observer is registered gets an id but no answer.
 */
public final class PurchasingManager {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static PurchasingObserver sObserver;

	/** No Amazon store is installed, so the SDK reports sandbox mode, as it does off the store. */
	public static synchronized void registerObserver(final PurchasingObserver observer) {
		sObserver = observer;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				observer.onSdkAvailable(true);
			}
		});
	}

	/** No Amazon store takes payment here: every purchase answers FAILED (unpaid), with no receipt. */
	public static String initiatePurchaseRequest(final String sku) {
		final String requestId = UUID.randomUUID().toString();
		final PurchasingObserver observer;
		synchronized (PurchasingManager.class) {
			observer = sObserver;
		}
		if (observer != null) {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					observer.onPurchaseResponse(new PurchaseResponse(requestId, null, PurchaseResponse.PurchaseRequestStatus.FAILED, null));
				}
			});
		}
		return requestId;
	}

	/** No item catalog is reachable: every asked SKU is reported unavailable. */
	public static String initiateItemDataRequest(Set<String> skus) {
		final String requestId = UUID.randomUUID().toString();
		final PurchasingObserver observer;
		synchronized (PurchasingManager.class) {
			observer = sObserver;
		}
		final Set<String> unavailable = new HashSet<String>(skus);
		if (observer != null) {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					observer.onItemDataResponse(new ItemDataResponse(requestId,
							ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL_WITH_UNAVAILABLE_SKUS,
							unavailable, Collections.<String, Item>emptyMap()));
				}
			});
		}
		return requestId;
	}
}
