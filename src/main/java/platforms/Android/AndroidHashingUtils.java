/*
 * Implements the platform hashing interface with MessageDigest: the text is encoded as UTF-8,
 * digested with SHA-1, and the digest is converted to hex by HexUtil.
 */
package platforms.Android;

import com.dalrito.net.HexUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import platforms.base.PlatformHashingUtils;

/**
 * SHA-1 of the UTF-8 bytes of the text, as lowercase hex.
 */
public class AndroidHashingUtils implements PlatformHashingUtils
{
	@Override
	public String sha1(String text)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			return HexUtil.toHex(digest.digest(text.getBytes("UTF-8")));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform must support SHA-1 and UTF-8, so both checked exceptions are
			// rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
