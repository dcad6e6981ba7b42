/*
 * Bootstraps the console from its assets while a loopback web server runs. It then checks a cloud
 * variable round trip through the account service. Last, it checks that the user-data-down sync
 * succeeds and leaves a valid user session.
 */
package norrolio.gameconsole.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.IAccountService;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.services.BootstrapService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class UserDataSyncTest {

	@Test
	public void afterTheBootstrapTheGameHasItsCloudVariablesAndItsFirstSyncLogsInAndUpdates() throws Exception {
		// the port the resource strings name
		LoopbackWebServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// the game's start has configured the console; the bootstrap fills it from the assets
		MoDi.getInjector(app).getInstance(BootstrapService.class).bootstrap(30000);
		IAccountService account = DalrodexSdk.getAccountService();

		// Writes the float 2 as the whole map of cloud variables; the next line reads it back with
		// a zero delta, so it must come back exactly.
		account.setAllCloudVariables(Collections.singletonMap("ctrl_game_sessions_counter@1", 2f));

		assertEquals(2f, account.getCloudVariable("ctrl_game_sessions_counter@1"), 0f);
		// The sync gets 30 seconds and must return true; only after it must the current session be
		// valid.
		assertTrue(MoDi.getInjector(app).getInstance(UserDataDownSyncAdapter.class).sync(new Countdown(30000)));
		assertTrue(account.getCurrentUserSession().isValid());
	}
}
