package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.Variables;
import com.norrolio.runtime.ConditionEventKeyPool;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.runtime.ConditionOccurringTracker;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;
import com.norrolio.support.IPoolable;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Actions;
import LorlaTro.tools.SpriteCollection;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import LorlaTro.LevelInitData;
import platforms.base.ResourceManager;
import static LorlaTro.tools.Variables.firstSprite;

 public final class ConditionsEventHandler implements IUpdatable, ConditionEventKeyMemoryStrategy, ConditionOccurrenceStrategy {
	 
	

	 public static class ConditionEventKey implements IPoolable
  {
	  public BasicSprite sprite;
	  public int eventId;
	  private int hash;
	  
	  public ConditionEventKey set (BasicSprite sprite, int eventId)
	  {
		  this.sprite = sprite;
		  this.eventId = eventId;
		  // Event ids up to 139 fit above bit 20, so the id never overlaps a myUID below 2^20.
		  // Larger UIDs share bits with the id and can make two keys hash alike; equals still
		  // tells them apart by sprite reference and id.
		  hash = (sprite.myUID | (eventId << 20)); 
		  return this;
	  }
	  
	  @Override
	  public boolean equals (Object o)
	  {
		  // Any non-null object that is not a ConditionEventKey makes the cast throw
		  // ClassCastException rather than return false.
		  return (o == null) ? false : 
			  (this == o) ? true :
			  equals ((ConditionEventKey)o);
	  }
	  
	  public boolean equals (ConditionEventKey other)
	  {
		  // Sprites are compared by reference, not by UID, so two keys are equal only for the very
		  // same sprite object.
		  return this == other || 
		        (other != null &&
				  sprite == other.sprite &&
				  eventId == other.eventId);
	  }

	  @Override
	public int hashCode ()
	{
	return hash;
	}

	@Override
	public void resetToNew() {
      // Only the sprite is cleared; eventId and hash stay stale until the next set() call gives
      // the key a new identity.
      sprite = null;
	}
  }
	/**
	 * One shared, reused key for lookups, so building a key allocates nothing. Every call to
	 * getEventKey overwrites it, so a returned key must not be kept past the next call.
	 */
	private final ConditionEventKey myTempKey = new ConditionEventKey();

	/**
	 * The result is always myTempKey itself. A key that has to outlive the call is copied through
	 * duplicate(), which takes one from the pool.
	 */
	private ConditionEventKey getEventKey(BasicSprite sprite, int eventId)
	{
		return myTempKey.set(sprite, eventId);
	}



	/**
	 * Created when the class loads, so the constructor's GameManager and BasicCanvas lookups run
	 * at that point.
	 */
	private static final ConditionsEventHandler sInstance = new ConditionsEventHandler();


	/**
	 * @return The single instance of ConditionsEventHandler
	 */
	public static ConditionsEventHandler getInstance() {
		return sInstance;
	}

	/**
	 * Pool that holds the lasting copies made by duplicate() and takes them back in release().
	 */
	private final ConditionEventKeyPool myKeyPool = (new ConditionEventKeyPool(500));
	/**
	 * The handler passes itself twice, as the key memory strategy (duplicate/release) and as the
	 * occurrence strategy (isOccurring).
	 */
	private ConditionOccurringTracker myTracker = new ConditionOccurringTracker(this, this);
	private GameManager myManager;
	private BasicCanvas myCanvas;

	private ConditionsEventHandler()
	{
      myManager = GameManager.getInstance();
      myCanvas = BasicCanvas.getInstance();
	}

	 @Override
	public void update(long timeElapsed) {
        // The tracker is advanced before any condition runs, so every condition in this frame sees
        // the states it refreshed.
        myTracker.update(timeElapsed);
	    // Conditions run in descending order, 139 down to 1. A condition that changes shared
	    // variables affects the ones after it in the same frame, so keep this order.
	    condition_139();
condition_138();
condition_137();
condition_136();
condition_135();
condition_134();
condition_133();
condition_132();
condition_131();
condition_130();
condition_129();
condition_128();
condition_127();
condition_126();
condition_125();
condition_124();
condition_123();
condition_122();
condition_121();
condition_120();
condition_119();
condition_118();
condition_117();
condition_116();
condition_115();
condition_114();
condition_113();
condition_112();
condition_111();
condition_110();
condition_109();
condition_108();
condition_107();
condition_106();
condition_105();
condition_104();
condition_103();
condition_102();
condition_101();
condition_100();
condition_99();
condition_98();
condition_97();
condition_96();
condition_95();
condition_94();
condition_93();
condition_92();
condition_91();
condition_90();
condition_89();
condition_88();
condition_87();
condition_86();
condition_85();
condition_84();
condition_83();
condition_82();
condition_81();
condition_80();
condition_79();
condition_78();
condition_77();
condition_76();
condition_75();
condition_74();
condition_73();
condition_72();
condition_71();
condition_70();
condition_69();
condition_68();
condition_67();
condition_66();
condition_65();
condition_64();
condition_63();
condition_62();
condition_61();
condition_60();
condition_59();
condition_58();
condition_57();
condition_56();
condition_55();
condition_54();
condition_53();
condition_52();
condition_51();
condition_50();
condition_49();
condition_48();
condition_47();
condition_46();
condition_45();
condition_44();
condition_43();
condition_42();
condition_41();
condition_40();
condition_39();
condition_38();
condition_37();
condition_36();
condition_35();
condition_34();
condition_33();
condition_32();
condition_31();
condition_30();
condition_29();
condition_28();
condition_27();
condition_26();
condition_25();
condition_24();
condition_23();
condition_22();
condition_21();
condition_20();
condition_19();
condition_18();
condition_17();
condition_16();
condition_15();
condition_14();
condition_13();
condition_12();
condition_11();
condition_10();
condition_9();
condition_8();
condition_7();
condition_6();
condition_5();
condition_4();
condition_3();
condition_2();
condition_1();

	}

	@Override
	public boolean isFrozen() {
		// This handler never reports itself frozen, and setFrozen below ignores its argument, so
		// updates are never paused from here.
		return false;
	}

	@Override
	public void setFrozen(boolean frozen) {
	}
	
	/**
	 * Drops every tracked state whose key points at the deleted sprite, so no later check runs
	 * against a destroyed sprite. Keys are matched by reference.
	 */
	public void onSpriteDestroy (BasicSprite deletedSprite)
	{
       GenericIterator<ConditionEventKey> iter = myTracker.eventKeys();
       
       while (iter.hasNext())
       {
    	    ConditionEventKey eventKey = iter.next();
    	    if (eventKey.sprite == deletedSprite)
    	    {
    	    	myTracker.removeState(eventKey);
    	    }
       }
	}

	@Override
	public boolean isOccurring(ConditionEventKey eventKey) {
		// The switch covers ids 1 to 139. Any other id, including 0, falls through to the
		// exception below.
		switch (eventKey.eventId)
		{
                    case 1: return check_1 (eventKey.sprite);
case 2: return check_2 (eventKey.sprite);
case 3: return check_3 (eventKey.sprite);
case 4: return check_4 (eventKey.sprite);
case 5: return check_5 (eventKey.sprite);
case 6: return check_6 (eventKey.sprite);
case 7: return check_7 (eventKey.sprite);
case 8: return check_8 (eventKey.sprite);
case 9: return check_9 (eventKey.sprite);
case 10: return check_10 (eventKey.sprite);
case 11: return check_11 (eventKey.sprite);
case 12: return check_12 (eventKey.sprite);
case 13: return check_13 (eventKey.sprite);
case 14: return check_14 (eventKey.sprite);
case 15: return check_15 (eventKey.sprite);
case 16: return check_16 (eventKey.sprite);
case 17: return check_17 (eventKey.sprite);
case 18: return check_18 (eventKey.sprite);
case 19: return check_19 (eventKey.sprite);
case 20: return check_20 (eventKey.sprite);
case 21: return check_21 (eventKey.sprite);
case 22: return check_22 (eventKey.sprite);
case 23: return check_23 (eventKey.sprite);
case 24: return check_24 (eventKey.sprite);
case 25: return check_25 (eventKey.sprite);
case 26: return check_26 (eventKey.sprite);
case 27: return check_27 (eventKey.sprite);
case 28: return check_28 (eventKey.sprite);
case 29: return check_29 (eventKey.sprite);
case 30: return check_30 (eventKey.sprite);
case 31: return check_31 (eventKey.sprite);
case 32: return check_32 (eventKey.sprite);
case 33: return check_33 (eventKey.sprite);
case 34: return check_34 (eventKey.sprite);
case 35: return check_35 (eventKey.sprite);
case 36: return check_36 (eventKey.sprite);
case 37: return check_37 (eventKey.sprite);
case 38: return check_38 (eventKey.sprite);
case 39: return check_39 (eventKey.sprite);
case 40: return check_40 (eventKey.sprite);
case 41: return check_41 (eventKey.sprite);
case 42: return check_42 (eventKey.sprite);
case 43: return check_43 (eventKey.sprite);
case 44: return check_44 (eventKey.sprite);
case 45: return check_45 (eventKey.sprite);
case 46: return check_46 (eventKey.sprite);
case 47: return check_47 (eventKey.sprite);
case 48: return check_48 (eventKey.sprite);
case 49: return check_49 (eventKey.sprite);
case 50: return check_50 (eventKey.sprite);
case 51: return check_51 (eventKey.sprite);
case 52: return check_52 (eventKey.sprite);
case 53: return check_53 (eventKey.sprite);
case 54: return check_54 (eventKey.sprite);
case 55: return check_55 (eventKey.sprite);
case 56: return check_56 (eventKey.sprite);
case 57: return check_57 (eventKey.sprite);
case 58: return check_58 (eventKey.sprite);
case 59: return check_59 (eventKey.sprite);
case 60: return check_60 (eventKey.sprite);
case 61: return check_61 (eventKey.sprite);
case 62: return check_62 (eventKey.sprite);
case 63: return check_63 (eventKey.sprite);
case 64: return check_64 (eventKey.sprite);
case 65: return check_65 (eventKey.sprite);
case 66: return check_66 (eventKey.sprite);
case 67: return check_67 (eventKey.sprite);
case 68: return check_68 (eventKey.sprite);
case 69: return check_69 (eventKey.sprite);
case 70: return check_70 (eventKey.sprite);
case 71: return check_71 (eventKey.sprite);
case 72: return check_72 (eventKey.sprite);
case 73: return check_73 (eventKey.sprite);
case 74: return check_74 (eventKey.sprite);
case 75: return check_75 (eventKey.sprite);
case 76: return check_76 (eventKey.sprite);
case 77: return check_77 (eventKey.sprite);
case 78: return check_78 (eventKey.sprite);
case 79: return check_79 (eventKey.sprite);
case 80: return check_80 (eventKey.sprite);
case 81: return check_81 (eventKey.sprite);
case 82: return check_82 (eventKey.sprite);
case 83: return check_83 (eventKey.sprite);
case 84: return check_84 (eventKey.sprite);
case 85: return check_85 (eventKey.sprite);
case 86: return check_86 (eventKey.sprite);
case 87: return check_87 (eventKey.sprite);
case 88: return check_88 (eventKey.sprite);
case 89: return check_89 (eventKey.sprite);
case 90: return check_90 (eventKey.sprite);
case 91: return check_91 (eventKey.sprite);
case 92: return check_92 (eventKey.sprite);
case 93: return check_93 (eventKey.sprite);
case 94: return check_94 (eventKey.sprite);
case 95: return check_95 (eventKey.sprite);
case 96: return check_96 (eventKey.sprite);
case 97: return check_97 (eventKey.sprite);
case 98: return check_98 (eventKey.sprite);
case 99: return check_99 (eventKey.sprite);
case 100: return check_100 (eventKey.sprite);
case 101: return check_101 (eventKey.sprite);
case 102: return check_102 (eventKey.sprite);
case 103: return check_103 (eventKey.sprite);
case 104: return check_104 (eventKey.sprite);
case 105: return check_105 (eventKey.sprite);
case 106: return check_106 (eventKey.sprite);
case 107: return check_107 (eventKey.sprite);
case 108: return check_108 (eventKey.sprite);
case 109: return check_109 (eventKey.sprite);
case 110: return check_110 (eventKey.sprite);
case 111: return check_111 (eventKey.sprite);
case 112: return check_112 (eventKey.sprite);
case 113: return check_113 (eventKey.sprite);
case 114: return check_114 (eventKey.sprite);
case 115: return check_115 (eventKey.sprite);
case 116: return check_116 (eventKey.sprite);
case 117: return check_117 (eventKey.sprite);
case 118: return check_118 (eventKey.sprite);
case 119: return check_119 (eventKey.sprite);
case 120: return check_120 (eventKey.sprite);
case 121: return check_121 (eventKey.sprite);
case 122: return check_122 (eventKey.sprite);
case 123: return check_123 (eventKey.sprite);
case 124: return check_124 (eventKey.sprite);
case 125: return check_125 (eventKey.sprite);
case 126: return check_126 (eventKey.sprite);
case 127: return check_127 (eventKey.sprite);
case 128: return check_128 (eventKey.sprite);
case 129: return check_129 (eventKey.sprite);
case 130: return check_130 (eventKey.sprite);
case 131: return check_131 (eventKey.sprite);
case 132: return check_132 (eventKey.sprite);
case 133: return check_133 (eventKey.sprite);
case 134: return check_134 (eventKey.sprite);
case 135: return check_135 (eventKey.sprite);
case 136: return check_136 (eventKey.sprite);
case 137: return check_137 (eventKey.sprite);
case 138: return check_138 (eventKey.sprite);
case 139: return check_139 (eventKey.sprite);

		}
		throw new RuntimeException ("unknown event id");
	}

	@Override
	public ConditionEventKey duplicate(ConditionEventKey eventKey) {
		// Makes a pooled copy, so a key built on the shared myTempKey can be stored without being
		// overwritten later.
		return myKeyPool.get().set(eventKey.sprite, eventKey.eventId);
	}

	@Override
	public void release(ConditionEventKey eventKey) {
		// The key goes back to the pool and must not be used after this call.
		myKeyPool.recycle(eventKey);
	}


	
/**
 * Every check_ method swaps the sprite into Variables.firstSprite for the test and then restores
 * the old value, so an enclosing handler still sees its own firstSprite. Here the tilt reading is
 * cast to long before it is compared with NumProp[30].
 */
private boolean check_139(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
boolean result = ((long) Indicators.tiltX() != Variables.firstSprite.NumProp[30]);
Variables.firstSprite = backupFirstSprite;

return result;

}



private boolean check_138(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// Multiplying before dividing keeps integer precision. The limit is 1.5 times the canvas height:
// 800 gives 800 * 4320 / 2880 = 1200.
boolean result = (Indicators.getSpritePositionY(Variables.firstSprite) >= ((Indicators.getCanvasHeight(BasicCanvas.Canvas) * 4320L) / 2880L));
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_137(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// The limit is twice the canvas height: 800 gives 800 * 5760 / 2880 = 1600, so the test passes
// only well below the visible area.
boolean result = (Indicators.getSpritePositionY(Variables.firstSprite) >= ((Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L) / 2880L));
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_136(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// This differs from check_135 only in comparing volatile[28] with cloud[4] instead of cloud[3]. &&
// stops at the first false term.
boolean result = (Variables.global_intVolatile[28] == Variables.global_intCloud[4])
 && (Indicators.getSpriteVelocityY(Variables.firstSprite) != 0L)
 && ((long) Variables.firstSprite.NumProp[45] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_135(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
boolean result = (Variables.global_intVolatile[28] == Variables.global_intCloud[3])
 && ((long) Variables.firstSprite.NumProp[45] == Variables.global_intCloud[4])
 && (Indicators.getSpriteVelocityY(Variables.firstSprite) != 0L);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_134(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// This is the lowest tier of a ladder in checks 134 to 129. Each tier pairs a volatile[24]
// threshold with one exact volatile[26] value (2880, 5760, 8640, 11520, 14400).
boolean result = (Variables.global_intVolatile[24] > 864000L)
 && (Variables.global_intVolatile[26] == 2880L)
 && (Variables.global_intVolatile[33] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[76] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_133(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// This differs from check_132 only in requiring volatile[55] to equal cloud[3] instead of
// cloud[4].
boolean result = (Variables.global_intVolatile[24] > 2304000L)
 && (Variables.global_intVolatile[26] == 5760L)
 && (Variables.global_intVolatile[33] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[53] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[55] == Variables.global_intCloud[3])
 && (Variables.global_intVolatile[76] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_132(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
boolean result = (Variables.global_intVolatile[24] > 2304000L)
 && (Variables.global_intVolatile[26] == 5760L)
 && (Variables.global_intVolatile[33] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[53] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[55] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[76] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_131(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
boolean result = (Variables.global_intVolatile[24] > 4320000L)
 && (Variables.global_intVolatile[26] == 8640L)
 && (Variables.global_intVolatile[33] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[76] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[53] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_130(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
boolean result = (Variables.global_intVolatile[24] > 7200000L)
 && (Variables.global_intVolatile[26] == 11520L)
 && (Variables.global_intVolatile[33] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[76] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[53] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_129(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
boolean result = (Variables.global_intVolatile[24] > 8640000L)
 && (Variables.global_intVolatile[26] == 14400L)
 && (Variables.global_intVolatile[33] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[76] == Variables.global_intCloud[4])
 && (Variables.global_intVolatile[53] == Variables.global_intCloud[4]);
Variables.firstSprite = backupFirstSprite;

return result;

}


private boolean check_128(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// The threshold sits 2880 above the 8640000 used in check_129, and no other condition applies
// here.
boolean result = (Variables.global_intVolatile[24] > 8642880L);
Variables.firstSprite = backupFirstSprite;

return result;

}


// True while the sprite has left the canvas horizontally and keeps moving away from it
private boolean check_127(BasicSprite sprite)
{

BasicSprite backupFirstSprite = Variables.firstSprite;
Variables.firstSprite = sprite;
// For the left exit the right edge (x + width) must be below 0. For the right exit the left edge x
// must be past the canvas width. Either way the test also needs volatile[26] to be at most
// NumProp[49].
boolean result = (((((long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) < 0L) && (Indicators.getSpriteVelocityX(Variables.firstSprite) < 0L)) || ((Indicators.getSpritePositionX(Variables.firstSprite) > Indicators.getCanvasWidth(BasicCanvas.Canvas)) && (Indicators.getSpriteVelocityX(Variables.firstSprite) > 0L)))
 && ((long) Variables.global_intVolatile[26] <= Variables.firstSprite.NumProp[49]));
Variables.firstSprite = backupFirstSprite;

return result;

}
    // Each check temporarily makes the given sprite the shared first sprite,
    // evaluates its condition and then restores the previous first sprite.
    private boolean check_126(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        // The backup is taken before the swap because the condition reads the sprite only through
        // Variables.firstSprite. Swapping first would lose the caller's value.
        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // Both branches of the OR detect a sprite that is entirely off the canvas vertically:
        // fully above it (bottom edge below zero) or fully below it (top edge past the canvas
        // height). The (long) cast makes the position plus height sum in 64 bits, so a large
        // position cannot wrap to a negative int and look like "above the canvas". The test is
        // gated on global_intVolatile[26] being strictly greater than NumProp[49]. check_125 uses
        // the complementary <= on the same pair.
        if (Variables.global_intVolatile[26] > Variables.firstSprite.NumProp[49]
                && ((long) Indicators.getSpritePositionY(Variables.firstSprite)
                        + Indicators.getSpriteHeight(Variables.firstSprite)
                        < 0
                        || Indicators.getSpritePositionY(Variables.firstSprite)
                                > Indicators.getCanvasHeight(BasicCanvas.Canvas)))
            resultVar = true;
        
        // This restore runs on both the true and false paths because resultVar is returned only
        // after it.
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_125(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The threshold is 3456/2880 = 1.2 times the canvas height, computed in long before
        // dividing. For a canvas height of 480 it is 480 * 3456 / 2880 = 576, so the sprite's top
        // must be 96 units below the bottom edge. Integer division truncates: a height of 101
        // gives 349056 / 2880 = 121.
        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] <= Variables.firstSprite.NumProp[49])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_124(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The sprite counts as off the top only when its whole height is above zero, meaning
        // position plus height is negative. The sum is taken in long to avoid int overflow.
        if ((long) Indicators.getSpritePositionY(Variables.firstSprite)
                + Indicators.getSpriteHeight(Variables.firstSprite) < 0
                && Variables.firstSprite.NumProp[59] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_123(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The three interval tests on global_intVolatile[26] split it into bands. check_123 covers
        // (5760, 11520] and check_122/check_120 cover values above 11520. A value of exactly 11520
        // falls in this band, not in theirs. The NumProp[58] test excludes a sprite whose property
        // already holds 2880.
        if (Variables.firstSprite.NumProp[58] != 2880
                && Variables.global_intVolatile[26] > 5760
                && Variables.global_intVolatile[26] <= 11520)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_122(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This is the band above 11520, paired with NumProp[58] not already being 5760. It does
        // not overlap check_123 because that band ends at <= 11520.
        if (Variables.firstSprite.NumProp[58] != 5760
                && Variables.global_intVolatile[26] > 11520)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_121(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The threshold is 4320/2880 = 1.5 times the canvas height. A height of 480 gives 720.
        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 4320L / 2880L))
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_120(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // Position plus height plus 288000 <= 0 means the sprite's bottom edge lies at least
        // 288000 units above zero. The long cast keeps the three-term sum from overflowing int.
        // This variant needs NumProp[67] <= 8640 and global_intVolatile[26] > 11520. check_119 is
        // the same test with 2880 and 5760.
        if (Variables.firstSprite.NumProp[67] <= 8640
                && (long) Indicators.getSpritePositionY(Variables.firstSprite)
                        + Indicators.getSpriteHeight(Variables.firstSprite)
                        + 288000
                        <= 0
                && Variables.global_intVolatile[26] > 11520)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_119(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Variables.firstSprite.NumProp[67] <= 2880
                && (long) Indicators.getSpritePositionY(Variables.firstSprite)
                        + Indicators.getSpriteHeight(Variables.firstSprite)
                        + 288000
                        <= 0
                && Variables.global_intVolatile[26] > 5760)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_118(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // If InstProp[1] has no first sprite, the partner's X is taken as 0, so the comparison is
        // then made against the origin. The margin 2880 * width / 23040 is one eighth of this
        // sprite's own width, truncated. A width of 100 gives 288000 / 23040 = 12.
        if (Indicators.getSpritePositionX(Variables.firstSprite) <=
                (Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0
                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[1]
                                .retrieveFirstSprite()))
                        + (2880L
                                * Indicators.getSpriteWidth(Variables.firstSprite)
                                / 23040))
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_117(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This mirrors check_118 on the right side. The sprite's right edge must reach the
        // partner's right edge minus one eighth of this sprite's width. When the partner is
        // absent, both its X and its width become 0, so the target is just minus the margin.
        // retrieveFirstSprite() is called once for each use, so the null test and the value read
        // are separate calls.
        if ((long) Indicators.getSpritePositionX(Variables.firstSprite)
                + Indicators.getSpriteWidth(Variables.firstSprite) >=
                (Variables.firstSprite.InstProp[1].retrieveFirstSprite() == null ? 0
                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[1]
                                .retrieveFirstSprite()))
                        + (Variables.firstSprite.InstProp[1]
                                .retrieveFirstSprite() == null ? 0
                                        : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[1]
                                                .retrieveFirstSprite()))
                        - (2880L
                                * Indicators.getSpriteWidth(Variables.firstSprite)
                                / 23040))
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_116(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // && binds tighter than ||. A sprite past the left edge (X < 0) matches regardless of
        // NumProp[65]. The NumProp[65] == global_intCloud[4] test applies only to the right-edge
        // overflow.
        if (Indicators.getSpritePositionX(Variables.firstSprite) < 0
                || (long) Indicators.getSpritePositionX(Variables.firstSprite)
                        + Indicators.getSpriteWidth(Variables.firstSprite) >
                        Indicators.getCanvasWidth(BasicCanvas.Canvas)
                        && Variables.firstSprite.NumProp[65] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_115(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // Screen Y plus canvas height is the bottom of the visible area. The sprite matches once
        // its bottom edge reaches or passes it while NumProp[0] is 0. check_114 is the opposite
        // comparison for NumProp[0] == 2880, and at exact equality both hold.
        if ((long) Indicators.getSpritePositionY(Variables.firstSprite)
                + Indicators.getSpriteHeight(Variables.firstSprite) >=
                (long) Indicators.getScreenPositionY() + Indicators.getCanvasHeight(BasicCanvas.Canvas)
                        && Variables.firstSprite.NumProp[0] == 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_114(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The <= makes the exact-touch case true here as well as in check_115.
        if ((long) Indicators.getSpritePositionY(Variables.firstSprite)
                + Indicators.getSpriteHeight(Variables.firstSprite) <=
                (long) Indicators.getScreenPositionY() + Indicators.getCanvasHeight(BasicCanvas.Canvas)
                        && Variables.firstSprite.NumProp[0] == 2880)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_113(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The comparison is >= 28800 on NumProp[0], so any larger value also matches.
        if (Variables.firstSprite.NumProp[0] >= 28800)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_112(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The sprite's top must be at or below zero, and NumProp[0] must equal global_intCloud[4].
        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 0
                && Variables.firstSprite.NumProp[0] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_111(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The sprite's top must be at or past the canvas height, so the sprite is entirely below
        // the canvas.
        if (Indicators.getSpritePositionY(Variables.firstSprite) >= Indicators.getCanvasHeight(BasicCanvas.Canvas)
                && Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_110(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // A sprite matches at the left edge only while moving left, or at the right edge only
        // while moving right. A sprite touching an edge but moving back inward therefore does not
        // match again. The outer != 0 test is already implied by the < 0 and > 0 tests.
        if ((Indicators.getSpritePositionX(Variables.firstSprite) <= 0
                && Indicators.getSpriteVelocityX(Variables.firstSprite) < 0
                || (long) Indicators.getSpritePositionX(Variables.firstSprite)
                        + Indicators.getSpriteWidth(Variables.firstSprite)
                        >= Indicators.getCanvasWidth(BasicCanvas.Canvas)
                        && Indicators.getSpriteVelocityX(Variables.firstSprite) > 0)
                && Indicators.getSpriteVelocityX(Variables.firstSprite) != 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_109(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // Unlike check_110, this needs the sprite fully past the edge: right edge <= 0 or left
        // edge >= canvas width. It also needs the velocity to point further out.
        if ((long) Indicators.getSpritePositionX(Variables.firstSprite)
                + Indicators.getSpriteWidth(Variables.firstSprite)
                <= 0
                && Indicators.getSpriteVelocityX(Variables.firstSprite) < 0
                || Indicators.getSpritePositionX(Variables.firstSprite)
                        >= Indicators.getCanvasWidth(BasicCanvas.Canvas)
                        && Indicators.getSpriteVelocityX(Variables.firstSprite) > 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_108(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // These checks share the 1.2x canvas-height threshold and differ only in the bound on
        // global_intVolatile[26]. check_108 uses <= 5760 and check_107 uses < 5760, so a value of
        // exactly 5760 matches check_108 only.
        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] <= 5760)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_107(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] < 5760)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_106(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This is the same 1.2x threshold with a strict upper bound of 8640.
        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] < 8640)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_105(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The top-at-or-below-zero test is bounded here by global_intVolatile[26] <= 5760.
        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 0
                && Variables.global_intVolatile[26] <= 5760)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_104(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This is the same left-edge test as check_118 but against the sprite held in InstProp[4].
        // A missing sprite counts as X = 0. The margin is width / 8.
        if (Indicators.getSpritePositionX(Variables.firstSprite) <=
                (Variables.firstSprite.InstProp[4].retrieveFirstSprite() == null ? 0
                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[4]
                                .retrieveFirstSprite()))
                        + (2880L
                                * Indicators.getSpriteWidth(Variables.firstSprite)
                                / 23040))
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_103(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This is the same right-edge test as check_117 but against InstProp[4]. A missing sprite
        // contributes 0 for both X and width.
        if ((long) Indicators.getSpritePositionX(Variables.firstSprite)
                + Indicators.getSpriteWidth(Variables.firstSprite) >=
                (Variables.firstSprite.InstProp[4].retrieveFirstSprite() == null ? 0
                        : Indicators.getSpritePositionX(Variables.firstSprite.InstProp[4]
                                .retrieveFirstSprite()))
                        + (Variables.firstSprite.InstProp[4]
                                .retrieveFirstSprite() == null ? 0
                                        : Indicators.getSpriteWidth(Variables.firstSprite.InstProp[4]
                                                .retrieveFirstSprite()))
                        - (2880L
                                * Indicators.getSpriteWidth(Variables.firstSprite)
                                / 23040))
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
        
    }
    
    private boolean check_102(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_101(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // Strict < 11520 here, while check_100 uses <= 11520. They differ only when the value is
        // exactly 11520.
        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] < 11520)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_100(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] <= 11520)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_99(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This matches only while NumProp[0] is exactly 0.
        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 0
                && Variables.firstSprite.NumProp[0] == 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_98(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_97(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 0)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_96(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] <= 14400)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_95(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] <= 17280)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_94(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] <= 17280)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_93(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Indicators.getSpritePositionY(Variables.firstSprite)
                >= (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 3456L / 2880L)
                && Variables.global_intVolatile[26] < 11520)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_92(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The four tests must all hold. This branch needs global_intCloud[30] > 0, while check_91
        // needs <= 0 with NumProp[6] compared against a different slot. Pairs 90/89 and 88/87
        // repeat the pattern for NumProp[2] values 5760 and 2880 with slots 28 and 29.
        if (Variables.firstSprite.NumProp[2] == 0
                && Variables.firstSprite.NumProp[6] == Variables.global_intCloud[3]
                && Variables.global_intCloud[30] > 0
                && Variables.firstSprite.NumProp[5] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_91(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Variables.firstSprite.NumProp[2] == 0
                && Variables.firstSprite.NumProp[6] == Variables.global_intCloud[4]
                && Variables.global_intCloud[30] <= 0
                && Variables.firstSprite.NumProp[5] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_90(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Variables.firstSprite.NumProp[2] == 5760
                && Variables.firstSprite.NumProp[6] == Variables.global_intCloud[3]
                && Variables.global_intCloud[28] > 0
                && Variables.firstSprite.NumProp[5] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_89(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Variables.firstSprite.NumProp[2] == 5760
                && Variables.firstSprite.NumProp[6] == Variables.global_intCloud[4]
                && Variables.global_intCloud[28] <= 0
                && Variables.firstSprite.NumProp[5] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_88(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Variables.firstSprite.NumProp[2] == 2880
                && Variables.firstSprite.NumProp[6] == Variables.global_intCloud[3]
                && Variables.global_intCloud[29] > 0
                && Variables.firstSprite.NumProp[5] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_87(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        if (Variables.firstSprite.NumProp[2] == 2880
                && Variables.firstSprite.NumProp[6] == Variables.global_intCloud[4]
                && Variables.global_intCloud[29] <= 0
                && Variables.firstSprite.NumProp[5] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_86(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The vertical velocity must strictly exceed 144000. Equal to 144000 does not match.
        if (Indicators.getSpriteVelocityY(Variables.firstSprite) > 144000)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_85(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // This condition reads only globals, so the sprite swap around it has no effect on the
        // result.
        if (Variables.global_intVolatile[24] <= 28800
                && (Variables.global_intCloud[27] > 0
                        || Variables.global_intCloud[25] > 0))
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_84(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The bottom edge must come within one eighth of the sprite's height of the canvas bottom.
        // Height 80 gives 80 * 2880 / 23040 = 10, so the threshold is the canvas height minus 10.
        // The multiplication is done in long.
        if ((long) Indicators.getSpritePositionY(Variables.firstSprite)
                + Indicators.getSpriteHeight(Variables.firstSprite) >=
                Indicators.getCanvasHeight(BasicCanvas.Canvas)
                        - (Indicators.getSpriteHeight(Variables.firstSprite)
                                * 2880L / 23040)
                        && Variables.firstSprite.NumProp[1] == 2880
                        && Variables.global_intVolatile[45] == Variables.global_intCloud[4]
                        && Variables.global_intVolatile[30] == Variables.global_intCloud[4]
                        && Variables.firstSprite.NumProp[12] != 5760
                        && Variables.global_intVolatile[53] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_83(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // Here the margin is 2880 / 11520, one quarter of the height. Height 80 gives 20, so the
        // bottom edge must reach the canvas height minus 20.
        if ((long) Indicators.getSpritePositionY(Variables.firstSprite)
                + Indicators.getSpriteHeight(Variables.firstSprite) >=
                Indicators.getCanvasHeight(BasicCanvas.Canvas)
                        - (2880L
                                * Indicators.getSpriteHeight(Variables.firstSprite) / 11520)
                        && Variables.firstSprite.NumProp[1] == Variables.global_intCloud[4]
                        && Variables.global_intVolatile[45] == Variables.global_intCloud[4]
                        && Variables.global_intVolatile[30] == Variables.global_intCloud[4]
                        && Variables.firstSprite.NumProp[12] != 5760
                        && Variables.global_intVolatile[15] == 0
                        && Variables.firstSprite.NumProp[2] == Variables.global_intCloud[4])
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }
    
    private boolean check_82(BasicSprite aSprite) {
        boolean resultVar = false;
        BasicSprite firstSpriteBackup;

        firstSpriteBackup = Variables.firstSprite;
        Variables.firstSprite = aSprite;

        // The literal is long, so the int Y position is widened before the comparison. 4320000 is
        // an absolute position, not scaled by the canvas size.
        if (Indicators.getSpritePositionY(Variables.firstSprite) >= 4320000L)
            resultVar = true;
        
        Variables.firstSprite = firstSpriteBackup;
        return resultVar;
    }

	/**
	 * Binds the given sprite as the first sprite only for this test and then puts the caller's
	 * sprite back, so callers see Variables.firstSprite unchanged after the call. Every check
	 * below follows this same save, bind, test, restore order.
	 */
	private boolean check_81(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// 120 * 24 folds to the int constant 2880, so this is an exact equality, not a threshold.
		// A property at 2879 or 2881 fails.
		if (Variables.firstSprite.NumProp[2] == 120 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_80(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// All five terms must hold. && stops at the first false one, so later array reads are
		// skipped once a term fails. 360 * 24 is 8640. global_intVolatile[15] passes at exactly
		// zero.
		if (Variables.global_intVolatile[26] == 360 * 24 && Variables.global_intVolatile[28] == Variables.global_intCloud[3] && Variables.firstSprite.NumProp[2] == 0 && Variables.global_intVolatile[15] >= 0 && Variables.global_intVolatile[76] == Variables.global_intCloud[4]) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_79(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The height product is computed in long, because the L operands promote it, so it cannot
		// overflow int. Multiplying by 2880 and dividing by 5760 gives half the height, truncated.
		// A height of 1001 gives 500.
		if (Indicators.getSpriteVelocityY(Variables.firstSprite) >= -28800L && Indicators.getSpritePositionY(Variables.firstSprite) >= Indicators.getCanvasHeight(BasicCanvas.Canvas) * 2880L / 5760L && Variables.firstSprite.NumProp[26] == 120 * 24 && Variables.firstSprite.NumProp[25] == 0) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_78(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// retrieveFirstSprite() is called twice, once for the null test and once for the read, so
		// both calls must return the same sprite. When it returns null, 0 is compared in place of
		// that sprite's Y position.
		if (Variables.firstSprite.NumProp[25] <= Variables.global_intVolatile[13] && (Variables.firstSprite.InstProp[7].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionY(Variables.firstSprite.InstProp[7].retrieveFirstSprite())) >= Indicators.getSpritePositionY(Variables.firstSprite) && Variables.firstSprite.NumProp[27] == 120 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_77(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This is the same test as check_78 except for the > comparison against
		// global_intVolatile[13]. The null fallback to 0 works the same way.
		if (Variables.firstSprite.NumProp[25] > Variables.global_intVolatile[13] && (Variables.firstSprite.InstProp[7].retrieveFirstSprite() == null ? 0 : Indicators.getSpritePositionY(Variables.firstSprite.InstProp[7].retrieveFirstSprite())) >= Indicators.getSpritePositionY(Variables.firstSprite) && Variables.firstSprite.NumProp[27] == 120 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_76(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// A missing linked sprite counts as a property value of 0. So a null link satisfies the ==
		// 0 term instead of throwing.
		if (Variables.firstSprite.NumProp[27] == 0 && Variables.firstSprite.NumProp[26] == 120 * 24 && (Variables.firstSprite.InstProp[10].retrieveFirstSprite() == null ? 0 : Variables.firstSprite.InstProp[10].retrieveFirstSprite().NumProp[4]) == 0 && Variables.firstSprite.NumProp[25] > Variables.global_intVolatile[13]) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_75(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The int property is cast to long before the subtraction, so the difference cannot
		// overflow. The distance is absolute, so a sprite 57600 units above or below the stored
		// value both pass.
		if (SuperMath.abs(Indicators.getSpritePositionY(Variables.firstSprite) - (long) Variables.firstSprite.NumProp[2]) >= 57600L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_74(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intCloud[7] >= 5760) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_73(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This is true when any one of the listed cloud values is positive. Zero and negative
		// values all count as not set. Evaluation stops at the first positive entry.
		if (Variables.global_intCloud[24] > 0 || Variables.global_intCloud[8] > 0 || Variables.global_intCloud[25] > 0 || Variables.global_intCloud[6] > 0 || Variables.global_intCloud[26] > 0 || Variables.global_intCloud[27] > 0 || Variables.global_intCloud[30] > 0 || Variables.global_intCloud[28] > 0 || Variables.global_intCloud[29] > 0 || Variables.global_intCloud[7] > 0) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_72(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// 240 * 24 is 5760, the same threshold that check_74 applies to a different index.
		if (Variables.global_intCloud[24] >= 240 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_71(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The int element is widened to long for the compare, so the mixed int and long literals
		// in these checks compare the same way.
		if (Variables.global_intCloud[24] >= 14400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_70(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intCloud[26] > 0) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_69(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intCloud[25] > 0) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_68(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[45] == Variables.global_intCloud[3]) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_67(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This is the lower of two inclusive thresholds on NumProp[9], at 2880. check_66 uses
		// 8640. Any value that passes check_66 also passes this check.
		if (Variables.firstSprite.NumProp[9] >= 120 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_66(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.firstSprite.NumProp[9] >= 360 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_65(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// global_intVolatile[57] is tested against a rising ladder: 8640 here, then multiples of
		// 28800 up to 172800 in check_59. The checks are cumulative, so a value of 100000
		// satisfies check_65 through check_61.
		if (Variables.global_intVolatile[57] >= 360 * 24) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_64(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[57] >= 28800L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_63(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[57] >= 57600L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_62(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[57] >= 86400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_61(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[57] >= 115200L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_60(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[57] >= 144000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_59(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[57] >= 172800L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_58(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The thresholds on global_intVolatile[17] rise from 14400 to 864000 across check_58 to
		// check_51. Each one is inclusive and cumulative.
		if (Variables.global_intVolatile[17] >= 14400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_57(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 43200L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_56(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 86400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_55(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 144000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_54(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 288000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_53(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 432000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_52(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 576000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_51(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[17] >= 864000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_50(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The ladder on global_intVolatile[56] rises in steps of 28800 from 28800 to 345600, plus
		// a first rung at 14400. A value exactly on a rung passes.
		if (Variables.global_intVolatile[56] >= 14400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_49(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 28800L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_48(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 57600L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_47(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 86400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_46(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 115200L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_45(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 144000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_44(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 172800L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_43(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 201600L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_42(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 230400L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_41(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 259200L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_40(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 288000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_39(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 316800L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_38(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[56] >= 345600L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_37(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The thresholds on global_intVolatile[14] run from 2880000 to 144000000 across check_37
		// to check_31. All of them fit in int range.
		if (Variables.global_intVolatile[14] >= 2880000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_36(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[14] >= 14400000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_35(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[14] >= 28800000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_34(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[14] >= 57600000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_33(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[14] >= 86400000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_32(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[14] >= 115200000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_31(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[14] >= 144000000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_30(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// 120 * 60 * 24 is 172800 and 120 * 24 * 1 is 2880. The threshold must be met, and at
		// least one of cloud slots 15, 16 or 17 must equal the exact value.
		if (Variables.global_intVolatile[24] >= 120 * 60 * 24 && (Variables.global_intCloud[15] == 120 * 24 * 1 || Variables.global_intCloud[16] == 120 * 24 * 1 || Variables.global_intCloud[17] == 120 * 24 * 1)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_29(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This check pairs 1728000, ten times check_30's 172800, with an exact 14400. The later
		// checks pair larger thresholds with other exact values. A slot one unit off the exact
		// value fails.
		if (Variables.global_intVolatile[24] >= 1728000L && (Variables.global_intCloud[15] == 14400L || Variables.global_intCloud[16] == 14400L || Variables.global_intCloud[17] == 14400L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_28(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 2880000L && (Variables.global_intCloud[15] == 28800L || Variables.global_intCloud[16] == 28800L || Variables.global_intCloud[17] == 28800L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_27(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 4320000L && (Variables.global_intCloud[15] == 54720L || Variables.global_intCloud[16] == 54720L || Variables.global_intCloud[17] == 54720L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_26(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 5760000L && (Variables.global_intCloud[15] == 97920L || Variables.global_intCloud[16] == 97920L || Variables.global_intCloud[17] == 97920L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_25(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 8640000L && (Variables.global_intCloud[15] == 120960L || Variables.global_intCloud[16] == 120960L || Variables.global_intCloud[17] == 120960L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_24(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 11520000L && (Variables.global_intCloud[15] == 144000L || Variables.global_intCloud[16] == 144000L || Variables.global_intCloud[17] == 144000L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_23(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 14400000L && (Variables.global_intCloud[15] == 161280L || Variables.global_intCloud[16] == 161280L || Variables.global_intCloud[17] == 161280L)) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_22(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This check has only the threshold on global_intVolatile[24] and no cloud-slot condition.
		// Its value, 5040000, lies between those of check_21 and check_20.
		if (Variables.global_intVolatile[24] >= 5040000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_21(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 3600000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_20(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 7200000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_19(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] >= 10080000L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_18(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// Position and width are added in long, so the sum cannot overflow. The check is true once
		// the sprite's right edge is at or left of 0, for example at x = -40 with width 40.
		if ((long) Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) <= 0) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_17(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This is a strict greater-than, so equal values do not count as exceeding
		// global_intCloud[0].
		if (Variables.global_intVolatile[14] > Variables.global_intCloud[0]) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_16(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		if (Variables.global_intVolatile[24] > Variables.global_intCloud[2]) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_15(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// The sprite property at zero or below passes, and it passes only if global_intCloud[9] is
		// also positive.
		if (Variables.firstSprite.NumProp[0] <= 0 && Variables.global_intCloud[9] > 0) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

	private boolean check_14(BasicSprite sprite) {
		boolean result = false;
		BasicSprite backup = Variables.firstSprite;
		Variables.firstSprite = sprite;
		// This is the same test as check_75, with the same 57600 absolute-distance bound, the same
		// long cast and the same inclusive comparison.
		if (SuperMath.abs(Indicators.getSpritePositionY(Variables.firstSprite) - (long) Variables.firstSprite.NumProp[2]) >= 57600L) {
			result = true;
		}
		Variables.firstSprite = backup;
		return result;
	}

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

    /**
     * Handles a sprite whose NumProp[67] is 5760 or 8640; any other value only saves and restores
     * Variables.firstSprite and changes nothing else.
     */
    private void handle_120_started(BasicSprite pfirstSprite)
    {
        // Variables.firstSprite is global state read by helpers, so each handler saves it first
        // and restores it before returning, letting nested handlers run without clobbering the
        // caller's sprite.
        BasicSprite firstSprite2=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        if (Variables.firstSprite.NumProp[67] == 5760)
        {
            BasicSprite newSprite10=LevelInitData.Instance.createAnimatableSprite(82, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[82], true);
            // Nested save of firstSprite and fatherSprite: while the new sprite is set up it
            // becomes firstSprite and the triggering sprite becomes its father, and both must be
            // put back before the triggering sprite is touched again.
            BasicSprite firstSprite15=Variables.firstSprite;
            BasicSprite fatherSprite4=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite10;
            // Runs after the new sprite becomes firstSprite and before it is positioned, so
            // per-sprite setup sees the new sprite as current and the position set below is
            // applied after it.
            LevelInitData.onNewSprite(newSprite10);
            // centre the new sprite on its father sprite
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            // Called while the new sprite is still firstSprite, so the cloud update acts on the
            // child and not on the triggering sprite.
            CustomEventHandler._updateCloudPosition__82(Variables.firstSprite);
            Variables.firstSprite=firstSprite15;
            Variables.fatherSprite=fatherSprite4;
            // Runs after the restore, so it writes to the triggering sprite, not the new one.
            // Moving it above the restore would mark the child instead.
            Variables.firstSprite.NumProp[66] = Variables.global_intCloud[3];
            // Destroys the triggering sprite's drawing only after the child has been placed from
            // its size and position.
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        // Checked after the first branch, against the restored triggering sprite. Both tests read
        // the same NumProp[67], so at most one branch runs.
        if (Variables.firstSprite.NumProp[67] == 8640)
        {
            BasicSprite newSprite11=LevelInitData.Instance.createAnimatableSprite(85, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[85], true);
            BasicSprite firstSprite16=Variables.firstSprite;
            BasicSprite fatherSprite5=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite11;
            LevelInitData.onNewSprite(newSprite11);
            // Centring as above: 2880/5760 is one half. Example: father at x=100 with width 40,
            // child width 10, gives 100 + 20 - 5 = 115. Products are taken in long before the
            // divide to avoid int overflow.
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            Variables.firstSprite=firstSprite16;
            Variables.fatherSprite=fatherSprite5;
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        // Restores the caller's firstSprite saved on entry.
        Variables.firstSprite=firstSprite2;
    }

    /**
     * Same spawn, centre and destroy pattern for NumProp[67] values 0 and 2880.
     */
    private void handle_119_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite17=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        if (Variables.firstSprite.NumProp[67] == 0)
        {
            BasicSprite newSprite12=LevelInitData.Instance.createAnimatableSprite(79, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[79], true);
            BasicSprite firstSprite14=Variables.firstSprite;
            BasicSprite fatherSprite6=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite12;
            LevelInitData.onNewSprite(newSprite12);
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            Variables.firstSprite=firstSprite14;
            Variables.fatherSprite=fatherSprite6;
            // Runs after the restore, so it targets the triggering sprite; only the value-0 branch
            // records this, not the 2880 branch.
            Variables.firstSprite.NumProp[66] = Variables.global_intCloud[3];
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        if (Variables.firstSprite.NumProp[67] == 2880)
        {
            BasicSprite newSprite13=LevelInitData.Instance.createAnimatableSprite(77, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[77], true);
            BasicSprite firstSprite15=Variables.firstSprite;
            BasicSprite fatherSprite7=Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = newSprite13;
            LevelInitData.onNewSprite(newSprite13);
            Actions.setPosition(Variables.firstSprite, (int)(Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int)(Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
            Variables.firstSprite=firstSprite15;
            Variables.fatherSprite=fatherSprite7;
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        Variables.firstSprite=firstSprite17;
    }

    /**
     * Stores the negated horizontal velocity in NumProp[4], then stops the sprite. Example:
     * velocity 300 stores -300. Timed task 6 fires after 2000 and can read it back. The sprite
     * must be stopped only after the value is saved, or 0 would be stored.
     */
    private void handle_118_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite18=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[4] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
        Actions.addTimedTask(6, Variables.firstSprite, 2000, false);
        Actions.setVelocityX(Variables.firstSprite, 0);
        Variables.firstSprite = firstSprite18;
    }

    /**
     * Same as the handler above: negated X velocity saved in NumProp[4], timed task 6 after 2000,
     * then X velocity set to 0.
     */
    private void handle_117_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite19=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[4] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
        Actions.addTimedTask(6, Variables.firstSprite, 2000, false);
        Actions.setVelocityX(Variables.firstSprite, 0);
        Variables.firstSprite = firstSprite19;
    }

    /**
     * Reverses horizontal motion and clamps the sprite inside the canvas. Example: canvas width
     * 480, sprite at x=470 with width 20, gives 490 > 480, so x becomes 460.
     */
    private void handle_116_occurring(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite20=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setVelocityX(Variables.firstSprite, (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) + 0);
        // Acceleration is negated too, so the reversed motion keeps its direction instead of being
        // pushed back.
        Actions.setAccelerationX(Variables.firstSprite, (int)(0L - Indicators.getSpriteAccelerationX(Variables.firstSprite)) + 0);
        // The left edge takes precedence; a sprite wider than the canvas is only pinned at 0.
        if (Indicators.getSpritePositionX(Variables.firstSprite) < 0L)
        {
            Actions.setPositionX(Variables.firstSprite, 0);
        }else
        if ((long)Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) > Indicators.getCanvasWidth(BasicCanvas.Canvas))
        {
            Actions.setPositionX(Variables.firstSprite, (int)((long)Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)));
        }
        // Chooses the animation from NumProp[58]; a value other than 0, 2880 or 5760 leaves the
        // current sequence.
        if (Variables.firstSprite.NumProp[58] == 0)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
        }else
        if (Variables.firstSprite.NumProp[58] == 2880)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
        }else
        if (Variables.firstSprite.NumProp[58] == 5760)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
        }
        // Timed task 8 is scheduled after every reversal, even when no animation branch matched.
        Actions.addTimedTask(8, Variables.firstSprite, 1000, false);
        Variables.firstSprite = firstSprite20;
    }

    /**
     * Identical body to the occurring handler above, run once when the condition starts.
     */
    private void handle_116_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite21=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setVelocityX(Variables.firstSprite, (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) + 0);
        Actions.setAccelerationX(Variables.firstSprite, (int)(0L - Indicators.getSpriteAccelerationX(Variables.firstSprite)) + 0);
        if (Indicators.getSpritePositionX(Variables.firstSprite) < 0L)
        {
            Actions.setPositionX(Variables.firstSprite, 0);
        }else
        if ((long)Indicators.getSpritePositionX(Variables.firstSprite) + Indicators.getSpriteWidth(Variables.firstSprite) > Indicators.getCanvasWidth(BasicCanvas.Canvas))
        {
            Actions.setPositionX(Variables.firstSprite, (int)((long)Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)));
        }
        if (Variables.firstSprite.NumProp[58] == 0)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
        }else
        if (Variables.firstSprite.NumProp[58] == 2880)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
        }else
        if (Variables.firstSprite.NumProp[58] == 5760)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
        }
        Actions.addTimedTask(8, Variables.firstSprite, 1000, false);
        Variables.firstSprite = firstSprite21;
    }

    /**
     * Zeroes velocity and acceleration, stops relational movement for every logic-visible member
     * of group 23, then clears global_intVolatile[15]. getVectorX/Y are given zero length and
     * angle here.
     */
    private void handle_115_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite22=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setVelocity(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        Actions.setAcceleration(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        BasicSpriteLinkIterator group23Iterator=GameManager.groupsArray[23].linkIterator();
        while (group23Iterator.hasNext())
        {
            BasicSprite groupElement=group23Iterator.next();
            // Members hidden from logic are skipped, so only active ones are stopped.
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                CustomEventHandler._stopRelationalMovement__23(Variables.groupElementIndex);
            }
        }
        Variables.global_intVolatile[15] = 0;
        Variables.firstSprite = firstSprite22;
    }

    /**
     * Same as the handler above, but it also clears NumProp[0] first.
     */
    private void handle_114_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite23=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[0] = 0;
        Actions.setVelocity(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        Actions.setAcceleration(Variables.firstSprite, (int)SuperMath.getVectorX(0L, 0L), -(int)SuperMath.getVectorY(0L, 0L));
        BasicSpriteLinkIterator group23Iterator=GameManager.groupsArray[23].linkIterator();
        while (group23Iterator.hasNext())
        {
            BasicSprite groupElement=group23Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                CustomEventHandler._stopRelationalMovement__23(Variables.groupElementIndex);
            }
        }
        Variables.global_intVolatile[15] = 0;
        Variables.firstSprite = firstSprite23;
    }

    private void handle_113_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite24=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Variables.firstSprite.NumProp[0] = 0;
        Variables.firstSprite = firstSprite24;
    }

    /**
     * Acts only when NumProp[1] is 0. NumProp[0] is then set before the branch, so it is already
     * updated when either call runs.
     */
    private void handle_112_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite25=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        if (Variables.firstSprite.NumProp[1] == 0)
        {
            Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
            // The int property is widened to long to compare with the cloud value; when they
            // match, the next scene part is called directly, and otherwise each visible member of
            // group 21 gets the call.
            if ((long)Variables.firstSprite.NumProp[2] == Variables.global_intCloud[3])
            {
                CustomEventHandler._call_next_scene_part__30(Variables.firstSprite);
            }else
            {
                BasicSpriteLinkIterator group21Iterator=GameManager.groupsArray[21].linkIterator();
                while (group21Iterator.hasNext())
                {
                    BasicSprite groupElement=group21Iterator.next();
                    if (GameManager.isVisibleToLogic(groupElement))
                    {
                        Variables.groupElementIndex=groupElement;
                        // customEventArgs is filled before each call, so the callee can read the
                        // same values by name. The values are written again for every group
                        // member.
                        CustomEventHandler.customEventArgs.put("is_mid", (int)(long)Variables.firstSprite.NumProp[2]);
                        CustomEventHandler.customEventArgs.put("scene_number", (int)(long)Variables.firstSprite.NumProp[4]);
                        CustomEventHandler.customEventArgs.put("next_part_to_call", (int)(long)Variables.firstSprite.NumProp[3]);
                        CustomEventHandler._callNextScene_by_game_progress__21(Variables.groupElementIndex, (int)(long)Variables.firstSprite.NumProp[2], (int)(long)Variables.firstSprite.NumProp[4], (int)(long)Variables.firstSprite.NumProp[3]);
                    }
                }
            }
        }
        Variables.firstSprite = firstSprite25;
    }

    private void handle_111_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite26=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        Variables.firstSprite = firstSprite26;
    }

    /**
     * Spawns sprite 71 next to the triggering sprite: behind it when that sprite moves right
     * (positive X velocity), otherwise just past its right edge. Example: father x=100, width 50,
     * gives x=150 when moving left.
     */
    private void handle_110_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite27=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        BasicSprite newSprite14=LevelInitData.Instance.createAnimatableSprite(71, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[71], true);
        BasicSprite firstSprite18=Variables.firstSprite;
        BasicSprite fatherSprite8=Variables.fatherSprite;
        Variables.fatherSprite = Variables.firstSprite;
        Variables.firstSprite = newSprite14;
        LevelInitData.onNewSprite(newSprite14);
        if (Indicators.getSpriteVelocityX(Variables.fatherSprite) > 0L)
        {
            Actions.setPosition(Variables.firstSprite, (int)((long)Indicators.getSpritePositionX(Variables.fatherSprite) - Indicators.getSpriteWidth(Variables.firstSprite)), Indicators.getSpritePositionY(Variables.fatherSprite));
        }else
        {
            Actions.setPosition(Variables.firstSprite, (int)((long)Indicators.getSpritePositionX(Variables.fatherSprite) + Indicators.getSpriteWidth(Variables.fatherSprite)), Indicators.getSpritePositionY(Variables.fatherSprite));
        }
        // The child inherits the father's X velocity so the two move together.
        Actions.setVelocityX(Variables.firstSprite, Indicators.getSpriteVelocityX(Variables.fatherSprite) + 0);
        // When the father's NumProp[3] matches the cloud value, the child is mirrored horizontally
        // and then shifted by its own box width. The move comes after the scale because it reads
        // the scaled box size.
        if ((long)Variables.fatherSprite.NumProp[3] == Variables.global_intCloud[4])
        {
            Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
            Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
            Variables.firstSprite.NumProp[3] = Variables.global_intCloud[3];
        }
        // The father's NumProp[1] is passed as the animation ID, both by name and as an argument.
        CustomEventHandler.customEventArgs.put("specific_animation_ID", (int)(long)Variables.fatherSprite.NumProp[1]);
        CustomEventHandler._change_to_random_animation__71(Variables.firstSprite, (int)(long)Variables.fatherSprite.NumProp[1]);
        // Both restores are needed: the inner one undoes the father/child swap and the outer one
        // returns the caller's sprite.
        Variables.firstSprite=firstSprite18;
        Variables.fatherSprite=fatherSprite8;
        Variables.firstSprite = firstSprite27;
    }

    private void handle_109_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite28=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        // If NumProp[0] matches the cloud value, the sprite is only stopped; otherwise its drawing
        // is destroyed.
        if ((long)Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3])
        {
            Actions.setVelocityX(Variables.firstSprite, 0);
        }else
        {
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        Variables.firstSprite = firstSprite28;
    }

    private void handle_108_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite29=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        // Same test as the handler above; a matching sprite is repositioned with
        // keep_same_animation 0 instead of being stopped.
        if ((long)Variables.firstSprite.NumProp[0] == Variables.global_intCloud[3])
        {
            CustomEventHandler.customEventArgs.put("keep_same_animation", 0L);
            CustomEventHandler._rePosition__71(Variables.firstSprite, 0L);
        }else
        {
            Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
        }
        Variables.firstSprite = firstSprite29;
    }

    private void handle_107_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite30=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
        // The random term and getRandomSlotRounded are drawn again for the call below, so the "y"
        // stored in customEventArgs can differ from the y passed as an argument. canvas height *
        // 5760 / 2880 is twice the canvas height.
        CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)));
        CustomEventHandler.customEventArgs.put("mirror", (int)(long)Variables.firstSprite.NumProp[2]);
        CustomEventHandler._change_to_random_animation__72(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)), (int)(long)Variables.firstSprite.NumProp[2]);
        Variables.firstSprite = firstSprite30;
    }

    private void handle_106_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite31=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        CustomEventHandler.customEventArgs.put("x", Indicators.getSpritePositionX(Variables.firstSprite));
        // Same as the handler above: the random y is built twice, so the named arg and the passed
        // value can differ.
        CustomEventHandler.customEventArgs.put("y", (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)));
        CustomEventHandler.customEventArgs.put("mirror", (int)(long)Variables.firstSprite.NumProp[2]);
        CustomEventHandler._change_to_random_animation__73(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite), (int)(Indicators.genRandomPrecision(0, -288000L, 288000L) + Indicators.getSpritePositionY(Variables.firstSprite) - Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L + Indicators.getRandomSlotRounded(0)), (int)(long)Variables.firstSprite.NumProp[2]);
        Variables.firstSprite = firstSprite31;
    }

    /**
     * Moves the sprite to y=0, copies the cloud value into global_intVolatile[28], stops group 74,
     * and destroys the drawings of logic-visible members of groups 69 and 75.
     */
    private void handle_105_started(BasicSprite pfirstSprite)
    {
        BasicSprite firstSprite32=Variables.firstSprite;
        Variables.firstSprite = pfirstSprite;
        Actions.setPositionY(Variables.firstSprite, 0);
        Variables.global_intVolatile[28] = Variables.global_intCloud[4];
        BasicSpriteLinkIterator group74Iterator=GameManager.groupsArray[74].linkIterator();
        while (group74Iterator.hasNext())
        {
            BasicSprite groupElement=group74Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                Actions.setVelocity(Variables.groupElementIndex, 0, 0);
            }
        }
        BasicSpriteLinkIterator group69Iterator=GameManager.groupsArray[69].linkIterator();
        while (group69Iterator.hasNext())
        {
            BasicSprite groupElement=group69Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
            }
        }
        BasicSpriteLinkIterator group75Iterator=GameManager.groupsArray[75].linkIterator();
        while (group75Iterator.hasNext())
        {
            BasicSprite groupElement=group75Iterator.next();
            if (GameManager.isVisibleToLogic(groupElement))
            {
                Variables.groupElementIndex=groupElement;
                Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
            }
        }
        Variables.firstSprite = firstSprite32;
    }

            /**
             * Saves the X velocity into NumProp[0] as its negation, then stops horizontal motion
             * and queues timed task 11 for this sprite after 2000.
             */
            private void handle_104_started (BasicSprite _firstSprite) 
            {
            // Every handler follows the same pattern: it saves the shared Variables.firstSprite,
            // points it at the event's sprite, and restores the saved value before returning. Code
            // that reads Variables.firstSprite during a handler therefore sees the event's sprite,
            // and the caller's value survives nested events.
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // The negation must happen before setVelocityX zeroes the speed, or NumProp[0] would
            // only ever hold 0. Example: an X velocity of 300 stores -300. The long result is cast
            // to int.
            Variables.firstSprite.NumProp[0] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
            Actions.addTimedTask(11,Variables.firstSprite,2000,false);
            Actions.setVelocityX(Variables.firstSprite, 0);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same steps as handle_104_started: store the negated X velocity, queue timed task
                 * 11 for 2000, then stop horizontal motion.
                 */
                private void handle_103_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // Reorder with care: the velocity must be read here, before the setVelocityX call
            // below zeroes it.
            Variables.firstSprite.NumProp[0] = (int)(0L - Indicators.getSpriteVelocityX(Variables.firstSprite));
            Actions.addTimedTask(11,Variables.firstSprite,2000,false);
            Actions.setVelocityX(Variables.firstSprite, 0);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Moves the sprite to Y 0, destroys the logic-visible members of several groups,
                 * copies global_intCloud[4] into global_intVolatile[28], and stops every
                 * logic-visible member of group 89.
                 */
                private void handle_102_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setPositionY(Variables.firstSprite, 0);
            // Only members that pass isVisibleToLogic are touched. Variables.groupElementIndex is
            // left pointing at the last element processed and is not restored in this handler.
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[74].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[106].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[70].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[92].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[107].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[71].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            // The copy happens after all the destroy loops and before group 89 is stopped.
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[89].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.setVelocity(Variables.groupElementIndex, 0, 0);
                }
            }
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Builds custom-event arguments for _change_to_random_animation__90. x is the
                 * sprite's X position and mirror comes from NumProp[2].
                 */
                private void handle_101_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // customEventArgs is shared, static state. The entries are written immediately before
            // the call that follows them.
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            // y = a random offset in [-288000, 288000] + the sprite's Y position - twice the
            // canvas height + random slot 0, cast to int. The factor 5760/2880 equals 2, so a
            // canvas height of 480 subtracts 960.
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[2]);
            // The y argument is recomputed here, so genRandomPrecision and getRandomSlotRounded
            // are called again.
            CustomEventHandler._change_to_random_animation__90(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[2]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Delegates to two custom events for group 93, in order: random animation first,
                 * then random position.
                 */
                private void handle_100_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
            CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Moves the sprite to Y 0, destroys the logic-visible members of groups 74, 73, 71
                 * and 92, then stops the sprite and resets NumProp[0] from global_intCloud[3].
                 */
                private void handle_99_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setPositionY(Variables.firstSprite, 0);
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[74].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[73].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[71].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[92].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            // Set after the destroy loops, as in handle_102_started.
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            Actions.setVelocity(Variables.firstSprite, 0, 0);
            Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Unlike handle_99_started, this copies global_intCloud[4] into
                 * global_intVolatile[28] before destroying groups 89, 91, 90 and 93.
                 */
                private void handle_98_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setPositionY(Variables.firstSprite, 0);
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[89].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[91].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[90].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[93].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            Actions.setVelocity(Variables.firstSprite, 0, 0);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Destroys the logic-visible members of group 96, then stops the sprite, moves it
                 * to Y 0 and resets NumProp[0] from global_intCloud[3].
                 */
                private void handle_97_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[96].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    Actions.destroySpriteDrawing(myManager,Variables.groupElementIndex,true);
                }
            }
            Actions.setVelocity(Variables.firstSprite, 0, 0);
            Actions.setPositionY(Variables.firstSprite, 0);
            Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same argument build as handle_101_started, but the target is
                 * _change_to_random_animation__99.
                 */
                private void handle_96_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[2]);
            CustomEventHandler._change_to_random_animation__99(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[2]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Random animation first, then random position, both for group 100.
                 */
                private void handle_95_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
            CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same argument build as handle_101_started, but the target is
                 * _change_to_random_animation__102.
                 */
                private void handle_94_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[2]);
            CustomEventHandler._change_to_random_animation__102(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[2]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Same y formula as the other builders, but mirror is read from NumProp[1] instead
                 * of NumProp[2].
                 */
                private void handle_93_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("x",Indicators.getSpritePositionX(Variables.firstSprite));
            CustomEventHandler.customEventArgs.put("y",(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)));
            CustomEventHandler.customEventArgs.put("mirror",(int)Variables.firstSprite.NumProp[1]);
            CustomEventHandler._change_to_random_animation__117(Variables.firstSprite, Indicators.getSpritePositionX(Variables.firstSprite),(int)(Indicators.genRandomPrecision(0,-288000L,288000L)+ Indicators.getSpritePositionY(Variables.firstSprite)- (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 5760L / 2880L)+Indicators.getRandomSlotRounded(0)), (int)Variables.firstSprite.NumProp[1]);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Handlers 92, 90 and 88 are identical: each makes the sprite visible through the
                 * group 32 custom event.
                 */
                private void handle_92_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_visible__32(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Handlers 91, 89 and 87 are identical: each hides the sprite through group 32
                 * with block_forever set to 0.
                 */
                private void handle_91_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // The args map entry and the direct argument carry the same value, 0L.
            CustomEventHandler.customEventArgs.put("block_forever",0L);
            CustomEventHandler._change_to_invisible__32(Variables.firstSprite, 0L);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_90_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_visible__32(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_89_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("block_forever",0L);
            CustomEventHandler._change_to_invisible__32(Variables.firstSprite, 0L);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_88_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler._change_to_visible__32(Variables.firstSprite);
            Variables.firstSprite = old_firstSprite;
            }
                private void handle_87_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            CustomEventHandler.customEventArgs.put("block_forever",0L);
            CustomEventHandler._change_to_invisible__32(Variables.firstSprite, 0L);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Starts animation sequence 68 to run once and sets the vertical acceleration to
                 * 4320000.
                 */
                private void handle_86_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Actions.setAnimationSequenceRunOnce(myManager,Variables.firstSprite,68,true);
            Actions.setAccelerationY(Variables.firstSprite, 4320000);
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Chooses between the rocket consumable and the boots item from
                 * global_intCloud[24], [25] and [27]. The tests run top to bottom and the first
                 * match wins; if none matches, the boots item is activated.
                 */
                private void handle_85_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // The non-short-circuit & evaluates every operand. These operands are plain array
            // reads, so the result is the same as with &&.
            if((Variables.global_intCloud[25] == (0)) & (Variables.global_intCloud[24] > (0)) & (Variables.global_intCloud[27] > (0)))
            {
            CustomEventHandler._activate_rocket_consumable__138(Variables.firstSprite);
            }
            else
            {
            if((Variables.global_intCloud[25] > (0)) & (Variables.global_intCloud[27] <= (0)))
            {
            CustomEventHandler._activate_boots_item__138(Variables.firstSprite);
            }
            else
            {
            // This is reached only when the earlier tests failed, so a case such as cloud[25] == 0
            // with cloud[27] > 0 and cloud[24] <= 0 falls through to here.
            if((Variables.global_intCloud[25] < (5760)) & (Variables.global_intCloud[24] >= (5760)) & (Variables.global_intCloud[27] > (0)))
            {
            CustomEventHandler._activate_rocket_consumable__138(Variables.firstSprite);
            }
            else
            {
            if((Variables.global_intCloud[25] >= (5760)) & (Variables.global_intCloud[24] < (8640)))
            {
            CustomEventHandler._activate_boots_item__138(Variables.firstSprite);
            }
            else
            {
            // The thresholds rise in steps: 5760, 8640, 11520.
            if((Variables.global_intCloud[25] < (8640)) & (Variables.global_intCloud[24] >= (11520)) & (Variables.global_intCloud[27] > (0)))
            {
            CustomEventHandler._activate_rocket_consumable__138(Variables.firstSprite);
            }
            else
            {
            CustomEventHandler._activate_boots_item__138(Variables.firstSprite);
            }
            }
            }
            }
            }
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Clears NumProp[1], then reverts world movement with nextYPos 0 for each
                 * logic-visible sprite held in InstProp[7].
                 */
                private void handle_84_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            Variables.firstSprite.NumProp[1] = 0;
            // Variables.groupElementIndex is saved because the loop assigns it directly. The
            // restore below hands the caller's value back once the iteration ends.
            BasicSprite old_groupElementIndex201 = Variables.groupElementIndex;
            for (BasicSpriteLinkIterator groupElementIndexIterator = Variables.firstSprite.InstProp[7].getSpriteIterator();
                 groupElementIndexIterator.hasNext();)
            {
                Variables.groupElementIndex = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                {
                    CustomEventHandler.customEventArgs.put("nextYPos",0L);
                    CustomEventHandler._revertWorldMovement__59(Variables.groupElementIndex, 0L);
                }
            }
            Variables.groupElementIndex = old_groupElementIndex201;
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Runs the falling-death event for logic-visible members of group 201, then hides
                 * the logic-visible members of group 32, with block_forever taken from
                 * global_intCloud[3].
                 */
                private void handle_83_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[201].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    CustomEventHandler._death_from_falling__201(Variables.groupElementIndex);
                }
            }
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[32].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    // The args map entry and the direct argument both read global_intCloud[3] at
                    // the same moment, so they match.
                    CustomEventHandler.customEventArgs.put("block_forever",Variables.global_intCloud[3]);
                    CustomEventHandler._change_to_invisible__32(Variables.groupElementIndex, Variables.global_intCloud[3]);
                }
            }
            Variables.firstSprite = old_firstSprite;
            }
                /**
                 * Sends end-of-game analytics for the sprites in InstProp[5], copies two cloud
                 * values into volatile slots, and then ends the combo for group 119.
                 */
                private void handle_82_started (BasicSprite _firstSprite) 
            {
            BasicSprite old_firstSprite = Variables.firstSprite;
            Variables.firstSprite = _firstSprite;
            // Saved and restored around the InstProp[5] loop, which writes groupElementIndex
            // directly. The later group 119 loop overwrites it again without a restore.
            BasicSprite old_groupElementIndex64 = Variables.groupElementIndex;
            for (BasicSpriteLinkIterator groupElementIndexIterator = Variables.firstSprite.InstProp[5].getSpriteIterator();
                 groupElementIndexIterator.hasNext();)
            {
                Variables.groupElementIndex = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
                {
                    CustomEventHandler._send_end_of_game_analytics__108(Variables.groupElementIndex);
                }
            }
            Variables.groupElementIndex = old_groupElementIndex64;
            // These copies happen after the analytics are sent and before the combo ends. Keep
            // this order if the end-combo event reads these slots.
            Variables.global_intVolatile[77] = Variables.global_intCloud[3];
            Variables.global_intVolatile[28] = Variables.global_intCloud[4];
            for (BasicSpriteLinkIterator groupElementIndexIterator = GameManager.groupsArray[119].linkIterator();
                 groupElementIndexIterator.hasNext();)
            {
                BasicSprite groupElement = groupElementIndexIterator.next();
                if (GameManager.isVisibleToLogic(groupElement))
                {
                    Variables.groupElementIndex = groupElement;
                    CustomEventHandler.customEventArgs.put("end_game_after_combo",Variables.global_intCloud[3]);
                    CustomEventHandler._end_combo__119(Variables.groupElementIndex, Variables.global_intCloud[3]);
                }
            }
            Variables.firstSprite = old_firstSprite;
            }
	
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

	
	// Condition 47 Started
	private void handle_47_started(BasicSprite iter) {
		// The previous current sprite is saved here and restored at the end. Actions and custom
		// events called in between read Variables.firstSprite, so the order of set, act and
		// restore must stay as it is.
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Slots 15, 16 and 17 are checked in that order, and only the first slot that holds the
		// value gets a copy of cloud slot 3. Slot 15 maps to NumProp[6], 16 to NumProp[7] and 17
		// to NumProp[8]. If two slots hold the same value, only the lower one is written. If none
		// match, the sprite is left unchanged. The handlers for conditions 19 to 47 follow the
		// same pattern and differ only in the value they compare against.
		if (Variables.global_intCloud[15] == 43200) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 43200) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 43200) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		// The restore must run on every path. None of the branches returns early, so it always
		// runs.
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 46 Started
	private void handle_46_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain as handle_47_started, keyed on a different value.
		if (Variables.global_intCloud[15] == 57600) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 57600) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 57600) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 45 Started
	private void handle_45_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 69120) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 69120) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 69120) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 44 Started
	private void handle_44_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 83520) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 83520) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 83520) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 43 Started
	private void handle_43_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 95040) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 95040) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 95040) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 42 Started
	private void handle_42_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 106560) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 106560) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 106560) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 41 Started
	private void handle_41_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 115200) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 115200) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 115200) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 40 Started
	private void handle_40_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 126720) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 126720) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 126720) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 39 Started
	private void handle_39_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 141120) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 141120) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 141120) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 38 Started
	private void handle_38_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 164160) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 164160) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 164160) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 37 Started
	private void handle_37_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 20160) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 20160) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 20160) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 36 Started
	private void handle_36_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 51840) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 51840) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 51840) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 35 Started
	private void handle_35_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 74880) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 74880) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 74880) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 34 Started
	private void handle_34_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 89280) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 89280) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 89280) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 33 Started
	private void handle_33_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 109440) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 109440) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 109440) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 32 Started
	private void handle_32_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 129600) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 129600) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 129600) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 31 Started
	private void handle_31_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 146880) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 146880) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 146880) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 30 Started
	private void handle_30_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 2880) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 2880) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 2880) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 29 Started
	private void handle_29_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 14400) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 14400) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 14400) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 28 Started
	private void handle_28_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 28800) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 28800) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 28800) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 27 Started
	private void handle_27_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 54720) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 54720) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 54720) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 26 Started
	private void handle_26_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 97920) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 97920) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 97920) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 25 Started
	private void handle_25_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 120960) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 120960) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 120960) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 24 Started
	private void handle_24_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 144000) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 144000) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 144000) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 23 Started
	private void handle_23_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 161280) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 161280) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 161280) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 22 Started
	private void handle_22_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 72000) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 72000) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 72000) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 21 Started
	private void handle_21_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 48960) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 48960) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 48960) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 20 Started
	private void handle_20_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 112320) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 112320) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 112320) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 19 Started
	private void handle_19_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same slot chain, with its own key value.
		if (Variables.global_intCloud[15] == 135360) {
			Variables.firstSprite.NumProp[6] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[16] == 135360) {
			Variables.firstSprite.NumProp[7] = Variables.global_intCloud[3];
		} else if (Variables.global_intCloud[17] == 135360) {
			Variables.firstSprite.NumProp[8] = Variables.global_intCloud[3];
		}
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 18 Started
	private void handle_18_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Horizontal velocity is zeroed before the sprite is moved to x equal to the canvas width.
		// This way the sprite stays at that x instead of drifting from it.
		Actions.setVelocityX(Variables.firstSprite, 0);
		Actions.setPositionX(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas));
		// The sprite's own drawing is destroyed first, then each member of its InstProp[2]
		// collection.
		Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
		// The loop below overwrites the shared Variables.groupElementIndex, so the caller's value
		// is saved here and restored after the loop.
		BasicSprite oldGroupElement = Variables.groupElementIndex;
		SpriteCollection csprite_List = Variables.firstSprite.InstProp[2];
		BasicSpriteLinkIterator _iter_ = csprite_List.getSpriteIterator();
		// If the collection is empty, the loop body never runs and only the sprite's own drawing
		// is destroyed.
		while( _iter_.hasNext() ) {
			BasicSprite groupElement = _iter_.next();
			Variables.groupElementIndex = groupElement;
			// Members that are not visible to logic are skipped and keep their drawing.
			if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
				Actions.destroySpriteDrawing(myManager, Variables.groupElementIndex, true);
		}
		// Restored in the reverse order of saving: the group element first, then the current
		// sprite.
		Variables.groupElementIndex = oldGroupElement;
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 17 Occured
	private void handle_17_occurring(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Cloud slot 0 takes the current value of volatile slot 14, and then volatile slot 59 is
		// set. This handler runs on occurrence rather than on start.
		Variables.global_intCloud[0] = Variables.global_intVolatile[14];
		Variables.global_intVolatile[59] = 2880;
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 16 Occured
	private void handle_16_occurring(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Mirrors handle_17_occurring, using cloud slot 2, volatile slot 24 and volatile slot 60.
		Variables.global_intCloud[2] = Variables.global_intVolatile[24];
		Variables.global_intVolatile[60] = 2880;
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 15 Started
	private void handle_15_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// The custom event reads the current sprite, so it must run while Variables.firstSprite
		// still points at iter.
		CustomEventHandler._play_background_music__201(Variables.firstSprite);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 14 Started
	private void handle_14_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Reverses vertical velocity. The multiply and divide by 2880 cancel out, so a velocity of
		// 500 becomes -500. The math is done in long, so the intermediate product cannot overflow
		// int before the division. The result is then cast back to int.
		Actions.setVelocityY(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityY(Variables.firstSprite) * 2880L / 2880L) +0);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 13 Started
	private void handle_13_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Sets horizontal acceleration to the negative of the current horizontal velocity. For
		// example, a velocity of 300 gives an acceleration of -300. Velocity is read before
		// anything changes, so the value is taken from this frame's state.
		Actions.setAccelerationX(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) +0);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 12 Started
	private void handle_12_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Places the sprite's right edge at NumProp[2]. For example, with NumProp[2] = 1000 and
		// width 64, x becomes 936. The cast to int truncates any fractional part.
		Actions.setPositionX(Variables.firstSprite, (int) (Variables.firstSprite.NumProp[2] - Indicators.getSpriteWidth(Variables.firstSprite)));
		// The stop event runs after repositioning, so it sees the sprite at its new x.
		CustomEventHandler._stop__244(Variables.firstSprite);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 11 Started
	private void handle_11_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Same as handle_13_started: acceleration is set to the negative of the current horizontal
		// velocity.
		Actions.setAccelerationX(Variables.firstSprite, (int) (0L - Indicators.getSpriteVelocityX(Variables.firstSprite)) +0);
		Variables.firstSprite = OldSprite;
	}
	
	
	// Condition 10 Started
	private void handle_10_started(BasicSprite iter) {
		BasicSprite OldSprite = Variables.firstSprite;
		Variables.firstSprite = iter;
		// Unlike handle_12_started, this places the sprite's left edge at NumProp[2], with no
		// width subtracted. The cast to int truncates the stored value.
		Actions.setPositionX(Variables.firstSprite, (int) Variables.firstSprite.NumProp[2]);
		// The stop event runs after the position is set, matching the order in handle_12_started.
		CustomEventHandler._stop__244(Variables.firstSprite);
		Variables.firstSprite = OldSprite;
	}

	private void handle_9_started(final BasicSprite param_firstSprite)
	{
		// Every handler saves the global firstSprite, points it at the sprite it was given, and
		// restores it on exit. That lets handlers nest or run back to back without corrupting each
		// other's context.
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.AccelerationY = 0-SpriteVelocityY(firstSprite)+0
		Actions.setAccelerationY(Variables.firstSprite, (int) ((0 - Indicators
				.getSpriteVelocityY(Variables.firstSprite)) + 0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_8_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.PositionY = firstSprite.NumProp[3]-SpriteHeight(firstSprite)
		Actions.setPositionY(
				Variables.firstSprite,
				(int) (Variables.firstSprite.NumProp[3] - Indicators
						.getSpriteHeight(Variables.firstSprite)));
		// (2) Stop(firstSprite)
		CustomEventHandler._stop__244(Variables.firstSprite);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_7_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.AccelerationY = 0-SpriteVelocityY(firstSprite)+0
		Actions.setAccelerationY(Variables.firstSprite, (int) ((0 - Indicators
				.getSpriteVelocityY(Variables.firstSprite)) + 0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_6_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.PositionY = firstSprite.NumProp[3]
		Actions.setPositionY(Variables.firstSprite, (int) (Variables.firstSprite.NumProp[3]));
		// (2) Stop(firstSprite)
		CustomEventHandler._stop__244(Variables.firstSprite);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_5_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.PositionX =
		// CanvasWidth(Canvas)-SpriteWidth(firstSprite)-1.5*3840
		Actions.setPositionX(
				Variables.firstSprite,
				(int) ((Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators
						.getSpriteWidth(Variables.firstSprite)) - 5760L));
		// (2) firstSprite.VelocityX = 0
		Actions.setVelocityX(Variables.firstSprite, (int) (0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_4_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) foreach(SpriteCollection(#firstSprite.InstProp[3]),<#ID(#groupElementIndex)
		// Condition>)
		final BasicSprite groupElementIndex_bak = Variables.groupElementIndex;
		// A null InstProp[3] would throw here. The handler assumes firstSprite always has this
		// collection assigned.
		final SpriteCollection spriteCollection = Variables.firstSprite.InstProp[3];
		for (final BasicSpriteLinkIterator iter = spriteCollection.getSpriteIterator(); iter
				.hasNext();)
		{
			Variables.groupElementIndex = iter.next();
			// Members hidden from logic are skipped, so they keep their current Y scale speed.
			if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				// (1.1) #groupElementIndex.YScaleSpeed = 0
				Actions.setScaleSpeed(Variables.groupElementIndex, (int) (0),
						Variables.groupElementIndex.myPhysicalSprite.YScaleSpeed);
			}
		}
		// The group element cursor is restored after the loop, because actions called from the
		// loop may read or replace the same global.
		Variables.groupElementIndex = groupElementIndex_bak;

		// (2) firstSprite.YScaleSpeed = 0
		Actions.setScaleSpeed(Variables.firstSprite, (int) (0),
				Variables.firstSprite.myPhysicalSprite.YScaleSpeed);
		// (3) set fill(firstSprite,288000)
		CustomEventHandler.customEventArgs.put("percent3534hg35235", (long) (288000));
		CustomEventHandler._set_fill__9(Variables.firstSprite, (long) (288000));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_3_started(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) foreach(SpriteCollection(#firstSprite.InstProp[4]),<#ID(#groupElementIndex)
		// Condition>)
		final BasicSprite groupElementIndex_bak = Variables.groupElementIndex;
		final SpriteCollection spriteCollection = Variables.firstSprite.InstProp[4];
		for (final BasicSpriteLinkIterator iter = spriteCollection.getSpriteIterator(); iter
				.hasNext();)
		{
			Variables.groupElementIndex = iter.next();
			if (GameManager.isVisibleToLogic(Variables.groupElementIndex))
			{
				// (1.1) #groupElementIndex.YScaleSpeed = 0
				Actions.setScaleSpeed(Variables.groupElementIndex, (int) (0),
						Variables.groupElementIndex.myPhysicalSprite.YScaleSpeed);
			}
		}
		Variables.groupElementIndex = groupElementIndex_bak;

		// (2) firstSprite.YScaleSpeed = 0
		Actions.setScaleSpeed(Variables.firstSprite, (int) (0),
				Variables.firstSprite.myPhysicalSprite.YScaleSpeed);
		// (3) set fill(firstSprite,0)
		CustomEventHandler.customEventArgs.put("percent_75744", (long) (0));
		CustomEventHandler._set_fill__273(Variables.firstSprite, (long) (0));
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_2_occurring(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.NumProp[1] = 0
		Variables.firstSprite.NumProp[1] = (int) (0);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void handle_1_occurring(final BasicSprite param_firstSprite)
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		Variables.firstSprite = param_firstSprite;
		// Actions
		// (1) firstSprite.NumProp[1] = 2880
		Variables.firstSprite.NumProp[1] = (int) (2880);
		// Actions end

		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_139()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[36].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			// Only sprites visible to logic are evaluated. A hidden sprite gets no tracker lookup,
			// so its state for this condition is never queried while it stays hidden.
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 139);
				// State 1 means the condition started on this tick and state 2 means it is still
				// occurring. Any other value means the condition is not active, so no handler
				// runs.
				final int occuringState = myTracker.getOccuringState(key);
				// state 1: condition just started, state 2: condition still occurring
				switch (occuringState)
				{
				case 1:
					// This case ends with break so the started handler does not fall through into
					// the occurring handler.
					handle_139_started(Variables.firstSprite);
					break;
				case 2:
					// This is the last case, so the missing break has no effect. A case added
					// below it would be reached by fall-through.
					handle_139_occurring(Variables.firstSprite);
				}
			}
		}
		// Variables.firstSprite is global scratch state shared by every handler. It has to be
		// restored after the loop so the caller sees the value it had before this pass.
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_138()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[23].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 138);
				final int occuringState = myTracker.getOccuringState(key);
				// Only the start of this condition has a handler. Ticks where it is still
				// occurring are looked up and then ignored.
				switch (occuringState)
				{
				case 1:
					handle_138_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_137()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		// Conditions 138 and 137 walk the same group, 23, one after the other. The order in which
		// they are checked sets which handler's writes win on a sprite that matches both.
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[23].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 137);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_137_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_136()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[37].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 136);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_136_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_135()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[37].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 135);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_135_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_134()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 134);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_134_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_133()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 133);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_133_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_132()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		// Conditions 128 to 134 all walk group 39 as separate passes. Any side effect of an
		// earlier handler is already visible to the condition checks that come after it.
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 132);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_132_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_131()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 131);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_131_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_130()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 130);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_130_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_129()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 129);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_129_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_128()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[39].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 128);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_128_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_127()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[40].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 127);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_127_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_126()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[40].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 126);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_126_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_125()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[40].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 125);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_125_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_124()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 124);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_124_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_123()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 123);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_123_started(Variables.firstSprite);
					break;
				// Condition 123, like 122 and 139, has an occurring handler as well as a started
				// one, so it acts on every tick the condition holds.
				case 2:
					handle_123_occurring(Variables.firstSprite);
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_122()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 122);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_122_started(Variables.firstSprite);
					break;
				case 2:
					handle_122_occurring(Variables.firstSprite);
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_121()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[22].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 121);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_121_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_120()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[43].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 120);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_120_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_119()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[43].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 119);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_119_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

	private void condition_118()
	{
		final BasicSprite firstSprite_bak = Variables.firstSprite;
		for (final BasicSpriteLinkIterator iter = GameManager.groupsArray[53].linkIterator(); iter
				.hasNext();)
		{
			final BasicSprite sprite = iter.next();
			if (GameManager.isVisibleToLogic(sprite, false))
			{
				Variables.firstSprite = sprite;
				final ConditionEventKey key = getEventKey(Variables.firstSprite, 118);
				final int occuringState = myTracker.getOccuringState(key);
				switch (occuringState)
				{
				case 1:
					handle_118_started(Variables.firstSprite);
					break;
				}
			}
		}
		Variables.firstSprite = firstSprite_bak;
	}

        /**
         * Each condition method walks one sprite group, skips sprites that are not visible to
         * logic, and asks the tracker for that sprite's state for this condition. State 1 runs the
         * started handler; other states are ignored here.
         */
        private void condition_117() {
        // The shared firstSprite is saved and restored at the end, because handlers read it as the
        // current sprite and callers expect it unchanged afterwards. An exception thrown by a
        // handler skips the restore.
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[53].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                // Set before the key is built and the handler runs, since both take the sprite
                // from firstSprite.
                firstSprite = sprite;
                
                // The event id passed here must match this condition's number so every sprite gets
                // its own tracked state for this condition.
                final ConditionEventKey eventKey = getEventKey(firstSprite, 117);
                // The tracker decides from the previous and current state whether the condition
                // just started, is still occurring, or neither, so it must be queried once per
                // sprite per update.
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_117_started(firstSprite);
                        break;
                }            
        }
        // Restored after the loop, so firstSprite stays the caller's value even when the group is
        // empty or every sprite is skipped.
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Unlike the other conditions, this one also handles state 2, running the occurring
         * handler on each update while the condition holds after it started.
         */
        private void condition_116() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[55].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 116);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    // State 2 means the condition is still holding after it has already started;
                    // it runs on later updates, not on the update where it began.
                    case 2 :
                        handle_116_occurring(firstSprite);
                        break;
                    // State 1 means the condition has just started for this sprite; only the
                    // started handler runs on that update.
                    case 1 :
                        handle_116_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Same group as condition_114; each condition tracks its own state because the event id in
         * the key differs.
         */
        private void condition_115() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[59].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 115);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_115_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Shares group 59 with condition_115; the two keys differ only by event id, so their
         * states never mix.
         */
        private void condition_114() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[59].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 114);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_114_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_113() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[63].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 113);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_113_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Shares group 30 with condition_111 and keeps a separate state through its own event id.
         */
        private void condition_112() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[30].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 112);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_112_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_111() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[30].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 111);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_111_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Group 71 is also walked by condition_109 and condition_108, once per condition on each
         * update.
         */
        private void condition_110() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[71].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 110);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_110_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_109() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[71].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 109);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_109_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_108() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[71].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 108);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_108_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_107() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[72].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 107);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_107_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_106() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[73].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 106);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_106_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_105() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[74].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 105);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_105_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Shares group 82 with condition_103; each has its own key.
         */
        private void condition_104() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[82].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 104);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_104_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_103() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[82].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 103);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_103_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_102() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[89].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 102);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_102_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_101() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[90].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 101);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_101_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_100() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[93].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 100);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_100_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_99() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[94].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 99);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_99_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_98() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[96].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 98);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_98_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_97() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[97].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 97);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_97_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_96() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[99].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 96);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_96_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_95() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[100].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 95);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_95_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_94() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[102].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 94);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_94_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_93() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[117].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 93);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_93_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        /**
         * Group 32 is also walked by conditions 91, 90 and 89, each reading its own key's state.
         */
        private void condition_92() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 92);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_92_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_91() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 91);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_91_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_90() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 90);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_90_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
    }
        private void condition_89() {
        final BasicSprite ORIGINAL_FIRST_SPRITE = firstSprite;
                BasicSpriteLinkIterator spriteIterator = GameManager.groupsArray[32].linkIterator();
        while(spriteIterator.hasNext()) {
        
            final BasicSprite sprite = spriteIterator.next();
            
            if (!GameManager.isVisibleToLogic(sprite, false))
                continue;
                firstSprite = sprite;
                
                final ConditionEventKey eventKey = getEventKey(firstSprite, 89);
                int state = myTracker.getOccuringState(eventKey);
                switch(state) {
                    case 1 :
                        handle_89_started(firstSprite);
                        break;
                }            
        }
        firstSprite = ORIGINAL_FIRST_SPRITE;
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
	/**
	 * Visits every sprite in group 155 that is visible to logic and calls handle_59_started for
	 * each one whose tracked state for event 59 is 1. Other states do nothing.
	 */
	private void condition_59(){
		// Variables.firstSprite is shared global state that the handler reads, so its old value is
		// saved here and put back after the loop.
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				// Set before the key is built and before the handler runs, because the handler is
				// given and may read the current sprite through this global.
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 59);
				// One key per sprite and event id means each sprite keeps its own state, so one
				// sprite starting the condition does not trigger it for the others.
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_59_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		// Restored only on normal exit; if a handler throws, firstSprite keeps the last sprite
		// visited.
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155 as condition_59, keyed by event 58 and calling handle_58_started.
	 */
	private void condition_58(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 58);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_58_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 57 and calling handle_57_started.
	 */
	private void condition_57(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 57);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_57_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 56 and calling handle_56_started.
	 */
	private void condition_56(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 56);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_56_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 55 and calling handle_55_started.
	 */
	private void condition_55(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 55);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_55_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 54 and calling handle_54_started.
	 */
	private void condition_54(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 54);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_54_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 53 and calling handle_53_started.
	 */
	private void condition_53(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 53);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_53_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 52 and calling handle_52_started.
	 */
	private void condition_52(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 52);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_52_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 51 and calling handle_51_started.
	 */
	private void condition_51(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 51);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_51_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 50 and calling handle_50_started.
	 */
	private void condition_50(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 50);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_50_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 49 and calling handle_49_started.
	 */
	private void condition_49(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 49);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_49_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 48 and calling handle_48_started.
	 */
	private void condition_48(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 48);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_48_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 47 and calling handle_47_started.
	 */
	private void condition_47(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 47);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_47_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 46 and calling handle_46_started.
	 */
	private void condition_46(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 46);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_46_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 45 and calling handle_45_started.
	 */
	private void condition_45(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 45);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_45_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 44 and calling handle_44_started.
	 */
	private void condition_44(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 44);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_44_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 43 and calling handle_43_started.
	 */
	private void condition_43(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 43);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_43_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 42 and calling handle_42_started.
	 */
	private void condition_42(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 42);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_42_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 41 and calling handle_41_started.
	 */
	private void condition_41(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 41);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_41_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 40 and calling handle_40_started.
	 */
	private void condition_40(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 40);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_40_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 39 and calling handle_39_started.
	 */
	private void condition_39(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 39);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_39_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 38 and calling handle_38_started.
	 */
	private void condition_38(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 38);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_38_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 37 and calling handle_37_started.
	 */
	private void condition_37(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 37);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_37_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 36 and calling handle_36_started.
	 */
	private void condition_36(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 36);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_36_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 35 and calling handle_35_started.
	 */
	private void condition_35(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 35);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_35_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 34 and calling handle_34_started.
	 */
	private void condition_34(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 34);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_34_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 33 and calling handle_33_started.
	 */
	private void condition_33(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 33);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_33_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 32 and calling handle_32_started.
	 */
	private void condition_32(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 32);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_32_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 31 and calling handle_31_started.
	 */
	private void condition_31(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 31);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_31_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}
	/**
	 * Same scan over group 155, keyed by event 30 and calling handle_30_started.
	 */
	private void condition_30(){
		BasicSprite oldFirst = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if (GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey key = getEventKey(Variables.firstSprite, 30);
				int state = myTracker.getOccuringState(key);
				
				switch (state) {					
					case 1:						
						handle_30_started(Variables.firstSprite);
						break;
					
					default: break;
				}
			}
		}
		Variables.firstSprite = oldFirst;		
		
	}

	private void condition_29() {
		// Variables.firstSprite is global state the handlers read. It is saved here and restored
		// after the loop, so a caller that set it sees the same value afterwards. An exception
		// thrown by a handler skips the restore, because there is no finally.
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			// Passing false is the same in every condition here. Sprites hidden from logic are
			// skipped before any key is built, so their tracker state is not queried this frame.
			if( GameManager.isVisibleToLogic(sprite, false)) {
				// Set before getEventKey and before the handler, because the handler takes the
				// sprite both as an argument and through the global.
				Variables.firstSprite = sprite;
				// Event id 29 must match the suffix of the handler below. Two conditions on the
				// same group, for example 28 and 29 on group 155, are told apart only by this id
				// in the key.
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 29);
				// State 1 is the only value that fires a handler in this method. Every other value
				// falls to default and does nothing.
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_29_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_28() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 28);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_28_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_27() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 27);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_27_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_26() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 26);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_26_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_25() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 25);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_25_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_24() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 24);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_24_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_23() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 23);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_23_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_22() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 22);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_22_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_21() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 21);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_21_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_20() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 20);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_20_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_19() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 19);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_19_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_18() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 163 serves only condition 18.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[163].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 18);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_18_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_17() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 172 is shared by conditions 16 and 17, which use state 2 rather than state 1.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[172].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 17);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// This condition reacts to state 2 and calls the _occurring handler. Started
					// conditions use state 1 instead. Switching the case value without renaming
					// the handler would pair the wrong state with it.
					case 2:
						handle_17_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_16() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[172].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 16);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// State 2 here as well, for the same reason as condition 17.
					case 2:
						handle_16_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_15() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 201 serves only condition 15.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[201].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 15);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_15_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_14() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 224 serves only condition 14.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[224].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 14);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_14_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_13() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Conditions 6 through 13 all iterate group 244.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 13);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_13_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_12() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 12);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_12_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_11() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 11);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_11_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_10() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 10);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_10_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_9() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 9);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_9_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_8() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 8);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_8_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_7() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 7);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_7_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_6() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[244].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 6);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_6_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_5() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 250 serves only condition 5.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[250].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 5);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_5_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_4() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 9 serves only condition 4.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[9].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 4);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_4_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_3() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 273 serves only condition 3.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[273].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 3);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					case 1:
						handle_3_started(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_2() {
		BasicSprite savedSprite = Variables.firstSprite;
		// Group 2 is shared by conditions 1 and 2, both keyed on state 2.
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[2].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 2);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// State 2 triggers the _occurring handler. This condition has no state 1
					// branch.
					case 2:
						handle_2_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}
	private void condition_1() {
		BasicSprite savedSprite = Variables.firstSprite;
		BasicSpriteLinkIterator iterator = GameManager.groupsArray[2].linkIterator();
		while (iterator.hasNext()) {
			BasicSprite sprite = iterator.next();
			if( GameManager.isVisibleToLogic(sprite, false)) {
				Variables.firstSprite = sprite;
				ConditionEventKey eventKey = getEventKey(Variables.firstSprite, 1);
				int state = myTracker.getOccuringState(eventKey);
				switch (state) {
					// State 2 triggers the _occurring handler, as in condition 2.
					case 2:
						handle_1_occurring(Variables.firstSprite);
						break;
					default:
						break;
				}
			}
		}
		Variables.firstSprite = savedSprite;
	}

	 
}
