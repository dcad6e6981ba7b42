/*
 * Static touch reactions and dispatch routines that share state through globals, not return
 * values. Variables.firstSprite is the object acted on, Variables.groupElementIndex is the group
 * member handed to CustomEventHandler, and NumProp slots plus global_intCloud and
 * global_intVolatile entries serve as flags. Touch methods check for finger id 2880, record the
 * touch relative to firstSprite, flip a flag, switch animations and fire handlers. Scene routines
 * route scene and part values to numbered _scene_ handlers. The text chain from __partialMethod97
 * down to __partialMethod55 matches NumProp[1], fills two text slots of Variables.secondSprite, or
 * else passes control on, ending in SubFunctions_1.__partialMethod54.
 */
package LorlaTro;

import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

public class SubFunctions_2 {

	/**
	 * Touch reaction that spawns a linked sprite. When NumProp[0] of the current object holds
	 * 2880, the value __partialMethod125 stores, it resets the animations of its InstProp[5]
	 * members, hides the object and creates a sprite of type 132 that refers back to it. With any
	 * other finger id nothing happens at all. With finger 2880 but another NumProp[0] value, only
	 * the relative touch is stored. The caller must set Variables.firstSprite, because it is read
	 * before anything here assigns it.
	 */
	public static final void __partialMethod127(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		// The manager is taken from the canvas singleton because Actions.setAnimationSequence
		// needs it for each member switched below.
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			// Offsets are measured from firstSprite's current position. For example, a touch at
			// world X 14400 on a sprite at X 5760 gives 8640.
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			// Offsets are divided by 2880 with Java integer division, which truncates toward zero.
			// So 8640 becomes 3, and any offset from -2879 to 2879 becomes 0. Every handled touch
			// overwrites the same two keys.
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			// Only an exact 2880 goes on. Once __partialMethod126 has cleared the slot to 0, this
			// branch is skipped.
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				// Other handlers read groupElementIndex as a global. The caller's value is kept
				// here and put back after the loop has pointed it at each member.
				BasicSprite savedGroupElement = Variables.groupElementIndex;
				SpriteCollection collection = Variables.firstSprite.InstProp[5];
				BasicSpriteLinkIterator iterator = collection.getSpriteIterator();
				while (iterator.hasNext()) {
					// The global is assigned before the visibility test, so during the loop it can
					// briefly hold an invisible member. The restore after the loop undoes this.
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						// In the touch methods of this class, sequence 21 goes with clearing a
						// flag and sequence 3 with setting one. Here the members get 21 while the
						// object itself is about to be hidden.
						Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
					}
				}
				Variables.groupElementIndex = savedGroupElement;
				// The touched object is only hidden, not removed. Below it becomes fatherSprite
				// and is added to the new sprite's InstProp[1] collection.
				Actions.setVisibility(Variables.firstSprite, false);

				// Create sprite 132 at the screen position and make it the current object while its init event runs
				BasicSprite newSprite = LevelInitData.Instance.createAnimatableSprite(132, Indicators.getScreenPositionX(),
						Indicators.getScreenPositionY(), Integer.MAX_VALUE, false,
						ResourceManager.mySpriteToDefaultAnimationMapping[132], true);
				// Both globals are saved because the init work below runs with the new sprite as
				// firstSprite and the touched object as fatherSprite. Restoring them at the end
				// hands the caller back its own context.
				BasicSprite savedFirstSprite = Variables.firstSprite;
				BasicSprite savedFatherSprite = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = newSprite;
				// onNewSprite runs after firstSprite already points at the new sprite, so anything
				// it triggers through the globals sees the new object as current.
				LevelInitData.onNewSprite(newSprite);
				// The collection variable is reused for the new sprite's InstProp[1]. Adding the
				// touched object there links the pair from the new sprite's side, while the new
				// sprite is not added anywhere on the father's side in this method.
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				// The same offset is written into customEventArgs and also passed as an argument,
				// so a handler may read either one. Both are computed from fatherSprite's
				// position: a father at X 200000 gives x = 200000 - 146880 = 53120.
				CustomEventHandler.customEventArgs.put("x",
						(int) (Indicators.getSpritePositionX(Variables.fatherSprite) - 146880L));
				// y subtracts 106560 instead, so a father at Y 150000 gives 43440. The long
				// difference is cast to int, which keeps only the low 32 bits of a value outside
				// the int range.
				CustomEventHandler.customEventArgs.put("y",
						(int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 106560L));
				// At this point firstSprite is the new sprite, so _init__132 receives the spawned
				// object, not the touched one.
				CustomEventHandler._init__132(Variables.firstSprite,
						(int) (Indicators.getSpritePositionX(Variables.fatherSprite) - 146880L),
						(int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 106560L));
				// Restoring both globals discards whatever onNewSprite and _init__132 left in
				// them, so the caller continues with the object it passed in.
				Variables.firstSprite = savedFirstSprite;
				Variables.fatherSprite = savedFatherSprite;
			}
		}
	}

	/**
	 * Group-wide reaction over group 224. Each member that passes isVisibleToLogic(sprite, false)
	 * becomes firstSprite. If the finger id is 2880 and its NumProp[0] is 2880, the member gets
	 * sequence 3, its InstProp[5] members get sequence 21, and its NumProp[0] drops to 0. Clearing
	 * that value means __partialMethod127, which requires exactly 2880, no longer spawns for this
	 * object.
	 */
	public static final void __partialMethod126(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		// Members are visited in the group's link order. firstSprite is overwritten for every
		// visible member, and after the loop it holds the last one, not the caller's object.
		BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[224].linkIterator();
		while (groupIterator.hasNext()) {
			BasicSprite sprite = groupIterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				// The finger test sits inside the loop. A different finger still walks the whole
				// group and still moves firstSprite, but changes no flag or animation.
				if (__fingerId == 2880 && Variables.firstSprite.NumProp[0] == 2880L) {
					// The member switches to sequence 3 before its own InstProp[5] members switch
					// to 21.
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					BasicSprite savedGroupElement = Variables.groupElementIndex;
					SpriteCollection collection = Variables.firstSprite.InstProp[5];
					BasicSpriteLinkIterator iterator = collection.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
							Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
						}
					}
					// Restored before the flag is cleared, so clearing NumProp[0] is the last step
					// for each member.
					Variables.groupElementIndex = savedGroupElement;
					// After this, a later pass of this loop or a call to __partialMethod127 no
					// longer finds 2880 on this object.
					Variables.firstSprite.NumProp[0] = 0;
				}
			}
		}
	}

	/**
	 * Arms an object for __partialMethod127 and __partialMethod126. With finger 2880 and
	 * NumProp[0] equal to global_intCloud[4], it switches the InstProp[5] members to sequence 3
	 * and stores 2880 in NumProp[0]. The comparison uses a global value rather than a literal, so
	 * whatever global_intCloud[4] holds at call time decides the match.
	 */
	public static final void __partialMethod125(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			// The relative touch is stored before the flag test, so it is updated even when the
			// object is not armed.
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]) {
				BasicSprite savedGroupElement = Variables.groupElementIndex;
				SpriteCollection collection = Variables.firstSprite.InstProp[5];
				BasicSpriteLinkIterator iterator = collection.getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						// Members get sequence 3 here, while __partialMethod127 and
						// __partialMethod126 later give the same members sequence 21.
						Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 3);
					}
				}
				Variables.groupElementIndex = savedGroupElement;
				// Written after the members' animations. From now on NumProp[0] holds 2880, the
				// value __partialMethod127 and __partialMethod126 test for.
				Variables.firstSprite.NumProp[0] = 2880;
			}
		}
	}

	/**
	 * Only records the touch offset for finger 2880. No flag, animation or handler is involved.
	 */
	public static final void __partialMethod124(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			// Example: a world touch at (20000, 9000) on a sprite at (8640, 5760) gives offsets
			// 11360 and 3240.
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			// Continuing the example, 11360 / 2880 truncates to 3 and 3240 / 2880 to 1, so
			// ObjectTouchX is 3 and ObjectTouchY is 1.
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
		}
	}

	/**
	 * Same work as __partialMethod124: it stores the offsets divided by 2880 under ObjectTouchX
	 * and ObjectTouchY. With any other finger id it does nothing.
	 */
	public static final void __partialMethod123(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			// A negative offset such as -5000 becomes -1, because Java division truncates toward
			// zero rather than rounding down.
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
		}
	}

	/**
	 * Group-wide release for group 211. For each visible member, finger 2880 together with
	 * NumProp[1] equal to 2880 clears the flag to 0. Every visible group 210 member then gets
	 * _changeToUnSelected__210, with this member's NumProp[0] as type. It pairs with
	 * __partialMethod120, which calls _changeToSelected__210 and then sets NumProp[1] to 2880.
	 */
	public static final void __partialMethod122(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[211].linkIterator();
		while (groupIterator.hasNext()) {
			BasicSprite sprite = groupIterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				// firstSprite is reassigned for every visible member whatever the finger id. After
				// the loop it stays on the last such member.
				Variables.firstSprite = sprite;
				if (__fingerId == 2880 && Variables.firstSprite.NumProp[1] == 2880L) {
					// Cleared before the group 210 handlers run, so anything they read from this
					// object's NumProp[1] already sees 0.
					Variables.firstSprite.NumProp[1] = 0;
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[210].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite element = iterator.next();
						if (GameManager.isVisibleToLogic(element)) {
							// groupElementIndex is neither saved nor restored here, unlike in
							// __partialMethod127. It ends on the last visible group 210 member.
							Variables.groupElementIndex = element;
							// The type is sent both through customEventArgs and as the argument.
							// The cast of the long NumProp[0] to int keeps only its low 32 bits.
							CustomEventHandler.customEventArgs.put("type", (int) Variables.firstSprite.NumProp[0]);
							CustomEventHandler._changeToUnSelected__210(Variables.groupElementIndex,
									(int) Variables.firstSprite.NumProp[0]);
						}
					}
				}
			}
		}
	}

	/**
	 * With finger 2880 and NumProp[1] at 2880, the state __partialMethod120 leaves behind, every
	 * visible group 210 member gets _YesNoClicked__210 with this object's NumProp[0] as type.
	 * NumProp[1] is not changed here, so __partialMethod122 can still find 2880 and send the
	 * unselect call.
	 */
	public static final void __partialMethod121(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			// Without the 2880 left by __partialMethod120, only the relative touch is recorded.
			if (Variables.firstSprite.NumProp[1] == 2880L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[210].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler.customEventArgs.put("type", (int) Variables.firstSprite.NumProp[0]);
						CustomEventHandler._YesNoClicked__210(Variables.groupElementIndex,
								(int) Variables.firstSprite.NumProp[0]);
					}
				}
			}
		}
	}

	/**
	 * Runs for finger 2880 without testing any flag first. Every visible group 210 member gets
	 * _changeToSelected__210 with this object's NumProp[0] as type, and then NumProp[1] is set to
	 * 2880. A repeated touch therefore sends the select call again each time.
	 */
	public static final void __partialMethod120(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			// group 210 is walked even if it has no visible member; in that case no handler runs
			// but the flag below is still set.
			BasicSpriteLinkIterator iterator = GameManager.groupsArray[210].linkIterator();
			while (iterator.hasNext()) {
				BasicSprite element = iterator.next();
				if (GameManager.isVisibleToLogic(element)) {
					Variables.groupElementIndex = element;
					CustomEventHandler.customEventArgs.put("type", (int) Variables.firstSprite.NumProp[0]);
					CustomEventHandler._changeToSelected__210(Variables.groupElementIndex,
							(int) Variables.firstSprite.NumProp[0]);
				}
			}
			// Set after the calls, so the handlers still see the previous NumProp[1]. The 2880
			// stored here is what __partialMethod121 and __partialMethod122 check.
			Variables.firstSprite.NumProp[1] = 2880;
		}
	}

	/**
	 * Group-wide counterpart of __partialMethod118 for group 206. Each visible member becomes
	 * firstSprite. With finger 2880, a member whose NumProp[0] equals global_intCloud[3] moves to
	 * global_intCloud[4] and plays sequence 3, without running the button handler.
	 */
	public static final void __partialMethod119(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[206].linkIterator();
		while (groupIterator.hasNext()) {
			BasicSprite sprite = groupIterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				if (__fingerId == 2880 && Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]) {
					// The flag moves from global_intCloud[3] to global_intCloud[4] before the
					// animation call. __partialMethod117 makes the reverse move with sequence 21.
					Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				}
			}
		}
	}

	/**
	 * Touch on a single object. With finger 2880 and NumProp[0] equal to global_intCloud[3], it
	 * moves NumProp[0] to global_intCloud[4], plays sequence 3 and runs
	 * _execute_button_logic__206. Because the flag changes first, the handler already sees
	 * global_intCloud[4].
	 */
	public static final void __partialMethod118(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]) {
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				// Runs last, after the flag and the animation have both been updated.
				CustomEventHandler._execute_button_logic__206(Variables.firstSprite);
			}
		}
	}

	/**
	 * Reverse of __partialMethod118, with no handler. For finger 2880 and NumProp[0] equal to
	 * global_intCloud[4], the flag returns to global_intCloud[3] and sequence 21 plays.
	 */
	public static final void __partialMethod117(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			// An object still at global_intCloud[3] is left alone apart from the stored touch
			// offset.
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]) {
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
			}
		}
	}

	/**
	 * For finger 2880 and NumProp[48] equal to 2880, every visible group 207 member gets
	 * _click_Yes_No__207 with isYes 0. __partialMethod115 is the same apart from isYes 2880.
	 * NumProp[48] is only read in this class, never written.
	 */
	public static final void __partialMethod116(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			// The gate is read from the touched object, while the handler runs on each group 207
			// member through groupElementIndex.
			if (Variables.firstSprite.NumProp[48] == 2880L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[207].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						// isYes is stored as the long 0L in customEventArgs and passed as the same
						// long argument.
						CustomEventHandler.customEventArgs.put("isYes", 0L);
						CustomEventHandler._click_Yes_No__207(Variables.groupElementIndex, 0L);
					}
				}
			}
		}
	}

	/**
	 * Same gate on NumProp[48] and the same group 207 as __partialMethod116, but it sends isYes
	 * 2880 instead of 0.
	 */
	public static final void __partialMethod115(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[48] == 2880L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[207].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						// 2880 goes into both customEventArgs and the argument, so handlers
						// reading either channel see the same value.
						CustomEventHandler.customEventArgs.put("isYes", 2880L);
						CustomEventHandler._click_Yes_No__207(Variables.groupElementIndex, 2880L);
					}
				}
			}
		}
	}

	/**
	 * Like __partialMethod115, with isYes 2880 and NumProp[48] as the gate, but aimed at group 197
	 * and its _click_Yes_No__197 handler.
	 */
	public static final void __partialMethod114(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[48] == 2880L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[197].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler.customEventArgs.put("isYes", 2880L);
						CustomEventHandler._click_Yes_No__197(Variables.groupElementIndex, 2880L);
					}
				}
			}
		}
	}

	/**
	 * Uses global_intVolatile[75] as a latch shared by several methods instead of a per-object
	 * flag. A finger 2880 touch goes through only while the latch equals global_intCloud[4], and
	 * then the latch is set to global_intCloud[3]. That blocks this method and __partialMethod109,
	 * 107, 104, 103 and 102 until other code sets it back; no method in this class does.
	 */
	public static final void __partialMethod113(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.global_intVolatile[75] == Variables.global_intCloud[4]) {
				// The latch is switched before the task is scheduled and before _execute__195
				// runs, so the handler already sees global_intCloud[3].
				Variables.global_intVolatile[75] = Variables.global_intCloud[3];
				// Schedules task 49 for this object with 500 and false as the remaining arguments.
				// The other latched methods use tasks 47, 46 and 45 in the same form.
				Actions.addTimedTask(49, Variables.firstSprite, 500, false);
				CustomEventHandler._execute__195(Variables.firstSprite);
			}
		}
	}

	/**
	 * Group 182 version of the set step. With finger 2880 and NumProp[0] equal to
	 * global_intCloud[3], it plays sequence 3, moves the flag to global_intCloud[4] and runs
	 * _execute_logic__182. The animation is set before the flag here, the reverse of
	 * __partialMethod118, but both finish before the handler starts.
	 */
	public static final void __partialMethod112(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
				CustomEventHandler._execute_logic__182(Variables.firstSprite);
			}
		}
	}

	/**
	 * Group-wide form of __partialMethod112 over group 182, with no handler. Each visible member
	 * becomes firstSprite in turn and the last one is left there.
	 */
	public static final void __partialMethod111(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[182].linkIterator();
		while (groupIterator.hasNext()) {
			BasicSprite sprite = groupIterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				if (__fingerId == 2880 && Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3]) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
				}
			}
		}
	}

	/**
	 * Reverse step for group 182 objects. For finger 2880 only, NumProp[0] goes from
	 * global_intCloud[4] back to global_intCloud[3] with sequence 21.
	 */
	public static final void __partialMethod110(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
			}
		}
	}

	/**
	 * Works on NumProp[1] and also needs the latch global_intVolatile[75] to equal
	 * global_intCloud[4]. When both hold, sequence 3 plays, NumProp[1] becomes global_intCloud[4]
	 * and _execute_logic__180 runs. Unlike __partialMethod113, this method reads the latch but
	 * does not change it.
	 */
	public static final void __partialMethod109(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[1] == Variables.global_intCloud[3]
					&& Variables.global_intVolatile[75] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				Variables.firstSprite.NumProp[1] = Variables.global_intCloud[4];
				CustomEventHandler._execute_logic__180(Variables.firstSprite);
			}
		}
	}

	/**
	 * Group 180 pass for the same NumProp[1] step as __partialMethod109. It never reads the latch
	 * and runs no handler, so members are switched whatever global_intVolatile[75] holds.
	 */
	public static final void __partialMethod108(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[180].linkIterator();
		while (groupIterator.hasNext()) {
			BasicSprite sprite = groupIterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				if (__fingerId == 2880 && Variables.firstSprite.NumProp[1] == Variables.global_intCloud[3]) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Variables.firstSprite.NumProp[1] = Variables.global_intCloud[4];
				}
			}
		}
	}

	/**
	 * Reverse of __partialMethod109. With finger 2880, NumProp[1] at global_intCloud[4] and the
	 * latch at global_intCloud[4], it plays sequence 21 and returns NumProp[1] to
	 * global_intCloud[3]; the latch stays as it is.
	 */
	public static final void __partialMethod107(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[1] == Variables.global_intCloud[4]
					&& Variables.global_intVolatile[75] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 21);
				Variables.firstSprite.NumProp[1] = Variables.global_intCloud[3];
			}
		}
	}

	/**
	 * Three-flag gate. NumProp[2] must still be global_intCloud[3] while NumProp[0] and NumProp[1]
	 * are both global_intCloud[4]. Only then does sequence 3 play, NumProp[2] move to
	 * global_intCloud[4] and _execute_logic__179 run. Flags (cloud[4], cloud[4], cloud[3]) pass;
	 * (cloud[4], cloud[3], cloud[3]) do not.
	 */
	public static final void __partialMethod106(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[2] == Variables.global_intCloud[3]
					&& Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]
					&& Variables.firstSprite.NumProp[1] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				Variables.firstSprite.NumProp[2] = Variables.global_intCloud[4];
				CustomEventHandler._execute_logic__179(Variables.firstSprite);
			}
		}
	}

	/**
	 * Group 179 pass. It needs NumProp[2] at global_intCloud[3] and NumProp[0] at
	 * global_intCloud[4] but, unlike __partialMethod106, not NumProp[1], and it runs no handler.
	 */
	public static final void __partialMethod105(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[179].linkIterator();
		while (groupIterator.hasNext()) {
			BasicSprite sprite = groupIterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				if (__fingerId == 2880 && Variables.firstSprite.NumProp[2] == Variables.global_intCloud[3]
						&& Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Variables.firstSprite.NumProp[2] = Variables.global_intCloud[4];
				}
			}
		}
	}

	/**
	 * Latched action. It needs both the latch and NumProp[0] at global_intCloud[4], then plays
	 * sequence 11, resets NumProp[1] and NumProp[0] to global_intCloud[3], closes the latch,
	 * schedules task 47 and runs _execute_logic__178. __partialMethod103 and __partialMethod102
	 * set NumProp[0] of group 178 members to global_intCloud[4], which is one way this condition
	 * becomes true.
	 */
	public static final void __partialMethod104(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.global_intVolatile[75] == Variables.global_intCloud[4]
					&& Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 11);
				// Both flags are reset before the latch, the task and the handler, so the handler
				// sees the object already reset.
				Variables.firstSprite.NumProp[1] = Variables.global_intCloud[3];
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				// Closing the latch here blocks every latch-checking method in this class,
				// including another touch on this same method.
				Variables.global_intVolatile[75] = Variables.global_intCloud[3];
				Actions.addTimedTask(47, Variables.firstSprite, 500, false);
				CustomEventHandler._execute_logic__178(Variables.firstSprite);
			}
		}
	}

	/**
	 * Latched touch that also arms group 178. The touched object needs NumProp[0] and the latch
	 * both at global_intCloud[4]. It plays sequence 11, drops its own NumProp[0] to
	 * global_intCloud[3], sets NumProp[0] of every visible group 178 member to global_intCloud[4],
	 * closes the latch, schedules task 46 and runs _execute_logic__177.
	 */
	public static final void __partialMethod103(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]
					&& Variables.global_intVolatile[75] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 11);
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				// The group loop runs after the object's own flag is reset and before the latch
				// closes, so the handler sees both the object and group 178 in their new states.
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[178].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						// Writes through groupElementIndex, which ends on the last visible group
						// 178 member and is not restored.
						Variables.groupElementIndex.NumProp[0] = Variables.global_intCloud[4];
					}
				}
				Variables.global_intVolatile[75] = Variables.global_intCloud[3];
				Actions.addTimedTask(46, Variables.firstSprite, 500, false);
				CustomEventHandler._execute_logic__177(Variables.firstSprite);
			}
		}
	}

	/**
	 * Same structure as __partialMethod103. It differs only in the scheduled task, 45 instead of
	 * 46, and in the handler, _execute_logic__176 instead of _execute_logic__177.
	 */
	public static final void __partialMethod102(int __screenTouchX, int __screenTouchY,
		int __worldTouchX, int __worldTouchY, int __fingerId) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;

		if (__fingerId == 2880) {
			int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX(Variables.firstSprite);
			int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY(Variables.firstSprite);
			Variables.localIndicators.put("ObjectTouchX", ___ObjectTouchX / 2880);
			Variables.localIndicators.put("ObjectTouchY", ___ObjectTouchY / 2880);
			if (Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4]
					&& Variables.global_intVolatile[75] == Variables.global_intCloud[4]) {
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 11);
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[178].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						// Like __partialMethod103, this gives group 178 members the NumProp[0]
						// value that __partialMethod104 requires.
						Variables.groupElementIndex.NumProp[0] = Variables.global_intCloud[4];
					}
				}
				Variables.global_intVolatile[75] = Variables.global_intCloud[3];
				// Task 45 with 500 and false, in the same form as the other latched methods.
				Actions.addTimedTask(45, Variables.firstSprite, 500, false);
				CustomEventHandler._execute_logic__176(Variables.firstSprite);
			}
		}
	}

	// Dispatches the scene part selected by NumProp[4] (scene) and NumProp[3] (part) to every visible group 21 object
	public static final void __partialMethod101() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// 126720 and 129600 are 44 and 45 times 2880, and the handlers in the two blocks are the
		// scene 44 and scene 45 ones. Any other NumProp[4] passes this method without a call;
		// __partialMethod100 and __partialMethod99 cover scenes 33 to 43 and 21 to 32.
		if (Variables.firstSprite.NumProp[4] == 126720L) {
			// Part values run from 5760 to 23040 in steps of 2880, that is 2 to 8 times 2880,
			// matching the _2 to _8 suffixes; __partialMethod98 calls the part 1 handlers.
			// Example: NumProp[4] 126720 with NumProp[3] 11520 calls _scene_44_4__21 for each
			// visible group 21 member.
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				// Each branch walks group 21 afresh. groupElementIndex is left on the last visible
				// member, with no save and restore.
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_2__21(Variables.groupElementIndex);
					}
				}
			}
			// These are separate if statements, so NumProp[3] is read again after each loop. If a
			// handler set it to a later part value, that part would also run in the same call.
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_5__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 17280L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_6__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 20160L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_7__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 23040L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_44_8__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 45 block with the same seven part values as scene 44.
		if (Variables.firstSprite.NumProp[4] == 129600L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_5__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 17280L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_6__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 20160L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_7__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 23040L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_45_8__21(Variables.groupElementIndex);
					}
				}
			}
		}
	}

	/**
	 * Same part dispatch as __partialMethod101 for scenes 33 to 43, with NumProp[4] from 95040 to
	 * 123840 in steps of 2880. Scenes 33, 34, 35 and 38 accept parts 2 to 5 (NumProp[3] 5760 to
	 * 14400). Scenes 36, 37 and 39 to 43 accept parts 2 to 4 (5760 to 11520). Any other pair, such
	 * as scene 36 with 14400, makes no call.
	 */
	public static final void __partialMethod100() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// 95040 is 33 times 2880. Each later block adds 2880 and raises the scene number in the
		// handler names by one.
		if (Variables.firstSprite.NumProp[4] == 95040L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_33_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_33_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_33_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_33_5__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 34, 97920, again takes parts 2 to 5.
		if (Variables.firstSprite.NumProp[4] == 97920L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_34_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_34_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_34_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_34_5__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 35, 100800, takes parts 2 to 5.
		if (Variables.firstSprite.NumProp[4] == 100800L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_35_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_35_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_35_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_35_5__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 36 stops at part 4 (11520), so a NumProp[3] of 14400 here calls nothing.
		if (Variables.firstSprite.NumProp[4] == 103680L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_36_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_36_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_36_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 37, 106560, also stops at part 4.
		if (Variables.firstSprite.NumProp[4] == 106560L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_37_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_37_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_37_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 38, 109440, has a part 5 branch at 14400, unlike its neighbours.
		if (Variables.firstSprite.NumProp[4] == 109440L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_38_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_38_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_38_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_38_5__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scenes 39 to 43 below all stop at part 4.
		if (Variables.firstSprite.NumProp[4] == 112320L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_39_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_39_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_39_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		if (Variables.firstSprite.NumProp[4] == 115200L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_40_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_40_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_40_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		if (Variables.firstSprite.NumProp[4] == 118080L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_41_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_41_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_41_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		if (Variables.firstSprite.NumProp[4] == 120960L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_42_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_42_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_42_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 43, 123840, is the last block; scene 44 continues in __partialMethod101.
		if (Variables.firstSprite.NumProp[4] == 123840L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_43_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_43_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_43_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
	}

	/**
	 * Part dispatch for scenes 21 to 32, with NumProp[4] from 60480 to 92160. Scenes 24 and 25
	 * (69120 and 72000) have no block; __partialMethod98 calls them as _scene_24__21 and
	 * _scene_25__21 without a part suffix. Scene 23 has only part 2, scene 29 reaches part 5,
	 * scenes 30 and 31 reach part 8, and the others stop at part 4.
	 */
	public static final void __partialMethod99() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// 60480 is 21 times 2880, so this block calls the scene 21 handlers.
		if (Variables.firstSprite.NumProp[4] == 60480L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_21_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_21_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_21_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		if (Variables.firstSprite.NumProp[4] == 63360L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_22_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_22_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_22_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 23 has a single part, so both tests share one condition. NumProp[4] 66240 with
		// NumProp[3] 5760 calls _scene_23_2__21; any other part calls nothing.
		if (Variables.firstSprite.NumProp[4] == 66240L && Variables.firstSprite.NumProp[3] == 5760L) {
			BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
			while (iterator.hasNext()) {
				BasicSprite element = iterator.next();
				if (GameManager.isVisibleToLogic(element)) {
					Variables.groupElementIndex = element;
					CustomEventHandler._scene_23_2__21(Variables.groupElementIndex);
				}
			}
		}
		// The jump from 66240 to 74880 skips 69120 and 72000, the two scenes without part handlers
		// here.
		if (Variables.firstSprite.NumProp[4] == 74880L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_26_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_26_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_26_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		if (Variables.firstSprite.NumProp[4] == 77760L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_27_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_27_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_27_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		if (Variables.firstSprite.NumProp[4] == 80640L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_28_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_28_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_28_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 29, 83520, adds a part 5 branch at 14400.
		if (Variables.firstSprite.NumProp[4] == 83520L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_29_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_29_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_29_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_29_5__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 30 covers the full range of parts 2 to 8, NumProp[3] 5760 through 23040.
		if (Variables.firstSprite.NumProp[4] == 86400L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_5__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 17280L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_6__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 20160L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_7__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 23040L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_30_8__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 31, 89280, also goes up to part 8.
		if (Variables.firstSprite.NumProp[4] == 89280L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_4__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 14400L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_5__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 17280L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_6__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 20160L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_7__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 23040L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_31_8__21(Variables.groupElementIndex);
					}
				}
			}
		}
		// Scene 32 stops at part 4. __partialMethod100 starts at 95040, so the scene values
		// continue without a gap.
		if (Variables.firstSprite.NumProp[4] == 92160L) {
			if (Variables.firstSprite.NumProp[3] == 5760L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_32_2__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 8640L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_32_3__21(Variables.groupElementIndex);
					}
				}
			}
			if (Variables.firstSprite.NumProp[3] == 11520L) {
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[21].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite element = iterator.next();
					if (GameManager.isVisibleToLogic(element)) {
						Variables.groupElementIndex = element;
						CustomEventHandler._scene_32_4__21(Variables.groupElementIndex);
					}
				}
			}
		}
	}

	/**
	 * Runs the first part of a scene on Variables.firstSprite itself rather than on group 21
	 * members. The scene is picked by the ___scene_number argument instead of NumProp[4]. Values
	 * run from 46080 to 129600 in steps of 2880, matching scenes 16 to 45. An unmatched value,
	 * such as one that is not a multiple of 2880, calls nothing.
	 */
	public static final void __partialMethod98(long ___scene_number, long ___next_part_to_call, long ___is_mid) {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// An else-if chain, so at most one handler runs per call. Example: 46080, 16 times 2880,
		// calls _scene_16_1__21.
		if (___scene_number == 46080L) {
			CustomEventHandler._scene_16_1__21(Variables.firstSprite);
		} else if (___scene_number == 48960L) {
			CustomEventHandler._scene_17_1__21(Variables.firstSprite);
		} else if (___scene_number == 51840L) {
			CustomEventHandler._scene_18_1__21(Variables.firstSprite);
		} else if (___scene_number == 54720L) {
			CustomEventHandler._scene_19_1__21(Variables.firstSprite);
		} else if (___scene_number == 57600L) {
			CustomEventHandler._scene_20_1__21(Variables.firstSprite);
		} else if (___scene_number == 60480L) {
			CustomEventHandler._scene_21_1__21(Variables.firstSprite);
		} else if (___scene_number == 63360L) {
			CustomEventHandler._scene_22_1__21(Variables.firstSprite);
		} else if (___scene_number == 66240L) {
			CustomEventHandler._scene_23_1__21(Variables.firstSprite);
		} else if (___scene_number == 69120L) {
			// Scenes 24 and 25 use handlers with no part suffix and have no later parts in
			// __partialMethod99.
			CustomEventHandler._scene_24__21(Variables.firstSprite);
		} else if (___scene_number == 72000L) {
			CustomEventHandler._scene_25__21(Variables.firstSprite);
		} else if (___scene_number == 74880L) {
			CustomEventHandler._scene_26_1__21(Variables.firstSprite);
		} else if (___scene_number == 77760L) {
			CustomEventHandler._scene_27_1__21(Variables.firstSprite);
		} else if (___scene_number == 80640L) {
			CustomEventHandler._scene_28_1__21(Variables.firstSprite);
		} else if (___scene_number == 83520L) {
			CustomEventHandler._scene_29_1__21(Variables.firstSprite);
		} else if (___scene_number == 86400L) {
			CustomEventHandler._scene_30_1__21(Variables.firstSprite);
		} else if (___scene_number == 89280L) {
			CustomEventHandler._scene_31_1__21(Variables.firstSprite);
		} else if (___scene_number == 92160L) {
			CustomEventHandler._scene_32_1__21(Variables.firstSprite);
		} else if (___scene_number == 95040L) {
			CustomEventHandler._scene_33_1__21(Variables.firstSprite);
		} else if (___scene_number == 97920L) {
			CustomEventHandler._scene_34_1__21(Variables.firstSprite);
		} else if (___scene_number == 100800L) {
			CustomEventHandler._scene_35_1__21(Variables.firstSprite);
		} else if (___scene_number == 103680L) {
			CustomEventHandler._scene_36_1__21(Variables.firstSprite);
		} else if (___scene_number == 106560L) {
			CustomEventHandler._scene_37_1__21(Variables.firstSprite);
		} else if (___scene_number == 109440L) {
			CustomEventHandler._scene_38_1__21(Variables.firstSprite);
		} else if (___scene_number == 112320L) {
			CustomEventHandler._scene_39_1__21(Variables.firstSprite);
		} else if (___scene_number == 115200L) {
			CustomEventHandler._scene_40_1__21(Variables.firstSprite);
		} else if (___scene_number == 118080L) {
			CustomEventHandler._scene_41_1__21(Variables.firstSprite);
		} else if (___scene_number == 120960L) {
			CustomEventHandler._scene_42_1__21(Variables.firstSprite);
		} else if (___scene_number == 123840L) {
			CustomEventHandler._scene_43_1__21(Variables.firstSprite);
		} else if (___scene_number == 126720L) {
			// Scenes 44 and 45 continue in __partialMethod101 for parts 2 to 8.
			CustomEventHandler._scene_44_1__21(Variables.firstSprite);
		} else if (___scene_number == 129600L) {
			CustomEventHandler._scene_45_1__21(Variables.firstSprite);
		}
	}

	// Each method of this chain handles one NumProp[1] value and otherwise hands over to the next one
	public static final void __partialMethod97() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// 20160 is 7 times 2880. A match ends the chain here whatever NumProp[0] holds. So an
		// object whose NumProp[0] is not 2880, 5760 or 8640 gets no text, and no later method is
		// tried.
		if (Variables.firstSprite.NumProp[1] == 20160L) {
			// NumProp[0] picks the pair of slots: 2880 fills 3 and 4, 5760 fills 0 and 1, 8640
			// fills 2 and 5. In each pair the lower string entry, 72 here, goes to slot 3, 0 or 2,
			// and the next entry, 73, to slot 4, 1 or 5.
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				// Each setText gets a builder from MemorySupport.Strings with a string-table entry
				// appended. Variables.secondSprite must already be set, because it is dereferenced
				// without a null check.
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[72]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[73]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[73]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[72]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[73]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[72]), false);
			}
		} else {
			// Any other NumProp[1] goes to __partialMethod96. The chain runs down to
			// __partialMethod55 and then into SubFunctions_1, so an unmatched value can pass
			// through more than forty calls.
			__partialMethod96();
		}
	}

	/**
	 * Step for NumProp[1] 25920, 9 times 2880, using string entries 39 and 40. 23040, which is 8
	 * times 2880, is tested by no step in this class, so such an object passes every method here
	 * and reaches SubFunctions_1.__partialMethod54.
	 */
	public static final void __partialMethod96() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// Tested only after __partialMethod97 has ruled out 20160, so reaching this line already
		// costs one failed step.
		if (Variables.firstSprite.NumProp[1] == 25920L) {
			// NumProp[0] 2880 puts entry 39 in slot 3 and entry 40 in slot 4.
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[39]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[40]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[40]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[39]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[40]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[39]), false);
			}
		} else {
			// Unmatched values go on to the 28800 test.
			__partialMethod95();
		}
	}

	/**
	 * Step for NumProp[1] 28800, 10 times 2880, using entries 74 and 75. From here down to
	 * __partialMethod81, each method tests a value 2880 higher and uses the next two string
	 * entries.
	 */
	public static final void __partialMethod95() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// Reached after two misses, at __partialMethod97 and __partialMethod96.
		if (Variables.firstSprite.NumProp[1] == 28800L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[74]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[75]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				// With NumProp[0] 5760, the higher entry 75 is written to slot 1 before the lower
				// entry 74 goes to slot 0; every step keeps this order in its 5760 branch.
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[75]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[74]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[75]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[74]), false);
			}
		} else {
			__partialMethod94();
		}
	}

	/**
	 * Step for 31680, 11 times 2880, using entries 76 and 77. An object with this value has failed
	 * three earlier tests.
	 */
	public static final void __partialMethod94() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 31680L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[76]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[77]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[77]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[76]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				// NumProp[0] 8640 writes entry 77 to slot 5 and entry 76 to slot 2.
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[77]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[76]), false);
			}
		} else {
			__partialMethod93();
		}
	}

	/**
	 * Step for 34560, 12 times 2880, using entries 78 and 79. A matching NumProp[1] with a
	 * NumProp[0] other than 2880, 5760 or 8640 leaves all six slots untouched and still ends the
	 * chain.
	 */
	public static final void __partialMethod93() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 34560L) {
			// Example: NumProp[1] 34560 with NumProp[0] 2880 sets slot 3 to entry 78 and slot 4 to
			// entry 79.
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[78]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[79]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[79]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[78]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[79]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[78]), false);
			}
		} else {
			__partialMethod92();
		}
	}

	/**
	 * Step for 37440, 13 times 2880, using entries 80 and 81.
	 */
	public static final void __partialMethod92() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// Example: NumProp[1] 37440 and NumProp[0] 5760 reach this line after five misses, then
		// set slot 1 to entry 81 and slot 0 to entry 80.
		if (Variables.firstSprite.NumProp[1] == 37440L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[80]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[81]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[81]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[80]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[81]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[80]), false);
			}
		} else {
			__partialMethod91();
		}
	}

	/**
	 * Step for 40320, 14 times 2880, using entries 82 and 83.
	 */
	public static final void __partialMethod91() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// Six earlier steps, __partialMethod97 through __partialMethod92, have already compared
		// and rejected this value.
		if (Variables.firstSprite.NumProp[1] == 40320L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[82]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[83]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[83]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[82]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[83]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[82]), false);
			}
		} else {
			__partialMethod90();
		}
	}

	/**
	 * Step for 43200, 15 times 2880, using entries 84 and 85.
	 */
	public static final void __partialMethod90() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 43200L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[84]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[85]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[85]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[84]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				// NumProp[0] 8640 sends entry 85 to slot 5 and entry 84 to slot 2.
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[85]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[84]), false);
			}
		} else {
			__partialMethod89();
		}
	}

	/**
	 * Step for 46080, 16 times 2880, using entries 86 and 87. The same number selects scene 16 in
	 * __partialMethod98, although that method reads its argument, not NumProp[1].
	 */
	public static final void __partialMethod89() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 46080L) {
			// Example: NumProp[0] 2880 here writes entry 86 to slot 3 and entry 87 to slot 4.
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[86]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[87]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[87]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[86]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[87]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[86]), false);
			}
		} else {
			__partialMethod88();
		}
	}

	/**
	 * Step for 48960, 17 times 2880, using entries 88 and 89; reached after nine misses.
	 */
	public static final void __partialMethod88() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 48960L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[88]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[89]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[89]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[88]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[89]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[88]), false);
			}
		} else {
			__partialMethod87();
		}
	}

	/**
	 * Step for 51840, 18 times 2880, using entries 90 and 91.
	 */
	public static final void __partialMethod87() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 51840L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[90]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[91]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				// NumProp[0] 5760 writes entry 91 to slot 1 and then entry 90 to slot 0.
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[91]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[90]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[91]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[90]), false);
			}
		} else {
			__partialMethod86();
		}
	}

	/**
	 * Step for 54720, 19 times 2880, using entries 92 and 93. The same three NumProp[0] cases
	 * choose the slot pairs.
	 */
	public static final void __partialMethod86() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 54720L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[92]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[93]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[93]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[92]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[92]), false);
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[93]), false);
			}
		} else {
			__partialMethod85();
		}
	}

	/**
	 * Step for 57600, 20 times 2880, using entries 94 and 95; reached after twelve misses.
	 */
	public static final void __partialMethod85() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 57600L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[94]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[95]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[95]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[94]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[95]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[94]), false);
			}
		} else {
			__partialMethod84();
		}
	}

	/**
	 * Step for 60480, 21 times 2880, using entries 96 and 97.
	 */
	public static final void __partialMethod84() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 60480L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				// Example: NumProp[1] 60480 with NumProp[0] 2880 sets slot 3 to entry 96 and slot
				// 4 to entry 97.
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[96]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[97]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[97]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[96]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[97]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[96]), false);
			}
		} else {
			__partialMethod83();
		}
	}

	/**
	 * Step for 63360, 22 times 2880, using entries 98 and 99.
	 */
	public static final void __partialMethod83() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 63360L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[98]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[99]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[99]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[98]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[99]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[98]), false);
			}
		} else {
			__partialMethod82();
		}
	}

	/**
	 * Step for 66240, 23 times 2880, using entries 100 and 101; fifteen steps precede it.
	 */
	public static final void __partialMethod82() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 66240L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[100]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[101]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[101]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[100]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[101]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[100]), false);
			}
		} else {
			__partialMethod81();
		}
	}

	/**
	 * Step for 69120, 24 times 2880, using entries 102 and 103. It is the last step of the evenly
	 * spaced run that began at __partialMethod95.
	 */
	public static final void __partialMethod81() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 69120L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[102]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[103]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[103]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[102]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[103]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[102]), false);
			}
		} else {
			__partialMethod80();
		}
	}

	/**
	 * Step for 11520, only 4 times 2880, placed between 69120 and 74880 while its entries 104 and
	 * 105 continue the sequence. Each value appears once in the chain, so the position only
	 * affects how many tests run first. 72000, 25 times 2880, is tested nowhere in this class and
	 * passes on to SubFunctions_1.
	 */
	public static final void __partialMethod80() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		// Example: NumProp[1] 11520 matches only after seventeen misses, even though its value is
		// smaller than all of theirs.
		if (Variables.firstSprite.NumProp[1] == 11520L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[104]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[105]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[105]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[104]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[105]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[104]), false);
			}
		} else {
			__partialMethod79();
		}
	}

	/**
	 * Step for 74880, 26 times 2880, using entries 106 and 107. The evenly spaced run resumes here
	 * and continues to 144000 in __partialMethod55.
	 */
	public static final void __partialMethod79() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 74880L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[106]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[107]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[107]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[106]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[107]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[106]), false);
			}
		} else {
			__partialMethod78();
		}
	}

	/**
	 * Step for 77760, 27 times 2880, using entries 108 and 109.
	 */
	public static final void __partialMethod78() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 77760L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[108]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[109]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				// NumProp[0] 5760 writes entry 109 to slot 1 and entry 108 to slot 0.
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[109]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[108]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[109]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[108]), false);
			}
		} else {
			__partialMethod77();
		}
	}

	/**
	 * Step for 80640, 28 times 2880, using entries 110 and 111; twenty misses come first.
	 */
	public static final void __partialMethod77() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 80640L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[110]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[111]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[111]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[110]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[111]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[110]), false);
			}
		} else {
			__partialMethod76();
		}
	}

	/**
	 * Step for 83520, 29 times 2880, using entries 112 and 113.
	 */
	public static final void __partialMethod76() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 83520L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[112]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[113]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[113]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[112]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				// NumProp[0] 8640 writes entry 113 to slot 5 and entry 112 to slot 2.
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[113]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[112]), false);
			}
		} else {
			__partialMethod75();
		}
	}

	/**
	 * Step for 86400, 30 times 2880, using entries 114 and 115.
	 */
	public static final void __partialMethod75() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 86400L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[114]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[115]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[115]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[114]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[115]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[114]), false);
			}
		} else {
			__partialMethod74();
		}
	}

	/**
	 * Step for 89280, 31 times 2880, using entries 116 and 117.
	 */
	public static final void __partialMethod74() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 89280L) {
			// Example: NumProp[0] 2880 writes entry 116 to slot 3 and entry 117 to slot 4.
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[116]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[117]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[117]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[116]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[117]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[116]), false);
			}
		} else {
			__partialMethod73();
		}
	}

	/**
	 * Step for 92160, 32 times 2880, using entries 118 and 119; twenty-four misses come first.
	 */
	public static final void __partialMethod73() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 92160L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[118]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[119]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[119]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[118]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[119]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[118]), false);
			}
		} else {
			__partialMethod72();
		}
	}

	/**
	 * Step for 95040, 33 times 2880, using entries 120 and 121.
	 */
	public static final void __partialMethod72() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 95040L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[120]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[121]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[121]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[120]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[121]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[120]), false);
			}
		} else {
			__partialMethod71();
		}
	}

	/**
	 * Step for 97920, 34 times 2880, using entries 122 and 123.
	 */
	public static final void __partialMethod71() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 97920L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				// Example: NumProp[1] 97920 with NumProp[0] 2880 sets slot 3 to entry 122 and slot
				// 4 to entry 123.
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[122]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[123]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[123]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[122]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[123]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[122]), false);
			}
		} else {
			__partialMethod70();
		}
	}

	/**
	 * Step for 100800, 35 times 2880, using entries 124 and 125.
	 */
	public static final void __partialMethod70() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 100800L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[124]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[125]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[125]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[124]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[125]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[124]), false);
			}
		} else {
			__partialMethod69();
		}
	}

	/**
	 * Step for 103680, 36 times 2880, using entries 126 and 127.
	 */
	public static final void __partialMethod69() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 103680L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[126]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[127]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				// NumProp[0] 5760 writes entry 127 to slot 1 and entry 126 to slot 0.
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[127]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[126]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[127]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[126]), false);
			}
		} else {
			__partialMethod68();
		}
	}

	/**
	 * Step for 106560, 37 times 2880, using entries 128 and 129; twenty-nine misses come first.
	 */
	public static final void __partialMethod68() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 106560L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[128]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[129]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[129]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[128]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[129]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[128]), false);
			}
		} else {
			__partialMethod67();
		}
	}

	/**
	 * Step for 109440, 38 times 2880, using entries 130 and 131.
	 */
	public static final void __partialMethod67() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 109440L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[130]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[131]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[131]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[130]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[131]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[130]), false);
			}
		} else {
			__partialMethod66();
		}
	}

	/**
	 * Step for 112320, 39 times 2880, using entries 132 and 133.
	 */
	public static final void __partialMethod66() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 112320L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[132]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[133]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[133]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[132]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				// NumProp[0] 8640 writes entry 133 to slot 5 and entry 132 to slot 2.
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[133]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[132]), false);
			}
		} else {
			__partialMethod65();
		}
	}

	/**
	 * Step for 115200, 40 times 2880, using entries 134 and 135.
	 */
	public static final void __partialMethod65() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 115200L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[134]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[135]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[135]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[134]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[135]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[134]), false);
			}
		} else {
			__partialMethod64();
		}
	}

	/**
	 * Step for 118080, 41 times 2880, using entries 136 and 137.
	 */
	public static final void __partialMethod64() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 118080L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[136]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[137]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[137]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[136]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[137]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[136]), false);
			}
		} else {
			__partialMethod63();
		}
	}

	/**
	 * Step for 120960, 42 times 2880, using entries 138 and 139.
	 */
	public static final void __partialMethod63() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 120960L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				// Example: NumProp[0] 2880 writes entry 138 to slot 3 and entry 139 to slot 4.
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[138]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[139]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[139]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[138]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[139]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[138]), false);
			}
		} else {
			__partialMethod62();
		}
	}

	/**
	 * Step for 123840, 43 times 2880, using entries 140 and 141; thirty-five misses come first.
	 */
	public static final void __partialMethod62() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 123840L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[140]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[141]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[141]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[140]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[141]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[140]), false);
			}
		} else {
			__partialMethod61();
		}
	}

	/**
	 * Step for 126720, 44 times 2880, using entries 142 and 143.
	 */
	public static final void __partialMethod61() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 126720L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[142]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[143]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[143]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[142]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[143]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[142]), false);
			}
		} else {
			__partialMethod60();
		}
	}

	/**
	 * Step for 129600, 45 times 2880, using entries 144 and 145.
	 */
	public static final void __partialMethod60() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 129600L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[144]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[145]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				// NumProp[0] 5760 writes entry 145 to slot 1 and entry 144 to slot 0.
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[145]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[144]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[145]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[144]), false);
			}
		} else {
			__partialMethod59();
		}
	}

	/**
	 * Step for 132480, 46 times 2880, using entries 146 and 147. Values from here up go beyond the
	 * scene range handled in __partialMethod98.
	 */
	public static final void __partialMethod59() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 132480L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[146]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[147]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[147]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[146]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[147]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[146]), false);
			}
		} else {
			__partialMethod58();
		}
	}

	/**
	 * Step for 135360, 47 times 2880, using entries 148 and 149.
	 */
	public static final void __partialMethod58() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 135360L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[148]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[149]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[149]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[148]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[149]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[148]), false);
			}
		} else {
			__partialMethod57();
		}
	}

	/**
	 * Step for 138240, 48 times 2880, using entries 150 and 151.
	 */
	public static final void __partialMethod57() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 138240L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[150]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[151]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[151]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[150]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[151]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[150]), false);
			}
		} else {
			__partialMethod56();
		}
	}

	/**
	 * Step for 141120, 49 times 2880, using entries 152 and 153; forty-one misses come first.
	 */
	public static final void __partialMethod56() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 141120L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[152]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[153]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[153]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[152]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[153]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[152]), false);
			}
		} else {
			__partialMethod55();
		}
	}

	/**
	 * Last step in this class, for 144000, 50 times 2880, with entry 154 as its first string. A
	 * value matched nowhere from __partialMethod97 down to here goes to
	 * SubFunctions_1.__partialMethod54.
	 */
	public static final void __partialMethod55() {

		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager manager = myCanvas.Manager;

		if (Variables.firstSprite.NumProp[1] == 144000L) {
			if (Variables.firstSprite.NumProp[0] == 2880L) {
				Variables.secondSprite.myCanvasManager.setText(3,
						MemorySupport.Strings.get().append(ResourceManager.Strings[154]), false);
				Variables.secondSprite.myCanvasManager.setText(4,
						MemorySupport.Strings.get().append(ResourceManager.Strings[155]), false);
			} else if (Variables.firstSprite.NumProp[0] == 5760L) {
				Variables.secondSprite.myCanvasManager.setText(1,
						MemorySupport.Strings.get().append(ResourceManager.Strings[155]), false);
				Variables.secondSprite.myCanvasManager.setText(0,
						MemorySupport.Strings.get().append(ResourceManager.Strings[154]), false);
			} else if (Variables.firstSprite.NumProp[0] == 8640L) {
				Variables.secondSprite.myCanvasManager.setText(5,
						MemorySupport.Strings.get().append(ResourceManager.Strings[156]), false);
				Variables.secondSprite.myCanvasManager.setText(2,
						MemorySupport.Strings.get().append(ResourceManager.Strings[154]), false);
			}
		} else {
			// The hand-over leaves this class, and the chain continues in SubFunctions_1 with the
			// same firstSprite and secondSprite globals.
			SubFunctions_1.__partialMethod54();
		}
	}
}
