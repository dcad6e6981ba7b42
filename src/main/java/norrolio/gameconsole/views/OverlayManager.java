/*
 * Contract for showing level-up and mission-completed overlays over an activity, with
 * shared-preference names and keys for level-up and unlocked-mission counters, what has been seen
 * and the previous award count. showOverlay takes a runnable and a request code and returns
 * whether something was shown; the counters are raised one at a time and cleared by resetStats.
 */
package norrolio.gameconsole.views;

import android.app.Activity;

public interface OverlayManager {

    enum DalrodexOverlayType {
        LevelUp,
        MissionCompleted,
        None
    }

    public static final String OVERLAYS_PREF_NAME = "overlays_prefs";
    public static final String LEVEL_UP_COUNTER_PREF = "LevelUpFilePref";
    public static final String LEVEL_UPS_SEEN_PREF = "LevelUpSeenFilePref";
    public static final String MISSIONS_UNLOCKED_COUNTER_PREF = "MissionUnlockedFilePref";
    public static final String MISSION_UNLOCKED_SEEN_PREF = "MissionUnlockedSeenFilePref";
    public static final String PREV_NUM_AWARDS_PREF = "PrevNumAwards";
    public static final String BUNDLED_ROOM_KEY = "Room";
	
	public boolean showOverlay(Activity activity, Runnable parentAwardsOpener, int requestCode);
	
	public void onCreate(Activity activity);
	public void unlockingBadge(boolean unlockingBadge);
	public void increaseNumLevelUps();
	public void increaseNumUnlockedMissions();
	public void resetStats();
}
