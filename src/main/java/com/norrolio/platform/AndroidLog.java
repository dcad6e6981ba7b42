/*
 * Writes to android.util.Log with a "file:line - " prefix taken from the caller's stack frame.
 * Levels 1, 2 and 3 map to debug, warn and error, and any other level throws
 * IllegalArgumentException.
 */
package com.norrolio.platform;

import android.util.Log;

import norrolio.common.utils.AndroidUtils;

public class AndroidLog extends PlatformLog {
	/**
	 * Computed once when the class loads; it is the number of runtime frames that sit above the
	 * first method of this code in any stack trace.
	 */
	private static final int sImplementationStackFrames = countImplementationGarbageStackFrames();
	
	// number of stack frames that precede this method in its own stack trace
	private static int countImplementationGarbageStackFrames() {
		StackTraceElement[] stes = Thread.currentThread().getStackTrace();

		for (int i=0; i<stes.length; i++) {
			if (
				"countImplementationGarbageStackFrames".equals(stes[i].getMethodName())
			) {
				return i;
			}
		}
		
		return 0;
	}
	
	/**
	 * If sImplementationStackFrames is 2, getScope sits at index 2, log at 3, the two public
	 * wrappers at 4 and 5, and the caller at 6, which is 2 + 4.
	 */
	private String getScope()
	{
		// index assumes 2 levels of indirection till public methods
		StackTraceElement ste = Thread.currentThread().getStackTrace()[sImplementationStackFrames + 4];
		return AndroidUtils.usFormat("%s:%d - ", ste.getFileName(), ste.getLineNumber());
	}
	
	@Override
	protected void log(int logLevel, String text, String tag) {
		String scope = getScope();
		
		switch (logLevel) {
		case 1:
			Log.d(tag, scope + text);
			break;
			
		case 2:
			Log.w(tag, (scope + text));
			break;

		case 3:
			Log.e(tag, (scope + text));
			break;

		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	protected void log(int logLevel, String text, Throwable th, String tag) {
		String scope = getScope();

		switch (logLevel) {
		case 1:
			Log.d(tag, scope + text, th);
			break;

		case 2:
			Log.w(tag, (scope + text), th);
			break;

		case 3:
			Log.e(tag, (scope + text), th);
			break;

		default:
			throw new IllegalArgumentException();
		}
	}
}
