/*
 * Writes display text into sprites, creates helper sprites, and updates sprite properties, all
 * through static methods that read and write shared state in Variables instead of taking a sprite
 * parameter. Most methods are links in fallback chains: each tests one value, acts if it matches,
 * and otherwise calls the next lower-numbered method, so one entry call walks down until something
 * matches or the chain ends. The text chain reads NumProp[1] and NumProp[0] from firstSprite but
 * writes into secondSprite. The item chain keys on an itemId argument and writes into firstSprite.
 * The methods that create sprites briefly point firstSprite and fatherSprite at the new sprite and
 * its creator, and must restore both, because the code after the restore in the same method reads
 * those globals again.
 */
package LorlaTro;

import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

/**
 * Declares no fields, and every method is public, static and final. Inputs come only from
 * Variables, BasicCanvas.Canvas and the global arrays, so a method's effect depends on which
 * sprites are current when it is called.
 */
public class SubFunctions_1 {

    /**
     * Picks a pair of strings by the current sprite's NumProp[1] and writes them into secondSprite
     * at a slot pair chosen by NumProp[0]. It covers the seven values 146880 through 164160 in
     * steps of 2880 (51 to 57 times 2880). Its branches and string indices match
     * __partialMethod10's value for value. It has no fallback, so any other NumProp[1], or a
     * NumProp[0] outside 2880, 5760 and 8640, leaves every slot untouched.
     */
    public static final void __partialMethod54(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        // The outer tests form one else-if chain on NumProp[1], so a call writes at most one pair
        // of strings. For example, NumProp[1] = 155520 fails the first three tests and uses
        // Strings[163] and Strings[164].
        if (Variables.firstSprite.NumProp[1] == 146880L) {
            // NumProp[0] selects which two of the six slots change: 2880 fills slots 3 and 4, 5760
            // fills slots 1 and 0, and 8640 fills slots 5 and 2. In this 146880 branch,
            // Strings[157] goes to slot 3, 0 or 2 and Strings[158] to slot 4, 1 or 5.
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                // Fixed-string writes in this class pass false as the last argument; only the
                // combo-count lines and the "x" multiplier lines pass true.
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[157]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[158]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[158]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[157]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[158]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[157]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 149760L) {
            // NumProp[1] = 149760 is 52 times 2880 and draws on Strings[159] and Strings[160], two
            // indices above the previous branch's pair.
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[159]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[160]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[160]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[159]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[160]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[159]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 152640L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[161]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[162]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[162]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[161]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[151]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[161]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 155520L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[163]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[164]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[164]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[163]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[164]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[163]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 158400L) {
            // With NumProp[1] = 158400 and NumProp[0] = 2880, slot 3 gets Strings[165] and slot 4
            // gets Strings[166]; slots 0, 1, 2 and 5 are not touched.
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[165]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[166]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[166]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[165]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[166]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[165]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 161280L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[167]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[168]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[168]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[167]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[168]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[167]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 164160L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[169]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[170]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[170]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[169]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[170]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[169]), false);
            }
        }
    }
    /**
     * First link of the single-value text chain. If the current sprite's NumProp[1] is 20160 (7
     * times 2880), it writes Strings[72] and Strings[73] into secondSprite; otherwise it passes
     * the call to __partialMethod52. Each method down to __partialMethod11 repeats this shape with
     * its own value and string pair. A lookup therefore costs one nested call per failed test:
     * NumProp[1] = 144000 fails 42 links before __partialMethod11 matches.
     */
    public static final void __partialMethod53(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        // The sprite tested is firstSprite but the sprite written is secondSprite, so both globals
        // must refer to sprites before the call. The NumProp[0] test below then decides which two
        // of slots 0 to 5 change.
        if (Variables.firstSprite.NumProp[1] == 20160L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[72]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[73]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[73]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[72]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[73]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[72]), false);
            }
        } else
        {
            // Reached for any NumProp[1] other than 20160. When NumProp[1] is 20160 but NumProp[0]
            // is, say, 11520, nothing is written and the call ends here without delegating.
            __partialMethod52();
        }
    }
    /**
     * Matches NumProp[1] = 25920 (9 times 2880) with Strings[39] and Strings[40], the lowest
     * string indices in the chain; otherwise calls __partialMethod51. It is reached after one
     * failed link from __partialMethod53. A value such as 23040 (8 times 2880) is tested by no
     * link, including __partialMethod10, so it runs to the end of the chain without changing any
     * text.
     */
    public static final void __partialMethod52(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 25920L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[39]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[40]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[40]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[39]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[40]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[39]), false);
            }
        } else
        {
            // The delegation is the method's last statement, so once a later link finishes,
            // control returns through every earlier link with nothing left to do.
            __partialMethod51();
        }
    }
    /**
     * Matches NumProp[1] = 28800 (10 times 2880) with Strings[74] and Strings[75], else calls
     * __partialMethod50. From here down to __partialMethod37, each link's value is 2880 above the
     * previous one and its string pair is two indices higher.
     */
    public static final void __partialMethod51(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        // Two failed links, __partialMethod53 and __partialMethod52, come before this test when
        // entry is at __partialMethod53.
        if (Variables.firstSprite.NumProp[1] == 28800L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[74]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[75]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[75]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[74]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[75]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[74]), false);
            }
        } else
        {
            __partialMethod50();
        }
    }
    /**
     * Matches 31680 (11 times 2880) with Strings[76] and Strings[77], otherwise defers to
     * __partialMethod49. With NumProp[0] = 8640, Strings[77] lands in slot 5 and Strings[76] in
     * slot 2.
     */
    public static final void __partialMethod50(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 31680L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[76]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[77]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[77]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[76]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[77]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[76]), false);
            }
        } else
        {
            __partialMethod49();
        }
    }
    /**
     * Matches 34560 (12 times 2880) with Strings[78] and Strings[79], otherwise calls
     * __partialMethod48. A NumProp[0] of 5760 writes Strings[79] to slot 1 and Strings[78] to slot
     * 0.
     */
    public static final void __partialMethod49(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 34560L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[78]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[79]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[79]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[78]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[79]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[78]), false);
            }
        } else
        {
            __partialMethod48();
        }
    }
    /**
     * Matches 37440 (13 times 2880) with Strings[80] and Strings[81], otherwise calls
     * __partialMethod47. NumProp[0] = 2880 puts Strings[80] in slot 3 and Strings[81] in slot 4.
     */
    public static final void __partialMethod48(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 37440L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[80]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[81]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[81]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[80]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[81]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[80]), false);
            }
        } else
        {
            __partialMethod47();
        }
    }
    /**
     * Matches 40320 (14 times 2880) with Strings[82] and Strings[83], otherwise calls
     * __partialMethod46. Six links fail before this one when the chain starts at
     * __partialMethod53.
     */
    public static final void __partialMethod47(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 40320L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[82]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[83]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[83]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[82]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[83]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[82]), false);
            }
        } else
        {
            __partialMethod46();
        }
    }
    /**
     * Matches 43200 (15 times 2880) with Strings[84] and Strings[85], otherwise calls
     * __partialMethod45. For NumProp[0] = 8640, slot 5 gets Strings[85] and slot 2 gets
     * Strings[84].
     */
    public static final void __partialMethod46(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 43200L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[84]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[85]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[85]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[84]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[85]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[84]), false);
            }
        } else
        {
            __partialMethod45();
        }
    }
    /**
     * Matches 46080 (16 times 2880) with Strings[86] and Strings[87], otherwise calls
     * __partialMethod44. Eight links fail first from __partialMethod53, one Java stack frame each.
     */
    public static final void __partialMethod45(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 46080L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[86]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[87]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[87]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[86]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[87]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[86]), false);
            }
        } else
        {
            __partialMethod44();
        }
    }
    /**
     * Matches 48960 (17 times 2880) with Strings[88] and Strings[89], otherwise calls
     * __partialMethod43. NumProp[0] = 5760 writes Strings[89] to slot 1 and Strings[88] to slot 0.
     */
    public static final void __partialMethod44(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 48960L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[88]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[89]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[89]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[88]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[89]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[88]), false);
            }
        } else
        {
            __partialMethod43();
        }
    }
    /**
     * Matches 51840 (18 times 2880) with Strings[90] and Strings[91], otherwise calls
     * __partialMethod42. A NumProp[0] outside 2880, 5760 and 8640 writes nothing here, and the
     * chain does not continue.
     */
    public static final void __partialMethod43(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 51840L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[90]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[91]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[91]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[90]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[91]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[90]), false);
            }
        } else
        {
            __partialMethod42();
        }
    }
    /**
     * Matches 54720 (19 times 2880) with Strings[92] and Strings[93], otherwise calls
     * __partialMethod41. It is reached after 11 failed links from __partialMethod53.
     */
    public static final void __partialMethod42(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 54720L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[92]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[93]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[93]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[92]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                // Writes slot 2 before slot 5, the reverse of the order in the other links. Each
                // slot still gets its usual member of the pair: Strings[92] in slot 2 and
                // Strings[93] in slot 5.
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[92]), false);
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[93]), false);
            }
        } else
        {
            __partialMethod41();
        }
    }
    /**
     * Matches 57600 (20 times 2880) with Strings[94] and Strings[95], otherwise calls
     * __partialMethod40. NumProp[0] = 2880 puts Strings[94] in slot 3 and Strings[95] in slot 4.
     */
    public static final void __partialMethod41(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 57600L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[94]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[95]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[95]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[94]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[95]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[94]), false);
            }
        } else
        {
            __partialMethod40();
        }
    }
    /**
     * Matches 60480 (21 times 2880) with Strings[96] and Strings[97], otherwise calls
     * __partialMethod39. Thirteen links fail first when entry is at __partialMethod53.
     */
    public static final void __partialMethod40(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 60480L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[96]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[97]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[97]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[96]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[97]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[96]), false);
            }
        } else
        {
            __partialMethod39();
        }
    }
    /**
     * Matches 63360 (22 times 2880) with Strings[98] and Strings[99], otherwise calls
     * __partialMethod38. With NumProp[0] = 8640, slot 5 gets Strings[99] and slot 2 gets
     * Strings[98].
     */
    public static final void __partialMethod39(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 63360L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[98]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[99]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[99]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[98]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[99]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[98]), false);
            }
        } else
        {
            __partialMethod38();
        }
    }
    /**
     * Matches 66240 (23 times 2880) with Strings[100] and Strings[101], otherwise calls
     * __partialMethod37. NumProp[0] = 5760 writes Strings[101] to slot 1 and Strings[100] to slot
     * 0.
     */
    public static final void __partialMethod38(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 66240L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[100]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[101]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[101]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[100]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[101]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[100]), false);
            }
        } else
        {
            __partialMethod37();
        }
    }
    /**
     * Matches 69120 (24 times 2880) with Strings[102] and Strings[103], otherwise calls
     * __partialMethod36. This is the last link of the run where each value is 2880 above the one
     * before it.
     */
    public static final void __partialMethod37(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 69120L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[102]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[103]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[103]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[102]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[103]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[102]), false);
            }
        } else
        {
            __partialMethod36();
        }
    }
    /**
     * Matches 11520 (4 times 2880) with Strings[104] and Strings[105], otherwise calls
     * __partialMethod35. The value breaks the ascending order of the surrounding links, but the
     * string indices keep rising.
     */
    public static final void __partialMethod36(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        // Sits between the 69120 and 74880 tests, so a lookup for 11520 starting at
        // __partialMethod53 fails 17 links first.
        if (Variables.firstSprite.NumProp[1] == 11520L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[104]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[105]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[105]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[104]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[105]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[104]), false);
            }
        } else
        {
            __partialMethod35();
        }
    }
    /**
     * Matches 74880 (26 times 2880) with Strings[106] and Strings[107], otherwise calls
     * __partialMethod34. From here to __partialMethod11, values again rise by 2880 per link and
     * string pairs by two.
     */
    public static final void __partialMethod35(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 74880L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[106]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[107]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[107]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[106]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[107]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[106]), false);
            }
        } else
        {
            __partialMethod34();
        }
    }
    /**
     * Matches 77760 (27 times 2880) with Strings[108] and Strings[109], otherwise calls
     * __partialMethod33. NumProp[0] = 2880 fills slot 3 with Strings[108] and slot 4 with
     * Strings[109].
     */
    public static final void __partialMethod34(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 77760L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[108]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[109]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[109]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[108]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[109]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[108]), false);
            }
        } else
        {
            __partialMethod33();
        }
    }
    /**
     * Matches 80640 (28 times 2880) with Strings[110] and Strings[111], otherwise calls
     * __partialMethod32. It is reached after 20 failed links from __partialMethod53.
     */
    public static final void __partialMethod33(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 80640L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[110]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[111]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[111]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[110]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[111]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[110]), false);
            }
        } else
        {
            __partialMethod32();
        }
    }
    /**
     * Matches 83520 (29 times 2880) with Strings[112] and Strings[113], otherwise calls
     * __partialMethod31. For NumProp[0] = 8640, Strings[113] goes to slot 5 and Strings[112] to
     * slot 2.
     */
    public static final void __partialMethod32(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 83520L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[112]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[113]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[113]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[112]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[113]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[112]), false);
            }
        } else
        {
            __partialMethod31();
        }
    }
    /**
     * Matches 86400 (30 times 2880) with Strings[114] and Strings[115], otherwise calls
     * __partialMethod30. NumProp[0] = 5760 writes Strings[115] to slot 1 and Strings[114] to slot
     * 0.
     */
    public static final void __partialMethod31(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 86400L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[114]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[115]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[115]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[114]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[115]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[114]), false);
            }
        } else
        {
            __partialMethod30();
        }
    }
    /**
     * Matches 89280 (31 times 2880) with Strings[116] and Strings[117], otherwise calls
     * __partialMethod29. Twenty-three links fail first when entry is at __partialMethod53.
     */
    public static final void __partialMethod30(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 89280L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[116]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[117]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[117]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[116]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[117]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[116]), false);
            }
        } else
        {
            __partialMethod29();
        }
    }
    /**
     * Matches 92160 (32 times 2880) with Strings[118] and Strings[119], otherwise calls
     * __partialMethod28. NumProp[0] = 2880 puts Strings[118] in slot 3 and Strings[119] in slot 4.
     */
    public static final void __partialMethod29(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 92160L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[118]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[119]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[119]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[118]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[119]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[118]), false);
            }
        } else
        {
            __partialMethod28();
        }
    }
    /**
     * Matches 95040 (33 times 2880) with Strings[120] and Strings[121], otherwise calls
     * __partialMethod27. A NumProp[0] of 0 leaves all six slots of secondSprite as they were.
     */
    public static final void __partialMethod28(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 95040L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[120]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[121]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[121]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[120]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[121]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[120]), false);
            }
        } else
        {
            __partialMethod27();
        }
    }
    /**
     * Matches 97920 (34 times 2880) with Strings[122] and Strings[123], otherwise calls
     * __partialMethod26. With NumProp[0] = 8640, slot 5 gets Strings[123] and slot 2 gets
     * Strings[122].
     */
    public static final void __partialMethod27(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 97920L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[122]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[123]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[123]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[122]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[123]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[122]), false);
            }
        } else
        {
            __partialMethod26();
        }
    }
    /**
     * Matches 100800 (35 times 2880) with Strings[124] and Strings[125], otherwise calls
     * __partialMethod25. It is reached after 27 failed links from __partialMethod53.
     */
    public static final void __partialMethod26(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 100800L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[124]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[125]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[125]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[124]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[125]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[124]), false);
            }
        } else
        {
            __partialMethod25();
        }
    }
    /**
     * Matches 103680 (36 times 2880) with Strings[126] and Strings[127], otherwise calls
     * __partialMethod24. NumProp[0] = 5760 writes Strings[127] to slot 1 and Strings[126] to slot
     * 0.
     */
    public static final void __partialMethod25(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 103680L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[126]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[127]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[127]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[126]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[127]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[126]), false);
            }
        } else
        {
            __partialMethod24();
        }
    }
    /**
     * Matches 106560 (37 times 2880) with Strings[128] and Strings[129], otherwise calls
     * __partialMethod23. NumProp[0] = 2880 fills slot 3 with Strings[128] and slot 4 with
     * Strings[129].
     */
    public static final void __partialMethod24(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 106560L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[128]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[129]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[129]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[128]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[129]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[128]), false);
            }
        } else
        {
            __partialMethod23();
        }
    }
    /**
     * Matches 109440 (38 times 2880) with Strings[130] and Strings[131], otherwise calls
     * __partialMethod22. Thirty links fail first when entry is at __partialMethod53.
     */
    public static final void __partialMethod23(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 109440L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[130]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[131]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[131]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[130]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[131]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[130]), false);
            }
        } else
        {
            __partialMethod22();
        }
    }
    /**
     * Matches 112320 (39 times 2880) with Strings[132] and Strings[133], otherwise calls
     * __partialMethod21. For NumProp[0] = 8640, Strings[133] goes to slot 5 and Strings[132] to
     * slot 2.
     */
    public static final void __partialMethod22(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 112320L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[132]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[133]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[133]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[132]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[133]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[132]), false);
            }
        } else
        {
            __partialMethod21();
        }
    }
    /**
     * Matches 115200 (40 times 2880) with Strings[134] and Strings[135], otherwise calls
     * __partialMethod20. NumProp[0] = 5760 writes Strings[135] to slot 1 and Strings[134] to slot
     * 0.
     */
    public static final void __partialMethod21(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 115200L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[134]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[135]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[135]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[134]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[135]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[134]), false);
            }
        } else
        {
            __partialMethod20();
        }
    }
    /**
     * Matches 118080 (41 times 2880) with Strings[136] and Strings[137], otherwise calls
     * __partialMethod19. It is reached after 33 failed links from __partialMethod53.
     */
    public static final void __partialMethod20(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 118080L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[136]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[137]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[137]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[136]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[137]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[136]), false);
            }
        } else
        {
            __partialMethod19();
        }
    }
    /**
     * Matches 120960 (42 times 2880) with Strings[138] and Strings[139], otherwise calls
     * __partialMethod18. NumProp[0] = 2880 puts Strings[138] in slot 3 and Strings[139] in slot 4.
     */
    public static final void __partialMethod19(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 120960L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[138]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[139]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[139]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[138]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[139]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[138]), false);
            }
        } else
        {
            __partialMethod18();
        }
    }
    /**
     * Matches 123840 (43 times 2880) with Strings[140] and Strings[141], otherwise calls
     * __partialMethod17. With NumProp[0] = 8640, slot 5 gets Strings[141] and slot 2 gets
     * Strings[140].
     */
    public static final void __partialMethod18(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 123840L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[140]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[141]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[141]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[140]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[141]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[140]), false);
            }
        } else
        {
            __partialMethod17();
        }
    }
    /**
     * Matches 126720 (44 times 2880) with Strings[142] and Strings[143], otherwise calls
     * __partialMethod16. Thirty-six links fail first when entry is at __partialMethod53.
     */
    public static final void __partialMethod17(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 126720L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[142]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[143]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[143]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[142]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[143]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[142]), false);
            }
        } else
        {
            __partialMethod16();
        }
    }
    /**
     * Matches 129600 (45 times 2880) with Strings[144] and Strings[145], otherwise calls
     * __partialMethod15. NumProp[0] = 5760 writes Strings[145] to slot 1 and Strings[144] to slot
     * 0.
     */
    public static final void __partialMethod16(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 129600L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[144]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[145]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[145]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[144]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[145]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[144]), false);
            }
        } else
        {
            __partialMethod15();
        }
    }
    /**
     * Matches 132480 (46 times 2880) with Strings[146] and Strings[147], otherwise calls
     * __partialMethod14. NumProp[0] = 2880 fills slot 3 with Strings[146] and slot 4 with
     * Strings[147].
     */
    public static final void __partialMethod15(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 132480L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[146]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[147]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[147]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[146]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[147]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[146]), false);
            }
        } else
        {
            __partialMethod14();
        }
    }
    /**
     * Matches 135360 (47 times 2880) with Strings[148] and Strings[149], otherwise calls
     * __partialMethod13. It is reached after 39 failed links from __partialMethod53.
     */
    public static final void __partialMethod14(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 135360L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[148]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[149]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[149]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[148]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[149]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[148]), false);
            }
        } else
        {
            __partialMethod13();
        }
    }
    /**
     * Matches 138240 (48 times 2880) with Strings[150] and Strings[151], otherwise calls
     * __partialMethod12. With NumProp[0] = 8640, slot 5 gets Strings[151] and slot 2 gets
     * Strings[150].
     */
    public static final void __partialMethod13(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 138240L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[150]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[151]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[151]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[150]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[151]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[150]), false);
            }
        } else
        {
            __partialMethod12();
        }
    }
    /**
     * Matches 141120 (49 times 2880) with Strings[152] and Strings[153], otherwise calls
     * __partialMethod11. NumProp[0] = 5760 writes Strings[153] to slot 1 and Strings[152] to slot
     * 0.
     */
    public static final void __partialMethod12(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 141120L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[152]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[153]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[153]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[152]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[153]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[152]), false);
            }
        } else
        {
            __partialMethod11();
        }
    }
    /**
     * Last single-value link. It matches 144000 (50 times 2880) with Strings[154] for slots 3, 0
     * and 2, and otherwise calls __partialMethod10. Forty-two links fail before it when the walk
     * starts at __partialMethod53.
     */
    public static final void __partialMethod11(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (Variables.firstSprite.NumProp[1] == 144000L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[154]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[155]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[155]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[154]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[156]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[154]), false);
            }
        } else
        {
            // Every single-value link has rejected the value by the time control gets here.
            // __partialMethod10 tries the seven values at the top of the range in one method.
            __partialMethod10();
        }
    }
    /**
     * Ends the text chain. It tests 146880 to 164160 (51 to 57 times 2880) as one else-if list
     * instead of delegating, with the same branches and string indices as __partialMethod54. There
     * is no final else, so a NumProp[1] above 164160, such as 167040, or any value no earlier link
     * tested, leaves secondSprite's text unchanged.
     */
    public static final void __partialMethod10(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        // When the walk started at __partialMethod53, 43 earlier links are still on the call stack
        // when this test runs.
        if (Variables.firstSprite.NumProp[1] == 146880L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[157]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[158]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[158]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[157]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[158]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[157]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 149760L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[159]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[160]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[160]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[159]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[160]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[159]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 152640L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[161]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[162]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[162]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[161]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[151]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[161]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 155520L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[163]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[164]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[164]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[163]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[164]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[163]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 158400L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[165]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[166]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[166]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[165]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[166]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[165]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 161280L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[167]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[168]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[168]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[167]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[168]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[167]), false);
            }
        } else
        if (Variables.firstSprite.NumProp[1] == 164160L) {
            if (Variables.firstSprite.NumProp[0] == 2880L) {
                Variables.secondSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append( ResourceManager.Strings[169]), false);
                Variables.secondSprite.myCanvasManager.setText(4, MemorySupport.Strings.get().append( ResourceManager.Strings[170]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 5760L) {
                Variables.secondSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[170]), false);
                Variables.secondSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[169]), false);
            } else
            if (Variables.firstSprite.NumProp[0] == 8640L) {
                Variables.secondSprite.myCanvasManager.setText(5, MemorySupport.Strings.get().append( ResourceManager.Strings[170]), false);
                Variables.secondSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append( ResourceManager.Strings[169]), false);
            }
        }
    }
    /**
     * Handles only combo counts of 14400 or multiples of 28800; any other count does nothing. For
     * those counts it spawns a canvas-only sprite of type 165 centred below the current sprite and
     * links the two both ways. It then refreshes the count text on every visible sprite in the
     * current sprite's InstProp[2] collection and sets a velocity and timed task on the current
     * sprite. For example, 43200 leaves 43200 % 28800 = 14400 and is skipped, while 57600 passes.
     */
    public static final void __partialMethod9(long comboCounter){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = BasicCanvas.Canvas.Manager;
        // The modulo test also accepts 0 and negative multiples such as -28800, so those take this
        // branch as well. 14400 is the only accepted count that is not a multiple of 28800.
        if (comboCounter == 14400L || comboCounter % 28800L == 0L)
        {
            // Created at the screen position reported by Indicators; it is moved below, relative
            // to its father, once it is the current sprite.
            BasicSprite sprite = LevelInitData.Instance.createCanvasOnlySprite(165, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
            // The new sprite becomes the current one, its creator the father, until both are restored below
            BasicSprite savedFirstSprite = Variables.firstSprite;
            BasicSprite savedFatherSprite = Variables.fatherSprite;
            Variables.fatherSprite = Variables.firstSprite;
            Variables.firstSprite = sprite;
            // Runs after the globals are switched, so Variables.firstSprite already refers to the
            // new sprite while onNewSprite executes.
            LevelInitData.onNewSprite(sprite);



            // x = fatherX + fatherWidth/2 - ownWidth/2, because 2880/5760 is one half, and y =
            // fatherY + fatherHeight. Each half is truncated on its own: father x 100, width 60
            // and own width 21 give 100 + 30 - 10 (10.5 truncated) = 120.
            Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L
                                    - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) ((long) Indicators.getSpritePositionY(Variables.fatherSprite)
                                    + Indicators.getSpriteHeight(Variables.fatherSprite)));
            // Z position 1434240 is applied only after the sprite is current, since the call takes
            // Variables.firstSprite.
            Actions.setPositionZ(myManager, Variables.firstSprite, 1434240, false);

            // The father's InstProp[2] gains the new sprite and the new sprite's InstProp[1] gains
            // the father, so the link can be followed from either side. Both writes must happen
            // before the restore, while fatherSprite still points to the creator.
            SpriteCollection collection = Variables.fatherSprite.InstProp[2];
            collection.addSprite(Variables.firstSprite);
            collection = Variables.firstSprite.InstProp[1];
            collection.addSprite(Variables.fatherSprite);

            // After this restore, firstSprite is the caller's sprite again. Every later
            // firstSprite reference in this method, including the loop source and the velocity
            // calls, means that sprite and not the one just created.
            Variables.firstSprite = savedFirstSprite;
            Variables.fatherSprite = savedFatherSprite;
            // The local sprite variable is reused to hold the caller's groupElementIndex, which
            // the loop overwrites and which is put back after it.
            sprite = Variables.groupElementIndex;
            // Walks the caller's InstProp[2] collection. It now holds the sprite added above plus
            // any sprites linked earlier, so each call rewrites the text on all of them, not only
            // the new one.
            BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[2].getSpriteIterator();
            while(iterator.hasNext())
            {
                Variables.groupElementIndex = iterator.next();
                // groupElementIndex is set to each element before this check, so hidden elements
                // still pass through the global even though their text is not written.
                if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                    // Slots 3 and 2 both receive the count converted by Defines.unPrecise, with
                    // true as the flag.
                    Variables.groupElementIndex.myCanvasManager.setText(3, MemorySupport.Strings.get().append( Defines.unPrecise(comboCounter)), true);
                    Variables.groupElementIndex.myCanvasManager.setText(2, MemorySupport.Strings.get().append( Defines.unPrecise(comboCounter)), true);
                }
            }
            // Puts back the groupElementIndex saved before the loop, so the value present on entry
            // survives this method.
            Variables.groupElementIndex = sprite;

            // Runs after the restore, so the velocity of -4147200 and timed task 33 with 300 apply
            // to the caller's sprite.
            Actions.setVelocityX(Variables.firstSprite, -4147200);
            Actions.addTimedTask(33, Variables.firstSprite, 300, true);
        }
    }
    /**
     * Sets the current sprite's animation sequence from a combo count. Exact thresholds up to
     * 345600 map to fixed sequences. Multiples of 28800 beyond that, up to 1440000, pick among
     * five sequences at random in four tiers. Other counts, or counts above 1440000, change
     * nothing. The random tiers also overwrite NumProp[0] of the current sprite, the property the
     * text chain uses to choose slots.
     */
    public static final void __partialMethod8(long comboCounter){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = BasicCanvas.Canvas.Manager;
        // Exact-value tests come first, so 345600 (12 times 28800) gets sequence 99 directly and
        // never reaches the random tiers below.
        if (comboCounter == 14400L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 24);
        } else
        if (comboCounter == 28800L)
        {
            // Each further multiple of 28800 moves one sequence up: 57600 selects 89 and 345600
            // selects 99.
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 88);
        } else
        if (comboCounter == 57600L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 89);
        } else
        if (comboCounter == 86400L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 90);
        } else
        if (comboCounter == 115200L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 91);
        } else
        if (comboCounter == 144000L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 92);
        } else
        if (comboCounter == 172800L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 93);
        } else
        if (comboCounter == 201600L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 94);
        } else
        if (comboCounter == 230400L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 95);
        } else
        if (comboCounter == 259200L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 96);
        } else
        if (comboCounter == 288000L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 97);
        } else
        if (comboCounter == 316800L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 98);
        } else
        if (comboCounter == 345600L)
        {
            Actions.setAnimationSequence(myManager, Variables.firstSprite, 99);
        } else
        if (comboCounter <= 576000L && comboCounter % 28800L == 0L)
        {
            // Stores the sum of the two random helpers, cast to int, into NumProp[0]. Only the
            // results 2880, 5760, 8640, 11520 and 14400 select a sequence; any other sum replaces
            // NumProp[0] but keeps the current animation. This tier takes multiples from 374400 to
            // 576000, and also 0 and negative multiples.
            Variables.firstSprite.NumProp[0] = (int)((long) Indicators.genRandomPrecision(0, 2880L, 14400L) + Indicators.getRandomSlotRounded(0));
            // The five tests are separate ifs, not an else-if chain, and each reads NumProp[0]
            // again.
            if (Variables.firstSprite.NumProp[0] == 2880L)
            {
                // In this tier the sequence falls from 100 to 96 as the drawn value rises from
                // 2880 to 14400.
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 100);
            }
            if (Variables.firstSprite.NumProp[0] == 5760L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 99);
            }
            if (Variables.firstSprite.NumProp[0] == 8640L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 98);
            }
            if (Variables.firstSprite.NumProp[0] == 11520L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 97);
            }
            if (Variables.firstSprite.NumProp[0] == 14400L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 96);
            }
        } else
        if (comboCounter <= 864000L && comboCounter % 28800L == 0L)
        {
            // Same draw for multiples from 604800 to 864000. The only change from the previous
            // tier is that 14400 selects 101 instead of 96.
            Variables.firstSprite.NumProp[0] = (int)((long) Indicators.genRandomPrecision(0, 2880L, 14400L) + Indicators.getRandomSlotRounded(0));
            if (Variables.firstSprite.NumProp[0] == 2880L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 100);
            }
            if (Variables.firstSprite.NumProp[0] == 5760L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 99);
            }
            if (Variables.firstSprite.NumProp[0] == 8640L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 98);
            }
            if (Variables.firstSprite.NumProp[0] == 11520L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 97);
            }
            if (Variables.firstSprite.NumProp[0] == 14400L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 101);
            }
        } else
        if (comboCounter <= 1152000L && comboCounter % 28800L == 0L)
        {
            // Multiples from 892800 to 1152000: 11520 now selects 102 and 14400 keeps 101, giving
            // 100, 99, 98, 102, 101 for the five values.
            Variables.firstSprite.NumProp[0] = (int)((long) Indicators.genRandomPrecision(0, 2880L, 14400L) + Indicators.getRandomSlotRounded(0));
            if (Variables.firstSprite.NumProp[0] == 2880L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 100);
            }
            if (Variables.firstSprite.NumProp[0] == 5760L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 99);
            }
            if (Variables.firstSprite.NumProp[0] == 8640L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 98);
            }
            if (Variables.firstSprite.NumProp[0] == 11520L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 102);
            }
            if (Variables.firstSprite.NumProp[0] == 14400L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 101);
            }
        } else
        if (comboCounter <= 1440000L && comboCounter % 28800L == 0L)
        {
            // Multiples from 1180800 to 1440000: 8640 now selects 103, leaving only 2880 and 5760
            // on 100 and 99. Any count above 1440000 falls through every branch.
            Variables.firstSprite.NumProp[0] = (int)((long) Indicators.genRandomPrecision(0, 2880L, 14400L) + Indicators.getRandomSlotRounded(0));
            if (Variables.firstSprite.NumProp[0] == 2880L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 100);
            }
            if (Variables.firstSprite.NumProp[0] == 5760L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 99);
            }
            if (Variables.firstSprite.NumProp[0] == 8640L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 103);
            }
            if (Variables.firstSprite.NumProp[0] == 11520L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 102);
            }
            if (Variables.firstSprite.NumProp[0] == 14400L)
            {
                Actions.setAnimationSequence(myManager, Variables.firstSprite, 101);
            }
        }
    }
    /**
     * Builds two sprites in the current sprite's InstProp[9] collection. The first is an animated
     * type 190 placed at the right edge of the canvas; the second is a canvas-only type 191
     * centred horizontally. It then shows item text for id -2880 on the current sprite. Depending
     * on global flags, it either excludes each visible member of group 15 and calls freezeAll, or
     * hides the banner.
     */
    public static final void __partialMethod7(){
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = BasicCanvas.Canvas.Manager;

        // The default animation comes from ResourceManager.mySpriteToDefaultAnimationMapping at
        // index 190, the same index as the sprite type. Sequence 110 replaces it once the sprite
        // is current.
        BasicSprite sprite = LevelInitData.Instance.createAnimatableSprite(190, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[190], true);
        // The new sprite becomes the current one, its creator the father, until both are restored below
        BasicSprite savedFirstSprite = Variables.firstSprite;
        BasicSprite savedFatherSprite = Variables.fatherSprite;
        Variables.fatherSprite = Variables.firstSprite;
        Variables.firstSprite = sprite;
        LevelInitData.onNewSprite(sprite);

        // Adds the new sprite to the creator's InstProp[9]. Unlike __partialMethod9, no back link
        // to the creator is stored on the new sprite.
        SpriteCollection collection = Variables.fatherSprite.InstProp[9];
        collection.addSprite(Variables.firstSprite);
        Actions.setAnimationSequence(myManager, Variables.firstSprite, 110);
        // Both sprites made here get Z 3755520.
        Actions.setPositionZ(myManager, Variables.firstSprite, 3755520, false);

        // x = canvas width - own width, so a 480-wide canvas and a 64-wide sprite give 416. The
        // width is read through Variables.firstSprite, which is why this follows the globals
        // switch.
        Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)), 1028160);
        // Restored before the second sprite is made, so the second one gets the original creator
        // as its father rather than the first new sprite.
        Variables.firstSprite = savedFirstSprite;
        Variables.fatherSprite = savedFatherSprite;
        BasicSprite sprite2 = LevelInitData.Instance.createCanvasOnlySprite(191, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
        // The saved locals are reused for the second switch. They capture the caller's values
        // again because the first restore has already run.
        savedFirstSprite = Variables.firstSprite;
        savedFatherSprite = Variables.fatherSprite;
        Variables.fatherSprite = Variables.firstSprite;
        Variables.firstSprite = sprite2;
        LevelInitData.onNewSprite(sprite2);
        // The second sprite also goes into the creator's InstProp[9], so that collection gains
        // both sprites from this call.
        collection = Variables.fatherSprite.InstProp[9];
        collection.addSprite(Variables.firstSprite);
        Actions.setPositionZ(myManager, Variables.firstSprite, 3755520, false);

        // Centres the sprite: canvasWidth/2 - ownWidth/2, each half truncated separately. A
        // 480-wide canvas and a 101-wide sprite give 240 - 50 = 190.
        Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L
                - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1051200);
        Variables.firstSprite = savedFirstSprite;
        Variables.fatherSprite = savedFatherSprite;

        // The same two values are stored in customEventArgs under "item_ID" and "release_lock" and
        // also passed as direct arguments, so both sources carry -2880 and 0.
        CustomEventHandler.customEventArgs.put("item_ID", -2880L);
        CustomEventHandler.customEventArgs.put("release_lock", 0L);
        // Runs with firstSprite restored, so the item text is shown for the caller's sprite, not
        // for either sprite created above.
        CustomEventHandler._show_item_text_and_icon_by_ID__175(Variables.firstSprite, -2880L, 0L);

        // global_intVolatile[50] picks the follow-up: zero leads to the freeze setup, and any
        // other value to the banner check.
        if (Variables.global_intVolatile[50] == 0L)
        {
            // NumProp[20] becomes 2880000 on this path whether or not the freeze below runs.
            Variables.firstSprite.NumProp[20] = 2880000;
             // Runs only while global_intVolatile[48] equals global_intCloud[4]. It then sets [48]
             // to global_intCloud[3], so a repeat call skips the freeze unless [48] is set back or
             // the two cloud values are equal.
             if (Variables.global_intVolatile[48] == Variables.global_intCloud[4])
             {
                 Variables.global_intVolatile[48] = Variables.global_intCloud[3];
                 // Walks group 15. For each element visible to logic, it excludes that element
                 // from the freeze and then calls freezeAll(true), so freezeAll runs once per
                 // visible element, each time after one more exclusion.
                 BasicSpriteLinkIterator linkIterator = GameManager.groupsArray[15].linkIterator();
                 while(linkIterator.hasNext())
                 {
                     BasicSprite element = linkIterator.next();
                     if (GameManager.isVisibleToLogic(element)) {
                         Variables.groupElementIndex = element;
                            myManager.excludeFromFreeze(Variables.groupElementIndex);
                            Actions.freezeAll(true);
                         }
                     }

             }
        } else
        {
            // Only when global_intVolatile[49] equals global_intCloud[3]; otherwise this path
            // changes neither NumProp[20] nor the banner.
            if (Variables.global_intVolatile[49] == Variables.global_intCloud[3])
            {
                // 2882880 is 2880 more than the value set on the freeze path.
                Variables.firstSprite.NumProp[20] = 2882880;
                Actions.hideBanner();
            }
        }

    }
    /**
     * First link of the item chain. For itemId 34560 (12 times 2880) it fills text slots 6, 1 and
     * 0 of the current sprite, sets NumProp[35] to 2880 and sets NumProp[22] to 500 times
     * global_intVolatile[64]. Any other id goes to __partialMethod5. The chain runs down through
     * __partialMethod1, which lists ids 48960 to 74880; an id that no link lists changes nothing.
     */
    public static final void __partialMethod6(long itemId, long releaseLock)
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (itemId == 34560L) {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[283]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[284]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[285]), false);
            // NumProp[35] gets a fixed 2880 here; the next four links use 5760, 8640, 11520 and
            // 14400 in turn.
            Variables.firstSprite.NumProp[35] = 2880;
            // The sprite reference is captured before the write so the change event names the
            // sprite that was modified.
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            // The product is formed in long before the division, so 1440000 * v does not overflow
            // as an int. The quotient is exactly 500 * v, because 1440000 is 500 times 2880. The
            // int cast wraps if 500 * v leaves the int range. With v = 2880 the result is 1440000.
            int assignedValue = (int) (1440000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            // Event 5 fires only when NumProp[22] actually changes, so a second call with the same
            // global_intVolatile[64] raises no event.
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        } else
        {
            // Any id other than 34560 falls through here with both parameters unchanged.
            __partialMethod5(itemId, releaseLock);
        }
    }

    /**
     * Handles itemId 37440 (13 times 2880). Slot 6 gets Strings[286], and slots 1 and 0 get the
     * same Strings[284] and [285] as __partialMethod6. NumProp[35] becomes 5760 and NumProp[22]
     * becomes 1000 times global_intVolatile[64]. Other ids go to __partialMethod4.
     */
    public static final void __partialMethod5(long itemId, long releaseLock)
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (itemId == 37440L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[286]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[284]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[285]), false);
            Variables.firstSprite.NumProp[35] = 5760;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            // 2880000 / 2880 = 1000, so v = 3 gives 3000. Event 5 fires only if NumProp[22] was
            // not already 3000.
            int assignedValue = (int) (2880000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        }
        else
        {
            __partialMethod4(itemId, releaseLock);
        }
    }

    /**
     * Handles itemId 40320 (14 times 2880). Slot 6 gets Strings[287] and NumProp[35] becomes 8640.
     * The computed value goes to NumProp[21] instead of NumProp[22], with event 6 instead of 5.
     * Other ids go to __partialMethod3.
     */
    public static final void __partialMethod4(long itemId, long releaseLock)
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (itemId == 40320L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[287]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[284]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[285]), false);
            Variables.firstSprite.NumProp[35] = 8640;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[21];
            // 57600 / 2880 = 20, so NumProp[21] becomes 20 times global_intVolatile[64]; v = 2880
            // gives 57600.
            int assignedValue = (int) (57600L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[21] = assignedValue;
            // In every item link, a write to NumProp[21] is paired with event 6 and a write to
            // NumProp[22] with event 5.
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(6, currentVariableId);
        }
        else
        {
            __partialMethod3(itemId, releaseLock);
        }
    }

    /**
     * Handles itemId 43200 (15 times 2880). Slot 6 gets Strings[288], NumProp[35] becomes 11520,
     * and NumProp[21] becomes 40 times global_intVolatile[64], raising event 6 on change. Other
     * ids go to __partialMethod2.
     */
    public static final void __partialMethod3(long itemId, long releaseLock)
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (itemId == 43200L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[288]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[284]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[285]), false);
            Variables.firstSprite.NumProp[35] = 11520;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[21];
            // 115200 / 2880 = 40, so for v = 100 NumProp[21] becomes 4000.
            int assignedValue = (int) (115200L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[21] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(6, currentVariableId);
        }
        else
        {
            __partialMethod2(itemId, releaseLock);
        }
    }

    /**
     * Handles itemId 46080 (16 times 2880), the last id that reuses Strings[284] and [285] for
     * slots 1 and 0. Slot 6 gets Strings[289], NumProp[35] becomes 14400, and NumProp[21] becomes
     * 80 times global_intVolatile[64]. Other ids go to __partialMethod1.
     */
    public static final void __partialMethod2(long itemId, long releaseLock)
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (itemId == 46080L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[289]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[284]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[285]), false);
            Variables.firstSprite.NumProp[35] = 14400;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[21];
            // 230400 / 2880 = 80, the largest multiplier applied to NumProp[21] in the item chain.
            // v = 30000 gives 2400000, well inside the int range.
            int assignedValue = (int) (230400L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[21] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(6, currentVariableId);
        }
        else
        {
            __partialMethod1(itemId, releaseLock);
        }
    }

    /**
     * Ends the item chain with an else-if list for the ten ids 48960 to 74880 (17 to 26 times
     * 2880), each writing its own three strings to slots 6, 1 and 0. Any other id that reaches
     * this method changes nothing. The last four ids also copy a global_intCloud counter into
     * NumProp[35], may set NumProp[34] when that counter is zero or below, and may show a
     * multiplier text in slot 9.
     */
    public static final void __partialMethod1(long itemId, long releaseLock)
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager manager = BasicCanvas.Canvas.Manager;
        if (itemId == 48960L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[290]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[291]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[292]), false);
            // Ids 48960 and 57600 both end with NumProp[35] = 2880 and NumProp[22] = 25 times
            // global_intVolatile[64], since 72000 / 2880 = 25.
            Variables.firstSprite.NumProp[35] = 2880;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            int assignedValue = (int) (72000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        }
        else if (itemId == 51840L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[293]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[294]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[295]), false);
            // The first store is replaced at once: 5760 - 2880 leaves NumProp[35] at 2880, the
            // same final value as id 48960.
            Variables.firstSprite.NumProp[35] = 5760;
            Variables.firstSprite.NumProp[35] = Variables.firstSprite.NumProp[35] - 2880;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            int assignedValue = (int) (72000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        }
        else if (itemId == 54720L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[296]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[297]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[298]), false);
            // 8640 - 2880 leaves NumProp[35] at 5760.
            Variables.firstSprite.NumProp[35] = 8640;
            Variables.firstSprite.NumProp[35] = Variables.firstSprite.NumProp[35] - 2880;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            // 144000 / 2880 = 50, twice the multiplier of the neighbouring ids; v = 2880 gives
            // 144000.
            int assignedValue = (int) (144000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        }
        else if (itemId == 57600L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[299]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[300]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[301]), false);
            Variables.firstSprite.NumProp[35] = 2880;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            int assignedValue = (int) (72000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        }
        else if (itemId == 60480L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[302]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[303]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[304]), false);
            // As with id 51840, the subtraction leaves NumProp[35] at 2880, and NumProp[22] again
            // gets 25 times global_intVolatile[64].
            Variables.firstSprite.NumProp[35] = 5760;
            Variables.firstSprite.NumProp[35] = Variables.firstSprite.NumProp[35] - 2880;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            int assignedValue = (int) (72000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
        }
        else if (itemId == 63360L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[305]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[306]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[307]), false);
            // The subtraction leaves NumProp[35] at 5760, the same final value as id 54720.
            Variables.firstSprite.NumProp[35] = 8640;
            Variables.firstSprite.NumProp[35] = Variables.firstSprite.NumProp[35] - 2880;
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[21];
            // 8640 / 2880 = 3, so NumProp[21] becomes 3 times global_intVolatile[64]; v = 2880
            // gives 8640.
            int assignedValue = (int) (8640L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[21] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(6, currentVariableId);
        }
        else if (itemId == 66240L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[308]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[309]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[310]), false);
            // NumProp[35] copies global_intCloud[24] with no offset. When that counter is zero or
            // negative, NumProp[34] is also set to global_intCloud[3]; otherwise NumProp[34] keeps
            // its previous value.
            Variables.firstSprite.NumProp[35] = Variables.global_intCloud[24];
            if (Variables.global_intCloud[24] <= 0)
                Variables.firstSprite.NumProp[34] = Variables.global_intCloud[3];
            // Slot 9 shows "x" followed by global_intCloud[27] formatted by appendPrecised, only
            // when that value is positive. At zero or below, slot 9 is not written and any earlier
            // text stays.
            if (Variables.global_intCloud[27] > 0)
                Variables.firstSprite.myCanvasManager.setText(9, MemorySupport.Strings.get().append( "x").appendPrecised( Variables.global_intCloud[27]), true);
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[21];
            // 5760 / 2880 = 2, so NumProp[21] is twice global_intVolatile[64].
            int assignedValue = (int) (5760L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[21] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(6, currentVariableId);
        }
        else if (itemId == 69120L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[311]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[312]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[313]), false);
            // Same pattern as id 66240, but with global_intCloud[8] as the counter and [28] as the
            // multiplier. Here the NumProp[21] update and its event come before the NumProp[34]
            // and slot 9 writes.
            Variables.firstSprite.NumProp[35] = Variables.global_intCloud[8];
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[21];
            int assignedValue = (int) (5760L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[21] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(6, currentVariableId);
            // The test is <= 0, so a counter of 0 sets NumProp[34] just as -1 would.
            if (Variables.global_intCloud[8] <= 0)
                Variables.firstSprite.NumProp[34] = Variables.global_intCloud[3];
            if (Variables.global_intCloud[28] > 0)
                Variables.firstSprite.myCanvasManager.setText(9, MemorySupport.Strings.get().append( "x").appendPrecised( Variables.global_intCloud[28]), true);
        }
        else if (itemId == 72000L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[314]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[315]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[316]), false);
            // Uses global_intCloud[7] and [29], and writes NumProp[22] = 25 times
            // global_intVolatile[64] with event 5 instead of NumProp[21].
            Variables.firstSprite.NumProp[35] = Variables.global_intCloud[7];
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            int assignedValue = (int) (72000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
            if (Variables.global_intCloud[7] <= 0)
                Variables.firstSprite.NumProp[34] = Variables.global_intCloud[3];
            if (Variables.global_intCloud[29] > 0)
                Variables.firstSprite.myCanvasManager.setText(9, MemorySupport.Strings.get().append( "x").appendPrecised( Variables.global_intCloud[29]), true);
        }
        else if (itemId == 74880L)
        {
            Variables.firstSprite.myCanvasManager.setText(6, MemorySupport.Strings.get().append( ResourceManager.Strings[317]), false);
            Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append( ResourceManager.Strings[318]), false);
            Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append( ResourceManager.Strings[319]), false);
            // Uses global_intCloud[6] and [30]. Like id 72000, it targets NumProp[22] and event 5,
            // with the counter and multiplier checks after the event.
            Variables.firstSprite.NumProp[35] = Variables.global_intCloud[6];
            BasicSprite currentVariableId = Variables.firstSprite;
            int prevValue = Variables.firstSprite.NumProp[22];
            int assignedValue = (int) (72000L * Variables.global_intVolatile[64] / 2880L);
            Variables.firstSprite.NumProp[22] = assignedValue;
            if (prevValue != assignedValue)
                myCanvas.variableChangedEvent(5, currentVariableId);
            if (Variables.global_intCloud[6] <= 0)
                Variables.firstSprite.NumProp[34] = Variables.global_intCloud[3];
            if (Variables.global_intCloud[30] > 0)
                Variables.firstSprite.myCanvasManager.setText(9, MemorySupport.Strings.get().append( "x").appendPrecised( Variables.global_intCloud[30]), true);
        }
    }

}
