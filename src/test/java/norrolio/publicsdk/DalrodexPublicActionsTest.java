package norrolio.publicsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DalrodexPublicActionsTest {

	@Test
	public void chargeCoinsSyncReturnsOnceTheCoinsAreCharged() throws Exception {
		DalrodexPublicActions.depositCoins(50);
		int balance = DalrodexPublicActions.queryCoinBalance();

		Future<Boolean> charged = Executors.newSingleThreadExecutor().submit(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DalrodexPublicActions.chargeCoinsSync(30, "Shield");
			}
		});

		assertTrue(charged.get(10, TimeUnit.SECONDS));
		assertEquals(balance - 30, DalrodexPublicActions.queryCoinBalance());
	}
}
