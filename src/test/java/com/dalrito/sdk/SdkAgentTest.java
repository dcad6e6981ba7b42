/*
 * Checks that the first SdkAgent.appStarted call saves the key and starts SdkService with a
 * SCHEDULE trigger. It then checks that running that service leaves a repeating alarm scheduled,
 * and that a later start sends an intent with no trigger, so nothing is scheduled twice.
 */
package com.dalrito.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkAgentTest
{
	@Test
	public void firstStartSchedulesTheServiceAndLaterStartsDoNot()
	{
		Application app = RuntimeEnvironment.getApplication();

		assertTrue(SdkAgent.appStarted(app, "app-key"));
		Intent first = nextSdkServiceStart(app);
		assertEquals(SdkAction.SCHEDULE, AlarmScheduler.getTriggerFromIntent(first));
		assertEquals("app-key", SdkPrefs.loadApiKey(app));

		// The service runs the SCHEDULE trigger: a repeating alarm now stands.
		Robolectric.buildService(SdkService.class, first).create().startCommand(0, 1);
		assertTrue(AlarmScheduler.isScheduled(app, SdkAction.SCHEDULE));

		assertTrue(SdkAgent.appStarted(app, "app-key"));
		Intent second = nextSdkServiceStart(app);
		assertNull(AlarmScheduler.getTriggerFromIntent(second));
	}

	/** The next start of the SDK's service; the game's own services start too. */
	private static Intent nextSdkServiceStart(Application app)
	{
		// The loop takes Robolectric's record of started services in order and skips other
		// classes, so each call returns the next SdkService start; throwing instead of returning
		// null makes a missing start fail the test at once.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
		{
			if (SdkService.class.getName().equals(i.getComponent().getClassName()))
			{
				return i;
			}
		}
		throw new AssertionError("SdkService not started");
	}
}
