/*
 * Hosts the game's rendering surface. It passes the surface lifecycle to the GlRenderer singleton,
 * forwards size changes to both the renderer and GameCore, and routes touch and key input into the
 * game. GameCore is attached and started only once, on the first surfaceCreated, and touches are
 * ignored until then.
 */
package platforms.Android;

import game.GameCore;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Canvas extends SurfaceView implements SurfaceHolder.Callback {

    private boolean paused = false;
    private boolean surfaceReady;

    private SurfaceHolder holder;
    private GlRenderer engine;
    GameCore gameCore;
    private TouchHandler inputHandler;
    private Context context;

    /**
     * Portrait is the default when the activity info cannot be read; the constructor replaces it
     * with the orientation declared for LorlaTro.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public Canvas(Context context) {
        super(context);
        this.context = context;
        initInputHandler();
        initSurface();
        this.setFocusableInTouchMode(true);
        this.requestFocus();

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // A missing entry throws NameNotFoundException, which leaves the portrait default
                // in place.
                ActivityInfo ai = pm.getActivityInfo(new ComponentName(context, LorlaTro.class), 0);
                if (ai != null) {
                    screenOrientation = ai.screenOrientation;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void initInputHandler() {
        // The touch handler is chosen once by API level: the legacy handler below 7, otherwise the
        // multi-touch one.
        int apiLevel = Integer.parseInt(Build.VERSION.SDK);
        if (apiLevel < 7) {
            inputHandler = new LegacyTouchHandler(this);
        } else {
            inputHandler = new MultiTouchHandler(this);
        }
    }

    private void initSurface() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        engine = GlRenderer.getInstance();
        // Releases any surface the shared renderer still holds before this view's surface is
        // created.
        engine.releaseSurface();
    }

    public void setupGame() {
        // The design size must be copied before init() so the renderer initialises with it.
        engine.designWidth = GameCore.designWidth;
        engine.designHeight = GameCore.designHeight;
        engine.init();
    }

    public void onIdle() {
    }

    public void pauseEngine() {
        engine.pauseRendering();
    }

    public RenderEngine getEngine() {
        return engine;
    }

    public void attachHolder() {
        engine.setHolder(this.getHolder());
    }

    public boolean isEngineReady() {
        return engine.isReady();
    }

    public void resumeEngine() {
        engine.suspend();
    }

    public void stopEngine() {
        engine.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {

        switch (keyCode) {
            default:
                // Menu and Back are consumed and handed to the game's handlers; every other key
                // gets the default handling.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    GameCore.menuHandler.onMenu();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    GameCore.backHandler.onBack();
                    return true;
                }
                return super.onKeyDown(keyCode, msg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even while gameCore is null, so touches that arrive before the game starts
        // are consumed and dropped.
        if (gameCore != null) {
            inputHandler.onTouch(event);
        }
        return true;
    }

    public void setViewPort(int left, int top, int width, int height) {
        engine.setViewPort(left, top, width, height);
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int f, int w, int height) {
        // only sizes that match the activity's orientation are applied
        boolean invalidSize = (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? (w > height)
                : (w <= height);
        // Example: in landscape, 800x480 passes (800 > 480) and 480x800 is ignored. In portrait
        // the reverse holds, and a square size passes.
        if (invalidSize) {
            engine.setSize(w, height);
            if (gameCore != null) {
                gameCore.onSizeChanged(w, height);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        engine.createSurface();
        // surfaceCreated fires again whenever the surface is recreated; the flag keeps GameCore
        // from being attached and started more than once.
        if (!surfaceReady) {
            GameCore.attach(this);
            gameCore = GameCore.getInstance();
            gameCore.start();
            surfaceReady = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        // Only the renderer's surface is released; gameCore and surfaceReady stay as they are, so
        // a later surfaceCreated only recreates the surface.
        engine.releaseSurface();
    }
}
