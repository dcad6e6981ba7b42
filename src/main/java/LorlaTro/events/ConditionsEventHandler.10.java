package LorlaTro.events;
import static LorlaTro.tools.Variables.firstSprite;

import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.runtime.ConditionOccurringTracker;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;
import com.norrolio.support.IPoolable;

/**
 * ConditionsEventHandler handles all game's conditions. It keeps a tracker of the occurring state of each condition.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy {

    /**
     * The handler passes itself twice, as the key-memory strategy and as the occurrence strategy,
     * so the tracker calls back into this class for both roles.
     */
    private ConditionOccurringTracker myTracker = new ConditionOccurringTracker(this, this);

    /**
     * A key representing a sprite and an event
     */
    public static class ConditionEventKey implements IPoolable {

        /**
         * Compared by reference in equals, so two distinct sprite objects never match even if
         * their uids agree.
         */
        public BasicSprite sprite;
        public int eventId;

        private int hash;

        /**
         * The hash is computed here and cached, so sprite and eventId must only change through
         * this method; assigning the public fields directly leaves a stale hash in any hashed
         * collection.
         */
        public ConditionEventKey set(BasicSprite sprite, int eventId) {
            this.sprite = sprite;
            this.eventId = eventId;

            // The event id is shifted above the low 20 bits and merged with the sprite's uid
            this.hash = sprite.myUID | (eventId << 20);

            return this;

        }

        @Override
        public boolean equals(Object o) {
            // A non-null argument that is not a ConditionEventKey makes the cast throw
            // ClassCastException instead of returning false, so keys must only be compared with
            // other keys.
            return (o == null ? false : (this == o ? true : equals((ConditionEventKey) o)));
        }

        public boolean equals(ConditionEventKey other) {
            // Equality uses sprite identity plus event id and ignores the cached hash, so two keys
            // with the same hash but different sprites stay distinct.
            return (this == other ? true
                    : (other == null ? false : sprite == other.sprite && eventId == other.eventId));
        }

        @Override
        public int hashCode() {
            // Returns the value cached by set; a key that was never set, or was reset, reports 0
            // or its old hash.
            return hash;
        }

        @Override
        public void resetToNew() {
            // Only the sprite reference is dropped when the key returns to the pool; eventId and
            // hash keep their old values until the next set call.
            sprite = null;
        }

    }

        /**
         * Each condition method walks one sprite group, skips sprites that are not visible to
         * logic, and asks the tracker for that sprite's state for this condition. State 1 runs the
         * started handler; other states are ignored here.
         */
        private void condition_117() {
        // The shared firstSprite is saved and restored at the end, because handlers read it as the
        // current sprite and callers expect it unchanged afterwards. An exception thrown by a
        // handler skips the restore.
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[53].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                // Set before the key is built and the handler runs, since both take the sprite
                // from firstSprite.
                firstSprite = sprite;
                
                // The event id passed here must match this condition's number so every sprite gets
                // its own tracked state for this condition.
                final ConditionEventKey eventKey = getEventKey(firstSprite, 117);
                // The tracker decides from the previous and current state whether the condition
                // just started, is still occurring, or neither, so it must be queried once per
                // sprite per update.
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_117_started(firstSprite);
                        break;
                }            
        }
        // Restored after the loop, so firstSprite stays the caller's value even when the group is
        // empty or every sprite is skipped.
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Unlike the other conditions, this one also handles state 2, running the occurring
         * handler on each update while the condition holds after it started.
         */
        private void condition_116() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[55].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 116);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    // State 2 means the condition is still holding after it has already started;
                    // it runs on later updates, not on the update where it began.
                    case 2 :
                        handle_116_occurring(firstSprite);
                        break;
                    // State 1 means the condition has just started for this sprite; only the
                    // started handler runs on that update.
                    case 1 :
                        handle_116_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Same group as condition_114; each condition tracks its own state because the event id in
         * the key differs.
         */
        private void condition_115() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[59].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 115);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_115_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Shares group 59 with condition_115; the two keys differ only by event id, so their
         * states never mix.
         */
        private void condition_114() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[59].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 114);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_114_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_113() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[63].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 113);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_113_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Shares group 30 with condition_111 and keeps a separate state through its own event id.
         */
        private void condition_112() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[30].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 112);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_112_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_111() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[30].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 111);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_111_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Group 71 is also walked by condition_109 and condition_108, once per condition on each
         * update.
         */
        private void condition_110() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[71].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 110);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_110_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_109() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[71].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 109);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_109_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_108() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[71].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 108);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_108_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_107() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[72].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 107);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_107_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_106() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[73].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 106);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_106_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_105() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[74].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 105);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_105_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Shares group 82 with condition_103; each has its own key.
         */
        private void condition_104() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[82].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 104);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_104_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_103() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[82].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 103);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_103_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_102() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[89].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 102);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_102_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_101() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[90].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 101);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_101_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_100() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[93].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 100);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_100_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_99() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[94].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 99);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_99_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_98() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[96].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 98);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_98_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_97() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[97].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 97);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_97_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_96() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[99].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 96);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_96_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_95() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[100].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 95);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_95_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_94() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[102].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 94);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_94_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_93() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[117].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 93);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_93_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Group 32 is also walked by conditions 91, 90 and 89, each reading its own key's state.
         */
        private void condition_92() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 92);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_92_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_91() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 91);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_91_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_90() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 90);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_90_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_89() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 89);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_89_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
}
