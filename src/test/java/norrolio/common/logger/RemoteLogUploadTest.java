/*
 * Starts the whole game against the loopback web server, logs one analytics page view, and waits
 * until the server has received an upload. The upload is a zip whose entries are read as UTF-8
 * text and searched for the page name.
 */
package norrolio.common.logger;

import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import norrolio.common.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platforms.Android.GameStart;
import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteLogUploadTest
{
	/**
	 * With the shipped settings the game logs its analytics to the remote log; the deferred dump's
	 * alarm starts the logging service by its action alone, and the service ships the log over
	 * HTTPS to the server.
	 */
	@Test
	public void theLoggedEventsAreUploadedOverHttps() throws Exception
	{
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart game = new GameStart();
		game.launch();
		GoogleAnalytics.reportGameAnalyticsPageView("RemoteLogUploadTest/event");
		// runUntil keeps the game running until an upload arrives, and returns false if none
		// arrives within 30000 ms.
		assertTrue(game.runUntil(() -> !web.getUploads().isEmpty(), 30000));
		game.stop();
		StringBuilder log = new StringBuilder();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(web.getUploads().get(0))))
		{
			// The reader wraps the zip stream, so each read stops at the end of the current entry
			// and getNextEntry moves on to the next; the text of all entries is joined into log.
			Reader in = new InputStreamReader(zip, "UTF-8");
			char[] buffer = new char[4096];
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			{
				for (int n; (n = in.read(buffer)) > 0;)
				{
					log.append(buffer, 0, n);
				}
			}
		}
		// The whole log is the failure message, to show what was uploaded instead.
		assertTrue(log.toString(), log.toString().contains("RemoteLogUploadTest/event"));
		web.stop();
	}
}
