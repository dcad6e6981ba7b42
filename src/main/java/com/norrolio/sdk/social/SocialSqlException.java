/*
 * Checked exception for social data storage failures, carrying a message and optionally the
 * underlying cause.
 */
package com.norrolio.sdk.social;

public class SocialSqlException extends Exception {

	private static final long serialVersionUID = -5214813741991733448L;
	
	public SocialSqlException(String message) {
		super(message);
	}

	public SocialSqlException(String message, Throwable e) {
		super(message, e);
	}

}
