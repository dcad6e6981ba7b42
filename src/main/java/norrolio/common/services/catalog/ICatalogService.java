/*
 * Declares how callers get intents for the catalog, game pages and promotion pages, check catalog
 * membership, and recover a forwarded target intent.
 */
package norrolio.common.services.catalog;

import android.content.Intent;

public interface ICatalogService
{
	static final String TARGET_ACTIVITY_EXTRA = "target.activity";

	Intent getCatalogIntent();

	boolean isAppInCatalog(String packageName);

	Intent getGamePageIntent(String packageName, String launchEventKey);

	Intent getPromotionPageIntent(String url);

	Intent getTargetIntentFromLaunchIntent(Intent launchIntent);
}
