package LorlaTro;
import LorlaTro.events.GameManager;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Variables;

/**
 * Builds level sprites from a numeric type id. Each case pairs the id with fixed entries from the
 * Variables tables and fixed numeric arguments. Every number passed after initialAnimation, and
 * every NumProp value written here, is a whole multiple of 2880. For example, 1382400 = 480 ×
 * 2880, 2304000 = 800 × 2880 and 5760 = 2 × 2880.
 */
public final class LevelInitData implements SpriteFactory {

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

    /**
     * Static, so every LevelInitData instance appends through the same manager. Each case passes
     * its new sprite through append and keeps only what append returns.
     */
    private static GameManager myManager;

}
