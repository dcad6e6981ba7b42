/*
 * Fills the mission-completed award dialog from a MissionCompletedMessage. setDialogContent
 * resolves the mission named in the message and shows its icon, coin reward split into base and
 * bonus, description, subtitle and XP. It reports a Display event only when it receives a
 * different message object. specificFacebookPost resolves the mission's game by external id and
 * posts a share text with a generic badge icon and the game's market link. An orientation change
 * replays the stored message, and the base AbstractAwardDialogController receives the
 * "Mission_completed" dialog type for analytics.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.IOException;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.ByteArrayImageDataProvider;
import norrolio.gameconsole.controllers.MissionCompletedDialogController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.MissionCompletedMessage;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.ImageCache;
import norrolio.gameconsole.views.MissionCompletedDialogView;
import norrolio.gameconsole.views.OverlayManager;

import dalrodex.norrolio.gameconsole.com.R;

public class MissionCompletedDialogControllerImpl extends AbstractAwardDialogController<MissionCompletedDialogView>
        implements MissionCompletedDialogController {

    private static final String ANALYTICS_DIALOG_TYPE = "Mission_completed";

    private final IAwardsManager mAwardsManager;
    private final IAppRepository mAppRepository;
    private final ImageCache mImageCache;
    private final Context mContext;

    private MissionCompletedDialogView mView;
    /**
     * The mission from the current message; specificFacebookPost reads its title and game id, so
     * it depends on setDialogContent having run first.
     */
    private Mission mCurrentMission;
    /**
     * Compared by reference in setDialogContent and replayed by onOrientationChanged.
     */
    private MissionCompletedMessage mCurrentMessage;

    @Inject
    public MissionCompletedDialogControllerImpl(
            Context context, OverlayManager overlayManager,
            IAwardsManager awardsManager,
            ImageCache imageCache,
            IAppRepository appRepository) {

        super(context, overlayManager, awardsManager, ANALYTICS_DIALOG_TYPE);
        mContext = context;
        mAwardsManager = awardsManager;
        mImageCache = imageCache;
        mAppRepository = appRepository;
    }

    @Override
    public void setView(MissionCompletedDialogView view) {
        mView = view;
    }

    @Override
    public void onOrientationChanged() {
        if (mCurrentMessage != null) {
            setDialogContent(mCurrentMessage);
        }
    }

    @Override
    public void setDialogContent(MissionCompletedMessage message) {
        // This is a reference check, so replaying the stored message after an orientation change
        // does not report Display again.
        if (mCurrentMessage != message)
            reportAnalytics(AnalyticsEventType.Display);
        mCurrentMessage = message;

        mCurrentMission = mAwardsManager.getMission(message.MissionId);

        byte[] iconData = mAwardsManager.getMissionIcon(mCurrentMission);
        if (iconData != null) {
            Bitmap icon = mImageCache.decodeSync(new ByteArrayImageDataProvider(iconData));
            // If decoding returns null, the view keeps its previous icon and nothing is logged;
            // only missing icon bytes are reported as an error.
            if (icon != null)
                mView.setIcon(icon);
        } else {
            reportError(AndroidUtils.usFormat("Mission icon of mission %s is null!", mCurrentMission.toString()));
        }

        // The bonus is applied and the result rounded up to whole coins. For example, 50 coins
        // with BonusPercent 15 gives 50 × 1.15 = 57.5, and ceil makes that 58.
        int totalCoins = (int)Math.ceil((mCurrentMission.getCoins() * (1.0f + message.BonusPercent / 100.0f)));
        // The view receives the base coins and the bonus as the difference; in the example above
        // that is 50 and 8, along with the current level.
        mView.setCoins(mCurrentMission.getCoins(), totalCoins - mCurrentMission.getCoins(), message.CurrentLevel);
        mView.setDescription(mCurrentMission.getAwardDialogDescription());
        mView.setSubTitle(mCurrentMission.getAwardDialogSubtitle());
        mView.setXp(mCurrentMission.getXp());
    }

    private void reportError(String msg) {
        Ln.e(AndroidUtils.usFormat("MissionCompletedError %s", msg));
    }

    @Override
    protected void specificFacebookPost() {
        String missionName = mCurrentMission.getTitle();
        String appId = mCurrentMission.getGameId();
        Application app;
        try {
            // On an IOException the failure is logged and no post is made.
            app = mAppRepository.getByExternalId(appId);
        } catch (IOException e) {
            L.e(e, "MissionCompleted Game %s not found :/", appId);
            return;
        }

        Resources resources = mContext.getResources();
        String appName = app.getName();
        String appMarketLink = AndroidUtils.usFormat(
                AndroidUtils.getMarketUrl(mContext, app.getPackage(), "award_dialog"));
        // The same badge URL is used for every mission, unlike the level-up dialog's per-level
        // icon.
        String badgeIconUrl = mContext.getResources().getString(R.string.GenericBadgeIconUrl);

        // The share template is formatted with the mission title first and the app name second.
        String message = AndroidUtils.usFormat(
                resources.getString(R.string.social_share_mission_completed),
                missionName, appName);

        // The app name doubles as the closing text of the post.
        postToFacebook(message, badgeIconUrl, appName, appMarketLink);
    }

    @Override
    public void onResume() {
        mView.addListener(this);
    }

    @Override
    public void onPause() {
        mView.removeListener(this);
    }
}
