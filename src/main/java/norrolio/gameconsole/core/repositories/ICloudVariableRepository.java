package norrolio.gameconsole.core.repositories;

import java.util.Map;

import norrolio.gameconsole.core.models.Application;

/**
 * An interface to setting and reading cloud variables from the repository
 */
public interface ICloudVariableRepository {
	
	/**
	 * Retrieves a value of a cloud variable
	 * @param app the application to which the cloud variable refers
	 * @param key the key
	 * @return the value
	 */
	public float queryCloudValue(Application app, String key) throws IllegalArgumentException;

	/**
	 * Create\Update a new value
	 * @param app the application to which the cloud variable refers
	 * @param key the key
	 * @param value the value
	 */
	public void storeCloudValue(Application app, String key, float value);
	
	/**
	 * Checks whether a value exists
	 * @param app the application to which the cloud variable refers
	 * @param key the key
	 * @return true if the value exists, false otherwise
	 */
	public boolean hasCloudValue(Application app, String key);
	
	/**
	 * Remove a value from the repository if exists.
	 * @param app the application to which the cloud variable refers
	 * @param key the key
	 */
	public void remove(Application app, String key);
	
	/**
	 * Clear all cloudVariables which refer to a certain application
	 * @param app the application to which the cloud variable refers
	 */
	public void clear(Application app);

    /**
     * Retrieves all variable keys and their values, for a certain application.
     * @param app the app for which to retrieve.
     * @return a map containing keys and values
     */
    public Map<String, Float> getAllCloudValues(Application app);


    /**
     * Updates multiple variables in the newValues collection table.
     * @param app the application
     * @param newValues the new values
     * @return the number of updated variables.
     */
    public int bulkUpdate(Application app, Map<String, Float> newValues);
}
