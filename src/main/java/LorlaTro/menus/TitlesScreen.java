package LorlaTro.menus;

import LorlaTro.AbstractCanvas;
import LorlaTro.tools.Command;
import LorlaTro.tools.CommandListener;

import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

import platforms.base.ResourceManager;

/**
 * A scrolling text screen that either rolls its lines upward on its own or lets the user page and
 * drag through them.
 */
public class TitlesScreen extends BasicScreen implements CommandListener {
    /**
     * This is the rate at which we advance the titles, namely
     * this number of pixels per second.
     */
    private final static int CONST_ADVANCEMENT_RATE = 20;

    /**
     * This constant defines the color we fill the screen with.
     */
    private final static int CONST_FILL_COLOR = 0; //black

    /**
     * This is the vertical gap we keep between the lines displayed.
     */
    final int CONST_LINES_GAP = myFont.getHeight() / 4;

    /**
     * This is the height we reserve for each paragraph, but the text may
     * flow above this in case we have long paragraphs.
     */
    final int CONST_LINE_HEIGHT = myFont.getHeight();

    /**
     * This is the height we reserve at the top and the bottom.
     */
    final int CONST_TITLES_BORDER = CONST_LINE_HEIGHT + CONST_LINES_GAP;

    /**
     * This is the amount we reserve in the screen for the text, namely
     * we reserve some space at the top and at the bottom.
     */
    public int myTopTextSpacing = CONST_TITLES_BORDER;

    public int myBottomTextSpacing = CONST_TITLES_BORDER;

    /**
     * The back command, which returns to the previous screen.
     */
    private Command myCmdBack =
            new Command(ResourceManager.Strings[415], 2);

    private final int mScrollRectWidth = 4;

    private int mScrollRectHeight = 20;

    private boolean myShowScroller = false;

    int myPrevTouchY = -1;

    /**
     * This holds the strings text.
     */
    private String[] myStrings;

    /**
     * This holds the image Y location, namely where we draw the
     * current text image.
     */
    private int myImageY;

    /**
     * When advancing the image we must be aware that there is may
     * be a fraction of a pixel that did not get drawn in the last
     * cycle. This fraction is to be kept in mind so that it won't
     * be lost with successive cycles.
     */
    private long myAdvancementRemainder;

    /**
     * This is the index of the line that is currently used when
     * constructing the text image.
     */
    private int myCurrentIndex;

    /**
     * Allows for automatic scrolling, versus manual scrolling.
     */
    private boolean myAutoScroll;

    private int myTextBoxWidth;

    private int myTextBoxHeight;

    private int myTextHeight;

    /**
     * The text alignment for the rendered text.
     */
    int myTextAlignment;

    /**
     * This array is used to hold the cursor's points, for rendering.
     */
    private int[] myCursorPoints;

    private int myNumberOfPages;

    private int myCurrentPage;

    public TitlesScreen(int x, int y, int w, int h, String[] strings,
                        AbstractCanvas canvas, Font font,
                        boolean autoScroll) {
        super(x, y, w, h,
                7, canvas, font);
        myStrings = strings;
        myAutoScroll = autoScroll;

        setLeftCommand(myCmdBack);

        myTextBoxWidth = getWidth();
        // Top spacing is dropped to zero after the field initialisers ran, so the text box gets
        // only the bottom border taken from its height.
        myTopTextSpacing = 0;
        myTextBoxWidth -= mScrollRectWidth;
        myTextBoxHeight =
                getHeight() - (myTopTextSpacing + myBottomTextSpacing);
        for (int i = 0; i < myStrings.length; i++) {
            final MutableString mutableString = MemorySupport.Strings.get();
            mutableString.append(myStrings[i]);
            // Total text height is summed from each string wrapped to the box width, taking at
            // least one line height per string; it is the divisor in the scroller size below.
            myTextHeight += Math.max(CONST_LINE_HEIGHT, myFont.stringHeight(mutableString,
                    0,
                    myTextBoxWidth));
            MemorySupport.Strings.recycle(mutableString);
        }

        initRuntime();

        setCommandListener(this);

        setFillColor(CONST_FILL_COLOR);
        setShouldFillScreen(true);

        // centered text when auto-scrolling, left-aligned otherwise
        myTextAlignment = autoScroll ?
                1 :
                0;

        if (!autoScroll) {
            // The cursor triangle is 2/5 of the border tall and as wide, centred horizontally
            // within the top border.
            final int triHeight = CONST_TITLES_BORDER * 2 / 5;
            final int triWidth = triHeight;
            final int triX = getWidth() / 2;
            final int triY = (CONST_TITLES_BORDER - triHeight) / 2;
            myCursorPoints =
                    new int[]{triX, triY, triX - triWidth / 2, triY + triHeight,
                            triX + triWidth / 2, triY + triHeight};
        }

        // Page count is the ceiling of text height over box height: 250 over 100 gives 3.
        int numPages = ((myTextHeight / myTextBoxHeight) +
                ((myTextHeight % myTextBoxHeight != 0) ? 1
                        : 0));
        myNumberOfPages = numPages;
        myCurrentPage = 1;

        if (myTextHeight > 0) {
            mScrollRectHeight =
                    Math.max(myFont.getHeight() * 2,
                            myTextBoxHeight * myTextBoxHeight / myTextHeight);
        }
    }

    /**
     * Tells if this menu is empty (i.e. shouldn't appear, if it's empty).
     *
     * @return True if empty, false otherwise.
     */
    public final boolean isEmpty() {
        return (myStrings == null || myStrings.length == 0 ||
                ((myStrings.length == 1) && (myStrings[0].length() == 0)));
    }

    /**
     * This method is responsible for the initialization of all members
     * which have runtime values of some sort (such as progress counters,
     * positions and so on).
     */
    public final void initRuntime() {
        if (myAutoScroll) {
            // Auto-scrolling starts a third of the way down so the first line rolls in from below.
            myImageY = getHeight() / 3;
        } else {
            myImageY = myTopTextSpacing;
        }
        myCurrentIndex = 0;
        myAdvancementRemainder = 0;

        scrollText(0);
    }

    /**
     * We implement the scrolling of the text.
     *
     * @param elapsed The elapsed time in milliseconds since the last
     *                doLogic cycle.
     */
    @Override
    public final void doLogic(long elapsed) {
        if (myAutoScroll) {
            // Elapsed time is capped at 100 ms so a long pause does not make the text jump.
            elapsed = (elapsed > 100L ? 100L : elapsed);

            //we advance the image by a number of pixels per 'elapsed'
            //milliseconds, taking into account the fractions missed
            //during the last advancement cycle.
            long advancement =
                    CONST_ADVANCEMENT_RATE * elapsed + myAdvancementRemainder;

            //setting the new remainder.
            myAdvancementRemainder = (advancement % 1000L);

            //scrolling the credits.
            scrollText(advancement / 1000L);
        }
    }

    /**
     * Handling the buttons
     *
     * @param keyStates The keyStates bitfield which holds the current state.
     */
    @Override
    protected final void handleKeyState(int keyStates) {
        if (!myAutoScroll) {
            // Multiplying by -1 makes keys 0x140 scroll back a page and key 2 scroll forward a
            // page.
            int reverseDirection = -1;
            if ((keyStates &
                    0x140) != 0) {
                scrollText(myTextBoxHeight * reverseDirection);
            } else if ((keyStates & 2) != 0) {
                scrollText(-myTextBoxHeight * reverseDirection);
            }
        }
    }

    @Override
    protected final void handlePointerState(int x, int y, boolean isRelease) {
        if (isRelease) {
            myShowScroller = false;
            myPrevTouchY = -1;
        } else {
            myShowScroller = true;
            // The first touch only records its position; movement is applied from the next event
            // on, and release clears it so a new drag does not jump.
            if (myPrevTouchY == -1) {
                myPrevTouchY = y;
            } else {
                scrollText(myPrevTouchY - y);
                myPrevTouchY = y;
            }
        }
    }

    /**
     * This is a helper method which performs the scrolling of the text.
     * This is done in a separate method since we have to check manually
     * whether we reached the end of the text each time we scroll it.
     *
     * @param advancement The number of pixels to advance the text
     *                    (negative numbers are also legal).
     */
    private final void scrollText(long advancement) {
        myImageY -= advancement;
        if (myAutoScroll) {
            // Once the last line has passed the top, auto-scroll restarts the text from near the
            // bottom of the screen.
            if (-myImageY + myTopTextSpacing >= myTextHeight) {
                myImageY = getHeight() - CONST_TITLES_BORDER;
            }
        } else {
            if (myImageY > myTopTextSpacing) {
                myImageY = myTopTextSpacing;
            } else {
                // Manual scrolling is clamped so the last line stays at the bottom of the box, or
                // the text stays at the top when it fits in one page.
                if (myTextHeight - -myImageY < myTextBoxHeight) {
                    if (myTextHeight > myTextBoxHeight) {
                        myImageY = -(myTextHeight - myTextBoxHeight);
                    } else {
                        myImageY = 0;
                    }
                }
            }
        }

        myCurrentPage =
                ((CONST_TITLES_BORDER - myImageY) / myTextBoxHeight) + 1;
    }

    /**
     * We implement the rendering of the screen for it to scroll.
     *
     * @param g Our graphics object.
     */
    @Override
    public final void paint(Graphics g) {
        if (isVisible()) {
            super.paint(g);

            if (!myAutoScroll) {
                if (myImageY < myTopTextSpacing) {
                    g.setColor(0xFFFF0000);
                }

                if (myShowScroller && myTextHeight > myTextBoxHeight) {
                    g.setColor(0xFFFF0000);
                    // The thumb moves from 0 to box height minus thumb height as the text goes
                    // from top to its lowest scroll position.
                    int rectY = -myImageY * (myTextBoxHeight - mScrollRectHeight)
                            / (myTextHeight - myTextBoxHeight);
                    g.fillRect(AbstractCanvas.InternalWidth - mScrollRectWidth, rectY,
                            mScrollRectWidth, mScrollRectHeight);
                }
            }

            g.setColor(CONST_FILL_COLOR);
            g.fillRect(0, 0, myTextBoxWidth, myTextBoxHeight);

            g.setColor(0xFFFFFF);
            int x = 0;
            int y = 0;
            // Each string advances y by its wrapped height, and by at least one line height.
            for (int i = 0; i < myStrings.length; i++) {
                String currentStr = myStrings[i];
                final MutableString mutableString = MemorySupport.Strings.get();
                mutableString.append(currentStr);
                myFont.draw(g,
                        mutableString,
                        x, myImageY + y,
                        myTextBoxWidth,
                        myTextBoxHeight, myTextAlignment, true,
                        true,
                        -1);
                y += Math.max(CONST_LINE_HEIGHT, myFont.stringHeight(mutableString,
                        0,
                        myTextBoxWidth));
                MemorySupport.Strings.recycle(mutableString);
            }
        }
    }

    /**
     * This is the command listener for the screen.  Currently, it just
     * passes control back to the previous screen.
     *
     * @param cmd     The command that was triggered.
     * @param context The command's context.
     */
    @Override
    public void commandAction(Command cmd, Object context) {
        if (cmd == myCmdBack) {
            getCanvas().popScreen();
        }
    }
}
