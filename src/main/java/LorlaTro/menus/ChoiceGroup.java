/*
 * A menu item that cycles through a list of distinct strings: key clicks and pointer releases move
 * a wrapping index, and the displayed label becomes "label: choice", or "label: " when there are
 * no choices.
 */
package LorlaTro.menus;

import LorlaTro.tools.SuperMath;

import com.norrolio.render.Font;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringVector;

public class ChoiceGroup extends MenuItem {

    private StringVector myChoices;
    private int myCurrentIndex;

    public ChoiceGroup(String label, int layout, Font font, Font fontInverse) {
        super(label, layout, true, font, fontInverse);

        myChoices = new StringVector();
    }

    public void append(String option) {
        // Duplicates are ignored, so each string appears once.
        if (!myChoices.contains(option)) {
            myChoices.push(option);
        }
    }

    public void remove(String option) {
        if (myChoices.contains(option)) {
            myChoices.remove(option);
            // Re-wraps the index against the smaller list; for example, with three choices at
            // index 2, removing one gives 2 % 2 = 0.
            setIndex(myCurrentIndex);
        }
    }

    public void clean() {
        myChoices.clear();
        myCurrentIndex = 0;
    }

    public GenericIterator<String> choices() {
        return myChoices.iterator();
    }

    public String getSelected() {
        // The index is adjusted by remove and clean, so it stays within the size.
        return myChoices.getSize() > 0 ? myChoices.get(myCurrentIndex) : null;
    }

    @Override
    public void handleClick(int keyState) {
        // right or fire moves forward, left moves backward
        if ((keyState & 0x20) != 0 || (keyState & 0x100) != 0) {
            moveForward();
        } else {
            if ((keyState & 4) != 0) {
                moveBackward();
            }
        }

        super.handleClick(keyState);
    }

    @Override
    public void handlePointerEvent() {
        moveForward();
        super.handlePointerEvent();
    }

    @Override
    protected String getDisplayedLabel() {
        String str = getSelected();

        String toDisplay = getLabel() + ": ";

        if (str != null) {
            toDisplay += str;
        }
        return toDisplay;
    }

    public void moveBackward() {
        setIndex(getIndex() - 1);
    }

    public void moveForward() {
        setIndex(getIndex() + 1);
    }

    public int getIndex() {
        return myCurrentIndex;
    }

    public void setIndex(int index) {
        if (myChoices.getSize() > 0) {
            // Steps are ±1, so a negative index is -1 and maps to the last choice; for three
            // choices, -1 gives 3 - 1 = 2, and 3 gives 3 % 3 = 0.
            myCurrentIndex = index < 0 ? myChoices.getSize() - SuperMath.abs(index) : index;
            myCurrentIndex = myCurrentIndex % myChoices.getSize();
        } else {
            myCurrentIndex = 0;
        }
    }
}
