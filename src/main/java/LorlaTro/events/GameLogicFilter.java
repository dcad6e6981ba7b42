/*
 * Lets callers ask whether game logic may run for a given sprite or for a given index.
 */
package LorlaTro.events;

import LorlaTro.tools.BasicSprite;

public interface GameLogicFilter {
    boolean canRunLogic(BasicSprite Object);

    boolean canRunLogic(int index);
}
