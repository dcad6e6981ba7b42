/*
 * Declares how CollisionEventHandler.HitboxPair values are duplicated and released.
 */
package com.norrolio.support;

import LorlaTro.events.CollisionEventHandler;

public interface HitboxPairMemoryStrategy{
    CollisionEventHandler.HitboxPair duplicate(CollisionEventHandler.HitboxPair param);
    void release(CollisionEventHandler.HitboxPair param);
}
