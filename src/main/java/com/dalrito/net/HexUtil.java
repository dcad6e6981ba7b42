/*
 * Converts bytes to lowercase hex, two digits per byte with the high nibble first, so the byte
 * 0xA5 becomes "a5".
 */
package com.dalrito.net;

public class HexUtil
{
	public static String toHex (byte[] bytes)
	{
		final char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++)
		{
			chars[2 * i] = HEX_DIGITS[(bytes[i] & 0xf0) >>> 4];
			chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
		}
		
		return new String(chars);
	}
	
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
