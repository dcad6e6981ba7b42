/*
 * Runs a dialog that sends the user to a market page, in one of two modes chosen by the package
 * name in the creation bundle. Another app's package makes it a download prompt for that app,
 * resolved from the local repository. This app's own package makes it a rate-us prompt. onOk opens
 * the market page for the relevant package, records the click and closes the activity, while
 * onCancel only closes it. onDestroy reports the outcome to analytics for the active mode and
 * marks the app as rated after OK in rate-us mode. The activity provider is needed before
 * onCreate, because onCreate may close the activity.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import norrolio.common.mvc.BaseController;
import norrolio.common.mvc.INavigationManager;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.IController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IRedirectToMarketView;

public class RedirectToMarketViewControllerImpl extends BaseController implements IController<IRedirectToMarketView>,
		IRedirectToMarketView.Listener {
	private final Context mContext;
	private final IAnalyticsManager mAnalytics;
	
	private ActivityControlProvider mActivity;

	/**
	 * The bundle key that onCreate reads to choose between the download and rate-us modes.
	 */
	public static final String PACKAGE_NAME = "norrolio.gameconsole.controllers.impl.RedirectToMarketViewControllerImpl.PACKAGE_NANE";

	private IRedirectToMarketView mView;
	private final IAppManager mAppManager;
	/**
	 * Non-null only when a different package resolved to an app; onOk and onDestroy branch on it.
	 */
	private Application mApp = null;
	private final IAwardsManager mAwardsManager;
	
	/**
	 * Only onOk sets it, so onDestroy reports OK after an OK and cancel for every other way the
	 * dialog closes.
	 */
	private boolean mOnClicked; // used to send analytics event on close

	@Inject
	public RedirectToMarketViewControllerImpl(
			IAppManager appManager,
			IAnalyticsManager analytics,
			INavigationManager navMgr,
			IAwardsManager awardsManager,
			Context context) {
		super(navMgr);
		mOnClicked = false;
		// -1 is what the rate-us analytics report unless setRateLevel is called before onCreate.
		mRateLevel = -1;
		mAppManager = appManager;
		mAnalytics = analytics;
		mContext = context;
		mAwardsManager = awardsManager;
	}

	@Override
	public void setView(IRedirectToMarketView view) {
		mView = view;
	}

	@Override
	public void onCreate(Bundle creationArgs) {
		String packageName = creationArgs.getString(PACKAGE_NAME);
		// equals is called on this app's own package name, so a missing bundle value also takes
		// the other-app branch.
		if(!mContext.getPackageName().equals(packageName)) {
			try {
				mApp = mAppManager.getLocalRepository().getByPackage(packageName);
			} catch (IOException e) {
				Ln.e(e, "Unable to find application");
				mActivity.closeActivity();
			}

			if(mApp == null) {
				mActivity.closeActivity();
			}
		} else {
			// Rate-us mode reports its display with the rate level set so far.
			mAnalytics.rateUsDisplayed(mRateLevel);
		}
	}

	@Override
	public void onResume() {
		mView.addListener(this);
	}

	@Override
	public void onPause() {
		mView.removeListener(this);
	}

	@Override
	public void onDestroy() {
		if (mApp != null) { // mApp is set only when the app download dialog was shown; otherwise this is the rate-us prompt
			if (mOnClicked) {
				mAnalytics.redirectMarketOk(mApp);
				mAnalytics.GameDownloadStart(mApp);
			} else {
				mAnalytics.redirectMarketCancel(mApp);
			}
		}

		// Rate-us mode: an OK marks the app as rated in the awards manager before reporting.
		if(mApp == null) {
			if(mOnClicked) {
				mAwardsManager.appRated();
				mAnalytics.rateUsOk(mRateLevel);
			} else
				mAnalytics.rateUsCancel(mRateLevel);
		}
	}

	@Override
	public void setActivityControlProvider(ActivityControlProvider provider) {
		mActivity = provider;
	}

	@Override
	public void onOk() {
		if (mApp != null) {
			// The market opens the prompted app's page in download mode, or this app's own page in
			// rate-us mode.
			getNavigation().displayPackageInMarket(mApp.getPackage());
		} else {
			getNavigation().displayPackageInMarket(mContext.getPackageName());
		}
		// The flag is set before closing so that onDestroy sees the click.
		mOnClicked = true;
		mActivity.closeActivity();
	}

	@Override
	public void onCancel() {
		// Cancel leaves mOnClicked false, so onDestroy reports a cancel.
		mActivity.closeActivity();
	}

	@Override
	public void onOrientationChanged() {
		
	}
	
	//rate level to send to analytics
	private int mRateLevel;
	/**
	 * Must be called before onCreate for rateUsDisplayed to receive the level; the destroy-time
	 * reports read it as well.
	 */
	public void setRateLevel(int level) {
		mRateLevel = level;
	}
}
