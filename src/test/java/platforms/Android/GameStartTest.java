/*
 * Launches the game through GameStart under Robolectric, checks that the launcher gives a
 * LorlaTro_2 and the app is a GameApplication, then creates the surface and polls with a limit of
 * 20000 until level 1 is current, sprites are live and enough frames have been presented.
 */
package platforms.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import LorlaTro.BasicCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/** From the manifest's launcher through the surface to level 1's scene and presented frames. */
	@Test
	public void launcherReachesLevelOneFrame() throws Exception {
		GameStart game = new GameStart();
		assertTrue(game.launch() instanceof LorlaTro_2);
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		game.createSurface();
		// Taken after createSurface, so only frames presented later count; the wait needs at least
		// three more than this.
		int swapsAtStart = GameStart.frames();
		try {
			assertTrue(game.runUntil(() -> BasicCanvas.Canvas != null && BasicCanvas.Canvas.myCurrentLevel == 1
					&& GameStart.liveSprites() > 0 && GameStart.frames() > swapsAtStart + 2, 20000));
			assertEquals(1, BasicCanvas.Canvas.myCurrentLevel);
		} finally {
			// In finally, so a failed or timed-out wait still shuts the game down.
			game.stop();
		}
	}
}
