/*
 * Schedules a Runnable to run after startDelay.
 */
package com.norrolio.platform;

public interface PlatformScheduler {

	public void scheduleTask(Runnable toExecute, long startDelay);
	
}
