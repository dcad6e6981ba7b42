package LorlaTro;
import LorlaTro.events.GameManager;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;
import LorlaTro.events.CustomEventHandler;
import LorlaTro.tools.Actions;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SuperMath;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.BasicSpriteListBase;
import com.norrolio.support.MemorySupport;
import platforms.base.ResourceManager;

/**
 * Holds the per-type starting values written into a sprite's NumProp and InstProp. Its fields are
 * all static, so every instance shares the same state.
 */
public final class LevelInitData implements SpriteFactory
{
	private static BasicCanvas myCanvas;
	private static GameManager myManager;
	/**
	 * Stays null until the first LevelInitData is constructed. Because it is typed as
	 * SpriteFactory, callers using it see only that interface.
	 */
	public static SpriteFactory Instance = null;

    /**
     * Each construction overwrites the static canvas, manager and Instance. The most recently
     * built object is therefore the one every static user sees.
     */
    public LevelInitData(BasicCanvas inCanvas, GameManager inManager) 
    {
    	myCanvas = inCanvas;
    	myManager = inManager;
    	Instance = this;
    }

	/* The following method will initialize the variables for a newly defined sprite, based on its assigned sprite group.
	 * Variables.firstSprite is temporarily pointed at the target sprite and restored afterwards.
	 */
	
	public static final void initializeSpriteVariables(final short inSpriteType, final BasicSprite targetSprite)
	{
		// The caller's firstSprite is saved here and put back only by the last line of the method.
		// Every case must end in break, not return, so control always reaches that restore.
		BasicSprite tempSprite = Variables.firstSprite;
		// While the switch runs, Variables.firstSprite is the target. Anything reached from here
		// that reads that global sees the new sprite rather than the caller's. Because the field
		// is a shared static, this method must not run on two threads at once.
		Variables.firstSprite = targetSprite;
		// targetSprite must be non-null for every type listed below. Its NumProp and InstProp must
		// also be long enough for the highest index its type writes. Either failure throws inside
		// the switch, before the restore runs.
		switch (inSpriteType)
		{
			 // Each case ends in break. Dropping one would let the next type's assignments also
			 // run on this sprite and overwrite any index the two share.
			 case 1:
				// Type 1 writes NumProp[0] through [8], so it needs at least 9 entries. Only
				// indices 2 and 4 start nonzero.
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 7200000;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.NumProp[4] = 403200;
				Variables.firstSprite.NumProp[5] = 0;
				Variables.firstSprite.NumProp[6] = 0;
				Variables.firstSprite.NumProp[7] = 0;
				Variables.firstSprite.NumProp[8] = 0;
				break;
			 case 2:
				Variables.firstSprite.NumProp[0] = 14;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 15;
				break;
			 case 5:
				// Here and in the cases below, index 0 is never written when InstProp[1] is the
				// first slot filled, so it keeps its prior value.
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				// This starting value is negative. Code that later reads NumProp[4] for type 5
				// must accept a sign different from type 1, which starts that index at 403200.
				Variables.firstSprite.NumProp[4] = -403200;
				break;
			 case 6:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				break;
			 case 7:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 9:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[4] = 0;
				Variables.firstSprite.NumProp[5] = 11520;
				Variables.firstSprite.NumProp[6] = 1296;
				break;
			 case 11:
				Variables.firstSprite.NumProp[0] = 1152000;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 1152000;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.NumProp[4] = 14400;
				Variables.firstSprite.NumProp[5] = 2736;
				Variables.firstSprite.NumProp[6] = 1486080;
				break;
			 case 12:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 17:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 18:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 19:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 20:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 21:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.NumProp[4] = 8640;
				// In this case no index is written as both NumProp and InstProp. Skipped indices,
				// such as 5 and 14, are not reset and keep their previous value.
				Variables.firstSprite.InstProp[6] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[7] = 0;
				Variables.firstSprite.NumProp[8] = 0;
				Variables.firstSprite.NumProp[9] = 0;
				Variables.firstSprite.NumProp[10] = 0;
				Variables.firstSprite.NumProp[11] = 0;
				Variables.firstSprite.NumProp[12] = 0;
				Variables.firstSprite.NumProp[13] = 0;
				// Type 21 makes eight separate Pool.get() calls, one each for InstProp 6, 15, 20,
				// 22, 25, 27, 29 and 31.
				Variables.firstSprite.InstProp[15] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[16] = 0;
				Variables.firstSprite.NumProp[17] = 0;
				Variables.firstSprite.NumProp[18] = 0;
				Variables.firstSprite.InstProp[20] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[22] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[23] = 0;
				Variables.firstSprite.InstProp[25] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[27] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[29] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[31] = SpriteCollection.Pool.get();
				break;
			 case 22:
				// Type 22 starts writing at index 51 and reaches NumProp[65] and InstProp[64]. Its
				// NumProp therefore needs at least 66 entries and its InstProp at least 65.
				// Indices 0 to 50 are left untouched.
				Variables.firstSprite.NumProp[51] = 0;
				Variables.firstSprite.InstProp[53] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[55] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[57] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[58] = 0;
				// This is read when the sprite is initialized, so the starting value depends on
				// what has set global_intCloud[3] before this call.
				Variables.firstSprite.NumProp[59] = Variables.global_intCloud[3];
				Variables.firstSprite.NumProp[60] = 0;
				Variables.firstSprite.NumProp[61] = 0;
				Variables.firstSprite.NumProp[62] = 0;
				Variables.firstSprite.InstProp[64] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[65] = 0;
				break;
			 case 23:
				// Several types write disjoint high blocks of NumProp: 23 uses 33 to 44, 36 uses
				// 30 to 32, 37 uses 45, 40 uses 46 to 50, 22 uses 51 to 65, 43 uses 66 and 67, and
				// 46 uses 68 to 71. Type 147 also writes 48 and 49, inside the block of type 40.
				Variables.firstSprite.NumProp[33] = 0;
				Variables.firstSprite.NumProp[34] = 0;
				Variables.firstSprite.NumProp[35] = 0;
				Variables.firstSprite.NumProp[36] = 0;
				Variables.firstSprite.NumProp[37] = 0;
				Variables.firstSprite.NumProp[38] = 0;
				Variables.firstSprite.NumProp[39] = 0;
				Variables.firstSprite.NumProp[40] = 0;
				Variables.firstSprite.NumProp[41] = 0;
				Variables.firstSprite.NumProp[42] = 0;
				Variables.firstSprite.NumProp[43] = 0;
				Variables.firstSprite.NumProp[44] = 2880;
				break;
			 case 24:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 2880;
				break;
			 case 25:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[5] = 0;
				break;
			 case 26:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 27:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 2880;
				break;
			 case 28:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 29:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 30:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.NumProp[4] = 0;
				break;
			 case 32:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[5] = 0;
				Variables.firstSprite.NumProp[6] = 0;
				break;
			 case 33:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 36:
				// Types 36, 72, 73, 90, 99, 102 and 117 all read global_intVolatile[27] at
				// creation. Moving sprite creation before or after a write to that global changes
				// their starting value.
				Variables.firstSprite.NumProp[30] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[31] = 0;
				Variables.firstSprite.NumProp[32] = 0;
				break;
			 case 37:
				Variables.firstSprite.NumProp[45] = 0;
				break;
			 case 39:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 40:
				Variables.firstSprite.NumProp[46] = 0;
				Variables.firstSprite.NumProp[47] = 0;
				Variables.firstSprite.NumProp[48] = 0;
				Variables.firstSprite.NumProp[49] = 5760;
				Variables.firstSprite.NumProp[50] = 8640;
				break;
			 case 43:
				Variables.firstSprite.NumProp[66] = 0;
				Variables.firstSprite.NumProp[67] = 0;
				break;
			 case 44:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 45:
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				break;
			 case 46:
				// Type 46 writes NumProp[68] to [71], so a sprite of this type needs a NumProp of
				// at least 72 entries.
				Variables.firstSprite.NumProp[68] = 0;
				Variables.firstSprite.NumProp[69] = 0;
				Variables.firstSprite.NumProp[70] = 0;
				Variables.firstSprite.NumProp[71] = 0;
				break;
			 case 50:
				Variables.firstSprite.NumProp[7] = 0;
				break;
			 case 51:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 53:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[4] = 0;
				break;
			 case 54:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 55:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 56:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 57:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 59:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				break;
			 case 61:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 63:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[4] = 0;
				Variables.firstSprite.InstProp[6] = SpriteCollection.Pool.get();
				break;
			 case 64:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 65:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 66:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 71:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 72:
				Variables.firstSprite.NumProp[0] = 0;
				// Types 72, 73, 90, 99 and 102 share this exact layout: NumProp[1] is taken from
				// the global, and 0 and 2 are zeroed. Changing one of them does not change the
				// others.
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 73:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 77:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = -2880;
				break;
			 case 78:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 79:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[4] = 0;
				Variables.firstSprite.InstProp[6] = SpriteCollection.Pool.get();
				break;
			 case 80:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 82:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[5] = -2880;
				break;
			 case 84:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 85:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = -2880;
				break;
			 case 86:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 90:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 93:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 94:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 96:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 97:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 99:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 100:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 102:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 108:
				Variables.firstSprite.NumProp[0] = -2880;
				Variables.firstSprite.NumProp[1] = -2880;
				Variables.firstSprite.NumProp[2] = -2880;
				break;
			 case 109:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 110:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 111:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				break;
			 case 112:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 117:
				// Unlike types 72 to 102, type 117 puts the global value in NumProp[0] rather than
				// [1].
				Variables.firstSprite.NumProp[0] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 118:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 119:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = -2880;
				Variables.firstSprite.NumProp[4] = 0;
				break;
			 case 126:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 5760;
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 127:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 132:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 133:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 134:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 137:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				break;
			 case 138:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 2880;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[7] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[8] = 0;
				Variables.firstSprite.InstProp[10] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[11] = 0;
				Variables.firstSprite.NumProp[12] = -2880;
				// Type 138 fills InstProp 5, 7, 10, 14, 16, 20, 22 and 24, which is eight
				// Pool.get() calls. It reaches NumProp[29], so that array needs at least 30
				// entries.
				Variables.firstSprite.InstProp[14] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[16] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[17] = 0;
				Variables.firstSprite.NumProp[18] = 0;
				Variables.firstSprite.InstProp[20] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[22] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[24] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[25] = 0;
				Variables.firstSprite.NumProp[26] = 0;
				Variables.firstSprite.NumProp[27] = 0;
				Variables.firstSprite.NumProp[28] = 0;
				Variables.firstSprite.NumProp[29] = 0;
				break;
			 case 139:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 140:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = -2880;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[6] = 0;
				break;
			 case 143:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 144:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[5] = 0;
				Variables.firstSprite.NumProp[6] = 0;
				break;
			 case 146:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[6] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[8] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[10] = SpriteCollection.Pool.get();
				break;
			 case 147:
				Variables.firstSprite.NumProp[48] = 0;
				Variables.firstSprite.NumProp[49] = 0;
				break;
			 case 148:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 155:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[6] = 0;
				Variables.firstSprite.NumProp[7] = 0;
				Variables.firstSprite.NumProp[8] = 0;
				Variables.firstSprite.NumProp[9] = 0;
				Variables.firstSprite.InstProp[11] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[13] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[14] = 0;
				break;
			 case 156:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 157:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[5] = 0;
				Variables.firstSprite.InstProp[7] = SpriteCollection.Pool.get();
				break;
			 case 158:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 162:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[4] = 0;
				Variables.firstSprite.NumProp[5] = 0;
				Variables.firstSprite.NumProp[6] = 0;
				Variables.firstSprite.InstProp[8] = SpriteCollection.Pool.get();
				break;
			 case 163:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				break;
			 case 165:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 169:
				Variables.firstSprite.NumProp[0] = 1440000;
				break;
			 case 171:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 172:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 173:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				break;
			 case 175:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[7] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[9] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[11] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[13] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[15] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[17] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[19] = SpriteCollection.Pool.get();
				// Type 175 reaches InstProp[47], so its InstProp needs at least 48 entries. It
				// makes 17 separate Pool.get() calls, one per InstProp slot it fills.
				Variables.firstSprite.NumProp[20] = 2885760;
				Variables.firstSprite.NumProp[21] = 0;
				Variables.firstSprite.NumProp[22] = 0;
				Variables.firstSprite.InstProp[24] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[25] = 0;
				Variables.firstSprite.NumProp[26] = 5760;
				Variables.firstSprite.InstProp[28] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[29] = 0;
				Variables.firstSprite.InstProp[31] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[32] = 0;
				Variables.firstSprite.NumProp[33] = 0;
				Variables.firstSprite.NumProp[34] = 0;
				Variables.firstSprite.NumProp[35] = 0;
				Variables.firstSprite.NumProp[36] = 0;
				Variables.firstSprite.NumProp[37] = 0;
				Variables.firstSprite.InstProp[39] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[41] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[42] = 0;
				Variables.firstSprite.InstProp[44] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[45] = 0;
				Variables.firstSprite.InstProp[47] = SpriteCollection.Pool.get();
				break;
			 case 176:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 177:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 178:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 179:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 180:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 182:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 184:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				break;
			 case 186:
				Variables.firstSprite.NumProp[0] = -2880;
				break;
			 case 191:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 194:
				Variables.firstSprite.NumProp[0] = 2880;
				break;
			 case 195:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 197:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 201:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 206:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 207:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 210:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[3] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[6] = 0;
				Variables.firstSprite.NumProp[7] = 0;
				Variables.firstSprite.NumProp[8] = 0;
				break;
			 case 211:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				break;
			 case 212:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 221:
				Variables.firstSprite.NumProp[0] = 2880;
				break;
			 case 224:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = -2880;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[6] = 0;
				break;
			 case 227:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 2880;
				Variables.firstSprite.NumProp[2] = 0;
				break;
			 case 234:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 238:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 2880;
				Variables.firstSprite.NumProp[3] = 5760;
				Variables.firstSprite.NumProp[4] = 0;
				break;
			 case 241:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				break;
			 case 243:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 244:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 2880000;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.InstProp[5] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[6] = 2880;
				break;
			 case 250:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 251:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				break;
			 case 252:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 257:
				Variables.firstSprite.NumProp[0] = 2880;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[5] = 14400;
				break;
			 case 258:
				Variables.firstSprite.InstProp[1] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[2] = 23040;
				Variables.firstSprite.NumProp[3] = 1728000;
				break;
			 case 259:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[3] = 0;
				// Type 259 reaches NumProp[10], so a sprite of this type needs at least 11 entries
				// there.
				Variables.firstSprite.NumProp[4] = 95040;
				Variables.firstSprite.InstProp[6] = SpriteCollection.Pool.get();
				Variables.firstSprite.NumProp[7] = 0;
				Variables.firstSprite.NumProp[8] = 0;
				Variables.firstSprite.NumProp[9] = 0;
				Variables.firstSprite.NumProp[10] = 0;
				break;
			 case 269:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.NumProp[1] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.firstSprite.NumProp[3] = 0;
				Variables.firstSprite.NumProp[4] = 0;
				Variables.firstSprite.NumProp[5] = 0;
				Variables.firstSprite.NumProp[6] = 0;
				break;
			 case 272:
				Variables.firstSprite.NumProp[0] = 0;
				break;
			 case 273:
				Variables.firstSprite.NumProp[0] = 0;
				Variables.firstSprite.InstProp[2] = SpriteCollection.Pool.get();
				Variables.firstSprite.InstProp[4] = SpriteCollection.Pool.get();
				// Types 9 and 273 both set NumProp[5] to 11520 but differ in NumProp[6], 1296
				// against 1354. Editing one does not update the other.
				Variables.firstSprite.NumProp[5] = 11520;
				Variables.firstSprite.NumProp[6] = 1354;
				break;
            // Types with no case here, including any negative short value, get no writes at all.
            // Their NumProp and InstProp keep whatever they already held.
            default:
                break;
        }
		// Restores the sprite saved at the top. This runs for every type, including those that
		// fall to default.
		Variables.firstSprite = tempSprite;
	}

    // Clears the group's instance-property collections, returns them to the pool and unlinks them from the sprite.
    public static final void disposeOfSpriteVariables(short group, BasicSprite sprite) {
        // The group value selects a fixed list of slot indices, and only those slots are touched.
        // Every listed slot must hold a collection when this runs, because clearing a null slot
        // throws NullPointerException. Each slot is nulled afterwards, so a second call for the
        // same sprite and group throws on its first slot. If an exception stops a multi-slot case,
        // the slots already handled stay released and the later ones stay attached.
        switch (group) {
            case 5:
                // Clearing comes before recycling so the collection enters the pool empty and
                // carries no leftover entries from this sprite.
                disposeOfInstanceProperty(sprite.InstProp[1]);
                // Recycling must happen before the slot is nulled, since the reference is read
                // from the slot itself. Swapping the two lines would hand null to the pool.
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                // Nulling drops the sprite's link to a collection that now belongs to the pool. It
                // also makes a repeated release fail at once instead of recycling the same
                // collection twice.
                sprite.InstProp[1] = null;
                break;
            // Slot indices differ by group (here 2, not 1). A case copied for a new group needs
            // that group's own indices, or the wrong slot is cleared and another is never returned
            // to the pool.
            case 6:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                break;
            // Slots are released in ascending order. Slot 2 is not touched for this group.
            case 9:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                break;
            case 17:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 18:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 19:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 20:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            // Group 21 releases eight slots, the highest being 31. Its InstProp array must
            // therefore have at least 32 entries, or the last step throws
            // ArrayIndexOutOfBoundsException after the first seven slots were already released.
            case 21:
                disposeOfInstanceProperty(sprite.InstProp[6]);
                SpriteCollection.Pool.recycle(sprite.InstProp[6]);

                sprite.InstProp[6] = null;
                disposeOfInstanceProperty(sprite.InstProp[15]);
                SpriteCollection.Pool.recycle(sprite.InstProp[15]);

                sprite.InstProp[15] = null;
                disposeOfInstanceProperty(sprite.InstProp[20]);
                SpriteCollection.Pool.recycle(sprite.InstProp[20]);

                sprite.InstProp[20] = null;
                disposeOfInstanceProperty(sprite.InstProp[22]);
                SpriteCollection.Pool.recycle(sprite.InstProp[22]);

                sprite.InstProp[22] = null;
                disposeOfInstanceProperty(sprite.InstProp[25]);
                SpriteCollection.Pool.recycle(sprite.InstProp[25]);

                sprite.InstProp[25] = null;
                disposeOfInstanceProperty(sprite.InstProp[27]);
                SpriteCollection.Pool.recycle(sprite.InstProp[27]);

                sprite.InstProp[27] = null;
                disposeOfInstanceProperty(sprite.InstProp[29]);
                SpriteCollection.Pool.recycle(sprite.InstProp[29]);

                sprite.InstProp[29] = null;
                disposeOfInstanceProperty(sprite.InstProp[31]);
                SpriteCollection.Pool.recycle(sprite.InstProp[31]);

                sprite.InstProp[31] = null;
                break;
            // Group 22 starts at slot 53 and reaches slot 64, so its array needs at least 65
            // entries. Slots below 53 are left as they are.
            case 22:
                disposeOfInstanceProperty(sprite.InstProp[53]);
                SpriteCollection.Pool.recycle(sprite.InstProp[53]);

                sprite.InstProp[53] = null;
                disposeOfInstanceProperty(sprite.InstProp[55]);
                SpriteCollection.Pool.recycle(sprite.InstProp[55]);

                sprite.InstProp[55] = null;
                disposeOfInstanceProperty(sprite.InstProp[57]);
                SpriteCollection.Pool.recycle(sprite.InstProp[57]);

                sprite.InstProp[57] = null;
                disposeOfInstanceProperty(sprite.InstProp[64]);
                SpriteCollection.Pool.recycle(sprite.InstProp[64]);

                sprite.InstProp[64] = null;
                break;
            case 24:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 25:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                break;
            case 26:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 27:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            // Group 138 releases eight slots up to index 24, so its array needs at least 25
            // entries.
            case 28:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 29:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 32:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                break;
            case 45:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                break;
            case 53:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                break;
            case 54:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 56:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 57:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 59:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                break;
            case 63:
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                disposeOfInstanceProperty(sprite.InstProp[6]);
                SpriteCollection.Pool.recycle(sprite.InstProp[6]);

                sprite.InstProp[6] = null;
                break;
            case 64:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 66:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 77:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 78:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 79:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                disposeOfInstanceProperty(sprite.InstProp[6]);
                SpriteCollection.Pool.recycle(sprite.InstProp[6]);

                sprite.InstProp[6] = null;
                break;
            case 80:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 82:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                break;
            case 84:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 85:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 86:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 109:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 110:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 111:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                break;
            case 112:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 118:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 126:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 132:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 137:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                break;
            case 138:
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                disposeOfInstanceProperty(sprite.InstProp[7]);
                SpriteCollection.Pool.recycle(sprite.InstProp[7]);

                sprite.InstProp[7] = null;
                disposeOfInstanceProperty(sprite.InstProp[10]);
                SpriteCollection.Pool.recycle(sprite.InstProp[10]);

                sprite.InstProp[10] = null;
                disposeOfInstanceProperty(sprite.InstProp[14]);
                SpriteCollection.Pool.recycle(sprite.InstProp[14]);

                sprite.InstProp[14] = null;
                disposeOfInstanceProperty(sprite.InstProp[16]);
                SpriteCollection.Pool.recycle(sprite.InstProp[16]);

                sprite.InstProp[16] = null;
                disposeOfInstanceProperty(sprite.InstProp[20]);
                SpriteCollection.Pool.recycle(sprite.InstProp[20]);

                sprite.InstProp[20] = null;
                disposeOfInstanceProperty(sprite.InstProp[22]);
                SpriteCollection.Pool.recycle(sprite.InstProp[22]);

                sprite.InstProp[22] = null;
                disposeOfInstanceProperty(sprite.InstProp[24]);
                SpriteCollection.Pool.recycle(sprite.InstProp[24]);

                sprite.InstProp[24] = null;
                break;
            case 140:
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                break;
            case 143:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                break;
            case 144:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                break;
            case 146:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                disposeOfInstanceProperty(sprite.InstProp[6]);
                SpriteCollection.Pool.recycle(sprite.InstProp[6]);

                sprite.InstProp[6] = null;
                disposeOfInstanceProperty(sprite.InstProp[8]);
                SpriteCollection.Pool.recycle(sprite.InstProp[8]);

                sprite.InstProp[8] = null;
                disposeOfInstanceProperty(sprite.InstProp[10]);
                SpriteCollection.Pool.recycle(sprite.InstProp[10]);

                sprite.InstProp[10] = null;
                break;
            case 148:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 155:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                disposeOfInstanceProperty(sprite.InstProp[11]);
                SpriteCollection.Pool.recycle(sprite.InstProp[11]);

                sprite.InstProp[11] = null;
                disposeOfInstanceProperty(sprite.InstProp[13]);
                SpriteCollection.Pool.recycle(sprite.InstProp[13]);

                sprite.InstProp[13] = null;
                break;
            case 156:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 157:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                disposeOfInstanceProperty(sprite.InstProp[7]);
                SpriteCollection.Pool.recycle(sprite.InstProp[7]);

                sprite.InstProp[7] = null;
                break;
            case 162:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                disposeOfInstanceProperty(sprite.InstProp[8]);
                SpriteCollection.Pool.recycle(sprite.InstProp[8]);

                sprite.InstProp[8] = null;
                break;
            case 163:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                break;
            case 165:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 171:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 173:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                break;
            // Group 175 has the longest list: seventeen slots, the highest being 47, so its array
            // needs at least 48 entries. A failure partway leaves the earlier slots released and
            // the later ones still attached.
            case 175:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                disposeOfInstanceProperty(sprite.InstProp[7]);
                SpriteCollection.Pool.recycle(sprite.InstProp[7]);

                sprite.InstProp[7] = null;
                disposeOfInstanceProperty(sprite.InstProp[9]);
                SpriteCollection.Pool.recycle(sprite.InstProp[9]);

                sprite.InstProp[9] = null;
                disposeOfInstanceProperty(sprite.InstProp[11]);
                SpriteCollection.Pool.recycle(sprite.InstProp[11]);

                sprite.InstProp[11] = null;
                disposeOfInstanceProperty(sprite.InstProp[13]);
                SpriteCollection.Pool.recycle(sprite.InstProp[13]);

                sprite.InstProp[13] = null;
                disposeOfInstanceProperty(sprite.InstProp[15]);
                SpriteCollection.Pool.recycle(sprite.InstProp[15]);

                sprite.InstProp[15] = null;
                disposeOfInstanceProperty(sprite.InstProp[17]);
                SpriteCollection.Pool.recycle(sprite.InstProp[17]);

                sprite.InstProp[17] = null;
                disposeOfInstanceProperty(sprite.InstProp[19]);
                SpriteCollection.Pool.recycle(sprite.InstProp[19]);

                sprite.InstProp[19] = null;
                disposeOfInstanceProperty(sprite.InstProp[24]);
                SpriteCollection.Pool.recycle(sprite.InstProp[24]);

                sprite.InstProp[24] = null;
                disposeOfInstanceProperty(sprite.InstProp[28]);
                SpriteCollection.Pool.recycle(sprite.InstProp[28]);

                sprite.InstProp[28] = null;
                disposeOfInstanceProperty(sprite.InstProp[31]);
                SpriteCollection.Pool.recycle(sprite.InstProp[31]);

                sprite.InstProp[31] = null;
                disposeOfInstanceProperty(sprite.InstProp[39]);
                SpriteCollection.Pool.recycle(sprite.InstProp[39]);

                sprite.InstProp[39] = null;
                disposeOfInstanceProperty(sprite.InstProp[41]);
                SpriteCollection.Pool.recycle(sprite.InstProp[41]);

                sprite.InstProp[41] = null;
                disposeOfInstanceProperty(sprite.InstProp[44]);
                SpriteCollection.Pool.recycle(sprite.InstProp[44]);

                sprite.InstProp[44] = null;
                disposeOfInstanceProperty(sprite.InstProp[47]);
                SpriteCollection.Pool.recycle(sprite.InstProp[47]);

                sprite.InstProp[47] = null;
                break;
            case 184:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                break;
            case 191:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 197:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 207:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 210:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                disposeOfInstanceProperty(sprite.InstProp[3]);
                SpriteCollection.Pool.recycle(sprite.InstProp[3]);

                sprite.InstProp[3] = null;
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                break;
            case 224:
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                break;
            case 234:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 238:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 241:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 244:
                disposeOfInstanceProperty(sprite.InstProp[5]);
                SpriteCollection.Pool.recycle(sprite.InstProp[5]);

                sprite.InstProp[5] = null;
                break;
            // Case labels here exceed the byte range (257, 259, 273). They still match because the
            // group parameter is a short.
            case 257:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                break;
            case 258:
                disposeOfInstanceProperty(sprite.InstProp[1]);
                SpriteCollection.Pool.recycle(sprite.InstProp[1]);

                sprite.InstProp[1] = null;
                break;
            case 259:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                disposeOfInstanceProperty(sprite.InstProp[6]);
                SpriteCollection.Pool.recycle(sprite.InstProp[6]);

                sprite.InstProp[6] = null;
                break;
            case 273:
                disposeOfInstanceProperty(sprite.InstProp[2]);
                SpriteCollection.Pool.recycle(sprite.InstProp[2]);

                sprite.InstProp[2] = null;
                disposeOfInstanceProperty(sprite.InstProp[4]);
                SpriteCollection.Pool.recycle(sprite.InstProp[4]);

                sprite.InstProp[4] = null;
                break;
            // Groups without a case own no pooled slots in this method. The sprite is never read
            // on this path, so even a null sprite passes through without error.
            default:
                break;
        }
    }

    /**
     * Every release goes through this single clearing step. There is no null check, so a null slot
     * throws NullPointerException here before anything is recycled for that slot.
     */
    private static final void disposeOfInstanceProperty(SpriteCollection instProp) {
        instProp.clear();
    }

	/**
	 * Runs the init actions of every group the new sprite belongs to.
	 * Values are fixed-point with a scale of 2880.
	 */
	public static final void onNewSprite(BasicSprite newSprite) {

		// Read once per call; every case that needs a manager passes this local.
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;
		// firstSprite, groupElementIndex and groupElements are restored when this method ends, so
		// a caller that is iterating or working on its own sprite gets its context back after a
		// nested init. fatherSprite is not saved here. Each case that changes it saves and
		// restores it itself.
		BasicSprite backup1 = Variables.firstSprite;
		BasicSprite backupElementIndex = Variables.groupElementIndex;
		BasicSpriteListBase backupElements = Variables.groupElements;

		// Every case acts on Variables.firstSprite and not on the parameter. Inside the swap
		// blocks below, firstSprite temporarily points at a child.
		Variables.firstSprite = newSprite;
		// Groups run from the last entry of myGroups to the first. Many cases write shared
		// globals, so for a sprite in several groups, reversing this order changes which write is
		// final.
		for (int groupIndex = newSprite.myGroups.length - 1; groupIndex >= 0; groupIndex--) {
			short group = newSprite.myGroups[groupIndex];
			// Bit 4 of the group flags marks groups that have init actions. A group without the
			// bit is skipped even when it has a case below.
			if ((GameManager.groupsFlags[group] & 4) != 0) {
				switch (group) {
			case 1:
			{
				// Elapsed seconds, in fixed point, since the hour/second pair stored in the
				// persistent slots 0 and 1. 10368000 is 3600 * 2880, so an hour difference of 5760
				// (2.0) gives 10368000 * 5760 / 2880 = 20736000 = 7200 s * 2880. The sum is
				// computed in long, but the int cast holds only up to about 745654 seconds (about
				// 207 hours).
				Variables.firstSprite.NumProp[7] = (int) (10368000L * ((long) Indicators.getHoursElapsedFromFirstLaunch() - Variables.global_intPersistent[0]) / 2880L + ((long) Indicators.getSecondPartFromFirstLaunch() - Variables.global_intPersistent[1]));
				// Both conditions must hold to set NumProp[3] to 1.0. Otherwise NumProp[3] is
				// zeroed and every visible group-1 sprite gets NumProp[6] = -576000 (-200.0).
				if (Variables.global_intVolatile[88] == 0L && (long) Variables.firstSprite.NumProp[7] > Variables.global_intCloud[45]) {
					Variables.firstSprite.NumProp[3] = 2880;
				} else {
					Variables.firstSprite.NumProp[3] = 0;
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[1].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							// groupElementIndex is left on the last visible group-1 sprite. The
							// restore at the end of onNewSprite puts it back.
							Variables.groupElementIndex = s;
							Variables.groupElementIndex.NumProp[6] = -576000;
						}
					}
				}
				CustomEventHandler._init__1(Variables.firstSprite);
				Variables.firstSprite.NumProp[1] = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
				// Flags in this file are stored as 0 or 2880, so "== 2880" means the flag is set.
				if (Variables.firstSprite.NumProp[5] == 2880L) {
					Actions.addTimedTask(66, Variables.firstSprite, 50, false);
				}
				break;
			}

			case 4:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -2880000, false);
				break;
			}

			case 5:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				CustomEventHandler._init__5(Variables.firstSprite);
				Variables.global_intCloud[34] = 2880;
				break;
			}

			case 6:
			{
				Actions.setCrossPromotionSkin(Variables.firstSprite);
				break;
			}

			case 7:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				// Platform checks return 2880 for true, in the same fixed-point form as every
				// other flag.
				if (Indicators.isIOS() == 2880L) {
					Actions.addTimedTask(60, Variables.firstSprite, 1500, false);
				}
				break;
			}

			case 8:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -28800, false);
				Actions.setPositionX(Variables.firstSprite, -14400);
				break;
			}

			case 9:
			{
				Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
				break;
			}

			case 10:
			{
				// Centres the sprite horizontally and then shifts it right by 23040 (8.0).
				// Example: canvas 2764800, width 576000, giving 1382400 - 288000 + 23040 =
				// 1117440. The width goes through abs, so a negative width gives the same offset
				// as a positive one.
				Actions.setPositionX(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width) / 5760L + 23040L));
				if (Indicators.isAmazon() == 2880L) {
					Actions.setVisibility(Variables.firstSprite, false);
					// Instance must already be set; it starts as null and is not assigned in this
					// class.
					BasicSprite top_bar_sprite = Instance.createAnimatableSprite(268, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[268], true);
					// Swap pattern used throughout: save firstSprite, fatherSprite and sometimes
					// groupElementIndex, then make the current sprite the father and the new
					// sprite the first sprite. Do the child's work, then restore all saved values
					// in the same block. Any early exit between save and restore would leave the
					// globals pointing at the child.
					BasicSprite ts = Variables.firstSprite;
					BasicSprite fa = Variables.fatherSprite;
					BasicSprite gr = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = top_bar_sprite;
					Variables.groupElementIndex = top_bar_sprite;
					// The child's own init runs first and may set its x (group 268 does). The
					// setPosition below runs afterwards and overrides it with the father's
					// position. Swapping the two lines would leave the init's x in place.
					onNewSprite(top_bar_sprite);
					Actions.setPosition(Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
					Variables.groupElementIndex = gr;
				}
				break;
			}

			case 11:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				Actions.addTimedTask(62, Variables.firstSprite, 1, false);
				break;
			}

			case 12:
			{
				// volatile[50] is cleared before any child of this menu is created, so children
				// whose init tests it for 0 or 2880 see the cleared value.
				Variables.global_intVolatile[50] = 0;
				Variables.global_intVolatile[78] = 0;
				// Copies the two cloud slots only while 33 equals 4. The reset of cloud[21] below
				// runs after the copy either way.
				if (Variables.global_intCloud[33] == Variables.global_intCloud[4]) {
					Variables.global_intCloud[32] = Variables.global_intCloud[21];
					Variables.global_intCloud[33] = Variables.global_intCloud[3];
				}
				Variables.global_intCloud[21] = 0;
				BasicSprite sprite = Instance.createCanvasOnlySprite(221, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The args map is filled with the same value that is passed as a parameter on the
				// next line. Keep the two in step when editing either.
				CustomEventHandler.customEventArgs.put("destroy_after_sync", Variables.global_intCloud[3]);
				CustomEventHandler._Init__221(Variables.firstSprite, Variables.global_intCloud[3]);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Converts the stored fixed-point volume to a whole number. The casts apply to the
				// array value first, and then int division truncates: 5760 gives 2 and 7000 also
				// gives 2.
				Configuration.setMusicVolume((int) (long) Variables.global_intCloud[9] / 2880);
				Configuration.setSoundsVolume((int) (long) Variables.global_intCloud[10] / 2880);
				// Resets the tiling cursor to 0 so clouds start at the left edge on every entry.
				Variables.firstSprite.NumProp[0] = 0;
				CustomEventHandler._create_menu_clouds__12(Variables.firstSprite);
				Actions.addTimedTask(2, Variables.firstSprite, 1, false);
				// This call changes Variables.firstSprite only while it runs and restores it
				// before returning. The loop below therefore still reads the cursor from the
				// group-12 sprite. Moving this call to after a swap block would break that.
				onNewSprite(Instance.createCanvasOnlySprite(201, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				// Tile cloud sprites across the canvas width
				while ((long) Variables.firstSprite.NumProp[0] < Indicators.getCanvasWidth(BasicCanvas.Canvas)) {
					sprite = Instance.createAnimatableSprite(125, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[125], true);
					ts = Variables.firstSprite;
					fa = Variables.fatherSprite;
					BasicSprite gr = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					Variables.groupElementIndex = sprite;
					onNewSprite(sprite);
					// fatherSprite is the group-12 sprite here, so its NumProp[0] is the running
					// cursor and not the new cloud's own property.
					Actions.setPositionX(Variables.firstSprite, (int) (long) Variables.fatherSprite.NumProp[0]);
					// Reads the width of the cloud that was just initialised, so onNewSprite has
					// to run before this line. The sum is done in long and cast back to int.
					Variables.fatherSprite.NumProp[0] = (int) (Indicators.getSpriteWidth(Variables.firstSprite) - 2880L) + Variables.fatherSprite.NumProp[0];
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
					Variables.groupElementIndex = gr;
				}
				onNewSprite(Instance.createAnimatableSprite(124, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[124], true));
				if (Variables.global_intCloud[23] < 0L) {
					// A negative cloud[23] means no value has been chosen yet. The drawn value is
					// stored, so later entries take the else branch and reuse it.
					Variables.global_intCloud[23] = (int) ((long) Indicators.genRandomPrecision(0, 5760L) + Indicators.getRandomSlotRounded(0));
					// Only 2880 and 5760 map to a new volatile[64] value (5760 and 11520). Any
					// other value leaves volatile[64] as it was. Both branches apply the same
					// mapping.
					if (Variables.global_intCloud[23] == 2880L) {
						Variables.global_intVolatile[64] = 5760;
					}
					if (Variables.global_intCloud[23] == 5760L) {
						Variables.global_intVolatile[64] = 11520;
					}
				} else {
					if (Variables.global_intCloud[23] == 2880L) {
						Variables.global_intVolatile[64] = 5760;
					}
					if (Variables.global_intCloud[23] == 5760L) {
						Variables.global_intVolatile[64] = 11520;
					}
				}
				onNewSprite(Instance.createAnimatableSprite(123, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[123], true));
				onNewSprite(Instance.createCanvasOnlySprite(155, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createAnimatableSprite(121, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[121], true));
				onNewSprite(Instance.createAnimatableSprite(122, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[122], true));
				sprite = Instance.createAnimatableSprite(224, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[224], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				onNewSprite(sprite);
				// Fixed-point arguments: ID 2880 is 1, x 460800 is 160.0, y 1497600 is 520.0.
				CustomEventHandler.customEventArgs.put("ID", 2880L);
				CustomEventHandler.customEventArgs.put("x", 460800L);
				CustomEventHandler.customEventArgs.put("y", 1497600L);
				CustomEventHandler._init__224(Variables.firstSprite, 2880L, 460800L, 1497600L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The four sprites of type 140 get IDs 2880, 5760, 11520 and 8640 (1, 2, 4, 3) in
				// creation order. Each gets its own position, passed both in the args map and as
				// parameters.
				CustomEventHandler.customEventArgs.put("ID", 2880L);
				CustomEventHandler.customEventArgs.put("x", 138240L);
				CustomEventHandler.customEventArgs.put("y", 1929600L);
				CustomEventHandler._init__140(Variables.firstSprite, 2880L, 138240L, 1929600L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("ID", 5760L);
				CustomEventHandler.customEventArgs.put("x", 28800L);
				CustomEventHandler.customEventArgs.put("y", 1416960L);
				CustomEventHandler._init__140(Variables.firstSprite, 5760L, 28800L, 1416960L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("ID", 11520L);
				CustomEventHandler.customEventArgs.put("x", 864000L);
				CustomEventHandler.customEventArgs.put("y", 1929600L);
				CustomEventHandler._init__140(Variables.firstSprite, 11520L, 864000L, 1929600L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("ID", 8640L);
				CustomEventHandler.customEventArgs.put("x", 993600L);
				CustomEventHandler.customEventArgs.put("y", 1411200L);
				CustomEventHandler._init__140(Variables.firstSprite, 8640L, 993600L, 1411200L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 13:
			{
				CustomEventHandler._new_init__13(Variables.firstSprite);
				break;
			}

			case 14:
			{
				// Leaves the switch early after creating sprite 112 and clearing its own drawing,
				// so the timer below is not set in this path.
				if (Variables.global_intVolatile[49] == Variables.global_intCloud[4] && Variables.global_intVolatile[50] == 2880L) {
					BasicSprite sprite = Instance.createCanvasOnlySprite(112, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
					onNewSprite(sprite);
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
					Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
					break;
				}
				// Only a zero volatile[50] arms the timer; 2880 and 5760 do not.
				if (Variables.global_intVolatile[50] == 0L) {
					Actions.addTimedTask(16, Variables.firstSprite, 10, false);
				}
				break;
			}

			case 16:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				break;
			}

			case 17:
			{
				BasicSprite sprite = Instance.createCanvasOnlySprite(18, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// Two-way link: the father's InstProp[1] gets the child and the child's
				// InstProp[1] gets the father. The child is not passed to onNewSprite here, so its
				// own group init does not run at this point.
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				CustomEventHandler._update_position__18(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				break;
			}

			case 19:
			{
				BasicSprite sprite = Instance.createCanvasOnlySprite(20, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				CustomEventHandler._update_position__20(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 68);
				Actions.setAccelerationY(Variables.firstSprite, 2160000);
				Actions.setPositionZ(myManager, Variables.firstSprite, 8640, false);
				break;
			}

			case 21:
			{
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				Actions.addTimedTask(30, Variables.firstSprite, 100, false);
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("Started/JellyJump/"));
				Variables.global_intVolatile[77] = Variables.global_intCloud[4];
				// Counts entries into this group in steps of 2880 (1.0). The menu case resets it
				// to 0, so three starts from the menu leave it at 8640.
				Variables.global_intVolatile[78] = Variables.global_intVolatile[78] + 2880;
				Variables.global_intVolatile[14] = 0;
				Variables.global_intVolatile[59] = 0;
				Variables.global_intVolatile[55] = Variables.global_intCloud[4];
				Variables.global_intVolatile[53] = Variables.global_intCloud[4];
				Variables.global_intVolatile[45] = Variables.global_intCloud[4];
				Variables.global_intVolatile[30] = Variables.global_intCloud[4];
				Variables.global_intVolatile[49] = Variables.global_intCloud[4];
				Variables.global_intVolatile[17] = 0;
				Variables.global_intVolatile[56] = 0;
				Variables.global_intVolatile[57] = 0;
				Variables.global_intVolatile[62] = Variables.global_intCloud[4];
				Variables.global_intVolatile[76] = Variables.global_intCloud[4];
				Variables.global_intVolatile[54] = 0;
				Variables.global_intVolatile[24] = 0;
				// Start value read later by the tier checks of groups 22 and 25 and by the "==
				// 2880" test in group 39.
				Variables.global_intVolatile[26] = 2880;
				AbstractCanvas.myLives = 0;
				// Set before the children below are created, so their init branches that test
				// volatile[50] see 2880.
				Variables.global_intVolatile[50] = 2880;
				// volatile[57] was already zeroed above. This second write leaves the same value.
				Variables.global_intVolatile[57] = 0;
				CustomEventHandler._create_power_up_buttons__21(Variables.firstSprite);
				BasicSprite sprite = Instance.createCanvasOnlySprite(172, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				onNewSprite(sprite);
				sprite = Instance.createCanvasOnlySprite(29, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The child is added to the father's InstProp[31] only after its own init has run.
				SpriteCollection collection = Variables.fatherSprite.InstProp[31];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// cloud[13] grows by 2880 on every entry. Group 173 later tests it against 2880.
				Variables.global_intCloud[13] = Variables.global_intCloud[13] + 2880;
				// createController saves and restores groupElementIndex itself, so no swap is
				// needed around this call.
				onNewSprite(Instance.createController(39, true));
				onNewSprite(Instance.createCanvasOnlySprite(155, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				sprite = Instance.createCanvasOnlySprite(31, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[20];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				onNewSprite(Instance.createAnimatableSprite(127, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[127], true));
				onNewSprite(Instance.createCanvasOnlySprite(61, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createAnimatableSprite(162, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[162], true));
				onNewSprite(Instance.createCanvasOnlySprite(119, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createCanvasOnlySprite(169, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				sprite = Instance.createAnimatableSprite(134, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[134], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// The canvas parameters are loaded before onNewSprite, so the child's init already
				// sees them.
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[63]);
				onNewSprite(sprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				onNewSprite(Instance.createCanvasOnlySprite(201, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createCanvasOnlySprite(65, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				// volatile[20] is set to 2880 inside the block, so sprite 67 is created only on
				// the first entry while the flag stays set.
				if (Variables.global_intVolatile[20] == 0L) {
					sprite = Instance.createAnimatableSprite(67, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[67], true);
					ts = Variables.firstSprite;
					fa = Variables.fatherSprite;
					gr = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					Variables.groupElementIndex = sprite;
					onNewSprite(sprite);
					// x centres the sprite; y is two thirds of the canvas height. Example: height
					// 1843200 (640.0) gives 1843200 * 1920 / 2880 = 1228800.
					Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 1920L / 2880L));
					Variables.global_intVolatile[20] = 2880;
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
					Variables.groupElementIndex = gr;
				}
				sprite = Instance.createAnimatableSprite(138, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[138], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Actions.setPosition(Variables.firstSprite, 662400, 1440000);
				// groupElementIndex is the loop cursor for the calls below and is restored right
				// after the loop.
				BasicSprite elementBackup = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[10].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._updatePosition__63(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = elementBackup;
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(30, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[30], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Variables.firstSprite.NumProp[1] = 2880;
				// Right-aligned at the canvas width minus the sprite width, with its y at the
				// canvas height.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)), Indicators.getCanvasHeight(BasicCanvas.Canvas));
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Difficulty groups 0, 1, 2 and 3 in fixed point (0, 2880, 5760, 8640). The map
				// entries match the parameters passed on the next call.
				CustomEventHandler.customEventArgs.put("next_minimum_difficulty_group", 0L);
				CustomEventHandler.customEventArgs.put("next_maximal_difficulty_group", 2880L);
				CustomEventHandler.customEventArgs.put("after_next_minimum_difficulty_group", 5760L);
				CustomEventHandler.customEventArgs.put("after_next_maximal_difficulty_group", 8640L);
				CustomEventHandler._set_Next_Scenes_Difficulty_Groups__21(Variables.firstSprite, 0L, 2880L, 5760L, 8640L);
				CustomEventHandler._starting_scene__21(Variables.firstSprite);
				CustomEventHandler._check_if_should_display_dialog__21(Variables.firstSprite);
				break;
			}

			case 22:
			{
				// Places the sprite two widths left of the origin. Example: width 288000 (100.0)
				// gives x = -576000.
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite) * 5760L / 2880L));
				// Running serial: each group-22 sprite stores the counter value after its own
				// increment.
				Variables.global_intVolatile[80] = Variables.global_intVolatile[80] + 2880;
				Variables.firstSprite.NumProp[51] = Variables.global_intVolatile[80];
				BasicSprite sprite = Instance.createCanvasOnlySprite(24, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The child is in the father's InstProp[53] and the father is in the child's
				// InstProp[1]. The loop below walks InstProp[53], so the link has to exist before
				// that loop.
				SpriteCollection collection = Variables.fatherSprite.InstProp[53];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 89280, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// In this block `sprite` holds the saved groupElementIndex and not a new sprite.
				// It is written back after the loop.
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[53].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._updatePosition__24(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = sprite;
				// The roll is compared with volatile[16], and sprite 25 is made only when
				// NumProp[60] is not 2880. The else branch draws a fresh roll against
				// volatile[18], so the second bonus is tried only when the first is not made.
				if ((long) Indicators.genRandomPrecision(0, 2880L, 288000L) + Indicators.getRandomSlotRounded(0) <= Variables.global_intVolatile[16] && Variables.firstSprite.NumProp[60] != 2880L) {
					sprite = Instance.createAnimatableSprite(25, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[25], true);
					ts = Variables.firstSprite;
					fa = Variables.fatherSprite;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					onNewSprite(sprite);
					collection = Variables.firstSprite.InstProp[1];
					collection.addSprite(Variables.fatherSprite);
					collection = Variables.fatherSprite.InstProp[55];
					collection.addSprite(Variables.firstSprite);
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
				} else if ((long) Indicators.genRandomPrecision(0, 2880L, 288000L) + Indicators.getRandomSlotRounded(0) <= Variables.global_intVolatile[18] && Variables.firstSprite.NumProp[60] != 5760L) {
					BasicSprite bonus = Instance.createAnimatableSprite(27, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[27], true);
					BasicSprite bonusTs = Variables.firstSprite;
					BasicSprite bonusFa = Variables.fatherSprite;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = bonus;
					onNewSprite(bonus);
					collection = Variables.fatherSprite.InstProp[57];
					collection.addSprite(Variables.firstSprite);
					Variables.firstSprite = bonusTs;
					Variables.fatherSprite = bonusFa;
				}
				// Tiers by volatile[26]: up to 5760 gives sequence 3 and NumProp[58] 0, up to
				// 11520 gives 40 and 2880, up to 17280 gives 41 and 5760. Above 17280 neither the
				// sequence nor NumProp[58] is changed.
				if (Variables.global_intVolatile[26] <= 5760L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Variables.firstSprite.NumProp[58] = 0;
				} else if (Variables.global_intVolatile[26] <= 11520L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
					Variables.firstSprite.NumProp[58] = 2880;
				} else if (Variables.global_intVolatile[26] <= 17280L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
					Variables.firstSprite.NumProp[58] = 5760;
				}
				Actions.addTimedTask(3, Variables.firstSprite, 1, false);
				break;
			}

			case 23:
			{
				// A zero volatile[15] skips the copy entirely, so NumProp[38] keeps its prior
				// value.
				if (Variables.global_intVolatile[15] != 0L) {
					BasicSprite ts87 = Variables.firstSprite;
					int before = Variables.firstSprite.NumProp[38];
					int after = Variables.global_intVolatile[15];
					Variables.firstSprite.NumProp[38] = after;
					// The change event fires only when the value really differs. Writing the same
					// value twice raises no event.
					if (before != after) {
						BasicCanvas.Canvas.variableChangedEvent(11, ts87);
					}
				}
				break;
			}

			case 24:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[19]);
				}
				CustomEventHandler._updatePosition__24(Variables.firstSprite);
				break;
			}

			case 25:
			{
				// Starts exactly one width off the left edge.
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
				Actions.setPositionZ(myManager, Variables.firstSprite, 120960, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(26, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				// The child sits 2880 (one unit) above the father's z. The father's z was set to
				// 120960 above, so this line has to come after that one.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// `sprite` here saves groupElementIndex around the InstProp[4] loop and holds no
				// new sprite.
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[4].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._updatePosition__26(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = sprite;
				// Checked from the highest tier down. Values of 5760 or less keep the default
				// sequence.
				if (Variables.global_intVolatile[26] > 11520L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 43);
				} else if (Variables.global_intVolatile[26] > 5760L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 42);
				}
				// A negative volatile[31] means a random pick; otherwise its value is forced. In
				// both branches 8640 is replaced with 11520, so NumProp[2] never keeps 8640.
				if (Variables.global_intVolatile[31] < 0L) {
					Variables.firstSprite.NumProp[2] = (int) ((long) Indicators.genRandomPrecision(0, 8640L) + Indicators.getRandomSlotRounded(0));
					if (Variables.firstSprite.NumProp[2] == 8640L) {
						Variables.firstSprite.NumProp[2] = 11520;
					}
				} else {
					Variables.firstSprite.NumProp[2] = Variables.global_intVolatile[31];
					if (Variables.firstSprite.NumProp[2] == 8640L) {
						Variables.firstSprite.NumProp[2] = 11520;
					}
				}
				if (Variables.global_intVolatile[21] == 0L) {
					Actions.addTimedTask(28, Variables.firstSprite, 100, false);
				}
				Actions.addTimedTask(29, Variables.firstSprite, 2000, false);
				break;
			}

			case 26:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 27:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
				// This child is not passed to onNewSprite. It copies the father's position and
				// sits at z 132480, one unit (2880) above the father's final z of 129600.
				BasicSprite sprite = Instance.createCanvasOnlySprite(28, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
				Actions.setPositionZ(myManager, Variables.firstSprite, 132480, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.addTimedTask(10, Variables.firstSprite, 20, false);
				Actions.setPositionZ(myManager, Variables.firstSprite, 129600, false);
				break;
			}

			case 29:
			{
				// This compares with cloud[4] where most color cases compare with 2880 or
				// cloud[3]. All eight corner/part colors take the same array entry.
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Variables.firstSprite.myCanvasManager.setColor(1, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(0, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(2, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(3, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(1, 5, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(2, 5, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(3, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 30:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2306880, false);
				// Hidden only when both volatile[11] and volatile[43] are zero.
				if (Variables.global_intVolatile[11] == 0L && Variables.global_intVolatile[43] == 0L) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 31:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2341440, false);
				break;
			}

			case 32:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 950400, false);
				break;
			}

			case 33:
			{
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[248]), false);
				break;
			}

			case 35:
			{
				// volatile[50] takes 5760 only here. Group 49 sets no z for this value, and group
				// 201 picks background music because it is not 2880.
				Variables.global_intVolatile[50] = 5760;
				BasicSprite sprite = Instance.createCanvasOnlySprite(251, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				onNewSprite(sprite);
				break;
			}

			case 36:
			{
				Actions.setAccelerationY(Variables.firstSprite, 259200);
				Actions.setAccelerometerSensitivityX(129600);
				break;
			}

			case 37:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 0, false);
				Variables.firstSprite.NumProp[33] = Variables.global_intCloud[3];
				break;
			}

			case 39:
			{
				if (Variables.global_intVolatile[26] == 2880L) {
					CustomEventHandler._create_deep_see_bg__39(Variables.firstSprite);
				}
				if (Variables.global_intVolatile[33] == Variables.global_intCloud[3]) {
					// Sprite 88 is not passed to onNewSprite. Its bottom-left placement uses its
					// own height, read after creation.
					BasicSprite sprite = Instance.createCanvasOnlySprite(88, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
					BasicSprite ts = Variables.firstSprite;
					BasicSprite fa = Variables.fatherSprite;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					Actions.setPosition(Variables.firstSprite, 0, (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
				}
				break;
			}

			case 40:
			{
				Variables.firstSprite.NumProp[46] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[39] = 5760;
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				// A roll equal to 2880 spawns at the right edge and mirrors the sprite; any other
				// result spawns one width off the left edge. In both branches y is drawn between 0
				// and canvas height minus sprite height, so the sprite is fully on screen
				// vertically.
				if ((long) Indicators.genRandomPrecision(0, 2880L) + Indicators.getRandomSlotRounded(0) == 2880L) {
					Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas), (int) ((long) Indicators.genRandomPrecision(0, 0L, (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)) + Indicators.getRandomSlotRounded(0)));
					Actions.setVelocityX(Variables.firstSprite, (int) (Indicators.genRandomPrecision(0, 14400L, 57600L) + (0L - Indicators.getRandomSlotRounded(0) * 2880L / 2880L)) + 0);
					Variables.firstSprite.NumProp[47] = 2880;
					// setScale takes percent in fixed point: 288000 is 100.0%, so -288000 mirrors
					// horizontally at full size. The move by the absolute width that follows keeps
					// the mirrored sprite over the same area.
					Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				} else {
					Actions.setPosition(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)), (int) ((long) Indicators.genRandomPrecision(0, 0L, (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)) + Indicators.getRandomSlotRounded(0)));
					Actions.setVelocityX(Variables.firstSprite, (int) ((long) Indicators.genRandomPrecision(0, 14400L, 57600L) + Indicators.getRandomSlotRounded(0)) + 0);
				}
				break;
			}

			case 47:
			{
				Actions.addTimedTask(4, Variables.firstSprite, 3000, false);
				break;
			}

			case 48:
			{
				if (Variables.global_intVolatile[22] == 0L) {
					Actions.addTimedTask(5, Variables.firstSprite, 100, false);
				}
				break;
			}

			case 49:
			{
				// The draw uses -volatile[6] and +volatile[6] as bounds, and volatile[5] is then
				// subtracted from the result.
				Actions.setVelocityY(Variables.firstSprite, (int) (Indicators.genRandomPrecision(0, 0L - Variables.global_intVolatile[6], Variables.global_intVolatile[6]) + (0L - ((long) Variables.global_intVolatile[5] - Indicators.getRandomSlotRounded(0)))) + 0);
				// z is set only for volatile[50] of 0 (random depth) or 2880 (fixed). With 5760
				// the sprite keeps its default z.
				if (Variables.global_intVolatile[50] == 2880L) {
					Actions.setPositionZ(myManager, Variables.firstSprite, 118080, false);
				}
				if (Variables.global_intVolatile[50] == 0L) {
					Actions.setPositionZ(myManager, Variables.firstSprite, (int) ((long) Indicators.genRandomPrecision(0, 2880L, 28800L) + Indicators.getRandomSlotRounded(0)), false);
				}
				break;
			}

			case 51:
			{
				Actions.setPositionY(Variables.firstSprite, Indicators.getCanvasHeight(BasicCanvas.Canvas));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				break;
			}

			case 53:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 31680, false);
				Variables.firstSprite.NumProp[67] = 0;
				BasicSprite sprite = Instance.createAnimatableSprite(52, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[52], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// NumProp[41] is written before onNewSprite so the child's init can read it.
				Variables.groupElementIndex.NumProp[41] = 2880;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				// The child sits one unit (2880) below the father's z of 31680.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				Actions.addTimedTask(6, Variables.firstSprite, 3000, false);
				// Coin flip for direction. Speed is the product of two fixed-point values divided
				// once by the scale: 8640 * 5760 / 2880 = 17280 (3.0 * 2.0 = 6.0). The product is
				// taken in long before the division, so it does not overflow int.
				if ((long) Indicators.genRandomPrecision(0, 2880L) + Indicators.getRandomSlotRounded(0) == 0L) {
					Actions.setVelocityX(Variables.firstSprite, (int) ((long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				} else {
					Actions.setVelocityX(Variables.firstSprite, (int) (0L - (long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				}
				sprite = Instance.createCanvasOnlySprite(54, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// Two-way link: father InstProp[3] to child, child InstProp[1] to father. The z
				// and the update call after it read this link.
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				CustomEventHandler._updatePosition__54(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.addTimedTask(7, Variables.firstSprite, 20, false);
				break;
			}

			case 54:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[21]);
				}
				break;
			}

			case 55:
			{
				// Marks the sprite with 5760 in NumProp[60]. Group 22 skips its second bonus roll
				// for a sprite carrying 5760.
				Variables.firstSprite.NumProp[60] = 5760;
				Actions.setPositionZ(myManager, Variables.firstSprite, 97920, false);
				break;
			}

			case 56:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 37440, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(57, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 40320, false);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				CustomEventHandler._updatePosition__57(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.firstSprite.NumProp[67] = 2880;
				Actions.addTimedTask(9, Variables.firstSprite, 20, false);
				break;
			}

			case 57:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[20]);
				}
				break;
			}

			case 58:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 86400, false);
				break;
			}

			case 59:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				Actions.setPositionZ(myManager, Variables.firstSprite, 2309760, false);
				break;
			}

			case 60:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 92160, false);
				break;
			}

			case 61:
			{
				Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(0), true);
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(0), true);
				Variables.firstSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[4]), false);
				Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[5]), false);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2603520, false);
				Actions.setPosition(Variables.firstSprite, -28800, 34560);
				break;
			}

			case 62:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 103680, false);
				break;
			}

			case 63:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 64:
			{
				// Up to 2880 gives sequence 6, exactly 5760 gives 54, exactly 8640 gives 55. Other
				// values leave the sequence unchanged.
				if (Variables.global_intCloud[7] <= 2880L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 6);
				}
				if (Variables.global_intCloud[7] == 5760L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 54);
				}
				if (Variables.global_intCloud[7] == 8640L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 55);
				}
				break;
			}

			case 65:
			{
				Actions.setPosition(Variables.firstSprite, 820800, 34560);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2594880, false);
				// unPrecise turns the fixed-point property into a whole number for display. The
				// same value is written to two text slots, with volatile[17] cleared between them.
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
				Variables.global_intVolatile[17] = 0;
				Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
				BasicSprite sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// Places the child left of the father by its own width and 8640 (3.0) lower. The
				// child is not passed to onNewSprite.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getSpritePositionX(Variables.fatherSprite) - Indicators.getSpriteWidth(Variables.firstSprite)), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 8640L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2597760, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 71:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				Variables.firstSprite.NumProp[39] = 2880;
				break;
			}

			case 72:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 73:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 11520, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 76:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				Actions.setPositionZ(myManager, Variables.firstSprite, 135360, false);
				break;
			}

			case 77:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 72000, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(78, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 74880, false);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.firstSprite.NumProp[67] = 8640;
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 63);
				break;
			}

			case 78:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 79:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 60480, false);
				// -2880000 is -1000.0, which puts the sprite far off the left edge.
				Actions.setPositionX(Variables.firstSprite, -2880000);
				Variables.firstSprite.NumProp[67] = 5760;
				BasicSprite sprite = Instance.createCanvasOnlySprite(80, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(83, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[83], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				// Centres the child on the father horizontally and raises it by 86400 (30.0): x =
				// fx + fw/2 - w/2. Example: fx 0, fw 576000, w 288000 gives 144000.
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 86400L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 80:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 81:
			{
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 13, true);
				break;
			}

			case 82:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 31680, false);
				Variables.firstSprite.NumProp[67] = 11520;
				Actions.addTimedTask(11, Variables.firstSprite, 3000, false);
				if ((long) Indicators.genRandomPrecision(0, 2880L) + Indicators.getRandomSlotRounded(0) == 0L) {
					Actions.setVelocityX(Variables.firstSprite, (int) ((long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				} else {
					Actions.setVelocityX(Variables.firstSprite, (int) (0L - (long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				}
				Actions.addTimedTask(12, Variables.firstSprite, 20, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(84, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 34560, false);
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(104, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[104], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 83:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite) * 5760L / 2880L));
				break;
			}

			case 84:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 85:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 37440, false);
				Variables.firstSprite.NumProp[67] = 14400;
				BasicSprite sprite = Instance.createCanvasOnlySprite(86, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 40320, false);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 86:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 87:
			{
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 13, true);
				break;
			}

			case 90:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 92:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 8640, false);
				BasicSprite sprite = Instance.createAnimatableSprite(107, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[107], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				onNewSprite(sprite);
				Actions.setPositionY(Variables.firstSprite, (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 2880L));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				break;
			}

			case 93:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 8640, false);
				Variables.firstSprite.NumProp[39] = 2880;
				CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
				CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
				break;
			}

			case 94:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 99:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 100:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				// Running serial: volatile[61] grows by 2880 and each sprite keeps its own number
				// in NumProp[1].
				Variables.global_intVolatile[61] = Variables.global_intVolatile[61] + 2880;
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[61];
				Variables.firstSprite.NumProp[39] = 2880;
				CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
				CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
				break;
			}

			case 101:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				break;
			}

			case 102:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 103:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 109440, false);
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 13, true);
				break;
			}

			case 105:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 17280, false);
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 7, true);
				break;
			}

			case 106:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 282240, false);
				break;
			}

			case 107:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 285120, false);
				break;
			}

			case 108:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760000, false);
				if (Variables.global_intVolatile[43] == Variables.global_intCloud[4]) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 109:
			{
				Actions.setPositionY(Variables.firstSprite, (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
				Actions.setPositionZ(myManager, Variables.firstSprite, 23040, false);
				Variables.global_intVolatile[45] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(110, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 57600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 25920, false);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// The delay is the fixed-point volatile[44] converted to a whole number, so
				// fractions are dropped.
				Actions.addTimedTask(13, Variables.firstSprite, Defines.unPrecise(Variables.global_intVolatile[44]), false);
				break;
			}

			case 110:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 111:
			{
				Variables.global_intVolatile[30] = Variables.global_intCloud[3];
				Actions.setPositionZ(myManager, Variables.firstSprite, 112320, false);
				// The delay is volatile[29] converted to a whole number.
				Actions.addTimedTask(14, Variables.firstSprite, Defines.unPrecise(Variables.global_intVolatile[29]), true);
				BasicSprite sprite = Instance.createAnimatableSprite(133, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[133], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// First type-133 child is mirrored and shifted by its width; the second stays
				// unmirrored and is right-aligned. They go into the father's InstProp[1] and [3]
				// respectively.
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(133, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[133], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Actions.setPositionX(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)));
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 112:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Actions.showBanner(17, null);
				Actions.setPositionY(Variables.firstSprite, (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				// volatile[49] is set to cloud[3] before the children are made. Group 156 reads
				// the same slot to decide on mirroring.
				Variables.global_intVolatile[49] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 633600L));
				CustomEventHandler.customEventArgs.put("button_id", 5760L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 633600L), 5760L, 0L);
				// Each button is linked into the father's InstProp[1] after its init call, so the
				// father's list holds them in creation order.
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 921600L));
				CustomEventHandler.customEventArgs.put("button_id", 0L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 921600L), 0L, 0L);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1209600L));
				CustomEventHandler.customEventArgs.put("button_id", 2880L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1209600L), 2880L, 0L);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1497600L));
				CustomEventHandler.customEventArgs.put("button_id", 8640L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1497600L), 8640L, 0L);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// This child is not passed to onNewSprite. Its z is one unit below the father's z,
				// which was set at the top of this case.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Runs once per trigger: each visible group-15 sprite is excluded from the freeze,
				// all other sprites are frozen, and volatile[48] is then moved off cloud[4].
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[15].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							// Every visible group-15 sprite is excluded before or between freeze
							// calls, so those sprites keep running while the rest stop.
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 113:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2885760, false);
				break;
			}

			case 114:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2894400, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 14, true);
				break;
			}

			case 117:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 11520, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 119:
			{
				Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(0), true);
				Actions.setVisibility(Variables.firstSprite, false);
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(0), true);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2600640, false);
				// Placed 149760 (52.0) above the top edge with its text slots zeroed, and hidden.
				Actions.setPosition(Variables.firstSprite, 241920, -149760);
				break;
			}

			case 121:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				// Top-right corner with a 28800 (10.0) margin on both axes: x = W - w - 10.0, y =
				// 10.0.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite) - 28800L), 28800);
				break;
			}

			case 122:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				Actions.setPosition(Variables.firstSprite, 28800, 28800);
				break;
			}

			case 123:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 0, false);
				Actions.setPosition(Variables.firstSprite, 0, 0);
				break;
			}

			case 124:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 0, false);
				// Aligned to the bottom-right corner using its own width and height.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)), (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
				break;
			}

			case 125:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -2880, false);
				break;
			}

			case 126:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2885760, false);
				break;
			}

			case 127:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 432000, false);
				Actions.setPosition(Variables.firstSprite, 43200, 43200);
				break;
			}

			case 132:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 133:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 109440, false);
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 17, false);
				break;
			}

			case 134:
			{
				Actions.setPosition(Variables.firstSprite, 0, (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2312640, false);
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 137:
			{
				Variables.firstSprite.NumProp[0] = 0;
				// ScaleX * 100 == 288000 means ScaleX is 2880, the unmirrored 100%. The sprite is
				// mirrored when unmirrored and restored otherwise. The move of plus or minus the
				// width keeps its footprint in place.
				if (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleX * 100 == 288000L) {
					Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				} else {
					Actions.setScale(Variables.firstSprite, 288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, (int) (0L - SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width)), 0);
				}
				break;
			}

			case 138:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 144000, false);
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				CustomEventHandler._createHitBox__138(Variables.firstSprite);
				CustomEventHandler._createScreenIndicator__138(Variables.firstSprite);
				// Vertical acceleration comes from volatile[2] as stored. The "+ 0" does not
				// change it.
				Actions.setAccelerationY(Variables.firstSprite, Variables.global_intVolatile[2] + 0);
				BasicSprite sprite = Instance.createCanvasOnlySprite(108, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 139:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 149760, false);
				break;
			}

			case 140:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				// The delay is a random value up to 345600 (120.0), turned into a whole number.
				Actions.addTimedTask(27, Variables.firstSprite, Defines.unPrecise((long) Indicators.genRandomPrecision(0, 345600L) + Indicators.getRandomSlotRounded(0)), true);
				break;
			}

			case 142:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) ((long) Indicators.genRandomPrecision(0, 8640L, 28800L) + Indicators.getRandomSlotRounded(0)), false);
				break;
			}

			case 144:
			{
				Actions.setPosition(Variables.firstSprite, Indicators.getScreenPositionX(), 0);
				Actions.setPositionZ(myManager, Variables.firstSprite, 288000, false);
				// Slider offsets from half the sprite height. Example: height 1728000 (600.0)
				// gives top 864000 - 230400 = 633600 and bottom 864000 + 115200 = 979200.
				CustomEventHandler.customEventArgs.put("top_slider_yPos", (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L - 230400L));
				CustomEventHandler.customEventArgs.put("bottom_slider_yPos", (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L + 115200L));
				CustomEventHandler.customEventArgs.put("back_button_yPos", 1526400L);
				CustomEventHandler._init__144(Variables.firstSprite, (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L - 230400L), (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L + 115200L), 1526400L);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				break;
			}

			case 155:
			{
				// Three objectives from cloud slots 15, 16 and 17 go into the father's
				// InstProp[1], [3] and [5], one per collection.
				BasicSprite sprite = Instance.createCanvasOnlySprite(158, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("objective_ID", Variables.global_intCloud[15]);
				CustomEventHandler._init__158(Variables.firstSprite, Variables.global_intCloud[15]);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(158, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("objective_ID", Variables.global_intCloud[16]);
				CustomEventHandler._init__158(Variables.firstSprite, Variables.global_intCloud[16]);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(158, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("objective_ID", Variables.global_intCloud[17]);
				CustomEventHandler._init__158(Variables.firstSprite, Variables.global_intCloud[17]);
				collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 156:
			{
				Actions.showBanner(17, null);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3168000, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				// The same flag slot is set to cloud[3] by each popup case in this file.
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				CustomEventHandler._reset_text__156(Variables.firstSprite);
				BasicSprite sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 1382400L));
				// The arrow is mirrored when no game mode is set (volatile[50] zero) or when
				// volatile[49] equals cloud[3].
				if (Variables.global_intVolatile[50] == 0L || Variables.global_intVolatile[49] == Variables.global_intCloud[3]) {
					Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				}
				SpriteCollection collection = Variables.firstSprite.InstProp[4];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 676800L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 979200L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Runs after all children exist, so the objective texts are drawn on the finished
				// popup.
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite s = iterator.next();
					if (GameManager.isVisibleToLogic(s)) {
						Variables.groupElementIndex = s;
						CustomEventHandler._show_objectives_texts__155(Variables.groupElementIndex);
					}
				}
				// Freezes only when volatile[50] is 2880, on top of the volatile[48] check shared
				// with the other popups.
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4] && Variables.global_intVolatile[50] == 2880L) {
					BasicSpriteLinkIterator iterator50 = GameManager.groupsArray[15].linkIterator();
					while (iterator50.hasNext()) {
						BasicSprite s = iterator50.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 157:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.showBanner(17, null);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				Variables.global_intVolatile[63] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				CustomEventHandler._reset_text__157(Variables.firstSprite);
				BasicSprite sprite = Instance.createAnimatableSprite(160, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[160], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 979200, 763200);
				// Each of the three type-160 sprites sits 11520 (four units) above the father's z,
				// at fixed y 763200, 979200 and 1195200, which are 216000 (75.0) apart.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 11520L), false);
				SpriteCollection collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(160, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[160], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 979200, 979200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 11520L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(160, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[160], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 979200, 1195200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 11520L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 1382400L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.firstSprite.InstProp[6];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 642240L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 858240L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(170, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[170], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// Right edge of this sprite ends 14400 (5.0) left of the canvas centre: x = W/2 -
				// w - 5.0.
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - Indicators.getSpriteWidth(Variables.firstSprite) - 14400L), 1535040);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				BasicSpriteLinkIterator iterator51 = GameManager.groupsArray[155].linkIterator();
				while (iterator51.hasNext()) {
					BasicSprite s = iterator51.next();
					if (GameManager.isVisibleToLogic(s)) {
						Variables.groupElementIndex = s;
						CustomEventHandler._show_objectives_texts__155(Variables.groupElementIndex);
					}
				}
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator22 = GameManager.groupsArray[15].linkIterator();
					while (iterator22.hasNext()) {
						BasicSprite s = iterator22.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 158:
			{
				// Left edge at the canvas centre (not centred) and 28800 (10.0) below the bottom
				// edge, so the sprite starts off screen.
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L), (int) (Indicators.getCanvasHeight(BasicCanvas.Canvas) + 28800L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 144000000, false);
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Variables.firstSprite.myCanvasManager.setColors(0, Variables.__arraydataInt[14], Variables.__arraydataInt[14]);
				}
				break;
			}

			case 161:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 162:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 1008000, false);
				// Right-aligned with a 43200 (15.0) margin, 34560 (12.0) from the top, and hidden.
				// Its linked children are hidden by the loops below.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite) - 43200L), 34560);
				Actions.setVisibility(Variables.firstSprite, false);
				BasicSprite sprite = Instance.createAnimatableSprite(164, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[164], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The child sits 28800 below the father's z, which is set to 1008000 above, so the
				// father's z must be set first.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 28800L), false);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(34, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[34], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 5760L), false);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				// Offset 14400 (5.0) up and left of the father, one z step of 5760 below it.
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) - 14400L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 14400L));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Hides everything linked from this sprite in InstProp[1], [3] and [8]. The two
				// children just created are in [1] and [3], so they are hidden at once. `sprite`
				// holds the saved groupElementIndex for each loop.
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[1].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setVisibility(Variables.groupElementIndex, false);
					}
				}
				Variables.groupElementIndex = sprite;
				sprite = Variables.groupElementIndex;
				iterator = Variables.firstSprite.InstProp[3].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setVisibility(Variables.groupElementIndex, false);
					}
				}
				Variables.groupElementIndex = sprite;
				sprite = Variables.groupElementIndex;
				iterator = Variables.firstSprite.InstProp[8].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setVisibility(Variables.groupElementIndex, false);
					}
				}
				Variables.groupElementIndex = sprite;
				break;
			}

			case 163:
			{
				Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas), 403200);
				Actions.setPositionZ(myManager, Variables.firstSprite, 1437120, false);
				break;
			}

			case 165:
			{
				Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[175]), false);
				Variables.firstSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[176]), false);
				Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas), 0);
				break;
			}

			case 169:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 1431360, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 216000);
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 171:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 3168000, false);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				Actions.showBanner(17, null);
				CustomEventHandler._reset_text__171(Variables.firstSprite);
				BasicSprite sprite = Instance.createAnimatableSprite(25, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[25], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 264960, 1310400);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 820800, 1483200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 1670400L));
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.firstSprite.InstProp[8];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				CustomEventHandler._display_stats__171(Variables.firstSprite);
				break;
			}

			case 172:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 1353600, false);
				break;
			}

			case 173:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				CustomEventHandler._reset_text__173(Variables.firstSprite);
				// High-score branch: both conditions must hold. The accomplishment call runs for
				// every visible group-201 sprite in either branch, with the variant chosen here.
				if (Variables.global_intVolatile[59] == Variables.global_intCloud[3] && Variables.global_intCloud[13] > 2880L) {
					Variables.firstSprite.myCanvasManager.setText(11, MemorySupport.Strings.get().append(ResourceManager.Strings[233]), false);
					Variables.firstSprite.myCanvasManager.setText(10, MemorySupport.Strings.get().append(ResourceManager.Strings[234]), false);
					BasicSpriteLinkIterator iterator64 = GameManager.groupsArray[201].linkIterator();
					while (iterator64.hasNext()) {
						BasicSprite s = iterator64.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							CustomEventHandler._accomplishment_high_score__201(Variables.groupElementIndex);
						}
					}
					// The badge is not passed to onNewSprite. It gets only a z one unit above the
					// father and a fixed position.
					BasicSprite badge = Instance.createAnimatableSprite(174, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[174], true);
					BasicSprite ts602 = Variables.firstSprite;
					BasicSprite fa603 = Variables.fatherSprite;
					BasicSprite gr604 = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = badge;
					Variables.groupElementIndex = badge;
					Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
					Actions.setPosition(Variables.firstSprite, 288000, 480960);
					Variables.firstSprite = ts602;
					Variables.fatherSprite = fa603;
					Variables.groupElementIndex = gr604;
				} else {
					BasicSpriteLinkIterator iterator64 = GameManager.groupsArray[201].linkIterator();
					while (iterator64.hasNext()) {
						BasicSprite s = iterator64.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							CustomEventHandler._accomplishment_no_high_score__201(Variables.groupElementIndex);
						}
					}
				}
				// Cleared after the high-score test. Group 23 later skips its copy while this
				// stays zero.
				Variables.global_intVolatile[15] = 0;
				BasicSprite sprite = Instance.createAnimatableSprite(25, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[25], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				// The results children are all linked into the father's InstProp[2], not
				// InstProp[1] as on the other popups.
				Actions.setPosition(Variables.firstSprite, 264960, 1215360);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 22);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 820800, 1376640);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 777600, 1612800);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.firstSprite.InstProp[10];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(206, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[206], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// Canvas parameters are loaded before onNewSprite, as in the other initParams
				// blocks.
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[54]);
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", 339840L);
				CustomEventHandler.customEventArgs.put("y", 1612800L);
				CustomEventHandler._init__206(Variables.firstSprite, 339840L, 1612800L);
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				// Cleared only after the high-score test above has read it.
				Variables.global_intVolatile[59] = 0;
				sprite = Instance.createCanvasOnlySprite(221, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("destroy_after_sync", Variables.global_intCloud[3]);
				CustomEventHandler._Init__221(Variables.firstSprite, Variables.global_intCloud[3]);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				CustomEventHandler._display_stats__173(Variables.firstSprite);
				break;
			}

			case 175:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 3744000, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(221, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				// Unlike the menu and results screens, which pass cloud[3], this instance passes 0
				// for destroy_after_sync.
				CustomEventHandler.customEventArgs.put("destroy_after_sync", 0L);
				CustomEventHandler._Init__221(Variables.firstSprite, 0L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[201].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite s = iterator.next();
					if (GameManager.isVisibleToLogic(s)) {
						Variables.groupElementIndex = s;
						CustomEventHandler._load_store_sounds__201(Variables.groupElementIndex);
					}
				}
				CustomEventHandler.customEventArgs.put("on_startup", Variables.global_intCloud[3]);
				CustomEventHandler._show_consumables_list__175(Variables.firstSprite, Variables.global_intCloud[3]);
				// Page path built from fixed-point values through appendPrecised: cloud[23] after
				// "Price" and this sprite's NumProp[20] after "Src".
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("Price").appendPrecised(Variables.global_intCloud[23]).append("/Store/Src").appendPrecised((int) (long) Variables.firstSprite.NumProp[20]).append("/Enter"));
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				CustomEventHandler._display_coins_and_bucks__175(Variables.firstSprite);
				sprite = Instance.createAnimatableSprite(185, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[185], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 14400L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(192, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[192], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Actions.setPosition(Variables.firstSprite, 158400, 227520);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPosition(Variables.firstSprite, 293760, 331200);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(170, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[170], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPosition(Variables.firstSprite, 590400, 331200);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(179, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[179], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				CustomEventHandler._change_to_GET_MORE__179(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPosition(Variables.firstSprite, 777600, 244800);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(182, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[182], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// Loaded before the sprite is linked and positioned. This child is not passed to
				// onNewSprite.
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[53]);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				Actions.setPosition(Variables.firstSprite, 1051200, 2044800);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(179, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[179], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[7];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 2064960);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(184, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[184], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1051200);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(183, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[183], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1791360);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(180, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[180], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[11];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 80640, 1238400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(180, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[180], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[13];
				collection.addSprite(Variables.firstSprite);
				// NumProp[0] is set to cloud[3] on the second type-180 sprite only, before it is
				// moved by its width and mirrored to -100%.
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 1036800, 1238400);
				Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(178, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[178], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 144000, 446400);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 11);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(177, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[177], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 541440, 446400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(176, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[176], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 892800, 446400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The same child goes into two father collections, InstProp[9] and [17], so it is
				// reached from both.
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.fatherSprite.InstProp[17];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3772800, false);
				Actions.setPosition(Variables.firstSprite, 290880, 1071360);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(170, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[170], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3772800, false);
				collection = Variables.fatherSprite.InstProp[19];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 290880, 1071360);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(190, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[190], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3755520, false);
				Actions.setPosition(Variables.firstSprite, 0, 1028160);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Runs after every store child above has been created and linked.
				SubFunctions_1.__partialMethod7();
				break;
			}

			case 179:
			{
				Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[248]), false);
				break;
			}

			case 190:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 191:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 193:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 195:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 197:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("FacebookPopUp/Displayed/DalrodexPage"));
				Variables.global_intCloud[14] = Variables.global_intCloud[3];
				Actions.showBanner(17, null);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(149, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[149], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, 230400, 1555200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(196, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[196], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, 705600, 1555200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(152, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[152], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, 852480, 1336320);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[15].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 201:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Variables.firstSprite.myCanvasManager.setColors(0, Variables.__arraydataInt[14], Variables.__arraydataInt[14]);
				}
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[9];
				// Exactly one of the two calls runs: music when volatile[50] is not 2880, sound
				// effects when it is.
				if (Variables.global_intVolatile[50] != 2880L) {
					CustomEventHandler._play_background_music__201(Variables.firstSprite);
				}
				if (Variables.global_intVolatile[50] == 2880L) {
					CustomEventHandler._load_game_sound_effects__201(Variables.firstSprite);
				}
				break;
			}

			case 206:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2885760, false);
				break;
			}

			case 207:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("Rating/Displayed"));
				Actions.showBanner(17, null);
				BasicSprite sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(200, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[200], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[49]);
				Actions.setPosition(Variables.firstSprite, 187200, 1468800);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(199, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[199], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[50]);
				Actions.setPosition(Variables.firstSprite, 720000, 1468800);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(153, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[153], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1598400);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 403200L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 532800L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 662400L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 792000L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 921600L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[15].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 210:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(211, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The two buttons are told apart by NumProp[0] of 2880 and 5760 and placed at x
				// 259200 (90.0) and 907200 (315.0).
				Variables.firstSprite.NumProp[0] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 259200, 1526400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(211, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.firstSprite.NumProp[0] = 5760;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 907200, 1526400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(148, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[148], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The type-148 sprite joins InstProp[3] before the second one is made, so only the
				// first gets sequence 40 in the loop below.
				Actions.setPosition(Variables.firstSprite, 259200, 1526400);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				BasicSprite spriteB = Instance.createAnimatableSprite(113, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[113], true);
				BasicSprite spriteC = Variables.firstSprite;
				BasicSprite spriteD = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = spriteB;
				onNewSprite(spriteB);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				// Centres the type-113 child on the type-148 father: x = fx + fw/2 - w/2 and y =
				// fy + fh/2 - h/2. Example: fx 259200, fw 288000, w 144000 gives 331200.
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				// The inner swap is undone first and then the outer one, so the values saved
				// before the type-148 sprite are what remain.
				Variables.firstSprite = spriteC;
				Variables.fatherSprite = spriteD;
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[3].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 40);
					}
				}
				Variables.groupElementIndex = sprite;
				sprite = Instance.createAnimatableSprite(148, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[148], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 907200, 1526400);
				collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				// The names swap roles here: spriteC holds the new type-113 sprite, spriteD the
				// outer first sprite and spriteB the outer father. They are restored in that
				// pairing below.
				spriteC = Instance.createAnimatableSprite(113, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[113], true);
				spriteD = Variables.firstSprite;
				spriteB = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = spriteC;
				onNewSprite(spriteC);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Variables.firstSprite = spriteD;
				Variables.fatherSprite = spriteB;
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 212:
			{
				CustomEventHandler.customEventArgs.put("shiftUp", 0L);
				CustomEventHandler._WhatsDalroDex__212(Variables.firstSprite, 0L);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(219, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPositionZ(myManager, Variables.firstSprite, 288000, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 215:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				break;
			}

			case 220:
			{
				Actions.addTimedTask(52, Variables.firstSprite, 1000, true);
				break;
			}

			case 221:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 224:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				// The delay is a random value up to 5760 (2.0), turned into a whole number.
				Actions.addTimedTask(53, Variables.firstSprite, Defines.unPrecise((long) Indicators.genRandomPrecision(0, 5760L) + Indicators.getRandomSlotRounded(0)), true);
				break;
			}

			case 238:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				break;
			}

			case 240:
			{
				Variables.firstSprite.myCanvasManager.setColors(0, Variables.__arraydataInt[14], Variables.__arraydataInt[14]);
				break;
			}

			case 241:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 251:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				Actions.setPosition(Variables.firstSprite, 0, 0);
				CustomEventHandler._create_intro_background__251(Variables.firstSprite);
				CustomEventHandler._step1__251(Variables.firstSprite);
				break;
			}

			case 252:
			{
				if (Variables.global_intCloud[35] == 5760L) {
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 31);
				} else {
					Variables.firstSprite.NumProp[0] = 0;
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 131);
				}
				break;
			}

			case 258:
			{
				// Scale speed and delay come from NumProp[2] and NumProp[3] as they are when init
				// runs. Values written after creation are not seen here.
				Actions.setScaleSpeed(Variables.firstSprite, (int) (long) Variables.firstSprite.NumProp[2] + 0, (int) (long) Variables.firstSprite.NumProp[2] + 0);
				Actions.addTimedTask(58, Variables.firstSprite, Defines.unPrecise(Variables.firstSprite.NumProp[3]), false);
				break;
			}

			case 259:
			{
				// Offset from the canvas centre by 34560 (12.0) right and 37440 (13.0) down,
				// without subtracting the sprite size.
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L + 34560L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L + 37440L));
				break;
			}

			case 267:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -288000, false);
				break;
			}

			case 268:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width) / 5760L + 23040L));
				break;
			}

			case 272:
			{
				Actions.setCrossPromotionSkin(Variables.firstSprite);
				// Animation 7 hides the sprite, lifts it two heights above the top edge, and
				// clears NumProp[6]/NumProp[3] on every visible group-1 sprite. Any other
				// animation refreshes their display time and reports the promotion.
				if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 7) {
					Actions.setVisibility(Variables.firstSprite, false);
					// Moves the sprite two of its heights above the top edge. Example: height
					// 288000 gives y = -576000.
					Actions.setPositionY(Variables.firstSprite, (int) (0L - Indicators.getSpriteHeight(Variables.firstSprite) * 5760L / 2880L));
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[1].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							Variables.groupElementIndex.NumProp[6] = -576000;
							Variables.groupElementIndex.NumProp[3] = 0;
						}
					}
				} else {
					BasicSpriteLinkIterator iterator67 = GameManager.groupsArray[1].linkIterator();
					while (iterator67.hasNext()) {
						BasicSprite s = iterator67.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							CustomEventHandler._upd_com_dsp_time__1(Variables.groupElementIndex);
						}
					}
					// Seconds since first launch in fixed point: hours * 3600 + minutes * 60 +
					// seconds. Example: 1 h 2 min 3 s gives 10368000 + 345600 + 8640 = 10722240 =
					// 3723 * 2880. The int cast holds about 207 hours.
					Variables.firstSprite.NumProp[0] = (int) (Indicators.getHoursElapsedFromFirstLaunch() * 10368000L / 2880L + Indicators.getMinutePartFromFirstLaunch() * 172800L / 2880L + Indicators.getSecondPartFromFirstLaunch());
					Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("LoadingScreenPromotion/Displayed/").append(Indicators.getPromotionId(Variables.firstSprite)).append("/").appendPrecised((int) (long) Variables.firstSprite.NumProp[0]));
				}
				break;
			}

			case 274:
			{
				// Scales the width to cover the canvas width plus 115200 (40.0). The inner ratio
				// is in fixed point, times 100 for percent, and the outer multiply and divide
				// cancel out. Example: canvas 2764800, sprite 1440000 gives 2880 * 2880000 /
				// 1440000 = 5760, then 576000 (200.0%). A zero sprite width makes the long
				// division throw.
				Actions.setScale(Variables.firstSprite, (int) (2880L * (288000L * (int) (2880L * (Indicators.getCanvasWidth(BasicCanvas.Canvas) + 115200L) / Indicators.getSpriteWidth(Variables.firstSprite) * 288000L / 2880L) / 2880L) / 288000L), Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				// Starts 43200 (15.0) left of the origin, so of the extra 40.0 width, 15.0 hangs
				// off the left and 25.0 off the right.
				Actions.setPositionX(Variables.firstSprite, -43200);
				Actions.setPositionZ(myManager, Variables.firstSprite, -288000, false);
				break;
			}

			default: break;
				}
			}
		}
		// Restores the context saved at entry, so after nested inits the caller sees its own
		// sprite and iteration state.
		Variables.firstSprite = backup1;
		Variables.groupElementIndex = backupElementIndex;
		Variables.groupElements = backupElements;
	}

	@Override
	public BasicSprite createController(int type, boolean addInitActions) {
		BasicSprite newController = null;
		BasicSprite groupElementIndexBackup = Variables.groupElementIndex;
		Variables.groupElementIndex = null;
		switch (type) {
			case -2:
				break;
			case 1:
				// append's return value is what gets the type id, so the stamped object is the one
				// held by the manager.
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[143]));
				break;
			case 2:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[154]));
				break;
			case 12:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[152]));
				break;
			case 13:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[153]));
				break;
			case 21:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[158]));
				break;
			case 35:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[159]));
				break;
			case 39:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[197]));
				break;
			case 212:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[92]));
				break;
			default:
				return newController;
		}
		newController = Variables.groupElementIndex;
		// The type id is written before groupElementIndex is restored, while the new controller is
		// still reachable through it.
		newController.mySpriteTypeId = type;
		Variables.groupElementIndex = groupElementIndexBackup;
		return newController;
	}

    /**
     * Creates a canvas-only sprite for the given type, appends it to the manager and returns it.
     * positionX, positionY, positionZ and isStatic pass through unchanged; every other argument is
     * fixed per type. When addInitActions is false the sprite is still appended, but initParams is
     * not called.
     */
    @Override
    public BasicSprite createCanvasOnlySprite(int type, int positionX, int positionY, int positionZ, boolean isStatic, boolean addInitActions) {
        // The caller may be in the middle of working with its own current group element. It is
        // kept here so it can be put back once the new sprite has been built.
        BasicSprite backup = Variables.groupElementIndex;
        // The global is cleared before the switch, so while a sprite is being created and appended
        // it no longer points at the caller's element. Each appending case then replaces it with
        // the sprite that append returns.
        Variables.groupElementIndex = null;
        // The language rejects duplicate case labels, so each type number maps to exactly one set
        // of arguments. Adding a type means adding a case with its own array indices. The indices
        // follow neither the type number nor each other: type 3 uses short row 144 and 2D row 41.
        switch (type) {
            case -2:
                break;
            // Every appending case has the same shape. It creates the canvas from fixed arguments,
            // appends it, keeps what append returns in Variables.groupElementIndex, and runs
            // initParams on it only when addInitActions is true. Code reached from initParams that
            // reads Variables.groupElementIndex therefore finds the new sprite.
            case 3:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[144],  334080 , 46080, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                // With addInitActions false, the sprite stays in the manager with only the state
                // CreateOnlyCanvas gave it.
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[41]);
                }
                break;
            case 5:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[146],  28800 , 31680, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[42]);
                }
                break;
            case 7:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[147],  80640 , 80640, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[13], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[43]);
                }
                break;
            case 8:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[148],  1411200 , 576000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[44]);
                }
                break;
            case 11:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[151],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[13], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[45]);
                }
                break;
            // Type 14 takes index 0 of all three arrays, __arraydataShort, __arraydataInt and
            // __arraydataInt2D.
            case 14:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[0],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[0]);
                }
                break;
            case 18:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[225],  864000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[77]);
                }
                break;
            case 20:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[212],  720000 , 561600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[68]);
                }
                break;
            case 24:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[229],  282240 , 83520, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    // Type 24 is the only type that presets a numeric property. The write comes
                    // before initParams, so anything initParams reads from NumProp[42] already
                    // holds 2880. When addInitActions is false this write is skipped along with
                    // initParams.
                    Variables.groupElementIndex.NumProp[42] = 2880;
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[80]);
                }
                break;
            case 26:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[210],  210240 , 152640, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[66]);
                }
                break;
            case 28:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[224],  288000 , 288000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[76]);
                }
                break;
            case 29:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[196],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[16], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[57]);
                }
                break;
            case 31:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[199],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[59]);
                }
                break;
            case 54:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[228],  195840 , 112320, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[79]);
                }
                break;
            case 57:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[226],  169920 , 187200, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[78]);
                }
                break;
            // Types 61 and 119 pass the same sizes (777600 and 129600) and the same __arraydataInt
            // row 10. They differ only in their __arraydataShort and __arraydataInt2D rows, so a
            // change meant for both has to be made in both cases.
            case 61:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[201],  777600 , 129600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[10], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[60]);
                }
                break;
            case 63:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[100],  120960 , 149760, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[37]);
                }
                break;
            case 65:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[207],  288000 , 129600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[65]);
                }
                break;
            case 78:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[223],  129600 , 201600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[75]);
                }
                break;
            case 80:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[221],  172800 , 316800, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[74]);
                }
                break;
            case 84:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[219],  138240 , 195840, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[73]);
                }
                break;
            case 86:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[218],  172800 , 244800, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[72]);
                }
                break;
            case 88:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[238],  288000 , 293760, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[2], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[82]);
                }
                break;
            case 108:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[211],  864000 , 288000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[7], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[67]);
                }
                break;
            case 110:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[216],  1728000 , 115200, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[71]);
                }
                break;
            case 111:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[96],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[35]);
                }
                break;
            case 112:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[213],  1382400 , 1823040, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[69]);
                }
                break;
            case 119:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[203],  777600 , 129600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[10], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[61]);
                }
                break;
            case 126:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[214],  979200 , 230400, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[70]);
                }
                break;
            case 137:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[99],  501120 , 478080, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[36]);
                }
                break;
            case 144:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[244],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[94]);
                }
                break;
            case 155:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[198],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[58]);
                }
                break;
            // Types 156 and 157 share the sizes 1560960 and 1742400. They differ in every array
            // row, including the __arraydataInt row: 6 here and 12 for type 157.
            case 156:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[37],  1560960 , 1742400, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[6], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[14]);
                }
                break;
            case 157:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[76],  1560960 , 1742400, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[12], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[30]);
                }
                break;
            case 158:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[194],  86400 , 86400, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[55]);
                }
                break;
            case 165:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[69],  576000 , 216000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[10], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[28]);
                }
                break;
            case 169:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[204],  576000 , 216000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[62]);
                }
                break;
            case 171:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[36],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[5], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[13]);
                }
                break;
            case 172:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[195],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[56]);
                }
                break;
            case 173:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[74],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[11], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[29]);
                }
                break;
            case 175:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[35],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[4], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[12]);
                }
                break;
            case 191:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[68],  144000 , 604800, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[27]);
                }
                break;
            case 194:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[55],  892800 , 201600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[22]);
                }
                break;
            case 195:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[61],  1382400 , 201600, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[24]);
                }
                break;
            case 201:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[206],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[17], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[64]);
                }
                break;
            case 207:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[88],  1422720 , 1278720, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[10], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[34]);
                }
                break;
            case 209:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[166],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[47]);
                }
                break;
            case 210:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[102],  1152000 , 1152000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[10], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[38]);
                }
                break;
            case 211:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[167],  195840 , 190080, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[48]);
                }
                break;
            case 219:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[165],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[46]);
                }
                break;
            case 221:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[176],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[15], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[51]);
                }
                break;
            case 230:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[49],  1255680 , 1048320, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[8], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[19]);
                }
                break;
            case 232:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[43],  1255680 , 1048320, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[7], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[15]);
                }
                break;
            // This is one of the few types with non-zero third and fourth values. Here they are
            // exactly half of the first two: 1440000 / 2 = 720000 and 288000 / 2 = 144000. Type
            // 242 shows the same split (737280 / 2 = 368640, 167040 / 2 = 83520). Types 236 and
            // 260 are not exact halves, so the pair cannot be worked out from the first two
            // values.
            case 235:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[17],  1440000 , 288000, 720000, 144000, positionX, positionY, positionZ, Variables.__arraydataInt[2], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[6]);
                }
                break;
            case 236:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[14],  1451520 , 348480, 725760, 172800, positionX, positionY, positionZ, Variables.__arraydataInt[2], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[4]);
                }
                break;
            // Type 240 passes the same two sizes as types 144, 171, 173, 175, 209, 219 and 255,
            // but in the opposite order: 2304000 first, then 1382400.
            case 240:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[29],  2304000 , 1382400, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[10]);
                }
                break;
            case 241:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[28],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[3], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[9]);
                }
                break;
            case 242:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[80],  737280 , 167040, 368640, 83520, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[31]);
                }
                break;
            case 251:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[230],  144000 , 144000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[3], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[81]);
                }
                break;
            // Types 253 and 261 set only the fourth value and leave the third at 0. For 253 it is
            // exactly half of the second value (97920 / 2 = 48960); for 261 it is not (164160 / 2
            // = 82080, but 80640 is passed).
            case 253:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[82],  815040 , 97920, 0, 48960, positionX, positionY, positionZ, Variables.__arraydataInt[9], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[32]);
                }
                break;
            case 255:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[11],  1382400 , 2304000, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[1], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[3]);
                }
                break;
            case 260:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[18],  1247040 , 123840, 622080, 60480, positionX, positionY, positionZ, Variables.__arraydataInt[2], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[7]);
                }
                break;
            case 261:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[15],  717120 , 164160, 0, 80640, positionX, positionY, positionZ, Variables.__arraydataInt[2], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[5]);
                }
                break;
            case 267:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[10],  1396800 , 408960, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[2]);
                }
                break;
            case 274:
                //add canvas only
                Variables.groupElementIndex =  myManager.append((BasicSprite.CreateOnlyCanvas(Variables.__arraydataShort[6],  115200 , 460800, 0, 0, positionX, positionY, positionZ, Variables.__arraydataInt[0], isStatic)));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[1]);
                }
                break;
            default:
                // Any type without a case, including every gap between the listed numbers, returns
                // null and appends nothing to the manager.
                return null;
        }
        // The new sprite is read back from the global before the backup is restored. The value
        // returned is therefore the one the switch stored, not the caller's element.
        BasicSprite newCanvasItemSprite = Variables.groupElementIndex;
        // The type id is written only after initParams has run, so initialization does not see the
        // value stored here. The returned sprite always carries the type number it was requested
        // with.
        newCanvasItemSprite.mySpriteTypeId = type;
        // Putting the saved element back is the last step, so the caller's current group element
        // is unchanged when a sprite is returned. Every case that appends a sprite passes through
        // this line.
        Variables.groupElementIndex = backup;
        return newCanvasItemSprite;
    }

    /**
     * Creates the sprite for one type id at the given position and appends it through myManager.
     * When addInitActions is false, only creation and append happen; the per-type NumProp writes
     * and initParams calls are skipped. The position and z values and isStatic go through to
     * CreateAnimatable unchanged for every type.
     */
    @Override
    public BasicSprite createAnimatableSprite(int type, int positionX, int positionY, int positionZ,
            boolean isStatic, int initialAnimation, boolean addInitActions) {

        BasicSprite s = null;

        // The caller's current group element is kept aside and put back once the sprite is built
        BasicSprite saveGroupElt = Variables.groupElementIndex;
        // Cleared before building, so anything that reads Variables.groupElementIndex during
        // CreateAnimatable or append sees null rather than the caller's element.
        Variables.groupElementIndex = null;

        // Each case label is the type id a caller passes, the second argument to CreateAnimatable
        // and the value stored in mySpriteTypeId. All three have to agree for a type.
        switch (type) {
            case -2:
                break;
            case 4:
                // The chain stores what append returned in both s and Variables.groupElementIndex,
                // not the object CreateAnimatable made. The init actions below write through
                // Variables.groupElementIndex, so they reach the appended sprite only because of
                // this assignment. The second CreateAnimatable argument repeats the case label in
                // every case and changes with it.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[145], 4,
                                initialAnimation, 1382400, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 6:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[9], 6,
                                initialAnimation, 1241280, 408960, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 9:
                // Types 9 and 273 pass the same four numbers, 1166400, 51840, 0 and 25920, and
                // differ only in the __arraydataShort entry. The last number is half the second:
                // 25920 = 51840 / 2.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[149], 9,
                                initialAnimation, 1166400, 51840, 0, 25920, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 10:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[150], 10,
                                initialAnimation, 610560, 322560, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 16:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[155], 16,
                                initialAnimation, 1301760, 443520, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 17:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[156], 17,
                                initialAnimation, 864000, 650880, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 19:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[157], 19,
                                initialAnimation, 714240, 823680, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 25:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[118], 25,
                                initialAnimation, 267840, 290880, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 27:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[119], 27,
                                initialAnimation, 115200, 118080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 30:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[84], 30,
                                initialAnimation, 86400, 28800, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 32:
                // Types 32, 33 and 34 share the four numbers 259200, 305280, 0 and 0. Of the
                // three, only type 33 passes an __arraydataInt entry and runs initParams.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[86], 32,
                                initialAnimation, 259200, 305280, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 33:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[104], 33,
                                initialAnimation, 259200, 305280, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                // Here initParams is called only by types that pass a non-null __arraydataInt
                // entry to CreateAnimatable, and every such type calls it. Types that pass null
                // never touch myCanvasManager in this method. Both steps go together in each case.
                if (addInitActions) {
                    // Runs after append, so the parameters go to the appended sprite through
                    // Variables.groupElementIndex, which still points at it here.
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[39]);
                }
                break;
            case 34:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[105], 34,
                                initialAnimation, 259200, 305280, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 49:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[85], 49,
                                initialAnimation, 92160, 92160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 52:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[227], 52,
                                initialAnimation, 864000, 267840, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // With addInitActions false, this slot keeps whatever value creation gave it.
                    // Types 52, 83 and 104 all write 2880 = 1 × 2880 into NumProp[41].
                    Variables.groupElementIndex.NumProp[41] = 2880;
                }
                break;
            case 53:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[110], 53,
                                initialAnimation, 299520, 192960, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 55:
                // Types 55, 58, 60 and 62 share the four numbers 432000, 302400, 0 and 0. All four
                // write 2880 into NumProp[42] when addInitActions is true.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[40], 55,
                                initialAnimation, 432000, 302400, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // NumProp[60] is 5760 = 2 × 2880 for type 55, 8640 = 3 × 2880 for type 58 and
                    // 2880 = 1 × 2880 for type 62. Type 60 does not write it.
                    Variables.groupElementIndex.NumProp[60] = 5760;
                    Variables.groupElementIndex.NumProp[42] = 2880;
                }
                break;
            case 56:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[107], 56,
                                initialAnimation, 408960, 288000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 58:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[41], 58,
                                initialAnimation, 432000, 302400, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // 8640 = 3 × 2880 is the largest NumProp[60] value among types 55, 58, 60 and
                    // 62.
                    Variables.groupElementIndex.NumProp[60] = 8640;
                    Variables.groupElementIndex.NumProp[42] = 2880;
                }
                break;
            case 59:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[101], 59,
                                initialAnimation, 86400, 28800, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 60:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[38], 60,
                                initialAnimation, 432000, 302400, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // Type 60 sets only NumProp[42] and leaves NumProp[60] as creation set it,
                    // unlike types 55, 58 and 62.
                    Variables.groupElementIndex.NumProp[42] = 2880;
                }
                break;
            case 62:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[39], 62,
                                initialAnimation, 432000, 302400, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // For type 62, NumProp[60] and NumProp[42] end up holding the same value,
                    // 2880.
                    Variables.groupElementIndex.NumProp[60] = 2880;
                    Variables.groupElementIndex.NumProp[42] = 2880;
                }
                break;
            case 64:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[97], 64,
                                initialAnimation, 299520, 311040, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 66:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[94], 66,
                                initialAnimation, 210240, 504000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 67:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[208], 67,
                                initialAnimation, 610560, 492480, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 68:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[117], 68,
                                initialAnimation, 512640, 299520, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 69:
                // Types 69, 74, 75, 89, 94, 96 and 97 all pass 57600 and 2304000 with zero for the
                // last two numbers. Only type 94 adds an __arraydataInt entry and initParams.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[124], 69,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 70:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[126], 70,
                                initialAnimation, 864000, 440640, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // 11520 = 4 × 2880. Type 91 writes the same value, but into NumProp[49]
                    // instead of NumProp[50].
                    Variables.groupElementIndex.NumProp[50] = 11520;
                }
                break;
            case 71:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[115], 71,
                                initialAnimation, 1382400, 282240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 72:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[123], 72,
                                initialAnimation, 429120, 722880, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 73:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[135], 73,
                                initialAnimation, 273600, 604800, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 74:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[134], 74,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 75:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[122], 75,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 76:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[116], 76,
                                initialAnimation, 426240, 426240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 77:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[108], 77,
                                initialAnimation, 342720, 276480, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 79:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[111], 79,
                                initialAnimation, 429120, 457920, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 81:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[114], 81,
                                initialAnimation, 316800, 570240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 82:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[112], 82,
                                initialAnimation, 259200, 311040, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 83:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[222], 83,
                                initialAnimation, 636480, 149760, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // Same write as types 52 and 104: NumProp[41] = 2880.
                    Variables.groupElementIndex.NumProp[41] = 2880;
                }
                break;
            case 85:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[109], 85,
                                initialAnimation, 299520, 342720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 87:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[113], 87,
                                initialAnimation, 708480, 743040, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 89:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[140], 89,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 90:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[138], 90,
                                initialAnimation, 495360, 449280, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 91:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[141], 91,
                                initialAnimation, 460800, 426240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // 11520 = 4 × 2880. Type 98 writes NumProp[49] as well, with 17280 = 6 × 2880.
                    Variables.groupElementIndex.NumProp[49] = 11520;
                }
                break;
            case 92:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[139], 92,
                                initialAnimation, 1382400, 201600, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 93:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[142], 93,
                                initialAnimation, 835200, 414720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 94:
                // Passes __arraydataInt[0], like types 190 and 193, and its own __arraydataInt2D
                // entry to initParams.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[137], 94,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[0], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[40]);
                }
                break;
            case 96:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[131], 96,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 97:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[128], 97,
                                initialAnimation, 57600, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 98:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[132], 98,
                                initialAnimation, 601920, 391680, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // 17280 = 6 × 2880 is the largest NumProp value written anywhere in this
                    // method.
                    Variables.groupElementIndex.NumProp[49] = 17280;
                }
                break;
            case 99:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[130], 99,
                                initialAnimation, 486720, 550080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 100:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[133], 100,
                                initialAnimation, 1382400, 858240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 101:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[129], 101,
                                initialAnimation, 1382400, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 102:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[127], 102,
                                initialAnimation, 650880, 714240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 103:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[241], 103,
                                initialAnimation, 501120, 524160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 104:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[220], 104,
                                initialAnimation, 596160, 198720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // Same write as types 52 and 83: NumProp[41] = 2880.
                    Variables.groupElementIndex.NumProp[41] = 2880;
                }
                break;
            case 105:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[242], 105,
                                initialAnimation, 1912320, 1474560, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 106:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[125], 106,
                                initialAnimation, 708480, 1244160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 107:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[217], 107,
                                initialAnimation, 1382400, 201600, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 109:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[95], 109,
                                initialAnimation, 1382400, 169920, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 113:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[103], 113,
                                initialAnimation, 224640, 218880, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 114:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[75], 114,
                                initialAnimation, 518400, 518400, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 115:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[89], 115,
                                initialAnimation, 400320, 420480, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 116:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[240], 116,
                                initialAnimation, 619200, 547200, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 117:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[136], 117,
                                initialAnimation, 679680, 607680, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 118:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[239], 118,
                                initialAnimation, 360000, 259200, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 120:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[179], 120,
                                initialAnimation, 115200, 118080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 121:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[234], 121,
                                initialAnimation, 201600, 190080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 122:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[235], 122,
                                initialAnimation, 201600, 190080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 123:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[233], 123,
                                initialAnimation, 544320, 290880, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 124:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[232], 124,
                                initialAnimation, 748800, 417600, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 125:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[231], 125,
                                initialAnimation, 138240, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 127:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[200], 127,
                                initialAnimation, 172800, 172800, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 128:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[32], 128,
                                initialAnimation, 383040, 103680, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 129:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[33], 129,
                                initialAnimation, 322560, 92160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 130:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[34], 130,
                                initialAnimation, 688320, 97920, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 131:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[83], 131,
                                initialAnimation, 1301760, 1742400, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 132:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[245], 132,
                                initialAnimation, 662400, 541440, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 133:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[215], 133,
                                initialAnimation, 144000, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 134:
                // Passes __arraydataInt[2], the entry also used by types 33, 226, 228, 231, 233,
                // 237 and 238. Each of these hands a different __arraydataInt2D entry to
                // initParams.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[205], 134,
                                initialAnimation, 172800, 86400, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[63]);
                }
                break;
            case 135:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[90], 135,
                                initialAnimation, 619200, 360000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 138:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[209], 138,
                                initialAnimation, 210240, 259200, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                if (addInitActions) {
                    // Type 138 is the only type here that writes NumProp[37].
                    Variables.groupElementIndex.NumProp[37] = 2880;
                }
                break;
            case 139:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[31], 139,
                                initialAnimation, 547200, 164160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 140:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[237], 140,
                                initialAnimation, 371520, 357120, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 142:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[93], 142,
                                initialAnimation, 63360, 63360, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 143:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[77], 143,
                                initialAnimation, 144000, 144000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 145:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[78], 145,
                                initialAnimation, 720000, 40320, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 146:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[79], 146,
                                initialAnimation, 216000, 204480, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 148:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[168], 148,
                                initialAnimation, 155520, 152640, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 149:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[173], 149,
                                initialAnimation, 357120, 152640, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 152:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[175], 152,
                                initialAnimation, 201600, 224640, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 153:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[171], 153,
                                initialAnimation, 250560, 282240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 159:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[193], 159,
                                initialAnimation, 915840, 11520, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 160:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[192], 160,
                                initialAnimation, 123840, 123840, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 161:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[73], 161,
                                initialAnimation, 100800, 144000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 162:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[202], 162,
                                initialAnimation, 213120, 213120, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 163:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[106], 163,
                                initialAnimation, 1123200, 138240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 164:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[191], 164,
                                initialAnimation, 213120, 213120, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 166:
                // Types 166, 167 and 168 share 5760 = 2 × 2880 as the second number and differ
                // only in the first: 178560, 144000 and 109440.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[71], 166,
                                initialAnimation, 178560, 5760, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 167:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[72], 167,
                                initialAnimation, 144000, 5760, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 168:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[70], 168,
                                initialAnimation, 109440, 5760, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 170:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[180], 170,
                                initialAnimation, 103680, 92160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 174:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[189], 174,
                                initialAnimation, 696960, 198720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 176:
                // Types 176, 177 and 178 pass identical numbers, 345600, 334080, 0 and 0, and
                // differ only in the __arraydataShort entry.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[188], 176,
                                initialAnimation, 345600, 334080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 177:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[187], 177,
                                initialAnimation, 345600, 334080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 178:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[186], 178,
                                initialAnimation, 345600, 334080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 179:
                // Passes __arraydataInt[9], the entry shared by types 179, 181, 182, 199, 200 and
                // 206. Each of them runs initParams with its own __arraydataInt2D entry.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[181], 179,
                                initialAnimation, 489600, 167040, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[9], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[52]);
                }
                break;
            case 180:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[185], 180,
                                initialAnimation, 259200, 262080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 181:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[59], 181,
                                initialAnimation, 1048320, 273600, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[9], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[23]);
                }
                break;
            case 182:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[182], 182,
                                initialAnimation, 236160, 241920, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[9], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[53]);
                }
                break;
            case 183:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[184], 183,
                                initialAnimation, 1226880, 282240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 184:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[183], 184,
                                initialAnimation, 887040, 630720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 185:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[177], 185,
                                initialAnimation, 1382400, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 186:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[52], 186,
                                initialAnimation, 673920, 581760, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 187:
                // Types 187, 188 and 189 pass identical numbers, 207360, 198720, 0 and 0, with
                // different __arraydataShort entries.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[54], 187,
                                initialAnimation, 207360, 198720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 188:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[62], 188,
                                initialAnimation, 207360, 198720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 189:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[63], 189,
                                initialAnimation, 207360, 198720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 190:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[67], 190,
                                initialAnimation, 385920, 665280, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[0], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[26]);
                }
                break;
            case 192:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[178], 192,
                                initialAnimation, 915840, 178560, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 193:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[64], 193,
                                initialAnimation, 360000, 970560, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[0], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[25]);
                }
                break;
            case 196:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[174], 196,
                                initialAnimation, 446400, 190080, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 197:
                // Type 197 is the only type that passes __arraydataInt[10].
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[87], 197,
                                initialAnimation, 1339200, 2073600, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[10], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[33]);
                }
                break;
            case 199:
                // Types 199 and 200 differ by 5760 = 2 × 2880 in the first number (455040 against
                // 449280) and share the rest. Their data entries and initParams entries differ.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[170], 199,
                                initialAnimation, 455040, 109440, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[9], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[50]);
                }
                break;
            case 200:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[169], 200,
                                initialAnimation, 449280, 109440, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[9], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[49]);
                }
                break;
            case 202:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[65], 202,
                                initialAnimation, 339840, 322560, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 203:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[66], 203,
                                initialAnimation, 250560, 253440, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 204:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[57], 204,
                                initialAnimation, 365760, 336960, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 205:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[56], 205,
                                initialAnimation, 190080, 178560, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 206:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[190], 206,
                                initialAnimation, 221760, 204480, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[9], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[54]);
                }
                break;
            case 208:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[172], 208,
                                initialAnimation, 144000, 144000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 213:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[42], 213,
                                initialAnimation, 1255680, 1048320, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 215:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[27], 215,
                                initialAnimation, 138240, 2304000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 216:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[53], 216,
                                initialAnimation, 887040, 624960, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 217:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[91], 217,
                                initialAnimation, 383040, 103680, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 218:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[121], 218,
                                initialAnimation, 835200, 414720, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 220:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[60], 220,
                                initialAnimation, 1226880, 282240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 222:
                // The last number is half the second (129600 = 259200 / 2), but the third is not
                // half the first: 103680, where half of 210240 would be 105120.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[98], 222,
                                initialAnimation, 210240, 259200, 103680, 129600, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 223:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[120], 223,
                                initialAnimation, 426240, 204480, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 224:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[236], 224,
                                initialAnimation, 532800, 492480, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 225:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[47], 225,
                                initialAnimation, 725760, 172800, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 226:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[50], 226,
                                initialAnimation, 506880, 138240, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[20]);
                }
                break;
            case 228:
                // Same numbers and __arraydataInt[2] as type 226. Only the __arraydataShort entry
                // and the initParams entry differ.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[51], 228,
                                initialAnimation, 506880, 138240, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[21]);
                }
                break;
            case 229:
                // The second number, 11520 = 4 × 2880, matches type 159, which passes 915840 as
                // the first number instead of 1002240.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[48], 229,
                                initialAnimation, 1002240, 11520, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 231:
                // Types 231, 233 and 237 share 334080, 115200, 0, 0 and __arraydataInt[2]. Their
                // initParams entries are 16, 17 and 18 in the same order as the types.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[44], 231,
                                initialAnimation, 334080, 115200, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[16]);
                }
                break;
            case 233:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[45], 233,
                                initialAnimation, 334080, 115200, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[17]);
                }
                break;
            case 234:
                // Both of the last two numbers are half of the first two: 239040 = 478080 / 2 and
                // 89280 = 178560 / 2.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[16], 234,
                                initialAnimation, 478080, 178560, 239040, 89280, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 237:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[46], 237,
                                initialAnimation, 334080, 115200, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[18]);
                }
                break;
            case 238:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[30], 238,
                                initialAnimation, 725760, 385920, 0, 0, positionX, positionY,
                                positionZ, Variables.__arraydataInt[2], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[11]);
                }
                break;
            case 239:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[163], 239,
                                initialAnimation, 172800, 172800, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 243:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[58], 243,
                                initialAnimation, 299520, 288000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 245:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[26], 245,
                                initialAnimation, 501120, 714240, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 246:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[25], 246,
                                initialAnimation, 794880, 760320, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 247:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[24], 247,
                                initialAnimation, 495360, 1440000, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 248:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[22], 248,
                                initialAnimation, 797760, 835200, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 249:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[23], 249,
                                initialAnimation, 1088640, 619200, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 250:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[21], 250,
                                initialAnimation, 164160, 164160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 252:
                // Both of the last two numbers are half of the first two: 97920 = 195840 / 2 and
                // 46080 = 92160 / 2.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[81], 252,
                                initialAnimation, 195840, 92160, 97920, 46080, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 256:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[19], 256,
                                initialAnimation, 907200, 296640, 267840, 89280, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 257:
                // Both of the last two numbers are half of the first two: 48960 = 97920 / 2 and
                // 51840 = 103680 / 2.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[13], 257,
                                initialAnimation, 97920, 103680, 48960, 51840, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 258:
                // Only the last number is half of its partner (54720 = 109440 / 2). 149760 is not
                // half of 293760, which would be 146880.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[12], 258,
                                initialAnimation, 293760, 109440, 149760, 54720, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 259:
                // Type 259 is the only type that passes __arraydataInt[1]. Its last two numbers,
                // 630720 and 682560, are not halves of the first two.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[20], 259,
                                initialAnimation, 1200960, 1117440, 630720, 682560, positionX,
                                positionY, positionZ, Variables.__arraydataInt[1], isStatic));
                if (addInitActions) {
                    Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[8]);
                }
                break;
            case 263:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[160], 263,
                                initialAnimation, 80640, 80640, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 264:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[161], 264,
                                initialAnimation, 109440, 109440, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 265:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[162], 265,
                                initialAnimation, 164160, 164160, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 266:
                // Types 266 and 276 pass 86400, 28800, 0 and 14400. They differ from types 30 and
                // 59 only in the last number, which is half of 28800 here and zero there.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[8], 266,
                                initialAnimation, 86400, 28800, 0, 14400, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 268:
                // -57600 = -20 × 2880 is the only negative number passed in this method. Type 277
                // shares the first two numbers, 509760 and 331200, but not the last two.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[164], 268,
                                initialAnimation, 509760, 331200, -57600, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 269:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[7], 269,
                                initialAnimation, 20160, 20160, 8640, 8640, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 272:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[3], 272,
                                initialAnimation, 1382400, 1843200, 0, 0, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 273:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[2], 273,
                                initialAnimation, 1166400, 51840, 0, 25920, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 275:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[5], 275,
                                initialAnimation, 610560, 316800, 282240, 305280, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 276:
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[1], 276,
                                initialAnimation, 86400, 28800, 0, 14400, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            case 277:
                // Same first two numbers as type 268. The last two are 236160 and 328320, where
                // type 268 passes -57600 and 0.
                s = Variables.groupElementIndex = myManager
                        .append(BasicSprite.CreateAnimatable(Variables.__arraydataShort[4], 277,
                                initialAnimation, 509760, 331200, 236160, 328320, positionX, positionY,
                                positionZ, null, isStatic));
                break;
            default:
                // Ids with no case, including every gap between the listed ids, build and append
                // nothing and give null.
                return null;
        }

        // Set after the switch and after any init actions, for every case that built a sprite. It
        // always equals the label of the case taken.
        s.mySpriteTypeId = type;

        // After this, the caller sees the same Variables.groupElementIndex it had before the call,
        // not the new sprite. The returned value is the way to reach what was built.
        Variables.groupElementIndex = saveGroupElt;

        return s;

    }
        /* ----------- CREATE SCENES ------------- */
        public static BasicSprite[] createObjects(short sArr[], int offX, int offY){
            BasicSprite retArr[];
            // An array shorter than 3 cannot hold a count plus a complete record, so it yields an
            // empty scene rather than an error.
            if ((sArr.length<3)) retArr = new BasicSprite[0];
            else{
                // sArr[0] must match the number of records. Unused slots stay null, and too few
                // slots make the index run past the array.
                retArr = new BasicSprite[sArr[0]];
                // i walks the records and index fills the result, so each case must advance i by
                // exactly its record length.
                for (int i = 1, index=0; i<sArr.length;){
                    switch (sArr[i]){
                        case 0:{
                            // Record is tag, id, flag, where a flag value of 1 means true and any
                            // other value means false.
                            retArr[index] = Instance.createController(sArr[i+1], (sArr[i+2] == 1));
                            i+=3;
                            index++;
                            break;
                        }
                        case 2:{
                            // Positions and the third value are scaled by 2880 before the offsets
                            // are added, so offX and offY are already in scaled units. For
                            // example, x = 10 with offX = 0 gives 28800.
                            retArr[index] = Instance.createCanvasOnlySprite(sArr[i+1], sArr[i+2]*2880+offX, sArr[i+3]*2880+offY, sArr[i+4]*2880,(sArr[i+5]==1), (sArr[i+6]==1));
                            i+=7;
                            index++;
                            break;
                        }
                        case 3:{

                            // Same as tag 2 plus one extra short at i+6, which is passed through
                            // unscaled.
                            retArr[index] = Instance.createAnimatableSprite(sArr[i+1], sArr[i+2]*2880+offX, sArr[i+3]*2880+offY, sArr[i+4]*2880,(sArr[i+5]==1), sArr[i+6],(sArr[i+7]==1));
                            i+=8;
                            index++;
                            break;

                        }
                        // Any other tag, including 1, aborts scene creation instead of skipping
                        // the record, because its length is unknown.
                        default:{
                            throw new RuntimeException("Error: Invalid sprite collection definition");
                        }
                    }
                }
            }
            return retArr;
        }
        /**
         * The level ids passed in are 2880 times the level number, for example 8640 for level 3.
         * An id matching no case creates nothing.
         */
        public static final void createScene(long levelId, int offsetX, int offsetY){
            switch (Defines.unPrecise(levelId)){
                case 0:{
                    createScene0(offsetX, offsetY);
                    break;
                }
                case 1:{
                    createScene1(offsetX, offsetY);
                    break;
                }
                case 2:{
                    createScene2(offsetX, offsetY);
                    break;
                }
                case 3:{
                    createScene3(offsetX, offsetY);
                    break;
                }
                case 4:{
                    createScene4(offsetX, offsetY);
                    break;
                }

            }
        }
        
            /**
             * Every createSceneN follows the same two passes over the scene's sprites. The first
             * pass applies per-sprite parameters and the second calls onNewSprite, so all
             * parameters are in place before any sprite's onNewSprite runs.
             */
            private static final void createScene4(int offsetX, int offsetY){
              BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[4], offsetX, offsetY);
              
              // Variables.firstSprite and Variables.groupElementIndex are global "current sprite"
              // slots. They are saved here so the caller's values survive scene creation.
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  // Both slots point at the sprite being set up, because per-sprite code reads it
                  // through them.
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      default:{
                          break;
                      }                  
                  }
              }
              // Restore the slots between passes, so nothing leaks from the first pass into the
              // second.
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;              
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          // Only the sprites listed here get onNewSprite. In this scene that is
                          // indices 0 and 1, and any later sprite gets no initialisation.
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2; 
          // Runs only after both passes, because both passes read objectsArr.
          MemorySupport.release(objectsArr);
            }
            private static final void createScene3(int offsetX, int offsetY){
            BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[3], offsetX, offsetY);
              
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      default:{
                          break;
                      }                  
                  }
              }
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
              
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  // Same per-sprite pass as createScene4: only indices 0 and 1 are initialised.
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              } 
              Variables.firstSprite=aux;
              Variables.groupElementIndex = aux2;              
              MemorySupport.release(objectsArr);
            }
            private static final void createScene2(int offsetX, int offsetY){
            final BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[2], offsetX, offsetY);
              
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      default:{
                          break;
                      }                  
                  }
              }
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 2:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 3:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 4:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 5:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;   
              MemorySupport.release(objectsArr);
            }
            private static final void createScene1(int offsetX, int offsetY){
              BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[1], offsetX, offsetY);
              
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 1:{
                          // The row of Variables.__arraydataInt2D is fixed per sprite index.
                          // Reordering the level data in __arraylevelsShort[1] means these indices
                          // must move with it.
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[42]);
                          break;
                      }                  
                      case 2:{
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[43]);
                          break;
                      }                  
                      case 3:{
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[44]);
                          break;
                      }                  
                      case 6:{
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[45]);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
            
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 2:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 3:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 4:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 5:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 6:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              MemorySupport.release(objectsArr);
            }
    
            private static final void createScene0(int offsetX, int offsetY){
              BasicSprite objectsArr[]=createObjects(Variables.__arraylevelsShort[0], offsetX, offsetY);
                    
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 1:{
                          // Only sprite 1 of this scene has canvas parameters, taken from row 41.
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[41]);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;   
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
              
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          // Hidden after onNewSprite, so this overrides any visibility that
                          // onNewSprite sets.
                          Actions.setVisibility(Variables.firstSprite, false);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              MemorySupport.release(objectsArr);
        }
    
    
    
    
    
    /**
     * Order matters. Room size, background and world position are set before the scene is built,
     * and the game leaves pause only once its sprites exist.
     */
    public static final void levelChangedTo4(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(600, 1000);
        Actions.setBackgroundColor(-1);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 11520 is 4 × 2880, which selects createScene4. The zero offsets match the world position
        // just reset to 0.
        createScene(11520, 0, 0);
        BasicCanvas.Canvas.returnFromPause();
    }
    public static final void levelChangedTo3(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(490, 815);
        Actions.setBackgroundColor(-1);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 8640 is 3 × 2880, which selects createScene3.
        createScene(8640, 0, 0);
        BasicCanvas.Canvas.returnFromPause();
    }
    public static final void levelChangedTo2(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(480, 800);
        Actions.setBackgroundColor(-1);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 5760 is 2 × 2880, which selects createScene2.
        createScene(5760, 0, 0);
        BasicCanvas.Canvas.returnFromPause();
    }
    public static final void levelChangedTo1(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(500, 800);
        Actions.setBackgroundColor(-16777216);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 2880 is 1 × 2880, which selects createScene1.
        createScene(2880, 0, 0);
        
        BasicCanvas.Canvas.returnFromPause();
    }
    
    public static final void levelChangedTo0(){
        
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        
        Actions.setRoomSizeAction(800, 800);
        Actions.setBackgroundColor(-16777216);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 0 selects createScene0.
        createScene(0, 0, 0);
        
        BasicCanvas.Canvas.returnFromPause();
    }
	
}
