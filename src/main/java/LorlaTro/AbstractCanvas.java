/*
 * Runs a game's main loop on its own thread: it waits for the renderer, then steps every
 * registered updatable with a bounded time slice, lets the topmost pushed screen handle input and
 * logic, and paints one frame per pass. Key and touch callbacks from the platform only record
 * state in fields. The loop reads that state and clears it after each logic iteration. sizeChanged
 * picks an internal resolution from a configuration table and writes a uniform scale and centering
 * offsets into shared static fields. Pause and exit are coordinated through flags that the loop
 * checks and through two monitor objects. Static helpers read length-prefixed arrays from a
 * ByteBuffer, where a length of -1 refers to an array that is already loaded.
 */
package LorlaTro;

import LorlaTro.events.GameManager;
import LorlaTro.events.KeyPressEventHandler;
import LorlaTro.events.TimerEventHandler;
import LorlaTro.events.TouchEventHandler;
import LorlaTro.menus.BasicScreen;
import LorlaTro.tools.Actions;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.AlignedBox;

import com.norrolio.logger.RemoteLogger;
import com.norrolio.platform.Platform;
import com.norrolio.render.Canvas;
import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.render.Render;
import com.norrolio.runtime.BasicScreenVector;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IUpdatableVector;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

import java.io.IOException;
import java.nio.ByteBuffer;

import platforms.base.ResourceManager;

/**
 * Subclasses supply the game start, a per-iteration hook, painting and menu setup; start() runs
 * run() on a new thread, and the public key, pointer and size methods take the platform's events.
 */
public abstract class AbstractCanvas implements Runnable {
    // Keys
    public static final int LEFT_PRESSED = 0x0004;
    public static final int RIGHT_PRESSED = 0x0020;
    public static final int UP_PRESSED = 0x0002;
    public static final int DOWN_PRESSED = 0x0040;
    public static final int FIRE_PRESSED = 0x0100;
    public static final int GAME_A_PRESSED = 0x0200;
    public static final int GAME_B_PRESSED = 0x0400;
    public static final int GAME_C_PRESSED = 0x0800;
    public static final int GAME_D_PRESSED = 0x1000;
    public static final int KEY_STAR_PRESSED = 0x4000000;
    public static final int KEY_POUND_PRESSED = 0x8000000;
    public static final int KEY_SOFTKEYL_PRESSED = 0x10000000;
    public static final int KEY_SOFTKEYR_PRESSED = 0x20000000;
    
    /**
     * Every key constant is a distinct single bit, so any set of held keys fits in one int mask
     * and is tested with a bitwise AND.
     */
    public static final int KEY_NUM0_PRESSED = 0x10000;
    public static final int KEY_NUM1_PRESSED = 0x20000;
    public static final int KEY_NUM2_PRESSED = 0x40000;
    public static final int KEY_NUM3_PRESSED = 0x80000;
    public static final int KEY_NUM4_PRESSED = 0x100000;
    public static final int KEY_NUM5_PRESSED = 0x200000;
    public static final int KEY_NUM6_PRESSED = 0x400000;
    public static final int KEY_NUM7_PRESSED = 0x800000;
    public static final int KEY_NUM8_PRESSED = 0x1000000;
    public static final int KEY_NUM9_PRESSED = 0x2000000;


    /**
     * The first two logic iterations run with a zero time step and without game painting, so
     * entities are updated once before any time advances.
     */
    private static final int LEVEL_START_IDLE_ITERATIONS = 2;
    /**
     * Upper bound in milliseconds of the step handed to entities in one iteration; longer elapsed
     * time is split over several iterations.
     */
    public static final int MAXIMAL_LOGIC_TIME = 30;
    /**
     * Indices into a row of ScreenConfig: positions 0 and 1 hold the internal size, 2 and 3 the
     * screen size.
     */
    public static final int SCREEN_WIDTH = 2;
    public static final int SCREEN_HEIGHT = 3;
    public static final int INTERNAL_WIDTH = 0;
    public static final int INTERNAL_HEIGHT = 1;

    public static final int LogicalWidth = 720 * 1920;
    public static final int LogicalHeight = 1200 * 1920;

    /**
     * Loaded from the variable table on the first size change and reused afterwards; each row is
     * read with the index constants above.
     */
    private static int[][] ScreenConfigurations = null;
    public static int[] ScreenConfig = null; // Internal[w,h], Screen[w,h]
    public static int InternalWidth = -1;
    public static int InternalHeight = -1;

    public static int ScreenWidth = -1;
    public static int ScreenHeight = -1;

    /**
     * Its size is set in sizeChanged to the internal size multiplied by 2880.
     */
    public static final AlignedBox ScreenBox = new AlignedBox(0, 0, 0, 0);
    public static final AlignedBox WorldspaceViewport = new AlignedBox(0, 0, LogicalWidth, LogicalHeight);
    public static final AlignedBox ScreenpaceViewport = new AlignedBox(0, 0, LogicalWidth, LogicalHeight);

    public static int VirtualScreenWidth = -1;
    public static int VirtualScreenHeight = -1;

    public static int DPI = -1; //DPI => Dots per Inch
    /**
     * Volatile so a change from another thread is seen by the loop; while true the game thread
     * runs at minimum priority and sleeps 5 ms per pass.
     */
    public static volatile boolean SlowDownEngine = false;
    /**
     * Static, so normal priority is restored only once per process after slow mode ends.
     */
    private static boolean mySlowDoneEngineFinished = false;

    /**
     * Guards the exit handshake between myExitingGame and myExitedGame.
     */
    protected final static Object myExitMonitor = new Object();
    /**
     * Wall-clock time of the last accepted logic step; updateObjects measures elapsed time from
     * it.
     */
    protected long myLastUpdateTime;
    private long myLastPaintSystemRequest;

    private int CONST_GESTURE_DISTANCE;

    // Common data members
    public static int myScore;
    public static int myLives;

    private boolean myStopLogic;
    private static Runnable myGameStartedRunnable = null;

    /**
     * Statistics over a cycle of updates, used to compute myAverageUpdateTimeInCycle, which clamps
     * spikes in elapsed time.
     */
    private int myTotalTimeInCycle;
    private int myNumOfUpdatesInCycle;

    protected int myLogicalIterationsInLevel = 0;
    /**
     * Leftover time below myMinimalLogicalIterationUnit, added at the start of the next
     * updateObjects call.
     */
    protected int myLogicalTimeFromLastIteration;

    long frameStartTime = System.nanoTime();

    /**
     * Held for each updateObjects call, and waited on for up to 500 ms while the game is paused
     * and the renderer is not ready.
     */
    protected Object myPauseMonitor = new Object();

    private boolean myPerformedPauseActions = false;

    private int myKeysStates = 0;     // Which custom keys are pressed
    /**
     * The latched mask is cleared after each logic iteration, so a press and release between two
     * steps is still seen once.
     */
    private int myNewKeys = 0;        // Which custom keys are pressed Isn't cleared at "keyReleased"

    private long myGestureStartTime = -1L;
    private int myPointerPressedX = -1;
    private int myPointerPressedY = -1;
    private int myGestureStartX = -1;
    private int myGestureStartY = -1;
    private int myGesture = -1;

    /**
     * Values stored in myCurrentTouchOperation; -1 means no touch is pending.
     */
    private final int CONST_TOUCH_PRESS = 1;
    private final int CONST_TOUCH_RELEASE = 2;

    private int myCurrentTouchOperation = -1;
    private int CONST_GESTURE_SENSITIVITY = 2;
    private final int CONST_GESTURE_TIMEOUT = 500;

    private final int SOFTKEY_LEFT = 13;
    private final int SOFTKEY_RIGHT = 14;

    protected Graphics myBackBuffer = null;

    private boolean myFirstTimePaint = true;
    /**
     * Set on every size change; while true the canvas is cleared before each frame is painted.
     */
    protected boolean myIsGainVisibility = true;
    private boolean myPointerReleased = true;
    /**
     * When set while paused, run() turns it into myExitedGame, and the next unpaused pass restarts
     * level action 1.
     */
    public boolean myExitingGame = false;
    public boolean myExitedGame = false;

    protected Canvas myCanvas;
    protected IUpdatableVector myUpdatables;

    private Thread myGameThread = null;

    public int myTotalTimeElapsed = 0;

    private int myLongestUpdateInCycle = 0;
    /**
     * Starts very large, so no spike clamping happens until the first average is computed after
     * eleven counted updates.
     */
    private int myAverageUpdateTimeInCycle = Integer.MAX_VALUE / 1000;

    /**
     * Minimum accumulated game time in milliseconds before updateObjects does any work; below it
     * the loop only runs a step when forced.
     */
    protected int myMinimalLogicalIterationUnit = 16;

    /**
     * Stack of pushed screens; myCurrentScreen is kept equal to its top after push and pop, or
     * null when cleared.
     */
    private BasicScreenVector myBasicScreens;
    private BasicScreen myCurrentScreen;

    public boolean myIsPaused;

    /**
     * Only creates empty containers; no thread runs until start() is called.
     */
    protected AbstractCanvas(Canvas canvas) {
        myCanvas = canvas;

        myUpdatables = new IUpdatableVector();

        myBasicScreens = new BasicScreenVector();
        myCurrentScreen = null;

        myIsPaused = false;
    }

    /**
     * The runnable runs once on the game thread at its next loop pass and is then dropped.
     */
    public static void setGameStartedRunnable(Runnable runnable) {
        myGameStartedRunnable = runnable;
    }

    /**
     * Resets the time base so the time spent paused is not counted as elapsed logic time at the
     * next update.
     */
    public final void returnFromPause() {
        myLastUpdateTime = System.currentTimeMillis();
    }

    public final void setCanvas(Canvas newCanvas) {
        myCanvas = newCanvas;
    }

    public static final int getUnprecisedScore() {
        return Defines.unPrecise(myScore);
    }

    /**
     * Gives the pending touch to the screen first, then the combined key mask, then runs the
     * screen's own logic. The pending touch is then cleared, so it reaches the screen once.
     * Returns true when the current screen blocks or the game is paused, and updateObjects then
     * drops the elapsed game time.
     */
    private final boolean handleScreensAndTextBubble(long timeElapsed) {
        boolean isPausing = false;

        if (myCurrentScreen != null) {
            if (myCurrentTouchOperation != -1) {
                myCurrentScreen.handlePointerEvent(myPointerPressedX, myPointerPressedY, myCurrentTouchOperation == CONST_TOUCH_RELEASE);
                myCurrentTouchOperation = -1;
            }
            myCurrentScreen.handleKeyPress(getCustomKeyStates());

            myCurrentScreen.doLogic(timeElapsed);

            // A screen with exclusive key handling consumes the latched presses, so entities that
            // read the keys later do not react to them.
            if (myCurrentScreen.isExclusiveKeyHandling())
                clearNewKeys();

            if (myCurrentScreen.isBlocking())
                isPausing = true;
        }

        if (myIsPaused)
            isPausing = true;

        return isPausing;
    }

    /**
     * Turns wall-clock time since the last step into game time scaled by Configuration.getSpeed()
     * / 5. It then runs entity updates, each at most MAXIMAL_LOGIC_TIME and never past the next
     * guaranteed timer task, and paints once. It returns false without touching myLastUpdateTime
     * when less than the minimal unit has built up, and true after a frame. Example at speed 5, 40
     * ms elapsed and nothing carried: one update runs with 30 ms and the remaining 10 ms is
     * carried to the next call.
     */
    protected boolean updateObjects() {
        long updateObjectsStartTime = System.currentTimeMillis();

        long logicalTimeElapsed = updateObjectsStartTime - myLastUpdateTime;

        // Example: speed 10 doubles the time, so 20 ms of real time becomes 40 ms of game time.
        logicalTimeElapsed = Configuration.getSpeed() * logicalTimeElapsed / 5;

        logicalTimeElapsed += myLogicalTimeFromLastIteration; //Time form prev Update cycle
        myLogicalTimeFromLastIteration = 0;
        long logicalDelta = 0;

        boolean executeLogicalRun = false;

        if (logicalTimeElapsed >= myMinimalLogicalIterationUnit) {

            // A blocking screen or a pause zeroes the game time but still forces one pass of the
            // loop, so entities get a zero-length update and the frame is painted.
            if (handleScreensAndTextBubble(logicalTimeElapsed)) {
                logicalTimeElapsed = 0;
                executeLogicalRun = true;
            }

            if (logicalTimeElapsed != 0) {
                myNumOfUpdatesInCycle++;
            }
            myTotalTimeInCycle += logicalTimeElapsed;

            if (logicalTimeElapsed > myLongestUpdateInCycle)
                myLongestUpdateInCycle = (int) logicalTimeElapsed;

            // Once an average exists, a step more than four times it is replaced by the average,
            // for example average 16 and elapsed 90 gives 16. The raw value has already gone into
            // the statistics above.
            if (logicalTimeElapsed > 4 * myAverageUpdateTimeInCycle)
                logicalTimeElapsed = myAverageUpdateTimeInCycle;

            // After eleven counted updates the average is recomputed without the longest sample,
            // for example total 220 with longest 40 gives (220 - 40) / 10 = 22.
            if (myNumOfUpdatesInCycle > 10) {
                myAverageUpdateTimeInCycle = (myTotalTimeInCycle - myLongestUpdateInCycle) / (myNumOfUpdatesInCycle - 1);
                myTotalTimeInCycle = 0;
                myNumOfUpdatesInCycle = 0;
                myLongestUpdateInCycle = 0;
            }

            if (logicalTimeElapsed < MAXIMAL_LOGIC_TIME) {
                logicalDelta = logicalTimeElapsed;
            } else {
                logicalDelta = MAXIMAL_LOGIC_TIME;
            }
            // The step is shortened to the time TimerEventHandler reports for its next guaranteed
            // task, and reaching it forces an iteration even when that step is below the minimal
            // unit.
            long timeOfNextTask = TimerEventHandler.getInstance().getNextGuarenteedTime();
            if (logicalDelta >= timeOfNextTask) {
                logicalDelta = timeOfNextTask;
                executeLogicalRun = true;
            }
            logicalTimeElapsed -= logicalDelta;

            long timeInLogic = System.currentTimeMillis();

            // Set before the loop, so the time spent inside this call counts toward the next
            // call's elapsed time.
            myLastUpdateTime = updateObjectsStartTime;
            while (logicalDelta > 0
                    || myLogicalIterationsInLevel < LEVEL_START_IDLE_ITERATIONS
                    || executeLogicalRun) {

                // During the idle iterations the step already taken off logicalTimeElapsed is
                // discarded, and entities get zero.
                if (myLogicalIterationsInLevel < LEVEL_START_IDLE_ITERATIONS) {
                    logicalDelta = 0;
                } else if (logicalDelta < myMinimalLogicalIterationUnit && !executeLogicalRun) {
                    myLogicalTimeFromLastIteration = (int) logicalDelta;
                    break;
                }
                executeLogicalRun = false;
                myLogicalIterationsInLevel++;

                myTotalTimeElapsed += (int) logicalDelta;

                //Run all entities
                myUpdatables.getSize();
                for (GenericIterator<IUpdatable> iter = myUpdatables.iterator();
                     iter.hasNext();
                        ) {
                    IUpdatable entity = iter.next();
                    entity.update(logicalDelta);
                }
                if (GameManager.getInstance().DispatchPauseEvent) {
                    GameManager.getInstance().DispatchPauseEvent = false;
                    GameManager.getInstance();
                }

                // Subclass hook, run after every entity has been updated for this step.
                afterLogicRun();

                // The screen sees each step after the entities; if it blocks or the game is
                // paused, the rest of this call's time is dropped.
                if (handleScreensAndTextBubble(logicalTimeElapsed)) {
                    logicalTimeElapsed = 0;
                }

                // Same step selection as before the loop, applied to what remains.
                if (logicalTimeElapsed < MAXIMAL_LOGIC_TIME) {
                    logicalDelta = logicalTimeElapsed;
                } else {
                    logicalDelta = MAXIMAL_LOGIC_TIME;
                }
                timeOfNextTask = TimerEventHandler.getInstance().getNextGuarenteedTime();
                if (logicalDelta >= timeOfNextTask) {
                    logicalDelta = timeOfNextTask;
                    executeLogicalRun = true;
                }
                logicalTimeElapsed -= logicalDelta;

                // Latched keys and the pending touch are used by one iteration only, so later
                // iterations of the same call see only the held keys.
                clearNewKeys();
                myCurrentTouchOperation = -1;

                // After 150 ms of continuous logic the thread sleeps 1 ms, letting other threads
                // run during a long catch-up.
                if (System.currentTimeMillis() - timeInLogic > 150) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException ex) {
                    };
                    timeInLogic = System.currentTimeMillis();
                }
            }

            if (myIsGainVisibility) {
                myCanvas.clearScreen();
            }

            if (myLogicalIterationsInLevel >= LEVEL_START_IDLE_ITERATIONS) //Paint only we have done LEVEL_START_IDLE_ITERATIONS
            {
                paintOnBuffer(myBackBuffer);
            }

            // The current screen is drawn after the game, so it appears on top.
            if (myCurrentScreen != null) {
                myCurrentScreen.paint(myBackBuffer);
            }

            // The frame is shown once per call, after all logic iterations, however many ran.
            myCanvas.flushGraphics();

            return true;

        }
        return false;
    }

    private void clearNewKeys() {
        if (myNewKeys != 0) {
            myNewKeys = 0;
        }
    }

    /**
     * Creates and starts the thread only on the first call; later calls return the same thread.
     */
    public final Thread start() {
        if (myGameThread == null) {
            myGameThread = new Thread(this, "GameThread");
            myStopLogic = false;
            myGameThread.start();
        }
        return myGameThread;
    }

    public boolean isGameThread() {
        return Thread.currentThread().equals(myGameThread);
    }

    /**
     * run() checks this flag once per pass, so the loop ends after the current pass.
     */
    public final void stopLogic() {
        myStopLogic = true;
    }

    /**
     * Fills the canvas with color 0, draws a string from the resource table over the whole canvas
     * area with the menu font, and shows it at once. The pooled string is recycled and the
     * previous color is restored.
     */
    private void drawOrientationUnsupportedMessage() {
        Graphics g = myBackBuffer;
        int oldColor = g.getColor();
        g.setColor(0);
        g.fillRect(0, 0, myCanvas.getWidth(), myCanvas.getHeight());

        MutableString msg = MemorySupport.Strings.get().append(ResourceManager.Strings[454]);
        Render.getFactory().getFontManager().getFont(Font.MENU_FONT_ID).draw(myBackBuffer,
                msg, 0, 0, myCanvas.getWidth(), myCanvas.getHeight(),
                1, true, true, -1);
        MemorySupport.Strings.recycle(msg);
        myCanvas.flushGraphics();
        g.setColor(oldColor);
    }

    /**
     * Chooses the table row whose internal size fits the new screen most tightly. It then derives
     * one scale for both axes and offsets that center the internal area in the virtual screen. The
     * results go to static fields shared with BasicCanvas, and the virtual size is stored in the
     * configuration.
     */
    public void sizeChanged(int w, int h) {

        myLastPaintSystemRequest = System.currentTimeMillis();
        myIsGainVisibility = true;

        ScreenWidth = w;
        ScreenHeight = h;

        if (ScreenConfigurations == null)
            ScreenConfigurations = Variables.__arraydataInt2D[85];

        int configIndex = -1;
        int currentDelta = Integer.MAX_VALUE;

        int smallestConfigIndex = -1;
        int smallestDelta = Integer.MAX_VALUE;

        int i, configDelta;
        int[] currentConfig;

        // A row's delta is the smaller spare margin of width and height; a negative delta means
        // the row does not fit. Example for an 800x1280 screen: rows 480x800 and 720x1200 give 320
        // and 80, so 720x1200 wins. On a tie the earlier row is kept.
        for (i = 0; i < ScreenConfigurations.length; i++) {
            currentConfig = ScreenConfigurations[i];
            configDelta = (int) SuperMath.min(w - currentConfig[INTERNAL_WIDTH], h - currentConfig[INTERNAL_HEIGHT]);

            if (configDelta < smallestDelta) {
                smallestDelta = configDelta;
                smallestConfigIndex = i;
            }

            if (configDelta < 0)
                continue;

            if (configDelta < currentDelta)
            {
                configIndex = i;
                currentDelta = configDelta;
            }
        }

        // When no row fits, the row with the lowest delta of all is used.
        if (configIndex == -1) {
            ScreenConfig = ScreenConfigurations[smallestConfigIndex];
        } else {
            ScreenConfig = ScreenConfigurations[configIndex];
        }

        InternalWidth = ScreenConfig[INTERNAL_WIDTH];
        InternalHeight = ScreenConfig[INTERNAL_HEIGHT];

        ScreenBox.Size.Width = InternalWidth * 2880;
        ScreenBox.Size.Height = InternalHeight * 2880;
        // These read the new internal size, so they must come after it is set.
        Defines.updateLogicalToInternalRatios();
        Render.getFactory().selectAssetSet();

        initMenusCommonComponents();

        // Screen pixels per internal pixel, multiplied by 2880 before dividing so the integer
        // result keeps a fraction.
        BasicCanvas.ScreenDrawingScaleRatioX = ScreenWidth * 2880 / InternalWidth;
        BasicCanvas.ScreenDrawingScaleRatioY = ScreenHeight * 2880 / InternalHeight;

        // When the two axis scales differ, both are set to the smaller one, so the image is scaled
        // uniformly and fits in both directions. Example: screen 1440x2560 with internal 720x1200
        // gives 5760 and 6144; the difference is 180, so Y becomes 5760.
        int ratioDiff = SuperMath.abs(2880 - (BasicCanvas.ScreenDrawingScaleRatioX * 2880) / BasicCanvas.ScreenDrawingScaleRatioY);
        if (ratioDiff > 0) {
            if (BasicCanvas.ScreenDrawingScaleRatioX <= BasicCanvas.ScreenDrawingScaleRatioY) {
                BasicCanvas.ScreenDrawingScaleRatioY = (BasicCanvas.ScreenDrawingScaleRatioX * 2880) / 2880;
            } else {
                BasicCanvas.ScreenDrawingScaleRatioX = (BasicCanvas.ScreenDrawingScaleRatioY * 2880) / 2880;
            }
        }

        // Virtual size is the screen size in internal units at the chosen scale. Continuing the
        // example it is 720x1280, which gives offsets 0 and (1280 - 1200 + 1) / 2 = 40.
        VirtualScreenWidth = ScreenWidth * 2880 / BasicCanvas.ScreenDrawingScaleRatioX;
        VirtualScreenHeight = ScreenHeight * 2880 / BasicCanvas.ScreenDrawingScaleRatioY;

        BasicCanvas.ScreenDrawingOffsetX = (VirtualScreenWidth - InternalWidth) / 2;
        BasicCanvas.ScreenDrawingOffsetY = (VirtualScreenHeight - InternalHeight + 1) / 2; // +1 for odd screen height

        Configuration.setLastScreenWidth(VirtualScreenWidth);
        Configuration.setLastScreenHeight(VirtualScreenHeight);
        // A failed store is ignored; the new layout still applies for this run.
        try
        {
            Configuration.storeConfiguration();
        } catch (Exception ex) {};
        myCanvas.onSizeChanged();
        myCanvas.setViewPort(0, 0, InternalWidth, InternalHeight);
    }

    /**
     * Waits for the renderer and starts the game. Then, until stopLogic, each pass handles
     * graphics events, runs any pending start runnable, and does either pause bookkeeping or one
     * logic step. The finally block tells the platform the thread exited, even after an exception.
     */
    public final void run() {
        try {
            if (AbstractCanvas.SlowDownEngine) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            }

            myLastUpdateTime = System.currentTimeMillis();

            long lastTime = System.currentTimeMillis();
            // Starts above the 100 ms yield threshold, so the first logic step is followed by a
            // yield.
            long timeElapsed = 1000;

            waitForCanvas();

            gameStarting();

            Actions.setLevelAction(1);

            while (!myStopLogic) {
                if (AbstractCanvas.SlowDownEngine) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ex) {
                    }
                } else {
                    if (!mySlowDoneEngineFinished) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                        mySlowDoneEngineFinished = true;
                    }
                }

                // Wall time added up across passes; performLogicalIteration resets it after
                // yielding.
                timeElapsed = timeElapsed + (System.currentTimeMillis() - lastTime);
                lastTime = System.currentTimeMillis();

                myCanvas.handleGraphicsEvents();

                if (myGameStartedRunnable != null) {
                    myGameStartedRunnable.run();
                    myGameStartedRunnable = null;
                }

                // While paused, saving and tag sending run once per pause; myPerformedPauseActions
                // is reset only on an unpaused pass with a ready renderer.
                if (this.myIsPaused) {
                    // Completes an exit request under myExitMonitor by marking the game exited and
                    // clearing the logger's session ids.
                    if (myExitingGame) {
                        synchronized (myExitMonitor) {
                            myExitingGame = false;
                            myExitedGame = true;
                            analyticsEndGame();
                        }
                    }

                    if (!myPerformedPauseActions) {
                        Variables.savePersistentVariables();
                        sendPushwooshCustomTags();
                        myPerformedPauseActions = true;
                    }

                    // Waits up to 500 ms, or until notified, so a paused game without a renderer
                    // does not spin.
                    if (!myCanvas.isRendererReady()) {
                        synchronized (myPauseMonitor) {
                            try {
                                myPauseMonitor.wait(500);
                            } catch (InterruptedException ex) {
                            };
                        }
                    }

                } else if (myCanvas.isRendererReady()) {

                    myPerformedPauseActions = false;
                    // After an exit, the first unpaused pass unfreezes actions and sets level
                    // action 1 instead of running logic.
                    if (this.myExitedGame) {
                        synchronized (myExitMonitor) {
                            Actions.freezeAll(false);
                            Actions.setLevelAction(1);
                            myExitedGame = false;
                            continue;
                        }
                    }

                    timeElapsed = performLogicalIteration(timeElapsed);

                }
            }
        } finally {
            Platform.getFactory().getGame().onGameThreadExited();
        }
    }

    private void analyticsEndGame() {
        RemoteLogger.getFactory().getRemoteLogger().setGameSessionId(null);
        RemoteLogger.getFactory().getRemoteLogger().setLevelSessionId(null);
        RemoteLogger.getFactory().getRemoteLogger().setNetSessionId(null);
        RemoteLogger.getFactory().getRemoteLogger().setNetworkTimeReporter(null);
    }

    /**
     * Updates only if the game is still unpaused once the pause monitor is held. Yields when more
     * than 100 ms of wall time has built up, and then returns the reset counter.
     */
    private long performLogicalIteration(long timeElapsed) {
        boolean result = false;
        synchronized (myPauseMonitor) {
            if (!myIsPaused)
                result = updateObjects();
        }
        if (timeElapsed > 100) {
            Thread.yield();
            timeElapsed = 0;
        }
        return timeElapsed;
    }

    /**
     * Polls every 100 ms and handles graphics events in between, so the renderer can become ready.
     */
    private void waitForCanvas() {
        while (!myCanvas.isRendererReady()) {
            myCanvas.handleGraphicsEvents();
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {};
        }
    }

    public abstract void gameEnteringPause();

    public abstract void gameReturningFromPause();

    protected abstract void gameStarting();

    protected abstract void afterLogicRun();

    public abstract void paintOnBuffer(Graphics g);

    protected abstract void initMenusCommonComponents();

    /**
     * Also raises the stored high score when the new score exceeds it.
     */
    public static final void setScore(int score) {
        myScore = score;

        if (myScore > Configuration.getHighScore())
            Configuration.setHighScore(myScore);
    }
    
    public final BasicScreen getBasicScreen() {
        return myCurrentScreen;
    }

    /**
     * Drops held and latched keys, the gesture and any pending touch, so the next screen starts
     * with no input.
     */
    public final void clearKeyPresses() {
        this.myKeysStates = 0;
        this.myNewKeys = 0;
        this.myGesture = -1;
        this.myCurrentTouchOperation = -1;
    }

    public final void keyPressed(int keyCode) {
        addKeyFlags(keyCode);
    }

    public final void keyReleased(int keyCode) {
        clearKeyFlags(keyCode);
    }

    /**
     * Sets bits in both masks; a release clears only the held mask.
     */
    public void addKeyFlags(int keyFlags) {
        myKeysStates |= keyFlags;
        myNewKeys |= keyFlags;
    }

    public void clearKeyFlags(int keyFlags) {
        myKeysStates &= ~keyFlags;
    }

    /**
     * True when the current screen takes all input or claims this point.
     */
    private boolean isScreenHandlesTouchEvents(int x, int y, boolean touchReleased) {
        return myCurrentScreen != null
                && (myCurrentScreen.isExclusiveKeyHandling()
                || myCurrentScreen.isHandlePointerEvent(x, y, touchReleased));
    }

    /**
     * Stores the point for the current screen and forwards the press to TouchEventHandler with
     * code 1; release uses code 4 and drag uses code 2.
     */
    public final void pointerPressed(int x, int y, int fingerId) {

        myPointerPressedX = (int) x;
        myPointerPressedY = (int) y;
        myCurrentTouchOperation = CONST_TOUCH_PRESS;

        TouchEventHandler.getInstance().pushTouchEvent(x, y, 1, fingerId);
    }

    /**
     * Replaces any pending press, so a press and a release between two logic steps reach the
     * screen as a release only.
     */
    public final void pointerReleased(int x, int y, int fingerId) {

        myPointerPressedX = (int) x;
        myPointerPressedY = (int) y;
        myCurrentTouchOperation = CONST_TOUCH_RELEASE;

        TouchEventHandler.getInstance().pushTouchEvent(x, y, 4, fingerId);
    }

    /**
     * A drag claimed by the current screen only records the gesture start time and is not
     * forwarded to TouchEventHandler.
     */
    public final void pointerDragged(int x, int y, int fingerId) {

        myPointerPressedX = (int) x;
        myPointerPressedY = (int) y;
        myCurrentTouchOperation = CONST_TOUCH_PRESS;

        boolean isHandled = isScreenHandlesTouchEvents(x, y, false);
        if (isHandled) {

            myGestureStartTime = System.currentTimeMillis();
        } else {
            TouchEventHandler.getInstance().pushTouchEvent(x, y, 2, fingerId);
        }
    }

    /**
     * Example: FIRE pressed and released before the next step leaves the held mask at 0 and the
     * latched mask at 0x0100, so 0x0100 is returned.
     */
    public final int getCustomKeyStates() {
        return myKeysStates | myNewKeys;
    }

    /**
     * Pushing null makes the current screen null while the stack keeps its entries. Input is
     * cleared so a press meant for the previous screen does not reach the new one.
     */
    public final void pushScreen(BasicScreen screen) {
        if (screen != null) {
            myBasicScreens.push(screen);
        }

        myCurrentScreen = screen;

        clearKeyPresses();
    }

    /**
     * The screen below becomes current, and popping the last one leaves none.
     * KeyPressEventHandler's state is cleared, but the masks here are not.
     */
    public final void popScreen() {
        if (!myBasicScreens.isEmpty()) {
            myBasicScreens.pop();

            if (myBasicScreens.getSize() > 0)
                myCurrentScreen = myBasicScreens.back();
            else
                myCurrentScreen = null;

            if (KeyPressEventHandler.getInstance() != null)
                KeyPressEventHandler.getInstance().clearState();
        }
    }

    public final void clearScreens() {
        myBasicScreens.clear();
        myCurrentScreen = null;

        clearKeyPresses();
    }

    /**
     * Reads a short length. If it is -1, the next short indexes an array in collection, which is
     * returned as the same reference. Otherwise len elements follow. Example: the short 3 followed
     * by three bytes gives a byte[3]; the shorts -1 and 5 give collection[5].
     */
    public final static byte[] getNextSByteArray(ByteBuffer stream, byte[][] collection) throws IOException {
        byte[] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = stream.get();
        }
        return result;
    }
    /**
     * Any negative length other than -1 reaches array creation and throws
     * NegativeArraySizeException.
     */
    private static final short LINK_ENTRY_SIGNATURE = -1;

    public final static short[] getNextShortArray(ByteBuffer stream, short[][] collection) throws IOException {
        short[] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new short[len];
            for (int i = 0; i < len; i++)
                result[i] = stream.getShort();
        }
        return result;
    }

    /**
     * Rows are read with a null collection, so only the outer level may be a link; a link inside a
     * row throws NullPointerException.
     */
    public static final short[][] getNextShort2DArray(ByteBuffer stream, short[][][] collection) throws IOException {
        short[][] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new short[len][];
            for (int i = 0; i < len; i++)
                result[i] = getNextShortArray(stream, null);
        }
        return result;
    }

    /**
     * Same layout nested three deep; each element is a 2D array read as above.
     */
    public static final short[][][] getNextShort3DArray(ByteBuffer stream, short[][][][] collection) throws IOException {
        short[][][] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new short[len][][];
            for (int i = 0; i < len; i++)
                result[i] = getNextShort2DArray(stream, null);
        }
        return result;
    }

    /**
     * Elements are ints read in the buffer's byte order.
     */
    public static final int[] getNextIntArray(ByteBuffer stream, int[][] collection) throws IOException {
        int[] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new int[len];
            for (int i = 0; i < len; i++)
                result[i] = stream.getInt();
        }
        return result;
    }
    public static final int[][] getNextInt2DArray(ByteBuffer stream, int[][][] collection) throws IOException {
        int[][] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new int[len][];
            for (int i = 0; i < len; i++)
                result[i] = getNextIntArray(stream, null);
        }
        return result;
    }

    /**
     * Each element is a 2D int array, whose rows again allow no links.
     */
    public static final int[][][] getNextInt3DArray(ByteBuffer stream, int[][][][] collection) throws IOException {
        int[][][] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new int[len][][];
            for (int i = 0; i < len; i++)
                result[i] = getNextInt2DArray(stream, null);
        }
        return result;
    }

    /**
     * Elements are floats read in the buffer's byte order.
     */
    public static final float[] getNextFloatArray(ByteBuffer stream, float[][] collection) throws IOException {
        float[] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new float[len];
            for (int i = 0; i < len; i++)
                result[i] = stream.getFloat();
        }
        return result;
    }

    public static final float[][] getNextFloat2DArray(ByteBuffer stream, float[][][] collection) throws IOException {
        float[][] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new float[len][];
            for (int i = 0; i < len; i++)
                result[i] = getNextFloatArray(stream, null);
        }
        return result;
    }

    /**
     * Each element is a 2D float array read with a null collection.
     */
    public static final float[][][] getNextFloat3DArray(ByteBuffer stream, float[][][][] collection) throws IOException {
        float[][][] result;
        short len = stream.getShort();
        if (len == LINK_ENTRY_SIGNATURE)
            result = collection[stream.getShort()];
        else {
            result = new float[len][][];
            for (int i = 0; i < len; i++)
                result[i] = getNextFloat2DArray(stream, null);
        }
        return result;
    }
    /**
     * Sends the "CloudSync" custom tag through the platform; run() calls this once per pause.
     */
    protected void sendPushwooshCustomTags()
    {
        Platform.getFactory().getDalrodex().sendPushwooshCustomTags("CloudSync");
    }
}
