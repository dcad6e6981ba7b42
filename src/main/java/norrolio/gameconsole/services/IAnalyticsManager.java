/*
 * Declares the analytics reporting surface: configure takes an app name, a tracking ID and an
 * automatic activity flag, and the remaining methods each report one user or game event. String
 * constants give page, menu, referrer and billing labels, and two small enums supply event details
 * for registration steps and mission selection sources.
 */
package norrolio.gameconsole.services;

import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.core.models.Mission;

public interface IAnalyticsManager {

    // Page Names ;
	public static final String LANDING_PAGE_HOME = "Home";
    public static final String LANDING_PAGE_GAME_PAGE = "GamePage";

    //Menu names
    public static final String  Display = "Display";
	/**
	 * Menu labels use mixed-case identifiers that match their string values, unlike the upper-case
	 * referrer constants that follow.
	 */
	String	Opportunity	= "Opportunity"	;
    String  See_level   = "See_level";
    String  Close       = "Close";
    String  See_Missions= "See_Missions";
    String REFERRER_MORE_MISSIONS = "Missions";
    String REFERRER_MORE_GAMES = "MoreGames";
    String REFERRER_PAGE_DESKTOP = "Desktop";
    String REFERRER_PAGE_EXIT_GAME = "ExitGame";



    // status
	public static final int INVALID_TRANSACTION_ID = -99422947;

	public static final String CATALOG_LAUNCH_REFERRER_EXTRA = "catalogLaunchReferrer";


	/**
	 * Billing labels passed as plain strings; the interface does not tie them to any method
	 * parameter.
	 */
	String LABEL_BILLING_VIA_BANGO = "BANGO";
	String LABEL_BILLING_VIA_PELEPHONE = "PELEPHONE";
	String LABEL_BILLING_VIA_FORTUMO = "FORTUMO";


	enum RegistrationStep {
		PURCHAGE_PAGE,
		MOVE_TO_3G_DIALOG,
		FORTUMO
	}

	/**
	 * Passed to MissionSelected to record whether the mission was chosen from the mission wall or
	 * the missions page.
	 */
	enum MissionSelectionSource
	{
		MISSION_WALL  ,
		MISSIONS_PAGE
	}

	void configure(String appName, String trackingID, boolean autoActivityList);

    void launched(String versionNbr, String orientation, String mode);

    void GameLaunched(Application x);

    void GameDownloadStart(Application x);

	void GameDownload(Application x, boolean isWifi, boolean isFree, boolean isSubscription);

	void GameInstallStart(Application x);

	void MissionsSorted(String sortByName);

    /**
     * Varargs lets callers pass zero, one or several message strings after the context, so an
     * implementation must accept an empty array.
     */
    void ReportError(String context, String... strMessage);

    void ChangedFilterMode(CatalogController.CatalogFilterMode filterMode, String filterText);

	void moreGamesMissionPage(Application app);

	void MissionWallView();

	void MissionCompleted(Application x, Mission m);

	void ConsoleUpdated( String consoleField, String newValue);

	void levelUpMoreMissions(Application x, int o);

	void levelUpShare(Application x, int o);

	void redirectMarketOk(Application x);

	void redirectMarketCancel(Application x);

	/**
	 * The third parameter is a MissionSelectionSource value, not a boolean, despite its name.
	 */
	void MissionSelected(Application x, Mission m,MissionSelectionSource  visitingMissionPageFromMissionWall);

	void gameCardClicked(Application x);

	void RankAchieved(ExperienceLevel x, String referrer);

	void DescriptionViewed(Application x, boolean dalrodexApp);

	/**
	 * auto_renew is a boxed Boolean, so it can be null as well as true or false.
	 */
	void SubscriptionActivated(Application x, Boolean auto_renew, String dealId);

	void rateUsDisplayed(int appRating);

	void rateUsOk(int appRating);

	void rateUsCancel(int appRating);
}
