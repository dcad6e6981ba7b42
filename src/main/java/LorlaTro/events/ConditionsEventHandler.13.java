package LorlaTro.events;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.runtime.ConditionOccurringTracker;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;
import com.norrolio.support.IPoolable;

/**
 * Per-frame condition dispatcher. Each condition_N walks one sprite group, asks the tracker for
 * that sprite's state on event N, and fires the matching handler. The tracker receives this object
 * for both key memory and occurrence strategy, so key creation and state evaluation are both
 * called back into here.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy {
	/**
	 * Built in the field initializer with this, so the tracker holds a reference to a partly
	 * constructed handler. Callbacks from its constructor would run before any later fields are
	 * set.
	 */
	private ConditionOccurringTracker myTracker = new ConditionOccurringTracker(this, this);

	private void condition_29() {
		// Variables.firstSprite is global state the handlers read. It is saved here and restored
		// after the loop, so a caller that set it sees the same value afterwards. An exception
		// thrown by a handler skips the restore, because there is no finally.
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			// Passing false is the same in every condition here. Sprites hidden from logic are
			// skipped before any key is built, so their tracker state is not queried this frame.
			if( GameManager.isVisibleToLogic(sprite, false)) {
				// Set before getEventKey and before the handler, because the handler takes the
				// sprite both as an argument and through the global.
				Variables.firstSprite = sprite;
				// Event id 29 must match the suffix of the handler below. Two conditions on the
				// same group, for example 28 and 29 on group 155, are told apart only by this id
				// in the key.
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 29);
				// State 1 is the only value that fires a handler in this method. Every other value
				// falls to default and does nothing.
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_29_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_28() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 28);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_28_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_27() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 27);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_27_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_26() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 26);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_26_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_25() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 25);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_25_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_24() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 24);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_24_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_23() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 23);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_23_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_22() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 22);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_22_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_21() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 21);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_21_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_20() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 20);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_20_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_19() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 19);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_19_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_18() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 163 serves only condition 18.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[163].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 18);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_18_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_17() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 172 is shared by conditions 16 and 17, which use state 2 rather than state 1.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[172].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 17);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// This condition reacts to state 2 and calls the _occurring handler. Started
					// conditions use state 1 instead. Switching the case value without renaming
					// the handler would pair the wrong state with it.
					case 2:
						handle_17_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_16() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[172].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 16);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// State 2 here as well, for the same reason as condition 17.
					case 2:
						handle_16_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_15() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 201 serves only condition 15.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[201].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 15);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_15_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_14() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 224 serves only condition 14.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[224].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 14);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_14_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_13() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Conditions 6 through 13 all iterate group 244.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 13);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_13_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_12() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 12);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_12_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_11() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 11);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_11_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_10() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 10);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_10_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_9() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 9);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_9_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_8() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 8);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_8_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_7() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 7);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_7_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_6() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 6);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_6_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_5() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 250 serves only condition 5.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[250].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 5);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_5_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_4() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 9 serves only condition 4.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[9].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 4);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_4_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_3() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 273 serves only condition 3.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[273].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 3);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_3_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_2() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 2 is shared by conditions 1 and 2, both keyed on state 2.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[2].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 2);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// State 2 triggers the _occurring handler. This condition has no state 1
					// branch.
					case 2:
						handle_2_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_1() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[2].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 1);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// State 2 triggers the _occurring handler, as in condition 2.
					case 2:
						handle_1_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}

	/**
	 * Pooled key for the tracker's per-sprite, per-event state. Instances are reused through set
	 * and resetToNew, so a caller must not keep a key after it is returned to the pool.
	 */
	public static class ConditionEventKey implements IPoolable {
		public BasicSprite sprite;
		public int eventId;
		private int hash;

		/**
		 * Returns this so the call can be chained after taking the key from the pool. A null
		 * sprite throws when the hash is computed.
		 */
		public ConditionEventKey set(BasicSprite sprite, int eventId) {
			this.sprite = sprite;
			this.eventId = eventId;
			// sprite UID in the low bits, event id from bit 20 up
			this.hash = sprite.myUID | (eventId << 20);
			return this;
		}

		@Override
		public boolean equals(Object o) {
			// A non-null object that is not a ConditionEventKey throws ClassCastException here
			// instead of returning false.
			return o == null ? false : (this == o ? true : equals((ConditionEventKey)o));
		}

		public boolean equals(ConditionEventKey o) {
			// The sprite is compared by reference, not by UID. Two keys are equal only for the
			// same sprite object and the same event id.
			return this == o || (o != null && sprite == o.sprite && eventId == o.eventId);
		}

		@Override
		public int hashCode() {
			// Cached in set, so the hash is stale if sprite or eventId is assigned directly
			// without calling set.
			return this.hash;
		}

		@Override
		public void resetToNew() {
			// Only the sprite reference is cleared, so the pool does not hold on to the sprite.
			// eventId and hash keep their old values until the next set, and each reuse must call
			// set before the key is used in a lookup.
			sprite = null;
		}
	}
}
