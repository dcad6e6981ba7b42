/*
 * Reports a session state change with its error and a code: -1 for none, 0 for canceled, 1 for any
 * other error.
 */
package com.norrolio.sdk.facebook;

public interface FacebookStatusCallback 
{
	public static final int ERROR_TYPE_NONE = -1;
	public static final int ERROR_TYPE_CANCELED = 0;
	public static final int ERROR_FACEBOOK_ERROR = 1;

	public void call(FacebookSessionState state, Exception error, int type);	
}
