package platforms.Android.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrolio.ads.AdLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platforms.Android.GameStart;

@RunWith(RobolectricTestRunner.class)
public class AndroidLocationTest {
	/** A fix on the device when the game starts reaches the ads' location as country and continent. */
	@Test
	public void deviceFixReachesTheAdsLocation() throws Exception {
		GameStart game = new GameStart();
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
}
