/*
 * A touch-aware screen with exclusive processing, so the base class handles its pointer events;
 * its command handling and logic are empty.
 */
package LorlaTro.menus;

import LorlaTro.AbstractCanvas;
import LorlaTro.tools.Command;
import LorlaTro.tools.CommandListener;

import com.norrolio.render.Font;

public class Highscores extends BasicScreen implements CommandListener {

    public Highscores(int x, int y, int width, int height, AbstractCanvas canvas, Font font) {
        super(x, y, width, height, TOUCH_AWARE | EXCLUSIVE_KEY_PROCESSING, canvas, font);
    }

    @Override
    public void commandAction(Command command, Object context) {
    }

    @Override
    public void doLogic(long timeElapsed) {
    }

}
