package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.SubFunctions_1;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.PhysicalSprite;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.CollisionOccurrenceStrategy;
import com.norrolio.runtime.CollisionOccurringTracker;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.HitboxState;
import com.norrolio.runtime.HitboxStateEntry;
import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.HitboxPairMemoryStrategy;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

public final class CollisionEventHandler
	implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {
	
	private static SpriteCollection variable2351 ;
	private static BasicSpriteLinkIterator variable2360 ;
	private static BasicSprite variable2361 ;
	
	private final OrientedBox myTempBox1 = new OrientedBox();
	private final OrientedBox myTempBox2 = new OrientedBox();
	private final HitboxPair checkPair = new HitboxPair();
		
	private HitboxState myHitboxesState = new HitboxState(100, 75, this);
	private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);

	public void handleCollision_158_157_boundingbox_boundingbox() {
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;
		// This runs a nested scan over group 158 × group 157. Its cost is the product of the two
		// group sizes, and it runs on every call.
		BasicSpriteLinkIterator group158Iterator = GameManager.groupsArray[158].linkIterator();
		while (group158Iterator.hasNext()) {
			BasicSprite firstCandidate = group158Iterator.next();
			// The false argument is passed only on the candidate checks in this scan. The group
			// loops inside the event bodies use the one-argument form.
			if (GameManager.isVisibleToLogic(firstCandidate, false)) {
				Variables.firstSprite = firstCandidate;
				BasicSpriteLinkIterator group157Iterator = GameManager.groupsArray[157].linkIterator();
				while (group157Iterator.hasNext()) {
					BasicSprite secondCandidate = group157Iterator.next();
					if (GameManager.isVisibleToLogic(secondCandidate, false)) {
						Variables.secondSprite = secondCandidate;
						// A sprite is never paired with itself. While the destroyed-event queue is
						// being flushed, a pair is skipped only when both sprites are dying; one
						// live side is enough to keep it.
						if ((Variables.secondSprite != Variables.firstSprite)&&(!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying)) {
							// The pair object comes from getTempPair and is treated here as a
							// scratch key for the tracker lookup. It is never stored by this
							// handler.
							final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
							int state = myTracker.getOccuringState(tempPair);
							
							// During a flush, any tracked state becomes 4 if either sprite is
							// dying and the state was not already 4. Otherwise it becomes 0. For
							// example, state 1 with a dying first sprite becomes 4; state 4
							// becomes 0. Outside a flush the tracker's state is used unchanged.
							// State 0 never enters this block.
							if (myManager.myFlushingDestroyedEventQueue && (state != 0)) {
								// A pair already at 4 drops to 0 here. Repeated flushes therefore
								// report 4 only once per pair.
								if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && (state != 4)) {
									state = 4;
								} else {
									state = 0;
								}
							}					
							// Only state 1 triggers this handler's body. Every other state,
							// including 4 after a flush, is ignored.
							if (state == 1) {
								{
			                        // This loop adds to NumProp[0] of every logic-visible sprite
			                        // in group 158, and firstSprite is one of them. The tests
			                        // below therefore read the already-incremented value: a sprite
			                        // at 0 is checked as 2880, one at 2880 as 5760.
			                        BasicSpriteLinkIterator textIterator = GameManager.groupsArray[158].linkIterator();
			                        while (textIterator.hasNext()) {
			                        	BasicSprite textSprite = textIterator.next();
			                            if (GameManager.isVisibleToLogic(textSprite)) {
			                                Variables.groupElementIndex = textSprite;
			                                {
			                                    Variables.groupElementIndex.NumProp[0] += 2880;
			                                }
			                            }
			                        }
			                    }
			                    // The outer chain tests NumProp[1] and the inner chain tests
			                    // NumProp[0]. Each matching pair writes two text slots on
			                    // secondSprite's canvas manager. An unmatched NumProp[1] falls
			                    // through to the shared partial method. An unmatched NumProp[0]
			                    // writes no text at all.
			                    if (Variables.firstSprite.NumProp[1] == 2880) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
			                        }
			                    } else if (Variables.firstSprite.NumProp[1] == 5760) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
			                        }
			                    } else if (Variables.firstSprite.NumProp[1] == 8640) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
			                        }
			                    } else if (Variables.firstSprite.NumProp[1] == 72000) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
			                        }
			                    } else if (Variables.firstSprite.NumProp[1] == 14400) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
			                        }
			                    } else if (Variables.firstSprite.NumProp[1] == 17280) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
			                        }
			                    } else if (Variables.firstSprite.NumProp[1] == 23040) {
			                        if (Variables.firstSprite.NumProp[0] == 2880) {
			                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
			                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 5760) {
			                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
			                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
			                        } else if (Variables.firstSprite.NumProp[0] == 8640) {
			                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
			                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
			                        }
			                    } else {
			                        SubFunctions_1.__partialMethod53();
			                    }
			                    // This and the following calls run on every state 1 hit, whichever
			                    // text branch, if any, was taken.
			                    Actions.setVelocity(Variables.firstSprite, 0, 0);
			                    // The argument map entry and the direct parameter carry the same
			                    // value, so both must be changed together.
			                    CustomEventHandler.customEventArgs.put("obj_ID", (int) Variables.firstSprite.NumProp[1]);
			                    CustomEventHandler._show_accomplished_missions_V_mark__157(Variables.secondSprite, (int) Variables.firstSprite.NumProp[1]);
			                }
						}
					}
				}
			}
		}
	}
	public void handleCollision_20_18_boundingbox_boundingbox() {
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;
		BasicSpriteLinkIterator group20Iterator = GameManager.groupsArray[20].linkIterator();
		while (group20Iterator.hasNext()) {
			BasicSprite firstCandidate = group20Iterator.next();
			if (GameManager.isVisibleToLogic(firstCandidate, false)) {
				Variables.firstSprite = firstCandidate;
				BasicSpriteLinkIterator group18Iterator = GameManager.groupsArray[18].linkIterator();
				while (group18Iterator.hasNext()) {
					BasicSprite secondCandidate = group18Iterator.next();
					if (GameManager.isVisibleToLogic(secondCandidate, false)) {
						Variables.secondSprite = secondCandidate;
						if ((Variables.secondSprite != Variables.firstSprite)&&(!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying)) {
							final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
							int state = myTracker.getOccuringState(tempPair);
							
							if (myManager.myFlushingDestroyedEventQueue && (state != 0)) {
								if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && (state != 4)) {
									state = 4;
								} else {
									state = 0;
								}
							}
							// As in the other handlers, only state 1 triggers the body here. Pairs
							// rewritten to 4 during a flush do nothing.
							if (state == 1) {
								Variables.firstSprite.NumProp[2] += 2880;
			                    CustomEventHandler._change_animation__18(Variables.secondSprite);
			                    // The group loop below overwrites the shared
			                    // Variables.groupElementIndex, so the current value is saved here
			                    // and put back after the loop. Without the restore, code that runs
			                    // after this handler would see the last sprite of InstProp[1]
			                    // instead of its own element.
			                    variable2361 = Variables.groupElementIndex;
			                    // The static fields are shared by every handler in this class.
			                    // They hold only transient values for one pass and must not be
			                    // relied on across handlers.
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2360 = variable2351.getSpriteIterator();
			                    while (variable2360.hasNext()) {
			                        Variables.groupElementIndex = variable2360.next();
			                        if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
			                            CustomEventHandler._start_jump__19(Variables.groupElementIndex);
			                        }
			                    }
			                    Variables.groupElementIndex = variable2361;
			                    // This test uses the counter that was raised by 2880 a few lines
			                    // above. Starting from 0, the third hit gives 8640 and 8640 % 8640
			                    // == 0, so the group 201 loop runs on every third hit.
			                    if (Variables.firstSprite.NumProp[2] % 8640 == 0) {
			                        {
			                            BasicSpriteLinkIterator group201Iterator = GameManager.groupsArray[201].linkIterator();
			                            while (group201Iterator.hasNext()) {
			                            	BasicSprite menuSprite = group201Iterator.next();
			                                if (GameManager.isVisibleToLogic(menuSprite)) {
			                                    Variables.groupElementIndex = menuSprite;
			                                    CustomEventHandler._menu_penguin_random_sound__201(Variables.groupElementIndex);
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
	public void handleCollision_191_186_boundingbox_boundingbox() {
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;
		BasicSpriteLinkIterator group191Iterator = GameManager.groupsArray[191].linkIterator();
		while (group191Iterator.hasNext()) {
			BasicSprite firstCandidate = group191Iterator.next();
			if (GameManager.isVisibleToLogic(firstCandidate, false)) {
				Variables.firstSprite = firstCandidate;
				BasicSpriteLinkIterator group186Iterator = GameManager.groupsArray[186].linkIterator();
				while (group186Iterator.hasNext()) {
					BasicSprite secondCandidate = group186Iterator.next();
					if (GameManager.isVisibleToLogic(secondCandidate, false)) {
						Variables.secondSprite = secondCandidate;
						if ((Variables.secondSprite != Variables.firstSprite)&&(!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying)) {
							final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
							int state = myTracker.getOccuringState(tempPair);
							
							if (myManager.myFlushingDestroyedEventQueue && (state != 0)) {
								if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && (state != 4)) {
									state = 4;
								} else {
									state = 0;
								}
							}
							if (state == 1) {
								{
			                        BasicSpriteLinkIterator group175Iterator = GameManager.groupsArray[175].linkIterator();
			                        while (group175Iterator.hasNext()) {
			                        	BasicSprite itemSprite = group175Iterator.next();
			                            if (GameManager.isVisibleToLogic(itemSprite)) {
			                                Variables.groupElementIndex = itemSprite;
			                                {
			                                    // NumProp values are narrowed to int before they are
			                                    // put in the argument map. Bits beyond the int range
			                                    // are dropped.
			                                    CustomEventHandler.customEventArgs.put("item_ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                                    CustomEventHandler.customEventArgs.put("release_lock", Variables.global_intCloud[3]);
			                                    CustomEventHandler._show_item_text_and_icon_by_ID__175(Variables.groupElementIndex, (int) Variables.secondSprite.NumProp[0], Variables.global_intCloud[3]);
			                                }
			                            }
			                        }
			                    }
			                    // Clearing and then adding leaves InstProp[1] holding exactly one
			                    // sprite, the current secondSprite. Each later pair in the same
			                    // pass replaces the previous one.
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.clear();
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.addSprite(Variables.secondSprite);
			                    CustomEventHandler.customEventArgs.put("ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                    CustomEventHandler._check_if_maxed__191(Variables.firstSprite, (int) Variables.secondSprite.NumProp[0]);
							}
							// In a shown handler, state 4 appears only through the flush rewrite
							// above. This branch therefore runs while destroyed sprites are being
							// flushed. It passes -2880 and 0 instead of the second sprite's
							// values, but it still stores the pairing and calls the maxed check.
							if (state == 4) {
								{
			                        BasicSpriteLinkIterator group175Iterator = GameManager.groupsArray[175].linkIterator();
			                        while (group175Iterator.hasNext()) {
			                        	BasicSprite itemSprite = group175Iterator.next();
			                            if (GameManager.isVisibleToLogic(itemSprite)) {
			                                Variables.groupElementIndex = itemSprite;
			                                {
			                                    CustomEventHandler.customEventArgs.put("item_ID", -2880L);
			                                    CustomEventHandler.customEventArgs.put("release_lock", 0L);
			                                    CustomEventHandler._show_item_text_and_icon_by_ID__175(Variables.groupElementIndex, -2880L, 0L);
			                                }
			                            }
			                        }
			                    }
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.clear();
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.addSprite(Variables.secondSprite);
			                    CustomEventHandler.customEventArgs.put("ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                    CustomEventHandler._check_if_maxed__191(Variables.firstSprite, (int) Variables.secondSprite.NumProp[0]);
							}
							// Unlike the state 1 branch, this branch always passes 0 as
							// release_lock rather than global_intCloud[3].
							if (state == 2) {
								{
			                        BasicSpriteLinkIterator group175Iterator = GameManager.groupsArray[175].linkIterator();
			                        while (group175Iterator.hasNext()) {
			                        	BasicSprite itemSprite = group175Iterator.next();
			                            if (GameManager.isVisibleToLogic(itemSprite)) {
			                                Variables.groupElementIndex = itemSprite;
			                                {
			                                    CustomEventHandler.customEventArgs.put("item_ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                                    CustomEventHandler.customEventArgs.put("release_lock", 0L);
			                                    CustomEventHandler._show_item_text_and_icon_by_ID__175(Variables.groupElementIndex, (int) Variables.secondSprite.NumProp[0], 0L);
			                                }
			                            }
			                        }
			                    }
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.clear();
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.addSprite(Variables.secondSprite);
			                    CustomEventHandler.customEventArgs.put("ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                    CustomEventHandler._check_if_maxed__191(Variables.firstSprite, (int) Variables.secondSprite.NumProp[0]);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * This drops every tracked collision state that involves sp on either side. Removing it lets a
	 * later pair with a new sprite start from a fresh tracker state. The tracker is modified while
	 * its key iterator is live.
	 */
	public void removeSprite(BasicSprite sp) {
		for (GenericIterator<CollisionPair> i = myTracker.eventKeys(); i.hasNext(); ) {
			CollisionPair pair = i.next();
		
			if ((sp == pair.first) || (sp == pair.second)) {
				myTracker.removeState(pair);
			}
		}
	}
	/**
	 * The result is false whenever either sprite is invisible, and that result is never cached. A
	 * cached true or false from an earlier visible check is used only while both stay visible.
	 */
	private boolean checkHitboxCollisionPair(PhysicalSprite someSprite, int someRuntimeHitboxId, int someRuntimeHitboxIndex,
			PhysicalSprite otherSprite, int otherRuntimeHitboxId, int otherRuntimeHitboxIndex, boolean withCache) 
	{
		boolean collidesWith;
		if (someSprite.IsVisible && otherSprite.IsVisible) {
			if (withCache) {
				// The cache key uses only the two hitbox ids, not the hitbox indexes. Two index
				// pairs with the same ids therefore share one cached answer.
				checkPair.set(someRuntimeHitboxId, otherRuntimeHitboxId);
				
				HitboxStateEntry entry = myHitboxesState.getEntryByKey(checkPair);
				if (entry != null) return entry.value;
			}
			
			// getHitbox fills the two reused temp boxes. Their contents are valid only until the
			// next call on this handler.
			final OrientedBox tempBox1 = someSprite.getHitbox(myTempBox1, someRuntimeHitboxId, someRuntimeHitboxIndex);
			final OrientedBox tempBox2 = otherSprite.getHitbox(myTempBox2, otherRuntimeHitboxId, otherRuntimeHitboxIndex);
			
			collidesWith = tempBox1.collidesWith(tempBox2);
			// The value is stored under checkPair, which still holds the ids set before the
			// lookup.
			if (withCache) myHitboxesState.put(checkPair, collidesWith);
		} else {
			collidesWith = false;
		}
		return collidesWith;
	}
	/**
	 * This is a direct delegate. Whatever pixelLevelCollidesWith does with visibility applies
	 * here; no extra visibility check is made.
	 */
	private boolean checkPixelCollision(PhysicalSprite first, PhysicalSprite second) {		
		return first.pixelLevelCollidesWith(second);
	}
	
}
