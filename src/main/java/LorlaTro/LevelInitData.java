package LorlaTro;
import LorlaTro.events.GameManager;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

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
	
}
