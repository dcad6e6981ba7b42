package norrolio.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipInputStream;

import norrolio.common.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteLogUploadTest
{
	/**
	 * With the shipped settings the app logs its analytics to the remote log; the deferred dump's
	 * alarm starts the logging service, which ships the log over HTTPS to the server.
	 */
	@Test
	public void theLoggedEventsAreUploadedOverHttps() throws Exception
	{
		LoopbackWebServer web = LoopbackWebServer.start();
		Application app = RuntimeEnvironment.getApplication();
		GoogleAnalytics.reportGameAnalyticsPageView("RemoteLogUploadTest/event");

		// the system's part: the alarm goes off, the service it starts runs
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm dump = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
		{
			if (alarm.operation != null && OnLogAlarmReceiver.ACTION_ALARM_START_FROM_DEFERRED_DUMP.equals(
					shadowOf(alarm.operation).getSavedIntent().getAction()))
			{
				dump = alarm;
			}
		}
		assertNotNull("no dump was scheduled", dump);
		alarms.fireAlarm(dump);
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		while (service != null && !LoggingService.LOGGER_SERVICE_ACTION.equals(service.getAction()))
		{
			service = shadowOf(app).getNextStartedService();
		}
		assertNotNull("the logging service was not started", service);
		Robolectric.buildService(LoggingService.class, service).create().startCommand(0, 1);

		for (long end = System.currentTimeMillis() + 10000; web.getUploads().isEmpty() && System.currentTimeMillis() < end;)
		{
			Thread.sleep(50);
		}
		assertEquals(1, web.getUploads().size());
		File upload = web.getUploads().get(0);
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(upload)))
		{
			assertNotNull(zip.getNextEntry());
			StringBuilder log = new StringBuilder();
			Reader in = new InputStreamReader(zip, "UTF-8");
			char[] buffer = new char[4096];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				log.append(buffer, 0, n);
			}
			assertTrue(log.toString(), log.toString().contains("RemoteLogUploadTest/event"));
		}
		web.stop();
	}
}
