/*
 * Checks that starting the application set the origin mode and the server URI from named string
 * resources, and the version numbers from the manifest's versionName. Robolectric starts the
 * application as GameApplication, the class the manifest names.
 */
package platforms.Android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest
{
	@Test
	public void startTakesItsSettingsFromTheResourcesAndTheManifest()
	{
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);

		// The expected value is parsed from the same resource in the same way, so the check holds
		// for whatever origin mode the resources name.
		assertEquals(AndroidUtils.OriginMode.valueOf(AndroidUtils.getResStringByName(app, "PackageOriginMode")),
				AndroidUtils.getOriginMode());
		assertEquals(AndroidUtils.getResStringByName(app, "UserDataLoginUrl"), DalrodexSdk.getServerUri());
		// versionName "1.0.0"
		assertArrayEquals(new int[] { 1, 0, 0 },
				new int[] { GameApplication.sVersionMajor, GameApplication.sVersionMinor, GameApplication.sVersionBuild });
	}
}
