/*
 * Shows a vertical menu of MenuItem objects on top of BasicScreen, tracks which selectable item is
 * hovered, and positions the item block at the top, centre or bottom of the menu rectangle. In
 * MULTIPLE_DISPLAY every item is stacked with a gap between items; in SINGLE_DISPLAY only the
 * hovered item is painted. myItemsHeight is kept in step by appendItem, removeItem and key clicks,
 * because getTopItemsPosition, pointer hit-testing and paint all lay items out from it. An
 * optional tiled background, built from the tiles of room InGameMenuBgRoomNumber, rounds the menu
 * size up to whole tiles and is painted before the soft keys and the items.
 */
package LorlaTro.menus;

import LorlaTro.AbstractCanvas;

import com.norrolio.render.BackgroundDescriptor;
import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.render.Render;
import com.norrolio.render.TiledLayer;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.MenuItemVector;

public class BasicMenu extends BasicScreen {
    public static final int LAYOUT_TOP = 1;
    public static final int LAYOUT_CENTER = 2;
    public static final int LAYOUT_BOTTOM = 3;
    public static final int MULTIPLE_DISPLAY = 1;
    public static final int SINGLE_DISPLAY = 2;

    /**
     * Static, so every menu shares it; enableBackground reads this room's background descriptor
     * and each paint reads its tiles, so changing it affects all menus with a background.
     */
    public static int InGameMenuBgRoomNumber = 0;

    /**
     * Instance initializers run after the superclass constructor has set myFont, so the font is
     * available here; for example, a 15 px font gives a 5 px gap and a 10 px border.
     */
    private final int ITEM_GAP = myFont.getHeight() / 3;
    private final int MENU_BORDER_HEIGHT = ITEM_GAP * 2;
    private MenuItemVector myMenuItems;
    private int myNumSelectable;

    /**
     * Index into myMenuItems (all items, not only selectable ones); -1 means nothing is hovered.
     */
    private int myCurrentIndex = -1;

    private boolean myEnableBackground;
    private TiledLayer myBackground;

    private int myBackgroundRows;
    private int myBackgroundCols;
    private int myBgTileWidth;
    private int myBgTileHeight;

    private int myLayout;

    private int myDisplayMode;

    /**
     * In MULTIPLE_DISPLAY this is the sum of item heights plus one gap between each pair (heights
     * 20 and 20 with a gap of 5 give 45); in SINGLE_DISPLAY it is the hovered item's height plus
     * one gap.
     */
    private int myItemsHeight;

    public BasicMenu(int x, int y, int widthHeuristic, int heightHeuristic, int layout, int displayMode, int flags,
            AbstractCanvas canvas, Font font) {
        super(x, y, widthHeuristic, heightHeuristic, flags, canvas, font);
        myMenuItems = new MenuItemVector();
        myEnableBackground = false;
        myBackgroundRows = 0;
        myBackgroundCols = 0;

        myLayout = layout;
        this.myDisplayMode = displayMode;
        myItemsHeight = 0;
    }

    public void autoResize() {
        // Before enableBackground sets the tile height it is 0, so the margin is two gaps;
        // afterwards the margin is at least one tile.
        setHeight(myItemsHeight + Math.max(ITEM_GAP * 2, myBgTileHeight));
    }

    public void removeItem(MenuItem item) {
        if (myMenuItems.contains(item)) {
            if (myCurrentIndex >= myMenuItems.indexOf(item)) {
                changeHoveredItemRelative(-1);
            }
            myMenuItems.remove(item);
            if (item.isSelectable()) {
                myNumSelectable--;
            }

            // The gap before each later item is not subtracted, so for items of 20 and 20 with gap
            // 5 the total goes 45, 25, then 5; the check below turns that leftover gap into 0 once
            // the last item is gone.
            if (myDisplayMode == MULTIPLE_DISPLAY) {
                myItemsHeight -= item.getHeight(getWidth());
                if (myItemsHeight == ITEM_GAP) {
                    myItemsHeight = 0;
                }
            }
        }
    }

    public void appendItem(MenuItem item) {
        myMenuItems.push(item);
        if (item.isSelectable()) {
            myNumSelectable++;
            boolean autoselect = false;
            // autoselect is a local false, so only SINGLE_DISPLAY hovers the first selectable item
            // automatically; every other selectable item is told its hover has ended so it starts
            // in the unhovered state.
            if (myNumSelectable == 1 && (autoselect || myDisplayMode == SINGLE_DISPLAY)) {
                changeHoveredItem(myMenuItems.getSize() - 1);
            } else {
                item.onHoverEnded();
            }
        }

        if (myDisplayMode == MULTIPLE_DISPLAY) {
            // A gap is added only between items, never before the first, which matches the
            // arithmetic in removeItem.
            if (myItemsHeight != 0) {
                myItemsHeight += ITEM_GAP;
            }
            myItemsHeight += item.getHeight(getWidth());
        } else {
            // SINGLE_DISPLAY recomputes the total from the hovered item alone; it is 0 while
            // nothing is hovered.
            myItemsHeight = (getHoveredItem() != null ? getHoveredItem().getHeight(getWidth()) + ITEM_GAP : 0);
        }
    }

    public int getItemCount() {
        return myMenuItems.getSize();
    }

    public void clearItems() {
        myMenuItems.clear();
        myNumSelectable = 0;
        myItemsHeight = 0;
        myCurrentIndex = -1;
    }

    public MenuItem getHoveredItem() {
        // Returns null when there are no selectable items, when nothing is hovered, or when the
        // index is past the end after items were removed.
        return myNumSelectable > 0 && myCurrentIndex >= 0 && myCurrentIndex < myMenuItems.getSize() ? myMenuItems
                .get(myCurrentIndex) : null;
    }

    @Override
    protected void handleKeyState(int keyStates) {
        // fire, left or right
        if ((keyStates & 0x124) != 0) {
            // 0x124 is 4 | 32 | 256, the same values as IMenuItemListener's EVENT_LEFT,
            // EVENT_RIGHT and EVENT_CLICK. The item's height is taken out before the click and
            // added back after it, so myItemsHeight follows any height change the click causes.
            MenuItem selected = getHoveredItem();
            if (selected != null) {
                myItemsHeight -= selected.getHeight(getWidth());
                selected.handleClick(keyStates);
                myItemsHeight += selected.getHeight(getWidth());
            }
        }
    }

    @Override
    protected void handlePointerState(int pX, int pY, boolean isReleased) {
        int oldIndex = -1;
        // A release acts on the item that is currently hovered, not on the item under the pointer;
        // a press only moves the hover.
        if (isReleased) {
            if (getHoveredItem() != null) {
                getHoveredItem().handlePointerEvent();
            }
        } else {
            // A press outside the menu rectangle leaves the hover unchanged; a press inside it
            // that hits no selectable item clears the hover, because the index stays -1.
            if (BasicScreen.isPointInRectange(pX, pY, this.getX(), this.getY(), this.getWidth(), this.getHeight())) {

                int y = getTopItemsPosition();
                int width = getWidth();
                int i = 0;
                if (myDisplayMode == MULTIPLE_DISPLAY) {
                    for (i = 0; i < myMenuItems.getSize(); i++) {
                        MenuItem item = myMenuItems.get(i);
                        if (item.isSelectable()
                                && BasicScreen.isPointInRectange(pX, pY, getX(), y, width, item.getHeight(width) + ITEM_GAP)) {
                            oldIndex = i;
                            break;
                        }
                        y += getOffsetToNextItem(item);
                    }
                } else {
                    MenuItem item = getHoveredItem();
                    if (item != null && item.isSelectable()
                            && BasicScreen.isPointInRectange(pX, pY, getX(), y, width, item.getHeight(width))) {
                        oldIndex = myCurrentIndex;
                    }
                }
                changeHoveredItem(oldIndex);
            }
        }
    }

    private void changeHoveredItem(int i) {
        // Does nothing when the index is unchanged, so an item never gets a repeated onHover;
        // passing -1 ends the current hover and leaves nothing hovered.
        if (i != myCurrentIndex) {
            if (getHoveredItem() != null) {
                getHoveredItem().onHoverEnded();
            }

            myCurrentIndex = i;

            if (getHoveredItem() != null) {
                getHoveredItem().onHover();
            }
        }
    }

    private void changeHoveredItemRelative(int i) {
        throw new RuntimeException("Should not use this method in touchscreen");
    }

    private int getTopItemsPosition() {
        int y;
        switch (myLayout) {
        case LAYOUT_TOP:
            y = getY();
            break;
        case LAYOUT_CENTER:
            // Example: with y 0, height 200 and items height 90, LAYOUT_CENTER starts at 55 and
            // LAYOUT_BOTTOM starts at 110; an unknown layout returns -1.
            y = getY() + (getHeight() - myItemsHeight) / 2;
            break;
        case LAYOUT_BOTTOM:
            y = getY() + getHeight() - myItemsHeight;
            break;
        default:
            y = -1;
        }
        return y;
    }

    @Override
    public void paint(Graphics g) {
        if (myEnableBackground) {
            // The layer is created lazily on the first paint and released by invalidate, so the
            // next paint rebuilds it with the current column and row counts.
            if (myBackground == null) {
                myBackground = Render.getFactory().getLayer(InGameMenuBgRoomNumber, myBackgroundCols, myBackgroundRows);
            }
            int[][] myTiles = Render.getFactory().getDescriptors().getRoomTiles(InGameMenuBgRoomNumber);
            myBackground.setPosition(getX(), getY());
            for (int r = 0; r < myBackgroundRows; ++r) {
                for (int c = 0; c < myBackgroundCols; ++c) {

                    // The corner tests run first, then the edges, then the centre. With a single
                    // row, r is both 0 and the last row, so bottom tiles win over top tiles.
                    if (c == 0 && r == (myBackgroundRows - 1)) {
                        // bottom left
                        myBackground.setCell(c, r, myTiles[0][0]);
                    } else if (c == (myBackgroundCols - 1) && r == (myBackgroundRows - 1)) {
                        // bottom right
                        myBackground.setCell(c, r, myTiles[1][0]);
                    } else if (c == 0 && r == 0) {
                        // top left
                        myBackground.setCell(c, r, myTiles[2][0]);
                    } else if (c == (myBackgroundCols - 1) && r == 0) {
                        // top right
                        myBackground.setCell(c, r, myTiles[3][0]);
                    } else if (c == 0) {
                        // left
                        myBackground.setCell(c, r, myTiles[4][0]);
                    } else if (c == (myBackgroundCols - 1)) {
                        // right
                        myBackground.setCell(c, r, myTiles[5][0]);
                    } else if (r == 0) {
                        // top
                        myBackground.setCell(c, r, myTiles[6][0]);
                    } else if (r == (myBackgroundRows - 1)) {
                        // bottom
                        myBackground.setCell(c, r, myTiles[7][0]);
                    } else {
                        // center
                        myBackground.setCell(c, r, myTiles[8][0]);
                    }
                }
            }

            myBackground.paint(g);
        }
        // The background is painted before super.paint, so the fill and the soft-key labels are
        // drawn over it, and the items are drawn last.
        super.paint(g);

        int y = getTopItemsPosition();

        if (myDisplayMode == MULTIPLE_DISPLAY) {
            GenericIterator<MenuItem> iter = myMenuItems.iterator();
            while (iter.hasNext()) {
                MenuItem currentItem = iter.next();
                currentItem.paint(g, getX(), y, getWidth());
                y += getOffsetToNextItem(currentItem);
            }
        } else {
            if (getHoveredItem() != null) {
                MenuItem currentItem = getHoveredItem();
                currentItem.paint(g, getX(), y, getWidth());
            }
        }
    }

    private int getOffsetToNextItem(MenuItem currentItem) {
        int offset;
        switch (myLayout) {
        case LAYOUT_BOTTOM:
            // With LAYOUT_BOTTOM each step is the item height plus the gap.
            offset = currentItem.getHeight(getWidth()) + ITEM_GAP;
            break;
        default:
            offset = currentItem.getHeight(getWidth());
            offset += ITEM_GAP;
        }

        return offset;
    }

    private int getNextSelectable(int startingIndex, int dir) {
        if (myNumSelectable == 0) {
            return -1;
        }

        int i = startingIndex + dir;
        while (i != startingIndex) {
            if (i > myMenuItems.getSize() - 1 || i < 0) {
                if (i < 0) {
                    i = myMenuItems.getSize() - 1;
                } else {
                    i = 0;
                }
            }
            if (myMenuItems.get(i).isSelectable()) {
                return i;
            }

            i += dir;
        }

        if (!myMenuItems.get(startingIndex).isSelectable()) {
            return -1;
        }
        i = startingIndex;
        return i;
    }

    @Override
    public void doLogic(long timeElapsed) {
    }

    /**
     * Only resets the index; the previously hovered item does not get onHoverEnded.
     */
    public void resetHoverState() {
        myCurrentIndex = -1;
    }

    public void enableBackground() {
        // Only the first call does anything; later calls keep the first tile size and grid. The
        // tile width and height must be non-zero, because they divide below.
        if (!myEnableBackground) {
            myEnableBackground = true;
            BackgroundDescriptor roomBgDesc = Render.getFactory().getDescriptors()
                    .getRoomBackground(InGameMenuBgRoomNumber);
            myBgTileWidth = roomBgDesc.TileWidth;
            myBgTileHeight = roomBgDesc.TileHeight;
            // make the menu auto-resize the height and the width based on the background

            autoResize();

            // number of background tiles needed to cover the menu
            myBackgroundCols = (getWidth() + myBgTileWidth - 1) / myBgTileWidth;
            // Example: width 100 with 16 px tiles gives (100 + 15) / 16 = 7 columns and a new
            // width of 112; items of 90 with a 10 px border give 90 + max(10, 16) = 106, so 7 rows
            // and a height of 112.
            myBackgroundRows = (getHeight() + myBgTileHeight - 1) / myBgTileHeight;

            // resize myself to fit the background
            setWidth(myBackgroundCols * myBgTileWidth);
            setHeight(myBackgroundRows * myBgTileHeight);
        }
    }

    public void invalidate() {
        // Frees the tile layer; because the background stays enabled, the next paint creates it
        // again.
        if (myBackground != null) {
            myBackground.dispose();
            myBackground = null;
        }
    }
}
