/*
 * String constants for content provider URIs, path segments and column names, grouped into one
 * nested static class per provider so callers reference a single shared spelling of each name.
 */
package norrolio.gameconsole.services;

public class ContentProviderConstants {
	/**
	 * CONTENT_URI is a full content scheme URI, while APPS_EXISTS_PATH and EXISTS_COLUMN are bare
	 * names with no slashes, so callers must join path segments themselves.
	 */
	public static class AppRepository {
    	public static final String CONTENT_URI = "content://norrolio.gameconsole.services.contentprovider.apprepository";
    	public static final String APPS_EXISTS_PATH = "app_exists";
    	public static final String EXISTS_COLUMN = "exists";
    }
	
    public static class Bootstrap {
    	public static final String CONTENT_URI = "content://norrolio.gameconsole.services.contentprovider.bootstrap";
		/**
		 * Only a name is declared here, with no path or column role stated, so its use depends on
		 * the code that reads it.
		 */
		public static final String IS_BOOTSTRAPPED = "is_bootstrapped";
    }
    
    public static class PlayerStats {
    	public static final String CONTENT_URI = "content://norrolio.gameconsole.services.contentprovider.playerstats";
		public static final String CURRENT_LEVEL = "current_level";
		public static final String CURRENT_XP = "current_xp";
    }
    
    /**
     * The two path constants are sibling names under one URI; the name and value column constants
     * are not tied to either path here.
     */
    public static class PersistentData {
    	public static final String CONTENT_URI = "content://norrolio.gameconsole.services.contentprovider.persistent";
    	public static final String SHAREDVARS_PATH = "shared_cloud";
    	public static final String CLOUDVARS_PATH = "cloud";
    	public static final String CLOUDVAR_NAME_COLUMN = "name";
    	public static final String CLOUDVAR_VALUE_COLUMN = "value";
    }
}
