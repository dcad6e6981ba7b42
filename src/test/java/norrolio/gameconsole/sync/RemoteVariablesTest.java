/*
 * Starts the game through GameStart against a loopback web server and checks that the remote
 * variables served there end up in the game's integer cloud variables. First it waits out the
 * start-up sync by watching the sync service's blocked categories. Then it asks the platform for a
 * remote variable sync and waits for the key to appear among the account's cloud variables. Last,
 * it stops the game and loads those variables into Variables.
 */
package norrolio.gameconsole.sync;

import static norrolio.common.services.sync.SyncAdapterProvider.SyncAdapterCategory.UserDataDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import LorlaTro.tools.Variables;

import com.norrolio.platform.Platform;

import norrolio.common.DalrodexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platforms.Android.GameStart;
import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteVariablesTest
{
	/** interstitial_probability and interstitial_time_cap as served, in the game's fixed point */
	private static final int PROBABILITY = 25 * 2880, TIME_CAP = 120 * 2880;

	/**
	 * With remote variables on as shipped, the engine's sync request fetches GetVariables while the
	 * game runs; the game's load of its cloud variables then reads the served values.
	 */
	@Test
	public void theServedVariablesReachTheGame() throws Exception
	{
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart start = new GameStart();
		start.launch();
		start.createSurface();
		// the game's start-up sync (user data down only) runs and ends first
		assertTrue(start.runUntil(() -> !DalrodexSdk.getSyncService().getBlockedCategories().contains(UserDataDown), 10000));
		// The first wait sees UserDataDown unblocked while that sync runs. This one sees it
		// blocked again, so the remote sync below starts only after the start-up sync has ended.
		assertTrue(start.runUntil(() -> DalrodexSdk.getSyncService().getBlockedCategories().contains(UserDataDown), 10000));

		Platform.getFactory().getPlatformVariables().syncRemoteVariables();
		assertTrue(start.runUntil(() -> {
			try {
				return DalrodexSdk.getAccountService().getAllCloudVariables().containsKey("interstitial_probability@1");
			} catch (Exception e) {
				// The condition cannot throw checked exceptions, so any failure from the account
				// service is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}, 20000));
		start.stop();

		// The load happens after the game is stopped; slots 44 and 45 are then compared with the
		// served values.
		Variables.loadCloudVariables();
		assertEquals(PROBABILITY, Variables.global_intCloud[44]);
		assertEquals(TIME_CAP, Variables.global_intCloud[45]);
		web.stop();
	}
}
