package LorlaTro;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SpriteCollection;

/**
 * Implements SpriteFactory. The members shown return the SpriteCollection objects held in a
 * sprite's InstProp slots to the shared pool when a sprite of a given group is disposed.
 */
public final class LevelInitData implements SpriteFactory {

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
}
