/*
 * Starts a LoopbackWebServer and a created, started and resumed LorlaTro_2. It waits until the
 * game has stored AdsConfigJson, then checks that an interstitial is loaded. It then requests an
 * interstitial for level_end and a bottom banner for main_menu. Finally it flushes and reads the
 * remote log to find the config download and AdMob answering both requests with their placements.
 */
package platforms.Android.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import com.norrolio.platform.Platform;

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
import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdsFirstStartTest
{
	/**
	 * On a first start (no ads config kept) the shipped ids register the networks, the served
	 * config puts AdMob first, and an interstitial and a banner request are answered by it, each
	 * reported (in the analytics, which the remote log keeps) with its placement.
	 */
	@Test
	public void theNetworksAreRegisteredAndTheServedConfigAnswersAnInterstitialAndABanner() throws Exception
	{
		LoopbackWebServer web = LoopbackWebServer.start();
		ActivityController<LorlaTro_2> controller = Robolectric.buildActivity(LorlaTro_2.class).create().start().resume();
		LorlaTro_2 game = controller.get();
		// Polls for up to 10 seconds, idling the main looper on each pass so posted work runs, and
		// ends as soon as the config is stored; when time runs out the loop ends without failing,
		// and the checks below decide.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& !Platform.getFactory().getStorage().propertyExists("AdsConfigJson");)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle runs anything posted after the loop's final pass before loading is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isInterstitialsLoaded(true, false));

		game.displayInterstitial(true, false, "level_end");
		game.showBanner(Gravity.BOTTOM, "main_menu");
		// Runs the work both requests posted before the log is flushed and read.
		shadowOf(Looper.getMainLooper()).idle();

		AndroidRemoteLogger.getInstance().platformForceFlush();
		String log = new String(Files.readAllBytes(FileUtils.getFile(RuntimeEnvironment.getApplication(),
				AndroidRemoteLogger.LOG_FILE_NAME, false).toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("DownloadingConfig/Result=Success/Json=loopback-ads-1"));
		assertTrue(log, log.contains("DisplayAd/Result=Success/AdPlacement=level_end/MediaType=Interstitial/AdProvider=AdMob"));
		assertTrue(log, log.contains("DisplayAd/Result=Success/AdPlacement=main_menu/MediaType=Banner/AdProvider=AdMob"));
		controller.pause().stop().destroy();
		web.stop();
	}
}
