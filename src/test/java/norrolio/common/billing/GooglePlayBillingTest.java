/*
 * Runs GooglePlayBilling against InAppBillingServiceStandIn, which is bound to the store's billing
 * intent, with a fresh RSA key pair whose public half serves as the billing key. Each purchase
 * starts with startPurchase on a real activity. PurchaseFlowStandInActivity is then created to
 * produce the store's answer, and its result code and intent are fed back through
 * onGooglePlayActivityResult. The tests check that an unpaid answer reads as canceled, and that a
 * paid one counts only when its signature was made over its own purchase data with the matching
 * private key.
 */
package norrolio.common.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.android.vending.billing.PurchaseFlowStandInActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import norrolio.common.utils.MoDi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {

	private KeyPair mKeys;
	private GooglePlayBilling mBilling;
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The shadow application routes this intent to the binder of the service created here, so
		// the billing client's bindService reaches it.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		InAppBillingServiceStandIn service = Robolectric.setupService(InAppBillingServiceStandIn.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", InAppBillingServiceStandIn.class.getName()), service.onBind(bind));
		// A new key pair for each test: purchases signed with its private half verify against the
		// public key handed to init.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		mKeys = generator.generateKeyPair();

		MoDi.reset();
		mBilling = MoDi.getInjector(app).getInstance(GooglePlayBilling.class);
		mBilling.init(Base64.encodeToString(mKeys.getPublic().getEncoded(), Base64.NO_WRAP));
		// Runs the main looper's pending work, so the service connection from the bind is
		// delivered before any test asks whether billing is supported.
		shadowOf(Looper.getMainLooper()).idle();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** What the store's purchase screen answers to the buy intent. */
	private BillingPurchaseResult runPurchaseScreen() {
		// The screen settles its answer as it is created; its recorded result code and data are
		// passed on as if they had returned to the game's activity.
		ShadowActivity screen = shadowOf(Robolectric.buildActivity(PurchaseFlowStandInActivity.class).create().get());
		return mBilling.onGooglePlayActivityResult(screen.getResultCode(), screen.getResultIntent());
	}

	@Test
	public void aPurchaseAnswersUnpaid() {
		assertTrue(mBilling.isBillingSupported());
		assertTrue(mBilling.startPurchase(mActivity, "coins_pack"));
		// The buy intent was launched for a result with the purchase request code, the code that
		// onGooglePlayActivityResult is answering.
		assertEquals(GooglePlayBilling.REQUEST_CODE_PURCHASE, shadowOf(mActivity).getLastIntentSenderRequest().requestCode);

		BillingPurchaseResult result = runPurchaseScreen();

		// No purchase was queued, so the screen answers unpaid; the item id still comes back, and
		// nothing is left to consume.
		assertEquals(BillingPurchaseResult.PurchaseState.Canceled, result.getState());
		assertEquals("coins_pack", result.getItemId());
		assertTrue(mBilling.getUnconsumedItems().isEmpty());
	}

	@Test
	public void aPaidPurchaseCountsOnlyWithAValidSignature() throws Exception {
		String forged = "{\"productId\":\"coins_pack\",\"purchaseToken\":\"t1\"}";
		// The signature is valid but was made over different data, so verifying it against this
		// purchase data must fail.
		InAppBillingServiceStandIn.setNextPurchase(forged, sign("{\"productId\":\"other\"}"), "t1");
		mBilling.startPurchase(mActivity, "coins_pack");
		assertEquals(BillingPurchaseResult.PurchaseState.Failed, runPurchaseScreen().getState());

		String data = "{\"productId\":\"coins_pack\",\"purchaseToken\":\"t2\"}";
		// Data and signature now match, and the purchase carries a new token.
		InAppBillingServiceStandIn.setNextPurchase(data, sign(data), "t2");
		mBilling.startPurchase(mActivity, "coins_pack");
		BillingPurchaseResult paid = runPurchaseScreen();
		assertEquals(BillingPurchaseResult.PurchaseState.Success, paid.getState());
		assertEquals("coins_pack", paid.getItemId());
	}

	private String sign(String data) throws Exception {
		// SHA1withRSA over the UTF-8 bytes, encoded in Base64 without line wrapping, the same
		// encoding as the key passed to init.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(mKeys.getPrivate());
		signature.update(data.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
