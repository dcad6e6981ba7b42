package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.Variables;
import com.norrolio.runtime.ConditionOccurrenceStrategy;
import com.norrolio.support.ConditionEventKeyMemoryStrategy;

/**
 * Every check_N method follows one pattern. It saves Variables.firstSprite, points it at the
 * sprite under test, evaluates one condition, restores the saved sprite and returns the result.
 * The restore must stay the last step before returning so that callers still see their own first
 * sprite afterwards. No method uses try/finally, so an exception thrown while the condition is
 * evaluated leaves Variables.firstSprite pointing at the tested sprite.
 */
final public class ConditionsEventHandler implements IUpdatable,    
    ConditionEventKeyMemoryStrategy,
    ConditionOccurrenceStrategy
{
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
}
