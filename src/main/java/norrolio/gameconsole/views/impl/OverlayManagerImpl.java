/*
 * Decides which award overlay (level-up or mission-completed) to display over a game activity,
 * builds its view, and layers it on top of the activity's content. Award counters live in the
 * "overlays_prefs" file. The increase methods bump running totals, showOverlay compares them with
 * stored seen counts and a stored previous total, and resetStats zeroes them all. A single shared
 * OverlayListener marks each overlay as visible in a map when it shows and removes it when it
 * closes, and onCreate uses that map to rebuild the views on a new activity. A one-permit
 * semaphore lets callers bracket badge unlocking with begin and end calls.
 */
package norrolio.gameconsole.views.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.gameconsole.views.Overlay;
import norrolio.gameconsole.views.OverlayManager;

import dalrodex.norrolio.gameconsole.com.R;

public class OverlayManagerImpl implements OverlayManager {

    /**
     * Only OverlayListener fills and empties this map. While it has any entry, showOverlay returns
     * false without building anything, and onCreate re-creates each entry from its bundle.
     */
    private final HashMap<Overlay, Bundle> mVisibleOverlaysToCreationBundles = new HashMap<Overlay, Bundle>();
    /**
     * One listener instance is shared by every overlay built here, so its close callback is
     * whichever one the latest init method set.
     */
    private final OverlayListener mOverlayListener = new OverlayListener();
    private final Context mContext;
    /**
     * One permit, so a begin call to unlockingBadge blocks while an earlier begin is still waiting
     * for its matching end call.
     */
    private final Semaphore mIsBadgeUnlocking = new Semaphore(1);

    @Inject
    public OverlayManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Activity overlaysParent) {
        // Rebuilds each overlay still marked visible on the given activity, for example after the
        // activity is recreated, reusing the bundle that overlay was first created with.
        for (Map.Entry<Overlay, Bundle> visibleOverlay : mVisibleOverlaysToCreationBundles.entrySet()) {
            final View overlayLayout = visibleOverlay.getKey().createView(overlaysParent, visibleOverlay.getValue());
            addOverlayLayout(overlaysParent, overlayLayout);
        }
    }

    /*
     * show the appropriate overlay if there is one, and its not already shown
     * POSSIBLE RETURN VALUES:
     * True = overlay successfully shown
     * False = no overlay shown (either because overlay is already shown, or there is no overlay needed)
     */
    @Override
    public boolean showOverlay(Activity overlayParent, Runnable onCloseCallback, int room) {
        // Reported on every call, including when an overlay is already visible and nothing new is
        // shown.
        GoogleAnalytics.reportDalrodexAnalyticsPageView("overlay/event:Triggered");
        final boolean isRequiresOverlayToBeShown;
        if (mVisibleOverlaysToCreationBundles.size() > 0) {
            isRequiresOverlayToBeShown = false;
        } else {
            DalrodexOverlayType overlayToShow = DalrodexOverlayType.None;
            FilePref prefsManager = new FilePref(overlayParent, "overlays_prefs");
            int numMissionsCompletedUnseen = prefsManager.getInt("MissionUnlockedFilePref", 0);
            int numLevelUpsUnseen = prefsManager.getInt("LevelUpFilePref", 0);
            int numPrevAwards = prefsManager.getInt("PrevNumAwards", 0);

            // The stored previous total gates everything: if the two running totals add up to the
            // same value as on the last check, no overlay is chosen. For example, 1 level-up and 2
            // missions with PrevNumAwards 3 show nothing; a further level-up makes the sum 4 and
            // enters this branch.
            if (numPrevAwards != numMissionsCompletedUnseen + numLevelUpsUnseen) {
                // update prevNumAwards
                prefsManager.edit().putInt("PrevNumAwards", numMissionsCompletedUnseen + numLevelUpsUnseen).commit();

                int numLevelUpsSeen = 0;
                int numMissionsCompletedSeen = 0;

                // put new val for levelUp
                if (numLevelUpsUnseen > 0) {
                    // The local seen count keeps the value read before the stored one is advanced,
                    // so the check below still sees the gap that was just closed. On first use the
                    // stored count becomes 1 while the local one stays 0.
                    if (prefsManager.contains("LevelUpSeenFilePref")) {
                        numLevelUpsSeen = prefsManager.getInt("LevelUpSeenFilePref", 0);
                        if (numLevelUpsUnseen - numLevelUpsSeen > 0) {
                            prefsManager.edit().putInt("LevelUpSeenFilePref", numLevelUpsSeen + 1).commit();
                        }
                    } else {
                        prefsManager.edit().putInt("LevelUpSeenFilePref", 1).commit();
                    }
                }

                // select overlay to show
                if (numLevelUpsUnseen - numLevelUpsSeen > 0) {
                    // A pending level-up wins, and missions are only examined when none is
                    // pending. For example, with LevelUpFilePref 2 and LevelUpSeenFilePref 1, seen
                    // is read as 1, 2 is stored, and 2 − 1 > 0 selects this overlay.
                    overlayToShow = DalrodexOverlayType.LevelUp;
                } else if (numMissionsCompletedUnseen > 0) {
                    // put new val for missionUnlocked
                    if (prefsManager.contains("MissionUnlockedSeenFilePref")) {
                        numMissionsCompletedSeen = prefsManager.getInt("MissionUnlockedSeenFilePref", 0);
                        if (numMissionsCompletedUnseen - numMissionsCompletedSeen > 0) {
                            prefsManager.edit().putInt("MissionUnlockedSeenFilePref", numMissionsCompletedSeen + 1).commit();
                        }
                    } else {
                        prefsManager.edit().putInt("MissionUnlockedSeenFilePref", 1).commit();
                    }
                    // Uses the pre-increment seen count, like the level-up check, so the overlay
                    // appears for the mission whose seen count was just advanced.
                    if (numMissionsCompletedUnseen - numMissionsCompletedSeen > 0) {
                        overlayToShow = DalrodexOverlayType.MissionCompleted;
                    }
                }
            }

            final View theView;
            switch (overlayToShow) {
                case LevelUp:
                    // The level-up overlay is given the mission total, while the mission overlay
                    // instead gets a flag for a nonzero level-up total.
                    theView = initLevelUpOverlay(overlayParent, numMissionsCompletedUnseen, onCloseCallback, room);
                    break;
                case MissionCompleted:
                    theView = initMissionCompletedOverlay(overlayParent, numMissionsCompletedUnseen, numLevelUpsUnseen > 0, onCloseCallback, room);
                    break;
                default:
                    theView = null;
                    break;
            }

            // The view is attached here, but the overlay only enters the visible map once it
            // reports onShow to the listener.
            if (theView != null) {
                addOverlayLayout(overlayParent, theView);
                isRequiresOverlayToBeShown = true;
            } else {
                isRequiresOverlayToBeShown = false;
            }
        }
        return isRequiresOverlayToBeShown;
    }

    /**
     * Builds a bundle with the mission total, the room and a true level-up flag. It points the
     * shared listener's close callback at onCloseCallback before registering the listener, then
     * returns the created view.
     */
    private View initLevelUpOverlay(Activity overlayParent, int unseenMissions, Runnable onCloseCallback, int room) {
        LevelUpOverlay levelUpOverlay = new LevelUpOverlay();
        Bundle levelUpBundle = new Bundle();
        mOverlayListener.setOnCloseCallback(onCloseCallback);
        levelUpBundle.putInt("MissionUnlockedFilePref", unseenMissions);
        levelUpBundle.putInt("Room", room);
        levelUpBundle.putBoolean("LevelUpFilePref", true);
        levelUpOverlay.addListener(mOverlayListener);
        return levelUpOverlay.createView(overlayParent, levelUpBundle);
    }

    /**
     * Same steps as initLevelUpOverlay, except that the level-up flag in the bundle reflects
     * whether any level-up total was recorded.
     */
    private View initMissionCompletedOverlay(Activity overlayParent, int unseenMissions, boolean unseenLevels, Runnable onCloseCallback, int room) {
        final MissionCompletedOverlay missionCompletedOverlay = new MissionCompletedOverlay();
        final Bundle missionCompletedBundle = new Bundle();
        mOverlayListener.setOnCloseCallback(onCloseCallback);
        missionCompletedBundle.putInt("MissionUnlockedFilePref", unseenMissions);
        missionCompletedBundle.putBoolean("LevelUpFilePref", unseenLevels);
        missionCompletedBundle.putInt("Room", room);
        missionCompletedOverlay.addListener(mOverlayListener);
        return missionCompletedOverlay.createView(overlayParent, missionCompletedBundle);
    }

    private void addOverlayLayout(final Activity overlaysActivity, View theView) {
        // The first child of the activity's content root must be a FrameLayout so the overlay can
        // be stacked above the game content; otherwise this throws IllegalStateException.
        final ViewGroup rootView = (ViewGroup) overlaysActivity.findViewById(android.R.id.content);
        final View theContentView = rootView.getChildAt(0);
        if (theContentView instanceof FrameLayout) {
            // A view that still has a parent cannot be added to another ViewGroup, so any existing
            // parent is detached first.
            final ViewParent parent = theView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(theView);
            }
            theView.setFocusable(true);
            theView.setFocusableInTouchMode(true);

            ((FrameLayout) theContentView).addView(theView);
            final Animation animation = AnimationUtils.loadAnimation(overlaysActivity, R.anim.show_overlay);
            theView.startAnimation(animation);
            // Consumes every touch so input never falls through the overlay to the game views
            // below.
            theView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            throw new IllegalStateException(
                    "DalrodexSdk's setContentView was not called, did you call setContentView manually? or invoked this method before calling DalrodexSdk.setContentView?");
        }
    }

    @Override
    public void increaseNumUnlockedMissions() {
        // Adds one to the running mission total. showOverlay notices the change because the sum no
        // longer matches PrevNumAwards.
        FilePref prefsManager = new FilePref(mContext, "overlays_prefs");
        int prevNumLevels = prefsManager.getInt("MissionUnlockedFilePref", 0);
        prefsManager.edit().putInt("MissionUnlockedFilePref", prevNumLevels + 1).commit();
    }

    @Override
    public void increaseNumLevelUps() {
        // Same read-and-increment as the mission counter, applied to the level-up total.
        FilePref prefsManager = new FilePref(mContext, "overlays_prefs");
        int prevNumLevels = prefsManager.getInt("LevelUpFilePref", 0);
        prefsManager.edit().putInt("LevelUpFilePref", prevNumLevels + 1).commit();
    }

    @Override
    public void resetStats() {
        FilePref prefsManager = new FilePref(mContext, "overlays_prefs");
        // Zeroing PrevNumAwards together with the totals keeps the sum equal to it, so the next
        // showOverlay picks no overlay until a counter rises again.
        prefsManager.edit().putInt("MissionUnlockedFilePref", 0).putInt("LevelUpFilePref", 0)
                .putInt("LevelUpSeenFilePref", 0).putInt("MissionUnlockedSeenFilePref", 0)
                .putInt("PrevNumAwards", 0).commit();
    }

    @Override
    public void unlockingBadge(boolean isBegin) {
        // Callers pair a true call before unlocking with a false call after it. An interrupted
        // wait is logged, and the method then returns without holding the permit.
        if (isBegin) {
            try {
                mIsBadgeUnlocking.acquire();
            } catch (InterruptedException e) {
                L.e(e, "Interrupted exception while unlocking badge");
            }
        } else {
            mIsBadgeUnlocking.release();
        }
    }

    private class OverlayListener implements Overlay.Listener {

        /**
         * Overwritten by each init method; when it is null, closing runs nothing extra.
         */
        private Runnable mOnCloseCallback;

        public void setOnCloseCallback(Runnable onCloseCallback) {
            mOnCloseCallback = onCloseCallback;
        }

        @Override
        public void onShow(Bundle creationBundle, Overlay overlay) {
            mVisibleOverlaysToCreationBundles.put(overlay, creationBundle);
        }

        @Override
        public void onClose(Bundle creationBundle, Overlay overlay) {
            // Removing the entry lets the next showOverlay pick a new overlay, and the listener
            // then detaches itself from the closed overlay.
            mVisibleOverlaysToCreationBundles.remove(overlay);
            if (mOnCloseCallback != null) {
                mOnCloseCallback.run();
            }
            overlay.removeListener(this);
        }
    }

}
