/*
 * Base for rectangular on-screen panels: it holds the position, size, font and flag bits, plus two
 * soft-key commands whose labels are drawn along the bottom edge. Key presses are throttled to one
 * per 300 ms, passed to the handleKeyState hook, and then fire the right or left command through
 * the CommandListener. Pointer events are handled only when EXCLUSIVE_KEY_PROCESSING is set: a
 * press hit-tests the bottom-left and bottom-right thirds, and a release fires the hovered command
 * or passes the event to the handlePointerState hook. Subclasses supply doLogic and override the
 * hooks and paint.
 */
package LorlaTro.menus;

import LorlaTro.AbstractCanvas;
import LorlaTro.tools.Command;
import LorlaTro.tools.CommandListener;

import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

public abstract class BasicScreen {
    public static final int DEFAULT = 0;
    public static final int BLOCKING = 0x1;
    public static final int TOUCH_AWARE = 0x2;
    public static final int EXCLUSIVE_KEY_PROCESSING = 0x4;

    private static final int KEY_PRESS_TIME_INTERVAL = 300; // ms

    /**
     * Cleared when a press lands outside that command's zone, so dragging back into the zone
     * during the same gesture does not hover it; both flags are reset on release.
     */
    boolean myCanHoverLeft = true;
    boolean myCanHoverRight = true;

    private long myTimeSinceLastKeypress = 0; // the time of the last handled key-press

    private Command myCmdLeft;
    private Command myCmdRight;
    private long myLastTimeLogic;

    private boolean myIsVisible = true;
    /**
     * Defaults to true; the shown code only stores and returns it.
     */
    private boolean myIsSuppressKeys = true;
    private boolean myShouldFillScreen = false;

    private int myFillColor = 0;

    private int myX;
    private int myY;
    private int myHeight;
    private int myWidth;

    private AbstractCanvas myCanvas;

    private CommandListener myCommandListener;

    private boolean myIsBlocking;

    protected Font myFont;

    private int myLeftCmdWidth;
    private int myRightCmdWidth;

    private boolean myIsLeftCmdHovered;
    private boolean myIsRightCmdHovered;

    /**
     * Keeps all property bits so that the TOUCH_AWARE and EXCLUSIVE_KEY_PROCESSING queries read
     * them later; the BLOCKING bit is also copied into myIsBlocking, which setBlocking can change
     * on its own.
     */
    int myFlags;

    public BasicScreen(int x, int y, int width, int height, int properties, AbstractCanvas canvas, Font textDrawer) {
        setBlocking((properties & BLOCKING) != 0);

        myX = x;
        myY = y;
        myHeight = height;
        myWidth = width;
        myCanvas = canvas;
        myFont = textDrawer;

        myLeftCmdWidth = 0;
        myRightCmdWidth = 0;

        myIsLeftCmdHovered = false;
        myIsRightCmdHovered = false;

        myFlags = properties;
    }

    public abstract void doLogic(long timeElapsed);

    public final void handleKeyPress(int keyStates) {
        long currentTime = System.currentTimeMillis();

        // A press of 0 is ignored and does not restart the interval. Example: a press handled at
        // 1000 ms blocks presses until 1300 ms, so one at 1250 is dropped and one at 1301 is
        // handled.
        if (currentTime - myTimeSinceLastKeypress > KEY_PRESS_TIME_INTERVAL && keyStates != 0) {
            myTimeSinceLastKeypress = currentTime;
            // The subclass hook runs before any soft-key command, and the right soft key is tested
            // first, so when both bits are set only the right command fires.
            handleKeyState(keyStates);

            if ((keyStates & AbstractCanvas.KEY_SOFTKEYR_PRESSED) != 0) {
                // call softKey2 action
                invokeCommand(myCmdRight);
            } else if ((keyStates & AbstractCanvas.KEY_SOFTKEYL_PRESSED) != 0) {
                // call softKey1 action
                invokeCommand(myCmdLeft);
            }
        }
    }

    protected void handleKeyState(int keyStates) {
    }

    public static final boolean isPointInRectange(int x, int y, int rectX, int rectY, int rectWidth, int rectHeight) {
        // The ranges are half-open: a point on the right or bottom edge is outside, and a zero
        // width or height matches nothing.
        return (x >= rectX && x < rectX + rectWidth) && (y >= rectY && y < rectY + rectHeight);
    }

    public final void handlePointerEvent(int pX, int pY, boolean isReleased) {
        // ignore if exclusive key handling is NOT set
        if (!isExclusiveKeyHandling()) {
            return;
        }

        // On release, the left command is preferred over the right one; the event reaches the
        // subclass only when neither command was hovered by the preceding press.
        if (isReleased) {
            myCanHoverLeft = true;
            myCanHoverRight = true;

            if (myIsLeftCmdHovered) {
                myIsLeftCmdHovered = false;
                invokeCommand(myCmdLeft);
            } else if (myIsRightCmdHovered) {
                myIsRightCmdHovered = false;
                invokeCommand(myCmdRight);
            } else {
                this.handlePointerState(pX, pY, isReleased);
            }
        } else {
            myIsLeftCmdHovered = false;
            myIsRightCmdHovered = false;
            // A command zone is a third of the width, starting at the bottom edge minus the font
            // height minus 10, and is the font height plus 20 tall. For y 0, height 320 and a 12
            // px font this is y 298 to 329, which reaches 10 px below the screen.
            if (myCanHoverLeft
                    && myCmdLeft != null
                    && BasicScreen.isPointInRectange(pX, pY, myX, myY + this.getHeight() - myFont.getHeight() - 10,
                            this.getWidth() / 3, myFont.getHeight() + 20)) {
                myIsLeftCmdHovered = true;
                myCanHoverLeft = true;
            } else {
                // Once the left test fails, left hover is locked out until release; the right zone
                // is then tested the same way, and only a press outside both zones reaches
                // handlePointerState.
                myCanHoverLeft = false;
                boolean hoveringOnRight = false;
                if (myCanHoverRight && myCmdRight != null) {
                    hoveringOnRight = BasicScreen.isPointInRectange(pX, pY, myX + (this.getWidth() * 2) / 3, myY
                            + this.getHeight() - myFont.getHeight() - 10, this.getWidth() / 3, myFont.getHeight() + 20);
                }

                if (hoveringOnRight) {
                    myIsRightCmdHovered = true;
                    myCanHoverRight = true;
                } else {
                    myCanHoverRight = false;
                    this.handlePointerState(pX, pY, isReleased);
                }
            }
        }
    }

    public boolean isHandlePointerEvent(int pX, int pY, boolean isReleased) {
        // Predicts whether this screen will consume the event, using the same zones as
        // handlePointerEvent, and changes no state; the hover and lock flags it reads are the ones
        // left by the last handled press.
        if (!isExclusiveKeyHandling()) {
            return false;
        }

        // either we are releasing the button, or the cursor is hovering over one of the cmd buttons
        if (isReleased && (myIsLeftCmdHovered || myIsRightCmdHovered)) {
            return true;
        }

        if ((myCanHoverLeft && myCmdLeft != null
                && BasicScreen.isPointInRectange(pX, pY, myX, myY + this.getHeight() - myFont.getHeight() - 10,
                        this.getWidth() / 3, myFont.getHeight() + 20))
                || (myCanHoverRight
                        && myCmdRight != null && BasicScreen
                        .isPointInRectange(pX, pY, myX + (this.getWidth() * 2) / 3, myY + this.getHeight()
                                - myFont.getHeight() - 10, this.getWidth() / 3, myFont.getHeight() + 20))) {

            // credit this screen as the one that handled the event, since exclusive key handling is set
            return true;
        } else {
            return false;
        }
    }

    protected void handlePointerState(int pX, int pY, boolean isReleased) {
        // this one intentionally left blank
    }

    public void paint(Graphics g) {

        if (isVisible()) {
            // The fill color is restored afterwards so that later drawing keeps its color.
            if (myShouldFillScreen) {
                int oldColor = g.getColor();
                g.setColor(myFillColor);
                g.fillRect(myX, myY, getWidth(), getHeight());
                g.setColor(oldColor);
            }

            if (myCmdLeft != null) {
                // The left label sits 3 px from the left edge, in the last font-height row; the
                // hover frame uses the same rectangle as the pointer hit zone.
                int x = myX + 3;
                int y = myY + getHeight() - myFont.getHeight();
                if (myIsLeftCmdHovered) {
                    g.setColor(-1);
                    g.drawRect(myX, y - 10, this.getWidth() / 3, myFont.getHeight() + 20);
                }

                // Each pooled string taken from MemorySupport.Strings is recycled after use.
                MutableString label = MemorySupport.Strings.get().append(myCmdLeft.getLabel());

                myLeftCmdWidth = myFont.stringWidth(label);

                myFont.draw(g, label, x, y, 20, false, -1);

                MemorySupport.Strings.recycle(label);
            }

            if (myCmdRight != null) {
                // The right label is right-aligned with the width measured before this draw (by
                // setRightCommand or the previous paint), and that width is then measured again
                // for the next paint.
                int x = myX + getWidth() - myRightCmdWidth - 3;
                int y = myY + getHeight() - myFont.getHeight();
                if (myIsRightCmdHovered) {
                    g.setColor(-1);
                    g.drawRect(myX + (this.getWidth() * 2) / 3, y - 10, this.getWidth() / 3, myFont.getHeight() + 20);
                }

                MutableString label = MemorySupport.Strings.get().append(myCmdRight.getLabel());
                myRightCmdWidth = myFont.stringWidth(label);

                myFont.draw(g, label, x, y, 20, false, -1);

                MemorySupport.Strings.recycle(label);
            }

        }
    }

    protected int getYForChild() {
        return myY;
    }

    protected int getHeightForChild() {
        // Reserves the bottom row of one font height, where the soft-key labels are drawn.
        return getHeight() - myFont.getHeight();
    }

    public void setCommandListener(CommandListener cl) {
        myCommandListener = cl;
    }

    public void setLeftCommand(Command cmd) {
        // The command must not be null, because its label is read at once to measure the label
        // width.
        myCmdLeft = cmd;

        MutableString label = MemorySupport.Strings.get().append(myCmdLeft.getLabel());

        myLeftCmdWidth = myFont.stringWidth(label);

        MemorySupport.Strings.recycle(label);
    }

    public void setRightCommand(Command cmd) {
        myCmdRight = cmd;
        MutableString label = MemorySupport.Strings.get().append(myCmdRight.getLabel());

        myRightCmdWidth = myFont.stringWidth(label);

        MemorySupport.Strings.recycle(label);
    }

    public int getX() {

        return myX;
    }

    public int getY() {

        return myY;
    }

    public int getHeight() {

        return myHeight;
    }

    public int getWidth() {

        return myWidth;
    }

    public void setHeight(int height) {
        myHeight = height;
    }

    public void setWidth(int width) {
        myWidth = width;
    }

    public void setX(int x) {
        myX = x;
    }

    public void setY(int y) {
        myY = y;
    }

    public void setBlocking(boolean isBlocking) {
        this.myIsBlocking = isBlocking;
    }

    public boolean isBlocking() {
        return myIsBlocking;
    }

    public boolean isTouchAware() {
        return (myFlags & TOUCH_AWARE) != 0;
    }

    public void setIsTouchAware(boolean isAware) {
        // Sets or clears only this bit, so the other property bits are kept.
        if (isAware) {
            myFlags |= TOUCH_AWARE;
        } else {
            myFlags &= ~TOUCH_AWARE;
        }
    }

    public boolean isExclusiveKeyHandling() {
        return (myFlags & EXCLUSIVE_KEY_PROCESSING) != 0;
    }

    public void setisExclusiveKeyHandling(boolean isExclusive) {
        if (isExclusive) {
            myFlags |= EXCLUSIVE_KEY_PROCESSING;
        } else {
            myFlags &= ~EXCLUSIVE_KEY_PROCESSING;
        }
    }

    protected AbstractCanvas getCanvas() {
        return myCanvas;
    }

    public void setVisible(boolean isVisible) {
        this.myIsVisible = isVisible;
    }

    public boolean isVisible() {
        return myIsVisible;
    }

    public void setSuppressKeys(boolean isSuppressKeys) {
        this.myIsSuppressKeys = isSuppressKeys;
    }

    public boolean isSuppressKeys() {
        return myIsSuppressKeys;
    }

    protected void setFillColor(int fillColor) {
        this.myFillColor = fillColor;
    }

    protected int getFillColor() {
        return myFillColor;
    }

    protected void setShouldFillScreen(boolean shouldFillRectangle) {
        this.myShouldFillScreen = shouldFillRectangle;
    }

    protected boolean shouldFillScreen() {
        return myShouldFillScreen;
    }

    private void invokeCommand(Command command) {
        // A missing listener or command is ignored, and the listener always gets a null context.
        if (myCommandListener != null && command != null) {
            myCommandListener.commandAction(command, null);
        }
    }

}
