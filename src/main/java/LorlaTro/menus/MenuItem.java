/*
 * Represents one menu entry: a label with a layout, a normal font and an optional inverse font,
 * plus a hover flag that onHover and onHoverEnded toggle. paint chooses the font from the hover
 * and inversing state, wraps the label to the width left after the side margins, and marks a
 * hovered item with a red bar or with two side rectangles. getHeight uses the same margin
 * arithmetic so callers can stack items. Key and pointer input go to the registered
 * IMenuItemListener.
 */
package LorlaTro.menus;

import com.norrolio.render.Font;
import com.norrolio.render.Graphics;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

import platforms.base.ResourceManager;

public class MenuItem {
    private String myLabel;

    private boolean myIsSelectable;

    public static final int LAYOUT_LEFT = 0;

    public static final int LAYOUT_RIGHT = 1;

    public static final int LAYOUT_CENTER = 2;

    private int myLayout;

    private boolean myIsHovered = false;

    private IMenuItemListener myListener;

    private Font myFont;

    protected Font myFontInverse;

    private int myWidth;

    private int myHeight;

    private boolean myUseFontInversing;

    public MenuItem(String label, int layout, Font font, Font fontInverse) {
        this(label, layout, true, font, fontInverse);
    }

    public MenuItem(String label, int layout, boolean isSelectable, Font font) {
        this(label, layout, isSelectable, font, null);
    }

    public MenuItem(String label, int layout, boolean isSelectable,
                    Font font, Font fontInverse) {
        // Only the three layout constants are accepted, so the switch in paint always matches a
        // case.
        if ((layout != LAYOUT_CENTER) && (layout != LAYOUT_LEFT)
                && (layout != LAYOUT_RIGHT)) {
            throw new IllegalArgumentException(ResourceManager.Strings[452]);
        }
        setLabel(label);
        setLayout(layout);
        myIsSelectable = isSelectable;
        myFont = font;
        myFontInverse = fontInverse;
        // Inversing starts enabled only when an inverse font is supplied.
        myUseFontInversing = fontInverse == null ? false : true;
    }

    public void setUseFontInversing(boolean useFontInversing) {
        // A request to enable inversing is ignored without an inverse font, so paint never selects
        // a null font.
        myUseFontInversing = useFontInversing && myFontInverse != null;
    }

    private void setLabel(String value) {
        myLabel = value;
    }

    public String getLabel() {
        return myLabel;
    }

    public void setLayout(int value) {
        myLayout = value;
    }

    public int getLayout() {
        return myLayout;
    }

    public void paint(Graphics g, int x, int y, int width) {
        Font currentFont;
        if (isSelectable() && myUseFontInversing && isHovered()) {
            currentFont = myFontInverse;
        } else {
            currentFont = myFont;
        }
        int colorBackup = g.getColor();
        final int rectWidth = currentFont.getHeight() / 2;
        final int rectHeight = currentFont.getHeight() / 4;
        final int rectGap = currentFont.getHeight() / 8;
        int maxTextWidth;
        int selectableGap;
        if (isSelectable()) {
            // Each side reserves two gaps plus one marker width. With font height 16: rectWidth 8,
            // rectGap 2, 12 pixels per side, so width 100 gives maxTextWidth 76 and selectableGap
            // 12.
            maxTextWidth = width - 2 * (rectGap * 2 + rectWidth);
            selectableGap = (width - maxTextWidth) / 2;
        } else {
            maxTextWidth = width;
            selectableGap = 0;
        }
        MutableString displayedLabel = MemorySupport.Strings.get();
        displayedLabel.append(getDisplayedLabel());
        final int textWidth = currentFont.stringWidth(displayedLabel, 0,
                maxTextWidth);
        // The height is measured with the normal font even when the inverse font draws the text.
        final int itemHeight = getHeight(width);
        // With inversing, the hovered item sits on a red bar inset by width/40 on the left; width
        // 100 gives x+2 and a bar width of 95.
        if (myIsHovered && myUseFontInversing) {
            g.setColor(0xFFFF0000);
            g.fillRect(width / 40 + x, y, width - width / 20, itemHeight);
        }
        // text alignment values: 0 = left, 1 = centered, 2 = right
        switch (getLayout()) {
            case LAYOUT_LEFT:
                x += selectableGap;
                currentFont.draw(g, displayedLabel, x, y, maxTextWidth, 1000,
                        0, true, true, -1);
                break;
            case LAYOUT_RIGHT:
                currentFont.draw(g, displayedLabel, x + selectableGap, y,
                        maxTextWidth, 1000, 2, true, true, -1);
                // After drawing, x is moved to the text's left edge so the hover markers below
                // land just outside the text.
                x = x + width - textWidth - selectableGap;
                break;
            case LAYOUT_CENTER:
                currentFont.draw(g, displayedLabel, x + selectableGap, y,
                        maxTextWidth, 1000, 1, true, true, -1);
                x += (width - textWidth) / 2;
                break;
            default:
                break;
        }
        // The pooled string is returned only after its last use by draw and stringWidth.
        MemorySupport.Strings.recycle(displayedLabel);
        // Without inversing, a hovered item shows a small rectangle on each side of the text,
        // rectGap away from it and centred vertically in the item height.
        if (myIsHovered && !myUseFontInversing) {
            g.setColor(0xFFFF0000);
            g.fillRect(x - rectWidth - rectGap, (itemHeight - rectHeight) / 2
                    + y, rectWidth, rectHeight);
            g.fillRect(x + textWidth + rectGap, (itemHeight - rectHeight) / 2
                    + y, rectWidth, rectHeight);
        }
        // The caller's colour is restored because both hover styles change it.
        g.setColor(colorBackup);
    }

    public void onHover() {
        myIsHovered = true;
    }

    public void onHoverEnded() {
        myIsHovered = false;
    }

    /**
     * paint and getHeight both measure this value, so an override changes the drawn text and the
     * item height together.
     */
    protected String getDisplayedLabel() {
        return getLabel();
    }

    public void handleClick(int keyState) {
        // Only bits 0x100, 4 and 0x20 reach the listener; other keys, or a missing listener, do
        // nothing.
        if ((keyState & 0x100) != 0 || (keyState & 4) != 0 ||
                (keyState & 0x20) != 0) {
            if (myListener != null) {
                myListener.handleStateChange(this, keyState);
            }
        }
    }

    public void handlePointerEvent() {
        // Reports 256, the same value as the 0x100 key bit. There is no null check, so a listener
        // must be set before pointer events arrive.
        myListener.handleStateChange(this, 256);
    }

    public int getHeight(int width) {
        final int rectWidth = myFont.getHeight() / 2;
        final int rectGap = myFont.getHeight() / 8;
        int maxTextWidth;
        if (isSelectable()) {
            maxTextWidth = width - 2 * (rectGap * 2 + rectWidth);
        } else {
            maxTextWidth = width;
        }
        MutableString label = MemorySupport.Strings.get().append(
                getDisplayedLabel());
        // Wrapped text height plus one rectGap above and below; font height 16 adds 4 pixels.
        int height =
                myFont.stringHeight(label, 0, maxTextWidth) +
                        rectGap * 2;
        MemorySupport.Strings.recycle(label);
        return height;
    }

    public boolean isHovered() {
        return myIsHovered;
    }

    public void setButtonListener(IMenuItemListener listener) {
        myListener = listener;
    }

    public boolean isSelectable() {
        return myIsSelectable;
    }
}
