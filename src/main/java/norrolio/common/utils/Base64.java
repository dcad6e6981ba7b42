/*
 * Wraps Android's Base64 decoder.
 */
package norrolio.common.utils;

/**
 * Decodes the base64Binary contents of XML answers.
 */
public class Base64 {

	public static byte[] decode(String data) {
		// DEFAULT accepts padding and line breaks in the input.
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
