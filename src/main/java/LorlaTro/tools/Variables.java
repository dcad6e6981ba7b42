/*
 * Holds the program's shared global state in static fields: three int slot arrays (volatile,
 * persistent and cloud), packed data tables read from two binary resources, two per-key property
 * index tables, and maps from variable names to slots. init must run first. It calls loadArrays to
 * allocate every slot array and parse the resources, writes the defaults, fills the index tables
 * and name maps, and then reads the stored record over the defaults. Persistent and cloud slots
 * are saved to and loaded from one storage property; after a 12-byte header its bytes are XORed
 * with a seeded byte stream. Saving also pushes the same key/value pairs through
 * getDalrodex().updateCloudVariables.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;

import com.norrolio.analytics.AuxVariables;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.BasicSpriteListBase;
import com.norrolio.runtime.Data;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntIntArrMap;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.support.MemorySupport;

import java.nio.ByteBuffer;

/**
 * Every member is static, so all callers share one copy of the state below, and every method reads
 * or writes it directly without locking, except the two methods that use cloud_initialValues.
 */
public class Variables
{
    public static final String[] CloudVarNames = { "REC_high_score_1", "kick_bonus_time", "REC_top_height_reached", "TRUE", "FALSE", "force_field_time", "kick_rank", "force_field_rank", "boost_rank", "m_sound_volume", "m_sound_effect_volume", "m_facebook_like", "m_rated_us", "ctrl_game_sessions_counter", "m_facebook_displayed", "active_objective_1", "active_objective_2", "active_objective_3", "max_combo_ever", "REC_coins_collected_total", "REC_shells_collected_total", "coins_available", "bucks_available", "segment_group", "starting_boost_rank", "boots_rank", "gold_digger_rank", "consumable_rocket", "consumable_hot_pepper", "consumable_force_field", "consumable_kick", "ctrl_first_game_session", "_LOCAL_WALLET_PS", "PS_was_synced_at_least_once", "NEW_GAME_LAUNCH", "PSGamesService", "PSServiceState", "PROMOTION_REMINDER_DATE", "first_game_launch", "SHOW_REMINDER", "PROMOTION_DAYS_TO_REMINDER", "first_time_unsubscribed", "PSInstallationDate", "max_connection_time", "interstitial_probability", "interstitial_time_cap" };
    /**
     * Becomes true only when loadCloudVariables finishes all of its retrieveCloudValue calls
     * without an exception. Nothing in this class sets it back to false after that.
     */
    public static boolean CloudVariabledLoaded;
    /**
     * Filled by loadArrays from the first section of data.bin, whose outer length is fixed at 246.
     * It is null until loadArrays runs, through Java's default value.
     */
    public static short[][] __arraydataShort;
    /**
     * These five arrays are allocated by loadArrays with fixed outer lengths of 28, 95, 3, 3 and
     * 2, in declaration order. They are filled from data.bin in that same order, after the short
     * section.
     */
    public static int[][] __arraydataInt;
    public static int[][][] __arraydataInt2D;
    public static int[][][][] __arraydataInt3D;
    public static short[][][] __arraydataShort2D;
    public static short[][][][] __arraydataShort3D;
    /**
     * Maps an int key to an int array of property indices. The map is final and created once in
     * the static block, and initNumPropsIndices fills it during init.
     */
    public static final IntIntArrMap numPropIndices;
    /**
     * Same shape as numPropIndices, filled by initInstPropsIndices. A key found in both tables has
     * different indices in each.
     */
    public static final IntIntArrMap instPropIndices;
    public static StringIntMap localIndicators;
    public static StringIntMap globalsVariableNamesToIndexMap;
    /**
     * Each of these four maps takes a variable name to its slot in the matching global_int array.
     * loadGlobalVariablesIndices fills them; notificationGlobalVariables reuses indices of
     * cloudGlobalVariables.
     */
    public static StringIntMap volatileGlobalVariables;
    public static StringIntMap persistentGlobalVariables;
    public static StringIntMap cloudGlobalVariables;
    public static StringIntMap notificationGlobalVariables;
    /**
     * Slot arrays are read and written by index through the get/set accessors below. loadArrays
     * allocates all three, with 89 volatile, 2 persistent and 46 cloud slots, so any access before
     * that throws NullPointerException.
     */
    public static int[] global_intVolatile;
    public static int[] global_intPersistent;
    public static int[] global_intCloud;
    /**
     * The storage calls below spell this same string out in full rather than using the constant,
     * so a rename has to change every place together.
     */
    static final String PERSISTENT_VARIABLES_RECORDSTORE_NAME = "PersistentVariablesRecord";
    /**
     * The record header is a 4-byte int version followed by an 8-byte long seed, which makes the
     * 12 bytes that both XOR loops skip. The methods write and compare the literals 1 and 12,
     * which equal these two constants.
     */
    private static final int SIMPLE_TABLE_FORMAT_VERSION = 1;
    private static final int SIMPLE_TABLE_HEADER_SIZE = 12;
    /**
     * The same two values appear as literals in nextLcgByte. They drive a 64-bit linear
     * congruential step in which long overflow wraps modulo 2^64.
     */
    private static final long LCG_MULTIPLIER = 6364136223846793005L;
    private static final long LCG_INCREMENT = 1442695040888963407L;
    /**
     * One generator state is shared by the scramble and unscramble passes, and lcgInit reseeds it
     * at the start of each pass. Two passes running at once on different threads would advance the
     * same state and corrupt each other's byte streams.
     */
    private static long myLcgState;
    /**
     * Only getInitialCloudVars and setInitialCloudVar touch this map, and both synchronize on the
     * map itself.
     */
    private static StringIntMap cloud_initialValues;
    public static short[][] __arraylevelsShort;
    /**
     * Set only after both resources have been fully parsed. A failed load leaves it false, so the
     * next call allocates new arrays and parses again from the start.
     */
    public static boolean myArraysLoaded;
    /**
     * These sprite and sprite-list fields are only set to null in the static block; no method in
     * this class assigns them.
     */
    public static BasicSprite groupElementIndexSecond;
    public static BasicSprite groupElementIndex;
    public static BasicSprite fatherSprite;
    public static BasicSprite firstSprite;
    public static BasicSprite secondSprite;
    public static BasicSpriteListBase groupElements;
    public static BasicSpriteListBase groupElementsSecond;
    
    static {
        // Runs once when the class loads. global_intVolatile and __arraydataShort are not assigned
        // here but are null by Java default, so every slot and data array stays null until
        // loadArrays.
        Variables.CloudVariabledLoaded = false;
        Variables.__arraydataInt = null;
        Variables.__arraydataInt2D = null;
        Variables.__arraydataInt3D = null;
        Variables.__arraydataShort2D = null;
        Variables.__arraydataShort3D = null;
        // The two property index tables are built over MemorySupport.IntMemory. Every StringIntMap
        // in this class uses MemorySupport.StringMemory instead.
        numPropIndices = new IntIntArrMap(MemorySupport.IntMemory);
        instPropIndices = new IntIntArrMap(MemorySupport.IntMemory);
        Variables.localIndicators = new StringIntMap(MemorySupport.StringMemory);
        Variables.globalsVariableNamesToIndexMap = new StringIntMap(MemorySupport.StringMemory);
        Variables.volatileGlobalVariables = new StringIntMap(MemorySupport.StringMemory);
        Variables.persistentGlobalVariables = new StringIntMap(MemorySupport.StringMemory);
        Variables.cloudGlobalVariables = new StringIntMap(MemorySupport.StringMemory);
        Variables.notificationGlobalVariables = new StringIntMap(MemorySupport.StringMemory);
        Variables.global_intPersistent = null;
        Variables.global_intCloud = null;
        // The value 0 lasts only until the first lcgInit call, because each serialize or
        // deserialize pass reseeds the state before drawing bytes.
        Variables.myLcgState = 0L;
        Variables.cloud_initialValues = new StringIntMap(MemorySupport.StringMemory);
        Variables.__arraylevelsShort = null;
        Variables.myArraysLoaded = false;
        Variables.groupElementIndexSecond = null;
        Variables.groupElementIndex = null;
        Variables.fatherSprite = null;
        Variables.firstSprite = null;
        Variables.secondSprite = null;
        Variables.groupElements = null;
        Variables.groupElementsSecond = null;
    }
    
    /**
     * Allocates every slot and data array, then parses /data/levels.bin and /data/data.bin section
     * by section. The outer lengths are fixed here, so a resource that declares more entries than
     * a section's length throws ArrayIndexOutOfBoundsException, and the catch turns it into a
     * RuntimeException.
     */
    public static final void loadArrays() {
        // Once a load has succeeded, later calls return at once and leave the existing arrays and
        // slot values untouched.
        if (!Variables.myArraysLoaded) {
            try {
                // Allocation comes first, so a failure further down still leaves new empty arrays
                // in these fields, not the previous contents.
                Variables.__arraylevelsShort = new short[5][];
                Variables.__arraydataShort = new short[246][];
                Variables.__arraydataInt = new int[28][];
                Variables.__arraydataInt2D = new int[95][][];
                Variables.__arraydataInt3D = new int[3][][][];
                Variables.__arraydataShort2D = new short[3][][];
                Variables.__arraydataShort3D = new short[2][][][];
                // The slot arrays are allocated here, not in the static block, which is why init
                // must call loadArrays before any default is written.
                Variables.global_intPersistent = new int[2];
                Variables.global_intCloud = new int[46];
                Variables.global_intVolatile = new int[89];
                // Each file is read whole into memory and wrapped. A ByteBuffer is big-endian by
                // default, so counts and values are read high byte first.
                final byte[] levelsRawArray = Platform.getFactory().getStorage().readFileBytes("/data/levels.bin");
                final ByteBuffer levelsInputStream = ByteBuffer.wrap(levelsRawArray);
                final byte[] dataRawArray = Platform.getFactory().getStorage().readFileBytes("/data/data.bin");
                final ByteBuffer dataInputStream = ByteBuffer.wrap(dataRawArray);
                // Every section starts with a signed 16-bit count. A value above 32767 would read
                // as negative, and the loop would then run zero times. For example, a count of 5
                // fills __arraylevelsShort[0] through [4], which is the whole allocated length.
                int count = levelsInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    // Each AbstractCanvas reader takes the buffer at its current position and
                    // advances it, so the next iteration continues right after the previous array.
                    Variables.__arraylevelsShort[i] = AbstractCanvas.getNextShortArray(levelsInputStream, Variables.__arraylevelsShort);
                }
                // data.bin holds six sections back to back, each with its own count, read in the
                // order short, int, int 2D, int 3D, short 2D, short 3D. This order must match the
                // file, because each read starts where the last one stopped.
                count = dataInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    Variables.__arraydataShort[i] = AbstractCanvas.getNextShortArray(dataInputStream, Variables.__arraydataShort);
                }
                // The int section starts right after the last short array, so a miscounted short
                // section shifts every section after it.
                count = dataInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    Variables.__arraydataInt[i] = AbstractCanvas.getNextIntArray(dataInputStream, Variables.__arraydataInt);
                }
                count = dataInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    Variables.__arraydataInt2D[i] = AbstractCanvas.getNextInt2DArray(dataInputStream, Variables.__arraydataInt2D);
                }
                count = dataInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    Variables.__arraydataInt3D[i] = AbstractCanvas.getNextInt3DArray(dataInputStream, Variables.__arraydataInt3D);
                }
                count = dataInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    Variables.__arraydataShort2D[i] = AbstractCanvas.getNextShort2DArray(dataInputStream, Variables.__arraydataShort2D);
                }
                count = dataInputStream.getShort();
                for (int i = 0; i < count; ++i) {
                    Variables.__arraydataShort3D[i] = AbstractCanvas.getNextShort3DArray(dataInputStream, Variables.__arraydataShort3D);
                }
                // Buffers and raw arrays are passed to MemorySupport.release only when parsing
                // succeeds; an exception jumps past these calls to the catch.
                MemorySupport.release(levelsInputStream);
                MemorySupport.release(levelsRawArray);
                MemorySupport.release(dataInputStream);
                MemorySupport.release(dataRawArray);
            }
            catch (Exception ex) {
                // Any read or parse failure becomes an unchecked exception, so init stops before
                // writing defaults and myArraysLoaded stays false.
                throw new RuntimeException();
            }
            // Set only after the try block finishes, so a later call repeats the whole load after
            // any failure.
            Variables.myArraysLoaded = true;
        }
    }
    
    /**
     * Order matters here. Arrays are allocated before defaults are written, and defaults are
     * written before loadPersistentVariables, so stored values replace them and keys absent from
     * the record keep their default. Remote cloud values are not fetched here; loadCloudVariables
     * is a separate call.
     */
    public static void init() {
        loadArrays();
        // Needs global_intVolatile, which exists only after loadArrays above.
        initGlobalVariablesToDefault();
        initPersistentVariablesToDefault();
        initNumPropsIndices();
        initInstPropsIndices();
        // Must run before loadPersistentVariables, because running it afterwards would overwrite
        // the restored cloud slots with defaults.
        defaultCloudVariables();
        loadPersistentVariables();
        // The name maps are filled after the values are loaded. Nothing in the earlier steps looks
        // a variable up by name, so the later position causes no problem here.
        loadGlobalVariablesIndices();
        // The AuxVariables restore runs last, when every slot array already holds its default or
        // stored value.
        loadAuxVariables();
    }
    
    /**
     * Delegates to the AuxVariables singleton's restoreAuxVars.
     */
    private static void loadAuxVariables() {
        AuxVariables.getInstance().restoreAuxVars();
    }
    
    /**
     * Zeroes both persistent slots. resetPersistentVariables also calls this after deleting the
     * stored record.
     */
    public static void initPersistentVariablesToDefault() {
        Variables.global_intPersistent[1] = 0;
        Variables.global_intPersistent[0] = 0;
    }
    
    /**
     * Writes a default into each of the 46 cloud slots, from index 45 down to 0. Slot order
     * follows CloudVarNames, so for example slot 21 (coins_available) starts at 288000 and slot 23
     * (segment_group) at -2880.
     */
    public static void defaultCloudVariables() {
        // Slots 45, 44 and 43 hold interstitial_time_cap, interstitial_probability and
        // max_connection_time. loadPersistentVariables overwrites each of them only when its "@1"
        // key is in the record.
        Variables.global_intCloud[45] = 172800;
        Variables.global_intCloud[44] = 144000;
        Variables.global_intCloud[43] = 14400000;
        Variables.global_intCloud[42] = 0;
        Variables.global_intCloud[41] = 0;
        Variables.global_intCloud[40] = 8640;
        Variables.global_intCloud[39] = 0;
        Variables.global_intCloud[38] = 2880;
        Variables.global_intCloud[37] = 0;
        Variables.global_intCloud[36] = 0;
        Variables.global_intCloud[35] = 0;
        Variables.global_intCloud[34] = 2880;
        Variables.global_intCloud[33] = 0;
        Variables.global_intCloud[32] = 0;
        Variables.global_intCloud[31] = 2880;
        Variables.global_intCloud[30] = 0;
        Variables.global_intCloud[29] = 0;
        Variables.global_intCloud[28] = 0;
        Variables.global_intCloud[27] = 0;
        Variables.global_intCloud[26] = 0;
        Variables.global_intCloud[25] = 0;
        Variables.global_intCloud[24] = 2880;
        // segment_group is the only cloud slot with a negative default.
        Variables.global_intCloud[23] = -2880;
        Variables.global_intCloud[22] = 0;
        Variables.global_intCloud[21] = 288000;
        Variables.global_intCloud[20] = 0;
        Variables.global_intCloud[19] = 0;
        Variables.global_intCloud[18] = 0;
        Variables.global_intCloud[17] = 8640;
        Variables.global_intCloud[16] = 5760;
        Variables.global_intCloud[15] = 2880;
        Variables.global_intCloud[14] = 0;
        Variables.global_intCloud[13] = 0;
        Variables.global_intCloud[12] = 0;
        Variables.global_intCloud[11] = 0;
        Variables.global_intCloud[10] = 288000;
        Variables.global_intCloud[9] = 288000;
        Variables.global_intCloud[8] = 2880;
        Variables.global_intCloud[7] = 2880;
        Variables.global_intCloud[6] = 2880;
        Variables.global_intCloud[5] = 1728000;
        Variables.global_intCloud[4] = 0;
        Variables.global_intCloud[3] = 2880;
        Variables.global_intCloud[2] = 0;
        Variables.global_intCloud[1] = 14400000;
        Variables.global_intCloud[0] = 0;
    }
    
    /**
     * Registers, for each int key, the array of property indices listed after it. Keys appear in
     * no sorted order and the table is read back by key, so their order does not matter. For key
     * 5, indices 2, 3 and 4 go here while initInstPropsIndices gives it 1, so the two tables split
     * the key's indices between them.
     */
    private static void initNumPropsIndices() {
        appendToIndex(Variables.numPropIndices, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        appendToIndex(Variables.numPropIndices, 5, 2, 3, 4);
        appendToIndex(Variables.numPropIndices, 7, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 9, 4, 5, 6);
        appendToIndex(Variables.numPropIndices, 11, 0, 1, 2, 3, 4, 5, 6);
        appendToIndex(Variables.numPropIndices, 12, 0, 1);
        appendToIndex(Variables.numPropIndices, 2, 1, 2);
        // Key 21 has sixteen indices here. Of the values from 0 to 23 it leaves out 5, 6, 14, 15
        // and 19 to 22, and the instance table lists 6, 15, 20 and 22 for this key.
        appendToIndex(Variables.numPropIndices, 21, 0, 1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 16, 17, 18, 23);
        appendToIndex(Variables.numPropIndices, 36, 30, 31, 32);
        appendToIndex(Variables.numPropIndices, 23, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44);
        appendToIndex(Variables.numPropIndices, 37, 45);
        // Key 138 lists fourteen indices here. Its instance entries 5, 7, 10, 14, 16, 20, 22 and
        // 24 fall in the gaps between them, so the two lists do not overlap.
        appendToIndex(Variables.numPropIndices, 138, 0, 1, 2, 3, 8, 11, 12, 17, 18, 25, 26, 27, 28, 29);
        appendToIndex(Variables.numPropIndices, 39, 0, 1);
        appendToIndex(Variables.numPropIndices, 71, 0, 1, 2, 3);
        appendToIndex(Variables.numPropIndices, 40, 46, 47, 48, 49, 50);
        appendToIndex(Variables.numPropIndices, 22, 51, 58, 59, 60, 61, 62, 65);
        appendToIndex(Variables.numPropIndices, 24, 2);
        appendToIndex(Variables.numPropIndices, 25, 2, 5);
        appendToIndex(Variables.numPropIndices, 43, 66, 67);
        appendToIndex(Variables.numPropIndices, 44, 0);
        appendToIndex(Variables.numPropIndices, 46, 68, 69, 70, 71);
        appendToIndex(Variables.numPropIndices, 50, 7);
        appendToIndex(Variables.numPropIndices, 51, 0, 1);
        appendToIndex(Variables.numPropIndices, 53, 4);
        appendToIndex(Variables.numPropIndices, 55, 0);
        appendToIndex(Variables.numPropIndices, 59, 0, 3);
        appendToIndex(Variables.numPropIndices, 61, 0);
        appendToIndex(Variables.numPropIndices, 63, 0, 1, 4);
        appendToIndex(Variables.numPropIndices, 30, 0, 1, 2, 3, 4);
        appendToIndex(Variables.numPropIndices, 27, 2);
        appendToIndex(Variables.numPropIndices, 65, 0);
        appendToIndex(Variables.numPropIndices, 72, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 73, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 77, 2);
        appendToIndex(Variables.numPropIndices, 79, 4);
        appendToIndex(Variables.numPropIndices, 82, 0, 5);
        appendToIndex(Variables.numPropIndices, 85, 2);
        appendToIndex(Variables.numPropIndices, 90, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 93, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 94, 0);
        appendToIndex(Variables.numPropIndices, 96, 0);
        appendToIndex(Variables.numPropIndices, 97, 0);
        appendToIndex(Variables.numPropIndices, 99, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 100, 0, 1, 2, 3);
        appendToIndex(Variables.numPropIndices, 102, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 108, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 109, 2);
        appendToIndex(Variables.numPropIndices, 133, 0);
        appendToIndex(Variables.numPropIndices, 117, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 119, 0, 1, 2, 3, 4);
        appendToIndex(Variables.numPropIndices, 32, 2, 5, 6);
        appendToIndex(Variables.numPropIndices, 20, 2);
        appendToIndex(Variables.numPropIndices, 126, 2, 3);
        appendToIndex(Variables.numPropIndices, 127, 0);
        appendToIndex(Variables.numPropIndices, 134, 0, 1);
        appendToIndex(Variables.numPropIndices, 137, 0);
        appendToIndex(Variables.numPropIndices, 169, 0);
        appendToIndex(Variables.numPropIndices, 139, 0);
        appendToIndex(Variables.numPropIndices, 140, 0, 1, 2, 3, 6);
        appendToIndex(Variables.numPropIndices, 143, 0, 3);
        appendToIndex(Variables.numPropIndices, 144, 0, 5, 6);
        appendToIndex(Variables.numPropIndices, 146, 2);
        appendToIndex(Variables.numPropIndices, 147, 48, 49);
        appendToIndex(Variables.numPropIndices, 155, 6, 7, 8, 9, 14);
        appendToIndex(Variables.numPropIndices, 157, 2, 5);
        appendToIndex(Variables.numPropIndices, 158, 0, 1);
        appendToIndex(Variables.numPropIndices, 162, 4, 5, 6);
        appendToIndex(Variables.numPropIndices, 163, 0);
        appendToIndex(Variables.numPropIndices, 173, 0);
        appendToIndex(Variables.numPropIndices, 172, 0, 1);
        // Key 175 has fourteen numeric indices here. Its odd indices from 1 to 19, plus 24, 28,
        // 31, 39, 41, 44 and 47, are in the instance table.
        appendToIndex(Variables.numPropIndices, 175, 20, 21, 22, 25, 26, 29, 32, 33, 34, 35, 36, 37, 42, 45);
        appendToIndex(Variables.numPropIndices, 180, 0, 1);
        appendToIndex(Variables.numPropIndices, 178, 0, 1);
        appendToIndex(Variables.numPropIndices, 179, 0, 1, 2, 3);
        appendToIndex(Variables.numPropIndices, 186, 0);
        appendToIndex(Variables.numPropIndices, 176, 0);
        appendToIndex(Variables.numPropIndices, 177, 0);
        appendToIndex(Variables.numPropIndices, 182, 0, 1);
        appendToIndex(Variables.numPropIndices, 194, 0);
        appendToIndex(Variables.numPropIndices, 195, 0);
        appendToIndex(Variables.numPropIndices, 33, 0, 1);
        appendToIndex(Variables.numPropIndices, 201, 0, 1);
        appendToIndex(Variables.numPropIndices, 206, 0);
        appendToIndex(Variables.numPropIndices, 210, 6, 7, 8);
        appendToIndex(Variables.numPropIndices, 211, 0, 1);
        appendToIndex(Variables.numPropIndices, 212, 0);
        appendToIndex(Variables.numPropIndices, 221, 0);
        appendToIndex(Variables.numPropIndices, 224, 0, 1, 2, 3, 6);
        appendToIndex(Variables.numPropIndices, 227, 0, 1, 2);
        appendToIndex(Variables.numPropIndices, 238, 2, 3, 4);
        appendToIndex(Variables.numPropIndices, 243, 0, 1, 2, 3);
        appendToIndex(Variables.numPropIndices, 244, 0, 1, 2, 3, 6);
        appendToIndex(Variables.numPropIndices, 250, 0);
        appendToIndex(Variables.numPropIndices, 251, 0, 1, 2, 3);
        appendToIndex(Variables.numPropIndices, 252, 0);
        appendToIndex(Variables.numPropIndices, 259, 0, 3, 4, 7, 8, 9, 10);
        appendToIndex(Variables.numPropIndices, 257, 0, 5);
        appendToIndex(Variables.numPropIndices, 258, 2, 3);
        appendToIndex(Variables.numPropIndices, 6, 0);
        appendToIndex(Variables.numPropIndices, 269, 0, 1, 2, 3, 4, 5, 6);
        appendToIndex(Variables.numPropIndices, 272, 0);
        appendToIndex(Variables.numPropIndices, 273, 0, 5, 6);
    }
    
    /**
     * Uses the same layout as initNumPropsIndices but writes the instance table. The two tables
     * are separate maps, so the order in which init fills them does not matter.
     */
    private static void initInstPropsIndices() {
        appendToIndex(Variables.instPropIndices, 5, 1);
        appendToIndex(Variables.instPropIndices, 9, 1, 3);
        appendToIndex(Variables.instPropIndices, 17, 1);
        appendToIndex(Variables.instPropIndices, 19, 1);
        appendToIndex(Variables.instPropIndices, 21, 6, 15, 20, 22, 25, 27, 29, 31);
        appendToIndex(Variables.instPropIndices, 138, 5, 7, 10, 14, 16, 20, 22, 24);
        appendToIndex(Variables.instPropIndices, 22, 53, 55, 57, 64);
        appendToIndex(Variables.instPropIndices, 24, 1);
        appendToIndex(Variables.instPropIndices, 25, 1, 4);
        appendToIndex(Variables.instPropIndices, 45, 2);
        appendToIndex(Variables.instPropIndices, 53, 1, 3);
        appendToIndex(Variables.instPropIndices, 54, 1);
        appendToIndex(Variables.instPropIndices, 56, 1);
        appendToIndex(Variables.instPropIndices, 57, 1);
        appendToIndex(Variables.instPropIndices, 59, 2, 5);
        appendToIndex(Variables.instPropIndices, 18, 1);
        appendToIndex(Variables.instPropIndices, 63, 3, 6);
        appendToIndex(Variables.instPropIndices, 26, 1);
        appendToIndex(Variables.instPropIndices, 64, 1);
        appendToIndex(Variables.instPropIndices, 28, 1);
        appendToIndex(Variables.instPropIndices, 27, 1);
        appendToIndex(Variables.instPropIndices, 66, 1);
        appendToIndex(Variables.instPropIndices, 77, 1);
        appendToIndex(Variables.instPropIndices, 78, 1);
        appendToIndex(Variables.instPropIndices, 80, 1);
        appendToIndex(Variables.instPropIndices, 79, 1, 3, 6);
        appendToIndex(Variables.instPropIndices, 82, 2, 4);
        appendToIndex(Variables.instPropIndices, 84, 1);
        appendToIndex(Variables.instPropIndices, 85, 1);
        appendToIndex(Variables.instPropIndices, 86, 1);
        appendToIndex(Variables.instPropIndices, 110, 1);
        appendToIndex(Variables.instPropIndices, 109, 1);
        appendToIndex(Variables.instPropIndices, 111, 1, 3);
        appendToIndex(Variables.instPropIndices, 112, 1);
        appendToIndex(Variables.instPropIndices, 118, 1);
        appendToIndex(Variables.instPropIndices, 32, 1, 4);
        appendToIndex(Variables.instPropIndices, 20, 1);
        appendToIndex(Variables.instPropIndices, 126, 1);
        appendToIndex(Variables.instPropIndices, 132, 1);
        appendToIndex(Variables.instPropIndices, 137, 2);
        appendToIndex(Variables.instPropIndices, 140, 5);
        appendToIndex(Variables.instPropIndices, 143, 2);
        appendToIndex(Variables.instPropIndices, 144, 2, 4);
        appendToIndex(Variables.instPropIndices, 146, 1, 4, 6, 8, 10);
        appendToIndex(Variables.instPropIndices, 148, 1);
        appendToIndex(Variables.instPropIndices, 155, 1, 3, 5, 11, 13);
        appendToIndex(Variables.instPropIndices, 157, 1, 4, 7);
        appendToIndex(Variables.instPropIndices, 156, 1);
        appendToIndex(Variables.instPropIndices, 162, 1, 3, 8);
        appendToIndex(Variables.instPropIndices, 163, 2);
        appendToIndex(Variables.instPropIndices, 165, 1);
        appendToIndex(Variables.instPropIndices, 171, 1);
        appendToIndex(Variables.instPropIndices, 173, 2);
        // With seventeen indices, key 175 has the longest list in this table.
        appendToIndex(Variables.instPropIndices, 175, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 24, 28, 31, 39, 41, 44, 47);
        appendToIndex(Variables.instPropIndices, 184, 1, 3);
        appendToIndex(Variables.instPropIndices, 191, 1);
        appendToIndex(Variables.instPropIndices, 197, 1);
        appendToIndex(Variables.instPropIndices, 207, 1);
        appendToIndex(Variables.instPropIndices, 210, 1, 3, 5);
        appendToIndex(Variables.instPropIndices, 29, 1);
        appendToIndex(Variables.instPropIndices, 224, 5);
        appendToIndex(Variables.instPropIndices, 234, 1);
        appendToIndex(Variables.instPropIndices, 238, 1);
        appendToIndex(Variables.instPropIndices, 241, 1);
        appendToIndex(Variables.instPropIndices, 244, 5);
        appendToIndex(Variables.instPropIndices, 259, 2, 6);
        appendToIndex(Variables.instPropIndices, 257, 2, 4);
        appendToIndex(Variables.instPropIndices, 258, 1);
        appendToIndex(Variables.instPropIndices, 6, 2);
        appendToIndex(Variables.instPropIndices, 273, 2, 4);
    }
    
    /**
     * Stores the varargs array itself as the value for index in vectorMap. A call with no trailing
     * arguments would store an empty array. What happens when the key is already present is up to
     * IntIntArrMap.put.
     */
    private static void appendToIndex(final IntIntArrMap vectorMap, final int index, final int... indices) {
        final IntVector vector = new IntVector(indices.length);
        for (final int i : indices) {
            vector.push(i);
        }
        vectorMap.put(index, indices);
    }
    
    public static void loadPersistentVariables() {
        try {
            // A null result means no record has been saved yet.
            final byte[] data = Platform.getFactory().getStorage().getProperty("PersistentVariablesRecord");
            StringIntMap simpleTable;
            // Without a record, as on a first run, an empty table is used, so every containsKey
            // check fails and all defaults stay.
            if (data != null) {
                simpleTable = deserializeSimpleTable(data);
                // deserializeSimpleTable unscrambles data in place, so the array is released only
                // after the table has been built from it.
                MemorySupport.release(data);
            }
            else {
                simpleTable = new StringIntMap(MemorySupport.StringMemory);
            }
            // The two persistent slots use these longer keys. savePersistentVariables writes the
            // same strings, so the two places must stay identical or saved values will not be read
            // back.
            if (simpleTable.containsKey("last_commercial_sec$ea73b83f-31bb-4020-946c-7248fa408623@1")) {
                Variables.global_intPersistent[1] = simpleTable.get("last_commercial_sec$ea73b83f-31bb-4020-946c-7248fa408623@1");
            }
            if (simpleTable.containsKey("last_commercial_hour$ea73b83f-31bb-4020-946c-7248fa408623@1")) {
                Variables.global_intPersistent[0] = simpleTable.get("last_commercial_hour$ea73b83f-31bb-4020-946c-7248fa408623@1");
            }
            // From here each cloud slot is restored from its CloudVarNames entry plus "@1", going
            // from index 45 down to 0.
            if (simpleTable.containsKey("interstitial_time_cap@1")) {
                Variables.global_intCloud[45] = simpleTable.get("interstitial_time_cap@1");
            }
            if (simpleTable.containsKey("interstitial_probability@1")) {
                Variables.global_intCloud[44] = simpleTable.get("interstitial_probability@1");
            }
            if (simpleTable.containsKey("max_connection_time@1")) {
                Variables.global_intCloud[43] = simpleTable.get("max_connection_time@1");
            }
            if (simpleTable.containsKey("PSInstallationDate@1")) {
                Variables.global_intCloud[42] = simpleTable.get("PSInstallationDate@1");
            }
            if (simpleTable.containsKey("first_time_unsubscribed@1")) {
                Variables.global_intCloud[41] = simpleTable.get("first_time_unsubscribed@1");
            }
            if (simpleTable.containsKey("PROMOTION_DAYS_TO_REMINDER@1")) {
                Variables.global_intCloud[40] = simpleTable.get("PROMOTION_DAYS_TO_REMINDER@1");
            }
            if (simpleTable.containsKey("SHOW_REMINDER@1")) {
                Variables.global_intCloud[39] = simpleTable.get("SHOW_REMINDER@1");
            }
            if (simpleTable.containsKey("first_game_launch@1")) {
                Variables.global_intCloud[38] = simpleTable.get("first_game_launch@1");
            }
            if (simpleTable.containsKey("PROMOTION_REMINDER_DATE@1")) {
                Variables.global_intCloud[37] = simpleTable.get("PROMOTION_REMINDER_DATE@1");
            }
            if (simpleTable.containsKey("PSServiceState@1")) {
                Variables.global_intCloud[36] = simpleTable.get("PSServiceState@1");
            }
            if (simpleTable.containsKey("PSGamesService@1")) {
                Variables.global_intCloud[35] = simpleTable.get("PSGamesService@1");
            }
            if (simpleTable.containsKey("NEW_GAME_LAUNCH@1")) {
                Variables.global_intCloud[34] = simpleTable.get("NEW_GAME_LAUNCH@1");
            }
            if (simpleTable.containsKey("PS_was_synced_at_least_once@1")) {
                Variables.global_intCloud[33] = simpleTable.get("PS_was_synced_at_least_once@1");
            }
            if (simpleTable.containsKey("_LOCAL_WALLET_PS@1")) {
                Variables.global_intCloud[32] = simpleTable.get("_LOCAL_WALLET_PS@1");
            }
            if (simpleTable.containsKey("ctrl_first_game_session@1")) {
                Variables.global_intCloud[31] = simpleTable.get("ctrl_first_game_session@1");
            }
            if (simpleTable.containsKey("consumable_kick@1")) {
                Variables.global_intCloud[30] = simpleTable.get("consumable_kick@1");
            }
            if (simpleTable.containsKey("consumable_force_field@1")) {
                Variables.global_intCloud[29] = simpleTable.get("consumable_force_field@1");
            }
            if (simpleTable.containsKey("consumable_hot_pepper@1")) {
                Variables.global_intCloud[28] = simpleTable.get("consumable_hot_pepper@1");
            }
            if (simpleTable.containsKey("consumable_rocket@1")) {
                Variables.global_intCloud[27] = simpleTable.get("consumable_rocket@1");
            }
            if (simpleTable.containsKey("gold_digger_rank@1")) {
                Variables.global_intCloud[26] = simpleTable.get("gold_digger_rank@1");
            }
            if (simpleTable.containsKey("boots_rank@1")) {
                Variables.global_intCloud[25] = simpleTable.get("boots_rank@1");
            }
            if (simpleTable.containsKey("starting_boost_rank@1")) {
                Variables.global_intCloud[24] = simpleTable.get("starting_boost_rank@1");
            }
            if (simpleTable.containsKey("segment_group@1")) {
                Variables.global_intCloud[23] = simpleTable.get("segment_group@1");
            }
            if (simpleTable.containsKey("bucks_available@1")) {
                Variables.global_intCloud[22] = simpleTable.get("bucks_available@1");
            }
            if (simpleTable.containsKey("coins_available@1")) {
                Variables.global_intCloud[21] = simpleTable.get("coins_available@1");
            }
            if (simpleTable.containsKey("REC_shells_collected_total@1")) {
                Variables.global_intCloud[20] = simpleTable.get("REC_shells_collected_total@1");
            }
            if (simpleTable.containsKey("REC_coins_collected_total@1")) {
                Variables.global_intCloud[19] = simpleTable.get("REC_coins_collected_total@1");
            }
            if (simpleTable.containsKey("max_combo_ever@1")) {
                Variables.global_intCloud[18] = simpleTable.get("max_combo_ever@1");
            }
            if (simpleTable.containsKey("active_objective_3@1")) {
                Variables.global_intCloud[17] = simpleTable.get("active_objective_3@1");
            }
            if (simpleTable.containsKey("active_objective_2@1")) {
                Variables.global_intCloud[16] = simpleTable.get("active_objective_2@1");
            }
            if (simpleTable.containsKey("active_objective_1@1")) {
                Variables.global_intCloud[15] = simpleTable.get("active_objective_1@1");
            }
            if (simpleTable.containsKey("m_facebook_displayed@1")) {
                Variables.global_intCloud[14] = simpleTable.get("m_facebook_displayed@1");
            }
            if (simpleTable.containsKey("ctrl_game_sessions_counter@1")) {
                Variables.global_intCloud[13] = simpleTable.get("ctrl_game_sessions_counter@1");
            }
            if (simpleTable.containsKey("m_rated_us@1")) {
                Variables.global_intCloud[12] = simpleTable.get("m_rated_us@1");
            }
            if (simpleTable.containsKey("m_facebook_like@1")) {
                Variables.global_intCloud[11] = simpleTable.get("m_facebook_like@1");
            }
            if (simpleTable.containsKey("m_sound_effect_volume@1")) {
                Variables.global_intCloud[10] = simpleTable.get("m_sound_effect_volume@1");
            }
            if (simpleTable.containsKey("m_sound_volume@1")) {
                Variables.global_intCloud[9] = simpleTable.get("m_sound_volume@1");
            }
            if (simpleTable.containsKey("boost_rank@1")) {
                Variables.global_intCloud[8] = simpleTable.get("boost_rank@1");
            }
            if (simpleTable.containsKey("force_field_rank@1")) {
                Variables.global_intCloud[7] = simpleTable.get("force_field_rank@1");
            }
            if (simpleTable.containsKey("kick_rank@1")) {
                Variables.global_intCloud[6] = simpleTable.get("kick_rank@1");
            }
            if (simpleTable.containsKey("force_field_time@1")) {
                Variables.global_intCloud[5] = simpleTable.get("force_field_time@1");
            }
            if (simpleTable.containsKey("FALSE@1")) {
                Variables.global_intCloud[4] = simpleTable.get("FALSE@1");
            }
            if (simpleTable.containsKey("TRUE@1")) {
                Variables.global_intCloud[3] = simpleTable.get("TRUE@1");
            }
            if (simpleTable.containsKey("REC_top_height_reached@1")) {
                Variables.global_intCloud[2] = simpleTable.get("REC_top_height_reached@1");
            }
            if (simpleTable.containsKey("kick_bonus_time@1")) {
                Variables.global_intCloud[1] = simpleTable.get("kick_bonus_time@1");
            }
            if (simpleTable.containsKey("REC_high_score_1@1")) {
                Variables.global_intCloud[0] = simpleTable.get("REC_high_score_1@1");
            }
            // The table is released only on the success path; if an exception is thrown earlier,
            // the catch skips this call.
            MemorySupport.release(simpleTable);
        }
        catch (Exception e) {}
    }
    
    /**
     * Calls Actions.retrieveCloudValue for each cloud slot from 45 down to 0, always with 1 as the
     * second argument. init does not call this method. If any call throws, the remaining lower
     * indices are skipped, the exception is swallowed, and CloudVariabledLoaded keeps its previous
     * value.
     */
    public static void loadCloudVariables() {
        try {
            // The index passed is the global_intCloud slot, which is also the position in
            // CloudVarNames.
            Actions.retrieveCloudValue(45, 1);
            Actions.retrieveCloudValue(44, 1);
            Actions.retrieveCloudValue(43, 1);
            Actions.retrieveCloudValue(42, 1);
            Actions.retrieveCloudValue(41, 1);
            Actions.retrieveCloudValue(40, 1);
            Actions.retrieveCloudValue(39, 1);
            Actions.retrieveCloudValue(38, 1);
            Actions.retrieveCloudValue(37, 1);
            Actions.retrieveCloudValue(36, 1);
            Actions.retrieveCloudValue(35, 1);
            Actions.retrieveCloudValue(34, 1);
            Actions.retrieveCloudValue(33, 1);
            Actions.retrieveCloudValue(32, 1);
            Actions.retrieveCloudValue(31, 1);
            Actions.retrieveCloudValue(30, 1);
            Actions.retrieveCloudValue(29, 1);
            Actions.retrieveCloudValue(28, 1);
            Actions.retrieveCloudValue(27, 1);
            Actions.retrieveCloudValue(26, 1);
            Actions.retrieveCloudValue(25, 1);
            Actions.retrieveCloudValue(24, 1);
            Actions.retrieveCloudValue(23, 1);
            Actions.retrieveCloudValue(22, 1);
            Actions.retrieveCloudValue(21, 1);
            Actions.retrieveCloudValue(20, 1);
            Actions.retrieveCloudValue(19, 1);
            Actions.retrieveCloudValue(18, 1);
            Actions.retrieveCloudValue(17, 1);
            Actions.retrieveCloudValue(16, 1);
            Actions.retrieveCloudValue(15, 1);
            Actions.retrieveCloudValue(14, 1);
            Actions.retrieveCloudValue(13, 1);
            Actions.retrieveCloudValue(12, 1);
            Actions.retrieveCloudValue(11, 1);
            Actions.retrieveCloudValue(10, 1);
            Actions.retrieveCloudValue(9, 1);
            Actions.retrieveCloudValue(8, 1);
            Actions.retrieveCloudValue(7, 1);
            Actions.retrieveCloudValue(6, 1);
            Actions.retrieveCloudValue(5, 1);
            Actions.retrieveCloudValue(4, 1);
            Actions.retrieveCloudValue(3, 1);
            Actions.retrieveCloudValue(2, 1);
            Actions.retrieveCloudValue(1, 1);
            Actions.retrieveCloudValue(0, 1);
            // Reached only when all 46 calls above return normally.
            Variables.CloudVariabledLoaded = true;
        }
        catch (Exception ex) {}
    }
    
    /**
     * Builds two tables with the same key/value pairs from the current slots, sends one through
     * getDalrodex().updateCloudVariables, and serializes the other into the stored record. The
     * send has its own catch, so a failure there still lets the local record be written. A failure
     * while serializing or storing is swallowed, and the caller gets no error.
     */
    public static void savePersistentVariables() {
        try {
            final StringIntMap simpleTable = new StringIntMap(MemorySupport.StringMemory);
            final StringIntMap cloudTable = new StringIntMap(MemorySupport.StringMemory);
            // Each value goes into both tables under the same key. The keys must match what
            // loadPersistentVariables looks up, or the saved value will not be restored.
            simpleTable.put("last_commercial_sec$ea73b83f-31bb-4020-946c-7248fa408623@1", Variables.global_intPersistent[1]);
            cloudTable.put("last_commercial_sec$ea73b83f-31bb-4020-946c-7248fa408623@1", Variables.global_intPersistent[1]);
            simpleTable.put("last_commercial_hour$ea73b83f-31bb-4020-946c-7248fa408623@1", Variables.global_intPersistent[0]);
            cloudTable.put("last_commercial_hour$ea73b83f-31bb-4020-946c-7248fa408623@1", Variables.global_intPersistent[0]);
            // From here the cloud slots go from 45 down to 0, each under its CloudVarNames entry
            // plus "@1".
            simpleTable.put("interstitial_time_cap@1", Variables.global_intCloud[45]);
            cloudTable.put("interstitial_time_cap@1", Variables.global_intCloud[45]);
            simpleTable.put("interstitial_probability@1", Variables.global_intCloud[44]);
            cloudTable.put("interstitial_probability@1", Variables.global_intCloud[44]);
            simpleTable.put("max_connection_time@1", Variables.global_intCloud[43]);
            cloudTable.put("max_connection_time@1", Variables.global_intCloud[43]);
            simpleTable.put("PSInstallationDate@1", Variables.global_intCloud[42]);
            cloudTable.put("PSInstallationDate@1", Variables.global_intCloud[42]);
            simpleTable.put("first_time_unsubscribed@1", Variables.global_intCloud[41]);
            cloudTable.put("first_time_unsubscribed@1", Variables.global_intCloud[41]);
            simpleTable.put("PROMOTION_DAYS_TO_REMINDER@1", Variables.global_intCloud[40]);
            cloudTable.put("PROMOTION_DAYS_TO_REMINDER@1", Variables.global_intCloud[40]);
            simpleTable.put("SHOW_REMINDER@1", Variables.global_intCloud[39]);
            cloudTable.put("SHOW_REMINDER@1", Variables.global_intCloud[39]);
            simpleTable.put("first_game_launch@1", Variables.global_intCloud[38]);
            cloudTable.put("first_game_launch@1", Variables.global_intCloud[38]);
            simpleTable.put("PROMOTION_REMINDER_DATE@1", Variables.global_intCloud[37]);
            cloudTable.put("PROMOTION_REMINDER_DATE@1", Variables.global_intCloud[37]);
            simpleTable.put("PSServiceState@1", Variables.global_intCloud[36]);
            cloudTable.put("PSServiceState@1", Variables.global_intCloud[36]);
            simpleTable.put("PSGamesService@1", Variables.global_intCloud[35]);
            cloudTable.put("PSGamesService@1", Variables.global_intCloud[35]);
            simpleTable.put("NEW_GAME_LAUNCH@1", Variables.global_intCloud[34]);
            cloudTable.put("NEW_GAME_LAUNCH@1", Variables.global_intCloud[34]);
            simpleTable.put("PS_was_synced_at_least_once@1", Variables.global_intCloud[33]);
            cloudTable.put("PS_was_synced_at_least_once@1", Variables.global_intCloud[33]);
            simpleTable.put("_LOCAL_WALLET_PS@1", Variables.global_intCloud[32]);
            cloudTable.put("_LOCAL_WALLET_PS@1", Variables.global_intCloud[32]);
            simpleTable.put("ctrl_first_game_session@1", Variables.global_intCloud[31]);
            cloudTable.put("ctrl_first_game_session@1", Variables.global_intCloud[31]);
            simpleTable.put("consumable_kick@1", Variables.global_intCloud[30]);
            cloudTable.put("consumable_kick@1", Variables.global_intCloud[30]);
            simpleTable.put("consumable_force_field@1", Variables.global_intCloud[29]);
            cloudTable.put("consumable_force_field@1", Variables.global_intCloud[29]);
            simpleTable.put("consumable_hot_pepper@1", Variables.global_intCloud[28]);
            cloudTable.put("consumable_hot_pepper@1", Variables.global_intCloud[28]);
            simpleTable.put("consumable_rocket@1", Variables.global_intCloud[27]);
            cloudTable.put("consumable_rocket@1", Variables.global_intCloud[27]);
            simpleTable.put("gold_digger_rank@1", Variables.global_intCloud[26]);
            cloudTable.put("gold_digger_rank@1", Variables.global_intCloud[26]);
            simpleTable.put("boots_rank@1", Variables.global_intCloud[25]);
            cloudTable.put("boots_rank@1", Variables.global_intCloud[25]);
            simpleTable.put("starting_boost_rank@1", Variables.global_intCloud[24]);
            cloudTable.put("starting_boost_rank@1", Variables.global_intCloud[24]);
            simpleTable.put("segment_group@1", Variables.global_intCloud[23]);
            cloudTable.put("segment_group@1", Variables.global_intCloud[23]);
            simpleTable.put("bucks_available@1", Variables.global_intCloud[22]);
            cloudTable.put("bucks_available@1", Variables.global_intCloud[22]);
            simpleTable.put("coins_available@1", Variables.global_intCloud[21]);
            cloudTable.put("coins_available@1", Variables.global_intCloud[21]);
            simpleTable.put("REC_shells_collected_total@1", Variables.global_intCloud[20]);
            cloudTable.put("REC_shells_collected_total@1", Variables.global_intCloud[20]);
            simpleTable.put("REC_coins_collected_total@1", Variables.global_intCloud[19]);
            cloudTable.put("REC_coins_collected_total@1", Variables.global_intCloud[19]);
            simpleTable.put("max_combo_ever@1", Variables.global_intCloud[18]);
            cloudTable.put("max_combo_ever@1", Variables.global_intCloud[18]);
            simpleTable.put("active_objective_3@1", Variables.global_intCloud[17]);
            cloudTable.put("active_objective_3@1", Variables.global_intCloud[17]);
            simpleTable.put("active_objective_2@1", Variables.global_intCloud[16]);
            cloudTable.put("active_objective_2@1", Variables.global_intCloud[16]);
            simpleTable.put("active_objective_1@1", Variables.global_intCloud[15]);
            cloudTable.put("active_objective_1@1", Variables.global_intCloud[15]);
            simpleTable.put("m_facebook_displayed@1", Variables.global_intCloud[14]);
            cloudTable.put("m_facebook_displayed@1", Variables.global_intCloud[14]);
            simpleTable.put("ctrl_game_sessions_counter@1", Variables.global_intCloud[13]);
            cloudTable.put("ctrl_game_sessions_counter@1", Variables.global_intCloud[13]);
            simpleTable.put("m_rated_us@1", Variables.global_intCloud[12]);
            cloudTable.put("m_rated_us@1", Variables.global_intCloud[12]);
            simpleTable.put("m_facebook_like@1", Variables.global_intCloud[11]);
            cloudTable.put("m_facebook_like@1", Variables.global_intCloud[11]);
            simpleTable.put("m_sound_effect_volume@1", Variables.global_intCloud[10]);
            cloudTable.put("m_sound_effect_volume@1", Variables.global_intCloud[10]);
            simpleTable.put("m_sound_volume@1", Variables.global_intCloud[9]);
            cloudTable.put("m_sound_volume@1", Variables.global_intCloud[9]);
            simpleTable.put("boost_rank@1", Variables.global_intCloud[8]);
            cloudTable.put("boost_rank@1", Variables.global_intCloud[8]);
            simpleTable.put("force_field_rank@1", Variables.global_intCloud[7]);
            cloudTable.put("force_field_rank@1", Variables.global_intCloud[7]);
            simpleTable.put("kick_rank@1", Variables.global_intCloud[6]);
            cloudTable.put("kick_rank@1", Variables.global_intCloud[6]);
            simpleTable.put("force_field_time@1", Variables.global_intCloud[5]);
            cloudTable.put("force_field_time@1", Variables.global_intCloud[5]);
            simpleTable.put("FALSE@1", Variables.global_intCloud[4]);
            cloudTable.put("FALSE@1", Variables.global_intCloud[4]);
            simpleTable.put("TRUE@1", Variables.global_intCloud[3]);
            cloudTable.put("TRUE@1", Variables.global_intCloud[3]);
            simpleTable.put("REC_top_height_reached@1", Variables.global_intCloud[2]);
            cloudTable.put("REC_top_height_reached@1", Variables.global_intCloud[2]);
            simpleTable.put("kick_bonus_time@1", Variables.global_intCloud[1]);
            cloudTable.put("kick_bonus_time@1", Variables.global_intCloud[1]);
            simpleTable.put("REC_high_score_1@1", Variables.global_intCloud[0]);
            cloudTable.put("REC_high_score_1@1", Variables.global_intCloud[0]);
            try {
                // This send is separate from the local write below, so an exception here only
                // skips the send.
                Platform.getFactory().getDalrodex().updateCloudVariables(cloudTable);
            }
            catch (Exception ex) {}
            MemorySupport.release(cloudTable);
            // serializeSimpleTable writes into a 102400-byte buffer. A table too large for it
            // throws BufferOverflowException, which the outer catch swallows, and then no record
            // is stored.
            final byte[] data = serializeSimpleTable(simpleTable);
            MemorySupport.release(simpleTable);
            // Replaces the whole record in one setProperty call, with every persistent and cloud
            // slot as it was when the tables were built.
            Platform.getFactory().getStorage().setProperty("PersistentVariablesRecord", data);
            MemorySupport.release(data);
        }
        catch (Exception ex2) {}
    }
    
    /**
     * Deletes the whole stored record, cloud slots included, but zeroes only the two persistent
     * slots in memory. The cloud slots keep their current values, and the next save writes them
     * again.
     */
    public static void resetPersistentVariables() {
        Platform.getFactory().getStorage().removeProperty("PersistentVariablesRecord");
        initPersistentVariablesToDefault();
    }
    
    /**
     * Writes a start value into each of the 89 volatile slots, from 88 down to 0. loadArrays must
     * already have run, because global_intVolatile is null until then. Slot names come from
     * loadGlobalVariablesIndices, so slot 0 (game_speed) starts at 2880 and slot 27
     * (infinite_number) at -13118400.
     */
    public static final void initGlobalVariablesToDefault() {
        Variables.global_intVolatile[88] = 0;
        Variables.global_intVolatile[87] = 0;
        Variables.global_intVolatile[86] = 0;
        Variables.global_intVolatile[85] = 0;
        Variables.global_intVolatile[84] = 0;
        Variables.global_intVolatile[83] = 0;
        Variables.global_intVolatile[82] = 0;
        Variables.global_intVolatile[81] = 0;
        Variables.global_intVolatile[80] = 0;
        Variables.global_intVolatile[79] = 0;
        Variables.global_intVolatile[78] = 0;
        Variables.global_intVolatile[77] = 0;
        Variables.global_intVolatile[76] = 0;
        Variables.global_intVolatile[75] = 0;
        // Slots 71 to 74 (the PURCHASE_ names) and 67 to 70 (the ITEM_BUCKS_ names) get distinct
        // start values within each group, all multiples of 2880, so code that compares against
        // them can tell each one apart.
        Variables.global_intVolatile[74] = 11520;
        Variables.global_intVolatile[73] = 5760;
        Variables.global_intVolatile[72] = 8640;
        Variables.global_intVolatile[71] = 2880;
        Variables.global_intVolatile[70] = 66240;
        Variables.global_intVolatile[69] = 63360;
        Variables.global_intVolatile[68] = 60480;
        Variables.global_intVolatile[67] = 57600;
        Variables.global_intVolatile[66] = 0;
        Variables.global_intVolatile[65] = 0;
        Variables.global_intVolatile[64] = 2880;
        Variables.global_intVolatile[63] = 0;
        Variables.global_intVolatile[62] = 0;
        Variables.global_intVolatile[61] = 0;
        Variables.global_intVolatile[60] = 0;
        Variables.global_intVolatile[59] = 0;
        Variables.global_intVolatile[58] = 0;
        Variables.global_intVolatile[57] = 0;
        Variables.global_intVolatile[56] = 0;
        Variables.global_intVolatile[55] = 0;
        Variables.global_intVolatile[54] = 0;
        Variables.global_intVolatile[53] = 0;
        Variables.global_intVolatile[52] = 0;
        Variables.global_intVolatile[51] = 1728000;
        Variables.global_intVolatile[50] = 0;
        Variables.global_intVolatile[49] = 0;
        Variables.global_intVolatile[48] = 0;
        Variables.global_intVolatile[47] = 0;
        Variables.global_intVolatile[46] = 230400;
        Variables.global_intVolatile[45] = 0;
        Variables.global_intVolatile[44] = 14400000;
        Variables.global_intVolatile[43] = 0;
        // Slot 42 (qa_control_next_scene) and slot 31 (qa_shell_bonus) both start at -2880, the
        // same value as the segment_group cloud default.
        Variables.global_intVolatile[42] = -2880;
        Variables.global_intVolatile[41] = 288000;
        Variables.global_intVolatile[40] = 0;
        Variables.global_intVolatile[39] = 576000;
        Variables.global_intVolatile[38] = 576000;
        Variables.global_intVolatile[37] = 576000;
        Variables.global_intVolatile[36] = 576000;
        Variables.global_intVolatile[35] = 2880;
        Variables.global_intVolatile[34] = 1440000;
        Variables.global_intVolatile[33] = 0;
        Variables.global_intVolatile[32] = 0;
        Variables.global_intVolatile[31] = -2880;
        Variables.global_intVolatile[30] = 0;
        Variables.global_intVolatile[29] = 14400000;
        Variables.global_intVolatile[28] = 0;
        Variables.global_intVolatile[27] = -13118400;
        Variables.global_intVolatile[26] = 2880;
        Variables.global_intVolatile[25] = 0;
        Variables.global_intVolatile[24] = 0;
        Variables.global_intVolatile[23] = 345600;
        Variables.global_intVolatile[22] = 2880;
        Variables.global_intVolatile[21] = 57600;
        Variables.global_intVolatile[20] = 2880;
        Variables.global_intVolatile[19] = 14400000;
        Variables.global_intVolatile[18] = 57600;
        Variables.global_intVolatile[17] = 0;
        Variables.global_intVolatile[16] = 28800;
        Variables.global_intVolatile[15] = 0;
        Variables.global_intVolatile[14] = 0;
        Variables.global_intVolatile[13] = 14400;
        Variables.global_intVolatile[12] = 1440000;
        Variables.global_intVolatile[11] = 0;
        Variables.global_intVolatile[10] = 230400;
        Variables.global_intVolatile[9] = 115200;
        Variables.global_intVolatile[8] = 144000;
        Variables.global_intVolatile[7] = 230400;
        Variables.global_intVolatile[6] = 28800;
        Variables.global_intVolatile[5] = 403200;
        Variables.global_intVolatile[4] = 28800;
        Variables.global_intVolatile[3] = 1036800;
        Variables.global_intVolatile[2] = 3456000;
        Variables.global_intVolatile[1] = 2304000;
        Variables.global_intVolatile[0] = 2880;
    }
    
    /**
     * Seeds the shared generator. Callers pass the seed stored in the record header, so scrambling
     * and unscrambling produce the same byte sequence.
     */
    private static final void lcgInit(final long seed) {
        Variables.myLcgState = seed;
    }
    
    /**
     * Advances the shared state and returns one byte of the stream. Each call changes myLcgState,
     * so the bytes depend on how many were drawn since the last lcgInit.
     */
    private static final byte nextLcgByte() {
        Variables.myLcgState = Variables.myLcgState * 6364136223846793005L + 1442695040888963407L;
        // Only the high byte of the new state is used: the arithmetic shift brings bits 56 to 63
        // down and the 0xFF mask drops the sign-extended bits. A state whose top byte is 0xC3
        // gives -61 after the cast, because byte is signed.
        return (byte)(Variables.myLcgState >> 56 & 0xFFL);
    }
    
    /**
     * Writes the record layout: the int version 1, a long seed taken from the current time, then
     * for each key a Data.writeUTF string followed by a 4-byte int, in whatever order table.keys()
     * yields. Everything after the first 12 bytes is XORed with the generator stream from that
     * seed, so two saves of the same table produce different bytes. A null table writes no entries
     * and skips the XOR pass.
     */
    public static final byte[] serializeSimpleTable(final StringIntMap table) throws Exception {
        // The capacity is fixed at 102400 bytes. Entries that would go past it make the put calls
        // throw BufferOverflowException out of this method.
        final byte[] data = new byte[102400];
        final ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.putInt(1);
        // The seed is stored unscrambled in the header, because deserializeSimpleTable needs it to
        // regenerate the same stream.
        final long seed = System.currentTimeMillis();
        buffer.putLong(seed);
        byte[] plainData;
        if (table == null) {
            plainData = Data.toByteArray(buffer);
            MemorySupport.release(buffer);
            MemorySupport.release(data);
        }
        else {
            final GenericIterator<String> e = table.keys();
            while (e.hasNext()) {
                final String key = e.next();
                Data.writeUTF(buffer, key);
                // The value always takes four bytes, so the reader can take it straight after the
                // key with getInt.
                buffer.putInt(table.get(key));
            }
            plainData = Data.toByteArray(buffer);
            MemorySupport.release(buffer);
            MemorySupport.release(data);
            // Scramble everything after the 12-byte header (version + seed)
            lcgInit(seed);
            // The loop starts at 12 so the version and seed stay readable. XOR with the same
            // stream is its own inverse, which is what lets deserializeSimpleTable undo this pass.
            for (int i = 12; i < plainData.length; ++i) {
                plainData[i] ^= nextLcgByte();
            }
        }
        return plainData;
    }
    
    /**
     * Reverses serializeSimpleTable. It checks the version, reseeds from the stored long, XORs the
     * bytes from offset 12 on to recover the entries, and reads key/value pairs until the buffer
     * is used up. A null array or any version other than 1 gives an empty map. The XOR writes into
     * data itself, so afterwards the caller's array holds plain bytes and must not be decoded a
     * second time.
     */
    public static final StringIntMap deserializeSimpleTable(final byte[] data) throws Exception {
        final StringIntMap result = new StringIntMap(MemorySupport.StringMemory);
        if (data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // Fewer than 4 bytes make getInt throw BufferUnderflowException, and a version-1
            // record shorter than 12 bytes makes getLong throw. Both exceptions pass to the
            // caller.
            if (buffer.getInt() == 1) {
                final long seed = buffer.getLong();
                lcgInit(seed);
                // Uses the same start offset and seed as serializeSimpleTable, so each byte is
                // XORed with the value it was scrambled with.
                for (int i = 12; i < data.length; ++i) {
                    data[i] ^= nextLcgByte();
                }
                MemorySupport.release(buffer);
                // Wrapping at offset 12 sets the position right after the header, so reading
                // starts at the first key.
                buffer = ByteBuffer.wrap(data, 12, data.length - 12);
                // A record that ends partway through an entry makes readUTF or getInt throw, and
                // the partly built map is lost with the exception.
                while (buffer.hasRemaining()) {
                    final String key = Data.readUTF(buffer);
                    final int value = buffer.getInt();
                    result.put(key, value);
                }
                MemorySupport.release(buffer);
            }
        }
        return result;
    }
    
    /**
     * Returns a new StringIntMap built from cloud_initialValues while holding that map's lock, so
     * building it cannot interleave with setInitialCloudVar on another thread.
     */
    public static StringIntMap getInitialCloudVars() {
        synchronized (Variables.cloud_initialValues) {
            return new StringIntMap(Variables.cloud_initialValues);
        }
    }
    
    /**
     * Records a start value for a cloud key under the same lock that getInitialCloudVars takes.
     */
    public static void setInitialCloudVar(final String key, final int precisedValue) {
        synchronized (Variables.cloud_initialValues) {
            Variables.cloud_initialValues.put(key, precisedValue);
        }
    }
    
    /**
     * Reads a volatile slot directly. An index outside 0 to 88 throws
     * ArrayIndexOutOfBoundsException, and a call before loadArrays throws NullPointerException.
     */
    public static int getVolatileVariable(final int index) {
        return Variables.global_intVolatile[index];
    }
    
    /**
     * Valid indices are 0 (last_commercial_hour) and 1 (last_commercial_sec).
     */
    public static int getPersistentVariable(final int index) {
        return Variables.global_intPersistent[index];
    }
    
    /**
     * Valid indices are 0 to 45, in CloudVarNames order.
     */
    public static int getCloudVariable(final int index) {
        return Variables.global_intCloud[index];
    }
    
    /**
     * Writes go straight into the array with no range check. Persistent and cloud changes reach
     * storage only when savePersistentVariables runs, and volatile ones never do.
     */
    public static void setVolatileVariable(final int index, final int value) {
        Variables.global_intVolatile[index] = value;
    }
    
    public static void setPersistentVariable(final int index, final int value) {
        Variables.global_intPersistent[index] = value;
    }
    
    /**
     * A change made here is sent out only by the next savePersistentVariables.
     */
    public static void setCloudVariable(final int index, final int value) {
        Variables.global_intCloud[index] = value;
    }
    
    /**
     * Fills the name-to-slot maps: volatile names get 0 to 88, cloud names 0 to 45 in
     * CloudVarNames order, and persistent names 0 and 1. The calls are interleaved across maps,
     * but each map is separate, so only the name and number pairs matter. Each pair must agree
     * with the slot that the default, load and save code uses for that name.
     */
    private static void loadGlobalVariablesIndices() {
        Variables.volatileGlobalVariables.put("game_speed", 0);
        Variables.volatileGlobalVariables.put("jump_initial_speed", 1);
        Variables.volatileGlobalVariables.put("jump_deceleration", 2);
        Variables.volatileGlobalVariables.put("hero_axisX_movement", 3);
        Variables.volatileGlobalVariables.put("sky_movement_speed", 4);
        Variables.volatileGlobalVariables.put("bubbles_speed", 5);
        Variables.volatileGlobalVariables.put("background_accessories_speed_range", 6);
        Variables.volatileGlobalVariables.put("transparent_clouds_speed", 7);
        Variables.volatileGlobalVariables.put("relational_movement_acc", 8);
        Variables.volatileGlobalVariables.put("crab_walking_speed", 9);
        Variables.volatileGlobalVariables.put("evasion_jelly_acceleration", 10);
        Variables.volatileGlobalVariables.put("debug_showHitBox", 11);
        Variables.volatileGlobalVariables.put("boosting_boots_acc", 12);
        Variables.volatileGlobalVariables.put("boosting_boots_screens_cover", 13);
        Variables.volatileGlobalVariables.put("current_game_score", 14);
        // Cloud index 0 matches CloudVarNames[0] and the "@1" key that loadPersistentVariables
        // copies into global_intCloud[0].
        Variables.cloudGlobalVariables.put("REC_high_score_1", 0);
        Variables.cloudGlobalVariables.put("kick_bonus_time", 1);
        Variables.volatileGlobalVariables.put("world_movement_speed", 15);
        Variables.volatileGlobalVariables.put("shell_propability", 16);
        Variables.volatileGlobalVariables.put("coins_collected_in_session", 17);
        Variables.volatileGlobalVariables.put("coins_propability", 18);
        Variables.volatileGlobalVariables.put("wings_power_duration", 19);
        Variables.volatileGlobalVariables.put("ins_tilt_displayed", 20);
        Variables.volatileGlobalVariables.put("ins_shells_displayed", 21);
        Variables.volatileGlobalVariables.put("ins_avoidEnemies_displayed", 22);
        Variables.volatileGlobalVariables.put("shell_drop_acc", 23);
        Variables.volatileGlobalVariables.put("current_game_height_reached", 24);
        Variables.cloudGlobalVariables.put("REC_top_height_reached", 2);
        Variables.volatileGlobalVariables.put("BDG_height_100", 25);
        Variables.volatileGlobalVariables.put("background_style", 26);
        Variables.volatileGlobalVariables.put("infinite_number", 27);
        Variables.cloudGlobalVariables.put("TRUE", 3);
        Variables.cloudGlobalVariables.put("FALSE", 4);
        Variables.volatileGlobalVariables.put("ctrl_move_background", 28);
        Variables.volatileGlobalVariables.put("jelly_wall_duration", 29);
        Variables.volatileGlobalVariables.put("jelly_wall_active", 30);
        Variables.volatileGlobalVariables.put("qa_shell_bonus", 31);
        Variables.volatileGlobalVariables.put("qa_simulate_mode", 32);
        Variables.volatileGlobalVariables.put("qa_transition_button", 33);
        Variables.volatileGlobalVariables.put("score_kill_enemies", 34);
        Variables.volatileGlobalVariables.put("score_multiplier", 35);
        Variables.volatileGlobalVariables.put("score_katana_kick", 36);
        Variables.volatileGlobalVariables.put("score_boost", 37);
        Variables.volatileGlobalVariables.put("score_force_field_bubble", 38);
        Variables.volatileGlobalVariables.put("score_jelly_wall", 39);
        Variables.volatileGlobalVariables.put("qa_god_mode", 40);
        Variables.volatileGlobalVariables.put("score_shell_taken", 41);
        Variables.cloudGlobalVariables.put("force_field_time", 5);
        Variables.volatileGlobalVariables.put("qa_control_next_scene", 42);
        Variables.volatileGlobalVariables.put("qa_show_end_of_scene_flag_and_scene_number", 43);
        Variables.volatileGlobalVariables.put("trampoline_duration", 44);
        Variables.volatileGlobalVariables.put("trampoline_Active", 45);
        Variables.volatileGlobalVariables.put("optional_platform_chance_to_survive", 46);
        Variables.volatileGlobalVariables.put("ctrl_allow_random_desctrution_of_platform", 47);
        Variables.volatileGlobalVariables.put("ctrl_game_frozen", 48);
        Variables.volatileGlobalVariables.put("ctrl_ingame_menu_opened", 49);
        Variables.volatileGlobalVariables.put("ctrl_current_room", 50);
        Variables.volatileGlobalVariables.put("jelly_wall_lock_movement_time", 51);
        Variables.volatileGlobalVariables.put("qa_destroy_platforms_when_wall_active", 52);
        Variables.volatileGlobalVariables.put("ctrl_boost_active", 53);
        Variables.cloudGlobalVariables.put("kick_rank", 6);
        Variables.cloudGlobalVariables.put("force_field_rank", 7);
        Variables.cloudGlobalVariables.put("boost_rank", 8);
        Variables.volatileGlobalVariables.put("ctrl_platform_indicator_y_pos", 54);
        Variables.volatileGlobalVariables.put("ctrl_force_field_active", 55);
        Variables.cloudGlobalVariables.put("m_sound_volume", 9);
        Variables.cloudGlobalVariables.put("m_sound_effect_volume", 10);
        Variables.cloudGlobalVariables.put("m_facebook_like", 11);
        Variables.cloudGlobalVariables.put("m_rated_us", 12);
        Variables.cloudGlobalVariables.put("ctrl_game_sessions_counter", 13);
        Variables.cloudGlobalVariables.put("m_facebook_displayed", 14);
        Variables.cloudGlobalVariables.put("active_objective_1", 15);
        Variables.cloudGlobalVariables.put("active_objective_2", 16);
        Variables.cloudGlobalVariables.put("active_objective_3", 17);
        Variables.volatileGlobalVariables.put("max_combo_in_game_session", 56);
        Variables.cloudGlobalVariables.put("max_combo_ever", 18);
        Variables.cloudGlobalVariables.put("REC_coins_collected_total", 19);
        Variables.volatileGlobalVariables.put("shells_collected_in_session", 57);
        Variables.volatileGlobalVariables.put("bucks_collected_total", 58);
        Variables.volatileGlobalVariables.put("new_score_REC", 59);
        Variables.volatileGlobalVariables.put("new_distance_REC", 60);
        Variables.cloudGlobalVariables.put("REC_shells_collected_total", 20);
        Variables.volatileGlobalVariables.put("test_id", 61);
        Variables.volatileGlobalVariables.put("ctrl_second_menu_active", 62);
        Variables.volatileGlobalVariables.put("ctrl_completed_objectives_in_session", 63);
        Variables.cloudGlobalVariables.put("coins_available", 21);
        Variables.cloudGlobalVariables.put("bucks_available", 22);
        Variables.volatileGlobalVariables.put("segment_factor", 64);
        Variables.cloudGlobalVariables.put("segment_group", 23);
        Variables.volatileGlobalVariables.put("dummy", 65);
        Variables.volatileGlobalVariables.put("_RESULT", 66);
        Variables.volatileGlobalVariables.put("ITEM_BUCKS_20", 67);
        Variables.volatileGlobalVariables.put("ITEM_BUCKS_120", 68);
        Variables.volatileGlobalVariables.put("ITEM_BUCKS_350", 69);
        Variables.volatileGlobalVariables.put("ITEM_BUCKS_800", 70);
        Variables.volatileGlobalVariables.put("PURCHASE_SUCCESSED", 71);
        Variables.volatileGlobalVariables.put("PURCHASE_FAILED", 72);
        Variables.volatileGlobalVariables.put("PURCHASE_CANCELED", 73);
        Variables.volatileGlobalVariables.put("PURCHASE_ALREADY_PURCHASED", 74);
        Variables.volatileGlobalVariables.put("ctrl_store_block_UI", 75);
        Variables.cloudGlobalVariables.put("starting_boost_rank", 24);
        Variables.cloudGlobalVariables.put("boots_rank", 25);
        Variables.cloudGlobalVariables.put("gold_digger_rank", 26);
        Variables.cloudGlobalVariables.put("consumable_rocket", 27);
        Variables.cloudGlobalVariables.put("consumable_hot_pepper", 28);
        Variables.cloudGlobalVariables.put("consumable_force_field", 29);
        Variables.cloudGlobalVariables.put("consumable_kick", 30);
        Variables.volatileGlobalVariables.put("ctrl_start_of_game_boost_active", 76);
        Variables.volatileGlobalVariables.put("Game_over", 77);
        Variables.volatileGlobalVariables.put("game_sessions_in_a_row", 78);
        Variables.cloudGlobalVariables.put("ctrl_first_game_session", 31);
        Variables.volatileGlobalVariables.put("ctrl_waiting_for_free_platform", 79);
        Variables.volatileGlobalVariables.put("ctrl_platform_global_ID", 80);
        Variables.volatileGlobalVariables.put("_WALLET_RESULT_PS", 81);
        Variables.cloudGlobalVariables.put("_LOCAL_WALLET_PS", 32);
        Variables.cloudGlobalVariables.put("PS_was_synced_at_least_once", 33);
        Variables.volatileGlobalVariables.put("IS_DEV_USER", 82);
        Variables.cloudGlobalVariables.put("NEW_GAME_LAUNCH", 34);
        Variables.cloudGlobalVariables.put("PSGamesService", 35);
        // The notification map holds only PSGamesService, PSServiceState and PSInstallationDate,
        // each with the same index as in the cloud map, so a name resolves to the same
        // global_intCloud slot through either map.
        Variables.notificationGlobalVariables.put("PSGamesService", 35);
        Variables.cloudGlobalVariables.put("PSServiceState", 36);
        Variables.notificationGlobalVariables.put("PSServiceState", 36);
        Variables.volatileGlobalVariables.put("tmp_pr_x", 83);
        Variables.volatileGlobalVariables.put("tmp_pr_y", 84);
        Variables.volatileGlobalVariables.put("show_service_dlg", 85);
        Variables.cloudGlobalVariables.put("PROMOTION_REMINDER_DATE", 37);
        Variables.cloudGlobalVariables.put("first_game_launch", 38);
        Variables.cloudGlobalVariables.put("SHOW_REMINDER", 39);
        Variables.cloudGlobalVariables.put("PROMOTION_DAYS_TO_REMINDER", 40);
        Variables.cloudGlobalVariables.put("first_time_unsubscribed", 41);
        Variables.cloudGlobalVariables.put("PSInstallationDate", 42);
        Variables.notificationGlobalVariables.put("PSInstallationDate", 42);
        Variables.volatileGlobalVariables.put("block_quit_dialog_on_menu", 86);
        Variables.cloudGlobalVariables.put("max_connection_time", 43);
        Variables.cloudGlobalVariables.put("interstitial_probability", 44);
        Variables.volatileGlobalVariables.put("dbg_progress_76463542487874", 87);
        Variables.cloudGlobalVariables.put("interstitial_time_cap", 45);
        // These indices match loadPersistentVariables: the key starting with last_commercial_hour
        // loads into slot 0 and the one starting with last_commercial_sec into slot 1.
        Variables.persistentGlobalVariables.put("last_commercial_hour", 0);
        Variables.persistentGlobalVariables.put("last_commercial_sec", 1);
        // NO_ADS takes 88, the last volatile slot. A new volatile name needs global_intVolatile
        // grown in loadArrays and a start value added in initGlobalVariablesToDefault.
        Variables.volatileGlobalVariables.put("NO_ADS", 88);
    }
}
