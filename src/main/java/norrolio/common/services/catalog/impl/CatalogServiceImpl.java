/*
 * Builds intents that open the catalog, a game's page or a promotion page, and checks catalog
 * membership through the app repository. Before the SDK is bootstrapped, the catalog and game page
 * intents point at the host app's own launch activity instead. They carry the wanted activity's
 * class name in TARGET_ACTIVITY_EXTRA. getTargetIntentFromLaunchIntent later reads that extra back
 * and builds the real intent, so both sides must use the same class names.
 */
package norrolio.common.services.catalog.impl;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.catalog.ICatalogService;
import norrolio.common.services.notifications.PromotionActivity;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.views.impl.Catalog;

public class CatalogServiceImpl implements ICatalogService
{
	private final Application mApplication;
	private final IAppRepository mAppRepository;

	@Inject
	public CatalogServiceImpl(Application app, IAppRepository appRepo)
	{
		mApplication = app;
		mAppRepository = appRepo;
	}

	@Override
	public boolean isAppInCatalog(String packageName)
	{
		boolean result = false;

		// A repository read that throws IOException counts as not in the catalog, the same as a
		// null result.
		try
		{
			norrolio.gameconsole.core.models.Application app = mAppRepository.getByPackage(packageName);
			if (app != null)
			{
				result = true;
			}
		}
		catch (IOException e)
		{
		}

		return result;
	}

	@Override
	public Intent getGamePageIntent(String packageName, String launchEventKey)
	{
		Intent result;
		if (!DalrodexSdk.isBootstrapped())
		{
			// getLaunchIntentForPackage can return null, in which case the method returns null and
			// no extras are set.
			result = mApplication.getPackageManager().getLaunchIntentForPackage(
					mApplication.getPackageName());
			if (result != null)
			{
				result.putExtra(TARGET_ACTIVITY_EXTRA, GamePageActivity.class.getName());
				result.putExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", launchEventKey);
				result.putExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY", packageName);
			}
		}
		else
		{
			// Once bootstrapped, the activity is opened directly, so no target extra is needed.
			result = new Intent(mApplication, GamePageActivity.class);

			if (result != null)
			{
				result.putExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", launchEventKey);
				result.putExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY", packageName);
			}
		}
		return result;
	}

	@Override
	public Intent getPromotionPageIntent(String url)
	{
		Bundle bundleWrapper = new Bundle();
		bundleWrapper.putString(PromotionActivity.URL_BUNDLED_EXTRA, url);
		Intent intent = new Intent(mApplication, PromotionActivity.class);
		intent.putExtras(bundleWrapper);
		return intent;
	}

	@Override
	public Intent getCatalogIntent()
	{
		Intent result;
		if (!DalrodexSdk.isBootstrapped())
		{
			result = mApplication.getPackageManager().getLaunchIntentForPackage(
					mApplication.getPackageName());

			if (result != null)
			{
				result.putExtra(TARGET_ACTIVITY_EXTRA, Catalog.class.getName());
			}
		}
		else
		{
			result = new Intent(mApplication, Catalog.class);
		}
		return result;
	}

	@Override
	public Intent getTargetIntentFromLaunchIntent(Intent launchIntent)
	{
		Intent nextActivityIntent = null;
		if (launchIntent != null)
		{
			String clsName = launchIntent.getStringExtra(TARGET_ACTIVITY_EXTRA);
			if (clsName != null)
			{
				Class<?> clazz = getTargetActivityClass(clsName);
				if (clazz != null)
				{
					nextActivityIntent = new Intent(mApplication, clazz);
					// Copies every extra of the launch intent, including the target name itself
					// and, for a game page, the launch event key and package name. Example: an
					// extra equal to Catalog's class name gives an intent for Catalog carrying
					// those extras.
					nextActivityIntent.putExtras(launchIntent);
					if (Ln.isDebugEnabled())
					{
						Ln.d("Succesfully got target intent from launch intent: '%s'", clsName);
					}
				}
				else
				{
					if (Ln.isDebugEnabled())
					{
						Ln.d("unable to find class for target activity: '%s'", clsName);
					}
				}
			}
		}
		return nextActivityIntent;
	}

	/**
	 * Only GamePageActivity and Catalog resolve. Any other name gives null, and the caller then
	 * returns null.
	 */
	private static Class<?> getTargetActivityClass(String clsName)
	{
		if (GamePageActivity.class.getName().equals(clsName))
		{
			return GamePageActivity.class;
		}
		if (Catalog.class.getName().equals(clsName))
		{
			return Catalog.class;
		}
		return null;
	}

}
