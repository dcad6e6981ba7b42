/*
 * Shared logic for award dialogs: it reads the launch source from the creation bundle, handles the
 * view's share, next and back actions, and reports each action to Google Analytics along with the
 * coin balance and experience points. Sharing first logs in to Facebook when needed, then calls
 * the subclass's specificFacebookPost; postToFacebook is the helper for sending a post. Closing
 * goes to the listener set by setOnCloseListener: true marks a close by back or by no more
 * messages, and false marks a close via Next. Until onCreate runs, the overlay flag stays false
 * and analytics report no overlay source.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.L;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.AwardDialogController;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.social.SocialNetworkAsyncResponseListener;
import norrolio.gameconsole.social.SocialNetworkError;
import norrolio.gameconsole.views.AwardDialogView;
import norrolio.gameconsole.views.OverlayManager;

public abstract class AbstractAwardDialogController<TView extends AwardDialogView> implements AwardDialogController<TView> {
    private FacebookSocialNetwork mSocialNetwork = null;
    private final IAwardsManager mAwardsManager;
    private OnCloseListenener mOnCloseListener;
    /**
     * Dialog name used in every analytics path, as the dialog: segment of action events and as the
     * ref of Facebook login events.
     */
    private String mAnalyticsDialogType;
    private final OverlayManager mOverlayManager;
    /**
     * True when the dialog was opened from the launch-event overlay; it is set in onCreate and
     * switches the ref tags in analytics to their Overlay form.
     */
    private boolean mIsLaunchEventOverlay;
    private NextButtonClickListener mNextButtonClickListener;
    private ActivityControlProvider mActivityControlProvider;


    public AbstractAwardDialogController(Context ctx, OverlayManager overlayManager, IAwardsManager awardsManager, String analyticsDialogType) {
        mOverlayManager = overlayManager;
        mAwardsManager = awardsManager;
        mAnalyticsDialogType = analyticsDialogType;
    }

    public void setSocialNetwork(FacebookSocialNetwork socialNetwork) {
        this.mSocialNetwork = socialNetwork;
    }

    @Override
    public void onCreate(Bundle creationArgs) {
        mOverlayManager.resetStats();
        // creationArgs must be non-null. A missing key yields null, and because equals is called
        // on the literal, that simply makes the overlay flag false.
        String launchEvent = creationArgs.getString("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY");
        mIsLaunchEventOverlay = "launchEvent_overlay".equals(launchEvent);
    }

    @Override
    public void onDestroy() {


    }

    @Override
    public void setActivityControlProvider(ActivityControlProvider provider) {
        mActivityControlProvider = provider;
    }

    @Override
    public void onShareClicked() {
        reportAnalytics(AnalyticsEventType.Share);

        // Each login outcome is reported under the Facebook/Login path as failed, success or
        // canceled.
        SocialNetworkAsyncResponseListener loginListener = new SocialNetworkAsyncResponseListener() {

            @Override
            public void onError(SocialNetworkError error) {
                L.v("FbLogin: The following error occured: %s", error.toString());
                reportFacebookLoginAnalytics("failed");
            }

            @Override
            public void onComplete() {
                L.v("FbLogin: Completed");
                specificFacebookPost();
                reportFacebookLoginAnalytics("success");
            }

            @Override
            public void onCancel() {
                L.v("FbLogin: Cancelled");
                reportFacebookLoginAnalytics("canceled");
            }
        };

        // When a login is needed, the post is made only from the login listener's onComplete, so a
        // failed or cancelled login posts nothing.
        if (mSocialNetwork.isLoggedIn() == false) {
            mSocialNetwork.login(loginListener, false);
        } else {
            specificFacebookPost();
        }
    }

    @Override
    public void onNextClicked() {
        // Next closes with false, unlike back and notifyNoMoreMessages. It then reports analytics
        // and notifies the next-button listener last.
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose(false);
        }

        reportAnalytics(AnalyticsEventType.Next);

        if (mNextButtonClickListener != null) {
            mNextButtonClickListener.onClick();
        }
    }

    @Override
    public void onBackClicked() {
        if (mOnCloseListener != null)
            mOnCloseListener.onClose(true);
    }

    /**
     * Sends the four values as the message, picture, name and link parameters. The result is only
     * logged and is never returned to the caller.
     */
    protected void postToFacebook(String message, String picture, String name, String link) {
        SocialNetworkAsyncResponseListener postListener = new SocialNetworkAsyncResponseListener() {
            @Override
            public void onError(SocialNetworkError error) {
                L.e("FbPost: The following error occured: %s", error.toString());
            }

            @Override
            public void onComplete() {
                L.e("FbPost: Completed");

            }

            @Override
            public void onCancel() {
                L.e("FbPost: Cancelled");
            }
        };

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("message", message);
        postParams.put("picture", picture);
        postParams.put("name", name);
        postParams.put("link", link);

        mSocialNetwork.post(postParams, postListener, true);
    }

    protected abstract void specificFacebookPost();

    /**
     * Builds a page path such as Facebook/Login/success/ref:Overlay_<type> when the dialog was
     * launched from the overlay, and ref:<type> otherwise.
     */
    protected void reportFacebookLoginAnalytics(String result) {
        // Report to google analytics
        String ref = mAnalyticsDialogType;
        if(mIsLaunchEventOverlay) {
            ref = "Overlay_" + ref;
        }

        GoogleAnalytics.reportDalrodexAnalyticsPageView(AndroidUtils.usFormat("Facebook/Login/%s/ref:%s", result, ref));
    }

    /**
     * With dialog type LevelUp, event Next, no overlay, 120 xp and 50 coins, the reported path is
     * dialog:LevelUp/event:Next/ref:NA/xp:120/coins:50.
     */
    protected void reportAnalytics(AnalyticsEventType event) {
        String refSource = "NA";
        if(mIsLaunchEventOverlay) {
            refSource = "Overlay";
        }

        // The balance and xp are read at report time, so each event records the values current
        // when it fired.
        int coins = mAwardsManager.getCoinBalance("dalrodex_coins");
        int xp = mAwardsManager.getExperiencePoints();

        GoogleAnalytics.reportDalrodexAnalyticsPageView(AndroidUtils.usFormat("dialog:%s/event:%s/ref:%s/xp:%d/coins:%d", mAnalyticsDialogType, event, refSource, xp, coins));
    }

    public void setOnCloseListener(AwardDialogController.OnCloseListenener onCloseListener) {
        this.mOnCloseListener = onCloseListener;
    }

    public void setNextKeyClickListener(NextButtonClickListener onNextButtonClickListener) {
        this.mNextButtonClickListener = onNextButtonClickListener;
    }

    @Override
    public void notifyNoMoreMessages() {
        // just close the dialog
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose(true);
        }
    }

    /**
     * Constant names appear verbatim in the event: segment of the analytics path.
     */
    protected enum AnalyticsEventType {
        Display,
        Next,
        Share,
        Close
    }
}
