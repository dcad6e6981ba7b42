/*
 * Contract for typed settings reads by key, where each call supplies a default value, plus whether
 * an external settings file is in use and its name.
 */
package norrolio.common.utils;

public interface SettingsLoader {
	String readString(String key, String defaultValue);
	
	int readInt(String key, int defaultValue);
	
	long readLong(String key, long defaultValue);
	
	float readFloat(String key, float defaultValue);
	
	boolean readBoolean(String key, boolean defaultValue);
	
	boolean isUsingExternalSettings();
	
	String getExternalSettingsFileName();
}
