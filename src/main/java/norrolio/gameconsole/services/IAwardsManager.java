/*
 * Interface for missions, experience levels, badges and coin balances: it lists and sorts
 * missions, records their completion, tracks experience points and levels, and polls for awards
 * delivered as mailslot messages.
 */
package norrolio.gameconsole.services;

import java.util.Comparator;
import java.util.List;
import java.util.Queue;

import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.core.models.Mission;

public interface IAwardsManager {

    enum MissionsSortOrder {
    	Featured,
    	MostRewarding,
    	Newest,
		CompletedFirst
    }
    
    enum MissionsFilter {
    	None,
    	
    	NotCompleted,
    	
    	Completed,
    	
    	Badges
    }

	/**
	 * Passed to setCompleted to record whether completion came from a sync of new or existing data
	 * or from unlocking a badge.
	 */
	public enum CompletedMissionSource {
		SyncNew, SyncExisting, UnlockBadge
	}
    
    Iterable<Mission> getMissions(MissionsFilter filter, MissionsSortOrder sort);
    
    Iterable<Mission> getMissionsByApp(Application requestingApp);

    void setExperiencePoints(int experiencePoints);
	int getExperiencePoints();

	int getCoinBalance(String coinId);
	void setCoinBalance(String coinId, int coinBalance);

	boolean isBadgeUnlocked(Application app, String badgeId);
    void unlockBadge(Application app, String badgeId);

    void appRated();

	List<ExperienceLevel> getAllLevels();
	ExperienceLevel getCurrentExperienceLevel();
	ExperienceLevel getNextExperienceLevel();

	/**
	 * Missions are looked up either by a global numeric id or by their owning Application plus a
	 * string id.
	 */
	Mission getMission(long missionId);
	Mission getMission(Application app, String missionId);
	void setCompleted(Application app, Mission mission, CompletedMissionSource source);
	byte[] getMissionIcon(Mission mission);
	byte[] getExperienceLevelIcon(ExperienceLevel level);

	void init();

	/**
	 * Takes one callback for when awards are found and another for when none are; the polled
	 * messages are then read from getPolledAwards.
	 */
	void pollForAwards(Runnable onAwards, Runnable onNoAwards);
	Queue<MailslotMessage> getPolledAwards();

	/**
	 * Both deposit and withdraw return an int and declare WithdrawException, and each takes an
	 * explicit currency id such as DEFAULT_CURRENCY_ID below.
	 */
	int depositAmount(String currencyID, int amount) throws WithdrawException;
	int withdrawAmount(String currencyID, int amount) throws WithdrawException;
	public static final String DEFAULT_CURRENCY_ID = "dalrodex_coins";

	/**
	 * Exposes the ordering used for a MissionsSortOrder so callers can sort missions the same way
	 * getMissions does.
	 */
	Comparator<Mission> getMissionSortComparator(MissionsSortOrder sort);
}
