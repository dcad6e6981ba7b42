/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookException() {
	}

	public FacebookException(String message) {
		super(message);
	}
}
