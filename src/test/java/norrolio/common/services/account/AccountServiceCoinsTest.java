/*
 * Exercises the coin balance of the injected IAccountService. Earning adds at once, and spending
 * subtracts before its callback fires. A spend above the balance, or a spend of zero, fails with
 * its own error code and leaves the balance as it was. Each test reads the starting balance first
 * and checks against it, so results do not depend on coins left over from earlier runs.
 */
package norrolio.common.services.account;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import norrolio.common.utils.MoDi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceCoinsTest {

	private IAccountService mAccount;

	// the callback comes from another thread
	private final BlockingQueue<String> mOutcomes = new LinkedBlockingQueue<String>();

	private final IAccountService.SpendCoinsCallback mCallback = new IAccountService.SpendCoinsCallback() {
		@Override
		public void onSpendCompleted(String transactionId, String receipt) {
			// Each outcome is turned into a string so a test can compare kind and detail in one
			// assertion; for a completed spend the receipt equals the item name.
			mOutcomes.add("completed:" + receipt);
		}

		@Override
		public void onSpendFailed(String transactionId, String reason, int errorCode) {
			mOutcomes.add("failed:" + errorCode);
		}
	};

	@Before
	public void setUp() {
		MoDi.reset();
		mAccount = MoDi.getInjector(RuntimeEnvironment.getApplication()).getInstance(IAccountService.class);
	}

	@Test
	public void coinsEarnedThenSpentThroughTheAccountService() throws InterruptedException {
		IAccountService account = mAccount;
		int start = account.queryCoinBalance("dalrodex_coins");

		account.earnCoins("dalrodex_coins", 50);
		assertEquals(start + 50, account.queryCoinBalance("dalrodex_coins"));

		account.spendCoins("dalrodex_coins", "Shield", 30, mCallback);
		// By the time spendCoins returns, the balance already shows 50 - 30 = 20 above the start,
		// before the callback is read.
		assertEquals(start + 20, account.queryCoinBalance("dalrodex_coins"));
		// poll waits up to 10 s and returns null on timeout, so a missing callback fails the
		// assertion instead of hanging the test.
		assertEquals("completed:Shield", mOutcomes.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void spendingMoreThanTheBalanceOrNothingFailsAndKeepsTheBalance() throws InterruptedException {
		IAccountService account = mAccount;
		int start = account.queryCoinBalance("dalrodex_coins");

		// Spending one coin more than is held must fail with insufficient funds.
		account.spendCoins("dalrodex_coins", "Castle", start + 1, mCallback);
		assertEquals("failed:" + IAccountService.SPEND_FAILURE_INSUFFICIENT_FUNDS, mOutcomes.poll(10, TimeUnit.SECONDS));
		account.spendCoins("dalrodex_coins", "Nothing", 0, mCallback);
		assertEquals("failed:" + IAccountService.SPEND_FAILURE_INVALID_AMOUNT, mOutcomes.poll(10, TimeUnit.SECONDS));

		assertEquals(start, account.queryCoinBalance("dalrodex_coins"));
	}
}
