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
 * Runs the per-sprite condition events and is also the key-memory and occurrence strategy for its
 * own tracker. Each condition method walks one sprite group and fires its started handler only on
 * the frame the tracker reports state 1 for that sprite and event id.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy
{
    /**
     * The tracker gets this instance twice, once as key-memory strategy and once as occurrence
     * strategy, so key lookup and state decisions both come back here. It is created with the
     * handler and lives as long as it does.
     */
    private ConditionOccurringTracker myTracker = new ConditionOccurringTracker(this,this);
    
    /**
     * Identifies one sprite and event id pair for the tracker. It is poolable, so one instance is
     * reused through set() instead of being rebuilt for every lookup.
     */
    public static class ConditionEventKey implements IPoolable
    {
        public BasicSprite sprite;
        public int eventId;
        /**
         * Cached in set() and returned by hashCode(); it stays valid only while sprite and eventId
         * are changed through set().
         */
        private int hash;
        
        /**
         * Fills the key and returns it so it can be chained from a pool fetch. The sprite must not
         * be null, because its myUID is read for the hash.
         */
        public ConditionEventKey set(BasicSprite sprite,int eventId)
        {
            this.sprite = sprite;
            this.eventId = eventId;            
            // The UID goes in the low bits and the event id is shifted above bit 20. Example: UID
            // 5 with event 88 gives 88 << 20 = 92274688, OR 5 = 92274693. Equal keys always share
            // a hash because both fields come from the same sprite and id. Distinct pairs may
            // still share a hash once a UID reaches 2^20, so equals() stays the deciding check.
            this.hash = (sprite.myUID) | (eventId << 20);
            
            return this;
        }
        
        /**
         * Null gives false and the same instance gives true. Any other object is cast to
         * ConditionEventKey and compared by sprite identity and event id.
         */
        @Override
        public boolean equals(Object o)
        {
            if(o == null)
                return false;
            else if(this == o)
                return true;
            else
                return equals((ConditionEventKey)o);
        }
        
        /**
         * Sprites are compared by reference, not by equals(), so two keys match only for the very
         * same sprite object and the same event id.
         */
        public boolean equals(ConditionEventKey x)
        {
            return this == x || x != null 
            && sprite == x.sprite 
            && eventId == x.eventId;
        }
        
        @Override
        public int hashCode()
        {
            return hash;
        }
        
        /**
         * Called when the key goes back to the pool. Only the sprite reference is cleared, so a
         * pooled key does not keep a sprite alive. eventId and hash keep their old values until
         * the next set().
         */
        @Override
        public void resetToNew()
        {
            sprite = null;
        }
    }

    /**
     * Event 88 over group 32. For each sprite the logic can see, the handler is called on the
     * frame the tracker reports the start, state 1. Other states do nothing here.
     */
    private void condition_88()
    {
        // Saved so the shared Variables.firstSprite can be restored after the loop, since the
        // handler reads it.
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[32].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            // Sprites the logic cannot see are skipped entirely. They get no key lookup this
            // frame, so the tracker is not asked about them.
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,88);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only state 1 has a case; every other value falls through the switch and nothing
                // happens for this sprite.
                case 1:
                    handle_88_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 87 over group 32, the same group as event 88. Each method walks the group on its own,
     * so a sprite can start both events in the same frame.
     */
    private void condition_87()
    {
        // Restored at the end so whatever ran before sees its own firstSprite again.
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[32].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,87);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Fires once per start as reported by the tracker, not on every frame the
                // condition holds.
                case 1:
                    handle_87_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 86 over group 19. It follows the same pattern: visible sprites only, with the handler
     * called on state 1.
     */
    private void condition_86()
    {
        // Backing up before the loop matters because the loop overwrites firstSprite once for
        // every visible sprite.
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[19].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,86);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // State 1 is the only state handled; the sprite is passed in and is also set as
                // firstSprite.
                case 1:
                    handle_86_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 85 over group 138. Events 76 to 85 all walk this group, one full pass each.
     */
    private void condition_85()
    {
        // Kept so that, once the loop ends, firstSprite holds the same value it had on entry, even
        // when the group is empty.
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,85);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // The handler receives Variables.firstSprite, which at this point is the current
                // sprite.
                case 1:
                    handle_85_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 84 over group 138.
     */
    private void condition_84()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,84);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_84_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 83 over group 138.
     */
    private void condition_83()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,83);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_83_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 82 over group 138.
     */
    private void condition_82()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,82);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_82_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 81 over group 138.
     */
    private void condition_81()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,81);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_81_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 80 over group 138.
     */
    private void condition_80()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,80);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_80_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 79 over group 138.
     */
    private void condition_79()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,79);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_79_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 78 over group 138.
     */
    private void condition_78()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,78);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_78_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 77 over group 138.
     */
    private void condition_77()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,77);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_77_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 76 over group 138, the last of the events that share this group.
     */
    private void condition_76()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[138].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,76);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_76_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 75 over group 140. It is the only event here on that group.
     */
    private void condition_75()
    {
        // Restored after the loop; an empty group leaves firstSprite as it was.
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[140].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,75);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_75_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 74 over group 155. Events 60 to 74 all walk this group, so a sprite in it is looked up
     * once for each of those ids every frame.
     */
    private void condition_74()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            // The visibility test comes before the key lookup, so hidden sprites never create
            // tracker entries.
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,74);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_74_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 73 over group 155.
     */
    private void condition_73()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,73);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_73_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 72 over group 155.
     */
    private void condition_72()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,72);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_72_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 71 over group 155.
     */
    private void condition_71()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,71);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_71_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 70 over group 155.
     */
    private void condition_70()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,70);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_70_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 69 over group 155.
     */
    private void condition_69()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,69);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_69_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 68 over group 155.
     */
    private void condition_68()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,68);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_68_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 67 over group 155.
     */
    private void condition_67()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,67);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_67_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 66 over group 155.
     */
    private void condition_66()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,66);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_66_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 65 over group 155.
     */
    private void condition_65()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,65);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_65_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 64 over group 155.
     */
    private void condition_64()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,64);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_64_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 63 over group 155.
     */
    private void condition_63()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,63);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_63_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 62 over group 155.
     */
    private void condition_62()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,62);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_62_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 61 over group 155.
     */
    private void condition_61()
    {
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,61);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_61_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }

    /**
     * Event 60 over group 155, the lowest id of the events that share this group.
     */
    private void condition_60()
    {
        // Saved and restored around the loop, as in every condition method, so firstSprite is
        // unchanged for the caller.
        final BasicSprite backup = Variables.firstSprite;
        final BasicSpriteLinkIterator iter = GameManager.groupsArray[155].linkIterator();
        // foreach sprite in the group...
        while(iter.hasNext())
        {
            BasicSprite temp = iter.next();
            if(GameManager.isVisibleToLogic(temp,false))
            {
                // HACK: sets variable for action that requires a certain expected sprite...
                Variables.firstSprite = temp;
                // get or create new dynamic event for instance / event id combination
                final ConditionEventKey key = getEventKey(Variables.firstSprite,60);
                // responds to whatever state the event is in for this frame.
                switch(myTracker.getOccuringState(key))
                {
                // Only the started state triggers the handler.
                case 1:
                    handle_60_started(Variables.firstSprite);
                    break;
                }                
            }
        }
        // HACK: sets environment variable back to expected state...
        Variables.firstSprite = backup;
    }


}
