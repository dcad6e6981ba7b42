/*
 * Contract for a platform-supplied SHA-1 digest of text, returned as a string.
 */
package platforms.base;

public interface PlatformHashingUtils 
{
	public String sha1(String text);
}
