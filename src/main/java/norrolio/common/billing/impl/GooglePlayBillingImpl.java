/*
 * Talks to the Play billing service over its binder interface. init binds, and a one-shot latch
 * releases waiters once the bind succeeds or is known to have failed. startPurchase remembers the
 * item, and onGooglePlayActivityResult then verifies and consumes the purchase.
 * checkForUnconsumedItems does the same for leftover purchases and queues their product ids for
 * getUnconsumedItems. Nothing counts until consumption succeeds, and calls that need an absent
 * service return false, -1 or null.
 */
package norrolio.common.billing.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.billing.BillingPurchaseResult;
import norrolio.common.billing.GooglePlayBilling;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in-app billing (API v3) for consumable items. Purchases are checked against the
 * app's public key and consumed before they count; purchases owned but not yet consumed (e.g. the
 * app died during the flow) are consumed by checkForUnconsumedItems and handed to the game once
 * through getUnconsumedItems.
 */
public class GooglePlayBillingImpl implements GooglePlayBilling {

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * Response codes of the billing API v3; only these three are told apart, and every other value
	 * is a failure.
	 */
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_ALREADY_OWNED = 7;
	/**
	 * Upper bound for the calls that may block while the service is still connecting.
	 */
	private static final long SERVICE_WAIT_MS = 10 * 1000;

	private final Context mContext;
	/**
	 * Opened by the first of a connection, a refused bind or a bind exception. Later countDown
	 * calls on an open latch do nothing, so reconnections are harmless.
	 */
	private final CountDownLatch mConnected = new CountDownLatch(1);
	/**
	 * volatile because the binder callbacks and the public methods can run on different threads.
	 * Callers copy it into a local once, so a disconnect mid-call cannot null it under them.
	 */
	private volatile IInAppBillingService mService;
	private String mPublicKey;
	/**
	 * The item of the last startPurchase, guarded by this; the activity result reads and clears
	 * it, so it is reported at most once.
	 */
	private String mPendingItemId;
	/**
	 * Guarded by its own monitor; filled by checkForUnconsumedItems and drained by
	 * getUnconsumedItems.
	 */
	private final List<String> mUnconsumedItems = new ArrayList<String>();

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			mConnected.countDown();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After a disconnect, calls fail soft until a new connection arrives; the latch stays
			// open, so waits return at once.
			mService = null;
		}
	};

	@Inject
	public GooglePlayBillingImpl(Context context) {
		// The application context outlives any activity, so keeping it does not hold an activity
		// alive.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Takes the app's billing public key (base64 X.509) and binds to the Play billing service.
	 */
	@Override
	public void init(String publicKey) {
		mPublicKey = publicKey;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		try {
			// A false return means no connection callback will come, so the latch is released here
			// and waiting callers return with a null service.
			if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
				Ln.i("Google Play billing service is not available");
				mConnected.countDown();
			}
		} catch (SecurityException e) {
			Ln.e(e, "Can't bind to the Google Play billing service");
			mConnected.countDown();
		}
	}

	/**
	 * The service, waiting for the connection at most waitMs.
	 */
	private IInAppBillingService getService(long waitMs) {
		// Waits only while not connected. A wait of 0 returns the current service, possibly null,
		// without blocking. On timeout the await simply returns and null comes back.
		if (mService == null && waitMs > 0) {
			try {
				mConnected.await(waitMs, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller's thread still sees it.
				Thread.currentThread().interrupt();
			}
		}
		return mService;
	}

	@Override
	public boolean isBillingSupported() {
		// Never blocks, so right after init it can report false just because the bind has not
		// completed yet.
		IInAppBillingService service = getService(0);
		if (service == null) {
			return false;
		}
		try {
			return service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP) == RESULT_OK;
		} catch (Exception e) {
			Ln.e(e, "isBillingSupported failed");
			return false;
		}
	}

	/**
	 * Opens the store's purchase screen; its answer comes to the activity with request code
	 * REQUEST_CODE_PURCHASE. False when the flow can't be started.
	 */
	@Override
	public boolean startPurchase(Activity ownerActivity, String itemId) {
		IInAppBillingService service = getService(0);
		if (service == null) {
			reportBillingFlow("startPurchase/fail/reason=NO_SERVICE/itemId=%s", itemId);
			return false;
		}
		try {
			// A fresh random value is passed as the developer payload for each purchase; this
			// class never reads it back.
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, mContext.getPackageName(), itemId, ITEM_TYPE_INAPP,
					UUID.randomUUID().toString());
			int response = getResponseCode(buyIntentBundle);
			if (response != RESULT_OK) {
				reportBillingFlow("startPurchase/fail/reason=%d/itemId=%s", response, itemId);
				return false;
			}
			// A success response without an intent counts as a failure to start, with no flow
			// report.
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			if (pendingIntent == null) {
				return false;
			}
			// Stored before the screen opens, so the result handler can name the item even when
			// the purchase fails.
			synchronized (this) {
				mPendingItemId = itemId;
			}
			// Flag values of 0 and an empty fill-in intent launch the store screen as it is.
			ownerActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE_PURCHASE, new Intent(), 0, 0, 0);
			reportBillingFlow("startPurchase/itemId=%s", itemId);
			return true;
		} catch (Exception e) {
			Ln.e(e, "Can't start the purchase of %s", itemId);
			return false;
		}
	}

	/**
	 * Reads the purchase screen's answer: a paid purchase counts (Success) only when its
	 * signature is valid and it was consumed.
	 */
	@Override
	public BillingPurchaseResult onGooglePlayActivityResult(int resultCode, Intent data) {
		// Taking and clearing the item under the same lock pairs each result with one
		// startPurchase; a second result gets a null item id.
		String itemId;
		synchronized (this) {
			itemId = mPendingItemId;
			mPendingItemId = null;
		}
		// Without a returned intent no response code can be read, so the result is Failed rather
		// than Canceled, whatever resultCode says.
		if (data == null) {
			return new BillingPurchaseResult(itemId, BillingPurchaseResult.PurchaseState.Failed);
		}
		// getResponseCode treats a missing code as OK, so an intent without RESPONSE_CODE passes
		// on resultCode alone.
		int response = getResponseCode(data.getExtras());
		if (resultCode == Activity.RESULT_OK && response == RESULT_OK) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			String productId = consumeVerified(purchaseData, signature);
			reportBillingFlow("onActivityResult/itemId=%s/consumed=%b", itemId, productId != null);
			// On success the product id comes from the signed purchase data, not from
			// mPendingItemId, so the reported item is the one actually paid for.
			return productId != null
					? new BillingPurchaseResult(productId, BillingPurchaseResult.PurchaseState.Success)
					: new BillingPurchaseResult(itemId, BillingPurchaseResult.PurchaseState.Failed);
		}
		reportBillingFlow("onActivityResult/fail/resultCode=%d/response=%d/itemId=%s", resultCode, response, itemId);
		// Already-owned is tested before cancel, so response 7 together with RESULT_CANCELED
		// reports AlreadyPurchased. The owned purchase itself is left for checkForUnconsumedItems
		// to consume.
		if (response == RESULT_ITEM_ALREADY_OWNED) {
			return new BillingPurchaseResult(itemId, BillingPurchaseResult.PurchaseState.AlreadyPurchased);
		}
		if (resultCode == Activity.RESULT_CANCELED || response == RESULT_USER_CANCELED) {
			return new BillingPurchaseResult(itemId, BillingPurchaseResult.PurchaseState.Canceled);
		}
		return new BillingPurchaseResult(itemId, BillingPurchaseResult.PurchaseState.Failed);
	}

	/**
	 * Consumes the owned purchases that have a valid signature and keeps their items for
	 * getUnconsumedItems. Blocks while the service connects.
	 */
	@Override
	public void checkForUnconsumedItems() {
		// Blocks up to SERVICE_WAIT_MS while the bind completes; if it doesn't complete, the check
		// does nothing.
		IInAppBillingService service = getService(SERVICE_WAIT_MS);
		if (service == null) {
			return;
		}
		try {
			// A null continuation token asks for the first page of purchases, and only that page
			// is read.
			Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			if (getResponseCode(owned) != RESULT_OK) {
				return;
			}
			ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			if (dataList == null || signatureList == null) {
				return;
			}
			// Data and signatures are paired by index; when the lists differ in length, the extra
			// entries are skipped.
			for (int i = 0; i < dataList.size() && i < signatureList.size(); i++) {
				// Each purchase is consumed before its id is queued, so an item is queued only
				// once consumption has succeeded.
				String productId = consumeVerified(dataList.get(i), signatureList.get(i));
				if (productId != null) {
					synchronized (mUnconsumedItems) {
						mUnconsumedItems.add(productId);
					}
				}
			}
		} catch (Exception e) {
			Ln.e(e, "Can't check for unconsumed items");
		}
	}

	/**
	 * The items bought earlier and not yet handed to the game; each is handed over once.
	 */
	@Override
	public List<String> getUnconsumedItems() {
		synchronized (mUnconsumedItems) {
			// The copy and the clear happen in one locked step, so a concurrently added id lands
			// either in this batch or in the next, never both.
			List<String> items = new ArrayList<String>(mUnconsumedItems);
			mUnconsumedItems.clear();
			return items;
		}
	}

	/**
	 * The item's price from the store, -1 when unknown. Blocks while the service answers.
	 */
	@Override
	public float queryPrice(String itemId) {
		// Blocks like checkForUnconsumedItems; -1 comes back both when the service is missing and
		// when the store does not list the item.
		IInAppBillingService service = getService(SERVICE_WAIT_MS);
		if (service == null) {
			return -1;
		}
		try {
			Bundle query = new Bundle();
			ArrayList<String> items = new ArrayList<String>();
			items.add(itemId);
			query.putStringArrayList("ITEM_ID_LIST", items);
			Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
			if (getResponseCode(details) != RESULT_OK || details.getStringArrayList("DETAILS_LIST") == null) {
				return -1;
			}
			for (String json : details.getStringArrayList("DETAILS_LIST")) {
				JSONObject obj = new JSONObject(json);
				if (itemId.equals(obj.optString("productId"))) {
					// The store's price text is turned into a float by BillingUtils.parsePrice; a
					// missing price is passed as null.
					return BillingUtils.parsePrice(obj.optString("price", null));
				}
			}
		} catch (Exception e) {
			Ln.e(e, "Can't query the price of %s", itemId);
		}
		return -1;
	}

	/**
	 * The product id of a purchase whose signature is valid and that was consumed, else null.
	 */
	private String consumeVerified(String purchaseData, String signature) {
		// Verification comes first, so a purchase whose signature fails is never consumed.
		if (purchaseData == null || !verify(purchaseData, signature)) {
			Ln.w("Purchase signature verification failed");
			return null;
		}
		IInAppBillingService service = getService(0);
		if (service == null) {
			return null;
		}
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			// Falls back from purchaseToken to token; when both are missing, optString yields null
			// and the purchase is skipped.
			String token = purchase.optString("purchaseToken", purchase.optString("token", null));
			if (token == null || service.consumePurchase(API_VERSION, mContext.getPackageName(), token) != RESULT_OK) {
				return null;
			}
			return purchase.getString("productId");
		} catch (JSONException e) {
			Ln.e(e, "Invalid purchase data");
		} catch (Exception e) {
			Ln.e(e, "Can't consume purchase");
		}
		return null;
	}

	/**
	 * SHA1withRSA signature of the purchase data under the app's public key.
	 */
	private boolean verify(String purchaseData, String signature) {
		// A missing key from init or a missing signature fails verification outright instead of
		// throwing.
		if (mPublicKey == null || signature == null) {
			return false;
		}
		try {
			// The key is decoded and parsed on every call; any decode or parse error lands in the
			// catch and counts as not verified.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchaseData.getBytes("UTF-8"));
			// The signature is base64 of the raw RSA signature bytes, checked against SHA-1 of the
			// UTF-8 bytes of the purchase JSON exactly as received.
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Ln.e(e, "Can't verify purchase signature");
			return false;
		}
	}

	private static int getResponseCode(Bundle bundle) {
		// A null bundle maps to -1, which matches no known code and so counts as a failure
		// everywhere.
		if (bundle == null) {
			return -1;
		}
		Object code = bundle.get("RESPONSE_CODE");
		// An absent code is read as OK and a non-numeric one as -1; for example, an Integer 7
		// gives 7 and a Long 0 gives 0.
		if (code == null) {
			return RESULT_OK;
		}
		return code instanceof Number ? ((Number) code).intValue() : -1;
	}

	private void reportBillingFlow(String when, Object... params) {
		if (L.isEnabled()) {
			// Locale.US keeps the formatted numbers in ASCII digits whatever the device locale.
			L.d("GooglePlayBilling: " + String.format(java.util.Locale.US, when, params));
		}
		// Every flow step is also sent to analytics as a page view whose path is the formatted
		// step, e.g. BillingGoogleFlow/startPurchase/itemId=gems.
		GoogleAnalytics.reportGameAnalyticsPageView("BillingGoogleFlow/" + String.format(java.util.Locale.US, when, params));
	}
}
