package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;

/**
 * Condition checks and handlers for sprites. Every method stores the incoming sprite in the shared
 * Variables.firstSprite and restores the previous value before it returns, so a nested call leaves
 * the caller's sprite in place. Keep that restore as the last step of any new method.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy
{
   private GameManager myManager = GameManager.getInstance();

	private boolean check_13(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // The threshold is half of NumProp[2], since 2880/5760 = 1/2. For example, NumProp[2] =
	   // 1000 gives 500. The cast to long keeps position plus width from overflowing int.
	   returnValue = (Indicators.getSpriteVelocityX(Variables.firstSprite) > 0
	   										&& (long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) > 2880L * Variables.firstSprite.NumProp[2] / 5760L);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_12(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Same rightward test as check_13, but against the full NumProp[2] rather than half of it.
	   returnValue = (Indicators.getSpriteVelocityX(Variables.firstSprite) > 0
	   										&& (long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) > Variables.firstSprite.NumProp[2]);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_11(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Threshold is (canvas width + NumProp[2]) / 2. For example, width 480 and NumProp[2] = 100
	   // give 290. The sum is widened to long before the multiply by 2880, so it cannot overflow
	   // int.
	   returnValue = (Indicators.getSpriteVelocityX(Variables.firstSprite) < 0
	   										&& Indicators.getSpritePositionX(Variables.firstSprite) < 2880L * ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) + Variables.firstSprite.NumProp[2]) / 5760L);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_10(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Fires only while moving left; zero velocity never matches.
	   returnValue = (Indicators.getSpriteVelocityX(Variables.firstSprite) < 0
	   										&& (long) Indicators.getSpritePositionX(Variables.firstSprite) < Variables.firstSprite.NumProp[2]);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_9(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Vertical twin of check_13, using height and NumProp[3]. The right side is half of
	   // NumProp[3].
	   returnValue = (Indicators.getSpriteVelocityY(Variables.firstSprite) > 0
	   										&& (long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) > 2880L * Variables.firstSprite.NumProp[3] / 5760L);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_8(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Vertical twin of check_12. It compares the bottom edge with the full NumProp[3].
	   returnValue = (Indicators.getSpriteVelocityY(Variables.firstSprite) > 0
	   										&& (long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) > Variables.firstSprite.NumProp[3]);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_7(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Vertical twin of check_11, giving (canvas height + NumProp[3]) / 2.
	   returnValue = (Indicators.getSpriteVelocityY(Variables.firstSprite) < 0
	   										&& Indicators.getSpritePositionY(Variables.firstSprite) < 2880L * ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) + Variables.firstSprite.NumProp[3]) / 5760L);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_6(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Moving up and the top edge is above NumProp[3]; zero velocity never matches.
	   returnValue = (Indicators.getSpriteVelocityY(Variables.firstSprite) < 0
	   										&& (long) Indicators.getSpritePositionY(Variables.firstSprite) < Variables.firstSprite.NumProp[3]);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_5(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Compares X with canvas width minus sprite width minus 5760. A narrow canvas can make the
	   // bound negative, and the check still applies.
	   returnValue = (Indicators.getSpritePositionX(Variables.firstSprite) < (long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite) - 5760L);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_4(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // An empty InstProp[3] collection counts as 0 for both operands, so the condition is false.
	   // retrieveFirstSprite is called up to four times, and each call is assumed to return the
	   // same sprite. ScaleX * 100 is truncated toward zero by the long cast before it is compared
	   // with NumProp[4].
	   returnValue = ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null?0:Variables.firstSprite.InstProp[3].retrieveFirstSprite().myPhysicalSprite.XScaleSpeed) > 0
	   										&& (long) (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null?0:Variables.firstSprite.InstProp[3].retrieveFirstSprite().myPhysicalSprite.LogicalBox.ScaleX * 100) >= Variables.firstSprite.NumProp[4]);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_3(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Same as check_4, but for collection InstProp[4] and threshold NumProp[0].
	   returnValue = ((Variables.firstSprite.InstProp[4].retrieveFirstSprite() == null?0:Variables.firstSprite.InstProp[4].retrieveFirstSprite().myPhysicalSprite.XScaleSpeed) > 0
	   										&& (long) (Variables.firstSprite.InstProp[4].retrieveFirstSprite() == null?0:Variables.firstSprite.InstProp[4].retrieveFirstSprite().myPhysicalSprite.LogicalBox.ScaleX * 100) >= Variables.firstSprite.NumProp[0]);
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_2(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // NumProp[0] is used as an index into groupsArray and must lie within its bounds.
	   // Multiplying by 2880 does not change the zero test unless the product overflows int.
	   if(GameManager.groupsArray[Variables.firstSprite.NumProp[0]].getSize() * 2880 == 0) returnValue = true;
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private boolean check_1(BasicSprite valueSprite)
	{
	   boolean returnValue = false;
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   // Complement of check_2: true when the group indexed by NumProp[0] has any members, again
	   // barring int overflow of size * 2880.
	   if(GameManager.groupsArray[Variables.firstSprite.NumProp[0]].getSize() * 2880 > 0) returnValue = true;
	   Variables.firstSprite = firstSprite_backup;
	   return returnValue;
	}
	
	private void handle_139_occurring(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // velocity follows the tilt when the flag matches or the tilt opposes the current acceleration
	   if((long) Variables.firstSprite.NumProp[31] ==  Variables.global_intCloud[4] ){
		   // tiltX * 14400 / 2880 is tiltX * 5. For example, a tilt of 3 sets velocity 15. The
		   // long math avoids overflow before the narrowing cast.
		   Actions.setVelocityX(Variables.firstSprite, (int) (Indicators.tiltX() * 14400L / 2880L) + 0);
	   }else{
		   if((Indicators.getSpriteAccelerationX(Variables.firstSprite) > 0 && Indicators.tiltX() < 0) || (Indicators.getSpriteAccelerationX(Variables.firstSprite) < 0 && Indicators.tiltX() > 0))
			   Actions.setVelocityX(Variables.firstSprite, (int) (Indicators.tiltX() * 14400L / 2880L) + 0);
	   }
		
	   // Stores the current tilt even when velocity was left unchanged.
	   Variables.firstSprite.NumProp[30] = Indicators.tiltX();
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_139_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // velocity follows the tilt when the flag matches or the tilt opposes the current acceleration
	   if((long) Variables.firstSprite.NumProp[31] ==  Variables.global_intCloud[4] ){
		   // Identical to the occurring handler, so the first frame behaves the same as later
		   // ones.
		   Actions.setVelocityX(Variables.firstSprite, (int) (Indicators.tiltX() * 14400L / 2880L) + 0);
	   }else{
		   if((Indicators.getSpriteAccelerationX(Variables.firstSprite) > 0 && Indicators.tiltX() < 0) || (Indicators.getSpriteAccelerationX(Variables.firstSprite) < 0 && Indicators.tiltX() > 0))
			   Actions.setVelocityX(Variables.firstSprite, (int) (Indicators.tiltX() * 14400L / 2880L) + 0);
	   }
		
	   Variables.firstSprite.NumProp[30] = Indicators.tiltX();
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_138_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // Destroys the sprite only when all four flags, 39, 41, 37 and 42, equal
	   // global_intCloud[4].
	   if((long) Variables.firstSprite.NumProp[39] ==  Variables.global_intCloud[4] && (long) Variables.firstSprite.NumProp[41] ==  Variables.global_intCloud[4] && (long) Variables.firstSprite.NumProp[37] ==  Variables.global_intCloud[4] && (long) Variables.firstSprite.NumProp[42] ==  Variables.global_intCloud[4] )
		   Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_137_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   if((long) Variables.firstSprite.NumProp[42] ==  Variables.global_intCloud[4] )
		   Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_136_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   Actions.setVelocityY(Variables.firstSprite, 0);
	   // The bottom edge's distance from 0 is compared with canvas height / 3, since 2880/8640 =
	   // 1/3. When it is smaller, the sprite is placed just above the top, at -height. The
	   // vertical velocity has already been zeroed, so it does not keep moving.
	   if(SuperMath.abs((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)) < 2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 8640L   )Actions.setPositionY(Variables.firstSprite, (int) (0L - Indicators.getSpriteHeight(Variables.firstSprite)));
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_135_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   Variables.firstSprite.NumProp[45] =  Variables.global_intCloud[3] ;
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_134_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   CustomEventHandler._deep_sea_to_reef_transition__39( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_133_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   
	   {
			// The first pass calls _stop_bubble_bonus__138 on each logic-visible member of group
			// 138. customEventArgs is filled first so the call can read "start_safety_timer".
			BasicSpriteLinkIterator iterator = GameManager.groupsArray[138].linkIterator();
			while (iterator.hasNext())
			{
				BasicSprite aSprite = iterator.next();
				if (GameManager.isVisibleToLogic(aSprite))
				{
		         Variables.groupElementIndex = aSprite;
					 CustomEventHandler.customEventArgs.put("start_safety_timer",  Variables.global_intCloud[3]);
					 CustomEventHandler._stop_bubble_bonus__138(Variables.groupElementIndex, Variables.global_intCloud[3]);
				}
			}
		}
	   
	   
	   
	   
	   
	   {
			// The second pass over group 138 runs after every stop call has finished. It then sets
			// NumProp[0] on each visible member, and it leaves groupElementIndex pointing at the
			// last one.
			BasicSpriteLinkIterator iterator = GameManager.groupsArray[138].linkIterator();
			while (iterator.hasNext())
			{
				BasicSprite aSprite = iterator.next();
				if (GameManager.isVisibleToLogic(aSprite))
				{
			      Variables.groupElementIndex = aSprite;
					Variables.groupElementIndex.NumProp[0] =  Variables.global_intCloud[3] ;
				}
			}
		}
	   
	   
	   
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_132_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   CustomEventHandler._reef_to_air_transition__39( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_131_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   CustomEventHandler._air_to_sky_transition__39( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_130_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   CustomEventHandler._sky_to_space_transition__39( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_129_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   CustomEventHandler._space_to_Deep_space__39( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_128_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // Adds 14400 to global_intVolatile[18] and resets [16] to 72000. Repeated firings keep
	   // accumulating [18].
	   Variables.global_intVolatile[18] = Variables.global_intVolatile[18] + 14400;
	   Variables.global_intVolatile[16] = 72000;
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_127_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // NumProp[46] is reassigned only when it equals global_intVolatile[27] or its absolute
	   // value exceeds 8640000. Out-of-range values get a random Y between 0 and canvas height
	   // minus sprite height. A value equal to [27] gets the current Y instead. Otherwise it stays
	   // as it is.
	   if((long) Variables.firstSprite.NumProp[46] ==  Variables.global_intVolatile[27]  || SuperMath.abs((long) Variables.firstSprite.NumProp[46]) > 8640000L )
		   if(SuperMath.abs((long) Variables.firstSprite.NumProp[46]) > 8640000L )
			   Variables.firstSprite.NumProp[46] = (int) ((long) Indicators.genRandomPrecision(0, 0L, (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)) + Indicators.getRandomSlotRounded(0));
		   else
			   Variables.firstSprite.NumProp[46] = Indicators.getSpritePositionY(Variables.firstSprite);
	   // The random-animation call comes before the random-position call, so any size change from
	   // the animation is already in place when the position is picked.
	   CustomEventHandler._change_to_random_animation__40( Variables.firstSprite );
	   CustomEventHandler._change_to_random_position__40( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_126_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_125_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   if(Variables.firstSprite.NumProp[46] > 0)
		   Variables.firstSprite.NumProp[46] = (int) (Variables.firstSprite.NumProp[46] - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L );
	   CustomEventHandler._change_to_random_animation__40( Variables.firstSprite );
	   CustomEventHandler._change_to_random_position__40( Variables.firstSprite );
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_124_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // Random draw between 2880 and 288000, plus a rounded slot, is compared with
	   // global_intVolatile[46]. A larger threshold makes destruction less likely.
	   if((long) Indicators.genRandomPrecision(0, 2880L, 288000L) + Indicators.getRandomSlotRounded(0) >= Variables.global_intVolatile[46] )
	   {
		   
		   {
				BasicSprite groupElementIndex_backup = Variables.groupElementIndex;
				// Logic-visible children in InstProp[57] are destroyed before the parent, while
				// the collection can still be reached. groupElementIndex is restored afterwards.
				SpriteCollection aInternalCollection = Variables.firstSprite.InstProp[57];
				BasicSpriteLinkIterator iterator = aInternalCollection.getSpriteIterator();
				while (iterator.hasNext())
				{
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
				      Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
					}
				}
				Variables.groupElementIndex = groupElementIndex_backup;
			}
	      
	      
	      Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
	   }
	   else
	   {
	      Variables.firstSprite.NumProp[59] =  Variables.global_intCloud[3] ;
	   }
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_123_occurring(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // Both the started and occurring variants apply the same rule when the bottom edge is at or
	   // above 28800 or the sprite is fully off the left edge. They set animation 40 on the sprite
	   // and 42 on the visible members of InstProp[55], then mark NumProp[58] as 2880.
	   if((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) <= 28800L || (long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) <= 0)
	   {
	      Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
	      
	      {
				BasicSprite groupElementIndex_backup = Variables.groupElementIndex;
				SpriteCollection aInternalCollection = Variables.firstSprite.InstProp[55];
				BasicSpriteLinkIterator iterator = aInternalCollection.getSpriteIterator();
				while (iterator.hasNext())
				{
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
				      Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 42);
					}
				}
				Variables.groupElementIndex = groupElementIndex_backup;
			}
	      
	      
	      Variables.firstSprite.NumProp[58] = 2880;
	   }
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_123_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   if((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) <= 28800L || (long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) <= 0)
	   {
	      Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
	      
	      {
				BasicSprite groupElementIndex_backup = Variables.groupElementIndex;
				SpriteCollection aInternalCollection = Variables.firstSprite.InstProp[55];
				BasicSpriteLinkIterator iterator = aInternalCollection.getSpriteIterator();
				while (iterator.hasNext())
				{
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
				      Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 42);
					}
				}
				Variables.groupElementIndex = groupElementIndex_backup;
			}
	      
	      
	      Variables.firstSprite.NumProp[58] = 2880;
	   }
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_122_occurring(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   // Mirrors handler 123 with animations 41 and 43, and it marks NumProp[58] as 5760. The two
	   // values of NumProp[58] tell which branch ran last.
	   if((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) <= 28800L || (long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) <= 0)
	   {
	      Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
	      
	      {
				BasicSprite groupElementIndex_backup = Variables.groupElementIndex;
				SpriteCollection aInternalCollection = Variables.firstSprite.InstProp[55];
				BasicSpriteLinkIterator iterator = aInternalCollection.getSpriteIterator();
				while (iterator.hasNext())
				{
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
				      Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 43);
					}
				}
				Variables.groupElementIndex = groupElementIndex_backup;
			}
	      
	      
	      Variables.firstSprite.NumProp[58] = 5760;
	   }
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_122_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   if((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) <= 28800L || (long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) <= 0)
	   {
	      Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
	      
	      {
				BasicSprite groupElementIndex_backup = Variables.groupElementIndex;
				SpriteCollection aInternalCollection = Variables.firstSprite.InstProp[55];
				BasicSpriteLinkIterator iterator = aInternalCollection.getSpriteIterator();
				while (iterator.hasNext())
				{
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
				      Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 43);
					}
				}
				Variables.groupElementIndex = groupElementIndex_backup;
			}
	      
	      
	      Variables.firstSprite.NumProp[58] = 5760;
	   }
	   Variables.firstSprite = firstSprite_backup;
	}
	
	private void handle_121_started(BasicSprite valueSprite)
	{
	   BasicSprite firstSprite_backup = Variables.firstSprite;
	   Variables.firstSprite = valueSprite;
	   
	   Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
	   Variables.firstSprite = firstSprite_backup;
	}
}
