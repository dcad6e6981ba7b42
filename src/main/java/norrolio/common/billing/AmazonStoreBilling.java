/*
 * Contract for Amazon store billing: bind an activity and result listener, then start purchases
 * and ask prices, which arrive later through a QueryPriceCallback tied to one item id.
 */
package norrolio.common.billing;

import android.app.Activity;

public interface AmazonStoreBilling {
    boolean isBillingSupported();
    void onActivityStart(Activity ownerActivity, AmazonBillingResultListener listener);
    void startPurchase(String itemId);

    abstract class QueryPriceCallback {
        public final String mItemId;
        public QueryPriceCallback(String itemId) {
            mItemId = itemId;
        }

        public abstract void onReceivedPrice(float priceInDollars);
    }

    void queryPrice(QueryPriceCallback callback);
}
