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
import LorlaTro.tools.SuperMath;
import LorlaTro.SubFunctions_2;
import com.norrolio.support.MemorySupport;
import LorlaTro.SubFunctions_1;
import LorlaTro.tools.PhysicalSprite;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.HitboxStateEntry;
import LorlaTro.tools.CanvasManager;

public final class CollisionEventHandler implements IUpdatable, CollisionOccurrenceStrategy, HitboxPairMemoryStrategy, CollisionPairMemoryStrategy {

	/**
	 * Scratch holder for a sprite collection taken from an InstProp slot while its members are
	 * walked. Every handler in this class shares it. Its value is only meaningful between the
	 * assignment and the loop that follows, because the next walk in any handler replaces it.
	 */
	private static SpriteCollection variable2351;
	/**
	 * Iterator over variable2351, reassigned at the start of every InstProp walk in this class.
	 * Each such walk runs to its end before the next one starts, so one iterator slot serves all
	 * of them without two walks competing for it.
	 */
	private static BasicSpriteLinkIterator variable2360;
	/**
	 * Saved copy of Variables.groupElementIndex, taken before an InstProp walk uses that field as
	 * its cursor and written back after it. handleCollision_92_63 instead uses this slot to hold
	 * the sprite it has just created.
	 */
	private static BasicSprite variable2361;
	/**
	 * In handleCollision_43_94 this saves Variables.fatherSprite, and in handleCollision_92_63 it
	 * saves Variables.firstSprite, while a new sprite is positioned. Both handlers restore the
	 * field straight after the positioning step.
	 */
	private static BasicSprite variable2454;
	/**
	 * In handleCollision_43_94 this saves Variables.firstSprite, and in handleCollision_92_63 it
	 * saves Variables.fatherSprite. Both handlers restore the field right after the new sprite has
	 * been placed.
	 */
	private static BasicSprite variable2455;
	/**
	 * In handleCollision_43_94 this holds the newly created effect sprite. In every other handler
	 * that uses it, it holds a saved Variables.groupElementIndex, which is written back after an
	 * InstProp walk.
	 */
	private static BasicSprite variable2456;

	/**
	 * Single instance, built when the class is initialised and returned by getInstance. Building
	 * it also creates the tracker, both pools and the hitbox cache below, so all of them exist
	 * before the first update.
	 */
	private static final CollisionEventHandler sInstance = new CollisionEventHandler();

	/**
	 * Order-independent key made of two runtime hitbox ids. It is used to look up and store cached
	 * hitbox-versus-hitbox results in myHitboxesState. Because the ids are sorted on entry, a test
	 * of a against b and a test of b against a share one cache entry.
	 */
	public final static class HitboxPair implements IPoolable {
		public int lowerHitbox;
		public int higherHitbox;

		/**
		 * Stores the two ids in sorted order, so set(9, 5) and set(5, 9) both give lowerHitbox 5
		 * and higherHitbox 9, and the two keys compare equal. It returns this, so the call can be
		 * written straight into a lookup.
		 */
		public HitboxPair set(int someHitbox, int otherHitbox) {
			this.lowerHitbox = Math.min(someHitbox, otherHitbox);
			this.higherHitbox = Math.max(someHitbox, otherHitbox);

			return this;
		}

		/**
		 * A null argument gives false and the same reference gives true. Any other argument is
		 * cast to HitboxPair, so only HitboxPair objects may be compared here; another type makes
		 * the cast throw ClassCastException.
		 */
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

		/**
		 * Two pairs are equal when both sorted ids match. Because set sorts its arguments, the
		 * order the ids were given in never affects equality.
		 */
		public boolean equals(HitboxPair other) {
			return (this == other) || ((other != null) && (higherHitbox == other.higherHitbox) && (lowerHitbox == other.lowerHitbox));
		}

		/**
		 * XOR of the two ids is symmetric, so it agrees with equals whatever order set received.
		 * For example 5 and 9 give 5 ^ 9 = 12 either way, while a pair of identical ids such as 7
		 * and 7 gives 0.
		 */
		@Override
		public int hashCode() {
			return higherHitbox ^ lowerHitbox;
		}

		/**
		 * Nothing is cleared when an instance goes back to its pool. Pooled instances get both
		 * fields overwritten by set or by duplicate before they are used again.
		 */
		@Override
		public void resetToNew() {
		}
	}

	/**
	 * Reusable box handed to getHitbox for the first side of every hitbox test, so no box is
	 * allocated per test. Its content belongs only to the test in progress.
	 */
	private final OrientedBox myTempBox1 = new OrientedBox();
	/**
	 * Reusable box for the second side of every hitbox test. Like the first, it holds meaningful
	 * data only during the current checkHitboxCollisionPair call.
	 */
	private final OrientedBox myTempBox2 = new OrientedBox();
	/**
	 * Lookup key rebuilt by set for each cached hitbox test. It is passed both to getEntryByKey
	 * and to put. The cache was built with this handler as its HitboxPair memory strategy, whose
	 * duplicate produces pooled copies.
	 */
	private final HitboxPair checkPair = new HitboxPair();
	/**
	 * The one CollisionPair object that every getTempPair call overwrites. A handler's tempPair is
	 * therefore valid only until the next getTempPair call, and anything that must outlive it has
	 * to be a copy, such as the one duplicate makes.
	 */
	private final CollisionPair myTempPair = new CollisionPair();
	/**
	 * Cache of hitbox-pair results keyed by HitboxPair. update empties it at its end and
	 * clearState empties it too, so an entry survives at most until the current update finishes.
	 */
	private HitboxState myHitboxesState = new HitboxState(100, 75, this);
	/**
	 * Keeps collision state per pair across updates. This handler is passed as both of its
	 * strategies: isOccurring supplies the collision test, and duplicate and release supply
	 * storage for the pairs it keeps.
	 */
	private final CollisionOccurringTracker myTracker = new CollisionOccurringTracker(this, this);
	/**
	 * Pool that duplicate draws CollisionPair copies from and that release returns them to.
	 */
	private final CollisionPairPool myCollisionPairPool = new CollisionPairPool();
	/**
	 * Pool that duplicate draws HitboxPair copies from and that release returns them to.
	 */
	private final HitboxPairPool myHitboxPairPool = new HitboxPairPool();
	private GameManager myManager = GameManager.getInstance();
	private BasicCanvas myCanvas = BasicCanvas.Canvas;

	/**
	 * Called with the elapsed time; the tracker is advanced first and then the handlers run one
	 * after another in the order listed. A sprite that an earlier handler destroyed, moved or
	 * re-flagged is seen in that new condition by later handlers in the same call. Each guard
	 * short-circuits: if canRunLogic refuses the first group, or either group is empty, the
	 * handler and all of its group walks are skipped.
	 */
	@Override
	public void update(final long timeElapsed) {
		// The tracker receives the elapsed time before any handler asks it for a state in this
		// update.
		myTracker.update(timeElapsed);
		// The manager singleton is read once here and reused by every guard below.
		final GameManager gameManager = GameManager.getInstance();
		// canRunLogic is keyed by the group named first in the handler's name, here 43. The two
		// size checks keep the handler from running when group 94 or group 43 has no members.
		if (gameManager.canRunLogic(43) && ((GameManager.groupsArray[94].getSize() > 0) && (GameManager.groupsArray[43].getSize() > 0)))
			handleCollision_43_94_boundingbox_boundingbox();
		// Eight rules in a row share the canRunLogic(63) key. Group 63 is the first group in each,
		// and the second group changes from 24 to 133, 54, 78, 57, 80, 84 and 86.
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
		// Here group 26 is the first group and 63 the second, the reverse of the group-63 rules
		// above. In that handler firstSprite is the group-26 sprite and secondSprite the group-63
		// sprite.
		if (gameManager.canRunLogic(26) && ((GameManager.groupsArray[63].getSize() > 0) && (GameManager.groupsArray[26].getSize() > 0)))
			handleCollision_26_63_boundingbox_boundingbox();
		if (gameManager.canRunLogic(71) && ((GameManager.groupsArray[89].getSize() > 0) && (GameManager.groupsArray[71].getSize() > 0)))
			handleCollision_71_89_boundingbox_boundingbox();
		// Self-pair guard: group 72 is matched against itself. The handler compares each member
		// with every other member, so each unordered pair is visited twice, once in each order.
		// getTempPair normalises both orders to one key.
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
		// Group 90 has its own self-pair rule here and is also the second group of rules keyed by
		// 99 and 117 further down.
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
		// Group 100 runs a self-pair rule here and, just below, a rule against group 94. Both are
		// gated by canRunLogic(100).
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
		// Six rules share canRunLogic(137). They pair group 137 with the same second groups that
		// the group-63 kill rules use: 54, 57, 78, 80, 84 and 86.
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
		// The two group-158 rules share one guard key, and each walks group 158 again inside its
		// action.
		if (gameManager.canRunLogic(158) && ((GameManager.groupsArray[156].getSize() > 0) && (GameManager.groupsArray[158].getSize() > 0)))
			handleCollision_158_156_boundingbox_boundingbox();
		if (gameManager.canRunLogic(158) && ((GameManager.groupsArray[157].getSize() > 0) && (GameManager.groupsArray[158].getSize() > 0)))
			handleCollision_158_157_boundingbox_boundingbox();
		if (gameManager.canRunLogic(20) && ((GameManager.groupsArray[18].getSize() > 0) && (GameManager.groupsArray[20].getSize() > 0)))
			handleCollision_20_18_boundingbox_boundingbox();
		// Last rule in the list. It is the only one here that acts on three distinct state values:
		// 1, 4 and 2.
		if (gameManager.canRunLogic(191) && ((GameManager.groupsArray[186].getSize() > 0) && (GameManager.groupsArray[191].getSize() > 0)))
			handleCollision_191_186_boundingbox_boundingbox();

		// Clearing happens after every handler has run, so all handlers in one update share cached
		// hitbox results. It also keeps those results from carrying over into the next update.
		clearHitboxesCache();
	}

	/**
	 * Always returns false, so this updatable never reports itself as frozen.
	 */
	@Override
	public boolean isFrozen() {
		return false;
	}

	/**
	 * The flag is ignored, so setting it has no effect on this handler.
	 */
	@Override
	public void setFrozen(boolean frozen) {
	}

/**
 * For each visible group-43 sprite against each visible group-94 sprite, acts only on state 1 and
 * only when the group-43 sprite's y + height is at most 0. In that case, depending on the group-43
 * sprite's NumProp[67], it spawns sprite type 79 or 77 centred on that sprite and then destroys
 * the group-43 sprite's drawing.
 */
public void handleCollision_43_94_boundingbox_boundingbox() {
// These locals shadow the fields of the same names. The manager used here comes from the canvas,
// so myFlushingDestroyedEventQueue is read from that instance.
BasicCanvas myCanvas = BasicCanvas.Canvas;
GameManager myManager = myCanvas.Manager;
{
// A fresh link iterator over group 43 is made on every call. An empty group simply gives no
// iterations.
BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[43].linkIterator();
inner0:
while (firstIterator.hasNext()) {
BasicSprite firstCandidate = firstIterator.next();	
// isVisibleToLogic with false filters the first group; a sprite it rejects is never paired with
// anything in this call.
if (!GameManager.isVisibleToLogic(firstCandidate,false)) continue inner0;
// The shared Variables.firstSprite is what the rest of the body reads. It keeps its last value
// after the method returns.
Variables.firstSprite = firstCandidate;
{
// A new iterator over group 94 is built for every first sprite, so the inner walk restarts at the
// group's start each time.
BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[94].linkIterator();
innermost0:
while (secondIterator.hasNext()) {
BasicSprite secondCandidate = secondIterator.next();	
// Second-group sprites are filtered the same way before they are published in
// Variables.secondSprite.
if (!GameManager.isVisibleToLogic(secondCandidate,false)) continue innermost0;
Variables.secondSprite = secondCandidate;
// Skips a sprite paired with itself. While the manager is flushing destroyed events, it also skips
// pairs in which both sprites are dying; a pair with only one dying sprite still gets a state.
if ((Variables.secondSprite != Variables.firstSprite) && (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying)) {
// Resolution 0 is neither 1 nor 3, so getTempPair keeps -3 as the index, set stores NO_HITBOX_ID
// for both ids, and isOccurring takes the hitbox path, not the pixel path. Every handler in this
// class passes these same arguments.
CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
// The state comes from the tracker for this normalised pair. Every handler in this class treats 1
// as its main trigger.
int state = myTracker.getOccuringState(tempPair);
// During the destroyed-event flush, a non-zero state becomes 4 when either sprite is dying and the
// state was not already 4, and 0 otherwise. For example, state 1 with the first sprite dying gives
// 4, state 4 gives 0, and state 2 with neither sprite dying gives 0. Outside the flush the
// tracker's state is used as it is.
if (myManager.myFlushingDestroyedEventQueue && (state != 0)){
if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && (state != 4))
state = 4;
else
state = 0;
}
// The cast to long keeps y + height from overflowing int. For example, y -120 with height 100
// gives -20, which passes; y -50 with height 100 gives 50, which does not.
if ((state == 1) && ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)) <= 0L){
// spawn an effect sprite centred on the first sprite, then destroy the first sprite
if (Variables.firstSprite.NumProp[67] == 11520L) {
// Creates the type-79 sprite at the current screen position; the next statement moves it onto the
// group-43 sprite.
variable2456 = LevelInitData.Instance.createAnimatableSprite(79, Indicators.getScreenPositionX(),  Indicators.getScreenPositionY(), java.lang.Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[79], true);
// firstSprite and fatherSprite are saved, then fatherSprite is pointed at the group-43 sprite and
// firstSprite at the new one, so onNewSprite and setPosition see that pairing. 2880 * w / 5760 is
// w / 2, so the new sprite is centred on the old one: father x 1000, width 200 and new width 40
// give x = 1000 + 100 - 20 = 1080. Both fields are restored before destroySpriteDrawing, so the
// destroyed drawing is the group-43 sprite's.
variable2455 = Variables.firstSprite; variable2454 = Variables.fatherSprite; Variables.fatherSprite = Variables.firstSprite; Variables.firstSprite = variable2456; LevelInitData.onNewSprite(variable2456); Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + ((2880L * Indicators.getSpriteWidth(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteWidth(Variables.firstSprite)) / 5760L)), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + ((2880L * Indicators.getSpriteHeight(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteHeight(Variables.firstSprite)) / 5760L))); Variables.firstSprite = variable2455; Variables.fatherSprite = variable2454; Actions.destroySpriteDrawing(myManager, Variables.firstSprite,true); 
}
// Same steps for NumProp[67] equal to 14400, using sprite type 77. firstSprite was restored above,
// so this test reads the original group-43 sprite again.
if (Variables.firstSprite.NumProp[67] == 14400L) {
// Created at the screen position and then moved by the next statement, as in the branch above.
variable2456 = LevelInitData.Instance.createAnimatableSprite(77, Indicators.getScreenPositionX(),  Indicators.getScreenPositionY(), java.lang.Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[77], true);
// Same save, centre and restore sequence for the vertical axis as well. For example, father y 600,
// height 80 and new height 20 give y = 600 + 40 - 10 = 630.
variable2455 = Variables.firstSprite; variable2454 = Variables.fatherSprite; Variables.fatherSprite = Variables.firstSprite; Variables.firstSprite = variable2456; LevelInitData.onNewSprite(variable2456); Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + ((2880L * Indicators.getSpriteWidth(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteWidth(Variables.firstSprite)) / 5760L)), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + ((2880L * Indicators.getSpriteHeight(Variables.fatherSprite)) / 5760L) - ((2880L * Indicators.getSpriteHeight(Variables.firstSprite)) / 5760L))); Variables.firstSprite = variable2455; Variables.fatherSprite = variable2454; Actions.destroySpriteDrawing(myManager, Variables.firstSprite,true); 
}
}
}
}
}
}
}
}

    /**
     * Handles group 63 against group 24 on state 1, provided the group-24 sprite's NumProp[2]
     * equals Variables.global_intCloud[3]. It bumps the group-63 sprite's NumProp[0], cuts its X
     * acceleration and updates the sprites held in its InstProp[3]. Depending on that collection's
     * first member, it may also update groups 22, 23 and 119 and bounce those held sprites. It
     * finishes by changing the group-24 sprite's animation.
     */
    public void handleCollision_63_24_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        // The outer walk covers every member of group 63, so each group-63 sprite is tested
        // against every group-24 sprite.
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[24].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                // A sprite is never paired with itself.
                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                // When both sprites are dying during the flush, the pair is skipped before any
                // tracker lookup, so it gets no state at all in this update.
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                // tempPair is the shared myTempPair, so its content is overwritten by the next
                // pair.
                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                // Same remap as in the other handlers, written the other way round: neither sprite
                // dying, or a state already at 4, gives 0; otherwise the state becomes 4.
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                // The group-24 sprite's NumProp[2] is compared exactly with global_intCloud[3];
                // any other value leaves the pair without effect.
                if (state == 1 && Variables.secondSprite.NumProp[2] == Variables.global_intCloud[3])
                {
                    // Each qualifying hit adds 2880, so three hits starting from 0 give 8640.
                    Variables.firstSprite.NumProp[0] = Variables.firstSprite.NumProp[0] + 2880;
                    Actions.setAccelerationX(Variables.firstSprite, 0);
                    // The ternary reads NumProp[1] of the first sprite in InstProp[3], or 0 when
                    // the collection is empty. An empty collection therefore also passes this
                    // test, and the walk that follows then has nothing to update.
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[1] : 0) == 0)
                    {
                        // The current group element is saved and written back after the walk,
                        // because the walk uses Variables.groupElementIndex as its cursor.
                        variable2456 = Variables.groupElementIndex;
                        variable2351 = Variables.firstSprite.InstProp[3];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext())
                        {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                            {
                                // Sets NumProp[1] to 2880 on each visible member, so this test
                                // fails on later hits for as long as the first member keeps that
                                // value.
                                Variables.groupElementIndex.NumProp[1] = 2880;
                            }
                        }
                        Variables.groupElementIndex = variable2456;
                    }
                    // An empty InstProp[3] reads as 0, which is not below 0, so this branch needs
                    // a first member with a negative NumProp[38].
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[38] : 0) < 0)
                    {
                        variable2456 = Variables.groupElementIndex;
                        variable2351 = Variables.firstSprite.InstProp[3];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext())
                        {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                            {
                                // Each visible member's Y acceleration is set to
                                // global_intVolatile[2].
                                Actions.setAccelerationY(Variables.groupElementIndex, (0 + Variables.global_intVolatile[2]));
                            }
                        }
                        // The group element is restored before group 23 is walked; that walk then
                        // overwrites groupElementIndex again and leaves it at the last visible
                        // group-23 sprite.
                        Variables.groupElementIndex = variable2456;
                        // Every visible group-23 sprite gets _stopRelationalMovement__23,
                        // whichever group-63 sprite caused the hit.
                        BasicSpriteLinkIterator iterator23 = GameManager.groupsArray[23].linkIterator();
                        while (iterator23.hasNext())
                        {
                            BasicSprite candidate23 = iterator23.next();
                            if (!GameManager.isVisibleToLogic(candidate23))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate23;
                            CustomEventHandler._stopRelationalMovement__23(Variables.groupElementIndex);
                        }
                    }
                    // Four conditions: the first member's NumProp[2] is 0, the group-24 sprite's
                    // NumProp[2] is 2880, the first member's NumProp[11] is 0 and its NumProp[12]
                    // is not 5760. With an empty InstProp[3] the reads are 0, 0 and 0, so only the
                    // group-24 test decides. Since the outer test already required that NumProp[2]
                    // to equal global_intCloud[3], this branch also needs that global to be 2880.
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[2] : 0) == 0 && Variables.secondSprite.NumProp[2] == 2880L && (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[11] : 0) == 0 && (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) != 5760L)
                    {
                        // Every visible group-22 sprite runs _update_my_height_if_indicator__22
                        // before the combo is changed.
                        BasicSpriteLinkIterator iterator22 = GameManager.groupsArray[22].linkIterator();
                        while (iterator22.hasNext())
                        {
                            BasicSprite candidate22 = iterator22.next();
                            if (!GameManager.isVisibleToLogic(candidate22))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate22;
                            CustomEventHandler._update_my_height_if_indicator__22(Variables.groupElementIndex);
                        }
                        // If the group-24 sprite's y is below global_intVolatile[54], the combo on
                        // group 119 increases; otherwise the combo is ended with 0.
                        if (Indicators.getSpritePositionY(Variables.secondSprite) < Variables.global_intVolatile[54])
                        {
                            BasicSpriteLinkIterator iterator119a = GameManager.groupsArray[119].linkIterator();
                            while (iterator119a.hasNext())
                            {
                                BasicSprite candidate119a = iterator119a.next();
                                if (!GameManager.isVisibleToLogic(candidate119a))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate119a;
                                CustomEventHandler._increase_combo_streak__119(Variables.groupElementIndex);
                            }
                        }
                        else
                        {
                            BasicSpriteLinkIterator iterator119b = GameManager.groupsArray[119].linkIterator();
                            while (iterator119b.hasNext())
                            {
                                BasicSprite candidate119b = iterator119b.next();
                                if (!GameManager.isVisibleToLogic(candidate119b))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate119b;
                                // The same value is placed in customEventArgs under its name and
                                // is also passed as the argument. Every CustomEventHandler call
                                // with parameters in this class follows this pattern.
                                CustomEventHandler.customEventArgs.put("end_game_after_combo", 0L);
                                CustomEventHandler._end_combo__119(Variables.groupElementIndex, 0L);
                            }
                        }
                        // Saves groupElementIndex again. At this point it holds whatever the
                        // group-119 walk left there, and that is the value written back after the
                        // bounce walk.
                        variable2456 = Variables.groupElementIndex;
                        variable2351 = Variables.firstSprite.InstProp[3];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext())
                        {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                            {
                                // x_axis_speed and do_double_jump are both 0 here, so the bounce
                                // routine receives 0 for both arguments.
                                CustomEventHandler.customEventArgs.put("x_axis_speed", 0L);
                                CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
                                CustomEventHandler._bounceUpOnCollision__138(Variables.groupElementIndex, 0L, 0L);
                            }
                        }
                        Variables.groupElementIndex = variable2456;
                        // Runs on the group-24 sprite after all member updates and group walks
                        // have finished.
                        CustomEventHandler._changeAnimationToHeroCollision__24(Variables.secondSprite);
                    }
                }
            }
        }
    }

    /**
     * On state 1 between group 63 and group 133, raises the combo on group 119. Then, if the
     * group-63 sprite's first InstProp[3] member has NumProp[2] equal to global_intCloud[4] and
     * NumProp[12] not equal to 5760, it does more: it bounces those members and moves them beside
     * the group-133 sprite, locks group 36, picks one of three bounce animations by height, clears
     * NumProp[61] on group 22 and moves group 59.
     */
    public void handleCollision_63_133_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[133].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                if (state == 1)
                {
                    // Runs before the inner condition, so the combo rises on every state-1 hit
                    // even when nothing else in this handler happens.
                    BasicSpriteLinkIterator iterator119 = GameManager.groupsArray[119].linkIterator();
                    while (iterator119.hasNext())
                    {
                        BasicSprite candidate119 = iterator119.next();
                        if (!GameManager.isVisibleToLogic(candidate119))
                        {
                            continue;
                        }
                        Variables.groupElementIndex = candidate119;
                        CustomEventHandler._increase_combo_streak__119(Variables.groupElementIndex);
                    }
                    // An empty InstProp[3] reads as 0 for both values. In that case the branch
                    // runs only if global_intCloud[4] is 0.
                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[2] : 0) == Variables.global_intCloud[4] && (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) != 5760L)
                    {
                        // Every visible group-201 sprite runs _jelly_wall_trampoline__201 before
                        // the members are bounced.
                        BasicSpriteLinkIterator iterator201 = GameManager.groupsArray[201].linkIterator();
                        while (iterator201.hasNext())
                        {
                            BasicSprite candidate201 = iterator201.next();
                            if (!GameManager.isVisibleToLogic(candidate201))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate201;
                            CustomEventHandler._jelly_wall_trampoline__201(Variables.groupElementIndex);
                        }
                        // A group-133 sprite at x exactly 0 takes the first branch: members bounce
                        // with speed +global_intVolatile[1], are placed at its right edge minus
                        // 57600, and group 36 locks with direction 2880. Any other x takes the
                        // second branch, which negates the speed, places members at the sprite's x
                        // minus the first member's width plus 57600, and uses direction -2880.
                        if (Indicators.getSpritePositionX(Variables.secondSprite) == 0)
                        {
                            // Two save slots are used in turn, variable2361 for the bounce walk
                            // and variable2456 for the positioning walk; each is written back
                            // before the next walk starts.
                            variable2361 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    CustomEventHandler.customEventArgs.put("x_axis_speed", Variables.global_intVolatile[1]);
                                    CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
                                    CustomEventHandler._bounceUpOnCollision__138(Variables.groupElementIndex, Variables.global_intVolatile[1], 0L);
                                }
                            }
                            Variables.groupElementIndex = variable2361;
                            variable2456 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    // New x = group-133 x + its width - 57600. For example, x 0
                                    // and width 100000 give 42400.
                                    Actions.setPositionX(Variables.groupElementIndex, (int) ((Indicators.getSpritePositionX(Variables.secondSprite) + Indicators.getSpriteWidth(Variables.secondSprite)) - 57600L));
                                }
                            }
                            Variables.groupElementIndex = variable2456;
                            BasicSpriteLinkIterator iterator36a = GameManager.groupsArray[36].linkIterator();
                            while (iterator36a.hasNext())
                            {
                                BasicSprite candidate36a = iterator36a.next();
                                if (!GameManager.isVisibleToLogic(candidate36a))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate36a;
                                // lock_time comes from global_intVolatile[51], the same value in
                                // both branches; only the direction differs.
                                CustomEventHandler.customEventArgs.put("lock_time", Variables.global_intVolatile[51]);
                                CustomEventHandler.customEventArgs.put("direction", 2880L);
                                CustomEventHandler._lock_accelerometer_for_x_seconds__36(Variables.groupElementIndex, Variables.global_intVolatile[51], 2880L);
                            }
                        }
                        else
                        {
                            variable2361 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    // (int)(0L - speed) negates the speed, so a speed of 5000
                                    // becomes -5000.
                                    CustomEventHandler.customEventArgs.put("x_axis_speed", (int) (0L - Variables.global_intVolatile[1]));
                                    CustomEventHandler.customEventArgs.put("do_double_jump", 0L);
                                    CustomEventHandler._bounceUpOnCollision__138(Variables.groupElementIndex, (int) (0L - Variables.global_intVolatile[1]), 0L);
                                }
                            }
                            Variables.groupElementIndex = variable2361;
                            variable2456 = Variables.groupElementIndex;
                            variable2351 = Variables.firstSprite.InstProp[3];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext())
                            {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                {
                                    // x = group-133 x - width of the first member + 57600, with
                                    // width 0 when the collection is empty. For example, x 300000
                                    // and member width 40000 give 317600.
                                    Actions.setPositionX(Variables.groupElementIndex, (int) (((long) Indicators.getSpritePositionX(Variables.secondSprite) - (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Indicators.getSpriteWidth(Variables.firstSprite.InstProp[3].retrieveFirstSprite()) : 0)) + 57600L));
                                }
                            }
                            Variables.groupElementIndex = variable2456;
                            BasicSpriteLinkIterator iterator36b = GameManager.groupsArray[36].linkIterator();
                            while (iterator36b.hasNext())
                            {
                                BasicSprite candidate36b = iterator36b.next();
                                if (!GameManager.isVisibleToLogic(candidate36b))
                                {
                                    continue;
                                }
                                Variables.groupElementIndex = candidate36b;
                                CustomEventHandler.customEventArgs.put("lock_time", Variables.global_intVolatile[51]);
                                CustomEventHandler.customEventArgs.put("direction", -2880L);
                                CustomEventHandler._lock_accelerometer_for_x_seconds__36(Variables.groupElementIndex, Variables.global_intVolatile[51], -2880L);
                            }
                        }
                        // The thresholds are a third and two thirds of the canvas height in
                        // integer arithmetic: height 900 gives 2880 * 900 / 8640 = 300, and the
                        // next test doubles that to 600. y <= 300 picks the down bounce, y <= 600
                        // the mid bounce, and anything larger the up bounce, all applied to the
                        // group-133 sprite.
                        if (Indicators.getSpritePositionY(Variables.firstSprite) <= (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 8640L))
                        {
                            CustomEventHandler._change_to_bounce_down__133(Variables.secondSprite);
                        }
                        else
                        {
                            // The expression is evaluated left to right, so the third is truncated
                            // before it is doubled. Height 902 gives 300 and then 600, whereas two
                            // thirds of 902 computed directly would be 601.
                            if (Indicators.getSpritePositionY(Variables.firstSprite) <= (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 8640L * 5760L / 2880L))
                            {
                                CustomEventHandler._change_to_bounce_mid__133(Variables.secondSprite);
                            }
                            else
                            {
                                CustomEventHandler._change_to_bounce_up__133(Variables.secondSprite);
                            }
                        }
                        BasicSpriteLinkIterator iterator22 = GameManager.groupsArray[22].linkIterator();
                        while (iterator22.hasNext())
                        {
                            BasicSprite candidate22 = iterator22.next();
                            if (!GameManager.isVisibleToLogic(candidate22))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate22;
                            // (0 != 0 ? 1 : 0) is 0, so NumProp[61] is set to 0 on every visible
                            // group-22 sprite.
                            Variables.groupElementIndex.NumProp[61] = (int) (0 != 0 ? 1 : 0);
                        }
                        BasicSpriteLinkIterator iterator59 = GameManager.groupsArray[59].linkIterator();
                        while (iterator59.hasNext())
                        {
                            BasicSprite candidate59 = iterator59.next();
                            if (!GameManager.isVisibleToLogic(candidate59))
                            {
                                continue;
                            }
                            Variables.groupElementIndex = candidate59;
                            // nextYPos is the group-63 sprite's y plus its height, summed as long
                            // and then cast to int. For example, y 400 and height 120 give 520.
                            CustomEventHandler.customEventArgs.put("nextYPos", (int) ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)));
                            CustomEventHandler._updatePosition__59(Variables.groupElementIndex, (int) ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite)));
                        }
                    }
                }
            }
        }
    }

    /**
     * On state 1, kills the group-63 sprite through _kill_hero__63 when the first member of its
     * InstProp[3] has NumProp[12] below 0 or equal to 8640. An empty collection reads as 0, which
     * meets neither test, so no kill happens in that case.
     */
    public void handleCollision_63_54_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[54].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                // NumProp[12] is read through the same null-guarded ternary twice. For example,
                // -2880 or 8640 leads to the kill, while 0 or 5760 does not.
                if (state == 1 && ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) < 0 || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) == 8640L))
                {
                    CustomEventHandler._kill_hero__63(Variables.firstSprite);
                }
            }
        }
    }

    /**
     * Same kill rule as the group-54 handler, applied to hits with group 78.
     */
    public void handleCollision_63_78_boundingbox_boundingbox()
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;

        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[63].linkIterator();
        while (firstIterator.hasNext())
        {
            BasicSprite firstCandidate = firstIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false))
            {
                continue;
            }
            Variables.firstSprite = firstCandidate;

            BasicSpriteLinkIterator secondIterator = GameManager.groupsArray[78].linkIterator();
            while (secondIterator.hasNext())
            {
                BasicSprite secondCandidate = secondIterator.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false))
                {
                    continue;
                }
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite == Variables.firstSprite)
                {
                    continue;
                }
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
                {
                    continue;
                }

                CollisionEventHandler.CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                int state = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && state != 0)
                {
                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || state == 4)
                    {
                        state = 0;
                    }
                    else
                    {
                        state = 4;
                    }
                }
                if (state == 1 && ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) < 0 || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() != null ? Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12] : 0) == 8640L))
                {
                    CustomEventHandler._kill_hero__63(Variables.firstSprite);
                }
            }
        }
    }

    /**
     * Same kill rule for group 57, written with nested ifs instead of early continue statements.
     * The flow and outcome match the group-54 handler.
     */
    public void handleCollision_63_57_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[57].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            // Proceeds unless the manager is flushing and both sprites are dying;
                            // this is the same skip as elsewhere, stated in its De Morgan form.
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    // A null first member reads as 0L, which is neither below 0
                                    // nor 8640.
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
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
     * Same kill rule for hits between group 63 and group 80.
     */
    public void handleCollision_63_80_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[80].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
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
     * Same kill rule for hits between group 63 and group 84.
     */
    public void handleCollision_63_84_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[84].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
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
     * Same kill rule for hits between group 63 and group 86; this is the last of the group-63 kill
     * handlers.
     */
    public void handleCollision_63_86_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[63].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[86].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    if ((Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) < 0L
                                            || (Variables.firstSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[3].retrieveFirstSprite().NumProp[12]) == 8640L) {
                                        CustomEventHandler._kill_hero__63(Variables.firstSprite);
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
     * Group 26 is the first group here and group 63 the second. On state 1, two conditions must
     * hold: the first InstProp[1] member of the group-26 sprite has NumProp[5] equal to 0, and the
     * first InstProp[3] member of the group-63 sprite has NumProp[2] equal to global_intCloud[4].
     * When they do, the handler opens the shell on the InstProp[1] members, raises three global
     * counters, may set NumProp[2] on those members and updates the bonus on group 138.
     */
    public void handleCollision_26_63_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[26].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[63].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    // Empty collections read as 0L on both sides. With both empty,
                                    // the test passes only if global_intCloud[4] is 0.
                                    if ((Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[5]) == 0L
                                            && (Variables.secondSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[2]) == Variables.global_intCloud[4]) {
                                        variable2361 = Variables.groupElementIndex;
                                        variable2351 = Variables.firstSprite.InstProp[1];
                                        variable2360 = variable2351.getSpriteIterator();
                                        while (variable2360.hasNext()) {
                                            Variables.groupElementIndex = variable2360.next();
                                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                                CustomEventHandler._openShell__25(Variables.groupElementIndex);
                                            }
                                        }
                                        Variables.groupElementIndex = variable2361;
                                        // global_intVolatile[14] grows by global_intVolatile[41] *
                                        // global_intVolatile[35] / 2880. The multiplication is
                                        // done in long before the division, so large factors do
                                        // not overflow int. For example, 5760 and 2880 add 5760 *
                                        // 2880 / 2880 = 5760.
                                        Variables.global_intVolatile[14] = (int) ((long) Variables.global_intVolatile[41] * (long) Variables.global_intVolatile[35] / (long) 2880) + Variables.global_intVolatile[14];
                                        // Both counters rise by 2880 on each qualifying hit.
                                        Variables.global_intVolatile[57] = Variables.global_intVolatile[57] + 2880;
                                        Variables.global_intCloud[20] = Variables.global_intCloud[20] + 2880;
                                        // Checked after the shell walk and the counter updates, so
                                        // it sees any NumProp[2] change that _openShell__25 made.
                                        // When the first member already holds 5760 and
                                        // global_intVolatile[15] is negative, every visible member
                                        // is set to 5760 too.
                                        if ((Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2]) == 5760 && Variables.global_intVolatile[15] < 0) {
                                            variable2456 = Variables.groupElementIndex;
                                            variable2351 = Variables.firstSprite.InstProp[1];
                                            variable2360 = variable2351.getSpriteIterator();
                                            while (variable2360.hasNext()) {
                                                Variables.groupElementIndex = variable2360.next();
                                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                                    Variables.groupElementIndex.NumProp[2] = 5760;
                                                }
                                            }
                                            Variables.groupElementIndex = variable2456;
                                        }
                                        BasicSpriteLinkIterator iterTemp_ = GameManager.groupsArray[138].linkIterator();
                                        while (iterTemp_.hasNext()) {
                                            BasicSprite bonusCandidate = iterTemp_.next();
                                            if (GameManager.isVisibleToLogic(bonusCandidate)) {
                                                Variables.groupElementIndex = bonusCandidate;
                                                // bonus_type is the first member's NumProp[2], or 0
                                                // when the collection is empty. It is read once for
                                                // the map entry and again for the argument.
                                                CustomEventHandler.customEventArgs.put("bonus_type", (int) (Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2]));
                                                CustomEventHandler._updateBonus__138(Variables.groupElementIndex, (int) (Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0L : Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2]));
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
     * On state 1 the group-71 sprite's drawing is destroyed; the group-89 sprite is left
     * untouched.
     */
    public void handleCollision_71_89_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[71].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[89].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    // Destroying the drawing does not end the inner walk, so the
                                    // same group-71 sprite stays firstSprite for the remaining
                                    // group-89 sprites in this call.
                                    Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Self-pair rule for group 72. On state 1 the pair's firstSprite gets a random animation at
     * its own x and a computed y, mirrored by its NumProp[2]. Each unordered pair is visited in
     * both orders and both orders map to one tracker key, so both sprites of a touching pair can
     * be handled in the same call.
     */
    public void handleCollision_72_72_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[72].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[72].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                                    // y = genRandomPrecision(0, -288000, 288000) + sprite y - 2 *
                                    // canvas height + getRandomSlotRounded(0). The * 5760 / 2880
                                    // factor doubles the height, so a canvas height of 900
                                    // subtracts 1800.
                                    CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)));
                                    CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                                    // The y argument is computed again from fresh calls instead of
                                    // being taken from the map entry above.
                                    CustomEventHandler._change_to_random_animation__72(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On state 1 the group-73 sprite's drawing is destroyed, just as for group 71 against group
     * 89.
     */
    public void handleCollision_73_89_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[73].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[89].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Self-pair rule for group 73. It uses the same x, y and mirror recipe as group 72 but
     * dispatches to _change_to_random_animation__73.
     */
    public void handleCollision_73_73_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator iterFirst_ = GameManager.groupsArray[73].linkIterator();
        while (iterFirst_.hasNext()) {
            BasicSprite firstCandidate = iterFirst_.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false)) {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator iterSecond_ = GameManager.groupsArray[73].linkIterator();
                while (iterSecond_.hasNext()) {
                    BasicSprite secondCandidate = iterSecond_.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false)) {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite) {
                            if (!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying) {
                                CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                                int collisionState = this.myTracker.getOccuringState(tempPair);
                                if (myManager.myFlushingDestroyedEventQueue && collisionState != 0) {
                                    if (!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying || collisionState == 4) {
                                        collisionState = 0;
                                    } else {
                                        collisionState = 4;
                                    }
                                }
                                if (collisionState == 1) {
                                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                                    CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)));
                                    CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                                    CustomEventHandler._change_to_random_animation__73(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) * (long) 5760 / (long) 2880 + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Group 28 is the first group and group 63 the second. On state 1, if the group-63 sprite's
     * first InstProp[3] member has NumProp[2] equal to global_intCloud[4], each visible sprite in
     * the group-28 sprite's InstProp[1] runs _coin_collected__27.
     */
    public void handleCollision_28_63_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[28].linkIterator();

        // These locals are declared once and reused across iterations; the behaviour matches the
        // other handlers.
        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[63].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        // A single combined test covers both the self pair and the case of two
                        // dying sprites during the flush.
                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1 && (Variables.secondSprite.InstProp[3].retrieveFirstSprite() == null ? 0L : Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[2]) == Variables.global_intCloud[4]){
                            variable2361 = Variables.groupElementIndex;

                            variable2351 = Variables.firstSprite.InstProp[1];
                            variable2360 = variable2351.getSpriteIterator();

                            while(variable2360.hasNext()){
                                Variables.groupElementIndex = variable2360.next();

                                if(GameManager.isVisibleToLogic(Variables.groupElementIndex)){
                                    CustomEventHandler._coin_collected__27(Variables.groupElementIndex);
                                }
                            }

                            // Writes back the group element that was saved before the InstProp[1]
                            // walk.
                            Variables.groupElementIndex = variable2361;
                        }
                    }
                }  
            }
        }
    }

    /**
     * On state 1 the group-79 sprite plays animation sequence 64 once through
     * setAnimationSequenceRunOnce; nothing else changes.
     */
    public void handleCollision_79_138_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[79].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[138].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 64, true);
                        }
                    }
                }  
            }
        }
    }

    /**
     * Self-pair rule for group 90. It uses the same random-animation recipe as groups 72 and 73
     * and dispatches to _change_to_random_animation__90.
     */
    public void handleCollision_90_90_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[90].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[90].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                            // The canvas height is multiplied by a long literal, so the product is
                            // long before the division; a canvas height of 900 still subtracts
                            // 1800.
                            CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)));
                            CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                            CustomEventHandler._change_to_random_animation__90(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                        }
                    }
                }  
            }
        }
    }

    /**
     * Acts only on state 4, which the flush remap yields when a dying sprite is involved; the
     * tracker may also return it. It spawns sprite type 105 centred horizontally on the group-63
     * sprite and placed vertically from the group-92 sprite. It then sets NumProp[3] to
     * global_intCloud[4] on every visible group-138 sprite.
     */
    public void handleCollision_92_63_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[92].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        BasicSprite candidate;
        BasicSpriteLinkIterator candidateIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[63].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 4){
                            // Here variable2361 holds the new sprite, not a saved group element.
                            variable2361 = LevelInitData.Instance.createAnimatableSprite(105, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[105], true);

                            // All three shared fields are saved, because all three are pointed
                            // elsewhere below.
                            variable2454 = Variables.firstSprite;
                            variable2455 = Variables.fatherSprite;
                            variable2456 = Variables.groupElementIndex;

                            // fatherSprite becomes the group-92 sprite, and both firstSprite and
                            // groupElementIndex become the new sprite, while onNewSprite runs and
                            // the position is set.
                            Variables.fatherSprite = Variables.firstSprite;
                            Variables.firstSprite = variable2361;
                            Variables.groupElementIndex = variable2361;

                            LevelInitData.onNewSprite(variable2361);
                            // x centres the new sprite on the group-63 sprite: x 500, width 200
                            // and new width 60 give 500 + 100 - 30 = 570. y is the group-92
                            // sprite's y + 66240 minus the new height, so the new sprite's bottom
                            // sits 66240 below that y; for example, y 1000 and height 20000 give
                            // 47240.
                            Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.secondSprite) + 2880L*Indicators.getSpriteWidth(Variables.secondSprite)/5760L - 2880L*Indicators.getSpriteWidth(Variables.firstSprite)/5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 66240L - Indicators.getSpriteHeight(Variables.firstSprite)));

                            // Restored in the same order they were saved, before group 138 is
                            // walked.
                            Variables.firstSprite = variable2454;
                            Variables.fatherSprite = variable2455;
                            Variables.groupElementIndex = variable2456;

                            candidateIterator = GameManager.groupsArray[138].linkIterator();

                            while(candidateIterator.hasNext()){
                                if(GameManager.isVisibleToLogic(candidate=candidateIterator.next())){
                                    Variables.groupElementIndex = candidate;
                                    // groupElementIndex is left at the last visible group-138
                                    // sprite; this walk does not restore it.
                                    Variables.groupElementIndex.NumProp[3] = Variables.global_intCloud[4];
                                }
                            }
                        }
                    }
                }  
            }
        }
    }

    /**
     * Self-pair rule for group 93. On state 1, with the first sprite's y below 0, the sprite gets
     * a random animation and then a random position, in that order.
     */
    public void handleCollision_93_93_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[93].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[93].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        // Only y is checked here, not y + height as in the group-96 rule below. y
                        // -1 passes, y 0 does not.
                        if(state == 1 && (Indicators.getSpritePositionY(Variables.firstSprite) < 0L)){
                            CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
                            CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
                        }
                    }
                }  
            }
        }
    }

    /**
     * On state 1, destroys the group-93 sprite's drawing once its y + height is at most 0.
     */
    public void handleCollision_93_96_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[93].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[96].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        // The long cast keeps the sum from overflowing. y -300 with height 300
                        // gives 0, which passes.
                        if(state == 1 && ((long) Indicators.getSpritePositionY(Variables.firstSprite) + Indicators.getSpriteHeight(Variables.firstSprite) <= 0L)){
                            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                        }
                    }
                }  
            }
        }
    }

    /**
     * On state 1 with group 74, the group-93 sprite gets a random animation and a random position,
     * with no position test.
     */
    public void handleCollision_93_74_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[93].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[74].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
                            CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
                        }
                    }
                }  
            }
        }
    }

    /**
     * Group 99 against group 90. It uses the same x, y and mirror recipe as the self-pair rules
     * and calls _change_to_random_animation__99.
     */
    public void handleCollision_99_90_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[99].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[90].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                            CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)));
                            CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                            CustomEventHandler._change_to_random_animation__99(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                        }
                    }
                }  
            }
        }
    }

    /**
     * Group 99 against group 94, with a body identical to the group-90 rule. Both group-99 rules
     * call the same animation routine.
     */
    public void handleCollision_99_94_boundingbox_boundingbox() {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        
        BasicSpriteLinkIterator firstIterator = GameManager.groupsArray[99].linkIterator();

        BasicSprite firstCandidate;
        BasicSprite secondCandidate;
        BasicSpriteLinkIterator secondIterator;
        CollisionPair tempPair;

        while(firstIterator.hasNext()){
            if(GameManager.isVisibleToLogic(firstCandidate=firstIterator.next(), false)){
                Variables.firstSprite = firstCandidate;
                secondIterator = GameManager.groupsArray[94].linkIterator();

                while(secondIterator.hasNext()){
                    if(GameManager.isVisibleToLogic(secondCandidate=secondIterator.next(), false)){
                        Variables.secondSprite = secondCandidate;

                        if(Variables.secondSprite == Variables.firstSprite || (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)){
                            continue;
                        }
                        
                        tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                        int state = myTracker.getOccuringState(tempPair);

                        if(myManager.myFlushingDestroyedEventQueue && (state != 0)){
                            if((!Variables.firstSprite.IsDying && !Variables.secondSprite.IsDying) || (state == 4)){
                                state = 0;
                            } else {
                                state = 4;
                            }
                        }

                        if(state == 1){
                            CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                            CustomEventHandler.customEventArgs.put("y", (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)));
                            CustomEventHandler.customEventArgs.put("mirror", (int) (long) Variables.firstSprite.NumProp[2]);
                            CustomEventHandler._change_to_random_animation__99(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int) (Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas)*5760L/2880L + Indicators.getRandomSlotRounded(0)), (int) (long) Variables.firstSprite.NumProp[2]);
                        }
                    }
                }  
            }
        }
    } // collision state tracker

    // Handler for collision between object 100 and object 100
    public void handleCollision_100_100_boundingbox_boundingbox() {
        // Self-pair rule for group 100 that acts on state 1 and on state 2 with identical bodies.
        // When the first sprite's y + height is at most 0, it gets a random animation and then a
        // random position.
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[100].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[100].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                // Identity check; a sprite is never paired with itself.
                if (Variables.secondSprite==Variables.firstSprite) continue;

                // Two dying sprites during the flush are skipped before the tracker is asked.
                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                // The flush remap on one line: neither sprite dying, or a state already at 4,
                // gives 0; otherwise the state becomes 4.
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    if((long) Indicators.getSpritePositionY(Variables.firstSprite)
                    +Indicators.getSpriteHeight(Variables.firstSprite)<=0L) {
                        CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
                        CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
                    }


                }

                // State 2 repeats the state-1 action, so this rule fires for either value.
                if (myState == 2) {


                    // handle collision in custom event handler
                    if((long) Indicators.getSpritePositionY(Variables.firstSprite)
                    +Indicators.getSpriteHeight(Variables.firstSprite)<=0L) {
                        CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
                        CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
                    }
                }

            }

        }

    }


    /**
     * On state 1 with group 94, the group-100 sprite always gets a random animation and a random
     * position; unlike the self-pair rule, there is no height test.
     */
    public void handleCollision_100_94_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[100].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[94].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
                    CustomEventHandler._change_to_random_position__100(Variables.firstSprite);

                }

            }

        }

    }


    /**
     * Self-pair rule for group 102. It uses the same y recipe as groups 72, 90 and 99, with the
     * mirror taken from NumProp[2].
     */
    public void handleCollision_102_102_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[102].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[102].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                    CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)));
                    CustomEventHandler.customEventArgs.put("mirror", (int)(long) Variables.firstSprite.NumProp[2]);

                    CustomEventHandler._change_to_random_animation__102(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)), (int)(long) Variables.firstSprite.NumProp[2]);
                }

            }

        }

    }


    /**
     * On state 1, first checks the group-63 sprite's first InstProp[3] member: its NumProp[11]
     * must be 0, which is also what an empty collection reads as. If so, it ends the combo on
     * group 119 with 0, switches the group-109 sprite to its bounce animation and sets its
     * NumProp[2] to global_intCloud[3].
     */
    public void handleCollision_109_63_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[109].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[63].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    if((Variables.secondSprite.InstProp[3].retrieveFirstSprite()==null?0L:Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[11])==0L) {
                        // traverse group 119
                        final com.norrolio.runtime.BasicSpriteLinkIterator spriteIterator2 = GameManager.groupsArray[119].linkIterator();
                        while (spriteIterator2.hasNext()) {
                            final BasicSprite element = spriteIterator2.next();
                            if (GameManager.isVisibleToLogic(element)) {
                                // Each visible group-119 sprite becomes groupElementIndex in turn,
                                // and the field is not restored afterwards.
                                Variables.groupElementIndex = element;
                                CustomEventHandler.customEventArgs.put("end_game_after_combo", 0L);

                                CustomEventHandler._end_combo__119(Variables.groupElementIndex, 0L);
                            }
                        }
                        CustomEventHandler._change_to_bounce_animation__109(Variables.firstSprite);
                        // Set after the animation call, so the animation routine runs before
                        // NumProp[2] changes.
                        Variables.firstSprite.NumProp[2] = Variables.global_intCloud[3];
                    }
                }

            }

        }

    }


    /**
     * On state 1, when the group-63 sprite's first InstProp[3] member has NumProp[2] equal to
     * global_intCloud[4], it bounces the group-63 sprite off the trampoline. It may also play the
     * bounce animation on the group-110 sprite's InstProp[1] members, and then it sets NumProp[2]
     * to global_intCloud[4] on every visible member.
     */
    public void handleCollision_110_63_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[110].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[63].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {


                    // handle collision in custom event handler
                    if((Variables.secondSprite.InstProp[3].retrieveFirstSprite()==null?0L:Variables.secondSprite.InstProp[3].retrieveFirstSprite().NumProp[2])==Variables.global_intCloud[4]) {
                        // Runs on the group-63 sprite before any member of the group-110 sprite
                        // changes.
                        CustomEventHandler._bounce_from_trampoline__63(Variables.secondSprite);

                        // Read before the walk below writes global_intCloud[4] into every member's
                        // NumProp[2]. On the first hit a member without that value skips the
                        // bounce animation, and a later hit finds the value set unless something
                        // else has changed it.
                        if((Variables.firstSprite.InstProp[1].retrieveFirstSprite()==null?0L:Variables.firstSprite.InstProp[1].retrieveFirstSprite().NumProp[2])==Variables.global_intCloud[4]) {
                            variable2361 = Variables.groupElementIndex;variable2351 = Variables.firstSprite.InstProp[1];
                            variable2360 = variable2351.getSpriteIterator();
                            while (variable2360.hasNext()) {
                                Variables.groupElementIndex = variable2360.next();
                                if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                    CustomEventHandler._change_to_bounce_animation__109(Variables.groupElementIndex);

                                }
                            }
                            Variables.groupElementIndex = variable2361;
                        }

                        // This walk runs whether or not the bounce animation ran.
                        variable2361 = Variables.groupElementIndex;variable2351 = Variables.firstSprite.InstProp[1];
                        variable2360 = variable2351.getSpriteIterator();
                        while (variable2360.hasNext()) {
                            Variables.groupElementIndex = variable2360.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                Variables.groupElementIndex.NumProp[2] = Variables.global_intCloud[4];
                            }
                        }
                        Variables.groupElementIndex = variable2361;

                    }
                }

            }

        }

    }


    /**
     * On state 1, destroys the group-117 sprite's drawing when its y + height is at most 0.
     */
    public void handleCollision_117_96_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[117].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[96].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    if((long) Indicators.getSpritePositionY(Variables.firstSprite)+
                    Indicators.getSpriteHeight(Variables.firstSprite)<=0L){
                        // handle collision in custom event handler
                        Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
                    }
                }

            }

        }

    }


    /**
     * Random animation for group 117 against group 90. The mirror value comes from NumProp[1],
     * whereas the other random-animation rules read NumProp[2].
     */
    public void handleCollision_117_90_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[117].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[90].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
                    CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)));
                    CustomEventHandler.customEventArgs.put("mirror", (int)(long) Variables.firstSprite.NumProp[1]);

                    CustomEventHandler._change_to_random_animation__117(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L/2880L + Indicators.getRandomSlotRounded(0)), (int)(long) Variables.firstSprite.NumProp[1]);
                }

            }

        }

    }


    /**
     * On state 1 with group 54, every visible sprite in the group-137 sprite's InstProp[2] plays
     * its kick animation. The group-137 sprite's NumProp[0] may then be toggled by comparing
     * horizontal centres. After that the group-54 sprite is killed with _killCrab__54 and the
     * group-137 sprite's score update runs.
     */
    public void handleCollision_137_54_boundingbox_boundingbox() {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;

        // traverse first group
        final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator = GameManager.groupsArray[137].linkIterator();
        while (groupIterator.hasNext()) {

            final BasicSprite firstCandidate = groupIterator.next();
            if (!GameManager.isVisibleToLogic(firstCandidate, false)) continue;
            Variables.firstSprite = firstCandidate;

            // traverse second group    
            final com.norrolio.runtime.BasicSpriteLinkIterator groupIterator2 = GameManager.groupsArray[54].linkIterator();
            while (groupIterator2.hasNext()) {

                // get next element from the iterator
                final BasicSprite secondCandidate = groupIterator2.next();
                if (!GameManager.isVisibleToLogic(secondCandidate, false)) continue;
                Variables.secondSprite = secondCandidate;

                if (Variables.secondSprite==Variables.firstSprite) continue;

                if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying) continue;

                final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);

                // get collision state of these two        
                int myState = myTracker.getOccuringState(tempPair);
                if (myManager.myFlushingDestroyedEventQueue && myState != 0) if ((!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)) || myState == 4) myState = 0; else myState = 4;

                if (myState == 1) {

                    // traverse the first sprite's instance property collection
                    variable2361 = Variables.groupElementIndex;variable2351 = Variables.firstSprite.InstProp[2];
                    variable2360 = variable2351.getSpriteIterator();
                    while (variable2360.hasNext()) {
                        Variables.groupElementIndex = variable2360.next();
                        if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                            CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
                        }

                    }
                    Variables.groupElementIndex = variable2361;
                    // Compares the centre x of the group-137 sprite's first InstProp[2] member
                    // with the centre x of the group-54 sprite's first InstProp[1] member. Each
                    // centre is x + width / 2, with 0 used for a missing sprite. For example, x
                    // 100 and width 40 give 120, and x 80 and width 20 give 90; with NumProp[0] at
                    // 2880, it becomes 0.
                    if((Variables.firstSprite.InstProp[2].retrieveFirstSprite()==null?0:
                    Indicators.getSpritePositionX(Variables.firstSprite.InstProp[
                    2].retrieveFirstSprite()))+2880L*
                            (Variables.firstSprite.InstProp[2].retrieveFirstSprite()==null?0:
                            Indicators.getSpriteWidth(Variables.firstSprite.InstProp[
                            2].retrieveFirstSprite()))/5760L>(Variables.secondSprite.InstProp[1].
                    retrieveFirstSprite()==null?0:Indicators.getSpritePositionX(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))+2880L*(Variables.secondSprite.InstProp[
                    1].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))/5760L&&Variables.firstSprite.NumProp[0]==2880L) {
                        Variables.firstSprite.NumProp[0] = 0;
                    }

                    // The opposite test turns 0 into 2880. After the previous branch the centres
                    // keep the same order, so a single hit flips NumProp[0] at most once, and
                    // equal centres flip nothing.
                    if((Variables.firstSprite.InstProp[2].retrieveFirstSprite()==null?0:
                    Indicators.getSpritePositionX(Variables.firstSprite.InstProp[
                    2].retrieveFirstSprite()))+2880L*(Variables.firstSprite.InstProp[
                    2].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.firstSprite.
                    InstProp[2].retrieveFirstSprite()))/5760L<(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()==null?0:Indicators.getSpritePositionX(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))+2880L*(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()==null?0:Indicators.getSpriteWidth(Variables.secondSprite.
                    InstProp[1].retrieveFirstSprite()))/5760L&&Variables.firstSprite.NumProp[0]==0L) {
                        Variables.firstSprite.NumProp[0] = 2880;
                    }

                    // The kill and the score update run on every state-1 hit, whether or not
                    // NumProp[0] changed.
                    CustomEventHandler._killCrab__54(Variables.secondSprite);
                    CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
                }

            }

        }

    }
	
	/**
	 * Same kick, centre test and score update as the group-54 rule, but it kills with
	 * _killPirahna__57. It is written with labelled continue statements.
	 */
	public final void handleCollision_137_57_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[57].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				// Double negation: the loop continues when the two sprites are the same object.
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					// The remap written directly: a dying sprite with a state other than 4 gives
					// 4, and everything else gives 0.
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				// Only state 1 gets past this point; every other state moves on to the next
				// group-57 sprite.
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				// Same centre comparison as in the group-54 rule. The long literal 2880L makes
				// each product long before the division.
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
				}
				CustomEventHandler._killPirahna__57(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	/**
	 * Like the other group-137 rules, except that when NumProp[0] flips, the sprite is also
	 * rescaled and shifted. The kill uses _kill_self__78.
	 */
	public final void handleCollision_137_78_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[78].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
					// -320 * 900 evaluates to -288000, the literal the group-86 rule uses. The Y
					// scale passed is the current LogicalBox.ScaleY times 100.
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					// After rescaling, the sprite moves along x by the absolute width of its AABB,
					// with no vertical move; a width of -5000 or 5000 both move it 5000.
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					// Mirror of the branch above for the flip from 0 to 2880, with the same
					// rescale and shift.
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				CustomEventHandler._kill_self__78(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	/**
	 * Same as the group-78 rule, applied to group 80 and killing with _kill_self__80.
	 */
	public final void handleCollision_137_80_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[80].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				CustomEventHandler._kill_self__80(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
	/**
	 * Same as the group-78 rule, applied to group 84 and killing with _kill_self__84.
	 */
	public final void handleCollision_137_84_boundingbox_boundingbox()
	{
		final BasicCanvas myCanvas = BasicCanvas.Canvas;
		final GameManager myManager = myCanvas.Manager;
		final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator4 = GameManager.groupsArray[137].linkIterator();
		BasicSprite firstGroupSprite, secondGroupSprite;
		CollisionPair tempPair;
		int state;
		iterate_group1_9:
		while (initializedIterator4.hasNext())
		{
			firstGroupSprite = initializedIterator4.next();
			if (!GameManager.isVisibleToLogic(firstGroupSprite, false))
			{
				continue iterate_group1_9;
			}
			Variables.firstSprite = firstGroupSprite;
			final com.norrolio.runtime.BasicSpriteLinkIterator initializedIterator5 = GameManager.groupsArray[84].linkIterator();
			iterate_group2_4:
			while (initializedIterator5.hasNext())
			{
				secondGroupSprite = initializedIterator5.next();
				if (!GameManager.isVisibleToLogic(secondGroupSprite, false))
				{
					continue iterate_group2_4;
				}
				Variables.secondSprite = secondGroupSprite;
				if (!(Variables.secondSprite != Variables.firstSprite))
				{
					continue iterate_group2_4;
				}
				if (myManager.myFlushingDestroyedEventQueue && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying)
				{
					continue iterate_group2_4;
				}
				tempPair = getTempPair(Variables.firstSprite, 0, -3,
											Variables.secondSprite, 0, -3, true);
				state = myTracker.getOccuringState(tempPair);
				if (myManager.myFlushingDestroyedEventQueue && state != 0)
				{
					if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && state != 4)
					{
						state = 4;
					}
					else
					{
						state = 0;
					}
				}
				if (state != 1)
				{
					continue iterate_group2_4;
				}
				variable2361 = Variables.groupElementIndex;
				variable2351 = Variables.firstSprite.InstProp[2];
				variable2360 = variable2351.getSpriteIterator();
				while (variable2360.hasNext())
				{
					Variables.groupElementIndex = variable2360.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
					{
						CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = variable2361;
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) > ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 2880L)
				{
					Variables.firstSprite.NumProp[0] = 0;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				if (((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + ((2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760L)) < ((Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + ((2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null ? 0 : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760L))
					 && Variables.firstSprite.NumProp[0] == 0L)
				{
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setScale(Variables.firstSprite, (-320 * (900)), (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100));
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), (0));
				}
				CustomEventHandler._kill_self__84(Variables.secondSprite);
				CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
			}
		}
	}
    /**
     * Same as the group-78 rule, applied to group 86. It is written with nested ifs, the scale
     * literal -288000 and an int divisor of 5760.
     */
    public void handleCollision_137_86_boundingbox_boundingbox()
    {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator firstGroupIterator = GameManager.groupsArray[137].linkIterator();
        while (firstGroupIterator.hasNext())
        {
            BasicSprite firstCandidate = firstGroupIterator.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false))
            {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator secondGroupIterator = GameManager.groupsArray[86].linkIterator();
                while (secondGroupIterator.hasNext())
                {
                    BasicSprite secondCandidate = secondGroupIterator.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false))
                    {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite && !(myManager.myFlushingDestroyedEventQueue
                            && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying))
                        {
                            CollisionPair tempPair = this.getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                            int state = this.myTracker.getOccuringState(tempPair);
                            if (myManager.myFlushingDestroyedEventQueue && state != 0)
                            {
                                if (!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)
                                    || state == 4)
                                {
                                    state = 0;
                                }
                                else
                                {
                                    state = 4;
                                }
                            }
                            if (state == 1)
                            {
                                {
                                    variable2361 = Variables.groupElementIndex;
                                    variable2351 = Variables.firstSprite.InstProp[2];
                                    variable2360 = variable2351.getSpriteIterator();
                                    while (variable2360.hasNext())
                                    {
                                        Variables.groupElementIndex = variable2360.next();
                                        if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                                        {
                                            CustomEventHandler._change_to_kick_animation__138(Variables.groupElementIndex);
                                        }
                                    }
                                    Variables.groupElementIndex = variable2361;
                                    // With 2880L as the left operand the product is long, so
                                    // dividing by the int 5760 gives the same result as dividing
                                    // by 5760L.
                                    if ((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760 > (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + (2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760 && Variables.firstSprite.NumProp[0] == 2880L)
                                    {
                                        Variables.firstSprite.NumProp[0] = 0;
                                        Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
                                        Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
                                    }
                                    if ((Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[2].retrieveFirstSprite())) + (2880L * (Variables.firstSprite.InstProp[2].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[2].retrieveFirstSprite()))) / 5760 < (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpritePositionX(Variables.secondSprite.InstProp[1].retrieveFirstSprite())) + (2880L * (Variables.secondSprite.InstProp[1].retrieveFirstSprite() == null
                                        ? 0
                                        : Indicators.getSpriteWidth(Variables.secondSprite.InstProp[1].retrieveFirstSprite()))) / 5760 && Variables.firstSprite.NumProp[0] == 0L)
                                    {
                                        Variables.firstSprite.NumProp[0] = 2880;
                                        Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
                                        Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
                                    }
                                    // As in the other group-137 rules, the kill and the score
                                    // update follow the possible flip.
                                    CustomEventHandler._kill_self__86(Variables.secondSprite);
                                    CustomEventHandler._updateScoreForEnemyKill__137(Variables.firstSprite);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * On state 1 between group 158 and group 156, every visible group-158 sprite's NumProp[0]
     * grows by 2880 and the group-158 sprite's velocity is set to zero. Then two text slots of the
     * group-156 sprite's canvas manager get a string pair: NumProp[1] of the group-158 sprite
     * chooses the pair and NumProp[0] chooses the slots.
     */
    public void handleCollision_158_156_boundingbox_boundingbox()
    {
        final BasicCanvas myCanvas = BasicCanvas.Canvas;
        final GameManager myManager = myCanvas.Manager;
        BasicSpriteLinkIterator firstGroupIterator = GameManager.groupsArray[158].linkIterator();
        while (firstGroupIterator.hasNext())
        {
            BasicSprite firstCandidate = firstGroupIterator.next();
            if (GameManager.isVisibleToLogic(firstCandidate, false))
            {
                Variables.firstSprite = firstCandidate;
                BasicSpriteLinkIterator secondGroupIterator = GameManager.groupsArray[156].linkIterator();
                while (secondGroupIterator.hasNext())
                {
                    BasicSprite secondCandidate = secondGroupIterator.next();
                    if (GameManager.isVisibleToLogic(secondCandidate, false))
                    {
                        Variables.secondSprite = secondCandidate;
                        if (Variables.secondSprite != Variables.firstSprite && !(myManager.myFlushingDestroyedEventQueue
                            && Variables.secondSprite.IsDying && Variables.firstSprite.IsDying))
                        {
                            CollisionPair tempPair = this.getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
                            int state = this.myTracker.getOccuringState(tempPair);
                            if (myManager.myFlushingDestroyedEventQueue && state != 0)
                            {
                                if (!(Variables.firstSprite.IsDying || Variables.secondSprite.IsDying)
                                    || state == 4)
                                {
                                    state = 0;
                                }
                                else
                                {
                                    state = 4;
                                }
                            }
                            if (state == 1)
                            {
                                {
									// All visible group-158 sprites are incremented on each hit,
									// not only firstSprite. With two group-158 sprites hitting in
									// one call, each gains 5760.
									BasicSpriteLinkIterator sameGroupIterator = GameManager.groupsArray[158].linkIterator();
									while (sameGroupIterator.hasNext()) {
    									BasicSprite sameGroupCandidate = sameGroupIterator.next();
    									if (GameManager.isVisibleToLogic(sameGroupCandidate)) {
        									Variables.groupElementIndex = sameGroupCandidate;
        									// Starting from 0, the first hit makes 2880, the
        									// second 5760 and the third 8640. These are the three
        									// values the text branches below test.
        									Variables.groupElementIndex.NumProp[0] = Variables.groupElementIndex.NumProp[0] + 2880;
    									}
									}
                                    // Velocity is set to zero after the increments and before the
                                    // text is chosen.
                                    Actions.setVelocity(Variables.firstSprite, 0, 0);
                                    // NumProp[1] values 2880, 5760, 8640, 72000, 14400, 17280 and
                                    // 23040 select string pairs 60/61, 62/63, 46/47, 64/65, 66/67,
                                    // 68/69 and 70/71. NumProp[0] 2880 fills slots 3 and 4, 5760
                                    // fills slots 0 and 1, and 8640 fills slots 2 and 5; the
                                    // lower-numbered string always goes to slot 3, 0 or 2. Any
                                    // other NumProp[0] sets no text.
                                    if (Variables.firstSprite.NumProp[1] == 2880L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            // Each text is built by appending a ResourceManager
                                            // string to the builder returned by
                                            // MemorySupport.Strings.get().
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[61]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[60]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 5760L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[63]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[62]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 8640L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[47]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[46]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 72000L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[65]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[64]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 14400L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[67]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[66]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 17280L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            // The setText calls come in the other order here, but
                                            // each slot still gets the string the pattern above
                                            // gives it.
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[68]), false);
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[69]), false);
                                        }
                                    }
                                    else if (Variables.firstSprite.NumProp[1] == 23040L)
                                    {
                                        if (Variables.firstSprite.NumProp[0] == 2880L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
                                            Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 5760L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
                                            Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
                                        }
                                        else if (Variables.firstSprite.NumProp[0] == 8640L)
                                        {
                                            Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append(ResourceManager.Strings[71]), false);
                                            Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[70]), false);
                                        }
                                    }
                                    else
                                    {
                                        // Any other NumProp[1] value goes to
                                        // SubFunctions_2.__partialMethod97, and no text is set
                                        // here.
                                        SubFunctions_2.__partialMethod97();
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
	 * Same increment and text choice as the group-156 rule, applied to the group-157 sprite's
	 * canvas manager. The differences are that velocity is set to zero after the texts, and the
	 * V-mark routine then runs on the group-157 sprite with obj_ID taken from NumProp[1].
	 */
	public void handleCollision_158_157_boundingbox_boundingbox() {
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;
		BasicSpriteLinkIterator group158Iterator = GameManager.groupsArray[158].linkIterator();
		while (group158Iterator.hasNext()) {
			BasicSprite firstCandidate = group158Iterator.next();
			if (GameManager.isVisibleToLogic(firstCandidate, false)) {
				Variables.firstSprite = firstCandidate;
				BasicSpriteLinkIterator group157Iterator = GameManager.groupsArray[157].linkIterator();
				while (group157Iterator.hasNext()) {
					BasicSprite secondCandidate = group157Iterator.next();
					if (GameManager.isVisibleToLogic(secondCandidate, false)) {
						Variables.secondSprite = secondCandidate;
						if ((Variables.secondSprite != Variables.firstSprite)&&(!myManager.myFlushingDestroyedEventQueue || !Variables.secondSprite.IsDying || !Variables.firstSprite.IsDying)) {
							final CollisionPair tempPair = getTempPair(Variables.firstSprite, 0, -3, Variables.secondSprite, 0, -3, true);
							int state = myTracker.getOccuringState(tempPair);
							
							if (myManager.myFlushingDestroyedEventQueue && (state != 0)) {
								// The remap again: a dying sprite with a state other than 4 gives
								// 4, and everything else gives 0.
								if ((Variables.firstSprite.IsDying || Variables.secondSprite.IsDying) && (state != 4)) {
									state = 4;
								} else {
									state = 0;
								}
							}					
							if (state == 1) {
								{
			                        // The increment walk runs before the text choice, so the tests
			                        // below read the raised value.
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
			                        // An unmatched NumProp[1] calls
			                        // SubFunctions_1.__partialMethod53, and the velocity reset and
			                        // the V mark still follow.
			                        SubFunctions_1.__partialMethod53();
			                    }
			                    Actions.setVelocity(Variables.firstSprite, 0, 0);
			                    // obj_ID is NumProp[1] cast to int; for example, 14400 gives
			                    // 14400.
			                    CustomEventHandler.customEventArgs.put("obj_ID", (int) Variables.firstSprite.NumProp[1]);
			                    CustomEventHandler._show_accomplished_missions_V_mark__157(Variables.secondSprite, (int) Variables.firstSprite.NumProp[1]);
			                }
						}
					}
				}
			}
		}
	}
	/**
	 * On state 1 between group 20 and group 18, adds 2880 to the group-20 sprite's NumProp[2] and
	 * changes the group-18 sprite's animation. It then starts the jump on each visible sprite in
	 * the group-20 sprite's InstProp[1]. Whenever NumProp[2] is a multiple of 8640, it also plays
	 * a random sound on group 201.
	 */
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
							if (state == 1) {
								// Counts hits in steps of 2880.
								Variables.firstSprite.NumProp[2] += 2880;
			                    CustomEventHandler._change_animation__18(Variables.secondSprite);
			                    variable2361 = Variables.groupElementIndex;
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2360 = variable2351.getSpriteIterator();
			                    while (variable2360.hasNext()) {
			                        Variables.groupElementIndex = variable2360.next();
			                        if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
			                            CustomEventHandler._start_jump__19(Variables.groupElementIndex);
			                        }
			                    }
			                    Variables.groupElementIndex = variable2361;
			                    // From 0 the values go 2880, 5760 and 8640, so the sound group
			                    // runs on the third hit, then the sixth, and so on. A start value
			                    // that is not a multiple of 2880 would never reach a multiple of
			                    // 8640.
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
	/**
	 * Handles states 1, 4 and 2 separately. Each shows an item text and icon on every visible
	 * group-175 sprite, replaces the contents of the group-191 sprite's InstProp[1] with the
	 * group-186 sprite alone, and runs _check_if_maxed__191 with the group-186 sprite's
	 * NumProp[0]. State 1 passes that NumProp[0] and global_intCloud[3], state 4 passes -2880 and
	 * 0, and state 2 passes NumProp[0] and 0.
	 */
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
			                                    CustomEventHandler.customEventArgs.put("item_ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                                    CustomEventHandler.customEventArgs.put("release_lock", Variables.global_intCloud[3]);
			                                    CustomEventHandler._show_item_text_and_icon_by_ID__175(Variables.groupElementIndex, (int) Variables.secondSprite.NumProp[0], Variables.global_intCloud[3]);
			                                }
			                            }
			                        }
			                    }
			                    // clear followed by addSprite leaves InstProp[1] holding exactly
			                    // this group-186 sprite; the second read of InstProp[1] fetches
			                    // the same slot.
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.clear();
			                    variable2351 = Variables.firstSprite.InstProp[1];
			                    variable2351.addSprite(Variables.secondSprite);
			                    CustomEventHandler.customEventArgs.put("ID", (int)(long) Variables.secondSprite.NumProp[0]);
			                    CustomEventHandler._check_if_maxed__191(Variables.firstSprite, (int) Variables.secondSprite.NumProp[0]);
							}
							// State 4 also comes from the flush remap when either sprite is dying,
							// so this branch runs during that flush too.
							if (state == 4) {
								{
			                        BasicSpriteLinkIterator group175Iterator = GameManager.groupsArray[175].linkIterator();
			                        while (group175Iterator.hasNext()) {
			                        	BasicSprite itemSprite = group175Iterator.next();
			                            if (GameManager.isVisibleToLogic(itemSprite)) {
			                                Variables.groupElementIndex = itemSprite;
			                                {
			                                    // For this state the item id passed is -2880 and
			                                    // release_lock is 0.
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
							// State 2 shows the real item id, as state 1 does, but with
							// release_lock 0.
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
	 * Drops every tracker state whose pair holds the given sprite on either side, comparing by
	 * reference. States for pairs of other sprites are kept.
	 */
	public void removeSprite(BasicSprite sp) {
		// Walks the tracker's stored keys and calls removeState on each matching one during the
		// walk.
		for (GenericIterator<CollisionPair> i = myTracker.eventKeys(); i.hasNext(); ) {
			CollisionPair pair = i.next();
		
			if ((sp == pair.first) || (sp == pair.second)) {
				myTracker.removeState(pair);
			}
		}
	}
	/**
	 * Tests one hitbox of each sprite. If either sprite is not visible, the answer is false and
	 * nothing is cached. Otherwise, with caching on, the sorted pair of hitbox ids is looked up
	 * first and a stored result is returned at once. On a miss, both boxes are computed and
	 * tested, and with caching on the result is stored under that key until the cache is cleared.
	 */
	private boolean checkHitboxCollisionPair(PhysicalSprite someSprite, int someRuntimeHitboxId, int someRuntimeHitboxIndex,
			PhysicalSprite otherSprite, int otherRuntimeHitboxId, int otherRuntimeHitboxIndex, boolean withCache) 
	{
		boolean collidesWith;
		if (someSprite.IsVisible && otherSprite.IsVisible) {
			if (withCache) {
				// The key holds only the two runtime hitbox ids, sorted, so (a, b) and (b, a) find
				// the same entry.
				checkPair.set(someRuntimeHitboxId, otherRuntimeHitboxId);
				
				HitboxStateEntry entry = myHitboxesState.getEntryByKey(checkPair);
				// An entry stored earlier in this update skips the box computation entirely.
				if (entry != null) return entry.value;
			}
			
			// getHitbox receives the reusable temp boxes, so the boxes used here are valid only
			// for this test.
			final OrientedBox tempBox1 = someSprite.getHitbox(myTempBox1, someRuntimeHitboxId, someRuntimeHitboxIndex);
			final OrientedBox tempBox2 = otherSprite.getHitbox(myTempBox2, otherRuntimeHitboxId, otherRuntimeHitboxIndex);
			
			collidesWith = tempBox1.collidesWith(tempBox2);
			// The result, true or false, is stored, so later tests of the same id pair in this
			// update reuse it.
			if (withCache) myHitboxesState.put(checkPair, collidesWith);
		} else {
			collidesWith = false;
		}
		return collidesWith;
	}
	/**
	 * Pixel-level test, delegated to the physical sprite. isOccurring uses it when either side of
	 * a pair has resolution 3.
	 */
	private boolean checkPixelCollision(PhysicalSprite first, PhysicalSprite second) {		
		return first.pixelLevelCollidesWith(second);
	}

	/**
	 * Tests the first sprite's hitboxes against the second sprite's hitboxes, both chosen by
	 * resolution and index, and returns true if any pair collides. It keeps looping after a hit,
	 * so every pair still goes through checkHitboxCollisionPair and, with caching on, is stored.
	 */
	private boolean checkHitboxCollision(PhysicalSprite first, int firstResolution, int firstHitboxIndex,
										 PhysicalSprite second, int secondResolution, int secondHitboxIndex, boolean withCache) {
		boolean collides = false;

		// The iterator yields hitbox indices chosen by resolution and index; each index is turned
		// into an id with getHitboxId.
		final PhysicalSprite.HitboxIndexIterator firstIter = first.getHitboxIterator(firstResolution, firstHitboxIndex);

		while (firstIter.hasNext()) {
			final int firstIterHitboxIndex = firstIter.next();
			final int firstIterHitboxId = first.getHitboxId(firstResolution, firstIterHitboxIndex);

			// A new iterator for the second sprite is made for each first-sprite hitbox, so every
			// outer step restarts the inner walk.
			final PhysicalSprite.HitboxIndexIterator secondIter = second.getHitboxIterator(secondResolution, secondHitboxIndex);

			while (secondIter.hasNext()) {
				final int secondIterHitboxIndex = secondIter.next();
				final int secondIterHitboxId = second.getHitboxId(secondResolution, secondIterHitboxIndex);

				final boolean boxesCollides = checkHitboxCollisionPair(first, firstIterHitboxId, firstIterHitboxIndex,
																	   second, secondIterHitboxId, secondIterHitboxIndex,
																	   withCache);

				// Once collides is true, it stays true for the rest of both loops.
				if (collides || boxesCollides) {
					collides = true;
				}

				if (!withCache) {
					break;
				}
			}
		}

		return collides;
	}

	/**
	 * Loads the shared myTempPair with the two sprites and returns it. The returned object is the
	 * same on every call, so a caller that needs to keep the pair must copy it, as duplicate does.
	 * Any resolution other than 1 passes the index through unchanged, which keeps -3 for every
	 * handler here.
	 */
	private CollisionPair getTempPair(BasicSprite first, int firstResolution, int firstHitboxIndex,
									  BasicSprite second, int secondResolution, int secondHitboxIndex, boolean withCache) {
		// With hitbox resolution (1) the hitbox index is mapped to its canvas index
		final int firstCanvasIndex =
				(firstResolution == 1 ?
						CanvasManager.sHitboxToCanvasIndex.get(CanvasManager.getConcreteHitboxId(first, firstHitboxIndex)) : firstHitboxIndex);

		final int secondCanvasIndex =
				(secondResolution == 1 ?
						CanvasManager.sHitboxToCanvasIndex.get(CanvasManager.getConcreteHitboxId(second, secondHitboxIndex)) : secondHitboxIndex);

		// set orders the pair by sprite UID, so swapping first and second here yields the same
		// pair.
		return myTempPair.set(first, firstResolution, firstCanvasIndex, second, secondResolution, secondCanvasIndex, withCache);
	}

	/**
	 * Gets the instance of this singleton
	 *
	 * @return The single instance
	 */
	public static CollisionEventHandler getInstance() {
		return sInstance;
	}

	/**
	 * Drops all tracked collision states and the hitbox cache, so the next update starts with no
	 * remembered pairs.
	 */
	public void clearState() {
		myTracker.clearStates();
		clearHitboxesCache();
	}

	/**
	 * Called at the end of every update and from clearState.
	 */
	private void clearHitboxesCache() {
		myHitboxesState.clear();
	}

	/**
	 * The occurrence test given to the tracker. It records its answer on the key itself, setting
	 * doesCollide and marking it valid. set clears doesCollideValid, so on the shared temp pair
	 * that mark lasts only until the next getTempPair.
	 */
	@Override
	public boolean isOccurring(CollisionPair eventKey) {
		final boolean result;

		// Resolution 3 on either side means a pixel-based check
		if (eventKey.firstResolution == 3 ||
				eventKey.secondResolution == 3) {
			result = checkPixelCollision(eventKey.first.myPhysicalSprite,
										 eventKey.second.myPhysicalSprite);
		}
		else {
			result = checkHitboxCollision(eventKey.first.myPhysicalSprite, eventKey.firstResolution, eventKey.firstHitboxIndex,
										  eventKey.second.myPhysicalSprite, eventKey.secondResolution, eventKey.secondHitboxIndex, eventKey.withCache);
		}

		eventKey.doesCollide = result;
		eventKey.doesCollideValid = true;

		return result;
	}

	/**
	 * Makes a pooled copy of a CollisionPair's identity fields and cached hash, so a stored key no
	 * longer depends on myTempPair. doesCollide and doesCollideValid are not copied.
	 */
	@Override
	public CollisionPair duplicate(CollisionPair source) {
		final CollisionPair result = myCollisionPairPool.get();

		result.first = source.first;
		result.firstResolution = source.firstResolution;
		result.firstHitboxIndex = source.firstHitboxIndex;
		result.firstHitboxId = source.firstHitboxId;
		result.second = source.second;
		result.secondResolution = source.secondResolution;
		result.secondHitboxId = source.secondHitboxId;
		result.secondHitboxIndex = source.secondHitboxIndex;
		result.withCache = source.withCache;
		result.hash = source.hash;

		return result;
	}

	/**
	 * Returns a copy to its pool; the caller must not use it afterwards.
	 */
	@Override
	public void release(CollisionPair obj) {
		myCollisionPairPool.recycle(obj);
	}

	/**
	 * Copies both sorted ids into a pooled HitboxPair. No re-sorting is needed, because the source
	 * was already sorted by set.
	 */
	@Override
	public HitboxPair duplicate(HitboxPair source) {
		final HitboxPair result = myHitboxPairPool.get();

		result.higherHitbox = source.higherHitbox;
		result.lowerHitbox = source.lowerHitbox;

		return result;
	}

	/**
	 * Returns a HitboxPair copy to its pool for later duplicate calls.
	 */
	@Override
	public void release(HitboxPair obj) {
		myHitboxPairPool.recycle(obj);
	}

	/**
	 * Key for one pair of sprites and hitboxes. It is ordered by sprite UID, so the same two
	 * sprites give the same key in either order. It also carries the last occurrence result that
	 * isOccurring wrote.
	 */
	public static final class CollisionPair implements IPoolable {
		/**
		 * Marker id stored for any side whose resolution is not 1.
		 */
		private static final int NO_HITBOX_ID = -1;

		public BasicSprite first, second;
		/**
		 * 0 means the hash has not been computed yet. set resets it, so a reused object recomputes
		 * its hash.
		 */
		public int hash = 0;
		/**
		 * doesCollide is meaningful only while doesCollideValid is true; isOccurring sets both.
		 */
		public boolean doesCollide, doesCollideValid;
		public int firstHitboxId, firstResolution, firstHitboxIndex;
		public int secondHitboxId, secondResolution, secondHitboxIndex;
		public boolean withCache;

		/**
		 * Only the sprite references are cleared; the numeric fields keep their old values until
		 * set or duplicate overwrites them.
		 */
		@Override
		public void resetToNew() {
			first = null;
			second = null;
		}

		/**
		 * Example: a first sprite with UID 7 and a second with UID 3 are stored swapped. first
		 * becomes the UID-3 sprite, with the second argument's resolution and index, and second
		 * becomes the UID-7 sprite, with the first argument's. Equal UIDs take the swapping
		 * branch.
		 */
		public CollisionPair set(BasicSprite first, int firstResolution, int firstHitboxIndex,
								 BasicSprite second, int secondResolution, int secondHitboxIndex, boolean withCache) {
			hash = 0;
			this.withCache = withCache;
			doesCollideValid = false;

			if (first.myUID < second.myUID) {
				this.first = first;
				this.firstResolution = firstResolution;
				this.firstHitboxIndex = firstHitboxIndex;
				this.second = second;
				this.secondResolution = secondResolution;
				this.secondHitboxIndex = secondHitboxIndex;

				// The hitbox id is looked up only for resolution 1. Other resolutions store
				// NO_HITBOX_ID, so for them only the index keeps the hitbox detail.
				if (firstResolution == 1) {
					this.firstHitboxId = first.myPhysicalSprite.getHitboxId(firstResolution, firstHitboxIndex);
				}
				else {
					this.firstHitboxId = NO_HITBOX_ID;
				}
				if (secondResolution == 1) {
					this.secondHitboxId = second.myPhysicalSprite.getHitboxId(secondResolution, secondHitboxIndex);
				}
				else {
					this.secondHitboxId = NO_HITBOX_ID;
				}
			}
			else {
				this.first = second;
				this.firstResolution = secondResolution;
				this.firstHitboxIndex = secondHitboxIndex;
				this.second = first;
				this.secondResolution = firstResolution;
				this.secondHitboxIndex = firstHitboxIndex;

				// In the swapped branch the id lookups follow the swap: the stored first id comes
				// from the second argument.
				if (secondResolution == 1) {
					this.firstHitboxId = second.myPhysicalSprite.getHitboxId(secondResolution, secondHitboxIndex);
				}
				else {
					this.firstHitboxId = NO_HITBOX_ID;
				}
				if (firstResolution == 1) {
					this.secondHitboxId = first.myPhysicalSprite.getHitboxId(firstResolution, firstHitboxIndex);
				}
				else {
					this.secondHitboxId = NO_HITBOX_ID;
				}
			}

			return this;
		}

		/**
		 * Mixes the UIDs, hitbox ids and resolutions with shifts so the two sides land in
		 * different bits. Example: UIDs 3 and 7, ids 2 and 5, and resolution 1 on both give 3 ^ (7
		 * << 16) ^ (2 << 1) ^ (5 << 17) ^ (1 << 2) ^ (1 << 18) = 589827. A computed value of 0 is
		 * recomputed on every call, with the same result.
		 */
		@Override
		public int hashCode() {
			if (hash == 0) {
				hash = first.myUID;
				hash ^= second.myUID << 16;
				hash ^= firstHitboxId << 1;
				hash ^= secondHitboxId << 17;
				hash ^= firstResolution << 2;
				hash ^= secondResolution << 18;
			}

			return hash;
		}

		/**
		 * A null argument gives false and the same reference gives true. Any other argument is
		 * cast to CollisionPair, so only CollisionPair objects may be compared here.
		 */
		@Override
		public boolean equals(Object obj) {
			final boolean result;

			if (obj == null) {
				result = false;
			}
			else if (this == obj) {
				result = true;
			}
			else {
				final CollisionPair other = (CollisionPair) obj;
				result = equals(other);
			}

			return result;
		}

		/**
		 * Compares the sprites by reference, plus the resolutions, hitbox ids and withCache.
		 * Hitbox indices are not compared, so for sides with NO_HITBOX_ID, two keys that differ
		 * only in index are equal. hashCode uses a subset of these fields, so equal keys always
		 * hash alike.
		 */
		public boolean equals(CollisionPair other) {
			return this == other ||
					(other != null &&
							this.first == other.first &&
							this.firstResolution == other.firstResolution &&
							this.firstHitboxId == other.firstHitboxId &&
							this.second == other.second &&
							this.secondResolution == other.secondResolution &&
							this.secondHitboxId == other.secondHitboxId &&
							this.withCache == other.withCache);
		}
	} 

}
