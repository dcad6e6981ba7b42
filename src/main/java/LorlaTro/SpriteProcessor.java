/*
 * Hook given each new sprite; callers receive the sprite it returns.
 */
package LorlaTro;

import LorlaTro.tools.BasicSprite;

public interface SpriteProcessor {
	BasicSprite onCreated(BasicSprite sprite);
}
