/*
 * Abstract key-based reader for a platform JSON object, giving typed values, nested arrays or
 * objects, and its key list.
 */
package platforms.base;

import com.norrolio.runtime.StringVector;

public abstract class PlatformJSONObject {
	
	public abstract int getInt(String key);
	public abstract String getString(String key);
	public abstract boolean getBoolean(String key);
	public abstract PlatformJSONArray getArray(String key); 
	public abstract PlatformJSONObject getObject(String key); 
	
	public abstract StringVector keys();
	/**
	 * toString delegates to platformToString, so each platform supplies its own text form.
	 */
	@Override
	public String toString(){return platformToString();}
	
	protected abstract String platformToString();

}
