package com.norrolio.platform;

/**
 * The target application's life cycle.
 *
 */
public interface PlatformGame {
	
	/**
	 * @return the application is running on Amazon
	 */
	boolean isAmazon();
	
	/**
	 * @return the application is running on iOS
	 */
	boolean isIOS();
	
	/**
	 * Is to be called when the game thread has exited.
	 */
	void onGameThreadExited();
	
	/**
	 * Close the game from within the game application
	 */
	void exitGame();

	/**
	 * Get the timestamp, from Unix Epoch, of the user's first ever launch of the game.
	 * @return first game launch time, in milliseconds from the epoch
	 */
	long getFirstLaunchTimestamp();

	/**
	 * Offset from UTC the user has when starting the game for the first time.
	 * @return first launch timezone offset from UTC, in milliseconds
	 */
	long getFirstLaunchTimezoneOffsetFromUTC();
}
