/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
