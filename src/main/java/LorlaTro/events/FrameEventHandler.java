/*
 * Runs per-frame logic for a fixed set of sprite groups, at either the start or the end of a
 * frame, depending on a flag set at construction. On each update the matching dispatcher checks
 * `GameManager.canRunLogic` for each group index in a fixed order and calls that group's handler.
 * Each handler walks the same-numbered entry of `GameManager.groupsArray`, stores every visible
 * sprite in the shared global `Variables.firstSprite`, and then adjusts related sprites from
 * there. Related sprites are either the members of one of the sprite's `InstProp` collections or
 * the members of another global group. The work is repositioning, text refreshes, animation
 * choices, counters and easing calls into `CustomEventHandler`. Handlers share state only through
 * `Variables`, `GameManager` and `CustomEventHandler.customEventArgs`, so the dispatch order
 * decides which values a later handler sees in the same frame.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.support.MemorySupport;

/**
 * This class manages each frame event. It needs to be registered as an updatable.
 * 
 * Each frame event is handled independently by dedicated methods.
 */
public class FrameEventHandler implements IUpdatable {

	/**
	 * A reference to the {@link GameManager}.
	 */
	private GameManager myManager; 

	/**
	 * A reference to the {@link BasicCanvas}.
	 */
	private BasicCanvas myCanvas;
	
	/**
	 * A flag indicating whether this handler dispatches frame started events (otherwise frame ended events).
	 */
	private boolean myStarted;

	/**
	 * Class constructor.
	 * 
	 * @param manager a reference to the game manager.
	 * @param canvas a reference to the basic canvas.
	 * @param started flag indicating whether this is the start of the frame.
	 */
	public FrameEventHandler(BasicCanvas canvas, GameManager manager, boolean started) {
		// The started flag is never changed after construction, so each instance serves only one
		// of the two phases. The canvas reference is kept as a field, while the handlers reach the
		// canvas through `BasicCanvas.Canvas`.
		myManager = manager;
		myCanvas = canvas;
		myStarted = started;
	}

	/**
	 * {@inheritDoc}
	 */
	public void update(long deltaTime) {
		// `deltaTime` is not read. The handlers that depend on time use
		// `Indicators.getTotalTimeElapsed` instead, so nothing here scales with the frame length.
		if (myStarted) {
			dispatchFrameStarted();
		} else {
			dispatchFrameEnded();
		}	
	}

	/**
	 * Routes frame started events to the appropriate frame event handler.
	 */
	private void dispatchFrameStarted() {
		// Each gate passes the same index that the called handler uses for
		// `GameManager.groupsArray`, so switching a group's logic off skips its whole handler. The
		// order is significant. Index 61 (score) runs before index 21 (game manager), so the score
		// reads `global_intVolatile[14]` before this frame's increase is added. Index 89 runs
		// before index 92, so the wave handler starts from the Y positions that the air tile
		// handler has just set.
		if (GameManager.getInstance().canRunLogic(22)) {
			Jelly_Types_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(61)) {
			inGame_Score_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(77)) {
			bird_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(79)) {
			zeus_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(85)) {
			alien_frameStarted();
		}

		// `air_tile_frameStarted` moves the members of group 92, and
		// `wave_transition_part_frameStarted`, called next, then iterates group 92 itself.
		// Swapping these two would make the wave step use last frame's positions.
		if (GameManager.getInstance().canRunLogic(89)) {
			air_tile_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(92)) {
			wave_transition_part_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(97)) {
			deep_space_tile_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(119)) {
			inGame_Combo_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(19)) {
			menu_penguin_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(138)) {
			hero_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(140)) {
			menu_bubble_button_frameStarted();
		}

		// This handler adds the growth of `global_intVolatile[24]` into `global_intVolatile[14]`.
		// `inGame_Score_frameStarted` has already run above, so the score text follows that total
		// one frame behind.
		if (GameManager.getInstance().canRunLogic(21)) {
			game_Manager_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(148)) {
			button_icon_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(163)) {
			combo_texts_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(169)) {
			distance_mile_stone_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(33)) {
			item_counter_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(224)) {
			play_button_bubble_frameStarted();
		}

		if (GameManager.getInstance().canRunLogic(269)) {
			ball_frameStarted();
		}

	}

	/**
	 * Routes frame ended events to the appropriate frame event handler.
	 */
	private void dispatchFrameEnded() {
		// Only two groups have end-of-frame logic. The hero group, index 138, also has
		// start-of-frame logic, so its sprites are handled twice per frame when both handler
		// instances are active.
		if (GameManager.getInstance().canRunLogic(138)) {
			hero_frameEnded();
			
		}
		if (GameManager.getInstance().canRunLogic(10)) {
			dalrodex_logo_353453456_frameEnded();
			
		}

	}

	/**
	 * Handles the frame ended event of the hero group.
	 */
	private void hero_frameEnded() {
		// For each visible hero whose `NumProp[18]` equals 2880, places every visible member of
		// its `InstProp[22]` collection at the hero's position plus half of its absolute AABB
		// size. Because this runs at frame end, the members follow wherever the hero ended up
		// after this frame's movement.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[138].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					// Multiplying by 2880 and then dividing by 5760 gives one half, computed in
					// long arithmetic. For example, an AABB width of 57600 adds 28800 to X.
					// `SuperMath.abs` keeps the offset positive even when a negative X scale has
					// mirrored the sprite.
					if (Variables.firstSprite.NumProp[18] == (long)2880) {
						// `Variables.groupElementIndex` is a shared global. It is saved here and
						// restored after the loop, so whatever value an enclosing step stored
						// there survives this iteration.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[22];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {

								//Set Position
								Actions.setPosition(Variables.groupElementIndex,
										(int)(Indicators.getSpritePositionX(Variables.firstSprite) + (SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width)) * (long)2880 / (long)5760), 
										(int)(Indicators.getSpritePositionY(Variables.firstSprite) + (SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Height)) * (long)2880 / (long)5760));
							}
						}
						// Restores the saved element so later logic that reads
						// `Variables.groupElementIndex` is not left pointing at the last member of
						// this collection.
						Variables.groupElementIndex = temp;

					}
				}

			}

		}
	}

	/**
	 * Handles the frame ended event of the Dalrodex logo group.
	 */
	private void dalrodex_logo_353453456_frameEnded() {
		// Snaps every visible sprite in group 268 onto the position of each visible sprite in
		// group 10. With several group 10 sprites, group 268 ends up at the position of the last
		// one visited, because each pass overwrites the previous one.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[10].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				{
					// Iterates the whole global group 268 rather than an `InstProp` collection, so
					// every visible member follows the logo, whatever sprite it is linked to.
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[268].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite sprite = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(sprite)) {
							// Unlike the collection loops, this group loop does not save and
							// restore `Variables.groupElementIndex`. After the loop it still holds
							// the last visible member of group 268.
							Variables.groupElementIndex = sprite;
							//Set Position
							Actions.setPosition(Variables.groupElementIndex, Indicators.getSpritePositionX(Variables.firstSprite), Indicators.getSpritePositionY(Variables.firstSprite));
						}

					}
				}
			}


		}
	}

	/**
	 * Handles the frame started event of the Jelly Types group.
	 */
	private void Jelly_Types_frameStarted() {
		// For each visible Jelly Types sprite whose `NumProp[60]` equals 5760, updates three
		// linked collections in a fixed order. `InstProp[53]` is handled by a custom position
		// routine, `InstProp[57]` is centred by a formula, and `InstProp[55]` is handled by a
		// second custom routine. Other `NumProp[60]` values leave all three untouched.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[22].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					if (Variables.firstSprite.NumProp[60] == (long)5760) {
						// Each of the three blocks saves and restores
						// `Variables.groupElementIndex` separately, so the custom routines in the
						// first and last blocks never see a member left over from another
						// collection.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[53];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__24(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

						temp = Variables.groupElementIndex;
						// The X is the parent's left edge plus half its width, minus half the
						// width of the first member of `InstProp[57]`. The Y is the parent's top
						// minus half that member's height. For example, a parent at X 100000 with
						// width 57600, and a member 28800 wide, gives 100000 + 28800 - 14400 =
						// 114400. Every member is sized from the collection's first sprite, and an
						// empty-first case counts as size 0.
						sprites = Variables.firstSprite.InstProp[57];
						iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {

								//Set Position
								Actions.setPosition(Variables.groupElementIndex,
										(int)(Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) * (long)2880 / (long)5760 - (long)2880 * (Variables.firstSprite.InstProp[57].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[57].retrieveFirstSprite())) / (long)5760), 
										(int)(Indicators.getSpritePositionY(Variables.firstSprite) - (long)2880 * (Variables.firstSprite.InstProp[57].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteHeight(Variables.firstSprite.InstProp[57].retrieveFirstSprite())) / (long)5760));
							}
						}
						Variables.groupElementIndex = temp;

						temp = Variables.groupElementIndex;
						// The `InstProp[55]` members are placed after the `InstProp[57]` members,
						// so a custom routine that reads sibling positions sees this frame's
						// centred values.
						sprites = Variables.firstSprite.InstProp[55];
						iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__25(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the inGame Score group.
	 */
	private void inGame_Score_frameStarted() {
		// Steps each visible score sprite's `NumProp[0]` toward `global_intVolatile[14]` and
		// redraws text slots 3 and 0 with the new value. It runs only while the displayed value is
		// below the target. The step is the gap times 2880 divided by 28800, divided by 2880 again
		// and multiplied back by 2880, plus 2880, all with truncating long division.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[61].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					// Worked step for a gap of 57600: 57600 * 2880 / 28800 = 5760, then / 2880 =
					// 2, then * 2880 = 5760, then + 2880 = 8640, so `NumProp[0]` rises by 8640.
					// For any gap under 28800 the middle term truncates to 0, and the step is
					// 2880.
					if ((long)Variables.firstSprite.NumProp[0] < Variables.global_intVolatile[14]) {
						//invisible variable
						Variables.firstSprite.NumProp[0] = (int)(((long)Variables.global_intVolatile[14] - Variables.firstSprite.NumProp[0]) * (long)2880 / (long)28800 / (long)2880 * (long)2880 + (long)2880) + Variables.firstSprite.NumProp[0];
						// Both text slots receive the same number, passed through
						// `Defines.unPrecise`. The trailing true argument is passed on every
						// `setText` call in this class.
						Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
						Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the bird group.
	 */
	private void bird_frameStarted() {
		// For each visible bird, first repositions its `InstProp[1]` members through a custom
		// routine. Then it runs a one-shot side check while `NumProp[2]` is -2880. Both branches
		// overwrite `NumProp[2]`, to 2880 or to 0, so the check happens at most once until
		// something sets -2880 again.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[77].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				{
					// The members are moved before the possible flip below, so on the frame of a
					// flip they are placed from the unflipped position.
					BasicSprite temp = Variables.groupElementIndex;
					SpriteCollection sprites = Variables.firstSprite.InstProp[1];
					BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
							CustomEventHandler._updatePosition__78(Variables.groupElementIndex);
						}
					}
					Variables.groupElementIndex = temp;

					//Comparison
					if (Variables.firstSprite.NumProp[2] == (long)-2880) {
						// Compares the bird's horizontal centre, its X plus half its width, with
						// half the canvas width. For example, with a canvas width of 1152000 the
						// threshold is 576000. A bird at X 560000 with width 57600 has its centre
						// at 588800 and is flipped. When flipped, the X scale is set to -100 *
						// 2880 and the Y scale is kept, and the bird is moved right by its
						// absolute AABB width to offset the mirroring.
						if ((Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) * (long)2880 / (long)5760) > Indicators.getCanvasWidth(BasicCanvas.Canvas) * (long)2880 / (long)5760) {
							//invisible variable
							Variables.firstSprite.NumProp[2] = 2880;
							//the action Operation

							Actions.setScale(Variables.firstSprite,-100 * 2880, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
							//the Krystal/Polygon action Operation
							Actions.move(Variables.firstSprite,SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
						} else {
							//invisible variable
							Variables.firstSprite.NumProp[2] = 0;
						}
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the zeus group.
	 */
	private void zeus_frameStarted() {
		// For each visible zeus sprite, updates three linked collections in order. `InstProp[1]`
		// goes through a custom routine. `InstProp[6]` is placed at a fixed offset up and to the
		// left. `InstProp[3]` is centred horizontally and set a fixed distance above the parent's
		// bottom edge.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[79].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				{
					BasicSprite temp = Variables.groupElementIndex;
					SpriteCollection sprites = Variables.firstSprite.InstProp[1];
					BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
							CustomEventHandler._updatePosition__80(Variables.groupElementIndex);
						}
					}
					Variables.groupElementIndex = temp;

					temp = Variables.groupElementIndex;
					// The fixed offset is 37440 * 2 = 74880 on X and 76320 * 2 = 152640 on Y, both
					// subtracted from the parent's position. It does not depend on the parent's
					// size or scale.
					sprites = Variables.firstSprite.InstProp[6];
					iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
							//Set Position
							Actions.setPosition(Variables.groupElementIndex, (int)(Indicators.getSpritePositionX(Variables.firstSprite) - (long)37440 * (long)2), (int)(Indicators.getSpritePositionY(Variables.firstSprite) - (long)76320 * (long)2));
						}
					}
					Variables.groupElementIndex = temp;

					temp = Variables.groupElementIndex;
					// The X centres the collection's first member on the parent, as in the Jelly
					// Types formula. The Y is the parent's Y plus its height minus 30 * 2880 =
					// 86400, so every member sits 86400 above the parent's bottom edge.
					sprites = Variables.firstSprite.InstProp[3];
					iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {

							//Set Position
							Actions.setPosition(Variables.groupElementIndex,
									(int)(Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) * (long)2880 / (long)5760 - (long)2880 * (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[3].retrieveFirstSprite())) / (long)5760), 
									(int)(Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) - (long)30 * (long)2880));
						}
					}
					Variables.groupElementIndex = temp;

				}

			}

		}
	}

	/**
	 * Handles the frame started event of the alien group.
	 */
	private void alien_frameStarted() {
		// Works like the bird handler. `InstProp[1]` members are placed at the alien's position
		// plus 22 * 2880 = 63360 on X and 20 * 2880 = 57600 on Y. Then the same one-shot flip
		// check runs on `NumProp[2]`.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[85].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				{
					BasicSprite temp = Variables.groupElementIndex;
					SpriteCollection sprites = Variables.firstSprite.InstProp[1];
					BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {

							//Set Position
							Actions.setPosition(Variables.groupElementIndex, (int)(Indicators.getSpritePositionX(Variables.firstSprite) + ((long)22) * ((long)(long)2880)), (int)(Indicators.getSpritePositionY(Variables.firstSprite) + ((long)20) * ((long)(long)2880)));
						}
					}
					Variables.groupElementIndex = temp;

					//Comparison
					if (Variables.firstSprite.NumProp[2] == (long)-2880) {
						// The product order differs from the bird check (2880 times width rather
						// than width times 2880), but in long arithmetic both give the same
						// half-width and half-canvas values. The flip and the reset to 0 behave as
						// they do for birds.
						if ((Indicators.getSpritePositionX(Variables.firstSprite) + (long)2880 * Indicators.getSpriteWidth(Variables.firstSprite) / (long)5760) > (long)2880 * Indicators.getCanvasWidth(BasicCanvas.Canvas) / (long)5760) {
							//invisible variable
							Variables.firstSprite.NumProp[2] = 2880;
							//the action Operation

							Actions.setScale(Variables.firstSprite,-100 * 2880, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
							//the Krystal/Polygon action Operation
							Actions.move(Variables.firstSprite,SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
						} else {
							//invisible variable
							Variables.firstSprite.NumProp[2] = 0;
						}
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the air_tile group.
	 */
	private void air_tile_frameStarted() {
		// Runs only while `global_intVolatile[28]` equals `global_intCloud[3]`. For each visible
		// air tile it sets the Y of every visible member of group 106 to the tile's bottom edge.
		// It sets the Y of every visible member of group 92 to the tile's bottom edge minus 69 *
		// 2880 = 198720. X positions are left as they are.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[89].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				{
					//Comparison
					if (Variables.global_intVolatile[28] == Variables.global_intCloud[3]) {

						{
							// With several visible air tiles, each one overwrites the Y set by the
							// previous one, so the last tile in group order decides the final
							// positions of groups 106 and 92.
							BasicSpriteLinkIterator iterator = GameManager.groupsArray[106].linkIterator();
							while (iterator.hasNext()) {
								BasicSprite sprite = iterator.next();

								//Visible 
								if (GameManager.isVisibleToLogic(sprite)) {
									Variables.groupElementIndex = sprite;
									//Y Pos
									Actions.setPositionY(Variables.groupElementIndex, (int)((long)Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)));
								}

							}
						}
						{
							// Group 92 is the same group that `wave_transition_part_frameStarted`
							// iterates next in the dispatch order, so the Y written here feeds
							// directly into that handler in the same frame.
							BasicSpriteLinkIterator iterator = GameManager.groupsArray[92].linkIterator();
							while (iterator.hasNext()) {
								BasicSprite sprite = iterator.next();

								//Visible 
								if (GameManager.isVisibleToLogic(sprite)) {
									Variables.groupElementIndex = sprite;
									//Y Pos
									Actions.setPositionY(Variables.groupElementIndex, (int)(Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) - ((long)69 * (long)2880)));
								}

							}
						}
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the wave_transition part group.
	 */
	private void wave_transition_part_frameStarted() {
		// Sets the Y of every visible group 107 sprite to 2880 above each visible group 92 sprite.
		// The last group 92 sprite visited wins. Because group 92 may just have been moved by the
		// air tile handler, group 107 follows that chain within one frame.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[92].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					// Only Y changes. As in the other global group loops,
					// `Variables.groupElementIndex` is left holding the last visible group 107
					// member.
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[107].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite sprite = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(sprite)) {
							Variables.groupElementIndex = sprite;
							//Y Pos
							Actions.setPositionY(Variables.groupElementIndex, (int)(Indicators.getSpritePositionY(Variables.firstSprite) - 1 * (long)2880));
						}

					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the deep_space_tile group.
	 */
	private void deep_space_tile_frameStarted() {
		// Aligns the Y of every visible group 101 sprite with each visible group 97 sprite. With
		// several group 97 sprites, the last one visited decides the shared Y.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[97].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					// The Y is copied with no offset or size adjustment, so the top edges line up
					// whatever the heights of the two groups.
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[101].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite sprite = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(sprite)) {
							Variables.groupElementIndex = sprite;
							//Y Pos
							Actions.setPositionY(Variables.groupElementIndex, Indicators.getSpritePositionY(Variables.firstSprite));
						}

					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the inGame Combo group.
	 */
	private void inGame_Combo_frameStarted() {
		// Rewrites text slots 0 and 3 of each visible combo sprite from its `NumProp[0]` every
		// frame, with no change check. The text therefore always reflects whatever other logic
		// last stored in `NumProp[0]`.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[119].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				{
					// Slot 0 is written before slot 3 here. The score handler writes them in the
					// opposite order, with the same value in both slots.
					Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
					Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the menu penguin group.
	 */
	private void menu_penguin_frameStarted() {
		// Hands each visible member of a menu penguin's `InstProp[1]` collection to a custom
		// position routine, one member at a time through the shared `Variables.groupElementIndex`.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[19].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					// Saved so that the custom routine's use of `Variables.groupElementIndex` does
					// not leak past this loop.
					BasicSprite temp = Variables.groupElementIndex;
					SpriteCollection sprites = Variables.firstSprite.InstProp[1];
					BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
							CustomEventHandler._update_position__20(Variables.groupElementIndex);
						}
					}
					Variables.groupElementIndex = temp;

				}

			}

		}
	}

	/**
	 * Handles the frame started event of the hero group.
	 */
	private void hero_frameStarted() {
		// For each visible hero, the first step is a one-shot upward nudge. It fires only when all
		// four checks pass: Y velocity is positive, Y velocity exceeds `global_intVolatile[15]`,
		// `NumProp[2]` is 0, and `NumProp[4]` of the first `InstProp[10]` member equals 2880 (a
		// missing first member counts as 0 and fails). The hero then moves 7 * 2880 = 20160
		// upward. Animation 72 starts unless `NumProp[12]` is 2880 or 5760, or `NumProp[27]` is
		// not 0. Each visible `InstProp[10]` member's `NumProp[4]` is then cleared, which stops
		// the nudge from repeating until something sets it back to 2880.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[138].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{

					//the Krystal/Polygon condition
					if (Indicators.getSpriteVelocityY(Variables.firstSprite) > 0 && Indicators.getSpriteVelocityY(Variables.firstSprite) > Variables.global_intVolatile[15] && Variables.firstSprite.NumProp[2] == 0 && ((Variables.firstSprite.InstProp[10].retrieveFirstSprite() == null) ? 0 : Variables.firstSprite.InstProp[10].retrieveFirstSprite().NumProp[4]) == (long)2880) {
						//the Krystal/Polygon action Operation
						Actions.move(Variables.firstSprite, 0, -7 * 2880);

						//comparison
						if (Variables.firstSprite.NumProp[12] != (long)2880 && Variables.firstSprite.NumProp[12] != (long)5760 && Variables.firstSprite.NumProp[27] == 0 && Variables.firstSprite.NumProp[2] == 0) {
							//the action Operation
							Actions.setAnimationSequence(myManager, Variables.firstSprite,72);
						}
						{
							// Clearing `NumProp[4]` on the visible members is what makes the nudge
							// one-shot. Without it the condition above would hold again next frame
							// and the hero would keep moving up.
							BasicSprite temp = Variables.groupElementIndex;
							SpriteCollection sprites = Variables.firstSprite.InstProp[10];
							BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
							while (iterator.hasNext()) {
								Variables.groupElementIndex = iterator.next();

								//Visible 
								if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
									//invisible variable
									Variables.groupElementIndex.NumProp[4] = 0;
								}
							}
							Variables.groupElementIndex = temp;

						}
					}
				}
				{
					// Runs for every visible hero whether or not the nudge fired. Each visible
					// group 63 sprite is placed by a custom routine that reads
					// `Variables.groupElementIndex`. This loop does not restore that global
					// afterwards.
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[63].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite sprite = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(sprite)) {
							Variables.groupElementIndex = sprite;
							CustomEventHandler._updatePosition__63(Variables.groupElementIndex);
						}

					}
				}
				{
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[134].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite sprite = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(sprite)) {
							Variables.groupElementIndex = sprite;
							// The hero's Y is passed twice: stored under "next_YPos" in the shared
							// `customEventArgs` map, and given as a direct argument. The map entry
							// is overwritten on every call, so it holds only the latest hero's
							// value.
							CustomEventHandler.customEventArgs.put("next_YPos", Indicators.getSpritePositionY(Variables.firstSprite));
							CustomEventHandler._updatePosition__134(Variables.groupElementIndex,Indicators.getSpritePositionY(Variables.firstSprite));
						}

					}
				}

				//Comparison
				if (Variables.firstSprite.NumProp[12] == (long)0) {
					{
						// `NumProp[12]` picks which linked collections follow the hero. Value 0
						// updates `InstProp[14]` and then `InstProp[16]`, 2880 updates
						// `InstProp[20]`, and 5760 updates `InstProp[24]`. Any other value updates
						// none of them. Only one of these three checks can match a given value.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[14];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__137(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

						temp = Variables.groupElementIndex;
						sprites = Variables.firstSprite.InstProp[16];
						iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._update_position__118(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

					}
				}

				//Comparison
				if (Variables.firstSprite.NumProp[12] == (long)2880) {
					{
						// Reached when `NumProp[12]` is 2880. In that state the nudge above also
						// skips animation 72.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[20];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__64(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

					}
				}

				//Comparison
				if (Variables.firstSprite.NumProp[12] == (long)5760) {
					{
						// Reached when `NumProp[12]` is 5760, which also suppresses animation 72
						// in the nudge.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[24];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__66(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the Menu bubble button group.
	 */
	private void menu_bubble_button_frameStarted() {
		// Passes each visible member of a menu bubble button's `InstProp[5]` to
		// `_updatePosition__45`. The play button bubble handler uses the same routine on the same
		// collection slot.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[140].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{

					{
						// Saved and restored around the loop, so the custom routine may overwrite
						// `Variables.groupElementIndex` without affecting later handlers.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[5];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__45(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

					}

				}

			}

		}
	}

	/**
	 * Handles the frame started event of the Game Manager group.
	 */
	private void game_Manager_frameStarted() {
		// Turns increases of `global_intVolatile[24]` into additions to `global_intVolatile[14]`,
		// using the sprite's `NumProp[18]` as the last value seen. For example, with `NumProp[18]`
		// at 100000 and the global at 130000, `global_intVolatile[14]` grows by 30000 and
		// `NumProp[18]` becomes 130000. When the global stays the same or falls, nothing changes.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[21].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{

					//Comparison
					if (((long)Variables.global_intVolatile[24]) > Variables.firstSprite.NumProp[18]) {
						//invisible variable
						Variables.global_intVolatile[14] = (int)(((long)Variables.global_intVolatile[24] - Variables.firstSprite.NumProp[18])) + Variables.global_intVolatile[14];
						// Recording the new high mark is required. Without it the same difference
						// would be added again on every frame.
						Variables.firstSprite.NumProp[18] = Variables.global_intVolatile[24];
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the button_icon group.
	 */
	private void button_icon_frameStarted() {
		// Copies an animation choice from each visible button icon to its `InstProp[1]` members.
		// Animation 3 or 40 on the icon gives members sequence 3, and 21, 128 or 87 gives sequence
		// 21. Any other animation id leaves the members as they are. The chain is checked in the
		// order 3, 21, 40, 128, 87, and the first match wins.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[148].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{

					{
						//Comparison
						if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 3) {
							{
								// Sequence 3 is set again on every frame while the icon shows
								// animation 3. Whether a repeat call restarts the sequence depends
								// on `Actions.setAnimationSequence`.
								BasicSprite temp = Variables.groupElementIndex;
								SpriteCollection sprites = Variables.firstSprite.InstProp[1];
								BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
								while (iterator.hasNext()) {
									Variables.groupElementIndex = iterator.next();

									//Visible 
									if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
										Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 3);
									}
								}
								Variables.groupElementIndex = temp;

							}
						} else {
							//Comparison
							if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 21) {
								{
									// The 21 branch targets the same `InstProp[1]` collection as
									// the other branches. Only the sequence number differs.
									BasicSprite temp = Variables.groupElementIndex;
									SpriteCollection sprites = Variables.firstSprite.InstProp[1];
									BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
									while (iterator.hasNext()) {
										Variables.groupElementIndex = iterator.next();

										//Visible 
										if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
											Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
										}
									}
									Variables.groupElementIndex = temp;

								}
							} else {
								//Comparison
								if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 40) {
									{
										// Animation 40 maps to sequence 3, not 40, so members can
										// show 3 while the icon shows 40.
										BasicSprite temp = Variables.groupElementIndex;
										SpriteCollection sprites = Variables.firstSprite.InstProp[1];
										BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
										while (iterator.hasNext()) {
											Variables.groupElementIndex = iterator.next();

											//Visible 
											if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
												Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 3);
											}
										}
										Variables.groupElementIndex = temp;

									}
								} else {
									//Comparison
									if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 128) {
										{
											BasicSprite temp = Variables.groupElementIndex;
											SpriteCollection sprites = Variables.firstSprite.InstProp[1];
											BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
											while (iterator.hasNext()) {
												Variables.groupElementIndex = iterator.next();

												//Visible 
												if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
													Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
												}
											}
											Variables.groupElementIndex = temp;

										}
									} else {
										//Comparison
										if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 87) {
											{
												BasicSprite temp = Variables.groupElementIndex;
												SpriteCollection sprites = Variables.firstSprite.InstProp[1];
												BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
												while (iterator.hasNext()) {
													Variables.groupElementIndex = iterator.next();

													//Visible 
													if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
														Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 21);
													}
												}
												Variables.groupElementIndex = temp;

											}
										}
									}
								}
							}
						}
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the Combo texts group.
	 */
	private void combo_texts_frameStarted() {
		// Passes each visible member of a combo text sprite's `InstProp[2]` collection to the
		// custom routine `_updatePos__165`, through the shared `Variables.groupElementIndex`.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[163].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					// The usual save and restore of the shared element, as in the other collection
					// loops.
					BasicSprite temp = Variables.groupElementIndex;
					SpriteCollection sprites = Variables.firstSprite.InstProp[2];
					BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
					while (iterator.hasNext()) {
						Variables.groupElementIndex = iterator.next();

						//Visible 
						if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
							CustomEventHandler._updatePos__165(Variables.groupElementIndex);
						}
					}
					Variables.groupElementIndex = temp;

				}

			}

		}
	}

	/**
	 * Handles the frame started event of the distance_mile_stone group.
	 */
	private void distance_mile_stone_frameStarted() {
		// Shows a milestone each time `global_intVolatile[24]` reaches the sprite's `NumProp[0]`
		// threshold. It writes text slots 1 and 0, raises the threshold by 1440000, makes the
		// sprite visible, and schedules timed task 35 on it with 1500 as the delay argument.
		// Because the threshold moves up only one step per frame, a large jump in the global
		// triggers once per frame until the threshold catches up.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[169].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					//Comparison
					if ((long)Variables.firstSprite.NumProp[0] <= ((long)Variables.global_intVolatile[24])) {
						//Visible Variable
						Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append("M ").appendPrecised((int)(Defines.unPrecise(Variables.global_intVolatile[24]) * ((long)2880) - Defines.unPrecise(Variables.global_intVolatile[24]) * ((long)2880) % ((long)1440000))), true);
						// The number shown is the value `Defines.unPrecise` returns, times 2880,
						// rounded down to a multiple of 1440000. For example, 1200 gives 3456000,
						// minus 3456000 % 1440000 = 576000, which gives 2880000. That result is
						// passed to `appendPrecised` after the prefix "M ".
						Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append("M ").appendPrecised((int)(Defines.unPrecise(Variables.global_intVolatile[24]) * ((long)2880) - Defines.unPrecise(Variables.global_intVolatile[24]) * ((long)2880) % ((long)1440000))), true);
						// The threshold advances by exactly one step, and the comparison above
						// uses less than or equal. The next milestone therefore needs the global
						// to reach the old threshold plus 1440000.
						Variables.firstSprite.NumProp[0] = (int)(1440000) + Variables.firstSprite.NumProp[0];
						//Visible Sprite
						Actions.setVisibility(Variables.firstSprite,true);
						// The final false argument is passed as-is. Timed task 35 is handled
						// elsewhere, through `Actions.addTimedTask`.
						Actions.addTimedTask(35,Variables.firstSprite,(int)((long)1500), false);

					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the item_counter group.
	 */
	private void item_counter_frameStarted() {
		// `NumProp[0]` selects which cloud counter each visible item counter shows in text slot 0.
		// 0 shows `global_intCloud[30]`, 2880 shows `[29]`, and 5760 shows `[28]`. Any other value
		// leaves the text unchanged. The text is rewritten on every frame.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[33].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{
					//Comparison
					if (Variables.firstSprite.NumProp[0] == (long)0) {
						// The three checks are separate ifs rather than a chain, but they test
						// distinct values, so at most one fires per sprite.
						Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.global_intCloud[30])), true);
					}

					//Comparison
					if (Variables.firstSprite.NumProp[0] == (long)2880) {
						Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.global_intCloud[29])), true);
					}

					//Comparison
					if (Variables.firstSprite.NumProp[0] == (long)5760) {
						Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.global_intCloud[28])), true);
					}
				}

			}

		}
	}

	/**
	 * Handles the frame started event of the Play button bubble group.
	 */
	private void play_button_bubble_frameStarted() {
		// Mirrors `menu_bubble_button_frameStarted` for group 224. It sends each visible
		// `InstProp[5]` member through the same `_updatePosition__45` routine.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[224].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{

					{
						// The usual save and restore of `Variables.groupElementIndex` around the
						// custom routine calls.
						BasicSprite temp = Variables.groupElementIndex;
						SpriteCollection sprites = Variables.firstSprite.InstProp[5];
						BasicSpriteLinkIterator iterator = sprites.getSpriteIterator();
						while (iterator.hasNext()) {
							Variables.groupElementIndex = iterator.next();

							//Visible 
							if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
								CustomEventHandler._updatePosition__45(Variables.groupElementIndex);
							}
						}
						Variables.groupElementIndex = temp;

					}

				}

			}

		}
	}

	/**
	 * Handles the frame started event of the ball group.
	 */
	private void ball_frameStarted() {
		// Drives each visible ball through an easing routine while one of two modes is 2880.
		// `NumProp[0]` selects ease out and takes priority. Otherwise `NumProp[1]` selects ease
		// in. With neither set, the ball is left alone. In both modes, t is the total elapsed
		// canvas time minus the start time in `NumProp[2]`. `NumProp[5]`, `NumProp[3]` and
		// `NumProp[4]` supply x0, T and dist.
		BasicSpriteLinkIterator actionOperationIterator = GameManager.groupsArray[269].linkIterator();
		while (actionOperationIterator.hasNext()) {
			BasicSprite actionOperationSprite = actionOperationIterator.next();

			//Groups
			if (GameManager.isVisibleToLogic(actionOperationSprite, false)) {
				//set the first sprite 
				Variables.firstSprite = actionOperationSprite;

				//the action Operation
				{

					//Comparison
					if (Variables.firstSprite.NumProp[0] == (long)2880) {
						// The four values are written into the shared `customEventArgs` map under
						// "t", "x0", "T" and "dist", and also passed as direct arguments. For
						// example, elapsed 5000 with a start of 4200 gives t = 800.
						CustomEventHandler.customEventArgs.put("t", (int)((long)Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - Variables.firstSprite.NumProp[2]));
						CustomEventHandler.customEventArgs.put("x0", (int)Variables.firstSprite.NumProp[5]);
						CustomEventHandler.customEventArgs.put("T", (int)Variables.firstSprite.NumProp[3]);
						CustomEventHandler.customEventArgs.put("dist", (int)Variables.firstSprite.NumProp[4]);
						CustomEventHandler._ease_out__269(Variables.firstSprite, (int)((long)Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - Variables.firstSprite.NumProp[2]), (int)Variables.firstSprite.NumProp[5], (int)Variables.firstSprite.NumProp[3], (int)Variables.firstSprite.NumProp[4]);

					} else {

						//Comparison
						if (Variables.firstSprite.NumProp[1] == (long)2880) {
							// The same four arguments as the ease-out branch, sent to
							// `_ease_in__269`. This branch is reached only when `NumProp[0]` is
							// not 2880.
							CustomEventHandler.customEventArgs.put("t", (int)((long)Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - Variables.firstSprite.NumProp[2]));
							CustomEventHandler.customEventArgs.put("x0", (int)Variables.firstSprite.NumProp[5]);
							CustomEventHandler.customEventArgs.put("T", (int)Variables.firstSprite.NumProp[3]);
							CustomEventHandler.customEventArgs.put("dist", (int)Variables.firstSprite.NumProp[4]);
							CustomEventHandler._ease_in__269(Variables.firstSprite, (int)((long)Indicators.getTotalTimeElapsed(BasicCanvas.Canvas) - Variables.firstSprite.NumProp[2]), (int)Variables.firstSprite.NumProp[5], (int)Variables.firstSprite.NumProp[3], (int)Variables.firstSprite.NumProp[4]);

						}
					}
				}

			}

		}
	}

	/**
	 * Returns no profiling statistics.
	 */
	public String getProfilingStatistics() {
		// Always null. This handler collects no timing data.
		return null;
	}

	/**
	 * Always reports not frozen, whatever has been passed to `setFrozen`.
	 */
	public boolean isFrozen() {
		return false;
	}

	/**
	 * Ignores the requested state, so freezing has no effect on this handler.
	 */
	public void setFrozen(boolean isFrozen) {
	}

}
