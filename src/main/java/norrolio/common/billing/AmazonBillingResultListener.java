/*
 * Receives the BillingPurchaseResult that an Amazon store purchase flow reports back.
 */
package norrolio.common.billing;

public interface AmazonBillingResultListener {
    void onBillingResult(BillingPurchaseResult result);
}
