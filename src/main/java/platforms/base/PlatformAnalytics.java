/*
 * Contract for analytics hooks on app lifecycle events and page-view reports.
 */
package platforms.base;

public interface PlatformAnalytics 
{
	public void onCreate(String appID);
	public void onPause();
	public void onResume();
	public void onExitGame();
	public void reportGameAnalyticsPageView(String pageName);
}
