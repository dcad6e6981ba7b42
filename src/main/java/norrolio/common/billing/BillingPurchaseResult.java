/*
 * Immutable pair of an item id and a purchase outcome, passed from a store billing implementation
 * to its listener or caller.
 */
package norrolio.common.billing;

public class BillingPurchaseResult {
    public enum PurchaseState {
        Success,
        Failed,
        AlreadyPurchased,
        Canceled
    }

    private final String mItemId;
    private final PurchaseState mState;

    public BillingPurchaseResult(String itemId, PurchaseState state) {
        mItemId = itemId;
        mState = state;
    }

    public String getItemId() {
        return mItemId;
    }

    public PurchaseState getState() {
        return mState;
    }
}
