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

	 }
