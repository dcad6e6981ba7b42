/*
 * Runs the game's main canvas as a single shared instance. The constructor pushes every event
 * handler onto myUpdatables in a fixed order. variableChangedEvent maps a changed sprite property
 * to handlers chosen by group membership. Level switches are deferred: setNextLevel records a
 * request, afterLogicRun applies it after the frame's logic, and levelChanged clears engine, input
 * and menu state before running the room's init, with a progress bar and atlas preloading in the
 * loading room. The class also builds the pause, options and yes/no menus and handles their
 * buttons and soft-key commands. State is shared through static fields such as
 * Variables.firstSprite, and game numbers are stored multiplied by 2880 (180 * 16).
 */
package LorlaTro;

import LorlaTro.events.AccelerometerEventHandler;
import LorlaTro.events.AnimationEndedEventHandler;
import LorlaTro.events.ApproachEventHandler;
import LorlaTro.events.BackButtonEventHandler;
import LorlaTro.events.CollisionEventHandler;
import LorlaTro.events.ConditionsEventHandler;
import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.FrameEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.events.InterstitialEndedEventHandler;
import LorlaTro.events.KeyPressEventHandler;
import LorlaTro.events.DalrodexInitEventHandler;
import LorlaTro.events.PositionEventHandler;
import LorlaTro.events.PriceReceivedEventHandler;
import LorlaTro.events.PurchaseDoneEventHandler;
import LorlaTro.events.ScriptIgnitionEventHandler;
import LorlaTro.events.SyncGameVersionEventHandler;
import LorlaTro.events.TimerEventHandler;
import LorlaTro.events.TouchEventHandler;
import LorlaTro.menus.BasicMenu;
import LorlaTro.menus.BasicScreen;
import LorlaTro.menus.ChoiceGroup;
import LorlaTro.menus.Highscores;
import LorlaTro.menus.IMenuItemListener;
import LorlaTro.menus.MenuItem;
import LorlaTro.menus.TitlesScreen;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.CanvasManager;
import LorlaTro.tools.Command;
import LorlaTro.tools.CommandListener;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.TiledBackground;
import LorlaTro.tools.Variables;

import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;
import com.norrolio.render.Canvas;
import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.render.Render;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.BasicSpriteListBase;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntIterator;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.TaskDescList;
import com.norrolio.scripting.ScriptIgnitionAbstract;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

/**
 * Serves as both the menu item listener (handleStateChange) and the command listener
 * (commandAction). Both feed the same screen stack, which is driven through the inherited
 * pushScreen, popScreen and getBasicScreen. The class is final and has a private constructor, so
 * init is the only way to create it.
 */
public final class BasicCanvas extends AbstractCanvas implements IMenuItemListener, CommandListener {
    /**
     * Holds the one instance, set by the first init call. getInstance returns null until then.
     * Property handlers below call Canvas.variableChangedEvent and Canvas.setNextLevel through
     * this field, so init must run before any sprite property changes.
     */
    public static BasicCanvas Canvas; 
    /**
     * Both frame handlers are FrameEventHandler objects built in the constructor, one with the
     * flag true and one with false. The started handler is pushed right after the manager and the
     * ended handler is pushed last, so in myUpdatables they sit on either side of all the other
     * handlers.
     */
    public static FrameEventHandler FrameEndedHandler;
    public static FrameEventHandler FrameStartedHandler;

    /**
     * These handlers are created when the class loads, before init. The constructor pushes each
     * one onto myUpdatables, so they are part of the update list from the first frame.
     */
    public static PurchaseDoneEventHandler myPurchaseDoneEventHandler = new PurchaseDoneEventHandler();
    public static PriceReceivedEventHandler myPriceReceivedEventHandler = new PriceReceivedEventHandler();
    public static BackButtonEventHandler myBackButtonEventHandler = new BackButtonEventHandler();
    public static InterstitialEndedEventHandler mInterstitialEndedEventHandler = new InterstitialEndedEventHandler();
    public static ScriptIgnitionEventHandler myScriptIgnitionEventHandler = new ScriptIgnitionEventHandler();
    public static SyncGameVersionEventHandler mySyncGameVersionEventHandler = new SyncGameVersionEventHandler();
     
    /**
     * Level index of the loading room. levelChanged paints the progress bar and preloads queued
     * atlases only when entering this level. afterLogicRun backs up the global context when a
     * level request is applied while this level is current.
     */
    public static int LOADING_ROOM = 0;
    /**
     * Held statically so levelChanged can clear its state; it stays null until the constructor
     * runs, and levelChanged checks for that.
     */
    public static AccelerometerEventHandler AccelerometerEventHandler = null; 
    /**
     * A negative value means the height is not yet computed. paintOnBuffer or initIngameMenu sets
     * it to InternalHeight / 5 the first time either one needs it; for example, a height of 800
     * gives 160. Once set, it is never recomputed, even if InternalHeight changes later.
     */
    public static int INGAME_STRIPE_HEIGHT = -1;
    /**
     * paintOnBuffer clears the whole screen before drawing whenever either offset is non-zero, so
     * no old frame shows in the uncovered margin.
     */
    public static int ScreenDrawingOffsetX = 0;
    public static int ScreenDrawingOffsetY = 0;
    /**
     * Ratio of 180 * 16 = 2880, the same factor applied to every numeric game value in this class.
     */
    public static int ScreenDrawingScaleRatioX = 180 * 16;
    public static int ScreenDrawingScaleRatioY = 180 * 16;
    
    /**
     * Lives and score saved by backupGlobalContext and put back by restoreGlobalContext when the
     * player restarts a level.
     */
    private static int myLivesBackup = 0;
    private static int myScoreBackup = 0;
    
    /**
     * The script bridge from the platform factory may be null, so each use below checks for that
     * first.
     */
    private static final ScriptIgnitionAbstract myScriptIgnition = Platform.getFactory().getScriptIgnition();



    /**
     * True only while levelChanged runs; it is set at the start and cleared after the final pause.
     */
    private static boolean myIsLoading = false;



    /**
     * Snapshot arrays for the three Variables arrays. System.arraycopy copies each live array's
     * full length, so a live array longer than its backup (2, 46 or 89 slots) would throw
     * ArrayIndexOutOfBoundsException. gameStarting writes indices 0 to 88 of the volatile array,
     * which matches 89 slots.
     */
    private static int[] global_intPersistentBackup = new int[2];
    private static int[] global_intCloudBackup = new int[46];
    private static int[] global_intVolatileBackup = new int[89];
 
 
    
    /** Main menu buttons */
    private MenuItem btnNewGam;
    private MenuItem btnOptions;
    private MenuItem btnAbout;
    private MenuItem btnInstructions;
    private MenuItem btnHighscores;
    private MenuItem btnGetMoreGames;
    private MenuItem btnExitGame;
    /**
     * The music and sound choice groups are created once in initMenusCommonComponents. The same
     * objects are appended to both the options menu and the in-game menu, so a change in one menu
     * shows in the other.
     */
    ChoiceGroup cgMusic;
    ChoiceGroup cgSound;    
    private MenuItem btnResume;
    private MenuItem btnMainMenu;
    private MenuItem btnRestartLevel;
    private MenuItem btnYes;
    private MenuItem btnNo;
    private MenuItem btnClearState;
    
    /** Main menu screens */
    private TitlesScreen     myAboutMenu;
    private TitlesScreen     myInstructionsMenu;
    private BasicMenu        myYesnoMessageBox;
    private BasicMenu        myInvisibleMenu;

    private Highscores myHighscores;
    private BasicMenu myMainMenu;
    private BasicMenu myOptionsMenu;
    private BasicMenu myMenuInGame;
    /**
     * Holds the question the yes/no box is showing. handleStateChange compares it with strings 421
     * and 455 to decide what Yes and No mean. It is cleared after any answer.
     */
    private String      myYesnoMessageBoxText;
    /**
     * Set when the in-game menu opens, from whether a banner was showing then. hideInGameMenu
     * reshows the banner only if this is true.
     */
    private boolean myShowBannerOnResume = false;
    /**
     * Guards the one-time fetch of the back buffer in levelChanged.
     */
    private boolean myIsBackBufferObtained = false;  
    /**
     * Timed tasks are queued here during logic and moved into TimerEventHandler in afterLogicRun.
     * The list is also emptied on each level change, so tasks queued before a switch are dropped.
     */
    public TaskDescList myTimedTasksToAdd = new TaskDescList(50);    
    /**
     * The level the loading room is preparing. performProgressBarStep derives the room parameter
     * from it. Preloading runs only when it differs from myLevelWeCameFrom.
     */
    public int myLevelToLoad = 0;
    public int myLevelWeCameFrom = 0;
    public int myCurrentLevel = -1;
    /**
     * Pending level request, or -1 for none. It is written by setNextLevel and consumed by
     * afterLogicRun.
     */
    private int myNextLevel = -1;
    public boolean myShowAd = false;
    public int myCurrentRoomLogicalWidth = 0;
    public int myCurrentRoomLogicalHeight = 0;
    /**
     * Background colour passed to Manager.renderScene on each paint.
     */
    public int myCurrentBackColor = 0x00FFFFFF;

    /**
     * Set when the current menu screen should close; afterLogicRun then pops
     * the menu screens and returns to the game view.
     */
    boolean myMenuEnded = false;


    private final int MENU_BACKGROUND_COLOR = -16777216;

    /**
     * These flags gate menu behaviour. myEnableIngameMenu is checked before the pause menu is
     * pushed. myFirstShow makes showNotify skip the very first show.
     */
    private boolean myDisplayGetMoreGames = false;
    private boolean myEnableIngameMenu = true;
    private boolean myFirstShow = true;
    
    public boolean myHighScoreRequested = false;
    public boolean myTitlesRequested = false;    
    /**
     * Set when the restart button is used and cleared by gameStarting.
     */
    public boolean myHasRestarted = false;

    
    /** Menu commands */
    private Command cmdShowIngameMenu = new Command( ResourceManager.Strings[ 441 ], 8, 1 );
    private Command cmdExit = new Command(ResourceManager.Strings[442],  7, 1 );
    private Command cmdSelect = new Command( ResourceManager.Strings[443], 8, 1 );
    private Command cmdBack = new Command(ResourceManager.Strings[415], 2, 1 );
    private Command cmdChange = new Command( ResourceManager.Strings[444], 8, 1 );
    private TiledBackground myInGameMenuBackground = null;
    
    /**
     * Level numbers in which the pause menu is disabled. isIngameMenuAllowed scans this array
     * against myCurrentLevel.
     */
    private int[] myRoomsWithDisableInGameMenu = Variables.__arraydataInt[24];
    /**
     * Atlas ids added by addAtlasesToPreload and loaded during the next loading-room entry that
     * changes level; the list is then cleared.
     */
    private IntVector myAtlasesToPreload = new IntVector(); 

    /**
     * Manager and myManager hold the same GameManager instance, assigned together in the
     * constructor.
     */
    public GameManager Manager;    
    private GameManager myManager;    
    public SpriteFactory myLevelInitData;    


    

    /**
     * Push order sets the order of myUpdatables: manager, frame-start, script ignition, animation
     * end, touch, key, accelerometer, conditions, collision, approach, position, timer, Dalrodex
     * init, purchase, back button, price, interstitial, version sync, network, and frame-end last.
     * Reordering changes which handler sees each frame's input and state first.
     */
    private BasicCanvas(Canvas canvas) {
        super( canvas );
 
        Manager = GameManager.getInstance();
        myManager = Manager;
        myUpdatables.push( Manager );
        myLevelInitData = new LevelInitData(this, Manager);
        
        // Called for its effect only, with its return discarded. The no-argument getInstance
        // pushed further down comes after this call.
        TimerEventHandler.getInstance( Manager , this );
        FrameStartedHandler = new FrameEventHandler( this , Manager, true );
        myUpdatables.push(FrameStartedHandler);        
         myUpdatables.push( myScriptIgnitionEventHandler );
        myUpdatables.push( AnimationEndedEventHandler.Instance );
        myUpdatables.push( new TouchEventHandler( this , myManager ) );
        myUpdatables.push( new KeyPressEventHandler( this , myManager ) );
        AccelerometerEventHandler = new AccelerometerEventHandler( this , Manager );
        myUpdatables.push(AccelerometerEventHandler);        
        myUpdatables.push( ConditionsEventHandler.getInstance() );
        myUpdatables.push( CollisionEventHandler.getInstance() );
        myUpdatables.push( new ApproachEventHandler( this , myManager ) );
        myUpdatables.push( PositionEventHandler.Instance );
        myUpdatables.push( TimerEventHandler.getInstance() );

        myUpdatables.push( new DalrodexInitEventHandler( this , Manager ) );
        // Constructed with the canvas and manager but, unlike its neighbours, not added to
        // myUpdatables.
        new CustomEventHandler( this , Manager );
        myUpdatables.push( myPurchaseDoneEventHandler );
        myUpdatables.push( myBackButtonEventHandler );
        myUpdatables.push( myPriceReceivedEventHandler );
        myUpdatables.push( mInterstitialEndedEventHandler );
        myUpdatables.push( mySyncGameVersionEventHandler );
        myUpdatables.push( Networking.getNetworkUpdatable() );
        FrameEndedHandler = new FrameEventHandler( this , Manager, false );
        myUpdatables.push(FrameEndedHandler);        
    }
    /**
     * Returns null before the first init call.
     */
    public final static BasicCanvas getInstance() {
        return Canvas;
    }
    
    /**
     * The first call builds the canvas and all its handlers. Later calls only rebind the platform
     * canvas, so game state, menus and handlers survive.
     */
    public static void init(Canvas myCanvas){
        if ( Canvas == null ) {
            Canvas = new BasicCanvas(myCanvas);
        } else {
            Canvas.setCanvas( myCanvas );
        }
    }
    
    /**
     * Resets score, lives and the restart flag, then writes the starting value of every volatile
     * global. levelChanged calls it on entering level 2, before that room's init runs, so the room
     * sees fresh values.
     */
    @Override
    public final void gameStarting() {
        Actions.setScoreAction(0);
        myLives = 0;
        myHasRestarted = false;
 

        // Each value is a whole number times 2880. For example, index 1 becomes 800 * 2880 =
        // 2,304,000, and index 27 becomes -4555 * 2880 = -13,118,400, well inside int range.
        Variables.global_intVolatile[0] = 1 * 180 * 16;
        Variables.global_intVolatile[1] = 800 * 180 * 16;
        Variables.global_intVolatile[2] = 1200 * 180 * 16;
        Variables.global_intVolatile[3] = 360 * 180 * 16;
        Variables.global_intVolatile[4] = 10 * 180 * 16;
        Variables.global_intVolatile[5] = 140 * 180 * 16;
        Variables.global_intVolatile[6] = 10 * 180 * 16;
        Variables.global_intVolatile[7] = 80 * 180 * 16;
        Variables.global_intVolatile[8] = 50 * 180 * 16;
        Variables.global_intVolatile[9] = 40 * 180 * 16;
        Variables.global_intVolatile[10] = 80 * 180 * 16;
        Variables.global_intVolatile[11] = 0 * 180 * 16;
        Variables.global_intVolatile[12] = 500 * 180 * 16;
        Variables.global_intVolatile[13] = 5 * 180 * 16;
        Variables.global_intVolatile[14] = 0 * 180 * 16;
        Variables.global_intVolatile[15] = 0 * 180 * 16;
        Variables.global_intVolatile[16] = 10 * 180 * 16;
        Variables.global_intVolatile[17] = 0 * 180 * 16;
        Variables.global_intVolatile[18] = 20 * 180 * 16;
        Variables.global_intVolatile[19] = 5000 * 180 * 16;
        Variables.global_intVolatile[20] = 1 * 180 * 16;
        Variables.global_intVolatile[21] = 20 * 180 * 16;
        Variables.global_intVolatile[22] = 1 * 180 * 16;
        Variables.global_intVolatile[23] = 120 * 180 * 16;
        Variables.global_intVolatile[24] = 0 * 180 * 16;
        Variables.global_intVolatile[25] = 0 * 180 * 16;
        Variables.global_intVolatile[26] = 1 * 180 * 16;
        Variables.global_intVolatile[27] = -4555 * 180 * 16;
        Variables.global_intVolatile[28] = 0 * 180 * 16;
        Variables.global_intVolatile[29] = 5000 * 180 * 16;
        Variables.global_intVolatile[30] = 0 * 180 * 16;
        Variables.global_intVolatile[31] = -1 * 180 * 16;
        Variables.global_intVolatile[32] = 0 * 180 * 16;
        Variables.global_intVolatile[33] = 0 * 180 * 16;
        Variables.global_intVolatile[34] = 500 * 180 * 16;
        Variables.global_intVolatile[35] = 1 * 180 * 16;
        Variables.global_intVolatile[36] = 200 * 180 * 16;
        Variables.global_intVolatile[37] = 200 * 180 * 16;
        Variables.global_intVolatile[38] = 200 * 180 * 16;
        Variables.global_intVolatile[39] = 200 * 180 * 16;
        Variables.global_intVolatile[40] = 0 * 180 * 16;
        Variables.global_intVolatile[41] = 100 * 180 * 16;
        Variables.global_intVolatile[42] = -1 * 180 * 16;
        Variables.global_intVolatile[43] = 0 * 180 * 16;
        Variables.global_intVolatile[44] = 5000 * 180 * 16;
        Variables.global_intVolatile[45] = 0 * 180 * 16;
        Variables.global_intVolatile[46] = 80 * 180 * 16;
        Variables.global_intVolatile[47] = 0 * 180 * 16;
        Variables.global_intVolatile[48] = 0 * 180 * 16;
        Variables.global_intVolatile[49] = 0 * 180 * 16;
        Variables.global_intVolatile[50] = 0 * 180 * 16;
        Variables.global_intVolatile[51] = 600 * 180 * 16;
        Variables.global_intVolatile[52] = 0 * 180 * 16;
        Variables.global_intVolatile[53] = 0 * 180 * 16;
        Variables.global_intVolatile[54] = 0 * 180 * 16;
        Variables.global_intVolatile[55] = 0 * 180 * 16;
        Variables.global_intVolatile[56] = 0 * 180 * 16;
        Variables.global_intVolatile[57] = 0 * 180 * 16;
        Variables.global_intVolatile[58] = 0 * 180 * 16;
        Variables.global_intVolatile[59] = 0 * 180 * 16;
        Variables.global_intVolatile[60] = 0 * 180 * 16;
        Variables.global_intVolatile[61] = 0 * 180 * 16;
        Variables.global_intVolatile[62] = 0 * 180 * 16;
        Variables.global_intVolatile[63] = 0 * 180 * 16;
        Variables.global_intVolatile[64] = 1 * 180 * 16;
        Variables.global_intVolatile[65] = 0 * 180 * 16;
        Variables.global_intVolatile[66] = 0 * 180 * 16;
        Variables.global_intVolatile[67] = 20 * 180 * 16;
        Variables.global_intVolatile[68] = 21 * 180 * 16;
        Variables.global_intVolatile[69] = 22 * 180 * 16;
        Variables.global_intVolatile[70] = 23 * 180 * 16;
        Variables.global_intVolatile[71] = 1 * 180 * 16;
        Variables.global_intVolatile[72] = 3 * 180 * 16;
        Variables.global_intVolatile[73] = 2 * 180 * 16;
        Variables.global_intVolatile[74] = 4 * 180 * 16;
        Variables.global_intVolatile[75] = 0 * 180 * 16;
        Variables.global_intVolatile[76] = 0 * 180 * 16;
        Variables.global_intVolatile[77] = 0 * 180 * 16;
        Variables.global_intVolatile[78] = 0 * 180 * 16;
        Variables.global_intVolatile[79] = 0 * 180 * 16;
        Variables.global_intVolatile[80] = 0 * 180 * 16;
        Variables.global_intVolatile[81] = 0 * 180 * 16;
        Variables.global_intVolatile[82] = 0 * 180 * 16;
        Variables.global_intVolatile[83] = 0 * 180 * 16;
        Variables.global_intVolatile[84] = 0 * 180 * 16;
        Variables.global_intVolatile[85] = 0 * 180 * 16;
        Variables.global_intVolatile[86] = 0 * 180 * 16;
        Variables.global_intVolatile[87] = 0 * 180 * 16;
        Variables.global_intVolatile[88] = 0 * 180 * 16;
 
    }
    
    /**
     * Treats the canvas being hidden exactly like a pause.
     */
    protected final void hideNotify() {           
        gameEnteringPause();
    }
    
    /**
     * The first show is the initial display, not a return from pause, so it only clears
     * myFirstShow. Every later show resumes the game.
     */
    protected final void showNotify()  {
        if ( !myFirstShow  ) {
            gameReturningFromPause();
        } else {
            myFirstShow = false;
        }
    }
    
    /**
     * The script is paused before myPauseMonitor is taken. Inside it, the in-game menu is
     * requested before myIsPaused is set, and sounds are paused and purged under myExitMonitor.
     * The nesting order, pause monitor then exit monitor, matches gameReturningFromPause. Keeping
     * both the same avoids a lock-order deadlock between them.
     */
    @Override
    public final void gameEnteringPause() {
   		if(myScriptIgnition != null)
   			myScriptIgnition.onPause();
        synchronized ( myPauseMonitor ) {
            Platform.getFactory().getResourceManager().onGameEnteringPause();
            onEnterMenuEvent();
            myIsPaused = true;
            synchronized ( myExitMonitor ) {
                Platform.getFactory().getResourceManager().pauseAll();
                Platform.getFactory().getResourceManager().purgeAllSounds();
            }
            // Drops key presses held when the pause began, so they do not fire after resume.
            clearKeyPresses();
        }
    }
    
    /**
     * Resumes in the reverse order of gameEnteringPause under the same nested monitors. myIsPaused
     * is cleared only after resources resume, and notifyAll then wakes any thread waiting on
     * myPauseMonitor.
     */
    @Override
    public final void gameReturningFromPause() {
        synchronized ( myPauseMonitor ) {
       		if(myScriptIgnition != null)
       			myScriptIgnition.onResume();
            Platform.getFactory().getResourceManager().onGameReturningFromPause();
            returnFromPause();
            synchronized ( myExitMonitor ) {
                Platform.getFactory().getResourceManager().resumeAll();
            }
            clearKeyPresses();
            myIsPaused = false;
            // Marks that the game regained visibility.
            myIsGainVisibility = true;
            myPauseMonitor.notifyAll();
        }
    }
        
    /**
     * Does nothing once the game has exited. If the menu is allowed and not already on top, it
     * opens. Otherwise, including when the menu is already visible, it sets
     * GameManager.DispatchPauseEvent instead.
     */
    public final void onEnterMenuEvent() {
        if ( !myExitedGame ) {
            
            if (  isIngameMenuAllowed() && !isIngameMenuVisible() ) {
                showInGameMenu();
            } else {
                GameManager.getInstance().DispatchPauseEvent = true;
            }
        }       
    }
    
    /**
     * Goes through commandAction so the same checks apply, isIngameMenuAllowed and
     * myEnableIngameMenu, as for the soft keys.
     */
    public final void showInGameMenu() {        
        commandAction( cmdShowIngameMenu , null );
    }
    
    /**
     * Only flags the menu to close; afterLogicRun does the popping after the current logic pass.
     * Sounds resume at once, and the banner comes back only if one was showing when the menu
     * opened.
     */
    public final void hideInGameMenu() {
        myMenuEnded = true;
        Platform.getFactory().getResourceManager().resumeAll();
        if ( myShowBannerOnResume ) {
            Platform.getFactory().getAds().reshowBanner(null);
        }
    }

    
    /**
     * Dispatches a changed sprite property to handlers chosen by property id and the sprite's
     * groups. firstSprite is set to the sprite because every handler reads it. The three shared
     * Variables fields are saved first and restored at the end, because handlers overwrite them
     * and can call back into this method, as the execute handlers do.
     */
    public final void variableChangedEvent(int variable , BasicSprite spriteObject) {
        BasicSprite tempFirstSpriteVariable = Variables.firstSprite;
        BasicSprite tempElementGroup = Variables.groupElementIndex;
        BasicSpriteListBase tempElementGroupVector = Variables.groupElements;
        
        Variables.firstSprite = spriteObject;
                
            
        // Each test pairs a property id with a group; a sprite outside that group ignores the
        // change.
        if ( variable == 11 && spriteObject.isInGroup((short)23)) {
            varHandler_property_world_speed_23__23();
        }
            
            
                       
        if ( variable == 10 && spriteObject.isInGroup((short)30)) {
            varHandler_property_is_mid_30__30();
        }
            
            
        // The nine group tests are independent, not else-if. A sprite in groups 22 and 53 runs
        // both handlers, 22 first, and each handler reads the state left by the one before.
        if ( variable == 9 ) {
                   
            if ( spriteObject.isInGroup((short)22)) {
                varHandler_property_is_visible_23__22();
            }
                   
            if ( spriteObject.isInGroup((short)53)) {
                varHandler_property_is_visible_23__53();
            }
                   
            if ( spriteObject.isInGroup((short)56)) {
                varHandler_property_is_visible_23__56();
            }
                   
            if ( spriteObject.isInGroup((short)27)) {
                varHandler_property_is_visible_23__27();
            }
                   
            if ( spriteObject.isInGroup((short)77)) {
                varHandler_property_is_visible_23__77();
            }
                   
            if ( spriteObject.isInGroup((short)79)) {
                varHandler_property_is_visible_23__79();
            }
                   
            if ( spriteObject.isInGroup((short)82)) {
                varHandler_property_is_visible_23__82();
            }
                   
            if ( spriteObject.isInGroup((short)85)) {
                varHandler_property_is_visible_23__85();
            }
                   
            if ( spriteObject.isInGroup((short)25)) {
                varHandler_property_is_visible_23__25();
            }
            
        }
            
            
        if ( variable == 8 && spriteObject.isInGroup((short)143)) {
            varHandler_property_isSoundMusic_143__143();
        }
            
            
        if ( variable == 7 && spriteObject.isInGroup((short)157)) {
            varHandler_property_bucks_reward_157__157();
        }
            
            
        if ( variable == 6 && spriteObject.isInGroup((short)175)) {
            varHandler_property_item_price_bucks_175__175();
        }
            
            
        if ( variable == 5 && spriteObject.isInGroup((short)175)) {
            varHandler_property_item_price_coins_175__175();
        }
            
            
        // Both execute handlers may run for a sprite in groups 140 and 224. Each re-enters
        // variableChangedEvent with property 4 after resetting the value.
        if ( variable == 4 ) {
                   
            if ( spriteObject.isInGroup((short)140)) {
                varHandler_property_execute_50__140();
            }
                   
            if ( spriteObject.isInGroup((short)224)) {
                varHandler_property_execute_50__224();
            }
            
        }
            
            
        if ( variable == 3 && spriteObject.isInGroup((short)238)) {
            varHandler_property_type_238__238();
        }
            
            
        if ( variable == 2 && spriteObject.isInGroup((short)257)) {
            varHandler_property_is_checked_257__257();
        }
            
            
        if ( variable == 1 && spriteObject.isInGroup((short)5)) {
            varHandler_property_status_5__5();
        }
            
        
        Variables.firstSprite = tempFirstSpriteVariable;
        Variables.groupElementIndex = tempElementGroup;
        Variables.groupElements = tempElementGroupVector;
    }
            
    
    /**
     * Moves the sprite relative to the hero only when NumProp[43] matches global_intCloud[4].
     * Because && binds tighter than ||, the inner test is (NumProp[33] matches OR (volatile 28
     * equals cloud 3 AND volatile 15 > 0)), and that result must also pair with a non-zero
     * NumProp[38].
     */
    private final void varHandler_property_world_speed_23__23() {
            
        if ( (long)Variables.firstSprite.NumProp[43] == Variables.global_intCloud[4] ) {

            if ( ( (long)Variables.firstSprite.NumProp[33] == Variables.global_intCloud[4] || Variables.global_intVolatile[28] == Variables.global_intCloud[3] && Variables.global_intVolatile[15] > ( 0 * 180 * 16 ) ) && Variables.firstSprite.NumProp[38] != 0 ) {
                CustomEventHandler._moveInRelationToHero__23(Variables.firstSprite);
            }
            
        }        
    }
            
    
    /**
     * NumProp[44] decides the visibility. Matching global_intCloud[4] hides the sprite and its
     * children in InstProp[53]; matching global_intCloud[3] shows them; any other value changes
     * nothing. The literals 1 == 0 and 0 == 0 stand for false and true.
     */
    private final void varHandler_property_is_visible_23__22() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            // The loop writes each child into Variables.groupElementIndex, so the outer value is
            // saved here and restored after the loop.
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[53];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        // Children that are not visible to logic are skipped and keep their
                        // current visibility.
                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[53];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
        }

    }
            
    
    /**
     * Applies the same hide or show rule as the group-22 handler, but over two child collections
     * in turn, InstProp[3] and then InstProp[1].
     */
    private final void varHandler_property_is_visible_23__53() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[3];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
            // Reads the value just restored, so the second loop restores the same element that was
            // current before the first loop.
            savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[3];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
            savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Applies the group-22 hide or show rule, with the children taken from InstProp[1].
     */
    private final void varHandler_property_is_visible_23__56() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Runs on every change of this property, whatever the new value, by setting animation sequence
     * 53.
     */
    private final void varHandler_property_is_mid_30__30() {
            
                
        Actions.setAnimationSequence( myManager , Variables.firstSprite , 53 );
                

    }
            
    
    /**
     * Applies the same hide or show rule as the other visibility handlers, over the children in
     * InstProp[1].
     */
    private final void varHandler_property_is_visible_23__27() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Applies the same hide or show rule as the other visibility handlers, over the children in
     * InstProp[1].
     */
    private final void varHandler_property_is_visible_23__77() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Hides or shows the sprite, then the children in InstProp[1], then those in InstProp[3], in
     * the same order for both directions.
     */
    private final void varHandler_property_is_visible_23__79() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
            savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[3];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
            savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[3];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Applies the same hide or show rule over InstProp[2] and then InstProp[4].
     */
    private final void varHandler_property_is_visible_23__82() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[2];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
            savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[4];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[2];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
                    
            savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[4];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Applies the same hide or show rule, over the children in InstProp[1].
     */
    private final void varHandler_property_is_visible_23__85() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[1];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Fires only when NumProp[7] equals global_intCloud[3]. It resets the value to 0 and announces
     * that change as property 4, then runs the custom logic. The nested event sees NumProp[7]
     * already 0, so this handler does not fire again inside it, unless global_intCloud[3] is 0. In
     * that case previousValue equals newValue and no event is raised.
     */
    private final void varHandler_property_execute_50__140() {
            
        if ( (long)Variables.firstSprite.NumProp[7] == Variables.global_intCloud[3] ) {
        
	        BasicSprite currentVariableId = Variables.firstSprite;

	        int previousValue = Variables.firstSprite.NumProp[7];

	        int newValue = 0;

	        Variables.firstSprite.NumProp[7] = newValue;

	        if ( previousValue != newValue ) {
	            // The nested variableChangedEvent restores Variables.firstSprite on return, so the
	            // custom logic call below still receives this sprite.
	            Canvas.variableChangedEvent( 4 , currentVariableId );
	        }
            
            CustomEventHandler._exceute_logic__140(Variables.firstSprite);
        }        
    }
            
    
    /**
     * Applies the same hide or show rule, over the children in InstProp[4].
     */
    private final void varHandler_property_is_visible_23__25() {
            
        if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[4] ) {
                
            Actions.setVisibility( Variables.firstSprite , 1 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[4];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else if ( (long)Variables.firstSprite.NumProp[44] == Variables.global_intCloud[3] ) {
                   
            Actions.setVisibility( Variables.firstSprite , 0 == 0 );
            
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[4];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Runs on every change of this property, by setting animation sequence 85.
     */
    private final void varHandler_property_isSoundMusic_143__143() {
            
                
        Actions.setAnimationSequence( myManager , Variables.firstSprite , 85 );
                

    }
            
    
    /**
     * Writes the same NumProp[5] value, passed through Defines.unPrecise, into two canvas text
     * items, 11 and then 10.
     */
    private final void varHandler_property_bucks_reward_157__157() {
            
        Variables.firstSprite.myCanvasManager.setText( 11 , MemorySupport.Strings.get().append(Defines.unPrecise( Variables.firstSprite.NumProp[5] )) , true );
                

        Variables.firstSprite.myCanvasManager.setText( 10 , MemorySupport.Strings.get().append(Defines.unPrecise( Variables.firstSprite.NumProp[5] )) , true );
                

    }
            
    
    /**
     * A positive bucks price in NumProp[21] shows each logic-visible child in InstProp[19]. Zero
     * or a negative price hides them. The sprite itself is untouched.
     */
    private final void varHandler_property_item_price_bucks_175__175() {
            
        if ( Variables.firstSprite.NumProp[21] > ( 0 * 180 * 16 ) ) {
                
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[19];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else {
                   
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[19];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Applies the same rule as the bucks handler, for the coin price in NumProp[22] and the
     * children in InstProp[17].
     */
    private final void varHandler_property_item_price_coins_175__175() {
            
        if ( Variables.firstSprite.NumProp[22] > ( 0 * 180 * 16 ) ) {
                
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[17];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 0 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        } else {
                   
            BasicSprite savedElement = Variables.groupElementIndex;

            { SpriteCollection collection = Variables.firstSprite.InstProp[17];
            
            BasicSpriteLinkIterator iterator = collection.getSpriteIterator() ;
                
                            while (  iterator.hasNext() ) {
                            
                    Variables.groupElementIndex = iterator.next( );
                

                        if ( GameManager.isVisibleToLogic( Variables.groupElementIndex ) ) {
                            Actions.setVisibility( Variables.groupElementIndex , 1 == 0 );
                        }
                    

                   }
                  }
            Variables.groupElementIndex = savedElement;
            
        }

    }
            
    
    /**
     * Same reset, re-fire and run sequence as the group-140 handler, ending in the group-224
     * custom logic.
     */
    private final void varHandler_property_execute_50__224() {
            
        if ( (long)Variables.firstSprite.NumProp[7] == Variables.global_intCloud[3] ) {
        
	        BasicSprite currentVariableId = Variables.firstSprite;

	        int previousValue = Variables.firstSprite.NumProp[7];

	        int newValue = 0;

	        Variables.firstSprite.NumProp[7] = newValue;

	        if ( previousValue != newValue ) {
	            Canvas.variableChangedEvent( 4 , currentVariableId );
	        }
            
            CustomEventHandler._exceute_logic__224(Variables.firstSprite);
        }        
    }
            
    
    /**
     * Makes two independent checks. If both NumProp[2] and NumProp[3] equal NumProp[4], both
     * blocks run, first the new child sprite and then the text and timed task.
     */
    private final void varHandler_property_type_238__238() {
            
        if ( (long)Variables.firstSprite.NumProp[4] == Variables.firstSprite.NumProp[2] ) {
 
            
            Variables.global_intVolatile[65] = Variables.global_intVolatile[65];
            // Creates the sprite at the screen position; the setPosition call below moves it
            // before anything else uses it.
            BasicSprite newSprite = LevelInitData.Instance.createAnimatableSprite( 239 , Indicators.getScreenPositionX() , Indicators.getScreenPositionY() , Integer.MAX_VALUE , ( 0 == 1 ) , ResourceManager.mySpriteToDefaultAnimationMapping[ 239 ] , true );
            BasicSprite previousFirstSprite = Variables.firstSprite;

            BasicSprite previousFatherSprite = Variables.fatherSprite;

            BasicSprite previousGroupElement = Variables.groupElementIndex;

            // The new sprite becomes firstSprite and groupElementIndex, and the current sprite
            // becomes fatherSprite, for the positioning and the add below. All three fields are
            // restored afterwards.
            Variables.fatherSprite = Variables.firstSprite;

            Variables.firstSprite = newSprite;

            Variables.groupElementIndex = newSprite;
           
            // Centres the child under the father and puts it 57 units lower. (2880 * w) / (2 *
            // 2880) is w / 2, so x = fatherX + fatherW/2 - childW/2. For example, father x 100 and
            // width 60 with child width 20 gives 100 + 30 - 10 = 120. The long factors matter
            // here: a scaled width of 1000 * 2880 times 2880 is about 8.3e9, beyond int range.
            Actions.setPosition( Variables.firstSprite , (int) ( Indicators.getSpritePositionX( Variables.fatherSprite ) + ( 1L * 180 * 16 ) * Indicators.getSpriteWidth( Variables.fatherSprite ) / ( 2L * 180 * 16 ) - ( 1L * 180 * 16 ) * Indicators.getSpriteWidth( Variables.firstSprite ) / ( 2L * 180 * 16 ) ) , (int) ( Indicators.getSpritePositionY( Variables.fatherSprite ) + 57L * 180 * 16 ) );

            SpriteCollection children = Variables.fatherSprite.InstProp[1];

            // Registers the new sprite among the father's InstProp[1] children, the same
            // collection the visibility handlers walk.
            children.addSprite( Variables.firstSprite );

            Variables.firstSprite = previousFirstSprite;

            Variables.fatherSprite = previousFatherSprite;

            Variables.groupElementIndex = previousGroupElement;
        }

                
                
        if ( (long)Variables.firstSprite.NumProp[4] == Variables.firstSprite.NumProp[3] ) {
                   
                
            // Sets text item 0 to string 401 and parameter 2 of that item to -20 in scaled units.
            // It then queues timed task 54 for this sprite with a delay argument of 2000.
            Variables.firstSprite.myCanvasManager.setText( 0 , MemorySupport.Strings.get().append(ResourceManager.Strings[ 401 ]) , false );
                

            Variables.firstSprite.myCanvasManager.setParam( 0 , 2 , (-20 * 180 * 16) , false );
                

            Actions.addTimedTask( 54 , Variables.firstSprite , 2 * 1000 , false );
            
        }

    }
            
    
    /**
     * Only the values 1 and 0 (times 2880) are handled; any other value leaves the animation and
     * both cloud globals unchanged. Value 1 pairs animation 32 with cloud 35 = 2 and cloud 36 =
     * 110; value 0 pairs animation 132 with 1 and 220.
     */
    private final void varHandler_property_is_checked_257__257() {
            
        if ( Variables.firstSprite.NumProp[0] == ( 1 * 180 * 16 ) ) {
                   
                
            Actions.setAnimationSequence( myManager , Variables.firstSprite , 32 );
                

            Variables.global_intCloud[35] = 2 * 180 * 16;
            Variables.global_intCloud[36] = 110 * 180 * 16;
                
        }

                
                
        if ( Variables.firstSprite.NumProp[0] == ( 0 * 180 * 16 ) ) {
                   
                
            Actions.setAnimationSequence( myManager , Variables.firstSprite , 132 );
                

            Variables.global_intCloud[35] = 1 * 180 * 16;
            Variables.global_intCloud[36] = 220 * 180 * 16;
                
        }

                

    }
            
    
    /**
     * A status of 11 requests the level after the current one. setNextLevel drops the request if
     * another one is already pending.
     */
    private final void varHandler_property_status_5__5() {
            
        if ( Variables.firstSprite.NumProp[3] == ( 11 * 180 * 16 ) ) {


            Canvas.setNextLevel( Canvas.myCurrentLevel + 1, false, false );
            
        }

    }
            
   

  /**
    * Sends the loading bar's progress to the script.
    * @param progress a value in the range 0..288000
    */
   
    public final void performProgressBarStep(int progress) {

    	// The room parameter is myLevelToLoad - 1, floored at 0 and scaled by 2880. For example,
    	// myLevelToLoad 5 gives 4 * 2880 = 11,520, while myLevelToLoad 0 gives -1, clamped to 0.
    	int loadedRoom = myLevelToLoad-2+1;
    	
    	if(loadedRoom<0) loadedRoom=0;
    	loadedRoom=loadedRoom*2880;

        final int param_progress = progress ;
        final int param_roomToLoad = loadedRoom;
        // The same values go into customEventArgs under named keys and are also passed directly to
        // each progress call.
        CustomEventHandler.customEventArgs.put("progress_563f", param_progress);
        CustomEventHandler.customEventArgs.put("roomToLoad_563f", param_roomToLoad);
        
        { 
        
        { BasicSprite previousFirstSprite = Variables.firstSprite;
                        
            // Sends the update to each logic-visible sprite in group 1, with firstSprite pointing
            // at that sprite during its call. The previous firstSprite is restored after the loop.
            BasicSpriteLinkIterator iterator = GameManager.groupsArray[1].linkIterator() ;
            
            while( iterator.hasNext() ) {
                BasicSprite sprite = iterator.next( );
                                
            if ( GameManager.isVisibleToLogic( sprite , false ) ) {
                Variables.firstSprite = sprite;
                                     

CustomEventHandler._progressUpdate__1( Variables.firstSprite, param_progress , param_roomToLoad );
                                   }
                                }
                                
                Variables.firstSprite = previousFirstSprite;
                                    }
                                }        

         // Updates the manager, paints to the back buffer and flushes in this call. Each step
         // therefore reaches the screen while levelChanged is still running, outside the normal
         // frame loop.
         Manager.update(0);
                            
        paintOnBuffer( myBackBuffer );                                     
        myCanvas.flushGraphics( );
                            
                    }
        
    /**
     * Tears down the old level before building the new one. In order, it fetches the back buffer
     * once, purges sounds, and clears the manager, timers, event and input handlers, key masks and
     * queued tasks. It then clears screens and main menu references, sets up the pause menu, runs
     * the room's init, handles the loading room or analytics, and finally resets timing.
     */
    public final void levelChanged(int level , int prevLevel ) {

        if (myScriptIgnition != null ) {
           	myScriptIgnition.gc();
        }

        // The back buffer is fetched on the first level change only. Defines.TargetGraphics is
        // pointed at the same object so other code draws into it.
        if ( !myIsBackBufferObtained ) {
            myIsBackBufferObtained = true;
            myBackBuffer = Render.getFactory().getGraphics();
            Defines.TargetGraphics = myBackBuffer;
            
        }
        
        myIsLoading = true;

        // purge all the sounds
        Platform.getFactory().getResourceManager( ).purgeAllSounds( );
        Platform.getFactory().getResourceManager( ).initialize( );
        myTotalTimeElapsed = 0;
        
        Manager.clearFrozenTime();
        Manager.clearDestoryedEventQueue();
        Manager.removeAll();
        Manager.clearFreezeState();
        TimerEventHandler.getInstance().clearTasksStack();
        // Images and the sprite cache are purged only when entering the loading room for a level
        // different from the one just left. Reloading the same level keeps them cached.
        if ( level == LOADING_ROOM && myLevelToLoad != myLevelWeCameFrom) {
            Platform.getFactory().getResourceManager().purgeAllImages();
            Platform.getFactory().getResourceManager().purgeSpritesCache();
            
        }
        
        if ( ApproachEventHandler.getInstance() != null ) {
            ApproachEventHandler.clearState();
        }
        CanvasManager.resetCanvasItemIdCount();
        CollisionEventHandler.getInstance().clearState();
        if ( KeyPressEventHandler.getInstance() != null ) {
            KeyPressEventHandler.getInstance().clearState();
        }
        if ( TouchEventHandler.getInstance() != null ) {
            TouchEventHandler.getInstance().clearState();
        }
        
        if ( AccelerometerEventHandler != null ) {
            AccelerometerEventHandler.clearState();
        }
        Manager.setWorldVelocityX(0);
        Manager.setWorldVelocityY(0);
        Manager.setRelativeSprite(null, false);
        Defines.KeyMask = 0;
        Defines.UpcomingKeyMask = 0;        
        myTimedTasksToAdd.clear();
        
        // Drops the old screen stack and main menu references before the menus for the new level
        // are set up.
        clearScreens( );
        myCanvas.clearScreen();
        System.gc();
        try { Thread.sleep( 80 ); } catch(InterruptedException e) { }
        cleanupMainMenuScreens();        
        
        // In a room where the menu is allowed, the hidden menu is pushed as the base screen, so
        // the soft keys in that room open the pause menu. The pause menu is built once and only
        // invalidated on later levels.
        if ( isIngameMenuAllowed() ) {
            enableIngameMenu( true );
            initInvisibleMenu( );
            initIngameMenu( );
            pushScreen( myInvisibleMenu );
        }
        
        // Resets the globals before levelChangedTo2 runs below, so room 2 starts from fresh
        // values.
        if ( level == 2 ) {
            gameStarting();
        }
        
        if ( level == 4 ) {
            LevelInitData.levelChangedTo4();
        } else if ( level == 3 ) {
            LevelInitData.levelChangedTo3();
        } else if ( level == 2 ) {
            LevelInitData.levelChangedTo2();
        } else if ( level == 1 ) {
            LevelInitData.levelChangedTo1();
        } else if ( level == 0 ) {
            LevelInitData.levelChangedTo0();
        } else {
            popScreen();
            setNextLevel( 2 , true , false );
        }
        
        if ( level == LOADING_ROOM ) {
            
            // Paints once and sends progress 0 before any atlas loads, so the loading screen
            // appears right away.
            paintOnBuffer( myBackBuffer );
            myCanvas.flushGraphics();
            performProgressBarStep(0 );
            
            // Progress is 288000 * loaded / total, so for 3 atlases the steps are 96000, 192000
            // and 288000. The division runs only inside the loop, where total is at least 1. The
            // product stays within int range for up to 7,456 atlases.
            if ( myLevelToLoad != myLevelWeCameFrom) {
                
                int totalAtlasesToPreload = myAtlasesToPreload.getSize();
                int currentAtlas = 0;
                for ( IntIterator iterator = myAtlasesToPreload.iterator( ); iterator.hasNext( ); ) {
				short atlasId = ( short )iterator.next();
                    // A failed atlas is skipped, and its progress step is still sent, so the bar
                    // keeps moving.
                    try {
                    	Platform.getFactory().getResourceManager().preloadImage(atlasId, 1 , false);
                    } catch (Exception e) {
                        // Don't worry about failing to load images
                    }
                    currentAtlas += 1;
                    
                    performProgressBarStep( 288000 * currentAtlas / totalAtlasesToPreload );
                }
                
                myAtlasesToPreload.clear();
                
            }
            
            // Sent in every loading-room entry, even when nothing was preloaded, so the bar ends
            // full.
            performProgressBarStep(288000);
        } else if (level >= 2) {
        	// Rooms from level 2 up are reported with the offset removed; for example, level 3 is
        	// sent as /room/1.
        	Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/room/").append(level-2));
        }

        System.gc();
        try { Thread.sleep( 80 ); } catch(InterruptedException e) { }
        myIsLoading = false;
        myLastUpdateTime = System.currentTimeMillis();
        myLogicalIterationsInLevel = 0;
    }
    
    /**
     * Runs after each logic pass. In order, it updates the world position, flushes the destroyed
     * and removal queues, refreshes the score, and applies any pending level. It then hands queued
     * timed tasks to the timer, shows the titles screen on request, and closes menus flagged by
     * myMenuEnded.
     */
    @Override
    protected final void afterLogicRun() {
        myManager.updateWorldPosition( );
        
        // Keeps the level as it was before this call applied any request; the titles check below
        // compares both this copy and the live myCurrentLevel.
        int currentLevel = myCurrentLevel;
        
        Manager.flushDestroyedEventQueue();
        Manager.flushRemovalQueue();
        
        getUnprecisedScore();
        
        if ( myNextLevel != -1 ) {
            // myNextLevel is cleared before the switch, so any setNextLevel made while the switch
            // runs stays pending for the next call.
            int temp = myNextLevel;
            myNextLevel = -1;
            
            // When a request is applied while the loading room is current, a context backup is
            // taken for later restarts and custom tags are sent, but only if cloud variables are
            // already loaded; otherwise only the cloud variable load is started.
            if ( Canvas.myCurrentLevel == LOADING_ROOM ) {
                if ( Variables.CloudVariabledLoaded ) {
                    backupGlobalContext();
                    sendPushwooshCustomTags();
                } else {
                    Variables.loadCloudVariables();
                }
            }
            
            Actions.setLevelAction( temp );
            
        }
        
        // Tasks queued during logic reach the timer only here, after that pass, and the queue is
        // emptied right after.
        for ( GenericIterator<TimerEventHandler.TaskDesc> taskIterator = myTimedTasksToAdd.iterator( ); taskIterator.hasNext();) {
            TimerEventHandler.TaskDesc task = taskIterator.next();
            TimerEventHandler.getInstance().addTask(task);
        }
        myTimedTasksToAdd.clear();
        
        // A titles request is kept while the loading room is current and is cleared once handled
        // elsewhere. In level 2 the request is dropped without showing anything. The about screen
        // is rebuilt when cleanupMainMenuScreens has cleared it.
        if ( myTitlesRequested && myCurrentLevel != LOADING_ROOM ) {
            if ( currentLevel != 2 ) {
                if ( myAboutMenu == null ) {
                    initAboutScreen();
                }
                
                pushScreen( myAboutMenu );
                
            }
            myTitlesRequested = false;
        }
        

        
        // Closes menus flagged for closing. For example, backing out of options opened over the
        // pause menu pops options, then sees the pause menu on top and pops it too, leaving the
        // hidden base menu.
        if ( myMenuEnded ) {
            
            // Matches the onGameEnteringPause call made in commandAction when the pause menu
            // opened.
            Platform.getFactory().getResourceManager().onGameReturningFromPause( );

            popScreen();

            if ( getBasicScreen() == myMenuInGame ) {
                popScreen();
            }
            
            // clear the screen
            myCanvas.clearScreen();
            try
            {
                    Thread.sleep(10);
            }catch(InterruptedException e){}
                
            myMenuEnded = false;
        }
        
    }
    /**
     * Clears the screen when there are offsets, then renders the scene with the current back
     * colour. When the pause menu or yes/no box is on top, it also sets INGAME_STRIPE_HEIGHT if
     * that is not yet computed.
     */
    @Override
    public final void paintOnBuffer(Graphics g) {
        
        if ( ScreenDrawingOffsetX != 0 || ScreenDrawingOffsetY != 0 ) {
            myCanvas.clearScreen();
        }
       
        
        Manager.renderScene( g , myCurrentBackColor );
        
        BasicScreen currentScreen = getBasicScreen();
        
        BasicScreen toPaintScreen = null;

        if ( currentScreen == myMenuInGame ) {
            toPaintScreen = myMenuInGame;
        } else if ( currentScreen == myYesnoMessageBox ) {
            toPaintScreen = myYesnoMessageBox;
        }
        
        if ( toPaintScreen != null ) {
            int color = myBackBuffer.getColor() ;
            
            if ( INGAME_STRIPE_HEIGHT < 0 ) {
                INGAME_STRIPE_HEIGHT = InternalHeight / 5;
            }
            
            myBackBuffer.setColor( color );
        }       
    }   
    /**
     * Snapshots lives, score and the three global arrays, then saves the persistent variables.
     * afterLogicRun calls it when a level request is applied from the loading room, so a restart
     * returns to the values held at that point.
     */
    private static final void backupGlobalContext() {
        myLivesBackup = myLives;
        myScoreBackup = myScore;
        
        System.arraycopy( Variables.global_intPersistent , 0 , global_intPersistentBackup , 0  , Variables.global_intPersistent.length );
        System.arraycopy( Variables.global_intCloud , 0 , global_intCloudBackup , 0  , Variables.global_intCloud.length );
        System.arraycopy( Variables.global_intVolatile , 0 , global_intVolatileBackup , 0  , Variables.global_intVolatile.length );
        
        Variables.savePersistentVariables();
    }
    /**
     * Copies the snapshot back into the live arrays. The restart button calls this right after
     * requesting the reload, so the values are back in place before afterLogicRun switches level.
     */
    private static final void restoreGlobalContext() {
        myLives = myLivesBackup;
        setScore( myScoreBackup );
        System.arraycopy( global_intPersistentBackup , 0 , Variables.global_intPersistent , 0  , Variables.global_intPersistent.length );
        System.arraycopy( global_intCloudBackup , 0 , Variables.global_intCloud , 0  , Variables.global_intCloud.length );
        System.arraycopy( global_intVolatileBackup , 0 , Variables.global_intVolatile , 0  , Variables.global_intVolatile.length );
    }
    /**
     * The first request wins until afterLogicRun consumes it, except that a request for level 2
     * replaces any pending one. For example, with 5 pending, a request for 6 is ignored while a
     * request for 2 replaces it. myShowAd changes only when a request is accepted.
     */
    public final void setNextLevel( int nextLevel , boolean supportMenus , boolean showAd ) {
        if ( (myNextLevel == -1) || (2 == nextLevel) ) {
            myNextLevel = nextLevel;

            myShowAd = showAd;
        }
    }
    
    /**
     * Same as the three-argument form, with both flags false.
     */
    public final void setNextLevel( int nextLevel ) {
        setNextLevel(nextLevel, false , false );
    }
    
    /**
     * The order is required: initMainMenu reads the options item count and whether the about and
     * instructions screens are empty. Those screens must therefore exist before it runs, or it
     * throws NullPointerException.
     */
    private final void initMainMenuScreens()
    {
        initAboutScreen();
        initInstructionsScreen();
        initHighscoresScreen();
        initOptionMenu( );
        initMainMenu( );
    }
    
    /**
     * Drops the references to the secondary screens on each level change. myMainMenu, myMenuInGame
     * and myInvisibleMenu are kept. afterLogicRun rebuilds the about screen when needed; the
     * yes/no box is rebuilt on its next use.
     */
    private final void cleanupMainMenuScreens()
    {
        myAboutMenu   = null;
        myInstructionsMenu = null;
        myHighscores = null;
        myOptionsMenu = null;
        myYesnoMessageBox = null;

    }
    
    private final void initHighscoresScreen() {
        myHighscores = new Highscores( 0,0, InternalWidth, InternalHeight , getInstance() , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID )) ;
     }
    
    private final void initAboutScreen() 
    { 
        final String[] creditsText = { 
                "Love is in the air",
                "",
                "Help cupid hit the hearts",
                " and bring the two lovers ",
                "together",
				"",
                "Created by gamestudio.example"
                };
        // the screen is built with empty text
        final String[] aboutText = { "" };
        // The true flag here differs from the false passed for the instructions screen.
        myAboutMenu = new TitlesScreen ( 0,0,InternalWidth, InternalHeight , aboutText , Canvas , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) , true ); 
    }
    
    private final void initInstructionsScreen()
    {
        final String[] defaultInstructionsText = {"No instructions, the game is easy..."};
        // the screen is built with empty text
        final String[] instructionsText = { "" };
        myInstructionsMenu = new TitlesScreen( 0,0, InternalWidth, InternalHeight, instructionsText, Canvas, Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) , false );
    }
    
    /**
     * Reuses the box if it exists, clearing its items, then adds the question and new Yes and No
     * buttons. The btnYes and btnNo fields point at the new buttons, which handleStateChange
     * compares by reference. The box is centred from its measured size; for example, a width of
     * 480 with a box of 384 gives x = 48.
     */
    private final void setYesNoMenuText( String name ) {
        if ( myYesnoMessageBox == null ) {
            myYesnoMessageBox = new BasicMenu( 0,0,InternalWidth * 8 / 10,InternalHeight , 2 , 1 , 7  , Canvas, Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) );
        } else {
            myYesnoMessageBox.clearItems();
        }
        final MenuItem questionLabel = new MenuItem( name  , 2 , false  , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) );
        myYesnoMessageBox.appendItem( questionLabel );
        btnYes = registerButtonToMainMenu( myYesnoMessageBox, ResourceManager.Strings[432]  ,  2, true );
        btnYes.setUseFontInversing( false );
        btnNo = registerButtonToMainMenu( myYesnoMessageBox, ResourceManager.Strings[433]  ,  2, true );
        btnNo.setUseFontInversing( false );
        myYesnoMessageBox.enableBackground();
        
        myYesnoMessageBox.setY( (InternalHeight - myYesnoMessageBox.getHeight()) / 2);
        myYesnoMessageBox.setX( (InternalWidth - myYesnoMessageBox.getWidth()) / 2);
        myYesnoMessageBoxText = name;
    }
    
    
    /**
     * Needs initMenusCommonComponents to have run first, since it appends the shared choice groups
     * and the clear-state button. The cmdBack left command closes this menu through myMenuEnded.
     */
    private final void initOptionMenu()
    {
        myOptionsMenu = new BasicMenu( 0 , 0 , InternalWidth , InternalHeight, 2 , 1 , 6 , Canvas, Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) );
        myOptionsMenu.appendItem( cgMusic );
        myOptionsMenu.appendItem( cgSound );
        myOptionsMenu.appendItem( btnClearState );        
        myOptionsMenu.setLeftCommand( cmdBack );
        myOptionsMenu.setCommandListener( this );
    }
    
    /**
     * Adds the Options, Highscores, About, Instructions and more-games buttons only when their
     * condition holds. A missing button leaves its field null, which handleStateChange then never
     * matches.
     */
    private final void initMainMenu( )
    {
        myMainMenu = new BasicMenu( 0,0, InternalWidth , InternalHeight, 2 , 1 , 6 , Canvas, Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) );
        myMainMenu.setLeftCommand(cmdExit);
        btnNewGam = registerButtonToMainMenu( myMainMenu, ResourceManager.Strings[423] ,  2, true );
        if ( myOptionsMenu.getItemCount() > 0 ) {
            btnOptions = registerButtonToMainMenu( myMainMenu, ResourceManager.Strings[424] ,  2, true );
        }
        if ( Defines.showHighScores ) {
            btnHighscores = registerButtonToMainMenu( myMainMenu, ResourceManager.Strings[417] ,  2, true );
        }
        if ( ! myAboutMenu.isEmpty() ) {
            btnAbout = registerButtonToMainMenu( myMainMenu , ResourceManager.Strings[425] ,   2, true );
        }
        if ( ! myInstructionsMenu.isEmpty() ) {
            btnInstructions = registerButtonToMainMenu( myMainMenu , ResourceManager.Strings[426] ,   2 , true );
        }

        if (myDisplayGetMoreGames) {
        	btnGetMoreGames = registerButtonToMainMenu( myMainMenu , ResourceManager.Strings[427] , 2 , true  );
        }
        myMainMenu.setCommandListener( this );
    }
    
    /**
     * Builds the pause menu once, then only invalidates it on later calls. With W = 480 and H =
     * 800, the stripe is 160, and the menu starts at x 60, y 160 with size 360 by 480. It is then
     * re-centred from the size it actually measures after its items are added.
     */
    private final void initIngameMenu( ) { 

       if ( myMenuInGame != null ) {
           myMenuInGame.invalidate( );
       } else {     
           if ( INGAME_STRIPE_HEIGHT < 0 ) {
                INGAME_STRIPE_HEIGHT = InternalHeight / 5;
           }
           myMenuInGame = new BasicMenu( InternalWidth / 8 , INGAME_STRIPE_HEIGHT , InternalWidth - InternalWidth / 4 , InternalHeight-INGAME_STRIPE_HEIGHT*2 , 2 , 1 , 7 , this, Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) );
       
           boolean flipFonts = false;

            btnResume       = registerButtonToMainMenu( myMenuInGame , ResourceManager.Strings[428], 2 , flipFonts  );
            myMenuInGame.appendItem( cgMusic );
            myMenuInGame.appendItem( cgSound );
            btnRestartLevel = registerButtonToMainMenu( myMenuInGame , ResourceManager.Strings[429], 2 , flipFonts   );
            btnMainMenu     = registerButtonToMainMenu( myMenuInGame , ResourceManager.Strings[430], 2 , flipFonts   );
            
            btnExitGame    = registerButtonToMainMenu( myMenuInGame          , ResourceManager.Strings[442] , 2 , flipFonts   );    

           myMenuInGame.enableBackground();
        
           myMenuInGame.setY( (InternalHeight - myMenuInGame.getHeight()) / 2);
           myMenuInGame.setX( (InternalWidth - myMenuInGame.getWidth()) / 2);
           myMenuInGame.setCommandListener( this );
       }
    }
        
    /**
     * Built once as the hidden base screen. Keys are not suppressed, so gameplay input still
     * passes through. Both soft commands open the pause menu.
     */
    private final void initInvisibleMenu( ) { 
        if ( myInvisibleMenu == null ) {    
            myInvisibleMenu = new BasicMenu( 0,0,InternalWidth,InternalHeight, 3 , 2 , 0 , Canvas, Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) );
            myInvisibleMenu.setLeftCommand( cmdShowIngameMenu );
            myInvisibleMenu.setRightCommand( cmdShowIngameMenu );
            myInvisibleMenu.setVisible( false );
            myInvisibleMenu.setSuppressKeys( false );
            myInvisibleMenu.setCommandListener(this);
        }
    }
    
    /**
     * A true isInverse adds the inverse menu font as the second font; false passes null. Every
     * button gets this canvas as its listener, and the caller keeps the returned item for identity
     * checks.
     */
    private final MenuItem registerButtonToMainMenu( BasicMenu menu , String name , int layout , boolean isInverse)
    {
        MenuItem newItem = null;
        if (!isInverse) {
            newItem = new MenuItem( name , layout , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ), null );
        } else {
            newItem = new MenuItem( name , layout , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ), Render.getFactory().getFontManager().getFont( Font.MENU_INVERSE_FONT_ID ) );
        }
        newItem.setButtonListener(this);
        menu.appendItem( newItem );
        return newItem;
    }
    
    /**
     * Each choice index is the stored volume divided by 25 with integer division. Volume 75
     * selects index 3, labelled "75", while a stored 60 selects index 2, labelled "50".
     * handleStateChange converts back with index * 25.
     */
    @Override
    protected final void initMenusCommonComponents()
    {
        cgMusic = new ChoiceGroup( ResourceManager.Strings[431]  , 2 , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) , null  );
        cgMusic.append( "0" );
        cgMusic.append( "25" );
        cgMusic.append( "50" );
        cgMusic.append( "75" );
        cgMusic.append( "100" );
        cgMusic.setIndex( Configuration.getMusicVolume() / 25 );
        cgMusic.setButtonListener(this);


        cgSound = new ChoiceGroup(  ResourceManager.Strings[434]  , 2 , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ) , null  );
        cgSound.append( "0" );
        cgSound.append( "25" );
        cgSound.append( "50" );
        cgSound.append( "75" );
        cgSound.append( "100" );
        cgSound.setIndex( Configuration.getSoundsVolume() / 25 );
        cgSound.setButtonListener(this);
         
        
        btnClearState = new MenuItem(  ResourceManager.Strings[455] , 2 , Render.getFactory().getFontManager().getFont( Font.MENU_FONT_ID ), Render.getFactory().getFontManager().getFont( Font.MENU_INVERSE_FONT_ID )  );
        btnClearState.setButtonListener( this );
    }
    
    /**
     * The yes/no box takes priority. While it has a question, any state change counts as an
     * answer, and the question is cleared even when the item was neither button. Other buttons act
     * only on event 256, the value commandAction passes to handleClick on select.
     */
    @Override
    public final void handleStateChange(  MenuItem item ,  int event ) {
        
        if ( ResourceManager.Strings[421].equals( myYesnoMessageBoxText ) ) {
            if ( ( item == btnYes ) ) {
                // Yes to the exit question exits the game and then closes the box.
                Actions.exitGame();
                popScreen();
            } else if ( item == btnNo ) {
                popScreen();
            }
            myYesnoMessageBoxText = null;
        } else if ( ResourceManager.Strings[455].equals( myYesnoMessageBoxText ) ) {
            if ( ( item == btnNo ) ) {
                popScreen();
            } else if ( item == btnYes ) {
                Variables.resetPersistentVariables();
                Canvas.setNextLevel( 2 , true , false );
            }
            myYesnoMessageBoxText = null;
        }
        else if ( ( item == btnNewGam ) && ( event==256 ) )
        {
            setNextLevel( 3,true , false );
        } else if ( ( item == btnOptions ) && ( event == 256  ) ) {
            cgMusic.setUseFontInversing( true );
            cgSound.setUseFontInversing( true );
            pushScreen(myOptionsMenu);
        } else if ( ( item == btnAbout   ) &&( event == 256  ) ) {
            myAboutMenu.initRuntime();
            pushScreen( myAboutMenu );
        } else if ( ( item == btnInstructions   ) &&( event == 256  ) ) {
            myInstructionsMenu.initRuntime();
            pushScreen( myInstructionsMenu );
        } else if ( ( item == btnHighscores   ) &&( event == 256  ) ) {
            pushScreen( myHighscores );
        } else if ( item == btnGetMoreGames  && (event == 256)) {
        	// selecting the more-games button does nothing
        } else if ( ( item == btnResume ) && ( event == 256 ) ) {
            hideInGameMenu();
        } else if ( item == btnMainMenu  && (event == 256)) {
        	Platform.getFactory().getResourceManager().onGameReturningFromPause( );
            setNextLevel(2, true,false );
        } else if ( item == btnRestartLevel && event == 256 ) {
            // Requests a reload of the current level and restores the snapshot. setNextLevel
            // ignores the request if another one is already pending, unless the current level is
            // 2.
            myHasRestarted = true;
            Platform.getFactory().getResourceManager().onGameReturningFromPause( );
            setNextLevel( myCurrentLevel, true ,false);
            restoreGlobalContext();
        } else if ( item == cgSound ) {
            Configuration.setSoundsVolume( cgSound.getIndex() * 25 );
            Platform.getFactory().getResourceManager( ).setCategoryVolume( 0 , Configuration.getSoundsVolume( ) );
            try {
                Configuration.storeConfiguration( );
            } catch ( Exception e ) { }
        } else if ( item == cgMusic ) {
            Configuration.setMusicVolume( cgMusic.getIndex() * 25 );
            Platform.getFactory().getResourceManager(  ).setCategoryVolume( 1 , Configuration.getMusicVolume( ) );
            try {
                Configuration.storeConfiguration( );
            } catch ( Exception e ) { }
        } else if ( item == btnExitGame  ) {
                setYesNoMenuText(ResourceManager.Strings[421]);
                pushScreen( myYesnoMessageBox );
        } else  if ( item == btnClearState ) {
            setYesNoMenuText(ResourceManager.Strings[455]);
            pushScreen( myYesnoMessageBox );
        }
    }
    
    /**
     * Commands are matched by reference. Exit opens the exit question. Select and change click the
     * hovered item with event 256. Back flags the menu to close and stores the configuration. The
     * show-menu command opens the pause menu when allowed.
     */
    @Override
    public final void commandAction( Command cmd , Object context )  {
        if ( cmd == cmdExit ) {
            setYesNoMenuText(ResourceManager.Strings[421]);
            pushScreen( myYesnoMessageBox );
        } else if ( ( cmd == cmdSelect ) || ( cmd == cmdChange ) ) {
            // The cast expects a BasicMenu on top of the stack; any other screen type there would
            // throw ClassCastException. No hovered item means no action.
            MenuItem item =((BasicMenu) getBasicScreen()).getHoveredItem( );
            if ( item != null ) {
                item.handleClick(256);
            }
        } else if ( cmd == cmdBack ) {   
            myMenuEnded = true;
            try {
                Configuration.storeConfiguration( );        
            } catch ( Exception e ) { }
        } else if ( cmd == cmdShowIngameMenu ) {
            if ( isIngameMenuAllowed() ) {
                if ( myEnableIngameMenu ) {
                    // Before pushing the pause menu, it records and hides the banner and pauses
                    // resources. It also resets both choice groups from the stored configuration,
                    // so the menu shows the current volumes.
                    myShowBannerOnResume = Platform.getFactory().getAds().isBannerShown();
                    Platform.getFactory().getAds().hideBanner();

                    Platform.getFactory().getResourceManager().onGameEnteringPause( );
                    if ( cgSound != null ) {
                        cgSound.setIndex( Configuration.getSoundsVolume() / 25 );
                    }
                    if ( cgMusic != null ) {
                        cgMusic.setIndex( Configuration.getMusicVolume() / 25 );
                    }
                    pushScreen(myMenuInGame);
                }
            }
        }
    }
    
    /**
     * Returns false as soon as the current level appears in the disabled list. For example, with
     * list {0, 1} and level 1 the result is false, and with level 3 it is true.
     */
    private final boolean isIngameMenuAllowed() {
        boolean z = true;
        for ( int i = 0; i < myRoomsWithDisableInGameMenu.length; i++) {
            if ( myRoomsWithDisableInGameMenu[i] == myCurrentLevel ) {
                z = false;
                break;
            }
        }
        return z;
    }
    
    public void enableIngameMenu( boolean enable ) {
        myEnableIngameMenu = enable;
    }
    
    /**
     * True when a screen other than the hidden base menu, the pause menu or the main menu is on
     * top, such as options or the yes/no box. False when the stack is empty.
     */
    public boolean isUserScreenVisible( ) {
        BasicScreen currentScreen = getBasicScreen();
        return ( currentScreen != myInvisibleMenu ) && ( currentScreen != myMenuInGame ) && (currentScreen != myMainMenu ) && ( currentScreen != null );
    }
    
    public boolean isIngameMenuVisible() {
        return myMenuInGame != null && (getBasicScreen() == myMenuInGame);
    }
    
    public boolean isDefaultMainMenuVisible() {
        return false;
    }
    
    /**
     * Runs the exit command through commandAction, the same path as the soft key, with this canvas
     * as context.
     */
    public void triggerExitCommand() {
        commandAction( cmdExit , this );
    }
    
    /**
     * Runs the back command through commandAction, the same path as the soft key.
     */
    public void triggerBackCommand() {
        commandAction( cmdBack , this );
    }
    
    /**
     * Appends the ids in order and keeps duplicates. They are loaded and cleared on the next
     * loading-room entry whose target differs from the previous level.
     */
    public void addAtlasesToPreload( int[] atlases ) {
        for ( int i = 0; i < atlases.length; i++) {
            myAtlasesToPreload.push( atlases[ i ] );
        }
    }
    
    public void onExitGame() {
        myExitingGame = true;
    }
}
