/*
 * Declares how CollisionEventHandler.CollisionPair values are duplicated and released.
 */
package com.norrolio.support;

import LorlaTro.events.CollisionEventHandler;

public interface CollisionPairMemoryStrategy{
    CollisionEventHandler.CollisionPair duplicate(CollisionEventHandler.CollisionPair param);
    void release(CollisionEventHandler.CollisionPair param);
}
