package com.norrolio.platform;

import com.norrolio.runtime.StringIntMap;

public interface PlatformDalrodex {
	/**
	 * Opens the game missions screen
	 */
	public void openGameMissions();
	
	/**
	 * Opens the more games screen
	 */
	public void openMoreGames();

	/**
	 * Sends the cloud variable values to Dalrodex.
	 */
	public void updateCloudVariables(StringIntMap aCloudVariableValues);
	
	/**
	 * Get the Dalrodex user's level.
	 */
	int dalrodexUserLevel();
	
	/**
	 * Get the Dalrodex user's XP.
	 */
	int dalrodexUserXp();
	
	/**
	 * Returns whether the overlay was displayed.
	 */
	boolean displayDalrodexOverlay();

	public void sendPushwooshCustomTags(String customTags);

	/**
	 * Returns the status of the Dalrodex initialization.
	 */
	int getDalrodexInitStatus();

	/**
	 * Returns the Dalrodex session token of the user.
	 */
	String getUserSessionToken();
}
