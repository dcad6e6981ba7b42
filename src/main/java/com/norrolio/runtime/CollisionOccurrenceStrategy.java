/*
 * Reports whether a collision pair is occurring right now.
 */
package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler.CollisionPair;

public interface CollisionOccurrenceStrategy
    {
    public boolean isOccurring(CollisionPair eventKey);
    }
