/*
 * Turns console events into slash-joined page paths and reports each one as a page view. Every
 * event method builds a list of segments, usually a category, an action and a shortened package
 * name, and passes it to constructAndTrack, which joins the list and hands the result to track.
 * Launch counters are kept in the private "analytics" preferences file opened by the constructor.
 * launched counts console starts and GameLaunched counts game starts. Until configure runs,
 * mReferrer is null and getInstallationId takes the phone-number path. Methods that report rank or
 * experience look up IAwardsManager through MoDi on every call.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.bi.Installation;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.ISharedPreferencesHelper;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAwardsManager;

public class DalrodexAnalytics implements IAnalyticsManager {

    private static final String ACTION_CHANGED_CATEGORY = "changed_category";
    protected static final String ACTION_GAME_CARD_CLICK = "game_card_click";
    protected static final String ACTION_LEVEL_UP_SHARE = "level_up_share";
    protected static final String ACTION_LEVEL_UP_MORE_MISSIONS = "level_up_more_missions";
    protected static final String ACTION_GAME_MORE_GAMES_MISSIONS_PAGE = "more_games_mission_page";

    private static final String CATEGORY_CATALOG = "catalog";
    private static final String CATEGORY_DOWNLOAD = "download_screen";
    private static final String CATEGORY_UPDATE = "update";

    private static final String ACTION_LAUNCHED = "launched";
    private static final String ACTION_MISSIONS_SORTED = "mission_sort";
    private static final String ACTION_INSTALL = "install";
    private static final String ACTION_BILLING_STAGE_CHANGED = "state_changed_to";
    private static final String ACTION_DESCRIPTION_SWIPE = "description";
    private static final String ACTION_UPDATE_CONSOLE = "console_update";
    private static final String ACTION_DOWNLOAD_START = "download_start";
    private static final String ACTION_DOWNLOAD_END = "download_end";
    private static final String LABEL_DOWNLOAD_SUCCESSFUL = "successfully";
    private static final String LABEL_DOWNLOAD_FAILED = "failed_or_aborted";
    private static final String VALUE_DOWNLOAD_FAILED_ERROR = "error";
    private static final String VALUE_DOWNLOAD_FAILED_USER_CANCELLED = "user_cancelled";
    private static final String LABEL_DESCRIPTION_SHOWN = "shown";
    private static final String LABEL_DESCRIPTION_HIDDEN = "hidden";
    private static final String LABEL_BILLING_FAILED_USER_CANCELLED = "USER_CANCELLED";
    private static final String CATEGORY_CATALOG_SOCIAL = "catalog/social";
    private static final String ACTION_MISSION_WALL_VIEWED = "mission_wall_open";
    private static final String ACTION_MISSION_SELECTED = "mission_selected";
    private static final String ACTION_MISSION_COMPLETED = "mission_completed";
    private static final String ACTION_RANK_ACHIEVED = "rank_achieved";
    private static final String ACTION_NOTIFICATION_CLICKED = "notification_clicked";
    private static final String ACTION_LAUNCH = "Launch";
    private static final String CATEGORY_NOTIFICATION = "notifications";
    private static final String ACTION_SUBSCRIBED = "subscribed";
    private static final String CATEGORY_BILLING = "billing";
    private static final String DOWNLOAD_SCREEN = "download_screen";
    private static final String DOWNLOAD_REDIRECT = "download_redirect";

    /**
     * Name of the preferences file that holds every counter used by this class; it is public, so
     * other code can open the same file.
     */
    public static final String PREFERENCES_ANALYTICS = "analytics";
    private static final String TRACKING_PREFIX = "track";
    private static final String TRACKING_DELIMITER = ":";
    private static final int GAME_LAUNCHES_ID_SLOT = 2;
    protected static final String GAME_LAUNCHES_NAME = "gameLaunches";
    private static final int INSTALLATION_ID_SLOT = 1;
    protected static final String INSTALLATION_ID_NAME = "installationId";
    private static final int DAYS_SINCE_ACTIVATION_ID_SLOT = 3;
    protected static final String DAYS_SINCE_ACTIVATION_NAME = "daysSinceActivation";
    private static final int REGISTRATION_STATUS_SLOT = 4;
    protected static final String REGISTRATION_STATUS_NAME = "registrationStatus";
    private static final int OPT_SCOPE_LEVEL_PAGE = 3;
    /**
     * Preference keys inside that file: the console launch counter, the game launch counter and
     * the install timestamp read by getDaysSinceActivation.
     */
    private static final String PREFERENCE_DALRODEX_LAUNCH_COUNT = "analytics.dalrodex.launchCount";
    private static final String PREFERENCE_LAUNCH_GAME_COUNT = "analytics.launchGameCount";
    private static final String PREFERENCE_INSTALLATION_TIME_MILLIS = "analytics.installationTimeMillis";
    public static final String PREFERENCE_MARKET_REFERRER = "analytics.marketreferrer";
    private static final String CATALOG_SOCIAL_RATING = "catalog/social/Rating";


    @Inject
    public DalrodexAnalytics(Context context, ISharedPreferencesHelper prefHelper)
    {
        mContext = context;
        mPrefHelper = prefHelper;
        // Mode 0 is Context.MODE_PRIVATE. The launch counters are read from and written to this
        // single instance, which is also held in the final field declared further down.
        preferences = mContext.getSharedPreferences(PREFERENCES_ANALYTICS, 0);
    }

    private Executor mTrackingExecutor;
    protected Context mContext;

    protected boolean mUseUUID;

    protected String mTrackId;

    protected String mReferrer;

    private final ISharedPreferencesHelper mPrefHelper;

    /**
     * Stores the values read later by getInstallationId and getCustomVarsString, and also forwards
     * the referrer to GoogleAnalytics.setReferrer.
     */
    @Override
    public void configure(String trackId, String referrer, boolean useUUID)
    {
        mTrackId = trackId;
        mReferrer = referrer;
        mUseUUID = useUUID;
        GoogleAnalytics.setReferrer(referrer);
    }

    /**
     * When mUseUUID is true the id comes from Installation.id; otherwise it comes from
     * AndroidUtils.getPhoneNumber, and that is also the path taken before configure has set the
     * flag.
     */
    protected String getInstallationId()
    {
        return (mUseUUID) ? Installation.id(mContext) : AndroidUtils.getPhoneNumber(mContext);
    }

    protected int getDaysSinceActivation()
    {
        // If no install time is stored, the default is the current time, so the method returns 0.
        long insTimeMillis = preferences.getLong(PREFERENCE_INSTALLATION_TIME_MILLIS, System.currentTimeMillis());
        // Integer division drops partial days. For example, 259,200,000 ms elapsed divided by
        // 86,400,000 gives 3, and 1.9 days gives 1. The L suffix makes the divisor a long.
        return (int) ((System.currentTimeMillis() - insTimeMillis) / (1000*60*60*24L));
    }

    protected int getNumGameLaunches()
    {
        // Counter that GameLaunched increments; it is 0 before any game has been launched.
        return preferences.getInt(PREFERENCE_LAUNCH_GAME_COUNT, 0);
    }

    @Override
    public void launched(String campaignId, String storeKeeper, String launcher) {
        // Both ids are required. When either is null, nothing is reported and the launch counter
        // is not incremented.
        if (campaignId == null || storeKeeper == null)
            return;

        List<String> data = new LinkedList<String>();
        data.add(ACTION_LAUNCH);

        // The default of -1 makes the first call yield 0, so the first-launch block below runs
        // exactly once per preferences file. Later calls yield 1, 2 and so on. commit writes
        // synchronously before the event is built.
        int launchCount = preferences.getInt(PREFERENCE_DALRODEX_LAUNCH_COUNT, -1) + 1;
        preferences.edit().putInt(PREFERENCE_DALRODEX_LAUNCH_COUNT, launchCount).commit();

        // Segment order is Launch, conn=<type>, storeKeeper, campaignId, count, then an optional
        // launcher. For example: "Launch/conn=<type>/<store>/<campaign>/0".
        data.add("conn=" + AndroidUtils.getConnectionType(mContext));
        data.add(storeKeeper);
        data.add(campaignId);
        data.add(String.valueOf(launchCount));
        // The launcher segment is added only when a launcher is given, so segments after it move
        // one position depending on the caller.
        if (launcher != null) data.add(AndroidUtils.getShortenedPackageName(launcher));

        // first launch: report the environment once
        if (launchCount == 0) {
            boolean sd = AndroidUtils.hasSdCard();
            data.add("SD=" + (sd ? "1" : "0"));

            final PackageManager pkgManager = mContext.getPackageManager();
            List<PackageInfo> packs = pkgManager.getInstalledPackages(0);
            for (PackageInfo pack : packs) {
                // Lists the other installed "norrolio" packages and leaves out this app's own
                // package.
                if (pack.packageName.startsWith("norrolio") && !pack.packageName.equals(mContext.getPackageName())) {
                    data.add(AndroidUtils.getShortenedPackageName(pack.packageName));
                }
            }

            // Reads a market referrer saved in the separate "installation" file. The segment is
            // added only when a value is stored there.
            FilePref instPreferences = new FilePref(mContext, "installation");
            String marketReferrer = instPreferences.getString("market.referrer", null);
            if (marketReferrer != null) {
                data.add(marketReferrer);
            }

            // In standalone mode the installer package is added; if getInstallerPackageName
            // returns null, string concatenation produces "installer=null".
            if (DalrodexSdk.isStandalone(mContext)) {
                String installer = pkgManager.getInstallerPackageName(mContext.getPackageName());
                data.add("installer=" + installer);

                String origin = String.valueOf(AndroidUtils.getOriginMode());
                data.add("compiledPackageOrigin=" + origin);
            }
        }

        constructAndTrack(data);
    }

    @Override
    public void GameLaunched(Application app) {
        // The current count is read, incremented and saved through mPrefHelper.apply in one
        // expression, and it is reported later as gameLaunches in getCustomVarsString.
        mPrefHelper.apply(preferences.edit().putInt(PREFERENCE_LAUNCH_GAME_COUNT, preferences.getInt(PREFERENCE_LAUNCH_GAME_COUNT, 0) + 1));

        // Produces a path such as "catalog/launched/<short package>".
        List<String> data = Arrays.asList(CATEGORY_CATALOG, ACTION_LAUNCHED,
                AndroidUtils.getShortenedPackageName(app.getPackage()));

        constructAndTrack(data);
    }

    @Override
    public void SubscriptionActivated(final Application app, Boolean succeeded, String stage) {

        // succeeded is unboxed here, so it must be non-null. A null app is reported as
        // "FromOptionsMenu", and stage is appended last.
        List<String> data = Arrays.asList(CATEGORY_CATALOG, ACTION_SUBSCRIBED,
                succeeded ? "Yes" : "No",
                app == null ? "FromOptionsMenu" : AndroidUtils.getShortenedPackageName(app.getPackage()),
                stage);

        constructAndTrack(data);
    }

    @Override
    public void ReportError(final String error, final String... params) {

        List<String> data = new ArrayList<String>();
        // The params are copied first and the error is then inserted at index 0. For example,
        // ReportError("e", "a", "b") sends "e/a/b".
        data.addAll(Arrays.asList(params));
        data.add(0, error);
        constructAndTrack(data);
    }

    @Override
    public void ChangedFilterMode(CatalogController.CatalogFilterMode mode, String category) {
        List<String> data;
        // Only the by-category mode reports the category argument; every other mode reports its
        // own toString and ignores category.
        if (mode == CatalogController.CatalogFilterMode.ONLINE_GAMES_BY_CATEGORY) {
            data = Arrays.asList(CATEGORY_CATALOG,
                    ACTION_CHANGED_CATEGORY,
                    category);
        } else {
            data = Arrays.asList(CATEGORY_CATALOG,
                    ACTION_CHANGED_CATEGORY,
                    mode.toString());
        }
        constructAndTrack(data);
    }

    @Override
    public void GameDownloadStart(Application app) {
        // Delegates to GameDownload with start set, which records the start time.
        GameDownload(app, true, false, false);
    }

    @Override
    public void GameInstallStart(Application app) {

        List<String> data = Arrays.asList(CATEGORY_CATALOG, ACTION_INSTALL,
                AndroidUtils.getShortenedPackageName(app.getPackage()));

        constructAndTrack(data);
    }

    /**
     * Holds the start time of the most recent download start, so the elapsed time at the end is
     * measured from that call.
     */
    private long mStartDownloadTimeMillis;

    @Override
    public void GameDownload(Application app, boolean start, boolean succesfully, boolean userCancelled) {

        List<String> data = new ArrayList<String>();
        if (start) {
            // The timestamp is taken before the event is built. Because start is true in this
            // branch, the action is always download_start.
            mStartDownloadTimeMillis = System.currentTimeMillis();
            data.addAll(Arrays.asList(CATEGORY_DOWNLOAD,
                    start ? ACTION_DOWNLOAD_START : ACTION_DOWNLOAD_END, AndroidUtils.getShortenedPackageName(app.getPackage())));
        } else {
            // For example, a start at 10,000 ms and an end at 25,500 ms give
            // "download_screen/download_end/<pkg>/successfully/15500".
            data.addAll(Arrays.asList(
                    CATEGORY_DOWNLOAD,
                    ACTION_DOWNLOAD_END,
                    AndroidUtils.getShortenedPackageName(app.getPackage()),
                    succesfully ? LABEL_DOWNLOAD_SUCCESSFUL :
                            LABEL_DOWNLOAD_FAILED,
                    String.valueOf(System.currentTimeMillis() - mStartDownloadTimeMillis)));


            // Failures get a sixth segment, either user_cancelled or error, chosen by
            // userCancelled.
            if (!succesfully) {
                data.add(userCancelled ? VALUE_DOWNLOAD_FAILED_USER_CANCELLED :
                        VALUE_DOWNLOAD_FAILED_ERROR);
            }
            // Clears the stored start time after each end event.
            mStartDownloadTimeMillis = 0;
        }

        constructAndTrack(data);
    }

    @Override
    public void ConsoleUpdated(String fromVersion, String toVersion) {

        List<String> data = Arrays.asList(CATEGORY_UPDATE,
                ACTION_UPDATE_CONSOLE,
                fromVersion, toVersion);

        constructAndTrack(data);
    }

    @Override
    public void DescriptionViewed(Application app, boolean shown) {
        // Logs the custom variables at debug level as "track:<vars>" before the event is sent. A
        // null app adds a null element to the list instead of a package name.
        Ln.d(TRACKING_PREFIX + TRACKING_DELIMITER + getCustomVarsString());
        List<String> data = Arrays.asList(CATEGORY_CATALOG,
                ACTION_DESCRIPTION_SWIPE,
                app!=null? AndroidUtils.getShortenedPackageName(app.getPackage()) : null,
                shown ? LABEL_DESCRIPTION_SHOWN : LABEL_DESCRIPTION_HIDDEN);

        constructAndTrack(data);
    }

    @Override
    public void MissionCompleted(Application app, Mission mission) {
        // CATEGORY_CATALOG_SOCIAL already contains a slash, so paths begin "catalog/social/", for
        // example "catalog/social/mission_completed/<pkg>/<badge>".
        List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                ACTION_MISSION_COMPLETED,
                AndroidUtils.getShortenedPackageName(app.getPackage()),
                mission.getBadgeId());
        constructAndTrack(data);
    }

    @Override
    public void MissionWallView() {
        // The awards manager is resolved from the injector on every call, and the current rank
        // number becomes the third segment.
        IAwardsManager awardManager = MoDi.getInjector(mContext).getInstance(IAwardsManager.class);
        ExperienceLevel rank = awardManager.getCurrentExperienceLevel();

        List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                ACTION_MISSION_WALL_VIEWED,
                String.valueOf(rank.getRank()));
        constructAndTrack(data);
    }

    @Override
    public void MissionSelected(Application app, Mission mission, MissionSelectionSource source) {
        // Any source other than the two cases handled below is reported as "unknown".
        String sourceStr = "unknown";
        switch (source) {
            case MISSION_WALL:
                sourceStr = "wall";
                break;
            case MISSIONS_PAGE:
                sourceStr = "game_page";
                break;
        }
        List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                ACTION_MISSION_SELECTED,
                sourceStr,
                AndroidUtils.getShortenedPackageName(app.getPackage()),
                mission.getBadgeId());
        constructAndTrack(data);
    }

    @Override
    public void RankAchieved(ExperienceLevel rank, String gameId) {
        IAwardsManager awardManager = MoDi.getInjector(mContext).getInstance(IAwardsManager.class);
        // The experience points are read at the moment of the call, so they reflect the total
        // after the rank was reached only if the caller updated them first.
        int xp = awardManager.getExperiencePoints();

        List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                ACTION_RANK_ACHIEVED,
                gameId,
                String.valueOf(rank.getRank()),
                String.valueOf(xp));

        constructAndTrack(data);
    }

    @Override
    public void MissionsSorted(String criteria) {
        IAwardsManager awardManager = MoDi.getInjector(mContext).getInstance(IAwardsManager.class);
        ExperienceLevel rank = awardManager.getCurrentExperienceLevel();

        List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                ACTION_MISSIONS_SORTED,
                criteria,
                String.valueOf(rank.getRank()));
        constructAndTrack(data);
    }

    @Override
    public void levelUpMoreMissions(Application app, int actionNumber) {
        // A null app is logged as an error and no event is sent; the three methods that follow
        // behave the same way.
        if(app != null) {
            List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                    ACTION_LEVEL_UP_MORE_MISSIONS,
                    AndroidUtils.getShortenedPackageName(app.getPackage()),
                    String.valueOf(actionNumber));
            constructAndTrack(data);
        } else {
            Ln.e("levelUpMoreMissions Track failure, given app is null!");
        }
    }

    @Override
    public void levelUpShare(Application app, int actionNumber) {
        if(app != null) {
            List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                    ACTION_LEVEL_UP_SHARE,
                    AndroidUtils.getShortenedPackageName(app.getPackage()),
                    String.valueOf(actionNumber));
            constructAndTrack(data);
        } else {
            Ln.e("levelUpShare Track failure, given app is null!");
        }

    }

    @Override
    public void gameCardClicked(Application app) {
        if(app != null) {
            List<String> data = Arrays.asList(CATEGORY_CATALOG,
                    ACTION_GAME_CARD_CLICK,
                    AndroidUtils.getShortenedPackageName(app.getPackage()));
            constructAndTrack(data);
        } else {
            Ln.e("gameCardClicked Track failure, given app is null!");
        }
    }

    @Override
    public void moreGamesMissionPage(Application app) {
        if(app != null) {
            List<String> data = Arrays.asList(CATEGORY_CATALOG_SOCIAL,
                    ACTION_GAME_MORE_GAMES_MISSIONS_PAGE,
                    AndroidUtils.getShortenedPackageName(app.getPackage()));
            constructAndTrack(data);
        } else {
            Ln.e("moreGamesMissionPage Track failure, given app is null!");
        }
    }

    @Override
    public void redirectMarketCancel(Application app) {
        // The third segment is "Cancel" here and "OK" in redirectMarketOk, giving for example
        // "download_screen/download_redirect/OK/<pkg>".
        List<String> data = Arrays.asList(CATEGORY_DOWNLOAD, DOWNLOAD_REDIRECT,
                "Cancel",
                AndroidUtils.getShortenedPackageName(app.getPackage()));
        constructAndTrack(data);
    }

    @Override
    public void redirectMarketOk(Application app) {
        List<String> data = Arrays.asList(CATEGORY_DOWNLOAD, DOWNLOAD_REDIRECT,
                "OK",
                AndroidUtils.getShortenedPackageName(app.getPackage()));
        constructAndTrack(data);
    }

    @Override
    public void rateUsDisplayed(int level) {
        // For example, level 3 gives "catalog/social/Rating/Displayed/3"; the cancel and ok
        // variants use "No" and "Yes" instead.
        List<String> data = Arrays.asList(CATALOG_SOCIAL_RATING,
                "Displayed",
                Integer.toString(level));
        constructAndTrack(data);
    }

    @Override
    public void rateUsCancel(int level) {
        List<String> data = Arrays.asList(CATALOG_SOCIAL_RATING,
                "No",
                Integer.toString(level));
        constructAndTrack(data);
    }

    @Override
    public void rateUsOk(int level) {
        List<String> data = Arrays.asList(CATALOG_SOCIAL_RATING,
                "Yes",
                Integer.toString(level));
        constructAndTrack(data);
    }

    void constructAndTrack(List<String> data)
    {
        // Every event method goes through this join with "/" before track is called.
        String page = StringUtils.join(data, "/");
        track(page);
    }

    final SharedPreferences preferences;

    final static private String VAR_DELIMITER = ", ";

    private final int INTERVAL = 20;

    /**
     * Produces, for example, "installationId: <id>, gameLaunches: 4, daysSinceActivation: 2,
     * registrationStatus: USER_LOGGED_IN_REGISTERED, campaignId: <referrer>". The registration
     * status is a fixed literal, and campaignId is the referrer given to configure.
     */
    private String getCustomVarsString() {
        return INSTALLATION_ID_NAME + ": " + getInstallationId() + VAR_DELIMITER +
                GAME_LAUNCHES_NAME + ": " + getNumGameLaunches() + VAR_DELIMITER +
                DAYS_SINCE_ACTIVATION_NAME + ": " + getDaysSinceActivation() + VAR_DELIMITER +
                REGISTRATION_STATUS_NAME + ": " + "USER_LOGGED_IN_REGISTERED" + VAR_DELIMITER +
                CAMPAIGN_ID + ": " + mReferrer;
    }

    protected static final String CAMPAIGN_ID = "campaignId";

    /**
     * Sends every event to GoogleAnalytics as a page view. It is protected, so a subclass can
     * redirect all reporting from this one place.
     */
    protected void track(String message)
    {
        GoogleAnalytics.reportDalrodexAnalyticsPageView(message);
    }
}
