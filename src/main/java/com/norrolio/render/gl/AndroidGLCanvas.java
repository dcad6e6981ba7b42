/*
 * Hosts the engine's OpenGL ES rendering on an Android SurfaceView and feeds touch and key input
 * to the game logic. The surface callbacks, onPause and onResume only set flags under the object's
 * monitor. handleGraphicsEvents reads those flags to stop or start EGL and to rebuild the GL
 * surface when the surface or its size changes. surfaceDestroyed blocks in wait() until
 * handleGraphicsEvents sees that the surface is gone and calls notifyAll. The first surfaceCreated
 * initializes and starts the BasicCanvas logic, and touch input is dropped until then.
 */
package com.norrolio.render.gl;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Defines;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norrolio.render.Canvas;

import javax.microedition.khronos.egl.EGL10;

import platforms.Android.LorlaTro_2;
import platforms.Android.tools.EglHelper;
import platforms.Android.tools.Utils;

public class AndroidGLCanvas extends SurfaceView implements SurfaceHolder.Callback, com.norrolio.render.Canvas {
    /**
     * Counts canvases created; each instance keeps its own number so that only the newest one
     * reacts in surfaceDestroyed.
     */
    private static int sLastSurfaceId = 0;
    private int mCurrentSurfaceId = 0;

    private boolean mIsTracking = false;
    private EglHelper mEglHelper;
    private boolean mIsGLInitialized = false;
    /**
     * Starts true, so EGL is not started until onResume clears it.
     */
    private boolean mPaused = true;
    private boolean mSurfaceInitialized = false;

    private boolean mHasSurface = false;
    /**
     * Starts true so the first pass through handleGraphicsEvents after EGL starts builds the GL
     * surface.
     */
    private boolean mSurfaceChanged = true;
    private boolean mSurfaceSizeChanged = false;

    /**
     * EGL attribute list asking for a depth size of 0, ended by EGL_NONE; it is passed to
     * mEglHelper.start.
     */
    private int[] myEglConfig = new int[] { EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_NONE };

    private SurfaceHolder mHolder;

    private GLGraphics mGraphics;
    private BasicCanvas mLogic;

    private boolean mStarted;

    private TouchDispatcher mTouchDispatcher;

    //Screen orientation. see ActivityInfo
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private Context mContext;

    private abstract class TouchDispatcher
    {
        /**
         * Output buffer for Defines.screenToInternal; slots 0 and 1 are read as x and y. It is
         * reused for every event.
         */
        protected int[] mTransformedCoords = new int[6];

        public abstract void onTouchEvent(MotionEvent event);
    }

    private class CupcakeTouchDispatcher extends TouchDispatcher
    {
        @Override
        public void onTouchEvent(MotionEvent event)
        {
            final int action = event.getAction();
            // Coordinates are converted before the switch, so actions that are not handled are
            // converted too. The pointer id is always 0 because this path tracks only one pointer.
            Defines.screenToInternal(mTransformedCoords, (int) event.getX(), (int) event.getY(), 0, 0);
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    {
                        mLogic.pointerPressed(mTransformedCoords[0], mTransformedCoords[1], 0);
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    {
                        mLogic.pointerReleased(mTransformedCoords[0], mTransformedCoords[1], 0);
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    {
                        mLogic.pointerDragged(mTransformedCoords[0], mTransformedCoords[1], 0);
                        break;
                    }
            }
        }
    }

    private class EclairTouchDispatcher extends TouchDispatcher
    {
        @Override
        public void onTouchEvent(MotionEvent event)
        {
            int p = event.getPointerCount();
            // Pulls the pointer index out of the packed action bits. For example, action 0x0105
            // gives index (0x0105 & 0xff00) >> 8 = 1, and 0x0105 & 0xff = 5 is
            // ACTION_POINTER_DOWN.
            int actionIdx = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            // The pointer id, not the index, is passed to the logic, because the id stays the same
            // for a finger while its index can shift as other fingers lift.
            int id = event.getPointerId(actionIdx);
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    {
                        Defines.screenToInternal(mTransformedCoords, (int) event.getX(actionIdx), (int) event.getY(actionIdx),
                                0, 0);
                        mLogic.pointerPressed(mTransformedCoords[0], mTransformedCoords[1], id);
                        break;
                    }

                case MotionEvent.ACTION_POINTER_DOWN:
                    {
                        Defines.screenToInternal(mTransformedCoords, (int) event.getX(actionIdx), (int) event.getY(actionIdx),
                                0, 0);
                        mLogic.pointerPressed(mTransformedCoords[0], mTransformedCoords[1], id);
                        break;
                    }

                case MotionEvent.ACTION_POINTER_UP:
                // Releasing the last finger and releasing any other finger are both reported as a
                // pointer release with that pointer's id.
                case MotionEvent.ACTION_UP:
                    {
                        Defines.screenToInternal(mTransformedCoords, (int) event.getX(actionIdx), (int) event.getY(actionIdx),
                                0, 0);
                        mLogic.pointerReleased(mTransformedCoords[0], mTransformedCoords[1], id);
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    {
                        // A move event carries every active pointer, so each one is reported as
                        // dragged with its own id.
                        for (int loop = 0; loop < p; loop++)
                        {
                            Defines.screenToInternal(mTransformedCoords, (int) event.getX(loop), (int) event.getY(loop), 0,
                                    0);
                            mLogic.pointerDragged(mTransformedCoords[0], mTransformedCoords[1], event.getPointerId(loop));
                        }
                        break;
                    }
            }

        }
    }

    public AndroidGLCanvas(Context context) {
        super(context);

        mEglHelper = new EglHelper();

        mContext = context;

        sLastSurfaceId++;
        mCurrentSurfaceId = sLastSurfaceId;

        // Picks the touch handler before anything else, so onTouchEvent always has a dispatcher.
        createTouchDispatcher();

        init();

        setFocusableInTouchMode(true);
        requestFocus();

        //Get screen rotation
        try
        {
            PackageManager pm = context.getPackageManager();
            if (pm != null)
            {
                // Reads the orientation declared for the LorlaTro_2 activity. If the lookup fails,
                // the portrait default is kept.
                ActivityInfo ai = pm.getActivityInfo(new ComponentName(context, LorlaTro_2.class), 0);
                if (ai != null)
                {
                    mOrientation = ai.screenOrientation;
                }
            }
        } catch (PackageManager.NameNotFoundException e)
        {

        }
    }

    private void createTouchDispatcher()
    {
        // Build.VERSION.SDK is a numeric string. Levels below 7 get the single-pointer handler,
        // and later levels get multi-pointer handling.
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        if (sdkVersion < 7)
        {
            mTouchDispatcher = new CupcakeTouchDispatcher();
        } else
        {
            mTouchDispatcher = new EclairTouchDispatcher();
        }
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Registers this view for surface callbacks, then links the shared GLGraphics back to this
        // canvas.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

        mGraphics = GLRender.getFactory().getGLGraphics();
        mGraphics.setCanvas(this);
    }

    @Override
    public void onSizeChanged()
    {
        // Copies the current screen drawing offsets into the graphics before it recomputes its
        // size.
        mGraphics.setDrawOffsetX(BasicCanvas.ScreenDrawingOffsetX);
        mGraphics.setDrawOffsetY(BasicCanvas.ScreenDrawingOffsetY);
        mGraphics.updateSize();
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        boolean isSizeCorrect;
        // Ignores sizes that do not match the declared orientation. In portrait, 480x800 is
        // accepted and 800x480 is skipped; a square size counts as portrait.
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            isSizeCorrect = w > h;
        } else
        {
            isSizeCorrect = w <= h;
        }
        //Wait for real screen size change
        if (isSizeCorrect)
        {
            // The resize is recorded here, and the GL surface is rebuilt later in
            // handleGraphicsEvents.
            mSurfaceSizeChanged = true;
            mGraphics.onResize(w, h);
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {

        // Marks the surface as present but not yet set up, so isRendererReady stays false until
        // handleGraphicsEvents rebuilds it.
        mHasSurface = true;
        mSurfaceInitialized = false;

        // Game logic is created and started only once per canvas, even if the surface is created
        // again.
        if (mStarted == false)
        {
            BasicCanvas.init((Canvas) this);
            mLogic = BasicCanvas.getInstance();
            mLogic.start();

            mStarted = true;
        }

    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {

        // Only the most recently created canvas handles destruction; an older instance leaves its
        // flags unchanged.
        if (sLastSurfaceId == mCurrentSurfaceId)
        {
            mHasSurface = false;
            if (mSurfaceInitialized)
            {
                try {
                    // Releases the monitor and blocks until handleGraphicsEvents sees mHasSurface
                    // false and calls notifyAll. It is skipped if the surface was never set up.
                    wait();
                } catch (InterruptedException e) {
                }
            }
            mSurfaceInitialized = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and Back go to the engine's handlers and are consumed; every other key goes to the
        // default view handling.
        switch (keyCode) {
        default:
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (BasicCanvas.Canvas != null) {
                    BasicCanvas.Canvas.onEnterMenuEvent();
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) 
            {
                if (BasicCanvas.myBackButtonEventHandler != null)
                {
                    BasicCanvas.myBackButtonEventHandler.requestBackButton();
                }
            } 
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public void clearScreen() {
        mGraphics.clearScreen();
    }

    @Override
    public void flushGraphics() {
        mGraphics.flushPendingGraphics();
        // Pending draws must reach GL before the buffers swap, or they would miss this frame.
        mEglHelper.swap();
    }

    @Override
    public void setViewPort(int x, int y, int width, int height) {
        mGraphics.setViewPort(x, y, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that arrive before surfaceCreated has started the logic are dropped, but they are
        // still reported as consumed.
        if (mLogic != null) {
            mTouchDispatcher.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public synchronized void handleGraphicsEvents() {
        if (!mHasSurface) {
            // surface is gone, wake up surfaceDestroyed waiting on this canvas
            notifyAll();
            return;
        }

        // On pause, tries one last swap and then shuts EGL down once; the flag stops this from
        // repeating on later calls.
        if (mPaused && mIsGLInitialized) {
            try { // attempt a swap to flush any pending commands
                mEglHelper.swap();
            } catch (Exception ex) { }

            mEglHelper.finish();
            mIsGLInitialized = false;
        }

        // On resume, EGL is restarted and a surface rebuild is forced by setting mSurfaceChanged.
        if (!mPaused && !mIsGLInitialized) {
            mEglHelper.start(myEglConfig);
            mIsGLInitialized = true;
            mSurfaceChanged = true;
            mSurfaceInitialized = false;
        }

        if (isValid()) {
            // The rebuild waits until onResize has supplied a nonzero width and height.
            if (((mSurfaceChanged || mSurfaceSizeChanged) && mIsGLInitialized && mGraphics.Width > 0 && mGraphics.Height > 0)) {
                // A new AndroidGL wraps the GL from the freshly created EGL surface, replacing the
                // previous one.
                mGraphics.setGL(new AndroidGL(mEglHelper.createSurface(mHolder)));

                BasicCanvas.getInstance().sizeChanged(mGraphics.Width, mGraphics.Height);
                if (Utils.isSoftwareRenderer())
                {
                    // With a software renderer the vertex offset is set to 0.
                    mGraphics.setVertexOffset(0.0f);
                }

                mSurfaceChanged = false;
                mSurfaceSizeChanged = false;
                mSurfaceInitialized = true;
            }
        }
    }

    @Override
    public synchronized boolean isRendererReady() {
        // Rendering is allowed only when the surface exists, EGL is running, the surface has been
        // rebuilt and a GL object is set.
        return mHasSurface && mIsGLInitialized && mSurfaceInitialized && mGraphics.getGL() != null;
    }

    @Override
    public synchronized void onPause() {
        mPaused = true;
    }

    @Override
    public synchronized void onResume() {
        mPaused = false;
    }

    public boolean isValid() {
        // Checks for a null surface before asking whether it is valid.
        return mHolder.getSurface() != null && mHolder.getSurface().isValid();
    }
}
