/*
 * Reads sync data (categories, resolutions, per-size catalogs, missions and images) from files
 * bundled under the dalrodex_bootstrap assets folder through an IResourceHelper, using the same
 * retrieval contract as the HTTP strategy. Each JSON getter logs the asset path, asks readAsset
 * for its text and returns null if readAsset throws FileNotFoundException. The timeout arguments
 * are accepted but never used, and getServerCurrentTimestamp reports 0 because nothing here talks
 * to a server.
 */
package norrolio.gameconsole.sync.retrival;

import android.content.Context;

import java.io.FileNotFoundException;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.IResourceHelper;

public class LocalAssetsRetrivalStrategy implements SyncDataRetrivalStrategy {
	
	/////////////////////////////////////////////////////////////////////////////
	/// CONSTANTS ///////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	private static final String DALRODEX_BOOTSTRAP_FOLDER = "dalrodex_bootstrap";
	
	// All files names are relative to the assets folder
	private static final String BOOTSTRAP_CATEGORIES_FILE   = DALRODEX_BOOTSTRAP_FOLDER + "/categories.json";
	private static final String BOOTSTRAP_RESOLUTIONS_FILE  = DALRODEX_BOOTSTRAP_FOLDER + "/resolutions.json";
	private static final String BOOTSTRAP_CATALOG_PATH      = DALRODEX_BOOTSTRAP_FOLDER + "/catalogs";
	private static final String BOOTSTRAP_MISSIONS_FILE     = DALRODEX_BOOTSTRAP_FOLDER + "/missions.json";
	
	/////////////////////////////////////////////////////////////////////////////
	/// PRIVATE MEMBERS /////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	private final IResourceHelper mResourceHelper;
	
	/////////////////////////////////////////////////////////////////////////////
	/// PUBLIC INTERFACE ////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////////////////////////
	/// CTORS ///////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	public LocalAssetsRetrivalStrategy(Context context, IResourceHelper resourceHelper)
	{
		// The context argument is not stored; every read goes through the resource helper.
		mResourceHelper = resourceHelper;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	/// INTERFACE IMPLEMENTATION ////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	public String getCategoriesJson(int timeoutMS)
	{
		Ln.d("Retrieving categories from: %s", BOOTSTRAP_CATEGORIES_FILE);
		// Starts as null so a missing asset reaches the caller as null rather than as an
		// exception.
		String result = null;
		try {
			result = mResourceHelper.readAsset(BOOTSTRAP_CATEGORIES_FILE);
		} catch (FileNotFoundException e) {
		}
		return result;
	}

	@Override
	public String getResolutionsJson(int timeoutMS)
	{
		Ln.d("Retrieving resolutions from: %s", BOOTSTRAP_RESOLUTIONS_FILE);
		// Same pattern as the categories getter: null unless readAsset returns text.
		String result = null;
		try {
			result = mResourceHelper.readAsset(BOOTSTRAP_RESOLUTIONS_FILE);
		} catch (FileNotFoundException e) {
		}
		return result;
	}

	@Override
	public String getCatalogJson(CatalogSize size, int timeoutMS)
	{
		// For example, width 480 and height 800 give "dalrodex_bootstrap/catalogs/480/800".
		// usFormat keeps the digits in US form whatever the device locale.
		final String filePath = AndroidUtils.usFormat("%s/%s/%s", BOOTSTRAP_CATALOG_PATH, size.Width, size.Height);
		
		Ln.d("Retrieving catalog from: %s", filePath);
		String result = null;
		try {
			// A size with no bundled file under catalogs makes readAsset throw, so the caller gets
			// null and must cope with sizes the bundle does not ship.
			result = mResourceHelper.readAsset(filePath);
		} catch (FileNotFoundException e) {
		}
		return result;
	}

	@Override
	public String getMissionsJson(int timeoutMS)
	{
		Ln.d("Retrieving missions from: %s", BOOTSTRAP_MISSIONS_FILE);
		String result = null;
		try {
			result = mResourceHelper.readAsset(BOOTSTRAP_MISSIONS_FILE);
		} catch (FileNotFoundException e) {
		}
		return result;
	}

	@Override
	public byte[] getImage(String icon, boolean checkNewlyUpdated, int timeoutMS)
	{
		// Unlike the JSON getters, nothing is caught here; whatever readImageFromAssets returns is
		// passed straight back, and checkNewlyUpdated and timeoutMS do not affect the read.
		byte[] imageData = mResourceHelper.readImageFromAssets(icon);
		return imageData;
	}

	@Override
	public long getServerCurrentTimestamp()
	{
		// Zero is also what ServerRetrivalStrategy reports before any successful string download,
		// so callers can treat 0 as "no server time known".
		return 0;
	}
}
