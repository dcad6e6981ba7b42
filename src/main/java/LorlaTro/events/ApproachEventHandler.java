/*
 * Detects when pairs of sprites come close to each other or move apart, and fires game actions for
 * two fixed group pairings. Each frame, update first applies the removals and table changes queued
 * in the previous frame, then scans every visible pair across the two groups. getApproachState
 * classifies each pair by comparing this frame's distance test with the entry stored under the
 * pair's key, and queues any change for the next update instead of editing the table at once.
 * Pairs that keep approaching are throttled so that they report again only after an interval of
 * elapsed time. The static tables are shared by all methods and can be emptied through clearState.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.AddRemoveEntryVector;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntIterator;
import com.norrolio.runtime.IntTestEntryArrMap;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.TestEntryVector;
import com.norrolio.support.Deleters;
import com.norrolio.support.MemorySupport;

/**
 * Allows a single instance, registered in mInstance, while the approach tables themselves are
 * static.
 */
public final class ApproachEventHandler implements IUpdatable {

    /**
     * Minimum gap in total elapsed time between two APPROACH_OCCURING reports for the same pair
     * and test; it is also the amount each reported entry's LastUpdate is advanced by.
     */
    private static final int DISTANCE_INTERVAL_CONST = 100;

    private static final int NO_APPROACH = 0x0;         // Sprites aren't close in the current iteration, nor in the previous one
    private static final int APPROACH_START = 0x1;      // Sprites aren't close in the previous iteration, but they are in the current one
    private static final int APPROACH_OCCURING = 0x2;   // Sprites are close in the previous iteration, and in the current one
    private static final int APPROACH_END = 0x3;        // Sprites are close in the previous iteration, but they are no longer in the current one

    /**
     * Set by the constructor; a second construction throws.
     */
    private static ApproachEventHandler mInstance = null;

    /**
     * Maps a pair key from hashTwoSprites to an array of TestEntry slots, one per distance test
     * that currently holds for the pair; null slots are free.
     */
    private static IntTestEntryArrMap myApproaches;
    /**
     * Additions and removals found during a frame, applied at the start of the next update.
     */
    private static AddRemoveEntryVector myChanges;
    /**
     * Pair keys queued by removeSprite and dropped by cleanCache.
     */
    private static IntVector myEntriesToRemove;
    /**
     * Entries that reported APPROACH_OCCURING this frame; each is listed once so its LastUpdate
     * advances once per update.
     */
    private static TestEntryVector myUpdatedTestEntriesVector;

    private GameManager myManager;
    private BasicCanvas myCanvas;

    private static final Deleters.ArrayDeleteDeleter<TestEntry> myApproachesDeleter = new Deleters.ArrayDeleteDeleter<TestEntry>();
    private static final Deleters.DeleteDeleter<AddRemoveEntry> myChangesDeleter = new Deleters.DeleteDeleter<AddRemoveEntry>();

    /**
     * Copy of the canvas total time taken at the start of update; it stamps new entries and drives
     * the throttle check.
     */
    private static int myTotalTimeElapsed = 0;

    public ApproachEventHandler(BasicCanvas canvas, GameManager manager) {
        myManager = manager;
        myCanvas = canvas;

        myApproaches = new IntTestEntryArrMap(MemorySupport.IntMemory);

        myChanges = new AddRemoveEntryVector();
        myEntriesToRemove = new IntVector();

        myUpdatedTestEntriesVector = new TestEntryVector();

        if (mInstance != null)
            throw new RuntimeException("Only one instance is allowed");

        mInstance = this;
    }

    /**
     * Copies the canvas clock first so that new entries and throttle checks in this frame all use
     * the same time.
     */
    public void update(long timeElapsed) {
        myTotalTimeElapsed = BasicCanvas.Canvas.myTotalTimeElapsed;

        // Queued removals run before queued changes, and both run before the scans, so the scans
        // see last frame's results.
        cleanCache();
        applyChanges();

        // A handler runs only when both of its groups are non-empty.
        if (GameManager.groupsArray[138].getSize() > 0 && GameManager.groupsArray[55].getSize() > 0)
            handleApproach_55_138(myManager);

        if (GameManager.groupsArray[138].getSize() > 0 && GameManager.groupsArray[79].getSize() > 0)
            handleApproach_79_138(myManager);

        // Advancing by the interval, not resetting to the current time, sets the next report time.
        // Example: LastUpdate 1000, reported at 1100, becomes 1100, so the next report needs total
        // time 1200 or more.
        for (int i = 0; i < myUpdatedTestEntriesVector.getSize(); i++) {
            myUpdatedTestEntriesVector.get(i).LastUpdate += DISTANCE_INTERVAL_CONST;
        }

        myUpdatedTestEntriesVector.clear();
    }

    /**
     * Approach event between sprites of group 55 and group 138.
     */
    public static final void handleApproach_55_138(GameManager myManager) {
        // Tests every visible sprite of group 55 against every visible sprite of group 138 with
        // distance test 1. Only APPROACH_OCCURING pairs act, so the first frame of closeness and
        // the frames between throttled reports do nothing.
        BasicSpriteLinkIterator eventSpriteGroupIterator = GameManager.groupsArray[55].linkIterator();
        while (eventSpriteGroupIterator.hasNext()) {
            BasicSprite firstSpriteResult = eventSpriteGroupIterator.next();
            if (GameManager.isVisibleToLogic(firstSpriteResult, false)) {
                // The current pair is kept in the shared Variables fields, which the actions and
                // indicators below read.
                Variables.firstSprite = firstSpriteResult;

                BasicSpriteLinkIterator objectSpriteGroupIterator = GameManager.groupsArray[138].linkIterator();
                while (objectSpriteGroupIterator.hasNext()) {
                    BasicSprite secondSpriteResult = objectSpriteGroupIterator.next();
                    if (GameManager.isVisibleToLogic(secondSpriteResult, false)) {
                        Variables.secondSprite = secondSpriteResult;

                        int approachState = getApproachState(myManager, Variables.firstSprite, Variables.secondSprite, Variables.groupElementIndex, Variables.groupElementIndexSecond, 1);

                        if (approachState == APPROACH_OCCURING) {
                            // Acts only while NumProp[0] is 0 and NumProp[65] matches
                            // global_intCloud[4]; the blocks below set NumProp[0] to 2880, which
                            // blocks repeats until something resets it to 0.
                            if (Variables.firstSprite.NumProp[0] == 0L && (long) Variables.firstSprite.NumProp[65] == Variables.global_intCloud[4]) {
                                Actions.addTimedTask(8, Variables.firstSprite, 10, false);
                                // 2880/5760 is one half, so each side compares a sprite's centre
                                // (x plus half its width) with the canvas's horizontal middle.
                                // This block handles both centres on the left half.
                                if (Indicators.getSpritePositionX(Variables.firstSprite) + 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L <= 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L && Indicators.getSpritePositionX(Variables.secondSprite) + 2880L * Indicators.getSpriteWidth(Variables.secondSprite) / 5760L <= 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L) {
                                    // The acceleration is global_intVolatile[10] times 2 times
                                    // global_intVolatile[0] divided by 2880, positive here. For
                                    // example, 1440 and 2880 give 1440 * 2 * 2880 / 2880 = 2880.
                                    Actions.setAccelerationX(Variables.firstSprite, (int) (Variables.global_intVolatile[10] * 5760L / 2880L * Variables.global_intVolatile[0] / 2880L) + 0);
                                    Variables.firstSprite.NumProp[0] = 2880;
                                    // NumProp[58] values 0, 2880 and 5760 pick one of three
                                    // animation sequences; any other value keeps the current
                                    // sequence.
                                    if (Variables.firstSprite.NumProp[58] == 0L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 44);
                                    } else if (Variables.firstSprite.NumProp[58] == 2880L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 45);
                                    } else if (Variables.firstSprite.NumProp[58] == 5760L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 46);
                                    }
                                }
                                // Both centres are on the right half: the same magnitude is
                                // applied as a negative acceleration, with sequences 47 to 49.
                                if (Indicators.getSpritePositionX(Variables.firstSprite) + 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L > 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L && Indicators.getSpritePositionX(Variables.secondSprite) + 2880L * Indicators.getSpriteWidth(Variables.secondSprite) / 5760L > 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L) {
                                    Actions.setAccelerationX(Variables.firstSprite, (int) (0L - Variables.global_intVolatile[10] * 5760L / 2880L * Variables.global_intVolatile[0] / 2880L) + 0);
                                    Variables.firstSprite.NumProp[0] = 2880;
                                    if (Variables.firstSprite.NumProp[58] == 0L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 47);
                                    } else if (Variables.firstSprite.NumProp[58] == 2880L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 48);
                                    } else if (Variables.firstSprite.NumProp[58] == 5760L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 49);
                                    }
                                }
                                // First centre on the right, second on the left: a positive
                                // acceleration with sequences 47 to 49.
                                if (Indicators.getSpritePositionX(Variables.firstSprite) + 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L > 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L && Indicators.getSpritePositionX(Variables.secondSprite) + 2880L * Indicators.getSpriteWidth(Variables.secondSprite) / 5760L <= 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L) {
                                    Actions.setAccelerationX(Variables.firstSprite, (int) (Variables.global_intVolatile[10] * 5760L / 2880L * Variables.global_intVolatile[0] / 2880L) + 0);
                                    Variables.firstSprite.NumProp[0] = 2880;
                                    if (Variables.firstSprite.NumProp[58] == 0L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 47);
                                    } else if (Variables.firstSprite.NumProp[58] == 2880L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 48);
                                    } else if (Variables.firstSprite.NumProp[58] == 5760L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 49);
                                    }
                                }
                                // First centre on the left, second on the right: a negative
                                // acceleration. With the three blocks above, this covers each
                                // left/right combination of the two centres once.
                                if (Indicators.getSpritePositionX(Variables.firstSprite) + 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L <= 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L && Indicators.getSpritePositionX(Variables.secondSprite) + 2880L * Indicators.getSpriteWidth(Variables.secondSprite) / 5760L > 2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L) {
                                    Actions.setAccelerationX(Variables.firstSprite, (int) (0L - Variables.global_intVolatile[10] * 5760L / 2880L * Variables.global_intVolatile[0] / 2880L) + 0);
                                    Variables.firstSprite.NumProp[0] = 2880;
                                    if (Variables.firstSprite.NumProp[58] == 0L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 47);
                                    } else if (Variables.firstSprite.NumProp[58] == 2880L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 48);
                                    } else if (Variables.firstSprite.NumProp[58] == 5760L) {
                                        Actions.setAnimationSequence(myManager, Variables.firstSprite, 49);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Approach event between sprites of group 79 and group 138.
     */
    public static final void handleApproach_79_138(GameManager myManager) {
        // Tests every visible sprite of group 79 against every visible sprite of group 138 with
        // distance test 0, which uses the larger radius.
        BasicSpriteLinkIterator eventSpriteGroupIterator = GameManager.groupsArray[79].linkIterator();
        while (eventSpriteGroupIterator.hasNext()) {
            BasicSprite firstSpriteResult = eventSpriteGroupIterator.next();
            if (GameManager.isVisibleToLogic(firstSpriteResult, false)) {
                Variables.firstSprite = firstSpriteResult;

                BasicSpriteLinkIterator objectSpriteGroupIterator = GameManager.groupsArray[138].linkIterator();
                while (objectSpriteGroupIterator.hasNext()) {
                    BasicSprite secondSpriteResult = objectSpriteGroupIterator.next();
                    if (GameManager.isVisibleToLogic(secondSpriteResult, false)) {
                        Variables.secondSprite = secondSpriteResult;

                        int approachState = getApproachState(myManager, Variables.firstSprite, Variables.secondSprite, Variables.groupElementIndex, Variables.groupElementIndexSecond, 0);

                        // On the first frame of closeness, and again on each throttled report
                        // while the pair stays close, the second sprite's centre x goes into
                        // NumProp[4] before the direction handler is called. APPROACH_END triggers
                        // nothing.
                        if (approachState == APPROACH_START) {
                            Variables.firstSprite.NumProp[4] = (int) (Indicators.getSpritePositionX(Variables.secondSprite) + 2880L * Indicators.getSpriteWidth(Variables.secondSprite) / 5760L);
                            CustomEventHandler._look_to_direction__79(Variables.firstSprite);
                        }

                        if (approachState == APPROACH_OCCURING) {
                            Variables.firstSprite.NumProp[4] = (int) (Indicators.getSpritePositionX(Variables.secondSprite) + 2880L * Indicators.getSpriteWidth(Variables.secondSprite) / 5760L);
                            CustomEventHandler._look_to_direction__79(Variables.firstSprite);
                        }

                    }
                }

            }
        }
    }

    /**
     * Releases and removes the table entries of pairs queued by removeSprite; a key missing from
     * the table is passed to releaseArray as whatever remove returns for it.
     */
    public static final void cleanCache() {
        if (myEntriesToRemove.getSize() != 0) {
            final IntIterator e = myEntriesToRemove.iterator();
            while (e.hasNext()) {
                final int hash = e.next();
                MemorySupport.releaseArray(myApproaches.remove(hash));
            }

            myEntriesToRemove.clear();
        }
    }

    /**
     * Applies queued changes in the order they were pushed, then clears the queue through its
     * deleter.
     */
    private static void applyChanges() {
        GenericIterator<AddRemoveEntry> iter = myChanges.iterator();
        while (iter.hasNext()) {
            AddRemoveEntry entry = iter.next();

            TestEntry[] newArray;
            TestEntry[] oldArray;
            // A removal for a pair with no table entry is skipped, while an addition for a new
            // pair starts from a fresh four-slot array.
            if (!myApproaches.containsKey(entry.Hash)) {
                if (entry.Remove)
                    continue; // nothing to remove for an unknown pair

                oldArray = new TestEntry[4];
            } else {
                oldArray = myApproaches.get(entry.Hash);
            }

            if (entry.Remove)
                newArray = removeApproach(oldArray, entry.TestIndex);
            else
                newArray = addApproach(oldArray, entry.TestIndex);

            // put returns the previous array. It is released only when addApproach grew a new
            // array, because otherwise the same array is still stored under the key. Arrays
            // emptied by removals stay in the table.
            TestEntry[] putArray = myApproaches.put(entry.Hash, newArray);
            if (putArray != null)
                if (putArray != newArray)
                    MemorySupport.release(putArray);
        }

        myChanges.clear(myChangesDeleter);
    }

    /**
     * Only queues the keys; the entries are dropped at the start of the next update, by
     * cleanCache.
     */
    public static final void removeSprite(BasicSprite sprite) {
        IntIterator e = myApproaches.keys();
        while (e.hasNext()) {
            final int hash = e.next();

            // Either half of the key can hold the sprite's id, because hashTwoSprites orders the
            // ids by size and not by argument order.
            if (hashToFirstSprite(hash) == sprite.myUID || hashToSecondSprite(hash) == sprite.myUID)
                myEntriesToRemove.push(hash);
        }
    }

    /**
     * Returns the high 16 bits, which hold the smaller id. The shift is arithmetic, so a set sign
     * bit gives a negative result.
     */
    private static int hashToFirstSprite(int hash) {
        return hash >> 16;
    }

    /**
     * Returns the low 16 bits, which hold the larger id.
     */
    private static int hashToSecondSprite(int hash) {
        return hash & 0x0000FFFF;
    }

    /**
     * The key does not depend on argument order. Example: ids 7 and 3 give (3 << 16) + 7 = 196615,
     * and the two helpers above recover 3 and 7.
     */
    private static int hashTwoSprites(BasicSprite first, BasicSprite second) {
        final int maxId = Math.max(first.myUID, second.myUID);
        final int minId = Math.min(first.myUID, second.myUID);

        // larger id in the low 16 bits, smaller id in the high 16 bits
        return ((maxId << 0) + (minId << 16));
    }

    /**
     * Combines this frame's distance test with the stored entry for the same key and test index.
     * Stored and close gives OCCURING if the interval has passed and NO_APPROACH otherwise; stored
     * and far gives END; not stored and close gives START; not stored and far gives NO_APPROACH.
     */
    private static int getApproachState(GameManager myManager, BasicSprite first, BasicSprite second, BasicSprite target, BasicSprite secondTarget, int testIndex) {
        int ans = NO_APPROACH;
        final int hash = hashTwoSprites(first, second);

        final boolean currentApproach = checkCurrentApproach(myManager, first, second, target, secondTarget, testIndex);
        final TestEntry previousTestEntry = checkPreviousApproach(hash, testIndex);

        if (previousTestEntry != null) {
            if (currentApproach) {
                // Example: the entry was stamped at 1000. At 1050 the difference is 50, below 100,
                // so NO_APPROACH is returned even though the sprites are close; at 1100 OCCURING
                // is returned.
                if (myTotalTimeElapsed - previousTestEntry.LastUpdate >= DISTANCE_INTERVAL_CONST) {
                    boolean alreadyRegistered = false;
                    // A linear scan keeps an entry from being pushed twice, so update advances it
                    // only once per frame.
                    GenericIterator<TestEntry> i = myUpdatedTestEntriesVector.iterator();
                    while (i.hasNext()) {
                        final TestEntry entry = i.next();
                        if (entry == previousTestEntry) {
                            alreadyRegistered = true;
                        }
                    }

                    if (!alreadyRegistered)
                        myUpdatedTestEntriesVector.push(previousTestEntry);
                    ans = APPROACH_OCCURING;
                }

            } else {
                // The entry remains until the next update, so checks made later in this frame
                // still find it.
                removeOnNextIteration(hash, testIndex);
                ans = APPROACH_END;
            }

        } else if (currentApproach) {
            // Until applyChanges runs next frame, the table still has no entry, so the pair keeps
            // reading as unstored.
            addOnNextIteration(hash, testIndex);
            ans = APPROACH_START;
        }

        return ans;
    }

    private static void addOnNextIteration(int hash, int testIndex) {
        myChanges.push(new AddRemoveEntry(hash, testIndex, false));
    }

    private static void removeOnNextIteration(int hash, int testIndex) {
        myChanges.push(new AddRemoveEntry(hash, testIndex, true));
    }

    /**
     * Fills the first free slot. If none is free, the array is doubled (at least to two slots),
     * the old slots are copied and the new entry goes at the old length. The caller must release
     * the replaced array.
     */
    private static TestEntry[] addApproach(TestEntry[] originalArray, int testIndex) {
        for (int i = 0; i < originalArray.length; i++) {
            if (originalArray[i] == null) {
                originalArray[i] = new TestEntry(testIndex, myTotalTimeElapsed);
                return originalArray;
            }
        }

        //Grow to accommodate the new index
        final TestEntry[] newArray = new TestEntry[Math.max(1, originalArray.length) * 2];
        java.lang.System.arraycopy(originalArray, 0, newArray, 0, originalArray.length);

        newArray[originalArray.length] = new TestEntry(testIndex, myTotalTimeElapsed);
        originalArray = newArray; // update the original array

        return originalArray;
    }

    /**
     * Clears and releases every slot with a matching test id, not just the first, and always
     * returns the same array.
     */
    private static TestEntry[] removeApproach(TestEntry[] originalArray, int testIndex) {
        for (int i = 0; i < originalArray.length; i++) {
            if (originalArray[i] != null && originalArray[i].TestId == testIndex) {
                // return the entry being reused
                MemorySupport.release(originalArray[i]);

                originalArray[i] = null;
            }
        }

        return originalArray;
    }

    /**
     * Returns the first slot whose TestId equals testIndex, or null when the key or the test is
     * absent.
     */
    private static TestEntry checkPreviousApproach(int hash, int testIndex) {
        TestEntry ans = null;

        if (myApproaches.containsKey(hash)) {
            TestEntry[] testIndices = myApproaches.get(hash);
            for (int ti = 0; ti < testIndices.length; ti++) {
                if (testIndices[ti] != null && testIndices[ti].TestId == testIndex) {
                    ans = testIndices[ti];
                    break;
                }
            }
        }

        return ans;
    }

    /**
     * The same sprite, a dying sprite or a frozen sprite never counts as close, and the distance
     * is not computed for them.
     */
    private static boolean checkCurrentApproach(GameManager myManager, BasicSprite first, BasicSprite second, BasicSprite target, BasicSprite secondTarget, int testIndex) {
        boolean ans = true;

        if (first == second ||
                first.IsDying || second.IsDying ||
                first.isFrozen() || second.isFrozen()) {
            ans = false;

        } else {
            // Loads the shared Variables before measuring, since the indicators run against the
            // current pair.
            Variables.firstSprite = first;
            Variables.secondSprite = second;
            Variables.groupElementIndex = target;
            Variables.groupElementIndexSecond = secondTarget;

            // Test 0 allows a distance up to the canvas height; test 1 allows a quarter of it,
            // since 2880/11520 is 1/4. Any other test index is never close.
            if (!((testIndex == 0 && Indicators.getSpriteDistance(Variables.firstSprite, Variables.secondSprite) <= Indicators.getCanvasHeight(BasicCanvas.Canvas)) || (testIndex == 1 && Indicators.getSpriteDistance(Variables.firstSprite, Variables.secondSprite) <= (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 11520L))))
                ans = false;
        }

        return ans;
    }

    public static ApproachEventHandler getInstance() {
        return mInstance;
    }

    /**
     * Null checks allow this to run before any instance has built the containers; the table is
     * emptied through a deleter that releases each array.
     */
    public static final void clearState() {
        if (myApproaches != null)
            myApproaches.clear(myApproachesDeleter);
        if (myEntriesToRemove != null)
            myEntriesToRemove.clear();
        if (myChanges != null)
            myChanges.clear(myChangesDeleter);
    }

    /**
     * Always reports that the handler is not frozen.
     */
    public boolean isFrozen() {
        return false;
    }

    /**
     * Ignores the argument, so the handler cannot be frozen.
     */
    public void setFrozen(boolean frozen) {
        return;
    }

    /**
     * One distance test that currently holds for a sprite pair.
     */
    public static class TestEntry {
        public TestEntry(int testId, int lastUpdate) {
            TestId = testId;
            LastUpdate = lastUpdate;
        }

        /**
         * Matches the testIndex passed to getApproachState.
         */
        public int TestId;
        /**
         * Total time when the entry was added, advanced by the interval after each report.
         */
        public int LastUpdate;
    }

    /**
     * A deferred change to the table; Remove selects removeApproach over addApproach when it is
     * applied.
     */
    public static class AddRemoveEntry {
        public AddRemoveEntry(int hash, int testIndex, boolean remove) {
            Hash = hash;
            TestIndex = testIndex;
            Remove = remove;
        }

        public int Hash;
        public int TestIndex;
        public boolean Remove;
    }
}
