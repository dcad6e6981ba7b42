/*
 * Supplies the mission-completed layout to the in-game overlay base, fills in its description with
 * the completed-mission count, and reports a Missions_Button analytics event on the action button.
 */
package norrolio.gameconsole.views.impl;

import android.view.View;
import android.widget.TextView;

import norrolio.common.utils.AndroidUtils;

import dalrodex.norrolio.gameconsole.com.R;

public class MissionCompletedOverlay extends BaseIngameOverlay
{

    private TextView mDescriptionText;

    @Override
    protected int getOverlayResourceId()
    {
        return R.layout.overlay_mission_completed;
    }

    @Override
    protected void specificCreateView(View layoutView)
    {
        mDescriptionText = (TextView)layoutView.findViewById(R.id.lup_desc);
        // mMissionsCounter comes from the base class; at zero or below the layout's own text
        // stays, otherwise the count is formatted into the overlay description string.
        if (mMissionsCounter > 0) {
            mDescriptionText.setText(AndroidUtils.usFormat(layoutView.getContext().getResources().getString(R.string.missions_completed_overlay_desc),mMissionsCounter));
        }

    }

    @Override
    protected void onActionButton()
    {
        reportAnalyticsEvent("Missions_Button");
    }
}
