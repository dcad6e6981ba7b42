/* Stand-in for the Google Play Store's purchase screen that the billing service's buy intent opens.
 * It takes no payment: it finishes at once, unpaid (canceled) unless a test set a purchase
 * (InAppBillingServiceStandIn.setNextPurchase). */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseFlowStandInActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		boolean paid = InAppBillingServiceStandIn.finishPurchaseFlow(result) != null;
		setResult(paid ? RESULT_OK : RESULT_CANCELED, result);
		finish();
	}
}
