/*
 * Checked exception for JSON text that cannot be parsed, carrying the underlying cause.
 */
package com.norrolio.platform;

public class PlatformJsonParseException extends Exception {

	private static final long serialVersionUID = -2686115784355797207L;

	public PlatformJsonParseException(String msg, Exception inner) {
		super(msg, inner);
	}

}
