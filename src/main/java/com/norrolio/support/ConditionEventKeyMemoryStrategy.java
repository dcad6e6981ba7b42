/*
 * Declares how ConditionsEventHandler.ConditionEventKey values are duplicated and released.
 */
package com.norrolio.support;

import LorlaTro.events.ConditionsEventHandler;

public interface ConditionEventKeyMemoryStrategy{
    ConditionsEventHandler.ConditionEventKey duplicate(ConditionsEventHandler.ConditionEventKey param);
    void release(ConditionsEventHandler.ConditionEventKey param);
}
