/*
 * Schedules delayed per-sprite callbacks and runs them when they come due. Each TaskDesc pairs a
 * sprite with a TaskId and a remaining Time, and taskStack holds them ordered by Time. Each update
 * call first drops any scheduled entry that matches a task waiting in
 * BasicCanvas.Canvas.myTimedTasksToAdd. It then fires every due task through a switch on TaskId
 * into one triggerTimerN method and counts the elapsed time off the tasks that remain. The
 * handlers read and write shared state in Variables, sprite NumProp and InstProp slots and
 * GameManager groups, and many re-arm themselves through Actions.addTimedTask so they repeat. A
 * single instance is reached through getInstance, TaskDesc objects are taken from and returned to
 * the shared TaskPool, and pauseTimers and resumeTimers park and restore the tasks of frozen
 * sprites.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.GenericIterable;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.TaskDescLinkIterator;
import com.norrolio.runtime.TaskDescList;
import com.norrolio.runtime.TaskDescPool;
import com.norrolio.support.IPoolable;

import platforms.base.ResourceManager;

/**
 * The single scheduler for timed sprite tasks. The handler itself keeps no frozen flag: isFrozen
 * always reports false and setFrozen ignores its argument, while per-sprite freezing is handled by
 * pauseTimers and resumeTimers moving tasks between lists.
 */
public final class TimerEventHandler implements IUpdatable{
	/**
	 * Shared pool of TaskDesc objects. Each path in this class that drops a task for good hands it
	 * back through recycle: the cancel loop and the firing loop in update, duplicate removal in
	 * addTask, removeSpriteTasks and clearTasksStack. Tasks parked by pauseTimers are not
	 * recycled, because resumeTimers puts them back.
	 */
	public final static TaskDescPool TaskPool = new TaskDescPool(1000);
	
	/**
	 * Lazily created by the first getInstance(manager, canvas) call and never replaced afterwards.
	 */
	private static TimerEventHandler myTimerTask = null;
	
	/**
	 * Scheduled tasks kept with larger Time toward the front, so the reverse iterators in nextTask
	 * and getNextGuarenteedTime reach the soonest task first. Only addTask inserts into it, and
	 * addTask first removes any entry with the same Sprite and TaskId, so each sprite and id pair
	 * appears at most once.
	 */
	private TaskDescList taskStack = new TaskDescList(50);
	/**
	 * Tasks of frozen sprites moved out of taskStack by pauseTimers; their Time is not reduced
	 * while they sit here.
	 */
	private TaskDescList myFrozenTasks = new TaskDescList(50);
	/**
	 * Passed to every Actions call that changes drawing or animation, such as
	 * destroySpriteDrawing, setAnimationSequence and setPositionZ.
	 */
	private GameManager myManager;
	private BasicCanvas myCanvas;
	
	/**
	 * Creates the instance on the first call only. Later calls return that same instance and
	 * ignore their manager and canvas arguments, so the first caller's values are kept for good.
	 */
	public static TimerEventHandler getInstance(GameManager manager, BasicCanvas canvas)
	{
		if (myTimerTask==null)
		{
			myTimerTask = new TimerEventHandler(manager, canvas);
		}
		
		return myTimerTask;
	}
	
	/**
	 * Returns null until the two-argument overload has run once; callers that can run earlier must
	 * check for null.
	 */
	public static TimerEventHandler getInstance()
	{
		return myTimerTask;
	}
	
	private TimerEventHandler(GameManager manager, BasicCanvas canvas)
	{
		myManager = manager;
		myCanvas = canvas;
	}
	
	
	
	/**
	 * Runs one scheduling pass for timeElapsed in three steps. It removes stale entries, fires
	 * each due task whose sprite can run logic, and then reduces the remaining delays. The order
	 * matters: the reduction comes last, so a task that is not yet due is not fired early in this
	 * same pass.
	 */
	public void update(long timeElapsed)
	{
		// The pending list belongs to the canvas. This loop only reads it and leaves every entry
		// in place.
		GenericIterator<TaskDesc> iter = BasicCanvas.Canvas.myTimedTasksToAdd.iterator();		
		
		while (iter.hasNext())
		{
    		TaskDesc taskToCancel = iter.next();
    		
    		TaskDescLinkIterator toTriggerIter = taskStack.linkIterator();
    		while (toTriggerIter.hasNext())
    		{
    			TaskDesc toTrigger = toTriggerIter.next();
    			// Sprites are matched by reference and ids by value. Only the identical sprite's
    			// task with the same id is dropped, so the pending copy can take its place when
    			// the pending list is added.
    			if ((toTrigger.Sprite == taskToCancel.Sprite)&&(toTrigger.TaskId==taskToCancel.TaskId))
    			{
    				// Removing through the link iterator keeps taskStack consistent while the loop
    				// is still walking it.
    				toTriggerIter.remove();
    				TaskPool.recycle(toTrigger);

                    // When a loop over taskStack stops while elements remain ahead, doneIterating
                    // is called on the list. Every early exit in this class follows that shape, so
                    // any new break or return inside such a loop should do the same.
                    if (toTriggerIter.hasNext())
        			{
                    	taskStack.doneIterating(toTriggerIter);
        			}

    				// Stops after the first match. addTask keeps at most one entry per sprite and
    				// id, so no second match can exist.
    				break;
    			}
    		}
		}
		
        
		 	// Kept for the reduction step after the firing loop. Every task still scheduled then
		 	// loses the full elapsed time, whether or not it was close to due.
		 	long handledTime = timeElapsed;
			TaskDesc task;
			
			// The whole timeElapsed is compared against each task's remaining Time, and each call
			// removes one task. Tasks that handlers add through Actions.addTimedTask wait in
			// myTimedTasksToAdd until the logic pass ends, so a re-armed timer fires at most once
			// per pass.
			// This only ends when no task is due any more.
			while ((task = nextTask(timeElapsed))!=null)
			{
				BasicSprite sprite = task.Sprite;	
				// A task whose sprite reference is null is not dispatched but still goes back to
				// the pool below.
				if (sprite!=null)
				{
					// The TaskId is the only link between the scheduling code and the handler that
					// runs. Ids are chosen where Actions.addTimedTask is called, and each one has
					// to stay matched to its triggerTimerN method here.
					switch (task.TaskId)
					{
						case 0:
							triggerTimer0(task.Sprite); break;
						case 1:
							triggerTimer1(task.Sprite); break;
						case 2:
							triggerTimer2(task.Sprite); break;
						case 3:
							triggerTimer3(task.Sprite); break;
						case 4:
							triggerTimer4(task.Sprite); break;
						case 5:
							triggerTimer5(task.Sprite); break;
						case 6:
							triggerTimer6(task.Sprite); break;
						case 7:
							triggerTimer7(task.Sprite); break;
						case 8:
							triggerTimer8(task.Sprite); break;
						case 9:
							triggerTimer9(task.Sprite); break;
						case 10:
							triggerTimer10(task.Sprite); break;
						case 11:
							triggerTimer11(task.Sprite); break;
						case 12:
							triggerTimer12(task.Sprite); break;
						case 13:
							triggerTimer13(task.Sprite); break;
						case 14:
							triggerTimer14(task.Sprite); break;
						case 15:
							triggerTimer15(task.Sprite); break;
						case 16:
							triggerTimer16(task.Sprite); break;
						case 17:
							triggerTimer17(task.Sprite); break;
						case 18:
							triggerTimer18(task.Sprite); break;
						case 19:
							triggerTimer19(task.Sprite); break;
						case 20:
							triggerTimer20(task.Sprite); break;
						case 21:
							triggerTimer21(task.Sprite); break;
						case 22:
							triggerTimer22(task.Sprite); break;
						case 23:
							triggerTimer23(task.Sprite); break;
						case 24:
							triggerTimer24(task.Sprite); break;
						case 25:
							triggerTimer25(task.Sprite); break;
						case 26:
							triggerTimer26(task.Sprite); break;
						case 27:
							triggerTimer27(task.Sprite); break;
						case 28:
							triggerTimer28(task.Sprite); break;
						case 29:
							triggerTimer29(task.Sprite); break;
						case 30:
							triggerTimer30(task.Sprite); break;
						case 31:
							triggerTimer31(task.Sprite); break;
						case 32:
							triggerTimer32(task.Sprite); break;
						case 33:
							triggerTimer33(task.Sprite); break;
						case 34:
							triggerTimer34(task.Sprite); break;
						case 35:
							triggerTimer35(task.Sprite); break;
						case 36:
							triggerTimer36(task.Sprite); break;
						case 37:
							triggerTimer37(task.Sprite); break;
						case 38:
							triggerTimer38(task.Sprite); break;
						case 39:
							triggerTimer39(task.Sprite); break;
						case 40:
							triggerTimer40(task.Sprite); break;
						case 41:
							triggerTimer41(task.Sprite); break;
						case 42:
							triggerTimer42(task.Sprite); break;
						case 43:
							triggerTimer43(task.Sprite); break;
						case 44:
							triggerTimer44(task.Sprite); break;
						case 45:
							triggerTimer45(task.Sprite); break;
						case 46:
							triggerTimer46(task.Sprite); break;
						case 47:
							triggerTimer47(task.Sprite); break;
						case 48:
							triggerTimer48(task.Sprite); break;
						case 49:
							triggerTimer49(task.Sprite); break;
						case 50:
							triggerTimer50(task.Sprite); break;
						case 51:
							triggerTimer51(task.Sprite); break;
						case 52:
							triggerTimer52(task.Sprite); break;
						case 53:
							triggerTimer53(task.Sprite); break;
						case 54:
							triggerTimer54(task.Sprite); break;
						case 55:
							triggerTimer55(task.Sprite); break;
						case 56:
							triggerTimer56(task.Sprite); break;
						case 57:
							triggerTimer57(task.Sprite); break;
						case 58:
							triggerTimer58(task.Sprite); break;
						case 59:
							triggerTimer59(task.Sprite); break;
						case 60:
							triggerTimer60(task.Sprite); break;
						case 61:
							triggerTimer61(task.Sprite); break;
						case 62:
							triggerTimer62(task.Sprite); break;
						case 63:
							triggerTimer63(task.Sprite); break;
						case 64:
							triggerTimer64(task.Sprite); break;
						case 65:
							triggerTimer65(task.Sprite); break;
						case 66:
							triggerTimer66(task.Sprite); break;
							
							
						// An id with no case ends the whole update call with an exception, so a
						// new timer id needs its own case and handler.
						default: 
							throw new RuntimeException("Invalid timer exception - no such timer"+task.TaskId);
					}
				}
				
	
				
				// The handler received only task.Sprite, not the TaskDesc, so returning the
				// descriptor to the pool here leaves no handler holding it.
				TaskPool.recycle(task);
			}
			//After everything has been handled reduce the comulated time from all the other tasks
			iter = taskStack.iterator();
			while (iter.hasNext())
			{
				task = iter.next();
				// Tasks whose sprite cannot run logic keep their delay unchanged. nextTask also
				// skips them, so their countdown pauses until the sprite can run again. Example: a
				// task with Time 80 and timeElapsed 50 becomes 30 when its sprite can run, and
				// stays at 80 when it cannot.
				if (GameManager.getInstance().canRunLogic(task.Sprite))
				{
					// Overshoot is not carried forward. A task with Time 30 that fired during a
					// 50-unit pass does not subtract the extra 20 from a timer it re-armed.
					task.Time -= handledTime;
				}
			}
			
	}
	
	/**
	 * Always false. The scheduler as a whole is never reported as frozen to whatever drives
	 * IUpdatable objects.
	 */
	public boolean isFrozen()
	{
		return false;
	}

	/**
	 * Intentionally empty. Freezing acts per sprite through pauseTimers and resumeTimers instead.
	 */
	public void setFrozen(boolean frozen)
	{
	}
			
	/**
	 * Each triggerTimer method saves Variables.firstSprite, points it at the task's sprite for the
	 * body and restores it before returning. Event code that reads Variables.firstSprite therefore
	 * sees the timer's sprite, and the caller's context is left as it was afterwards.
	 */
	private void triggerTimer0(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.firstSprite.NumProp[31] = Variables.global_intCloud[4];
		Variables.firstSprite.NumProp[32] = 0;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Copies global_intCloud[3] into global_intVolatile[28], but only while global_intVolatile[77]
	 * equals global_intCloud[4]; otherwise it does nothing.
	 */
	private void triggerTimer1(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.global_intVolatile[77] == Variables.global_intCloud[4])
		{
			Variables.global_intVolatile[28] = Variables.global_intCloud[3];
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Raises bubbles for the sprite through _generateBubbles__12 and re-arms timer 2 on the same
	 * sprite. A random delay is drawn on each call, so the timer repeats at irregular intervals
	 * until the sprite's tasks are removed.
	 */
	private void triggerTimer2(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		// Event code reads its arguments both from customEventArgs and from the direct parameter,
		// so the key is filled before the call.
		CustomEventHandler.customEventArgs.put("amount",(int) ((long) Indicators.genRandomPrecision(0, 5760) + Indicators.getRandomSlotRounded(0)));
		CustomEventHandler._generateBubbles__12(Variables.firstSprite, 
			(int) ((long) Indicators.genRandomPrecision(0, 5760) + Indicators.getRandomSlotRounded(0)));
		Actions.addTimedTask(2, Variables.firstSprite, 
			Defines.unPrecise( (long) Indicators.genRandomPrecision(0, 2880000, 5760000) + Indicators.getRandomSlotRounded(0)), false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Refreshes three child collections of the sprite, InstProp[53], [55] and [57], in that order.
	 * The first two are delegated to custom position events, and the third is placed directly.
	 */
	private void triggerTimer3(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		// The outer group element is saved so that code that was iterating a group before this
		// timer fired gets its element back.
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[53];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			// Children that GameManager does not treat as visible to logic are skipped but stay in
			// the collection.
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._updatePosition__24(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		// Reading the value just restored yields the same outer element, so each following loop
		// restores that same element again.
		savedGroupElement = Variables.groupElementIndex;
		spriteIter = Variables.firstSprite.InstProp[55].getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._updatePosition__25(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		savedGroupElement = Variables.groupElementIndex;
		spriteIter = Variables.firstSprite.InstProp[57].getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				// Centres each InstProp[57] child horizontally on this sprite and raises it by
				// half its own height. x = x + w*2880/5760 - cw*2880/5760, which is x + w/2 -
				// cw/2; with x 1000, w 400 and cw 100 that gives 1150. The products are taken in
				// long before dividing. An empty collection counts as a child of width and height
				// 0.
				Actions.setPosition(Variables.groupElementIndex, (int) 
					(Indicators.getSpritePositionX(Variables.firstSprite) 
						+ ((long) 2880) * Indicators.getSpriteWidth(Variables.firstSprite) / ((long) 5760) 
						- ((long) 2880) * (Variables.firstSprite.InstProp[57].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.firstSprite.InstProp[57].retrieveFirstSprite())) / ((long) 5760)), 
					(int) (Indicators.getSpritePositionY(Variables.firstSprite) 
						- ((long) 2880) * (Variables.firstSprite.InstProp[57].retrieveFirstSprite()==null?0:Indicators.getSpriteHeight(Variables.firstSprite.InstProp[57].retrieveFirstSprite())) / ((long) 5760)));
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Removes the sprite's drawing through the game manager.
	 */
	private void triggerTimer4(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Spawns a sprite of type 68 beside this one and sets global_intVolatile[22].
	 */
	private void triggerTimer5(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		// The sprite is created at the screen position and moved afterwards, so its own width is
		// known when the y offset is computed.
		BasicSprite newSprite =(BasicSprite) LevelInitData.Instance.createAnimatableSprite(68, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
			ResourceManager.mySpriteToDefaultAnimationMapping[68], true);
		
		BasicSprite savedFirstSprite = Variables.firstSprite;
		BasicSprite savedFatherSprite = Variables.fatherSprite;
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		// While the new sprite is being initialised, the timer's sprite becomes fatherSprite and
		// the new sprite becomes both firstSprite and the group element, which is how onNewSprite
		// and the position code reach the parent.
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = newSprite; Variables.groupElementIndex = newSprite;
		LevelInitData.onNewSprite(newSprite);
		
		// x = fatherX + fatherW*5760/2880, which is fatherX plus twice the father's width.
		// Example: a father at 100 with width 50 puts the new sprite at 200. y is the father's y
		// minus half the new sprite's width.
		Actions.setPosition(Variables.firstSprite, 
			(int) (Indicators.getSpritePositionX(Variables.fatherSprite) 
					+ Indicators.getSpriteWidth(Variables.fatherSprite) * ((long) 5760) / ((long) 2880)), 
			(int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 
					((long) 2880) *Indicators.getSpriteWidth(Variables.firstSprite)/ ((long) 5760)));
		
		Variables.global_intVolatile[22] = 2880;
		
		// All three context variables are restored before the outer firstSprite, in reverse of the
		// way they were set.
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		Variables.groupElementIndex = savedGroupElement;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Refreshes the InstProp[3] children through _updatePosition__54, then re-arms itself after
	 * 20. It repeats for as long as the task is not removed, for example by removeSpriteTasks.
	 */
	private void triggerTimer7(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[3];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._updatePosition__54(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		Actions.addTimedTask(7, Variables.firstSprite, 20, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Copies NumProp[4] into the sprite's horizontal velocity.
	 */
	private void triggerTimer6(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setVelocityX(Variables.firstSprite, (int) ((long) Variables.firstSprite.NumProp[4]) + 0);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Resets NumProp[0] to 0. timer 11 reads that value on the same kind of property to choose a
	 * facing and to set the horizontal speed.
	 */
	private void triggerTimer8(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.firstSprite.NumProp[0] = 0;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Same repeating shape as timer 7, over InstProp[1], using _updatePosition__57, with a period
	 * of 20.
	 */
	private void triggerTimer9(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[1];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._updatePosition__57(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Actions.addTimedTask(9, Variables.firstSprite, 20, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Same repeating shape as timer 9, but it calls _updatePosition__28 for the InstProp[1]
	 * children.
	 */
	private void triggerTimer10(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[1];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._updatePosition__28(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Actions.addTimedTask(10, Variables.firstSprite, 20, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Turns the sprite to match the sign of NumProp[0] and then sets that value as its horizontal
	 * velocity. When the value is 0 the scale is left alone and the velocity becomes 0.
	 */
	private void triggerTimer11(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		// A positive value always mirrors the sprite to a scale of -288000. It then shifts it
		// right by its bounding-box width, which keeps the mirrored image over the same place.
		if(Variables.firstSprite.NumProp[0] > 0)
		{
			// The vertical scale is passed back as ScaleY * 100, the same factor used on ScaleX
			// below, so only the horizontal scale changes.
			Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
			Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
					
		}
		else if(Variables.firstSprite.NumProp[0] < 0)
		{
			// A negative value toggles: a scale of exactly 288000 is mirrored and shifted right,
			// and any other scale is set to 288000 and shifted left by the width.
			if(Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleX * 100 == 288000)
			{
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Actions.move(
					Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
						
			}
			else
			{
				Actions.setScale(Variables.firstSprite, 288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Actions.move(Variables.firstSprite, (int) (0-SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width)), 0);
			}
		}
		Actions.setVelocityX(Variables.firstSprite, (int) ((long) Variables.firstSprite.NumProp[0]) + 0);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Same repeating shape as timer 9, over InstProp[2], using _updatePosition__84.
	 */
	private void triggerTimer12(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[2];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._updatePosition__84(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Actions.addTimedTask(12, Variables.firstSprite, 20, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Removes the sprite's drawing, then the drawings of its InstProp[1] children. It then copies
	 * global_intCloud[4] into global_intVolatile[45].
	 */
	private void triggerTimer13(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[1];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Variables.global_intVolatile[45] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Starts run-once animation 67 on the InstProp[1] and InstProp[3] children. The sprite's own
	 * drawing is removed only after both loops, so its collections are read while the sprite is
	 * still intact.
	 */
	private void triggerTimer14(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[1];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setAnimationSequenceRunOnce(myManager, Variables.groupElementIndex,67,true);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		savedGroupElement = Variables.groupElementIndex;
		spriteCollection = Variables.firstSprite.InstProp[3];
		spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setAnimationSequenceRunOnce(myManager, Variables.groupElementIndex,67,true);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to the menu-closing event _close_menu__112 for this sprite.
	 */
	private void triggerTimer15(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._close_menu__112(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Unfreezes everything through Actions.freezeAll(false) before removing this sprite's drawing.
	 */
	private void triggerTimer16(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.freezeAll(false);
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Sets global_intVolatile[28] and clears global_intVolatile[15] first. The dialog event for
	 * each visible member of group 155 then runs with those values already in place.
	 */
	private void triggerTimer17(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[28] = Variables.global_intCloud[4];
		Variables.global_intVolatile[15] = 0;
		// Group loops over GameManager.groupsArray set Variables.groupElementIndex for each member
		// but do not restore it. Afterwards it still refers to the last visible member that was
		// handled.
		BasicSpriteLinkIterator groupIter = GameManager.groupsArray[155].linkIterator();
		while(groupIter.hasNext())
		{
			BasicSprite groupSprite = groupIter.next();
			if(GameManager.isVisibleToLogic(groupSprite))
			{
				Variables.groupElementIndex = groupSprite;
				
				CustomEventHandler._open_accomplished_objectives_dialog__155(Variables.groupElementIndex);
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Steps through up to three transitions. The current stage is taken from
	 * global_intVolatile[26], and each step also needs global_intCloud[24] to reach a threshold.
	 * Example: stage 2880 with a value of 5760 or more runs the deep-sea-to-reef event and checks
	 * again after 2000. When no branch matches, timer 18 is not re-armed and the chain stops.
	 */
	private void triggerTimer18(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.global_intVolatile[26] == ((long) 2880) && Variables.global_intCloud[24] >= ((long) 5760))
		{
			BasicSpriteLinkIterator groupIter = GameManager.groupsArray[39].linkIterator();
			while(groupIter.hasNext())
			{
				BasicSprite groupSprite = groupIter.next();
				if(GameManager.isVisibleToLogic(groupSprite))
				{
					Variables.groupElementIndex = groupSprite;
					
					CustomEventHandler._deep_sea_to_reef_transition__39(Variables.groupElementIndex);
				}
			}
			Actions.addTimedTask(18, Variables.firstSprite, 2000, true);
		}
		else if(Variables.global_intVolatile[26] == ((long) 5760) && Variables.global_intCloud[24] >= ((long) 11520))
		{
			BasicSpriteLinkIterator groupIter = GameManager.groupsArray[39].linkIterator();
			while(groupIter.hasNext())
			{
				BasicSprite groupSprite = groupIter.next();
				if(GameManager.isVisibleToLogic(groupSprite))
				{
					Variables.groupElementIndex = groupSprite;
					
					CustomEventHandler._reef_to_air_transition__39(Variables.groupElementIndex);
				}
			}
			Actions.addTimedTask(18, Variables.firstSprite, 2000, true);
		}
		else if(Variables.global_intVolatile[26] == ((long) 8640) && Variables.global_intCloud[24] > ((long) 11520))
		{
			BasicSpriteLinkIterator groupIter = GameManager.groupsArray[39].linkIterator();
			while(groupIter.hasNext())
			{
				BasicSprite groupSprite = groupIter.next();
				if(GameManager.isVisibleToLogic(groupSprite))
				{
					Variables.groupElementIndex = groupSprite;
					
					CustomEventHandler._air_to_sky_transition__39(Variables.groupElementIndex);
				}
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Same staged transitions as timer 18, but gated by global_intCloud[25] against 2880, 5760 and
	 * 8640. Each of the three branches re-arms after 2000, so this timer keeps polling after the
	 * last stage as well.
	 */
	private void triggerTimer19(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.global_intVolatile[26] == ((long) 2880) && Variables.global_intCloud[25] >= ((long) 2880))
		{
			BasicSpriteLinkIterator groupIter = GameManager.groupsArray[39].linkIterator();
			while(groupIter.hasNext())
			{
				BasicSprite groupSprite = groupIter.next();
				if(GameManager.isVisibleToLogic(groupSprite))
				{
					Variables.groupElementIndex = groupSprite;
					
					CustomEventHandler._deep_sea_to_reef_transition__39(Variables.groupElementIndex);
				}
			}
			Actions.addTimedTask(19, Variables.firstSprite, 2000, true);
		}
		else if(Variables.global_intVolatile[26] == ((long) 5760) && Variables.global_intCloud[25] >= ((long) 5760))
		{
			BasicSpriteLinkIterator groupIter = GameManager.groupsArray[39].linkIterator();
			while(groupIter.hasNext())
			{
				BasicSprite groupSprite = groupIter.next();
				if(GameManager.isVisibleToLogic(groupSprite))
				{
					Variables.groupElementIndex = groupSprite;
					
					CustomEventHandler._reef_to_air_transition__39(Variables.groupElementIndex);
				}
			}
			Actions.addTimedTask(19, Variables.firstSprite, 2000, true);
		}
		else if(Variables.global_intVolatile[26] == ((long) 8640) && Variables.global_intCloud[25] >= ((long) 8640))
		{
			BasicSpriteLinkIterator groupIter = GameManager.groupsArray[39].linkIterator();
			while(groupIter.hasNext())
			{
				BasicSprite groupSprite = groupIter.next();
				if(GameManager.isVisibleToLogic(groupSprite))
				{
					Variables.groupElementIndex = groupSprite;
					
					CustomEventHandler._air_to_sky_transition__39(Variables.groupElementIndex);
				}
			}
			Actions.addTimedTask(19, Variables.firstSprite, 2000, true);
		}
				
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Stops horizontal acceleration.
	 */
	private void triggerTimer20(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setAccelerationX(Variables.firstSprite, 0);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Plays run-once animation 73 only while NumProp[2] is 0.
	 */
	private void triggerTimer22(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.firstSprite.NumProp[2] == 0)
		{
			Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 73, true);
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Copies global_intCloud[4] into NumProp[0].
	 */
	private void triggerTimer24(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Runs the bubble event _create_Bubbles_On_Out_of_water_boost__138 only when NumProp[3] equals
	 * global_intCloud[3].
	 */
	private void triggerTimer25(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(((long) Variables.firstSprite.NumProp[3]) == Variables.global_intCloud[3])
		{
			CustomEventHandler._create_Bubbles_On_Out_of_water_boost__138(Variables.firstSprite);
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Resets NumProp[11] to 0.
	 */
	private void triggerTimer21(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.firstSprite.NumProp[11] = 0;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Acts on the state held in NumProp[12]. Three of the branches reset that state to -2880, and
	 * the 2880 branch leaves it unchanged, so at most one of the four blocks runs per call.
	 */
	private void triggerTimer23(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		// State 0 removes the drawings of the InstProp[14] and InstProp[16] children.
		if(Variables.firstSprite.NumProp[12] == 0)
		{
			BasicSprite savedGroupElement = Variables.groupElementIndex;
			SpriteCollection spriteCollection = Variables.firstSprite.InstProp[14];
			BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
			while(spriteIter.hasNext())
			{
				Variables.groupElementIndex = spriteIter.next();
				if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
				{
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
			Variables.groupElementIndex = savedGroupElement;
			savedGroupElement = Variables.groupElementIndex;
			spriteCollection = Variables.firstSprite.InstProp[16];
			spriteIter = spriteCollection.getSpriteIterator();
			while(spriteIter.hasNext())
			{
				Variables.groupElementIndex = spriteIter.next();
				if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
				{
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
			Variables.groupElementIndex = savedGroupElement;
			Variables.firstSprite.NumProp[12] = -2880;
		}
		
		// State 2880 sets NumProp[17] and schedules timer 26. The delay is unPrecise(57600 *
		// (1036800 - angle) / 2880), which is 20 * (1036800 - angle) before unPrecise. Example: an
		// angle of 518400 gives 10368000. The angle comes from the first InstProp[22] sprite, or 0
		// when the collection is empty.
		if(Variables.firstSprite.NumProp[12] == ((long) 2880))
		{
			Variables.firstSprite.NumProp[17] = 2880;
			Actions.addTimedTask(26, Variables.firstSprite, 
				Defines.unPrecise(( ((long) 57600) *  ((long) 1036800 - (Variables.firstSprite.InstProp[22].retrieveFirstSprite()==null? 0 : Variables.firstSprite.InstProp[22].retrieveFirstSprite().myPhysicalSprite.LogicalBox.Angle)))/ ((long) 2880)), false);
		}
		
		// State 5760 removes the drawings of the InstProp[24] children and shows the sprite.
		if(Variables.firstSprite.NumProp[12] == ((long) 5760))
		{
			BasicSprite savedGroupElement = Variables.groupElementIndex;
			SpriteCollection spriteCollection = Variables.firstSprite.InstProp[24];
			BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
			while(spriteIter.hasNext())
			{
				Variables.groupElementIndex = spriteIter.next();
				if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
				{
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
			Variables.groupElementIndex = savedGroupElement;
			
			Actions.setVisibility(Variables.firstSprite, true);
			Variables.firstSprite.NumProp[12] = -2880;
		}
		
		// State 11520 shows the sprite and gives it the vertical acceleration stored in
		// global_intVolatile[2].
		if(Variables.firstSprite.NumProp[12] == ((long) 11520))
		{
			Actions.setVisibility(Variables.firstSprite, true);
			Actions.setAccelerationY(Variables.firstSprite, Variables.global_intVolatile[2]+0);
			Variables.firstSprite.NumProp[12] = -2880;
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Runs _stop_bubble_bonus__138 and passes 576000 both through customEventArgs under
	 * start_safety_timer and as a direct argument.
	 */
	private void triggerTimer26(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler.customEventArgs.put("start_safety_timer",((long) 576000));
		CustomEventHandler._stop_bubble_bonus__138(Variables.firstSprite, ((long) 576000));
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Switches the sprite to animation sequence 3.
	 */
	private void triggerTimer27(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Spawns a sprite of type 135 and then sets global_intVolatile[21].
	 */
	private void triggerTimer28(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite newSprite = (BasicSprite) LevelInitData.Instance.createAnimatableSprite(135, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
			ResourceManager.mySpriteToDefaultAnimationMapping[135], true);
		BasicSprite savedFirstSprite = Variables.firstSprite;
		BasicSprite savedFatherSprite = Variables.fatherSprite;
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = newSprite; Variables.groupElementIndex = newSprite;
		LevelInitData.onNewSprite(newSprite);
		
		// The new sprite's right-hand third overhangs the father's right edge, and the new sprite
		// sits directly on top of the father. 2880/8640 is one third, so a father at 0 with width
		// 300 and a child of width 90 puts the child's x at 270. y is the father's y minus the
		// child's height.
		Actions.setPosition(Variables.firstSprite, 
			(int) (Indicators.getSpritePositionX(Variables.fatherSprite) 
				+ Indicators.getSpriteWidth(Variables.fatherSprite) 
				-((long) 2880) *  Indicators.getSpriteWidth(Variables.firstSprite) 
				/ ((long) 8640)), 
			(int) ( Indicators.getSpritePositionY(Variables.fatherSprite) 
				- Indicators.getSpriteHeight(Variables.firstSprite)));
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		Variables.groupElementIndex = savedGroupElement;
		Variables.global_intVolatile[21] = 2880;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Replays run-once animation 80 every 3000. This continues only while NumProp[5] is 0 and the
	 * current animation id is 22; once either changes, the timer stops re-arming.
	 */
	private void triggerTimer29(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.firstSprite.NumProp[5] == 0 
			&& Indicators.getSpriteAnimationId(Variables.firstSprite) == 22)
		{
			Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite,80,true);
			Actions.addTimedTask(29, Variables.firstSprite, 3000, false);
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Re-arms every 3000 whatever happens. Bubbles are generated only while global_intVolatile[26]
	 * is at most 5760.
	 */
	private void triggerTimer30(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.global_intVolatile[26] <= ((long) 5760))
		{
			CustomEventHandler.customEventArgs.put("amount",(int) ((long) Indicators.genRandomPrecision(0, 5760) + Indicators.getRandomSlotRounded(0)));
			CustomEventHandler._generateBubbles__21(Variables.firstSprite, 
				(int) ((long) Indicators.genRandomPrecision(0, 5760) + Indicators.getRandomSlotRounded(0)));
		}
		Actions.addTimedTask(30, Variables.firstSprite, 3000, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Emits one marker sprite per call and walks NumProp[6] downward. It does this only while
	 * NumProp[5] equals global_intCloud[4].
	 */
	private void triggerTimer32(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(((long) Variables.firstSprite.NumProp[5]) == Variables.global_intCloud[4])
		{
			// With d = NumProp[6] - y, the outer band is 31680 < d <= 169920 and the inner band is
			// 48960 < d < 158400. The inner band spawns type 166 at z - 20160, the rest of the
			// outer band spawns 167 at z - 17280, and anything outside spawns 168 at z - 23040.
			// Example: y 0 and NumProp[6] 100000 fall in the inner band.
			if(Variables.firstSprite.NumProp[6] <= 
				Indicators.getSpritePositionY(Variables.firstSprite) + ((long) 169920) 
				&& Variables.firstSprite.NumProp[6] > Indicators.getSpritePositionY(Variables.firstSprite) + ((long) 31680))
			{
				if(Variables.firstSprite.NumProp[6] < Indicators.getSpritePositionY(Variables.firstSprite) + ((long) 158400)
					&& Variables.firstSprite.NumProp[6] > Indicators.getSpritePositionY(Variables.firstSprite) + ((long) 48960))
				{
					BasicSprite newSprite = (BasicSprite) LevelInitData.Instance.createAnimatableSprite(166, 
						Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
						ResourceManager.mySpriteToDefaultAnimationMapping[166], true);
					BasicSprite savedFirstSprite = Variables.firstSprite;
					BasicSprite savedFatherSprite = Variables.fatherSprite;
					BasicSprite savedGroupElement = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = newSprite; Variables.groupElementIndex = newSprite;
					
					// Each marker is centred horizontally on the father, at x = fatherX +
					// fatherW/2 - markerW/2, and placed at the height held in the father's
					// NumProp[6].
					Actions.setPosition(Variables.firstSprite, 
						(int) (Indicators.getSpritePositionX(Variables.fatherSprite) 
							+ ((long) 2880) * Indicators.getSpriteWidth(Variables.fatherSprite) / ((long) 5760) 
							- ((long) 2880) * Indicators.getSpriteWidth(Variables.firstSprite) / ((long) 5760)), 
						(int) ( (long)Variables.fatherSprite.NumProp[6]));
					Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - ((long) 20160)), false);
					// Markers are collected in the father's InstProp[8]. timer 31 later removes
					// the drawings of that collection and hides its members.
					SpriteCollection spriteCollection = Variables.fatherSprite.InstProp[8];
					spriteCollection.addSprite(Variables.firstSprite);
					
					Variables.firstSprite = savedFirstSprite;
					Variables.fatherSprite = savedFatherSprite;
					Variables.groupElementIndex = savedGroupElement;
				}
				else
				{
					BasicSprite newSprite = (BasicSprite) LevelInitData.Instance.createAnimatableSprite(167, 
						Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
						ResourceManager.mySpriteToDefaultAnimationMapping[167], true);
					BasicSprite savedFirstSprite = Variables.firstSprite;
					BasicSprite savedFatherSprite = Variables.fatherSprite;
					BasicSprite savedGroupElement = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = newSprite; Variables.groupElementIndex = newSprite;
					
					Actions.setPosition(Variables.firstSprite, 
						(int) (Indicators.getSpritePositionX(Variables.fatherSprite) 
							+ ((long) 2880) * Indicators.getSpriteWidth(Variables.fatherSprite) / ((long) 5760) 
							- ((long) 2880) * Indicators.getSpriteWidth(Variables.firstSprite) / ((long) 5760)), 
						(int) ((long) Variables.fatherSprite.NumProp[6]));
					Actions.setPositionZ(myManager, Variables.firstSprite, 
						(int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - ((long) 17280)), false);
					SpriteCollection spriteCollection = Variables.fatherSprite.InstProp[8];
					spriteCollection.addSprite(Variables.firstSprite);
					
					Variables.firstSprite = savedFirstSprite;
					Variables.fatherSprite = savedFatherSprite;
					Variables.groupElementIndex = savedGroupElement;
				}
			}
			else
			{
				BasicSprite newSprite = (BasicSprite) LevelInitData.Instance.createAnimatableSprite(168, 
					Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
					ResourceManager.mySpriteToDefaultAnimationMapping[168], true);
				BasicSprite savedFirstSprite = Variables.firstSprite;
				BasicSprite savedFatherSprite = Variables.fatherSprite;
				BasicSprite savedGroupElement = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = newSprite; Variables.groupElementIndex = newSprite;
				
				Actions.setPosition(Variables.firstSprite, 
					(int) (Indicators.getSpritePositionX(Variables.fatherSprite) 
						+ ((long) 2880) * Indicators.getSpriteWidth(Variables.fatherSprite) / ((long) 5760) 
						- ((long) 2880) * Indicators.getSpriteWidth(Variables.firstSprite) / ((long) 5760)), 
					(int) ((long) Variables.fatherSprite.NumProp[6]));
				Actions.setPositionZ(myManager, Variables.firstSprite, 
					(int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - ((long) 23040)), false);
				SpriteCollection spriteCollection = Variables.fatherSprite.InstProp[8];
				spriteCollection.addSprite(Variables.firstSprite);
				
				Variables.firstSprite = savedFirstSprite;
				Variables.fatherSprite = savedFatherSprite;
				Variables.groupElementIndex = savedGroupElement;
			}
			// Each step lowers NumProp[6] by 5760. Re-arming, with the delay held in NumProp[4],
			// stops once the value falls below 14400. Example: 20000 becomes 14240, so no further
			// step follows.
			Variables.firstSprite.NumProp[6] = Variables.firstSprite.NumProp[6] - 5760;
			
			if(Variables.firstSprite.NumProp[6]>= ((long) 14400))
			{
				Actions.addTimedTask(32, Variables.firstSprite, 
					Defines.unPrecise(Variables.firstSprite.NumProp[4]), false);
			}
		}		
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Sets InstProp[3] to animation 15 and removes the InstProp[8] drawings. It then hides the
	 * sprite and its InstProp[1], [3] and [8] children, and finally stores global_intCloud[3] in
	 * NumProp[5].
	 */
	private void triggerTimer31(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[3];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 15);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		savedGroupElement = Variables.groupElementIndex;
		spriteCollection = Variables.firstSprite.InstProp[8];
		spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		Actions.setVisibility(Variables.firstSprite, false);
		savedGroupElement = Variables.groupElementIndex;
		spriteCollection = Variables.firstSprite.InstProp[1];
		spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setVisibility(Variables.groupElementIndex, false);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		savedGroupElement = Variables.groupElementIndex;
		spriteCollection = Variables.firstSprite.InstProp[3];
		spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setVisibility(Variables.groupElementIndex, false);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		savedGroupElement = Variables.groupElementIndex;
		spriteCollection = Variables.firstSprite.InstProp[8];
		spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setVisibility(Variables.groupElementIndex, false);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Variables.firstSprite.NumProp[5] = Variables.global_intCloud[3];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Sets the velocity from SuperMath.getVectorX and getVectorY with both arguments 0, with the y
	 * component negated. It then schedules timer 34 on the same sprite after 500.
	 */
	private void triggerTimer33(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setVelocity(Variables.firstSprite, (int) SuperMath.getVectorX(0, 0), - (int) SuperMath.getVectorY(0, 0));
		Actions.addTimedTask(34, Variables.firstSprite, 500, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Applies the fixed horizontal acceleration -2764800; timer 33 schedules this second step.
	 */
	private void triggerTimer34(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setAccelerationX(Variables.firstSprite, -2764800);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Hides the sprite without removing its drawing.
	 */
	private void triggerTimer35(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setVisibility(Variables.firstSprite, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _close_menu__171.
	 */
	private void triggerTimer36(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._close_menu__171(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _close_menu__173.
	 */
	private void triggerTimer37(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._close_menu__173(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Stops the InstProp[28] children. It then creates three tab sprites of type 194 at x -460800
	 * with the same z offset and rightward speed, and finally schedules timer 42 after 200.
	 */
	private void triggerTimer39(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		// tempSprite holds the saved group element first and is reused later to hold each new
		// sprite.
		BasicSprite tempSprite = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[28];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setVelocity(Variables.groupElementIndex, 0, 0);
			}
		}
		Variables.groupElementIndex = tempSprite;
		
		tempSprite = LevelInitData.Instance.createCanvasOnlySprite(194, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
		BasicSprite savedFirstSprite = Variables.firstSprite;
		BasicSprite savedFatherSprite = Variables.fatherSprite;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = tempSprite; 
		// Each tab is added to the parent's InstProp[31], the collection timer 42 stops, so that
		// the tabs come to rest when timer 42 fires.
		spriteCollection = Variables.fatherSprite.InstProp[31];
		spriteCollection.addSprite(Variables.firstSprite);
		
		Actions.setPosition(Variables.firstSprite, -460800, 869760);
		Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + ((long) 2880)), false);
		Actions.setVelocityX(Variables.firstSprite, 4521600);
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		
		tempSprite = LevelInitData.Instance.createCanvasOnlySprite(194, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
		savedFirstSprite = Variables.firstSprite;
		savedFatherSprite = Variables.fatherSprite;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = tempSprite; 
		spriteCollection = Variables.fatherSprite.InstProp[31];
		spriteCollection.addSprite(Variables.firstSprite);
		// Only the second and third tabs get an extra event, _change_to_skills__194 and
		// _change_to_items__194, which runs before they are positioned. The first tab has none.
		CustomEventHandler._change_to_skills__194(Variables.firstSprite);
		
		Actions.setPosition(Variables.firstSprite, -460800, 1166400);
		Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + ((long) 2880)), false);
		Actions.setVelocityX(Variables.firstSprite, 4521600);
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		
		tempSprite = LevelInitData.Instance.createCanvasOnlySprite(194, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
		savedFirstSprite = Variables.firstSprite;
		savedFatherSprite = Variables.fatherSprite;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = tempSprite; 
		spriteCollection = Variables.fatherSprite.InstProp[31];
		spriteCollection.addSprite(Variables.firstSprite);
		CustomEventHandler._change_to_items__194(Variables.firstSprite);
		
		Actions.setPosition(Variables.firstSprite, -460800, 1494720);
		Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + ((long) 2880)), false);
		Actions.setVelocityX(Variables.firstSprite, 4521600);
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		
		// Variables.firstSprite has just been restored to the timer's sprite, so timer 42 runs on
		// the same parent whose InstProp[31] holds the tabs.
		Actions.addTimedTask(42, Variables.firstSprite, 200, true);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Stops the tabs collected in InstProp[31], then creates three sprites of type 195. Each is
	 * initialised with one of the ids 2880, 5760 and 8640 and placed 28800 in front of the parent
	 * in z.
	 */
	private void triggerTimer42(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite tempSprite = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[31];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setVelocity(Variables.groupElementIndex, 0, 0);
			}
		}
		Variables.groupElementIndex = tempSprite;
		
		tempSprite = LevelInitData.Instance.createCanvasOnlySprite(195, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
		BasicSprite savedFirstSprite = Variables.firstSprite;
		BasicSprite savedFatherSprite = Variables.fatherSprite;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = tempSprite; 
		LevelInitData.onNewSprite(Variables.firstSprite);
		
		// Each _init__195 call receives its id through customEventArgs under ID and as a direct
		// argument. The three ids match the values that timer 41 checks in NumProp[29].
		CustomEventHandler.customEventArgs.put("ID",((long) 2880));
		CustomEventHandler._init__195(Variables.firstSprite, ((long) 2880));
		Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + ((long) 28800)), false);
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		
		tempSprite = LevelInitData.Instance.createCanvasOnlySprite(195, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
		savedFirstSprite = Variables.firstSprite;
		savedFatherSprite = Variables.fatherSprite;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = tempSprite; 
		LevelInitData.onNewSprite(Variables.firstSprite);
		
		CustomEventHandler.customEventArgs.put("ID",((long) 5760));
		CustomEventHandler._init__195(Variables.firstSprite, ((long) 5760));
		Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + ((long) 28800)), false);
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		
		tempSprite = LevelInitData.Instance.createCanvasOnlySprite(195, 
			Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
		savedFirstSprite = Variables.firstSprite;
		savedFatherSprite = Variables.fatherSprite;
		Variables.fatherSprite = Variables.firstSprite;
		Variables.firstSprite = tempSprite; 
		LevelInitData.onNewSprite(Variables.firstSprite);
		
		CustomEventHandler.customEventArgs.put("ID",((long) 8640));
		CustomEventHandler._init__195(Variables.firstSprite, ((long) 8640));
		Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + ((long) 28800)), false);
		
		Variables.firstSprite = savedFirstSprite;
		Variables.fatherSprite = savedFatherSprite;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _fold_tabs__175.
	 */
	private void triggerTimer40(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._fold_tabs__175(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Halts the vertical motion of groups 188, 189 and 194 and copies global_intCloud[4] into
	 * NumProp[0] of group 178 and into this sprite's NumProp[25]. It removes group 193, then opens
	 * the list selected by NumProp[29].
	 */
	private void triggerTimer41(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSpriteLinkIterator groupIter = GameManager.groupsArray[188].linkIterator();
		while(groupIter.hasNext())
		{
			BasicSprite groupSprite = groupIter.next();
			if(GameManager.isVisibleToLogic(groupSprite))
			{
				Variables.groupElementIndex = groupSprite;
				
				Actions.setVelocityY(Variables.groupElementIndex, 0);
			}
		}
		BasicSpriteLinkIterator groupIter2 = GameManager.groupsArray[189].linkIterator();
		while(groupIter2.hasNext())
		{
			BasicSprite groupSprite2 = groupIter2.next();
			if(GameManager.isVisibleToLogic(groupSprite2))
			{
				Variables.groupElementIndex = groupSprite2;
				
				Actions.setVelocityY(Variables.groupElementIndex, 0);
			}
		}
		BasicSpriteLinkIterator groupIter3 = GameManager.groupsArray[178].linkIterator();
		while(groupIter3.hasNext())
		{
			BasicSprite groupSprite3 = groupIter3.next();
			if(GameManager.isVisibleToLogic(groupSprite3))
			{
				Variables.groupElementIndex = groupSprite3;
				
				Variables.groupElementIndex.NumProp[0] = Variables.global_intCloud[4];
			}
		}
		Variables.firstSprite.NumProp[25] = Variables.global_intCloud[4];
		BasicSpriteLinkIterator groupIter4 = GameManager.groupsArray[194].linkIterator();
		while(groupIter4.hasNext())
		{
			BasicSprite groupSprite4 = groupIter4.next();
			if(GameManager.isVisibleToLogic(groupSprite4))
			{
				Variables.groupElementIndex = groupSprite4;
				
				Actions.setVelocityY(Variables.groupElementIndex, 0);
			}
		}
		BasicSpriteLinkIterator groupIter5 = GameManager.groupsArray[193].linkIterator();
		while(groupIter5.hasNext())
		{
			BasicSprite groupSprite5 = groupIter5.next();
			if(GameManager.isVisibleToLogic(groupSprite5))
			{
				Variables.groupElementIndex = groupSprite5;
				
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		// 2880 shows consumables and removes groups 188 and 189, 5760 shows skills and removes 187
		// and 189, and 8640 shows items and removes 188 and 187. In each case, two of the three
		// list groups are removed. Any other value opens no list.
		if(Variables.firstSprite.NumProp[29] == ((long) 2880))
		{
			CustomEventHandler.customEventArgs.put("on_startup",((long) 0));
			CustomEventHandler._show_consumables_list__175(Variables.firstSprite, ((long) 0));
			
			BasicSpriteLinkIterator groupIter6 = GameManager.groupsArray[188].linkIterator();
			while(groupIter6.hasNext())
			{
				BasicSprite groupSprite6 = groupIter6.next();
				if(GameManager.isVisibleToLogic(groupSprite6))
				{
					Variables.groupElementIndex = groupSprite6;
					
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
			BasicSpriteLinkIterator groupIter7 = GameManager.groupsArray[189].linkIterator();
			while(groupIter7.hasNext())
			{
				BasicSprite groupSprite7 = groupIter7.next();
				if(GameManager.isVisibleToLogic(groupSprite7))
				{
					Variables.groupElementIndex = groupSprite7;
					
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
		}
		else if(Variables.firstSprite.NumProp[29] == ((long) 5760))
		{
			CustomEventHandler._show_skills_list__175(Variables.firstSprite);
			
			BasicSpriteLinkIterator groupIter8 = GameManager.groupsArray[187].linkIterator();
			while(groupIter8.hasNext())
			{
				BasicSprite groupSprite8 = groupIter8.next();
				if(GameManager.isVisibleToLogic(groupSprite8))
				{
					Variables.groupElementIndex = groupSprite8;
					
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
			BasicSpriteLinkIterator groupIter9 = GameManager.groupsArray[189].linkIterator();
			while(groupIter9.hasNext())
			{
				BasicSprite groupSprite9 = groupIter9.next();
				if(GameManager.isVisibleToLogic(groupSprite9))
				{
					Variables.groupElementIndex = groupSprite9;
					
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
		}
		else if(Variables.firstSprite.NumProp[29] == ((long) 8640))
		{
			CustomEventHandler._show_items_list__175(Variables.firstSprite);
			
			BasicSpriteLinkIterator groupIter10 = GameManager.groupsArray[188].linkIterator();
			while(groupIter10.hasNext())
			{
				BasicSprite groupSprite10 = groupIter10.next();
				if(GameManager.isVisibleToLogic(groupSprite10))
				{
					Variables.groupElementIndex = groupSprite10;
					
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
			BasicSpriteLinkIterator groupIter11 = GameManager.groupsArray[187].linkIterator();
			while(groupIter11.hasNext())
			{
				BasicSprite groupSprite11 = groupIter11.next();
				if(GameManager.isVisibleToLogic(groupSprite11))
				{
					Variables.groupElementIndex = groupSprite11;
					
					Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
				}
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Copies global_intCloud[4] into NumProp[37].
	 */
	private void triggerTimer43(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.firstSprite.NumProp[37] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Timers 38, 45, 46, 47 and 49 all do the same thing, copying global_intCloud[4] into
	 * global_intVolatile[75], so their ids can be swapped without changing the result.
	 */
	private void triggerTimer38(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[75] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Stops the horizontal motion of the InstProp[44] children.
	 */
	private void triggerTimer44(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[44];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				Actions.setVelocityX(Variables.groupElementIndex, 0);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	private void triggerTimer45(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[75] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	private void triggerTimer46(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[75] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	private void triggerTimer47(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[75] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Hides the sprite before removing its drawing.
	 */
	private void triggerTimer48(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setVisibility(Variables.firstSprite, false);
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	private void triggerTimer49(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[75] = Variables.global_intCloud[4];
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _load_game_sound_effects__201.
	 */
	private void triggerTimer50(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._load_game_sound_effects__201(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _close_dialog__210.
	 */
	private void triggerTimer51(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._close_dialog__210(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Removes the sprite's drawing; timer 4 does the same.
	 */
	private void triggerTimer52(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Switches to animation sequence 3, like timer 27.
	 */
	private void triggerTimer53(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Removes this sprite's drawing and then every visible member of group 240.
	 */
	private void triggerTimer54(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		BasicSpriteLinkIterator groupIter = GameManager.groupsArray[240].linkIterator();
		while(groupIter.hasNext())
		{
			BasicSprite groupSprite = groupIter.next();
			if(GameManager.isVisibleToLogic(groupSprite))
			{
				Variables.groupElementIndex = groupSprite;
				
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Removes groups 238, 240 and 241 first. The sprite's NumProp values are then compared with
	 * global_intVolatile[74], [71] and [72] to choose a follow-up.
	 */
	private void triggerTimer55(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSpriteLinkIterator groupIter = GameManager.groupsArray[238].linkIterator();
		while(groupIter.hasNext())
		{
			BasicSprite groupSprite = groupIter.next();
			if(GameManager.isVisibleToLogic(groupSprite))
			{
				Variables.groupElementIndex = groupSprite;
				
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		BasicSpriteLinkIterator groupIter2 = GameManager.groupsArray[240].linkIterator();
		while(groupIter2.hasNext())
		{
			BasicSprite groupSprite2 = groupIter2.next();
			if(GameManager.isVisibleToLogic(groupSprite2))
			{
				Variables.groupElementIndex = groupSprite2;
				
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		BasicSpriteLinkIterator groupIter3 = GameManager.groupsArray[241].linkIterator();
		while(groupIter3.hasNext())
		{
			BasicSprite groupSprite3 = groupIter3.next();
			if(GameManager.isVisibleToLogic(groupSprite3))
			{
				Variables.groupElementIndex = groupSprite3;
				
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		
		// Nothing follows when NumProp[3] equals global_intVolatile[74]. Otherwise the [71] and
		// [72] checks are independent, so both run if those two globals are equal.
		if(((long) Variables.firstSprite.NumProp[3]) != Variables.global_intVolatile[74])
		{
			if(((long) Variables.firstSprite.NumProp[3]) == Variables.global_intVolatile[71])
			{
				// Adds NumProp[2] into global_intCloud[22], so 1000 plus 250 gives 1250. It then
				// refreshes the coin display in group 175 and runs the purchase event in group
				// 201.
				Variables.global_intCloud[22] = (int) ((long) Variables.firstSprite.NumProp[2]) + Variables.global_intCloud[22];
				BasicSpriteLinkIterator groupIter4 = GameManager.groupsArray[175].linkIterator();
				while(groupIter4.hasNext())
				{
					BasicSprite groupSprite4 = groupIter4.next();
					if(GameManager.isVisibleToLogic(groupSprite4))
					{
						Variables.groupElementIndex = groupSprite4;
						
						CustomEventHandler._display_coins_and_bucks__175(Variables.groupElementIndex);
					}
				}
				BasicSpriteLinkIterator groupIter5 = GameManager.groupsArray[201].linkIterator();
				while(groupIter5.hasNext())
				{
					BasicSprite groupSprite5 = groupIter5.next();
					if(GameManager.isVisibleToLogic(groupSprite5))
					{
						Variables.groupElementIndex = groupSprite5;
						
						CustomEventHandler._buy_item__201(Variables.groupElementIndex);
					}
				}
			}
			if(((long) Variables.firstSprite.NumProp[3]) == Variables.global_intVolatile[72])
			{
				// The sprite of type 240 is created and initialised with no change to the context
				// variables. Only the sprite of type 238 runs with this sprite as father.
				BasicSprite newSprite = (BasicSprite) LevelInitData.Instance.createCanvasOnlySprite(240, 
					Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				LevelInitData.onNewSprite(newSprite);
				
				newSprite = (BasicSprite) LevelInitData.Instance.createAnimatableSprite(238, 
					Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
					ResourceManager.mySpriteToDefaultAnimationMapping[238], true);
				BasicSprite savedFirstSprite = Variables.firstSprite;
				BasicSprite savedFatherSprite = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = newSprite; 
				LevelInitData.onNewSprite(Variables.firstSprite);
				
				// Variables.firstSprite is the new sprite here, so its own NumProp[3] is copied
				// into its NumProp[4]. variableChangedEvent is raised only when the stored value
				// actually changes.
				BasicSprite currentVariableId = Variables.firstSprite;
				int oldValue = Variables.firstSprite.NumProp[4];
				int newValue = (int) (long) Variables.firstSprite.NumProp[3];
				Variables.firstSprite.NumProp[4] = newValue;
				if(oldValue != newValue)
				{
					BasicCanvas.Canvas.variableChangedEvent(3, currentVariableId);
				}
				
				Variables.firstSprite = savedFirstSprite;
				Variables.fatherSprite = savedFatherSprite;
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Runs _continue__251 for each visible InstProp[5] child.
	 */
	private void triggerTimer56(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite savedGroupElement = Variables.groupElementIndex;
		SpriteCollection spriteCollection = Variables.firstSprite.InstProp[5];
		BasicSpriteLinkIterator spriteIter = spriteCollection.getSpriteIterator();
		while(spriteIter.hasNext())
		{
			Variables.groupElementIndex = spriteIter.next();
			if(GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				CustomEventHandler._continue__251(Variables.groupElementIndex);
			}
		}
		Variables.groupElementIndex = savedGroupElement;
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Spawns one sprite of type 250 just past the right edge of the canvas, 5760 above the bottom
	 * less its own height, moving left at 864000. NumProp[3] is set to 2880 afterwards, so later
	 * calls spawn nothing until it is reset to 0.
	 */
	private void triggerTimer57(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		if(Variables.firstSprite.NumProp[3] == 0)
		{
			BasicSprite newSprite = (BasicSprite) LevelInitData.Instance.createAnimatableSprite(250, 
				Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, 
				ResourceManager.mySpriteToDefaultAnimationMapping[250], true);
			BasicSprite savedFirstSprite = Variables.firstSprite;
			BasicSprite savedFatherSprite = Variables.fatherSprite;
			BasicSprite savedGroupElement = Variables.groupElementIndex;
			Variables.fatherSprite = Variables.firstSprite;
			Variables.firstSprite = newSprite; Variables.groupElementIndex = newSprite;
			
			Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas),
				(int) ( (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - 
					Indicators.getSpriteHeight(Variables.firstSprite) - ((long) 5760)));
			Actions.setVelocityX(Variables.firstSprite, -864000);
			
			Variables.firstSprite = savedFirstSprite;
			Variables.fatherSprite = savedFatherSprite;
			Variables.groupElementIndex = savedGroupElement;
			Variables.firstSprite.NumProp[3] = 2880;
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Reverses both scale speeds and re-arms itself after the period held in NumProp[3], so the
	 * sprite keeps growing and shrinking in turn.
	 */
	private void triggerTimer58(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Actions.setScaleSpeed(Variables.firstSprite, 
			(int) (0-Variables.firstSprite.myPhysicalSprite.XScaleSpeed) + 0, 
			(int) (0-Variables.firstSprite.myPhysicalSprite.YScaleSpeed) + 0);
		Actions.addTimedTask(58, Variables.firstSprite, 
			Defines.unPrecise(Variables.firstSprite.NumProp[3]), false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Adds 28800 to NumProp[3] and raises variableChangedEvent with 1. Adding a non-zero constant
	 * always changes an int, so the event fires on every call.
	 */
	private void triggerTimer59(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSprite currentVariableId = Variables.firstSprite;
		int oldValue = Variables.firstSprite.NumProp[3];
		int newValue = Variables.firstSprite.NumProp[3] + 28800;
		Variables.firstSprite.NumProp[3] = newValue;
		if(oldValue != newValue)
		{
			BasicCanvas.Canvas.variableChangedEvent(1, currentVariableId);
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Adds 2880 to NumProp[3] of each visible member of group 5 and raises variableChangedEvent
	 * with 1 for each one.
	 */
	private void triggerTimer61(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSpriteLinkIterator groupIter = GameManager.groupsArray[5].linkIterator();
		while(groupIter.hasNext())
		{
			BasicSprite groupSprite = groupIter.next();
			if(GameManager.isVisibleToLogic(groupSprite))
			{
				Variables.groupElementIndex = groupSprite;
				
				BasicSprite currentVariableId = Variables.groupElementIndex;
				int oldValue = Variables.groupElementIndex.NumProp[3];
				int newValue = Variables.groupElementIndex.NumProp[3] + 2880;
				Variables.groupElementIndex.NumProp[3] = newValue;
				if(oldValue != newValue)
				{
					BasicCanvas.Canvas.variableChangedEvent(1, currentVariableId);
				}
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _on_done__7.
	 */
	private void triggerTimer60(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._on_done__7(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Creates a ball on each call. While NumProp[1] is 2880 it re-arms itself with the delay
	 * NumProp[0] * NumProp[5] / 2880; NumProp[0] 100 and NumProp[5] 5760 give 200.
	 */
	private void triggerTimer63(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._create_ball__11(Variables.firstSprite);
		if(Variables.firstSprite.NumProp[1] == ((long) 2880))
		{
			Actions.addTimedTask(63, Variables.firstSprite, 
				Defines.unPrecise((((long) Variables.firstSprite.NumProp[0]) * Variables.firstSprite.NumProp[5])/ ((long) 2880)), false);
			// Once NumProp[3] equals NumProp[4], clearing NumProp[1] stops later re-arms but not
			// the one already queued above. Timer 64 is scheduled after 8 * NumProp[0] +
			// NumProp[2], since 23040 / 2880 is 8; NumProp[0] 100 and NumProp[2] 50 give 850.
			if(((long) Variables.firstSprite.NumProp[3]) == Variables.firstSprite.NumProp[4])
			{
				Variables.firstSprite.NumProp[1] = 0;
				Actions.addTimedTask(64, Variables.firstSprite, 
					Defines.unPrecise(((long) Variables.firstSprite.NumProp[0]) * ((long) 23040) / ((long) 2880) + Variables.firstSprite.NumProp[2]), false);
			}
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Removes group 269 and then starts the sequence again through _start__11, the same call that
	 * timer 62 makes.
	 */
	private void triggerTimer64(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicSpriteLinkIterator groupIter = GameManager.groupsArray[269].linkIterator();
		while(groupIter.hasNext())
		{
			BasicSprite groupSprite = groupIter.next();
			if(GameManager.isVisibleToLogic(groupSprite))
			{
				Variables.groupElementIndex = groupSprite;
				
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
			}
		}
		CustomEventHandler._start__11(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Delegates to _start__11.
	 */
	private void triggerTimer62(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		CustomEventHandler._start__11(Variables.firstSprite);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Advances global_intVolatile[87] by 14400 and reports it through _progressUpdate__1. It
	 * re-arms after 70 while the value is at most 288000. Starting from 0, the 20th call reaches
	 * 288000 and still re-arms, so the 21st call, at 302400, is the last.
	 */
	private void triggerTimer66(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		Variables.global_intVolatile[87] = Variables.global_intVolatile[87] + 14400;
		CustomEventHandler.customEventArgs.put("progress_563f",Variables.global_intVolatile[87]);
		CustomEventHandler.customEventArgs.put("roomToLoad_563f",((long) 0));
		CustomEventHandler._progressUpdate__1(Variables.firstSprite, Variables.global_intVolatile[87], ((long) 0));
		
		if(Variables.global_intVolatile[87] <= ((long) 288000))
		{
			Actions.addTimedTask(66, Variables.firstSprite, 70, false);
		}
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Requests the next level, passing Defines.unPrecise(5760) as the level value.
	 */
	private void triggerTimer65(BasicSprite sprite) {
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = sprite;
		
		BasicCanvas.Canvas.setNextLevel(Defines.unPrecise(((long) 5760)), false, false);
		
		Variables.firstSprite = previousFirstSprite;
	}
	
	/**
	 * Schedules task, replacing any entry with the same TaskId and sprite, and keeps taskStack
	 * ordered so that larger Time values come first. The caller hands over ownership, and the task
	 * returns to the pool when it fires or is removed.
	 */
	public void addTask(TaskDesc task)
	{
		// Every matching duplicate is removed and recycled. This loop always runs to its end, so
		// doneIterating is not needed here.
		TaskDescLinkIterator iter = taskStack.linkIterator();
		while (iter.hasNext())
		{
			TaskDesc taskIter = iter.next();
			if ((taskIter.TaskId==task.TaskId)&&(taskIter.Sprite == task.Sprite))
			{	
				iter.remove();
				TaskPool.recycle(taskIter);
			}
		}
		
		// The new task goes before the first entry whose Time is not larger. Example: with Times
		// [500, 300, 100], adding 300 gives [500, 300 new, 300 old, 100]. Walking in reverse, the
		// older of two equal tasks therefore comes up first.
		iter = taskStack.linkIterator();
		while (iter.hasNext())
		{
			TaskDesc taskIter = iter.next();
			if (task.Time < taskIter.Time)
			{
				continue;
			}
			
			taskStack.insertBefore(iter, task);
			if (iter.hasNext())
			{
				taskStack.doneIterating(iter);
			}
			return;
		}

		// Reached when the list is empty or every entry has a larger Time, so the task becomes the
		// soonest one.
		taskStack.pushBack(task);
	}
	
	/**
	 * Collects the sprite's tasks from taskStack only. Tasks waiting in myTimedTasksToAdd or
	 * parked in myFrozenTasks are not included, and a sprite with no tasks gets an empty list.
	 */
	public TaskDescList getSpriteTasks(BasicSprite sprite)
	{
		TaskDescList result = new TaskDescList(10);
		GenericIterator<TaskDesc> iter = taskStack.iterator();
		while (iter.hasNext())
		{
			TaskDesc task = iter.next();
			if (task.Sprite == sprite)
			{
				result.pushBack(task);
			}
		}
		
		return result;
	}
	
	/**
	 * Drops every task of the sprite from the scheduled, pending and frozen lists. This includes a
	 * re-arm queued during the current pass, so no handler for the sprite can fire later.
	 */
	public void removeSpriteTasks(BasicSprite sprite)
	{
		removeSpriteTasks(sprite, taskStack);
		removeSpriteTasks(sprite, BasicCanvas.Canvas.myTimedTasksToAdd);
		removeSpriteTasks(sprite, myFrozenTasks);
	}

	/**
	 * Removes through the list's own iterator and recycles each matching task. Tasks of other
	 * sprites are left untouched.
	 */
	private static void removeSpriteTasks(BasicSprite sprite, GenericIterable<TaskDesc> tasks)
	{
		GenericIterator<TaskDesc> iter = tasks.iterator();
		while (iter.hasNext())
		{
			TaskDesc task = iter.next();
			if (task.Sprite == sprite)
			{
				iter.remove();
				TaskPool.recycle(task);
			}
		}
	}
	
	/**
	 * Moves each task whose sprite reports isFrozen into myFrozenTasks with its Time unchanged.
	 * Tasks of sprites that are not frozen stay scheduled.
	 */
	public void pauseTimers()
	{
		GenericIterator<TaskDesc> iter = taskStack.iterator();
		while (iter.hasNext())
		{
			TaskDesc task = iter.next();
			if (task.Sprite.isFrozen())
			{
				myFrozenTasks.pushBack(task);
				iter.remove();
			}
		}
	}
	
	/**
	 * Re-inserts each parked task through addTask, which restores the Time order and replaces any
	 * task with the same id scheduled for that sprite meanwhile. The parked list is then cleared
	 * without recycling, because the tasks are back in taskStack.
	 */
	public void resumeTimers()
	{
		GenericIterator<TaskDesc> iter = myFrozenTasks.iterator();
		while (iter.hasNext())
		{
			TaskDesc task = iter.next();
			this.addTask(task);
		}
		myFrozenTasks.clear();
	}
	
	/**
	 * Recycles and clears only the scheduled tasks. Pending and frozen tasks are kept.
	 */
	public void clearTasksStack()
	{
		GenericIterator<TaskDesc> iter = taskStack.iterator();
		while (iter.hasNext())
		{
			TaskDesc task = iter.next();
			TaskPool.recycle(task);
		}
		taskStack.clear();
	}
	
	/**
	 * Returns the remaining Time of the soonest task flagged GuarenteePrecision, or Long.MAX_VALUE
	 * when there is none. Example: with an unflagged task at 100 and a flagged one at 300, the
	 * result is 300. Whether the sprite can run logic is not checked here.
	 */
	public long getNextGuarenteedTime()
	{
		long result = Long.MAX_VALUE;
		if (taskStack.getSize() != 0)
		{
			TaskDescLinkIterator iter = taskStack.reverseLinkIterator();
			while (iter.hasNext())
			{		
				TaskDesc next = iter.next();
				if (next.GuarenteePrecision)
				{
					if (iter.hasNext())
					{
						taskStack.doneIterating(iter);
					}
					
					result = next.Time;				
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns and unlinks the soonest task whose Time is within timeElapsed and whose sprite can
	 * run logic, or null when there is none. Due tasks of sprites that cannot run logic are passed
	 * over and stay in the list for later passes.
	 */
	private TaskDesc nextTask(long timeElapsed)
	{
		TaskDesc desc = null;
		
		TaskDescLinkIterator iter = taskStack.reverseLinkIterator();	
		while (iter.hasNext())
		{		
			TaskDesc next = iter.next();
			if (next.Time <= timeElapsed)
			{
				if (GameManager.getInstance().canRunLogic(next.Sprite))
				{
					desc = next;
					iter.remove();
					if (iter.hasNext())
					{
						taskStack.doneIterating(iter);
					}
					break;
				}
			}
		}
		
		return desc;
	}
	
	/**
	 * A pooled record of one scheduled callback. resetToNew clears only Sprite, so whoever takes a
	 * TaskDesc from the pool must set Time, TaskId and GuarenteePrecision, or stale values from
	 * earlier use remain.
	 */
	public static final class TaskDesc implements IPoolable {
		/**
		 * Marks tasks that getNextGuarenteedTime reports.
		 */
		public boolean GuarenteePrecision;
		/**
		 * Remaining delay. update lowers it by each elapsed time while the sprite can run logic,
		 * and the task fires once it is at most the elapsed time of a pass.
		 */
		public long Time;
		/**
		 * Compared by reference when tasks are replaced, cancelled or removed for a sprite.
		 */
		public BasicSprite Sprite;
		/**
		 * Selects the triggerTimer method in update's switch; it must lie between 0 and 66.
		 */
		public int TaskId;
		
		public void resetToNew() {
			Sprite = null;
		}
	}

}
