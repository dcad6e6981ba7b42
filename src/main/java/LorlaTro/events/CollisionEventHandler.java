package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.LevelInitData;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.CollisionOccurrenceStrategy;
import com.norrolio.runtime.CollisionOccurringTracker;
import com.norrolio.runtime.CollisionPairPool;
import com.norrolio.runtime.HitboxPairPool;
import com.norrolio.runtime.HitboxState;
import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.HitboxPairMemoryStrategy;
import com.norrolio.support.IPoolable;

import platforms.base.ResourceManager;

public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {

	private static SpriteCollection variable2351;
	private static BasicSpriteLinkIterator variable2360;
	private static BasicSprite variable2361;
	private static BasicSprite variable2454;
	private static BasicSprite variable2455;
	private static BasicSprite variable2456;

	private static final CollisionEventHandler sInstance = new CollisionEventHandler();

	public final static class HitboxPair implements IPoolable {
		public int lowerHitbox;
		public int higherHitbox;

		/**
		 * The two ids are stored smallest first, so set(a, b) and set(b, a) give equal pairs. That
		 * lets a pair work as a lookup key whichever order its hitboxes were given in.
		 */
		public HitboxPair set(int someHitbox, int otherHitbox) {
			this.lowerHitbox = Math.min(someHitbox, otherHitbox);
			this.higherHitbox = Math.max(someHitbox, otherHitbox);

			return this;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (this == obj) {
				return true;
			}
			HitboxPair other = (HitboxPair) obj;
			return equals(other);
		}

		public boolean equals(HitboxPair other) {
			return (this == other) || ((other != null) && (higherHitbox == other.higherHitbox) && (lowerHitbox == other.lowerHitbox));
		}

		@Override
		public int hashCode() {
			// XOR is symmetric and equal pairs have equal fields, so equal pairs always get the
			// same hash code. It matches the ordered equals above.
			return higherHitbox ^ lowerHitbox;
		}

		@Override
		public void resetToNew() {
		}
	}

	private final OrientedBox myTempBox1 = new OrientedBox();
	private final OrientedBox myTempBox2 = new OrientedBox();
	/**
	 * checkPair, myTempPair and the two boxes are reused scratch objects. They must not be held
	 * past the call that filled them.
	 */
	private final HitboxPair checkPair = new HitboxPair();
	private final CollisionPair myTempPair = new CollisionPair();
	/**
	 * This state object is created with sizes 100 and 75 and passes this handler back as its pair
	 * memory strategy.
	 */
	private HitboxState myHitboxesState = new HitboxState(100, 75, this);
	/**
	 * This handler acts as both strategies for the tracker, so the tracker gets pair storage and
	 * occurrence rules from this class.
	 */
	private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);
	private final CollisionPairPool myCollisionPairPool = new CollisionPairPool();
	private final HitboxPairPool myHitboxPairPool = new HitboxPairPool();
	private GameManager myManager = GameManager.getInstance();
	private BasicCanvas myCanvas = BasicCanvas.Canvas;

	@Override
	public void update(final long timeElapsed) {
		// The tracker is advanced before any group pair is tested, so every state read in the
		// handlers below belongs to this frame.
		myTracker.update(timeElapsed);
		final GameManager gameManager = GameManager.getInstance();
		// Each check runs its handler only when the owning group's logic may run and both groups
		// hold at least one sprite. An empty group skips the nested loops entirely. The checks run
		// in this fixed order, so a sprite destroyed by an earlier handler is already affected
		// when later ones run.
		if (gameManager.canRunLogic(43) && ((GameManager.groupsArray[94].getSize() > 0) && (GameManager.groupsArray[43].getSize() > 0)))
			handleCollision_43_94_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[24].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_24_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[133].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_133_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[54].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_54_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[78].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_78_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[57].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_57_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[80].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_80_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[84].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_84_boundingbox_boundingbox();
		if (gameManager.canRunLogic(63) && ((GameManager.groupsArray[86].getSize() > 0) && (GameManager.groupsArray[63].getSize() > 0)))
			handleCollision_63_86_boundingbox_boundingbox();
		if (gameManager.canRunLogic(26) && ((GameManager.groupsArray[63].getSize() > 0) && (GameManager.groupsArray[26].getSize() > 0)))
			handleCollision_26_63_boundingbox_boundingbox();
		if (gameManager.canRunLogic(71) && ((GameManager.groupsArray[89].getSize() > 0) && (GameManager.groupsArray[71].getSize() > 0)))
			handleCollision_71_89_boundingbox_boundingbox();
		// Here both sides are the same group, so one non-empty group is enough. The self-check in
		// the handler keeps a sprite from pairing with itself.
		if (gameManager.canRunLogic(72) && ((GameManager.groupsArray[72].getSize() > 0) && (GameManager.groupsArray[72].getSize() > 0)))
			handleCollision_72_72_boundingbox_boundingbox();
		if (gameManager.canRunLogic(73) && ((GameManager.groupsArray[89].getSize() > 0) && (GameManager.groupsArray[73].getSize() > 0)))
			handleCollision_73_89_boundingbox_boundingbox();
		if (gameManager.canRunLogic(73) && ((GameManager.groupsArray[73].getSize() > 0) && (GameManager.groupsArray[73].getSize() > 0)))
			handleCollision_73_73_boundingbox_boundingbox();
		if (gameManager.canRunLogic(28) && ((GameManager.groupsArray[63].getSize() > 0) && (GameManager.groupsArray[28].getSize() > 0)))
			handleCollision_28_63_boundingbox_boundingbox();
		if (gameManager.canRunLogic(79) && ((GameManager.groupsArray[138].getSize() > 0) && (GameManager.groupsArray[79].getSize() > 0)))
			handleCollision_79_138_boundingbox_boundingbox();
		if (gameManager.canRunLogic(90) && ((GameManager.groupsArray[90].getSize() > 0) && (GameManager.groupsArray[90].getSize() > 0)))
			handleCollision_90_90_boundingbox_boundingbox();
		if (gameManager.canRunLogic(92) && ((GameManager.groupsArray[63].getSize() > 0) && (GameManager.groupsArray[92].getSize() > 0)))
			handleCollision_92_63_boundingbox_boundingbox();
		if (gameManager.canRunLogic(93) && ((GameManager.groupsArray[93].getSize() > 0) && (GameManager.groupsArray[93].getSize() > 0)))
			handleCollision_93_93_boundingbox_boundingbox();
		if (gameManager.canRunLogic(93) && ((GameManager.groupsArray[96].getSize() > 0) && (GameManager.groupsArray[93].getSize() > 0)))
			handleCollision_93_96_boundingbox_boundingbox();
		if (gameManager.canRunLogic(93) && ((GameManager.groupsArray[74].getSize() > 0) && (GameManager.groupsArray[93].getSize() > 0)))
			handleCollision_93_74_boundingbox_boundingbox();
		if (gameManager.canRunLogic(99) && ((GameManager.groupsArray[90].getSize() > 0) && (GameManager.groupsArray[99].getSize() > 0)))
			handleCollision_99_90_boundingbox_boundingbox();
		if (gameManager.canRunLogic(99) && ((GameManager.groupsArray[94].getSize() > 0) && (GameManager.groupsArray[99].getSize() > 0)))
			handleCollision_99_94_boundingbox_boundingbox();
		if (gameManager.canRunLogic(100) && ((GameManager.groupsArray[100].getSize() > 0) && (GameManager.groupsArray[100].getSize() > 0)))
			handleCollision_100_100_boundingbox_boundingbox();
		if (gameManager.canRunLogic(100) && ((GameManager.groupsArray[94].getSize() > 0) && (GameManager.groupsArray[100].getSize() > 0)))
			handleCollision_100_94_boundingbox_boundingbox();
		if (gameManager.canRunLogic(102) && ((GameManager.groupsArray[102].getSize() > 0) && (GameManager.groupsArray[102].getSize() > 0)))
			handleCollision_102_102_boundingbox_boundingbox();
		if (gameManager.canRunLogic(109) && ((GameManager.groupsArray[63].getSize() > 0) && (GameManager.groupsArray[109].getSize() > 0)))
			handleCollision_109_63_boundingbox_boundingbox();
		if (gameManager.canRunLogic(110) && ((GameManager.groupsArray[63].getSize() > 0) && (GameManager.groupsArray[110].getSize() > 0)))
			handleCollision_110_63_boundingbox_boundingbox();
		if (gameManager.canRunLogic(117) && ((GameManager.groupsArray[96].getSize() > 0) && (GameManager.groupsArray[117].getSize() > 0)))
			handleCollision_117_96_boundingbox_boundingbox();
		if (gameManager.canRunLogic(117) && ((GameManager.groupsArray[90].getSize() > 0) && (GameManager.groupsArray[117].getSize() > 0)))
			handleCollision_117_90_boundingbox_boundingbox();
		if (gameManager.canRunLogic(137) && ((GameManager.groupsArray[54].getSize() > 0) && (GameManager.groupsArray[137].getSize() > 0)))
			handleCollision_137_54_boundingbox_boundingbox();
		if (gameManager.canRunLogic(137) && ((GameManager.groupsArray[57].getSize() > 0) && (GameManager.groupsArray[137].getSize() > 0)))
			handleCollision_137_57_boundingbox_boundingbox();
		if (gameManager.canRunLogic(137) && ((GameManager.groupsArray[78].getSize() > 0) && (GameManager.groupsArray[137].getSize() > 0)))
			handleCollision_137_78_boundingbox_boundingbox();
		if (gameManager.canRunLogic(137) && ((GameManager.groupsArray[80].getSize() > 0) && (GameManager.groupsArray[137].getSize() > 0)))
			handleCollision_137_80_boundingbox_boundingbox();
		if (gameManager.canRunLogic(137) && ((GameManager.groupsArray[84].getSize() > 0) && (GameManager.groupsArray[137].getSize() > 0)))
			handleCollision_137_84_boundingbox_boundingbox();
		if (gameManager.canRunLogic(137) && ((GameManager.groupsArray[86].getSize() > 0) && (GameManager.groupsArray[137].getSize() > 0)))
			handleCollision_137_86_boundingbox_boundingbox();
		if (gameManager.canRunLogic(158) && ((GameManager.groupsArray[156].getSize() > 0) && (GameManager.groupsArray[158].getSize() > 0)))
			handleCollision_158_156_boundingbox_boundingbox();
		if (gameManager.canRunLogic(158) && ((GameManager.groupsArray[157].getSize() > 0) && (GameManager.groupsArray[158].getSize() > 0)))
			handleCollision_158_157_boundingbox_boundingbox();
		if (gameManager.canRunLogic(20) && ((GameManager.groupsArray[18].getSize() > 0) && (GameManager.groupsArray[20].getSize() > 0)))
			handleCollision_20_18_boundingbox_boundingbox();
		if (gameManager.canRunLogic(191) && ((GameManager.groupsArray[186].getSize() > 0) && (GameManager.groupsArray[191].getSize() > 0)))
			handleCollision_191_186_boundingbox_boundingbox();

		// The hitbox cache is cleared only after every handler has run, so all handlers in one
		// frame share the same cached hitboxes.
		clearHitboxesCache();
	}

	/**
	 * This handler never reports itself as frozen, and setFrozen has no effect, so collisions are
	 * checked on every update.
	 */
	@Override
	public boolean isFrozen() {
		return false;
	}

	@Override
	public void setFrozen(boolean frozen) {
	}

public void handleCollision_43_94_boundingbox_boundingbox() {
BasicCanvas myCanvas = BasicCanvas.Canvas;
GameManager myManager = myCanvas.Manager;
{
BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[43].linkIterator();
inner0:
while (firstIterator.hasNext()) {
BasicSprite firstCandidate = firstIterator.next();	
// Sprites hidden from logic are skipped on both sides. They never reach the pair tracker.
if (!GameManager.isVisibleToLogic(firstCandidate,false)) continue inner0;
// firstSprite and secondSprite are globals that the actions below read. They hold the current
// candidates for the whole inner loop.
Variables.firstSprite = firstCandidate;
{
BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[94].linkIterator();
innermost0:
while (secondIterator.hasNext()) {
BasicSprite secondCandidate = secondIterator.next();	
if (!GameManager.isVisibleToLogic(secondCandidate,false)) continue innermost0;
Variables.secondSprite = secondCandidate;
// A sprite never collides with itself, which matters when both groups are the same. During the
// flush of destroyed sprites a pair is skipped only when both sprites are dying; a pair where one
// is alive is still checked.
if ((Variables.secondSprite != Variables.firstSprite) && (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying)) {
// The pair comes from getTempPair and is only used to look up its state in myTracker before the
// next pair is fetched.
CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
int state = myTracker.getOccuringState(tempPair);
if (myManager.myFlushingDestroyedEventQueue && (state != 0)){
// While the destroyed-event queue is being flushed, a pair involving a dying sprite is forced to
// state 4 and any other nonzero state to 0. Only a pair that is already 0 keeps its value.
if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && (state != 4))
state = 4;
else
state = 0;
}
// State 1 here also requires the first sprite's bottom edge (top Y plus height) to be at or above
// zero, so it fires only once that sprite lies wholly above the top edge. The sum is done in long
// so a large Y plus height cannot wrap around in int arithmetic.
if ((state == 1) && ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)) <= 0L){
// spawn an effect sprite centred on the first sprite, then destroy the first sprite
if (Variables.firstSprite.NumProp[67] == 11520L) {
// The sprite is created at the screen position and then moved onto the collided sprite just after.
// Its starting place never lasts past this statement.
variable2456 = LevelInitData.Instance.createAnimatableSprite(79, Indicators.getScreenPositionX(),  Indicators.getScreenPositionY(), java.lang.Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[79], true);
// The effect sprite briefly becomes firstSprite with the collided sprite as fatherSprite, so
// setPosition can centre it on the father. Both globals are restored from the temporaries before
// destroySpriteDrawing, so the destroy hits the collided sprite, not the new effect. 2880/5760 is
// one half: a father 100 wide at x=10 and an effect 40 wide give x = 10 + 50 - 20 = 40.
variable2455 = Variables.firstSprite; variable2454 = Variables.fatherSprite; Variables.fatherSprite = Variables.firstSprite; Variables.firstSprite = variable2456; LevelInitData.onNewSprite(variable2456); Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + ((2880L * Indicators.getSpriteWidth(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteWidth(Variables.firstSprite)) / 5760L)), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + ((2880L * Indicators.getSpriteHeight(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteHeight(Variables.firstSprite)) / 5760L))); Variables.firstSprite = variable2455; Variables.fatherSprite = variable2454; Actions.destroySpriteDrawing(myManager, Variables.firstSprite,true); 
}
if (Variables.firstSprite.NumProp[67] == 14400L) {
variable2456 = LevelInitData.Instance.createAnimatableSprite(77, Indicators.getScreenPositionX(),  Indicators.getScreenPositionY(), java.lang.Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[77], true);
variable2455 = Variables.firstSprite; variable2454 = Variables.fatherSprite; Variables.fatherSprite = Variables.firstSprite; Variables.firstSprite = variable2456; LevelInitData.onNewSprite(variable2456); Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + ((2880L * Indicators.getSpriteWidth(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteWidth(Variables.firstSprite)) / 5760L)), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + ((2880L * Indicators.getSpriteHeight(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteHeight(Variables.firstSprite)) / 5760L))); Variables.firstSprite = variable2455; Variables.fatherSprite = variable2454; Actions.destroySpriteDrawing(myManager, Variables.firstSprite,true); 
}
}
}
}
}
}
}
} 

}
