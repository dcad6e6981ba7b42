/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push.exception;

public class PushWooshException extends Exception {
	private static final long serialVersionUID = 1L;

	public PushWooshException(String message) {
		super(message);
	}
}
