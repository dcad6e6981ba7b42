/* Stand-in for the Google Play Store's in-app billing service (billing API v3), which does not exist
 * on this host. Billing stand-in: it has no catalogue and takes no payment, so every purchase flow
 * ends unpaid (user canceled) unless a test's own call (setNextPurchase) sets otherwise. */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingServiceStandIn extends Service {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/** A completed purchase: the signed purchase data as the store hands it over. */
	static final class Purchase {
		final String data;
		final String signature;
		final String token;

		Purchase(String data, String signature, String token) {
			this.data = data;
			this.signature = signature;
			this.token = token;
		}
	}

	private static Purchase sNextPurchase;
	/** Owned (bought and not consumed) purchases by token. */
	private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();

	/**
	 * For a test's own call only: the next purchase flow completes paid with this signed purchase
	 * data (JSON with productId and purchaseToken) instead of ending unpaid.
	 */
	public static synchronized void setNextPurchase(String purchaseData, String signature, String purchaseToken) {
		sNextPurchase = new Purchase(purchaseData, signature, purchaseToken);
	}

	/**
	 * The answer of the store's purchase screen to the buy intent: unpaid (canceled) unless a
	 * purchase was set by a test; a paid purchase becomes owned.
	 */
	static synchronized Intent finishPurchaseFlow(Intent result) {
		Purchase purchase = sNextPurchase;
		sNextPurchase = null;
		if (purchase == null) {
			result.putExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
			return null;
		}
		sOwned.put(purchase.token, purchase);
		result.putExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		result.putExtra("INAPP_PURCHASE_DATA", purchase.data);
		result.putExtra("INAPP_DATA_SIGNATURE", purchase.signature);
		return result;
	}

	private final IInAppBillingService.Stub mBinder = new IInAppBillingService.Stub() {
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			// Play's service can also support the subs type; here any type but inapp gives
			// BILLING_UNAVAILABLE, whatever the package.
			return apiVersion >= 3 && "inapp".equals(type) ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
		}

		/** No catalogue: no SKU has details. */
		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return result;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			// Play's service refuses a SKU that is still owned; here the buy intent is always OK.
			// The sku extra is never compared with a purchase set by a test, so that purchase
			// completes whatever SKU was asked for.
			Intent intent = new Intent();
			intent.setClassName(InAppBillingServiceStandIn.this, PurchaseFlowStandInActivity.class.getName());
			intent.putExtra("sku", sku);
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			result.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingServiceStandIn.this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			return result;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// Play's service lists product ids in INAPP_PURCHASE_ITEM_LIST, but here it holds
			// purchase tokens; type and continuation token are ignored and no continuation token
			// is returned.
			ArrayList<String> items = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			synchronized (InAppBillingServiceStandIn.class) {
				for (Purchase p : sOwned.values()) {
					items.add(p.token);
					data.add(p.data);
					signatures.add(p.signature);
				}
			}
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return result;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			synchronized (InAppBillingServiceStandIn.class) {
				return sOwned.remove(purchaseToken) != null ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
