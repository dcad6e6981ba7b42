/*
 * A single-method contract that says whether the condition described by the given event key is
 * occurring.
 */
package com.norrolio.runtime;

import LorlaTro.events.ConditionsEventHandler.ConditionEventKey;

public interface ConditionOccurrenceStrategy {
	boolean isOccurring(ConditionEventKey eventData);
}
