/*
 * Covers two location paths. The first gives GameStart a device fix as a latitude,longitude string
 * before launch, then waits until AdLogic.lastLocation is set and expects country FR and continent
 * EUROPE. The second saves a Location directly through AndroidLocation's persistent storage and
 * reads it back.
 */
package platforms.Android.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrolio.ads.AdLogic;
import com.norrolio.location.Location;
import com.norrolio.location.LocationServicesListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platforms.Android.GameStart;

@RunWith(RobolectricTestRunner.class)
public class AndroidLocationTest {
	/** A fix on the device when the game starts reaches the ads' location as country and continent. */
	@Test
	public void deviceFixReachesTheAdsLocation() throws Exception {
		GameStart game = new GameStart();
		// Set before launch, so the fix is already present when the game starts.
		game.fix("48.85,2.35");
		game.launch();
		try {
			assertTrue(game.runUntil(() -> AdLogic.lastLocation != null, 20000));
			assertEquals("FR", AdLogic.lastLocation.getmCountryCode());
			assertEquals("EUROPE", AdLogic.lastLocation.getmContinentCode());
		} finally {
			game.stop();
		}
	}

	/** A location in a country that has no continent in the table is kept and read back as it was. */
	@Test
	public void aLocationWithoutAContinentIsKept() {
		// The listener's callbacks are empty; only the storage methods are exercised.
		AndroidLocation locations = new AndroidLocation(RuntimeEnvironment.getApplication(), new LocationServicesListener() {
			public void onLocationConnected() {
			}

			public void onLocationConnectionFailed() {
			}

			public void onLocationDisconnected() {
			}
		});
		locations.saveLocationToPersistentStorage(new Location(42.66, 21.17, 0, "XK", null));
		Location kept = locations.loadLocationFromPersistentStorage();
		assertEquals(42.66, kept.getmLatitude(), 0);
		assertEquals("XK", kept.getmCountryCode());
		// The null continent must come back as null after the round trip rather than being filled
		// in.
		assertNull(kept.getmContinentCode());
	}
}
