package com.norrolio.runtime;

/** Abstract interface for checking if an event is occurring */
public interface IntOccurrenceStrategy {

	/**
	 * Returns whether the event with this key is occurring right now.
	 */
	public boolean isOccurring(int eventKey);
}
