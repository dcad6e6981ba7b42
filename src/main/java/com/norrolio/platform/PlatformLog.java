/*
 * Front end for leveled logging. The d, w and e methods and trace each choose one of three levels
 * and a tag, then call the subclass's log; the error variants that take a Throwable use the second
 * log overload. A tag passed in is appended to DEFAULT_TAG, while trace always uses TRACE_TAG.
 * Subclasses can turn a level number back into its name with getLogLevel.
 */
package com.norrolio.platform;

import com.norrolio.support.MemorySupport;

/**
 * Low level virtual logging
 *
 */
public abstract class PlatformLog {
	
	private static final String NAME_DEBUG = "DEBUG";
	
	private static final String NAME_ERROR = "ERROR";

	private static final String NAME_WARNING = "WARNING";

	protected static final String TRACE_TAG = MemorySupport.markInConstPool("LorlaTroTrace");

	protected static final String DEFAULT_TAG = "LorlaTro";

	protected static final int LEVEL_DEBUG = 1;
	
	protected static final int LEVEL_WARNING = 2;

	protected static final int LEVEL_ERROR = 3;

	public void trace(String aException) {
		log (LEVEL_DEBUG, aException, TRACE_TAG);
	}
	
	public void d(String msg) {
		log (LEVEL_DEBUG, msg, DEFAULT_TAG);
	}

	/**
	 * The given tag is appended to the default tag, so "Net" becomes "LorlaTroNet".
	 */
	public void d(String msg, String tag) {
		log (LEVEL_DEBUG, msg, DEFAULT_TAG +  tag);
	}
	
	public void w(String msg) {
		log (LEVEL_WARNING, msg, DEFAULT_TAG);
	}
	
	public void w(String msg, String tag) {
		log (LEVEL_WARNING, msg, DEFAULT_TAG + tag);
	}
	
	public void e(String msg) {
		log (LEVEL_ERROR, msg, DEFAULT_TAG);
	}
	
	public void e(String msg, String tag) {
		log (LEVEL_ERROR, msg, DEFAULT_TAG +  tag);
	}
	
	public void e(String msg, Throwable tr, String tag) {
		log (LEVEL_ERROR, msg, tr, DEFAULT_TAG +  tag);
	}
	
	public void e(String msg, Throwable tr) {
		log (LEVEL_ERROR, msg, tr, DEFAULT_TAG);
	}
	
	/**
	 * Levels 1, 2 and 3 map to DEBUG, WARNING and ERROR; any other number throws
	 * IllegalArgumentException.
	 */
	protected String getLogLevel(int level) {
		String result;
		switch (level) {
		case LEVEL_DEBUG:
			result = NAME_DEBUG;
			break;
		case LEVEL_ERROR:
			result = NAME_ERROR;
			break;
		case LEVEL_WARNING:
			result = NAME_WARNING;
			break;
		default:
			throw new IllegalArgumentException();
		}
		return result;
	}

	protected abstract void log(int level, String line, String tag);

	protected abstract void log(int level, String line, Throwable tr, String tag);
}
