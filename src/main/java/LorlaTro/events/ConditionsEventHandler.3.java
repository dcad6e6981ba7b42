package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;

/**
 * A run of private predicate methods, each of which temporarily binds a sprite as the first
 * sprite in Variables, evaluates one condition on the shared game values, and then restores
 * the previous binding before returning the result.
 */

public final class ConditionsEventHandler implements ConditionOccurrenceStrategy,
        ConditionEventKeyMemoryStrategy, IUpdatable {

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

}
