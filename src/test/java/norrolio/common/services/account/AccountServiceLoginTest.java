/*
 * Logs in against the loopback web server at the address the app's login URL names. It checks that
 * the session is valid, carries a MoCookie and becomes the current session. A second login while
 * that session is valid must return the same object rather than a new session.
 */
package norrolio.common.services.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import norrolio.common.utils.Countdown;
import norrolio.common.utils.MoDi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceLoginTest {

	@Test
	public void loginAtTheConfiguredServerGivesASessionThatIsKeptWhileValid() throws Exception {
		// the port the resource string UserDataLoginUrl names
		LoopbackWebServer.start();
		MoDi.reset();
		IAccountService account = MoDi.getInjector(RuntimeEnvironment.getApplication()).getInstance(IAccountService.class);

		IAccountService.UserSession session = account.login(new Countdown(10000));

		assertTrue(session.isValid());
		assertEquals("MoCookie", session.getMoCookie().getKey());
		assertSame(session, account.getCurrentUserSession());
		// Same instance: a valid session is reused, not replaced.
		assertSame(session, account.login(new Countdown(10000)));
	}
}
