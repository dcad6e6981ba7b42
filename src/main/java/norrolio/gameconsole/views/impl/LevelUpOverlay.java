/*
 * Supplies the level-up layout to the shared in-game overlay base, adds no view setup of its own,
 * and reports a Level_Button analytics event when the action button is pressed.
 */
package norrolio.gameconsole.views.impl;

import android.view.View;

import dalrodex.norrolio.gameconsole.com.R;

public class LevelUpOverlay extends BaseIngameOverlay
{

    @Override
    protected void specificCreateView(View layoutView)
    {
    }

    @Override
    protected int getOverlayResourceId()
    {
        return R.layout.overlay_level_up;
    }

    @Override
    protected void onActionButton()
    {
        reportAnalyticsEvent("Level_Button");
    }

}
