package com.norrolio.platform;

/**
 * Cloud variables synchronization.
 */
public interface PlatformVariables {
	/**
	 * Get cloud variables from server.
	 */
	void syncRemoteVariables();

	/**
	 * Initializes the value of a cloud variable.
	 * @param cloudVariableId	  identification of the variable
	 * @param valueToInit	  the initial value
	 */
	void initializeCloudVariableValue(int cloudVariableId, int valueToInit);
}
