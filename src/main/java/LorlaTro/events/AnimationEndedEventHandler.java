/*
 * Collects "animation finished" notifications and handles them in bulk on each update.
 * enqueueEvent takes an event object from a shared pool, fills in the sprite and animation id, and
 * pushes it onto the dispatch queue. update walks the queue and, for each event, points the shared
 * Variables.firstSprite and Variables.groupElementIndex at the event's sprite. It then runs a long
 * series of group/animation checks that destroy drawings, switch animation sequences, spawn child
 * sprites, update properties or call CustomEventHandler routines. Each event goes back to the pool
 * after its checks, and the queue is cleared once the walk ends.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.AnimationEndedEventPool;
import com.norrolio.runtime.AnimationEndedEventVector;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.support.IPoolable;

import platforms.base.ResourceManager;

/**
 * Singleton handler registered as an IUpdatable, so queued events wait until the next update call
 * rather than being handled inside enqueueEvent.
 */
public class AnimationEndedEventHandler implements IUpdatable
{
    /**
     * The private constructor below makes this the only instance, so every caller shares one
     * dispatch queue.
     */
    public static final AnimationEndedEventHandler Instance = new AnimationEndedEventHandler();

    /**
     * Static pool of event objects shared by all enqueues: enqueueEvent takes from it and update
     * hands each processed event back.
     */
    private static final AnimationEndedEventPool sPool = new AnimationEndedEventPool();

    /**
     * Holds events between enqueueEvent and the next update; update empties it at the end of every
     * call.
     */
    private final AnimationEndedEventVector mDispatchQueue;

    private AnimationEndedEventHandler()
    {
        mDispatchQueue = new AnimationEndedEventVector();
    }

    /**
     * Adds an event to the dispatch queue.
     */
    public void enqueueEvent(BasicSprite sprite, int animation)
    {
    	GameManager manager = BasicCanvas.Canvas.Manager;  
		  
        // The pool may return a previously used object, so both fields are overwritten before the
        // event is queued.
        AnimationEndedEvent e = sPool.get();

        e.Sprite = sprite;
        e.Animation = animation;

        // Nothing reacts yet; the event is only examined during the next update, which also
        // returns it to the pool.
        mDispatchQueue.push(e);
    }
    
    /**
     * None of the checks use else, so every check is evaluated for every event, and one event can
     * fire several branches if its sprite belongs to several groups.
     */
    @Override
	public void update(long timeElapsed) 
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;  
		boolean testCondition;
		  
		GenericIterator<AnimationEndedEvent> iter = mDispatchQueue.iterator();
        while (iter.hasNext())
        {
            AnimationEndedEvent e = iter.next();
        	
        	// Actions below act on Variables.firstSprite as the current sprite, and the collection
        	// loops reuse Variables.groupElementIndex as their cursor, so both start out as the
        	// event's sprite.
        	Variables.groupElementIndex = e.Sprite ;
        	Variables.firstSprite = Variables.groupElementIndex;
        	// Group tests read these locals, so a branch that moves the shared Variables slots and
        	// restores them cannot change which later checks match.
        	final int animation = e.Animation;
        	final BasicSprite sprite = e.Sprite;
        	
  	// Group 49 ending animation 16 removes its own drawing and adds one step of 2880 to global
  	// volatile slot 14; e.g. 5760 becomes 8640.
  	testCondition = sprite.isInGroup((short) 49) && animation == 16;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
  		Variables.global_intVolatile[14] = Variables.global_intVolatile[14] + 2880;
    }
  	// Destroys the sprite's own drawing, then every logic-visible member of its collection
  	// InstProp[3]; the loop overwrites groupElementIndex, hence the save and restore around it.
  	testCondition = sprite.isInGroup((short) 53) && animation == 13;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[3];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				Actions.destroySpriteDrawing( myManager, Variables.groupElementIndex, true);
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
    }
  	// Same pattern as group 53 but over InstProp[1], and the sprite's own drawing is destroyed
  	// only after its members are.
  	testCondition = sprite.isInGroup((short) 56) && animation == 13;
  	if(testCondition){
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[1];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				Actions.destroySpriteDrawing( myManager, Variables.groupElementIndex, true);
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	// Group 62 handles animations 50, 51 and 52 alike: switch to sequence 15 and call
  	// _dropShell__25 for each logic-visible member of InstProp[55]; animation 52 also spawns a
  	// sprite.
  	testCondition = sprite.isInGroup((short) 62) && animation == 50;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 15);
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[55];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				CustomEventHandler._dropShell__25(Variables.groupElementIndex);
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
    }
  	testCondition = sprite.isInGroup((short) 62) && animation == 51;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 15);
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[55];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				CustomEventHandler._dropShell__25(Variables.groupElementIndex);
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
    }
  	testCondition = sprite.isInGroup((short) 62) && animation == 52;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 15);
  		// tempSprite first holds the saved cursor for the loop, then is reused at the next
  		// assignment to hold the newly created sprite.
  		BasicSprite tempSprite = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[55];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				CustomEventHandler._dropShell__25(Variables.groupElementIndex);
  			}
  			
  		}
  		Variables.groupElementIndex  = tempSprite;
  		// The new type-103 sprite is created at the screen position and moved afterwards.
  		// onNewSprite runs while firstSprite is the new sprite and fatherSprite is the ended one,
  		// and all three shared slots are restored afterwards for the remaining checks.
  		tempSprite = LevelInitData.Instance.createAnimatableSprite( (short) 103, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[103], true);
  		BasicSprite savedFirst = Variables.firstSprite ;
  		BasicSprite savedFather = Variables.fatherSprite ;
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		Variables.fatherSprite  = Variables.firstSprite ;
  		Variables.firstSprite  = tempSprite;
  		Variables.groupElementIndex  = tempSprite;
  		LevelInitData.onNewSprite(Variables.firstSprite);
  		// Places the child relative to its parent: for a parent at (100000, 200000) the child
  		// lands at (82720, 116480), at the parent's own Z.
  		Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) - 17280L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) - 83520L));
  		Actions.setPositionZ( myManager, Variables.firstSprite, Indicators.getSpritePositionZ(Variables.fatherSprite), false);
  		Variables.firstSprite  = savedFirst;
  		Variables.fatherSprite  = savedFather;
  		Variables.groupElementIndex  = savedElement;
    }
  	testCondition = sprite.isInGroup((short) 64) && animation == 16;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 76) && animation == 7;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 77) && animation == 13;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	// Spawns a type-116 child, adds it to the parent's collection InstProp[6], and runs its
  	// sequence 7 once. It sits at x-74880, y-152640 and z+8640 from the parent. If that child is
  	// in group 116, the check further down destroys it when animation 7 ends.
  	testCondition = sprite.isInGroup((short) 79) && animation == 64;
  	if(testCondition){
  		BasicSprite newSprite = LevelInitData.Instance.createAnimatableSprite( (short) 116, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[116], true);
  		BasicSprite savedFirst = Variables.firstSprite ;
  		BasicSprite savedFather = Variables.fatherSprite ;
  		Variables.fatherSprite  = Variables.firstSprite ;
  		Variables.firstSprite  = newSprite;
  		LevelInitData.onNewSprite(Variables.firstSprite);
  		SpriteCollection collection = Variables.fatherSprite .InstProp[6];
  		collection.addSprite(Variables.firstSprite );
  		Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 7, true);
  		Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite ) - 74880L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) - 152640L));
  		Actions.setPositionZ( myManager, Variables.firstSprite, (int)(Indicators.getSpritePositionZ(Variables.fatherSprite) + 8640L), false);
  		Variables.firstSprite  = savedFirst;
  		Variables.fatherSprite  = savedFather;
    }
  	testCondition = sprite.isInGroup((short) 81) && animation == 13;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	// Same destroy-self-then-members pattern as group 53, using collection InstProp[2].
  	testCondition = sprite.isInGroup((short) 82) && animation == 13;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[2];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				Actions.destroySpriteDrawing( myManager, Variables.groupElementIndex, true);
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
    }
  	testCondition = sprite.isInGroup((short) 87) && animation == 13;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 103) && animation == 13;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 105) && animation == 7;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	// Group 114 chains 14 -> 11 -> 7 -> _counter_finished__114. Each event's animation id is fixed
  	// in a local, so one event moves the chain by one step only; the next step needs another
  	// animation-ended event.
  	testCondition = sprite.isInGroup((short) 114) && animation == 14;
  	if(testCondition){
  		Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 11, true);
    }
  	testCondition = sprite.isInGroup((short) 114) && animation == 11;
  	if(testCondition){
  		Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 7, true);
    }
  	testCondition = sprite.isInGroup((short) 114) && animation == 7;
  	if(testCondition){
  		CustomEventHandler._counter_finished__114(Variables.firstSprite);
    }
  	testCondition = sprite.isInGroup((short) 115) && animation == 7;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 116) && animation == 7;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	// For group 118, the end of any of animations 6, 54 or 55 sends the sprite to sequence 15.
  	testCondition = sprite.isInGroup((short) 118) && animation == 6;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 15);
    }
  	testCondition = sprite.isInGroup((short) 118) && animation == 54;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 15);
    }
  	testCondition = sprite.isInGroup((short) 118) && animation == 55;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 15);
    }
  	// For every logic-visible member of InstProp[1], copies global cloud slot 3 into NumProp[7].
  	// The sprite then destroys its own drawing.
  	testCondition = sprite.isInGroup((short) 132) && animation == 16;
  	if(testCondition){
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[1];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				BasicSprite changedSprite = Variables.groupElementIndex ;
  				int oldValue = Variables.groupElementIndex .NumProp[7];
  				int newValue = Variables.global_intCloud[3];
  				Variables.groupElementIndex .NumProp[7] = newValue;
  				// The change notification fires only when the value really differs: old 2880 and
  				// new 2880 raise nothing, while old 0 and new 2880 raise variableChangedEvent for
  				// that member.
  				if(oldValue != newValue) {
  					BasicCanvas.Canvas.variableChangedEvent((short) 4, changedSprite );
  				}
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 133) && animation == 17;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 3);
    }
  	// Group 133 ending animation 67 destroys its drawing and copies global cloud slot 4 into
  	// volatile slot 55's neighbour slot 30.
  	testCondition = sprite.isInGroup((short) 133) && animation == 67;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
  		Variables.global_intVolatile[30] = Variables.global_intCloud[4];
    }
  	testCondition = sprite.isInGroup((short) 138) && animation == 74;
  	if(testCondition){
  		// The product is zero only when InstProp[16] has no valid sprites. In that case one
  		// type-118 sprite is spawned and linked both ways: it goes into the parent's InstProp[16]
  		// and the parent into its InstProp[1].
  		if(Variables.firstSprite .InstProp[16] .countValidSprites() * 2880 == 0L) {
  			BasicSprite newSprite = LevelInitData.Instance.createAnimatableSprite( (short) 118, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[118], true);
  			BasicSprite savedFirst = Variables.firstSprite ;
  			BasicSprite savedFather = Variables.fatherSprite ;
  			Variables.fatherSprite  = Variables.firstSprite ;
  			Variables.firstSprite  = newSprite;
  			LevelInitData.onNewSprite(Variables.firstSprite);
  			// The spawned sprite sits 77760 left of the parent at the same Y and 2880 further on
  			// Z.
  			Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) - 77760L), Indicators.getSpritePositionY(Variables.fatherSprite));
  			Actions.setPositionZ( myManager, Variables.firstSprite, (int)(Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
  			SpriteCollection collection = Variables.fatherSprite .InstProp[16];
  			collection.addSprite(Variables.firstSprite );
  			collection = Variables.firstSprite .InstProp[1];
  			collection.addSprite(Variables.fatherSprite );
  			Variables.firstSprite  = savedFirst;
  			Variables.fatherSprite  = savedFather;
  		}
  		
  		if(Variables.firstSprite .NumProp[2] == 0L) {
  			Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 75, true);
  		}
  		
  		// Runs _start_kick_according_to_rank__118 for every logic-visible member of InstProp[16],
  		// which can include the sprite spawned just above when isVisibleToLogic accepts it.
  		final BasicSprite savedElement = Variables.groupElementIndex ;
  		final SpriteCollection collection = Variables.firstSprite .InstProp[16];
  		BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  		while(spriteIter.hasNext()){
  			Variables.groupElementIndex  = spriteIter.next() ;
  			if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  				CustomEventHandler._start_kick_according_to_rank__118(Variables.groupElementIndex);
  			}
  			
  		}
  		Variables.groupElementIndex  = savedElement;
    }
  	// NumProp[18] works as a four-phase counter in steps of 2880: 0 -> 2880 -> 5760 -> 8640 -> 0.
  	// Each phase shifts the sprite by a fixed offset, and any other value leaves the sprite
  	// unchanged.
  	testCondition = sprite.isInGroup((short) 138) && animation == 76;
  	if(testCondition){
  		// Phase 0: step to 2880 and shift by (+28800, -17280). NumProp[17] then decides between
  		// replaying animation 76 and signalling the InstProp[20] members; both paths flip the
  		// sprite horizontally.
  		if(Variables.firstSprite .NumProp[18] == 0L) {
  			Variables.firstSprite .NumProp[18] = Variables.firstSprite .NumProp[18] + 2880;
  			Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.firstSprite) + 28800L), (int)(Indicators.getSpritePositionY(Variables.firstSprite) - 17280L));
  			if(Variables.firstSprite .NumProp[17] == 0L) {
  				Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 76, false);
  				// ScaleX is compared at 100 times its value. Exactly 288000 flips to -288000 and
  				// shifts right by the bounding box width; any other scale, including -288000,
  				// becomes +288000 and shifts left by the width. The Y scale is passed through in
  				// the same x100 form.
  				if(Variables.firstSprite .myPhysicalSprite .LogicalBox .ScaleX* 100 == 288000L) {
  					Actions.setScale( Variables.firstSprite, -288000, Variables.firstSprite .myPhysicalSprite .LogicalBox .ScaleY* 100);
  					Actions.move( Variables.firstSprite, SuperMath.abs(Variables.firstSprite .myPhysicalSprite.getAABB().Size.Width), 0);
  				} else {
  					Actions.setScale( Variables.firstSprite, 288000, Variables.firstSprite .myPhysicalSprite .LogicalBox .ScaleY* 100);
  					Actions.move( Variables.firstSprite, (int)(0L - SuperMath.abs(Variables.firstSprite .myPhysicalSprite.getAABB().Size.Width)), 0);
  				}
  				
  			} else {
  				// With NumProp[17] set, every logic-visible member of InstProp[20] runs sequence
  				// 16 once. No replay of 76 is started on this path, and afterwards NumProp[12] is
  				// set to -2880 and global cloud slot 4 is copied into volatile slot 55.
  				final BasicSprite savedElement = Variables.groupElementIndex ;
  				final SpriteCollection collection = Variables.firstSprite .InstProp[20];
  				BasicSpriteLinkIterator spriteIter = collection.getSpriteIterator();
  				while(spriteIter.hasNext()){
  					Variables.groupElementIndex  = spriteIter.next() ;
  					if(GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
  						Actions.setAnimationSequenceRunOnce( myManager, Variables.groupElementIndex, 16, true);
  					}
  					
  				}
  				Variables.groupElementIndex  = savedElement;
  				if(Variables.firstSprite .myPhysicalSprite .LogicalBox .ScaleX* 100 == 288000L) {
  					Actions.setScale( Variables.firstSprite, -288000, Variables.firstSprite .myPhysicalSprite .LogicalBox .ScaleY* 100);
  					Actions.move( Variables.firstSprite, SuperMath.abs(Variables.firstSprite .myPhysicalSprite.getAABB().Size.Width), 0);
  				} else {
  					Actions.setScale( Variables.firstSprite, 288000, Variables.firstSprite .myPhysicalSprite .LogicalBox .ScaleY* 100);
  					Actions.move( Variables.firstSprite, (int)(0L - SuperMath.abs(Variables.firstSprite .myPhysicalSprite.getAABB().Size.Width)), 0);
  				}
  				
  				Variables.firstSprite .NumProp[12] = -2880;
  				Variables.global_intVolatile[55] = Variables.global_intCloud[4];
  			}
  			
  		} else {
  			// Phase 2880: advance to 5760, shift by (-31680, +17280) and replay 76.
  			if(Variables.firstSprite .NumProp[18] == 2880L) {
  				Variables.firstSprite .NumProp[18] = Variables.firstSprite .NumProp[18] + 2880;
  				Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.firstSprite) - 31680L), (int)(Indicators.getSpritePositionY(Variables.firstSprite) + 17280L));
  				Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 76, false);
  			} else {
  				// Phase 5760: advance to 8640, shift by (+28800, -31680) and replay 76.
  				if(Variables.firstSprite .NumProp[18] == 5760L) {
  					Variables.firstSprite .NumProp[18] = Variables.firstSprite .NumProp[18] + 2880;
  					Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.firstSprite) + 28800L), (int)(Indicators.getSpritePositionY(Variables.firstSprite) - 31680L));
  					Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 76, false);
  				} else {
  					// Phase 8640: wrap to 0, shift by (-17280, +25920) and replay 76 with the last
  					// flag set to true, unlike the earlier phases. Over one cycle the position
  					// offsets sum to (+8640, -5760), plus any width moves from the flip.
  					if(Variables.firstSprite .NumProp[18] == 8640L) {
  						Variables.firstSprite .NumProp[18] = 0;
  						Actions.setPosition( Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.firstSprite) - 17280L), (int)(Indicators.getSpritePositionY(Variables.firstSprite) + 25920L));
  						Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 76, true);
  					}
  					
  				}
  				
  			}
  			
  		}
  		
    }
  	// Animation 73 loops sequence 71 only while NumProp[2] is zero, the same test that gates the
  	// run-once of 75 in the animation 74 branch.
  	testCondition = sprite.isInGroup((short) 138) && animation == 73;
  	if(testCondition){
  		if(Variables.firstSprite .NumProp[2] == 0L) {
  			Actions.setAnimationSequence( myManager, Variables.firstSprite, 71);
  		}
  		
    }
  	testCondition = sprite.isInGroup((short) 140) && animation == 23;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 3);
    }
  	// Group 25 maps ended animations 77, 78 and 79 to sequences 81, 82 and 83 respectively.
  	testCondition = sprite.isInGroup((short) 25) && animation == 77;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 81);
    }
  	testCondition = sprite.isInGroup((short) 25) && animation == 78;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 82);
    }
  	testCondition = sprite.isInGroup((short) 25) && animation == 79;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 83);
    }
  	// Spawns another type-142 sprite at the parent's exact position, plays 84 once and gives it a
  	// random velocity. genRandomPrecision draws X between -115200 and 115200 and Y between -345600
  	// and -115200, and random slot 0 is added to each.
  	testCondition = sprite.isInGroup((short) 142) && animation == 23;
  	if(testCondition){
  		BasicSprite newSprite = LevelInitData.Instance.createAnimatableSprite( (short) 142, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[142], true);
  		BasicSprite savedFirst = Variables.firstSprite ;
  		BasicSprite savedFather = Variables.fatherSprite ;
  		Variables.fatherSprite  = Variables.firstSprite ;
  		Variables.firstSprite  = newSprite;
  		LevelInitData.onNewSprite(Variables.firstSprite);
  		Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 84, true);
  		Actions.setPosition( Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
  		Actions.setVelocity( Variables.firstSprite, (int)(Indicators.genRandomPrecision(0, -115200L, 115200L)+Indicators.getRandomSlotRounded((short) 0))+ 0, (int)(Indicators.genRandomPrecision(0, -345600L, -115200L)+Indicators.getRandomSlotRounded((short) 0))+ 0);
  		Variables.firstSprite  = savedFirst;
  		Variables.fatherSprite  = savedFather;
  		// After the shared slots are restored, the original sprite gets the same run-once of 84
  		// and its own freshly drawn random velocity. The check below destroys it when 84 ends.
  		Actions.setAnimationSequenceRunOnce( myManager, Variables.firstSprite, 84, true);
  		Actions.setVelocity( Variables.firstSprite, (int)(Indicators.genRandomPrecision(0, -115200L, 115200L)+Indicators.getRandomSlotRounded((short) 0))+ 0, (int)(Indicators.genRandomPrecision(0, -345600L, -115200L)+Indicators.getRandomSlotRounded((short) 0))+ 0);
    }
  	testCondition = sprite.isInGroup((short) 142) && animation == 84;
  	if(testCondition){
  		Actions.destroySpriteDrawing( myManager, Variables.firstSprite, true);
    }
  	testCondition = sprite.isInGroup((short) 148) && animation == 21;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 87);
    }
  	testCondition = sprite.isInGroup((short) 161) && animation == 7;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 11);
    }
  	testCondition = sprite.isInGroup((short) 224) && animation == 23;
  	if(testCondition){
  		Actions.setAnimationSequence( myManager, Variables.firstSprite, 3);
    }
  	// The event goes back to the pool only after all checks have read it; it must not be touched
  	// afterwards, since the pool can hand it out again.
  	sPool.recycle(e);
        }
        // Clearing after the walk keeps recycled events from being dispatched a second time on the
        // next update.
        mDispatchQueue.clear();
	}

	@Override
	public boolean isFrozen() 
	{
		// Reports the handler as not frozen every time; setFrozen below stores nothing, so this
		// result never changes.
		return false;
	}


	@Override
	public void setFrozen(boolean frozen) 
	{
		
		
	}
	
	    /**
	     * Always returns null; this handler collects no profiling data.
	     */
	    public String getProfilingStatistics() {
		 return null;  
	    }
	
	
	/**
	 * Pooled record of one finished animation: the sprite that played it and the animation id that
	 * ended.
	 */
	public static final class AnimationEndedEvent implements IPoolable
	{  
		 public int Animation;
		  public BasicSprite Sprite;

	    

	        /**
	         * Clears the sprite reference and sets Animation to -1. None of the checks in update
	         * match -1, since every animation id they test is positive.
	         */
	        @Override
	        public void resetToNew()
	        {
	            this.Sprite = null;
	            this.Animation = -1;
	        }
	
	 }
}
