/*
 * Drives in-app purchases and price queries through the Amazon In-App Purchasing library.
 * onActivityStart must run first. It stores the activity and listener and registers an observer
 * whose callbacks decide billing support, map purchase responses to BillingPurchaseResult values
 * for the listener, and answer price queries. startPurchase and queryPrice run on the activity's
 * UI thread, send a request, and record its request id in a map that the matching observer
 * callback reads back. Steps are also reported as Google Analytics page views, with a session id
 * grouping the events of one purchase attempt.
 */
package norrolio.common.billing.impl;

import android.app.Activity;
import android.content.Context;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.PurchasingObserver;
import com.amazon.inapp.purchasing.Receipt;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.billing.AmazonBillingResultListener;
import norrolio.common.billing.AmazonStoreBilling;
import norrolio.common.billing.BillingPurchaseResult;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

/**
 * Billing code for the Amazon Appstore
 *
 */
public class AmazonStoreBillingImpl implements AmazonStoreBilling {
    private Activity mOwnerActivity;
    private AmazonBillingResultListener mListener;
    private boolean mIsBillingSupported;
    /**
     * Session id appended to every billing-flow analytics event.
     */
    private UUID mSessionUuid = UUID.randomUUID();
    private boolean mIsFirstPurchase = true;
    private final Map<String, String> mRequestIdToItemId = new ConcurrentHashMap<String, String>();
    /**
     * Maps price request ids to callbacks; each entry is removed when its response arrives, so a
     * callback is looked up at most once.
     */
    private ConcurrentHashMap<String, QueryPriceCallback> mItemDataRequestIdToCallback = new ConcurrentHashMap<String, QueryPriceCallback>();
    private static final String SDK_TESTER_PACKAGE_NAME = "com.amazon.mas.test";
    /**
     * Most recent item passed to startPurchase, used when a purchase response has an unknown
     * request id.
     */
    private String mLastItemId;

    @Override
    public void onActivityStart(Activity ownerActivity, AmazonBillingResultListener listener) {
        mOwnerActivity = ownerActivity;
        mListener = listener;
        // Start up the Amazon In-App Purchasing system.
        PurchasingObserver amazonPurchasingObserver = new DalrodexPurchasingObserver(ownerActivity);
        // A new observer is registered on each call, bound to the activity given here.
        PurchasingManager.registerObserver(amazonPurchasingObserver);
    }

    private class DalrodexPurchasingObserver extends BasePurchasingObserver {
        public DalrodexPurchasingObserver(Context context) { super(context); }

        @Override
        public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
            String receiptItemSku = null; //filled if successful
            String requestItemId = mRequestIdToItemId.get(purchaseResponse.getRequestId());

            // Default outcome when no case below replaces it, built from the map lookup before any
            // fallback, so it can carry a null item id.
            BillingPurchaseResult billingPurchaseResult = new BillingPurchaseResult(requestItemId, BillingPurchaseResult.PurchaseState.Failed);

            Receipt receipt = purchaseResponse.getReceipt();
            Item.ItemType receiptType = receipt == null ? null : receipt.getItemType();

            reportBillingFlowAnalytics("onPurchaseResponse/start/itemId=%s/status=%s/userId=%s/requestId=%s/itemType=%s",
                    requestItemId,
                    purchaseResponse.getPurchaseRequestStatus(),
                    purchaseResponse.getUserId(),
                    purchaseResponse.getRequestId(),
                    receiptType);

            // With no earlier startPurchase to fall back on, the response is dropped and the
            // listener is not called.
            if (requestItemId == null) {
                // Fall back to the last requested item for invalid requests.
                Ln.d("itemId is null, probably bad request");
                if (mLastItemId == null) {
                    Ln.e("mLastItemId is null, probably bad request");
                    return;
                }
                requestItemId = mLastItemId;
            }

            // Only a successful consumable becomes Success, using the receipt's SKU rather than
            // the requested id; a successful non-consumable and any status other than FAILED stay
            // Failed, while FAILED maps to Canceled.
            switch (purchaseResponse.getPurchaseRequestStatus()) {
                case SUCCESSFUL:
                    switch (receipt.getItemType()) {
                        case CONSUMABLE:
                            receiptItemSku = receipt.getSku();
                            // Purchase was successful
                            billingPurchaseResult = new BillingPurchaseResult(receiptItemSku, BillingPurchaseResult.PurchaseState.Success);
                            break;
                        default:
                            break;
                    }
                    break;

                case FAILED:
                    billingPurchaseResult = new BillingPurchaseResult(requestItemId, BillingPurchaseResult.PurchaseState.Canceled);
                    break;
                default:
                    break;
            }

            if (mListener != null) {
                mListener.onBillingResult(billingPurchaseResult);
            }
        }

        @Override
        public void onSdkAvailable(boolean isSandboxMode) {
            // Until this callback sets it, mIsBillingSupported is false and startPurchase answers
            // Failed; example: sandbox mode with the store installed but no tester gives false.
            boolean isStoreInstalled = AndroidUtils.isPackageInstalled(mOwnerActivity, "com.amazon.venezia");
            boolean isSdkTesterInstalled = AndroidUtils.isPackageInstalled(mOwnerActivity, SDK_TESTER_PACKAGE_NAME);

            reportBillingFlowAnalytics("onSdkAvailable/isSandbox=%b/storeInstalled=%b/sdkTesterInstalled=%b",
                    isSandboxMode,
                    isStoreInstalled,
                    isSdkTesterInstalled);

            //Amazon billing is involved only if Amazon App Store is installed and sandbox mode is false,
            //or if the SDK tester is installed and sandbox mode is true
            mIsBillingSupported = (isStoreInstalled && !isSandboxMode) || (isSdkTesterInstalled && isSandboxMode);

            if (L.isEnabled()) {
                if (!mIsBillingSupported) {
                    if (isSandboxMode) {
                        L.e("Amazon Billing is NOT supported because sdk tester is not installed");
                    } else {
                        L.e("Amazon Billing is NOT supported because Amazon App Store was not found");
                    }
                }
            }
        }

        @Override
        public void onItemDataResponse(ItemDataResponse itemDataResponse) {
            boolean handled = false;
            // Removing the entry ties each response to one callback. An unavailable SKU or FAILED
            // gives -1, and SUCCESSFUL gives the parsed price of the matching SKU, which
            // parsePrice may also return as -1. If no case matches the item, the callback is never
            // invoked and only an error is logged.
            QueryPriceCallback callback = mItemDataRequestIdToCallback.remove(itemDataResponse.getRequestId());
            switch (itemDataResponse.getItemDataRequestStatus()) {
                case SUCCESSFUL_WITH_UNAVAILABLE_SKUS: {
                    // Get unavailable item skus
                    for (String s : itemDataResponse.getUnavailableSkus()) {
                        if (callback.mItemId.equals(s)) {
                            callback.onReceivedPrice(-1);
                            handled = true;
                        }
                    }

                    reportQueryPriceAnalytics("fail/reason=SUCCESSFUL_WITH_UNAVAILABLE_SKUS");
                }
                break;

                case SUCCESSFUL: {
                    // Get Item Map from itemDataResponse
                    Map<String, Item> itemMap = itemDataResponse.getItemData();

                    // Iterate through each item in itemDataResponse
                    for (String key: itemMap.keySet()) {
                        Item i = itemMap.get(key);
                        if (callback.mItemId.equals(i.getSku())) {
                            float price = BillingUtils.parsePrice(i.getPrice());
                            if (L.isEnabled())
                                L.d("Amazon billing got price for %s: %f", i.getSku(), price);
                            callback.onReceivedPrice(price);
                            handled = true;
                        }
                    }
                }
                break;

                case FAILED:
                    callback.onReceivedPrice(-1);
                    handled = true;

                    reportQueryPriceAnalytics("fail/reason=FAILED");
                    break;

                default: break;

            }

            if (!handled) {
                L.e("Failed invoking callback for item: %s", callback.mItemId);
            }
        }
    }

    @Override
    public void startPurchase(final String itemId) {
        // Posted to the UI thread; if billing is unsupported the listener gets Failed at once and
        // no request is sent.
        mOwnerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isBillingSupported()) {
                    mListener.onBillingResult(new BillingPurchaseResult(itemId, BillingPurchaseResult.PurchaseState.Failed));
                } else {
                    // The first purchase keeps the session id created with the object; every later
                    // one starts a new session.
                    if (mIsFirstPurchase) {
                        mIsFirstPurchase = false;
                    } else {
                        mSessionUuid = UUID.randomUUID();
                    }

                    mLastItemId = itemId;

                    // The item is mapped under the returned request id only after the request is
                    // sent; onPurchaseResponse reads that mapping, with mLastItemId as its
                    // fallback.
                    String requestId = PurchasingManager.initiatePurchaseRequest(itemId);
                    reportBillingFlowAnalytics("startPurchase/itemId=%s/requestId=%s", itemId, requestId);
                    mRequestIdToItemId.put(requestId, itemId);
                }
            }
        });
    }

    private void reportBillingFlowAnalytics(String when, Object ... params) {
        // Sent through the game page view path, so an event ends up as
        // "/game_<short>/BillingAmazonFlow/<event>/isConnected=.../isRoaming=.../sessionId=<uuid>".
        GoogleAnalytics.reportGameAnalyticsPageView("BillingAmazonFlow/" + AndroidUtils.usFormat(when, params)
                + "/isConnected=" + AndroidUtils.isConnected(mOwnerActivity)
                + "/isRoaming=" + AndroidUtils.isRoaming(mOwnerActivity)
                + "/sessionId=" + mSessionUuid.toString());
    }

    private void reportQueryPriceAnalytics(String whenAndDetails, Object ... params) {
        // Same connectivity suffix as the billing flow events, but without a session id.
        GoogleAnalytics.reportGameAnalyticsPageView("queryPrice/" + AndroidUtils.usFormat(whenAndDetails, params)
                + "/isConnected=" + AndroidUtils.isConnected(mOwnerActivity)
                + "/isRoaming=" + AndroidUtils.isRoaming(mOwnerActivity));
    }

    @Override
    public boolean isBillingSupported() {
        // False until onSdkAvailable has run and found a matching store or tester setup.
        return mIsBillingSupported;
    }

    @Override
    public void queryPrice(final QueryPriceCallback callback) {
        mOwnerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends a one-SKU request and stores the callback under the returned request id,
                // so onItemDataResponse can find and remove it.
                Set<String> skus = new HashSet<String>();
                skus.add(callback.mItemId);
                String requestId = PurchasingManager.initiateItemDataRequest(skus);
                mItemDataRequestIdToCallback.put(requestId, callback);
            }
        });
    }
}
