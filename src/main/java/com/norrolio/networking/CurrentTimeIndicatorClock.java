/*
 * Clock that reads the canvas indicators' total elapsed time and converts it through
 * Defines.unPrecise.
 */
package com.norrolio.networking;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;

public class CurrentTimeIndicatorClock implements Clock {
    @Override
    public int getTime() {
        return Defines.unPrecise(Indicators.getTotalTimeElapsed(BasicCanvas.Canvas));
    }
}
