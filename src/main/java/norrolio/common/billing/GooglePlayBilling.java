/*
 * Contract for Google Play billing: start a purchase from an activity, turn the returned activity
 * result and request code into a purchase outcome, track unconsumed items and query prices
 * synchronously.
 */
package norrolio.common.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface GooglePlayBilling {
    int REQUEST_CODE_PURCHASE = 4097;

    void init(String productFetchUrl);
    boolean startPurchase(Activity ownerActivity, String itemId);
    BillingPurchaseResult onGooglePlayActivityResult(int requestCode, Intent activityResultData);
    void checkForUnconsumedItems();
    List<String> getUnconsumedItems();
    boolean isBillingSupported();

    float queryPrice(String itemId);
}
