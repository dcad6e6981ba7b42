package LorlaTro;
import LorlaTro.events.GameManager;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Variables;

/**
 * Builds this level's canvas-only sprites by type number. Each type maps to fixed arguments and to
 * its own rows of Variables.__arraydataShort and Variables.__arraydataInt2D. Rows of
 * Variables.__arraydataInt are shared, with row 0 used by most types.
 */
public final class LevelInitData implements SpriteFactory {
    /**
     * All instances of this factory share this manager, and every appended sprite goes to it. It
     * has to be set before the first call; otherwise every appending case fails with a
     * NullPointerException at append.
     */
    private static GameManager myManager;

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
}
