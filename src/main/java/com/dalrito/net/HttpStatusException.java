/*
 * An exception for a failed HTTP response. Its message is the status line's text, or the code and
 * reason joined by a space when it is built from those two.
 */
package com.dalrito.net;

import org.apache.http.StatusLine;

public class HttpStatusException extends Exception {
	private StatusLine statusLine;
	private int statusCode;
	private String reason;

	public HttpStatusException (StatusLine statusLine)
	{
		this.statusLine = statusLine;
	}

	public HttpStatusException (int statusCode, String reason)
	{
		this.statusLine = null;
		this.statusCode = statusCode;
		this.reason = reason;
	}

	@Override
	public String getMessage()
	{
		if (statusLine == null) {
			// For example, 302 with "No redirect location" gives "302 No redirect location".
			return Integer.toString(statusCode) + ' ' + reason;
		}

		return statusLine.toString();
	}

	@Override
	public String getLocalizedMessage()
	{
		return super.getMessage();
	}
}
