/*
 * Builds an in-game notification overlay that shows mission and level-up badges, reports analytics
 * for each user action and can open the catalog. createView inflates the subclass's layout once
 * and wires up its buttons. Every close path goes through closeView and clears the held view when
 * the animation ends, so the next createView inflates it afresh. Subclasses supply the layout, the
 * extra setup for each show and the step that follows closing through the main button.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.services.IAwardsManager;

import dalrodex.norrolio.gameconsole.com.R;

public abstract class BaseIngameOverlay extends AbstractOverlay {

    /**
     * Read from eventData on first inflation and repeated in every analytics event.
     */
    protected int mMissionsCounter;
    protected boolean mIsLevelUp;
    protected int mRoom;
    private View mView;
    private Button mActionButton;
    private ImageButton mExit;
    private ImageButton mLevelIcon;
    private ImageButton mMissionsIcon;
    private ImageView mMissionBadgeIcon;
    private ImageView mlevelBadgeIcon;
    private TextView mMissionBadgeText;
    private TextView mlevelBadgeText;
    private Context mContext;


    @Override
    public final View createView(Context context, Bundle eventData) {
        // Inflation, listener wiring and badge setup run only when no view is held. A repeat call
        // while the overlay is open reuses that view, but it still reports Display and calls
        // specificCreateView again.
        if (mView == null) {
            mContext = context;
            // Listeners are told about the show before the layout is inflated.
            notifyOnCreate(eventData);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            mView = layoutInflater.inflate(getOverlayResourceId(), null);
            initViews();

            // Missing keys read as 0 and false, which hides both badges.
            mMissionsCounter = eventData.getInt("MissionUnlockedFilePref");
            mIsLevelUp = eventData.getBoolean("LevelUpFilePref");
            mRoom = eventData.getInt("Room");
            mMissionBadgeIcon = (ImageView) mView.findViewById(R.id.overlay_notification_counter);
            mlevelBadgeIcon = (ImageView) mView.findViewById(R.id.overlay_level_counter);
            mMissionBadgeText = (TextView) mView.findViewById(R.id.overlay_notification_counterText);
            mlevelBadgeText = (TextView) mView.findViewById(R.id.overlay_level_counterText);

            if (mMissionsCounter > 0) {
                mMissionBadgeIcon.setVisibility(View.VISIBLE);
                mMissionBadgeText.setVisibility(View.VISIBLE);
                mMissionBadgeText.setText("" + mMissionsCounter);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                mMissionBadgeIcon.setVisibility(View.INVISIBLE);
                mMissionBadgeText.setVisibility(View.INVISIBLE);
            }
            if (mIsLevelUp) {
                mlevelBadgeIcon.setVisibility(View.VISIBLE);
                mlevelBadgeText.setVisibility(View.VISIBLE);
            } else {
                mlevelBadgeIcon.setVisibility(View.INVISIBLE);
                mlevelBadgeText.setVisibility(View.INVISIBLE);
            }
        }
        reportAnalyticsEvent("Display");
        specificCreateView(mView);

        return mView;
    }

    protected void reportAnalyticsEvent(String event) {
        // Any subclass other than MissionCompletedOverlay is labelled Level_up. Example: Display
        // with 2 missions, no level-up, 150 xp in room 3 gives
        // overlay:Missions/event:Display/mission_notification:2/level_notification:false/xp:150/room:3.
        // mContext must already be set by createView.
        String overlay = this instanceof MissionCompletedOverlay ? "Missions" : "Level_up";
        IAwardsManager awardsManager =  MoDi.getInjector(mContext).getInstance(IAwardsManager.class);
        GoogleAnalytics.reportDalrodexAnalyticsPageView(AndroidUtils.usFormat("overlay:%s/event:%s/mission_notification:%d/level_notification:%b/xp:%d/room:%d",
                overlay, event, mMissionsCounter, mIsLevelUp, awardsManager.getExperiencePoints(), mRoom));
    }

    private void initViews() {
        mExit = (ImageButton) mView.findViewById(R.id.close_btn);
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics and the reset of mView happen only after the close animation ends.
                closeView(mView, null, new Runnable() {
                    @Override
                    public void run() {
                        reportAnalyticsEvent("Close");
                        mView = null;
                    }
                });
            }
        });
        mActionButton = (Button) mView.findViewById(R.id.lup_ok);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catalog opens before the close animation starts, and onActionButton runs
                // only after it ends.
                showCatalog();
                closeView(mView, null, new Runnable() {
                    @Override
                    public void run() {
                        onActionButton();
                        mView = null;
                    }
                });
            }
        });

        // Focus on the root view lets its key listener receive the Back key.
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back goes through the close button, so it gets the same animation, analytics
                    // and reset.
                    mExit.performClick();
                    consumed = true;
                }
                return consumed;
            }
        });

        mLevelIcon = (ImageButton) mView.findViewById(R.id.level_notification_icon);
        mLevelIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatalog();
                closeView(mView, null, new Runnable() {
                    @Override
                    public void run() {
                        reportAnalyticsEvent("Level_icon");
                        mView = null;
                    }
                });
            }
        }) ;
        
        mMissionsIcon = (ImageButton) mView.findViewById(R.id.mission_notification_icon);
        mMissionsIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatalog();
                closeView(mView, null, new Runnable() {
                    @Override
                    public void run() {
                        reportAnalyticsEvent("Missions_icon");
                        mView = null;
                    }
                });
            }
        }) ;
    }


    /**
     * Tags the catalog launch as coming from an overlay.
     */
    private void showCatalog() {
        Bundle data = new Bundle();
        data.putString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", "launchEvent_overlay");
        DalrodexSdk.showCatalog(mContext, data);
    }

    /**
     * Called on every createView, after the shared setup, with the root view.
     */
    protected abstract void specificCreateView(View baseView);

    /**
     * Inflated only when no view is held; it must contain every id looked up in createView and
     * initViews.
     */
    protected abstract int getOverlayResourceId();

    /**
     * Runs after the main button's close animation ends, once the catalog has been opened.
     */
    protected abstract void onActionButton();
}
