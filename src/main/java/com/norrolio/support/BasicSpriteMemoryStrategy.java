/*
 * Declares how BasicSprite instances are duplicated and released.
 */
package com.norrolio.support;

import LorlaTro.tools.BasicSprite;

public interface BasicSpriteMemoryStrategy{
    BasicSprite duplicate(BasicSprite param);
    void release(BasicSprite param);
}
