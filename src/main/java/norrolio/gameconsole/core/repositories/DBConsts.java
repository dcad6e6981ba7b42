/*
 * Collects the database file name, the schema version, and the table and column names that
 * AppRepositoryHelper uses to build and migrate the schema. The string values are the names stored
 * in existing databases. Changing one renames nothing on disk, so queries would stop matching
 * tables already created, and a schema change needs DATABASE_VERSION raised and a step added to
 * onUpgrade.
 */
package norrolio.gameconsole.core.repositories;

public class DBConsts {
    // Database consts
	public static final String DATABASE_NAME = "datastorage";
	
    /* IMPORTANT! Update this every time the database is modified
     */
    public static final int DATABASE_VERSION = 7;
	/**
	 * These table names are used by the create statements and by the drop list in onUpgrade.
	 */
	public final static String APPS_TABLE_NAME = "Apps";
	public final static String CATEGORIES_TABLE_NAME = "Categories";
	public final static String APPS_TO_CATEGORIES_TABLE_NAME = "AppsToCategories";

	// Apps table fields
	public final static String KEY_ID = "_id";
	
	public final static String TITLE_NAME = "appname";
	public final static String APK_PATH_NAME = "apkpath";
	public final static String PAKCAGE_NAME = "package";
	/**
	 * The value "thumnail" is the column name in existing databases and must stay spelled this way
	 * for them to keep working.
	 */
	public final static String THUMBNAIL_NAME = "thumnail";
	public final static String STATE_NAME = "state";
	public final static String FREE_NAME = "free";
	public final static String LAST_USED = "lastused";
	public final static String DESCRIPTION = "description";
	/**
	 * This column is also the source of the per-category sort values copied during the version 6
	 * upgrade.
	 */
	public final static String SORT_ORDER = "sort_order";
	public final static String EXTERNAL_ID = "external_id";
    /**
     * Added by the version 7 upgrade as an integer defaulting to 0; that upgrade quotes the name
     * in its ALTER statement.
     */
    public final static String NEW = "new";

	// Categories table fields
	public final static String CATEGORY_ID = "_id";
	public final static String CATEGORY_NAME = "catname";
	
	// AppsToCategories table fields
	public final static String APPS_TO_CATEGORIES_CAT_ID = "catid";
	/**
	 * The version 6 upgrade matches join rows on this column when it copies each app's sort order.
	 */
	public final static String APPS_TO_CATEGORIES_APP_ID = "appid";
	/**
	 * Defaults to 100000, both in the create statement and when the version 6 upgrade adds the
	 * column.
	 */
	public final static String APPS_TO_CATEGORIES_SORT = "sort";
	
	// Missions table and fields
	public final static String MISSIONS_TABLE_NAME = "Missions";
	public final static String MISSION_GAME_ID = "game_external_id";
	public final static String MISSION_BADGE_ID = "badge_id";
	public final static String MISSION_BEFORE_DESC = "before_desc";
	public final static String MISSION_AFTER_DESC = "after_desc";
	public final static String MISSION_XP = "xp";
	/**
	 * Added by the version 4 to 5 upgrade with default 0.
	 */
	public final static String MISSION_COINS = "coins";
	public final static String MISSION_CREATION = "creation_date";
	public final static String MISSION_ICON = "icon";
	public final static String MISSION_COMPLETED = "completed";
	public final static String MISSION_DEPRECATED = "deprecated";
	/**
	 * Same string as SORT_ORDER but in the Missions table, so the two never clash.
	 */
	public final static String MISSION_SORT_ORDER = "sort_order";
	public final static String MISSION_AWARD_TITLE = "award_title";
	public final static String MISSION_AWARD_SUBTITLE = "award_subtitle";
	public final static String MISSION_AWARD_DESCRIPTION = "award_desc";
	public final static String MISSION_TITLE = "title";
	
	public final static String MARKET_APP_URI_INDICATOR = "$MARKET_APP$";
	
	// Cloud variables table and fields
	public final static int SHARED_VARS_GAME_ID = -17978438;
	/**
	 * Rows in this table are keyed by the game id and key pair, and the value is stored as a REAL.
	 */
	public final static String CLOUDVARS_TABLE_NAME = "CloudVariables";
	public final static String CLOUDVARS_GAME_ID = "game_id";
	public final static String CLOUDVARS_KEY = "key";
	public final static String CLOUDVARS_VALUE = "value";
}
