/*
 * Builds a game-page launch intent for a package and a launch event before the console has been
 * bootstrapped, then resolves it through getTargetIntentFromLaunchIntent. It checks that the
 * target is GamePageActivity, still carrying both values as extras.
 */
package norrolio.common.services.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.GamePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogServiceTest {
	/**
	 * Before the console is bootstrapped a game's page goes through the game's launcher, whose
	 * target, as the launcher takes it after the init, is that game's page.
	 */
	@Test
	public void aGamePageAskedForBeforeTheBootstrapOpensWithItsGame() {
		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		ICatalogService catalog = MoDi.getInjector(app).getInstance(ICatalogService.class);
		// Precondition: the console is not bootstrapped, so the launch goes through the game's
		// launcher.
		assertFalse(DalrodexSdk.isBootstrapped());

		Intent page = catalog.getTargetIntentFromLaunchIntent(catalog.getGamePageIntent("com.example.samplerunner", "launchEvent_overlay"));

		assertEquals(GamePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("com.example.samplerunner", page.getStringExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY));
		// Both the package name and the launch event survive the round trip through the launch
		// intent.
		assertEquals("launchEvent_overlay", page.getStringExtra(DalrodexSdk.BUNDLED_LAUNCH_EVENT_KEY));
	}
}
