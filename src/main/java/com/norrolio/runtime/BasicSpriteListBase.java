/*
 * Declares sprite-list operations: appending, unlinking links, size, link iterators in both
 * directions, and returning finished iterators.
 */
package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

public interface BasicSpriteListBase extends GenericIterable<BasicSprite> {

    BasicSpriteLink pushBack(BasicSprite object);
    void unlink(BasicSpriteLink link);
    int getSize();
    BasicSpriteLinkIterator linkIterator();
    BasicSpriteLinkIterator reverseLinkIterator();
    void doneIterating(BasicSpriteLinkIterator iter);
}
