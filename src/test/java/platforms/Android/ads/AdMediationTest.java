/*
 * Drives a LorlaTro_2 under Robolectric with a kept ads configuration that lists AdMob and then
 * Chartboost, and checks which provider answers an interstitial request. The configuration is
 * stored under AdsConfigJson before the activity is created, so it is already there when the game
 * starts. The ended-event queue, reached by reflection, is emptied first so that only this test's
 * events are counted. Each ad step is followed by an idle of the main looper, and the result is
 * read from the queue and from the flushed remote log.
 */
package platforms.Android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import LorlaTro.BasicCanvas;
import LorlaTro.events.InterstitialEndedEventHandler;
import LorlaTro.events.InterstitialEndedEventHandler.InterstitialEndedEvent;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.InterstitialEndedEventQueue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import norrolio.common.logger.AndroidRemoteLogger;
import norrolio.common.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import platforms.Android.LorlaTro_2;

@RunWith(RobolectricTestRunner.class)
public class AdMediationTest
{
	/** An ads configuration as the server sends it and the game keeps it: AdMob first, then Chartboost. */
	private static final String CONFIG = "{\"Id\":\"test-config\","
			+ "\"Config\":[{\"Location\":\"*\",\"OS\":\"ANDROID\",\"MediaType\":\"INTERSTITIAL\",\"Providers\":\"AdMob,Chartboost\"}],"
			+ "\"Ids\":{\"AdMob\":{\"InterstitialsAdUnitId\":\"interstitial-unit\"},"
			+ "\"Chartboost\":{\"AppId\":\"app-id\",\"AppSignature\":\"app-signature\"}}}";

	@Test
	public void theConfiguredProviderThatFitsIsChosenAndItsInterstitialShown() throws Exception
	{
		Platform.getFactory().getStorage().setProperty("AdsConfigJson", CONFIG.getBytes("UTF-8"));
		ActivityController<LorlaTro_2> controller = Robolectric.buildActivity(LorlaTro_2.class).create();
		LorlaTro_2 game = controller.get();
		InterstitialEndedEventQueue ended = endedEvents();
		// Events left from creation would otherwise be popped by the assertions below and show the
		// wrong type or state.
		while (ended.getSize() > 0)
		{
			ended.popFront();
		}

		// nothing has loaded yet: the game is told at once that no ad was shown
		assertFalse(game.isInterstitialsLoaded(true, true));
		game.displayInterstitial(true, false, "level_end");
		// No idle comes between the call and this pop, so the failure event must already be queued
		// when displayInterstitial returns.
		assertEvent(ended.popFront(), InterstitialEndedEvent.NON_OVERLAY, InterstitialEndedEvent.STATE_FAILURE);

		// Idling runs the work posted to the main looper; interstitials were reported unloaded
		// before it and loaded after.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isInterstitialsLoaded(false, true));

		// only overlays allowed: AdMob (non-overlay) is passed over for Chartboost
		game.displayInterstitial(false, true, "level_end");
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one event is expected, so passing over AdMob must queue nothing of its own.
		assertEquals(1, ended.getSize());
		assertEvent(ended.popFront(), InterstitialEndedEvent.OVERLAY, InterstitialEndedEvent.STATE_SKIPPED);
		// reported shown with the game's placement, not Chartboost's location
		AndroidRemoteLogger.getInstance().platformForceFlush();
		// platformForceFlush writes pending entries to the file first; the whole file is read and
		// passed as the assertion message, so a failure prints it.
		String log = new String(Files.readAllBytes(FileUtils.getFile(RuntimeEnvironment.getApplication(),
				AndroidRemoteLogger.LOG_FILE_NAME, false).toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("DisplayAd/Result=Success/AdPlacement=level_end/MediaType=Interstitial/AdProvider=Chartboost"));
		// once hidden, the next one is loaded
		assertTrue(game.isInterstitialsLoaded(false, true));
		controller.pause().stop().destroy();
	}

	private static void assertEvent(InterstitialEndedEvent event, int type, int state)
	{
		assertEquals(type, event.getType());
		assertEquals(state, event.getState());
	}

	/**
	 * mInterstitialEventsQueue is private, so it is read by reflection from the handler held
	 * statically in BasicCanvas; renaming the field makes this throw and the test fail.
	 */
	private static InterstitialEndedEventQueue endedEvents() throws Exception
	{
		Field queue = InterstitialEndedEventHandler.class.getDeclaredField("mInterstitialEventsQueue");
		queue.setAccessible(true);
		return (InterstitialEndedEventQueue) queue.get(BasicCanvas.mInterstitialEndedEventHandler);
	}
}
