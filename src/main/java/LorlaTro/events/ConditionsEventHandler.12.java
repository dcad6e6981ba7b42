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
 * Runs per-sprite edge-triggered conditions: each condition_N method asks the tracker for the
 * state of its key and only calls the handler when the state is 1.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy{

	/**
	 * Passes this handler as both the key memory strategy and the occurrence strategy, so the
	 * tracker calls back into this class for both roles.
	 */
	private ConditionOccurringTracker myTracker = new ConditionOccurringTracker(this, this);
	
	/**
	 * Poolable lookup key for one sprite and one event id, used by the tracker to remember
	 * per-sprite condition state.
	 */
	public static class ConditionEventKey implements IPoolable{
		
		
		/**
		 * Must run before the key is hashed or compared, because hash is computed only here.
		 * Returns this so a pooled key can be filled and used in one expression.
		 */
		public ConditionEventKey set(BasicSprite s, int eventId){
			sprite = s;
			this.eventId = eventId;			
			// Packs the event id above bit 20 and the sprite UID below it, so keys differ in hash
			// only while myUID stays under 2^20; a larger UID sets bits that overlap the event id.
			// Example: eventId 59, UID 7 gives (59 << 20) | 7 = 61865991.
			hash = (eventId <<20) | s.myUID;
			return this;
		}
		
		@Override
		public boolean equals(Object o2) {
			// Casts without an instanceof check, so comparing against a non-null object of another
			// type throws ClassCastException instead of returning false.
			return (o2 == null)?false: ( (this==o2)? true: equals((ConditionEventKey)o2) );
		}
		@Override
		public int hashCode() {
			// Returns the value cached by set, so a key must not be placed in a hashed collection
			// before set is called or be changed by set while it is in one.
			return hash;
		}
		public BasicSprite sprite;
		public int eventId;
		private int hash;
		public boolean equals(ConditionEventKey o2) {
			// Equality compares the sprite by reference and the event id, not the cached hash, so
			// two keys whose packed hashes collide are still told apart here.
			return this==o2 || (o2 != null && sprite == o2.sprite && eventId == o2.eventId);
		}
		@Override
		public void resetToNew() {
			sprite = null;			
		}		
	}	
	/**
	 * Visits every sprite in group 155 that is visible to logic and calls handle_59_started for
	 * each one whose tracked state for event 59 is 1. Other states do nothing.
	 */
	private void condition_59(){
		// Variables.firstSprite is shared global state that the handler reads, so its old value is
		// saved here and put back after the loop.
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				// Set before the key is built and before the handler runs, because the handler is
				// given and may read the current sprite through this global.
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 59);
				// One key per sprite and event id means each sprite keeps its own state, so one
				// sprite starting the condition does not trigger it for the others.
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_59_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		// Restored only on normal exit; if a handler throws, firstSprite keeps the last sprite
		// visited.
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155 as condition_59, keyed by event 58 and calling handle_58_started.
	 */
	private void condition_58(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 58);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_58_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 57 and calling handle_57_started.
	 */
	private void condition_57(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 57);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_57_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 56 and calling handle_56_started.
	 */
	private void condition_56(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 56);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_56_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 55 and calling handle_55_started.
	 */
	private void condition_55(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 55);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_55_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 54 and calling handle_54_started.
	 */
	private void condition_54(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 54);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_54_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 53 and calling handle_53_started.
	 */
	private void condition_53(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 53);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_53_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 52 and calling handle_52_started.
	 */
	private void condition_52(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 52);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_52_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 51 and calling handle_51_started.
	 */
	private void condition_51(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 51);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_51_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 50 and calling handle_50_started.
	 */
	private void condition_50(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 50);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_50_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 49 and calling handle_49_started.
	 */
	private void condition_49(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 49);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_49_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 48 and calling handle_48_started.
	 */
	private void condition_48(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 48);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_48_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 47 and calling handle_47_started.
	 */
	private void condition_47(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 47);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_47_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 46 and calling handle_46_started.
	 */
	private void condition_46(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 46);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_46_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 45 and calling handle_45_started.
	 */
	private void condition_45(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 45);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_45_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 44 and calling handle_44_started.
	 */
	private void condition_44(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 44);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_44_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 43 and calling handle_43_started.
	 */
	private void condition_43(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 43);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_43_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 42 and calling handle_42_started.
	 */
	private void condition_42(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 42);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_42_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 41 and calling handle_41_started.
	 */
	private void condition_41(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 41);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_41_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 40 and calling handle_40_started.
	 */
	private void condition_40(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 40);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_40_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 39 and calling handle_39_started.
	 */
	private void condition_39(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 39);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_39_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 38 and calling handle_38_started.
	 */
	private void condition_38(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 38);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_38_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 37 and calling handle_37_started.
	 */
	private void condition_37(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 37);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_37_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 36 and calling handle_36_started.
	 */
	private void condition_36(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 36);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_36_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 35 and calling handle_35_started.
	 */
	private void condition_35(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 35);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_35_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 34 and calling handle_34_started.
	 */
	private void condition_34(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 34);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_34_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 33 and calling handle_33_started.
	 */
	private void condition_33(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 33);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_33_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 32 and calling handle_32_started.
	 */
	private void condition_32(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 32);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_32_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 31 and calling handle_31_started.
	 */
	private void condition_31(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 31);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_31_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 30 and calling handle_30_started.
	 */
	private void condition_30(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 30);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_30_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
}
