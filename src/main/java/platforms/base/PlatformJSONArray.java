/*
 * Index-based access to a platform JSON array's typed elements and its length.
 */
package platforms.base;

public interface PlatformJSONArray 
{
	public int getInt(int index);
	public String getString(int index);
	public boolean getBool(int index);
	public PlatformJSONObject getObject(int index);
	public int getLength();
}
