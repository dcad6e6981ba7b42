/*
 * Fills the level-up award dialog from a LevelUpMessage. setDialogContent reports a Display event
 * only when it receives a different message object, then finds the target ExperienceLevel by rank
 * among all levels. It decodes that level's icon synchronously and pushes the level number, name
 * and bonus into the view. The message and the mission that triggered the level-up are kept, so an
 * orientation change can redraw the dialog and specificFacebookPost can build a share text for the
 * mission's game. The base AbstractAwardDialogController receives the "Level_up" dialog type for
 * analytics and supplies reportAnalytics and postToFacebook.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.ByteArrayImageDataProvider;
import norrolio.gameconsole.controllers.LevelUpDialogController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.LevelUpMessage;
import norrolio.gameconsole.core.repositories.AppRepository;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.ImageCache;
import norrolio.gameconsole.views.LevelUpDialogView;
import norrolio.gameconsole.views.OverlayManager;

import dalrodex.norrolio.gameconsole.com.R;

public class LevelUpDialogControllerImpl extends AbstractAwardDialogController<LevelUpDialogView> implements LevelUpDialogController {

    private static final String ANALYTICS_DIALOG_TYPE = "Level_up";
    private final Context mContext;
    private final IAwardsManager mAwardsManager;
    private final ImageCache mImageCache;
    private final AppRepository mAppRepository;
    private LevelUpDialogView mView;
    /**
     * The last message shown; setDialogContent compares against it by reference to decide whether
     * to report Display, and onOrientationChanged replays it.
     */
    private LevelUpMessage mCurrentMessage;
    /**
     * Set in setDialogContent; specificFacebookPost reads its game id, so it depends on
     * setDialogContent having run first.
     */
    private Mission mMissionThatTriggeredLevelup;

    @Inject
    public LevelUpDialogControllerImpl(
            Context context,
            OverlayManager overlayManager,
            IAwardsManager awardsManager,
            ImageCache imageCache,
            AppRepository appRepository) {
        super(context, overlayManager, awardsManager, ANALYTICS_DIALOG_TYPE);
        mContext = context;
        mAwardsManager = awardsManager;
        mImageCache = imageCache;
        mAppRepository = appRepository;
    }

    @Override
    public void setView(LevelUpDialogView view) {
        mView = view;
    }

    @Override
    public void onOrientationChanged() {
        if (mCurrentMessage != null) {
            // Replaying the same object keeps the reference check in setDialogContent from
            // reporting a second Display event.
            setDialogContent(mCurrentMessage);
        }
    }

    private void reportError(String msg) {
        Ln.e(AndroidUtils.usFormat("LevelUpDialogError %s", msg));
    }

    @Override
    public void setDialogContent(LevelUpMessage message) {
        // This is a reference comparison, so a distinct message with equal content still counts as
        // new and is reported.
        if (message != mCurrentMessage)
        {
            this.reportAnalytics(AnalyticsEventType.Display);
        }
        mCurrentMessage = message;
        // The mission is looked up before the level search, so it is stored even when no level
        // matches.
        mMissionThatTriggeredLevelup = mAwardsManager.getMission(message.MissionIdThatTriggeredLevelUp);

        // ToLevel is the level number; look up the matching level from the awards manager.
        ExperienceLevel expLevel = null;
        // This is a linear scan; with ToLevel 5 it takes the first level whose getRank() is 5. If
        // no level matches, expLevel stays null and only an error is logged.
        for (ExperienceLevel lvl : mAwardsManager.getAllLevels()) {
            if (message.ToLevel == lvl.getRank()) {
                expLevel = lvl;
                break;
            }
        }

        if (expLevel != null) {
            byte[] iconData = mAwardsManager.getExperienceLevelIcon(expLevel);
            if (iconData != null) {
                // The icon bytes are decoded synchronously on the calling thread before the view
                // receives the bitmap.
                Bitmap icon = mImageCache.decodeSync(new ByteArrayImageDataProvider(iconData));
                mView.setLevelIcon(icon);
            } else {
                reportError("No icon file for level %d was found!" + message.ToLevel);
            }

            // Level number, name and bonus are set even when the icon bytes were missing.
            mView.setLevel(message.ToLevel);
            mView.setLevelName(expLevel.getName());
            mView.setBonusCoins(message.NewBonusPercent);
        } else {
            reportError("currentExperienceLevel is null!");
        }
    }

    @Override
    protected void specificFacebookPost() {
        // The triggering mission's game id is resolved through the repository by external id; on
        // an IOException the failure is logged and nothing is posted.
        String appId = mMissionThatTriggeredLevelup.getGameId();
        Application app;
        try {
            app = mAppRepository.getByExternalId(appId);
        } catch (IOException e) {
            L.e(e, "LevelUp Game %s not found :/", appId);
            return;
        }

        String appName = app.getName();
        int newLevel = mCurrentMessage.ToLevel;
        // The market link targets the app's package and is tagged "award_dialog".
        String appMarketLink = AndroidUtils.usFormat(AndroidUtils.getMarketUrl(mContext, app.getPackage(), "award_dialog"));
        // The icon URL comes from a resource template formatted with the new level number.
        String levelUpIcon =  AndroidUtils.usFormat(mContext.getString(R.string.LevelUpIconUrl), newLevel);

        String message = AndroidUtils.usFormat(
                mContext.getString(R.string.social_share_levelup),
                newLevel, appName);

        String endText = String.format(mContext.getString(R.string.social_share_play_game), appName);

        // The base class postToFacebook receives the message, icon URL, closing text and market
        // link in that order.
        postToFacebook(message, levelUpIcon, endText, appMarketLink);
    }

    @Override
    public void onResume() {
        // The controller listens to the view only while resumed; onPause removes it.
        mView.addListener(this);
    }

    @Override
    public void onPause() {
        mView.removeListener(this);
    }
}
