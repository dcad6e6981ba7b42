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
 * Each handle_N_started method temporarily binds the triggering sprite into the shared global
 * Variables.firstSprite, then restores the previous value. Nested triggers that read firstSprite
 * therefore see their own sprite and leave the outer one intact. Any new handler must keep this
 * save/set/restore pairing, and no early return is allowed between set and restore.
 */
public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy {

	private GameManager myManager = GameManager.getInstance();
	
	/**
	 * The triggering sprite is switched to animation sequence 13.
	 */
	private void handle_81_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		Actions.setAnimationSequence(myManager, Variables.firstSprite, 13);
		Variables.firstSprite = _OpCache1;
	}
	/**
	 * This hands the bound sprite to the custom out-of-water boost event.
	 */
	private void handle_80_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		CustomEventHandler._start_out_of_water_boost__138(Variables.firstSprite);
		Variables.firstSprite = _OpCache1;
	}
	/**
	 * Boost start has three ordered steps. First the sprites linked through the sprite's
	 * collection property 24 switch animation. Then the sprite starts boosting. Finally every
	 * logic-visible member of group 201 receives its boost event.
	 */
	private void handle_79_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		{
				// Variables.groupElementIndex is also a shared global, so it is saved and restored
				// around the loop in the same way as firstSprite.
				BasicSprite _OpCache2 = Variables.groupElementIndex;
				
				SpriteCollection _OpCol3 = Variables.firstSprite.InstProp[24];
				BasicSpriteLinkIterator it = _OpCol3.getSpriteIterator();
				
				while ( it.hasNext() ) {
					Variables.groupElementIndex = it.next();
					
					// Sprites hidden from logic are skipped, so an empty or fully hidden
					// collection does nothing.
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._switch_to_boost_animation__66(Variables.groupElementIndex);
					
					}
				}
				Variables.groupElementIndex = _OpCache2;
			}
		CustomEventHandler._startBoosting_1__138(Variables.firstSprite);
		{
				// Unlike the loop above, this one leaves Variables.groupElementIndex pointing at
				// the last visible member of group 201 after it ends. Code running later that
				// reads it will see that sprite.
				BasicSpriteLinkIterator $_201_it = GameManager.groupsArray[201].linkIterator();
				
				while ( $_201_it.hasNext() ) {
					BasicSprite currentSprite = $_201_it.next();
					
					if (GameManager.isVisibleToLogic(currentSprite)) {
						Variables.groupElementIndex = currentSprite;
						CustomEventHandler._boost__201(Variables.groupElementIndex);
					
					}
				}
			}
		Variables.firstSprite = _OpCache1;
	}
	/**
	 * Every logic-visible member of group 59 is repositioned one canvas height above the
	 * triggering sprite. The bubble check and the one-time motion reset follow.
	 */
	private void handle_78_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		{
				// This loop also leaves groupElementIndex set to the last visible member without
				// restoring it.
				BasicSpriteLinkIterator $_59_it = GameManager.groupsArray[59].linkIterator();
				
				while ( $_59_it.hasNext() ) {
					BasicSprite currentSprite = $_59_it.next();
					
					if (GameManager.isVisibleToLogic(currentSprite)) {
						Variables.groupElementIndex = currentSprite;
						
						// The same offset is computed twice, once for the argument map and once
						// for the direct call; both expressions must be kept identical. If the
						// sprite's Y is 500 and the canvas height is 800, both get -300.
						CustomEventHandler.customEventArgs.put("nextYPos",
							(int) ((long) Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)));
						CustomEventHandler._updatePosition__59 (Variables.groupElementIndex, (int) ((long) Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)));
					}
				}
			}
		// Only when the sprite's property 3 equals cloud slot 3 are bubbles created; the long cast
		// makes this a long comparison rather than an int one.
		if ((long) Variables.firstSprite.NumProp[3] == Variables.global_intCloud[3]
				){
					CustomEventHandler._create_Bubbles_On_Out_of_water_boost__138(Variables.firstSprite);		
		}
		// Velocity and acceleration are reset only on the first entry, while property 25 is still
		// zero. Every entry then raises property 25 by 2880, so later entries skip this reset.
		if (Variables.firstSprite.NumProp[25] == 0L
				){
			Actions.setVelocityY(Variables.firstSprite, 0);
			// Acceleration is built from a zero vector, so both components come out as whatever
			// SuperMath returns for zero length and zero angle.
			Actions.setAcceleration(Variables.firstSprite, (int) SuperMath.getVectorX(0L, 0L),
					- (int) SuperMath.getVectorY(0L, 0L));
		}
		// Property 25 grows by 2880 on each start of this condition and is never cleared here. For
		// example, after three entries from zero it holds 8640.
		Variables.firstSprite.NumProp[25] = Variables.firstSprite.NumProp[25] + 2880;
		Variables.firstSprite = _OpCache1;
	}
	/**
	 * Vertical acceleration is set from volatile slot 2, and property 27 is cleared. A bounce is
	 * then fired with zero horizontal speed and no double jump. The argument map receives the same
	 * zeros that are passed directly.
	 */
	private void handle_77_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		// Adding 0 leaves the value unchanged.
		Actions.setAccelerationY(Variables.firstSprite,
				Variables.global_intVolatile[2] + 0);
		Variables.firstSprite.NumProp[27] = 0;
		CustomEventHandler.customEventArgs.put("x_axis_speed", 0L);
		CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
		CustomEventHandler._bounceUpOnCollision__138(Variables.firstSprite, 0L, 0L);
		Variables.firstSprite = _OpCache1;
	}
	/**
	 * The stop-boosting event is delegated to the custom handler.
	 */
	private void handle_76_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		CustomEventHandler._stopBoosting__138(Variables.firstSprite);
		Variables.firstSprite = _OpCache1;
	}
	/**
	 * The sprite's vertical velocity is reversed.
	 */
	private void handle_75_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		Actions.setVelocityY(
				Variables.firstSprite,
				(int)(
					0L - Indicators.getSpriteVelocityY(Variables.firstSprite) * 2880L / 2880L
					) + 0
				);
		Variables.firstSprite = _OpCache1;
	}
	// Handlers 74 to 48: the first of cloud slots 15-17 holding the handler's value
	// gets the cloud value 3 copied into the matching sprite property 6-8.
	private void handle_74_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 66240L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 66240L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 66240L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_73_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 31680L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 31680L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 31680L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_72_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 46080L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 46080L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 46080L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_71_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 132480L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 132480L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 132480L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_70_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 100800L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 100800L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 100800L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_69_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 155520L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 155520L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 155520L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_68_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 77760L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 77760L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 77760L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_67_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 11520L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 11520L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 11520L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_66_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 80640L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 80640L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 80640L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_65_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 5760L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 5760L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 5760L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_64_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 40320L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 40320L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 40320L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_63_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 63360L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 63360L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 63360L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_62_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 92160L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 92160L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 92160L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_61_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 118080L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 118080L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 118080L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_60_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 138240L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 138240L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 138240L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_59_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 152640L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 152640L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 152640L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_58_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 17280L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 17280L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 17280L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_57_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 37440L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 37440L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 37440L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_56_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 60480L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 60480L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 60480L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_55_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 86400L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 86400L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 86400L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_54_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 103680L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 103680L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 103680L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_53_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 123840L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 123840L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 123840L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_52_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 149760L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 149760L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 149760L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_51_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 158400L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 158400L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 158400L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_50_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 8640L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 8640L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 8640L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_49_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 23040L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 23040L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 23040L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
	private void handle_48_started (final BasicSprite spriteObject) {
		BasicSprite _OpCache1 = Variables.firstSprite;
		Variables.firstSprite = spriteObject;
		if (Variables.global_intCloud[15] == 34560L)
				 {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[16] == 34560L)
				 {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		}
		 else if (Variables.global_intCloud[17] == 34560L)
				 {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = _OpCache1;
	}
}
