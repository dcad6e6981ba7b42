/*
 * Contract for obtaining a UUID string from the platform layer.
 */
package platforms.base;

public interface PlatformUtils 
{
	public String getUUID();
}
