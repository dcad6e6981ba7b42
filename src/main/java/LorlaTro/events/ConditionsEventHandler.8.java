package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;

/**
 * Condition handlers for sprites. Each handler points the shared Variables.firstSprite at the
 * sprite it was given, runs its actions through that global, then puts back the previous value.
 * This keeps whatever code called the handler from seeing a different current sprite afterwards.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy
{
	/**
	 * The manager is fetched once and reused by the drawing-destruction calls in
	 * handle_18_started.
	 */
	private GameManager myManager = GameManager.getInstance();

	
	// Condition 47 Started
	private void handle_47_started(BasicSprite iter) {
		// The previous current sprite is saved here and restored at the end. Actions and custom
		// events called in between read Variables.firstSprite, so the order of set, act and
		// restore must stay as it is.
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Slots 15, 16 and 17 are checked in that order, and only the first slot that holds the
		// value gets a copy of cloud slot 3. Slot 15 maps to NumProp[6], 16 to NumProp[7] and 17
		// to NumProp[8]. If two slots hold the same value, only the lower one is written. If none
		// match, the sprite is left unchanged. The handlers for conditions 19 to 47 follow the
		// same pattern and differ only in the value they compare against.
		if (Variables.global_intCloud[15] == 43200) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 43200) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 43200) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		// The restore must run on every path. None of the branches returns early, so it always
		// runs.
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 46 Started
	private void handle_46_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain as handle_47_started, keyed on a different value.
		if (Variables.global_intCloud[15] == 57600) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 57600) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 57600) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 45 Started
	private void handle_45_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 69120) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 69120) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 69120) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 44 Started
	private void handle_44_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 83520) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 83520) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 83520) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 43 Started
	private void handle_43_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 95040) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 95040) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 95040) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 42 Started
	private void handle_42_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 106560) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 106560) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 106560) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 41 Started
	private void handle_41_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 115200) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 115200) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 115200) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 40 Started
	private void handle_40_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 126720) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 126720) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 126720) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 39 Started
	private void handle_39_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 141120) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 141120) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 141120) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 38 Started
	private void handle_38_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 164160) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 164160) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 164160) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 37 Started
	private void handle_37_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 20160) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 20160) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 20160) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 36 Started
	private void handle_36_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 51840) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 51840) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 51840) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 35 Started
	private void handle_35_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 74880) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 74880) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 74880) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 34 Started
	private void handle_34_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 89280) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 89280) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 89280) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 33 Started
	private void handle_33_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 109440) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 109440) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 109440) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 32 Started
	private void handle_32_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 129600) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 129600) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 129600) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 31 Started
	private void handle_31_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 146880) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 146880) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 146880) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 30 Started
	private void handle_30_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 2880) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 2880) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 2880) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 29 Started
	private void handle_29_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 14400) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 14400) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 14400) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 28 Started
	private void handle_28_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 28800) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 28800) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 28800) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 27 Started
	private void handle_27_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 54720) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 54720) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 54720) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 26 Started
	private void handle_26_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 97920) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 97920) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 97920) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 25 Started
	private void handle_25_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 120960) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 120960) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 120960) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 24 Started
	private void handle_24_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 144000) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 144000) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 144000) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 23 Started
	private void handle_23_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 161280) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 161280) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 161280) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 22 Started
	private void handle_22_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 72000) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 72000) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 72000) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 21 Started
	private void handle_21_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 48960) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 48960) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 48960) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 20 Started
	private void handle_20_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 112320) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 112320) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 112320) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 19 Started
	private void handle_19_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 135360) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 135360) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 135360) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 18 Started
	private void handle_18_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Horizontal velocity is zeroed before the sprite is moved to x equal to the canvas width.
		// This way the sprite stays at that x instead of drifting from it.
		Actions.setVelocityX(Variables.firstSprite, 0);
		Actions.setPositionX(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas));
		// The sprite's own drawing is destroyed first, then each member of its InstProp[2]
		// collection.
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		// The loop below overwrites the shared Variables.groupElementIndex, so the caller's value
		// is saved here and restored after the loop.
		BasicSprite oldGroupElement = Variables.groupElementIndex;
		SpriteCollection csprite_List = Variables.firstSprite.InstProp[2];
		BasicSpriteLinkIterator _iter_ = csprite_List.getSpriteIterator();
		// If the collection is empty, the loop body never runs and only the sprite's own drawing
		// is destroyed.
		while( _iter_.hasNext() ) {
			BasicSprite groupElement = _iter_.next();
			Variables.groupElementIndex = groupElement;
			// Members that are not visible to logic are skipped and keep their drawing.
			if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
		}
		// Restored in the reverse order of saving: the group element first, then the current
		// sprite.
		Variables.groupElementIndex = oldGroupElement;
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 17 Occured
	private void handle_17_occurring(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Cloud slot 0 takes the current value of volatile slot 14, and then volatile slot 59 is
		// set. This handler runs on occurrence rather than on start.
		Variables.global_intCloud[0] = Variables.global_intVolatile[14];
		Variables.global_intVolatile[59] = 2880;
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 16 Occured
	private void handle_16_occurring(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Mirrors handle_17_occurring, using cloud slot 2, volatile slot 24 and volatile slot 60.
		Variables.global_intCloud[2] = Variables.global_intVolatile[24];
		Variables.global_intVolatile[60] = 2880;
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 15 Started
	private void handle_15_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// The custom event reads the current sprite, so it must run while Variables.firstSprite
		// still points at iter.
		CustomEventHandler._play_background_music__201(Variables.firstSprite);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 14 Started
	private void handle_14_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Reverses vertical velocity. The multiply and divide by 2880 cancel out, so a velocity of
		// 500 becomes -500. The math is done in long, so the intermediate product cannot overflow
		// int before the division. The result is then cast back to int.
		Actions.setVelocityY(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityY(Variables.firstSprite) * 2880L / 2880L) +0);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 13 Started
	private void handle_13_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Sets horizontal acceleration to the negative of the current horizontal velocity. For
		// example, a velocity of 300 gives an acceleration of -300. Velocity is read before
		// anything changes, so the value is taken from this frame's state.
		Actions.setAccelerationX(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) +0);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 12 Started
	private void handle_12_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Places the sprite's right edge at NumProp[2]. For example, with NumProp[2] = 1000 and
		// width 64, x becomes 936. The cast to int truncates any fractional part.
		Actions.setPositionX(Variables.firstSprite, (int) (Variables.firstSprite.NumProp[2] - Indicators.getSpriteWidth(Variables.firstSprite)));
		// The stop event runs after repositioning, so it sees the sprite at its new x.
		CustomEventHandler._stop__244(Variables.firstSprite);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 11 Started
	private void handle_11_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same as handle_13_started: acceleration is set to the negative of the current horizontal
		// velocity.
		Actions.setAccelerationX(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) +0);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 10 Started
	private void handle_10_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Unlike handle_12_started, this places the sprite's left edge at NumProp[2], with no
		// width subtracted. The cast to int truncates the stored value.
		Actions.setPositionX(Variables.firstSprite, (int) Variables.firstSprite.NumProp[2]);
		// The stop event runs after the position is set, matching the order in handle_12_started.
		CustomEventHandler._stop__244(Variables.firstSprite);
		Variables.firstSprite = OldSprite;
	}
	
	
}
