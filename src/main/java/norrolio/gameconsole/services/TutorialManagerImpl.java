/*
 * Shows a paged tutorial over a host ViewGroup once, as recorded in the stored TutorialState, and
 * reports its start, end or abort as analytics page views. showTutorial loads the state through
 * the injected repo, saves it as displayed, then attaches the TutorialView through
 * onOrientationChanged, which hosts also call when they rebuild their root view. The view calls
 * back into this class as its Listener. Next clicks advance a page and re-arm a main-looper timer
 * that keeps flipping while the tutorial shows. Completion and back both detach the view and run
 * the action the host set.
 */
package norrolio.gameconsole.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.core.models.TutorialState;
import norrolio.gameconsole.core.repositories.TutorialStateRepo;
import norrolio.gameconsole.views.TutorialView;

import dalrodex.norrolio.gameconsole.com.R;

public class TutorialManagerImpl implements TutorialManager, TutorialView.Listener {

    /**
     * Ten seconds in milliseconds, the starting delay before a page flips by itself.
     */
    private final static int DEFAULT_SCREEN_INTERVAL = 10 * 1000;
    private final Context mContext;
    private final TutorialView mTutorialView;
    /**
     * The handler acts only on this code, and removeMessages uses it to drop a pending flip before
     * another is queued.
     */
    private final static int FLIP_MSG = 1;
    IAnalyticsManager mAnalyticsManager;
    private TutorialState mState;
    private int mFlipInterval = DEFAULT_SCREEN_INTERVAL;
    private boolean mIsTutorialShowing;
    private Runnable mOnCompletedAction;
    private Runnable mOnCanceledAction;
    /**
     * Set only when showTutorial gets a non-null event; otherwise the earlier value is kept, and
     * string concatenation turns a null into "null" in the abort and end page paths.
     */
    private LaunchEvent mAnalyticsLauncheEvent;
    private ActivityControlProvider mProvider;
    /**
     * Runs on the main looper, so timed flips touch the view on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FLIP_MSG:
                // Flips already queued when the tutorial ends still arrive, so this flag turns
                // them into no-ops.
                if (mIsTutorialShowing) {
                    onNextClicked();
                }
                break;
            }
        }
    };

    @Inject
    public TutorialManagerImpl(Context context, TutorialView tutorialView) {
        mContext = context;
        mTutorialView = tutorialView;
    }

    @Override
    public boolean showTutorial(ViewGroup groupRootView, LaunchEvent launchEvent) {
        // Loaded fresh and kept, because persistState marks and saves this same object.
        mState = getState();
        if (mState.wasTutorialPart1Displayed()) {
            return false;
        }
        // mark as displayed, so we don't display on next dash showing (even if tutorial is not complete)
        persistState();
        mIsTutorialShowing = true;
        // Reuses the attach logic, which needs mIsTutorialShowing already true to do anything.
        onOrientationChanged(groupRootView);
        if (launchEvent != null) {
            mAnalyticsLauncheEvent = launchEvent;
            GoogleAnalytics.reportDalrodexAnalyticsPageView("tutorial/1/" + launchEvent + "/start");
        }
        return true;
    }

    @Override
    public boolean isShowing() {
        return mIsTutorialShowing;
    }

    public void onTutorialCanceled() {
        mIsTutorialShowing = false;
        GoogleAnalytics.reportDalrodexAnalyticsPageView("tutorial/1/" + mAnalyticsLauncheEvent + "/abort");
        if (mOnCanceledAction != null) {
            mOnCanceledAction.run();
        }
    }

    private void persistState() {
        mState.setTutorialPart1Displayed(true);
        MoDi.getInjector(mContext).getInstance(TutorialStateRepo.class).save(mState);
    }

    @Override
    public void setOnCompletedAction(Runnable callback) {
        mOnCompletedAction = callback;
    }

    @Override
    public void setOnCanceledAction(Runnable callback) {
        mOnCanceledAction = callback;
    }

    @Override
    public void onOrientationChanged(ViewGroup groupRootView) {
        if (mIsTutorialShowing) {
            // remove from parent if it has parent
            mTutorialView.removeFromParent();
            mTutorialView.removeListener(this);
            mTutorialView.addListener(this);

            // The layout is inflated only once and reused on later reattachments, so page position
            // lives with the view.
            if (mTutorialView.getRootLayout() == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                View v = layoutInflater.inflate(R.layout.guided_tour_award_dialog_wizard, null);
                mTutorialView.setRootLayout(v);
            }
            groupRootView.addView(mTutorialView.getRootLayout());
        }
    }

    @Override
    public void onWizardCompleted() {
        Ln.v("wizard completed - closing guided tour");
        // Cleared first so that a queued flip cannot advance a view that is closing.
        mIsTutorialShowing = false;
        GoogleAnalytics.reportDalrodexAnalyticsPageView("tutorial/1/" + mAnalyticsLauncheEvent + "/end");
        closeView();
        if (mOnCompletedAction != null) {
            mOnCompletedAction.run();
        }
    }

    @Override
    public void onNextClicked() {
        if (mTutorialView != null) {
            mTutorialView.showNext();
            // Dropping the pending flip first keeps one timer at most; a manual click restarts the
            // full interval. Auto-flipping starts only after the first onNextClicked.
            mHandler.removeMessages(FLIP_MSG);
            Message msg = mHandler.obtainMessage(FLIP_MSG);
            mHandler.sendMessageDelayed(msg, mFlipInterval);
        }
    }

    @Override
    public void onBackClicked() {
        closeView();
        // notify listener
        onTutorialCanceled();
    }

    private void closeView() {
        mTutorialView.removeFromParent();
    }

    @Override
    public TutorialState getState() {
        // Each call reads the repo anew and returns a new state, not the one held in mState.
        return MoDi.getInjector(mContext).getInstance(TutorialStateRepo.class).load();
    }
}
