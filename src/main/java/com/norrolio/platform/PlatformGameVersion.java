package com.norrolio.platform;

/**
 * Reports whether the running build is current and whether updating is required.
 */
public interface PlatformGameVersion {	
	/**
	 * Is the running version of the game the latest one?
	 */
	public boolean getIsLatestVersion();
	
	/**
	 * Some game updates are mandatory in order to continue functioning.
	 */
	public boolean getIsUpdateMandatory();

}
