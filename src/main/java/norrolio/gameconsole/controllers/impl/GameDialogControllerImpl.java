/*
 * Hosts a chain of game dialogs inside one GameDialogView and swaps in a child controller and a
 * freshly inflated layout for each step. The creation arguments pick the starting point. One
 * option is an award flow that takes the awards manager's queue one message at a time and shows
 * each as a mission-completed or level-up dialog. The other is the go-to-menu dialog directly.
 * When the last award closes, the flow moves to the go-to-menu dialog, first showing the tutorial
 * over the topmost view group if its first part was never displayed. Lifecycle calls, back presses
 * and orientation changes go to whichever child controller is active, and the go-to-menu result
 * closes the activity with a code chosen per result.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.Queue;

import norrolio.common.DalrodexSdk;
import norrolio.common.components.mailslot.MailslotMessage;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.AwardDialogController;
import norrolio.gameconsole.controllers.Controller;
import norrolio.gameconsole.controllers.GameDialogController;
import norrolio.gameconsole.controllers.GoToMenuDialogController;
import norrolio.gameconsole.controllers.LevelUpDialogController;
import norrolio.gameconsole.controllers.MissionCompletedDialogController;
import norrolio.gameconsole.core.models.TutorialState;
import norrolio.gameconsole.core.models.messages.LevelUpMessage;
import norrolio.gameconsole.core.models.messages.MissionCompletedMessage;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.TutorialManager;
import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.views.GameDialogView;
import norrolio.gameconsole.views.GoToMenuDialogView;
import norrolio.gameconsole.views.LevelUpDialogView;
import norrolio.gameconsole.views.MissionCompletedDialogView;

import dalrodex.norrolio.gameconsole.com.R;

public class GameDialogControllerImpl implements GameDialogController {

    /**
     * Records which child dialog is on screen, so the back key and orientation changes reach the
     * matching view and layout.
     */
    private enum CurrentDialogType {
        Mission_completed,
        Level_up,
        GoTo_menu
    }

    private ActivityControlProvider mActivityControlProvder;
    private final Context mContext;
    private GameDialogView mView;
    /**
     * The first onResume only clears this flag; later resumes are forwarded to the active
     * controller.
     */
    private boolean mFirstTimeResuming = true;
    /**
     * Child controller that receives lifecycle calls. It is null before any dialog starts and
     * while the tutorial runs after the last award.
     */
    private Controller mActiveController;
    /**
     * Filled once by initializeAwardDialog. Each Next click polls one message from it, so the
     * queue order is the order in which the dialogs appear.
     */
    private Queue<MailslotMessage> mAwardsMessageQueue;
    /**
     * Taken from the DialogType creation argument and defaults to AwardDialog.
     * initializeGameDialog accepts only AwardDialog or GoToMenu and throws for anything else.
     */
    private String mDialogTypeToInitialize;
    private String mLaunchReason;
    private CurrentDialogType mCurrentDialogType;
    private final IAwardsManager mAwardsManager;
    private final LevelUpDialogController mLevelUpDialogController;
    private final LevelUpDialogView mLevelUpDialogView;
    private final MissionCompletedDialogController mMissionCompletedDialogController;
    private final MissionCompletedDialogView mMissionCompletedDialogView;
    private final GoToMenuDialogController mGotoMenuDialogController;
    private final GoToMenuDialogView mGotoMenuDialogView;
    /**
     * Kept because every child controller is created with this bundle, and
     * initializeGoToMenuDialog reads the AfterTutorial flag from it.
     */
    private Bundle mCreationsArgs;
    /**
     * Selects the mini go-to-menu layout in standalone mode. It is set after the tutorial or by
     * AfterTutorial, and cleared when the go-to-menu dialog closes.
     */
    private boolean mGoToMenuFromTutorial;
    private final TutorialManager mTutorialManager;


    /**
     * Installed on both award controllers, so a Next click in either one advances the same queue.
     */
    private AwardDialogController.NextButtonClickListener mAwardDialogNextListener = new AwardDialogController.NextButtonClickListener() {
        @Override
        public void onClick() {
            nextAwardDialog();
        }
    };

    private AwardDialogController.OnCloseListenener mAwardDialogCloseListener = new AwardDialogController.OnCloseListenener() {

        @Override
        public void onClose(boolean lastAward) {
            // The closing award controller is paused and destroyed first; when lastAward is false,
            // nothing more happens.
            mActiveController.onPause();
            mActiveController.onDestroy();

            if(lastAward) {
                // Used for both tutorial outcomes, so finishing or cancelling the tutorial each
                // leads to the go-to-menu dialog marked as coming from the tutorial.
                Runnable showGoToMenuAfterTutorialAction = new Runnable() {
                    @Override
                    public void run() {
                        Ln.d("starting goto menu after tutorial");
                        mGoToMenuFromTutorial = true;
                        initializeGoToMenuDialog();
                    }
                };

                TutorialState tutorialState = mTutorialManager.getState();
                if (!tutorialState.wasTutorialPart1Displayed()) {
                    // Empties the dialog container and attaches the tutorial to the topmost view
                    // group rather than to the dialog's own root.
                    mView.setContainedLayout(null);
                    ViewGroup topMostViewGroup = getTopMostViewGroup();
                    mTutorialManager.showTutorial(topMostViewGroup, TutorialManager.LaunchEvent.AwardDialog);
                    mTutorialManager.setOnCompletedAction(showGoToMenuAfterTutorialAction);
                    mTutorialManager.setOnCanceledAction(showGoToMenuAfterTutorialAction);

                    // With no active child while the tutorial runs, onResume, onPause and
                    // onDestroy forward nothing until the go-to-menu dialog starts; orientation
                    // changes still reach the tutorial manager.
                    mActiveController = null;
                }
                else
                {
                    initializeGoToMenuDialog();
                }
            }
        }
    };

    private GoToMenuDialogController.OnCloseListener mGoToMenuDialogCloseButtonListener = new GoToMenuDialogController.OnCloseListener() {

        @Override
        public void onClose(GoToMenuDialogController.Result result) {
            Ln.d("Closing GoTo Menu with result: %s, mGoToMenuFromTutorial=%b",
                    result, mGoToMenuFromTutorial);

            // Cleared before closing, so any later go-to-menu dialog chooses its layout afresh
            // unless the flag is set again.
            mGoToMenuFromTutorial = false;

            // Each known result closes the activity with its own fixed code; any other result uses
            // the no-argument closeActivity.
            switch (result) {
                case MoreGames:
                    mActivityControlProvder.closeActivity(57347, null);
                    break;
                case MoreMissions:
                    mActivityControlProvder.closeActivity(57600, null);
                    break;
                case MoreMissionsInOtherGames:
                    mActivityControlProvder.closeActivity(57601, null);
                    break;
                case ReturnToGame:
                    mActivityControlProvder.closeActivity(57346, null);
                    break;
                default:
                    mActivityControlProvder.closeActivity();
                    break;
            }
        }
    };

    private ActivityControlProvider.Listener mControlProviderListener = new ActivityControlProvider.Listener() {
        @Override
        public boolean onCreateContextMenu(ContextMenu menu, View view,
                ContextMenu.ContextMenuInfo menuInfo, MenuInflater menuInflater) {
            return false;
        }

        @Override
        public boolean onContextItemSelected(MenuItem item) {
            return false;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent key) {
            boolean handeled = false;
            // Only the back key is consumed; every other key returns false and is left to the
            // activity.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return handeled;
            }

            // The back press goes to the current dialog's view. The key counts as handled even
            // when no dialog type has been set yet.
            if(mCurrentDialogType == CurrentDialogType.GoTo_menu) {
                mGotoMenuDialogView.notifyBackKey();
            } else if(mCurrentDialogType == CurrentDialogType.Mission_completed) {
                mMissionCompletedDialogView.notifyBackKey();
            } else if(mCurrentDialogType == CurrentDialogType.Level_up) {
                mLevelUpDialogView.notifyBackKey();
            }

            handeled = true;
            return handeled;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };

    /**
     * All child views and controllers arrive here once and are reused; each time a dialog is
     * shown, a new layout is inflated and bound to them.
     */
    @Inject
    public GameDialogControllerImpl(Context context,
                                    IAwardsManager awardsManager,
                                    MissionCompletedDialogView missionCompletedDialogView,
                                    MissionCompletedDialogController missionCompletedDialogController,
                                    LevelUpDialogView levelUpDialogView,
                                    LevelUpDialogController levelUpDialogController,
                                    GoToMenuDialogView gotoMenuDialogView,
                                    GoToMenuDialogController gotoMenuDialogController,
                                    TutorialManager tutorialManager) {
        mContext = context;
        mAwardsManager = awardsManager;
        mLevelUpDialogController = levelUpDialogController;
        mLevelUpDialogView = levelUpDialogView;
        mMissionCompletedDialogController = missionCompletedDialogController;
        mMissionCompletedDialogView = missionCompletedDialogView;
        mGotoMenuDialogController = gotoMenuDialogController;
        mGotoMenuDialogView = gotoMenuDialogView;
        mTutorialManager = tutorialManager;
    }

    @Override
    public void setView(GameDialogView view) {
        mView = view;
    }

    @Override
    public void onCreate(Bundle creationArgs) {
        // mLaunchReason is used only in the error log written when the award queue is empty before
        // any dialog has started.
        mDialogTypeToInitialize = creationArgs.getString("DialogType");
        mLaunchReason = creationArgs.getString("LaunchReason");
        if (mDialogTypeToInitialize == null) {
             mDialogTypeToInitialize = "AwardDialog";
             Ln.i("mDialogTypeToInitialize is null. Setting to default (AWARD_DIALOG)");
        }

        mCreationsArgs = creationArgs;

        if (Ln.isDebugEnabled()) {
            Ln.d("%s onCreate selected dialog: %s",
                    GameDialogControllerImpl.this.getClass().getSimpleName(), mDialogTypeToInitialize);
        }
    }

    /**
     * Needs onCreate and setView first, because the dialog initializers read mCreationsArgs and
     * inflate into mView.
     */
    @Override
    public void initializeGameDialog() {
        if ("AwardDialog".equals(mDialogTypeToInitialize)){
            initializeAwardDialog();
        } else if ("GoToMenu".equals(mDialogTypeToInitialize)){
            initializeGoToMenuDialog();
        } else {
            throw new IllegalStateException("Invalid dialog type given: " + mDialogTypeToInitialize);
        }
    }

    private void initializeAwardDialog() {
        // The queue is fetched once here; every later Next click polls this same queue.
        mAwardsMessageQueue = mAwardsManager.getPolledAwards();

        mMissionCompletedDialogController.setNextKeyClickListener(mAwardDialogNextListener);
        mMissionCompletedDialogController.setOnCloseListener(mAwardDialogCloseListener);

        mLevelUpDialogController.setNextKeyClickListener(mAwardDialogNextListener);
        mLevelUpDialogController.setOnCloseListener(mAwardDialogCloseListener);

        // Shows the first award immediately. With an empty queue this lands in the
        // no-more-messages branch.
        nextAwardDialog();
    }

    /**
     * Polls one message. A level-up or mission-completed message starts the matching dialog, any
     * other message type shows nothing, and null tells the active award controller that the queue
     * is done.
     */
    private void nextAwardDialog() {
        MailslotMessage message = mAwardsMessageQueue.poll();

        if(Ln.isDebugEnabled())
        {
            Ln.d("Next Award message is: %s", message != null ? message.getClass().getSimpleName() : "null");
        }

        if (message == null) {
            // If the queue was empty from the start, no controller is active yet. The
            // mission-completed controller is then the one notified, and the launch reason is
            // logged as an error.
            if (mActiveController == null) {
                mActiveController = mMissionCompletedDialogController;
                Ln.e("mActiveController is null! Launch reason for game dialog: %s", mLaunchReason);
            }

            // Example: a queue holding one level-up message. The first poll shows the level-up
            // dialog, the Next click polls null, and the level-up controller gets
            // notifyNoMoreMessages.
            if(mActiveController == mLevelUpDialogController) {
                mLevelUpDialogController.notifyNoMoreMessages();
            } else {
                mMissionCompletedDialogController.notifyNoMoreMessages();
            }
        } else if (message instanceof LevelUpMessage) {
            initializeLevelUpDialog((LevelUpMessage) message);
        } else if (message instanceof MissionCompletedMessage) {
            initializeMissionCompletedDialog((MissionCompletedMessage) message);
        }
    }

    private void initializeMissionCompletedDialog(MissionCompletedMessage message) {
        if(Ln.isDebugEnabled()) {
            Ln.d("initializeMissionCompletedDialog()");
        }

        // The order is create, set the type, inflate and bind the layout, set the content, then
        // resume. This way the controller has its view before it receives the message.
        mActiveController = mMissionCompletedDialogController;
        mActiveController.onCreate(mCreationsArgs);

        mCurrentDialogType = CurrentDialogType.Mission_completed;

        initMissionCompletedLayout();

        mMissionCompletedDialogController.setDialogContent(message);
        mActiveController.onResume();
    }

    private void initializeLevelUpDialog(LevelUpMessage message) {
        if(Ln.isDebugEnabled()) {
            Ln.d("initializeLevelUpDialog()");
        }

        // Same sequence as the mission-completed dialog, using the level-up layout and controller.
        mActiveController = mLevelUpDialogController;
        mActiveController.onCreate(mCreationsArgs);

        mCurrentDialogType = CurrentDialogType.Level_up;

        initLevelUpLayout();

        mLevelUpDialogController.setDialogContent(message);
        mActiveController.onResume();
    }

    private void initializeGoToMenuDialog() {
        // This only ever sets the flag, so a true value already set by the tutorial path is kept.
        if (mCreationsArgs.getBoolean("AfterTutorial")) {
            mGoToMenuFromTutorial = true;
        }

        if(Ln.isDebugEnabled()) {
            Ln.d("initializeGoToMenuDialog() mGoToMenuFromTutorial=%b", mGoToMenuFromTutorial);
        }

        // Type and active controller are set before onCreate and the layout, so the back key and
        // orientation handling already target the go-to-menu dialog.
        mActiveController = mGotoMenuDialogController;
        mCurrentDialogType = CurrentDialogType.GoTo_menu;

        mActiveController.onCreate(mCreationsArgs);
        initGoToMenuLayout();

        // The close listener is attached after the layout is bound and before the controller is
        // resumed.
        mGotoMenuDialogController.setOnCloseListener(mGoToMenuDialogCloseButtonListener);

        mActiveController.onResume();
    }

    private void initMissionCompletedLayout() {
        // Inflated without a parent and handed to the container; the child view and controller are
        // then rebound to this new root. Orientation changes run this again to get a fresh layout.
        View missionCompletedView = LayoutInflater.from(mContext).inflate(R.layout.award_dialog_mission_completed, null);
        mView.setContainedLayout(missionCompletedView);
        mMissionCompletedDialogView.setRootLayout(missionCompletedView);
        mMissionCompletedDialogController.setView(mMissionCompletedDialogView);
    }

    private void initLevelUpLayout() {
        View levelUpView = LayoutInflater.from(mContext).inflate(R.layout.award_dialog_level_up, null);
        mView.setContainedLayout(levelUpView);
        mLevelUpDialogView.setRootLayout(levelUpView);
        mLevelUpDialogController.setView(mLevelUpDialogView);
    }

    private void initGoToMenuLayout() {
        int layoutId;
        // The mini layout is used only when the SDK is standalone and the dialog follows the
        // tutorial; every other combination gets the full layout.
        if (!DalrodexSdk.isStandalone(mContext) || !mGoToMenuFromTutorial) {
            layoutId = R.layout.goto_menu;
        } else
        {
            layoutId = R.layout.goto_menu_mini;
        }

        View goToMenuView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mView.setContainedLayout(goToMenuView);
        mGotoMenuDialogView.setRootLayout(goToMenuView);
        mGotoMenuDialogController.setView(mGotoMenuDialogView);
    }

    @Override
    public void onResume() {

        // The first resume is swallowed. The dialog initializers resume their own controller when
        // they start one.
        if(!mFirstTimeResuming)
        {
            if(Ln.isDebugEnabled()) {
                Ln.d("%s onResume activeController: %s",
                        GameDialogControllerImpl.this.getClass().getSimpleName(),
                        (mActiveController != null ? mActiveController.getClass().getSimpleName() : mActiveController));
            }

            if(mActiveController != null) {
                mActiveController.onResume();
            }

        } else {
            mFirstTimeResuming = false;
        }

    }

    @Override
    public void onPause() {
        if(Ln.isDebugEnabled()) {
            Ln.d("%s onPause activeController: %s",
                    GameDialogControllerImpl.this.getClass().getSimpleName(),
                    mActiveController != null ? mActiveController.getClass().getSimpleName() : mActiveController);
        }

        if(mActiveController != null) {
            mActiveController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if(Ln.isDebugEnabled()) {
            Ln.d("%s onDestroy activeController: %s",
                    GameDialogControllerImpl.this.getClass().getSimpleName(),
                    mActiveController != null ? mActiveController.getClass().getSimpleName() : mActiveController);
        }

        if(mActiveController != null) {
            mActiveController.onDestroy();
        }
    }

    @Override
    public void setActivityControlProvider(ActivityControlProvider activityControlProvider) {
        mActivityControlProvder = activityControlProvider;
        // Registers the key-handling listener and passes the same provider to all three child
        // controllers.
        mActivityControlProvder.addListener(mControlProviderListener);
        mMissionCompletedDialogController.setActivityControlProvider(activityControlProvider);
        mLevelUpDialogController.setActivityControlProvider(activityControlProvider);
        mGotoMenuDialogController.setActivityControlProvider(activityControlProvider);
    }

    @Override
    public void onOrientationChanged() {
        // With an active child, the current dialog's layout is re-inflated and rebound before the
        // child is told about the change. The tutorial manager is told in every case, using the
        // topmost view group.
        if (mActiveController != null) {
            if (mCurrentDialogType == CurrentDialogType.Mission_completed) {
                initMissionCompletedLayout();
            } else if (mCurrentDialogType == CurrentDialogType.Level_up) {
                initLevelUpLayout();
            } else if (mCurrentDialogType == CurrentDialogType.GoTo_menu) {
                initGoToMenuLayout();
            }
            mActiveController.onOrientationChanged();
        }

        ViewGroup topMostLayout = getTopMostViewGroup();
        mTutorialManager.onOrientationChanged(topMostLayout);
    }

    /**
     * Walks up from the dialog root while each parent is a ViewGroup and returns the last one. If
     * the root has no ViewGroup parent, the root itself is returned. The root must be a ViewGroup,
     * or the cast throws.
     */
    private ViewGroup getTopMostViewGroup() {
        ViewGroup topMostViewGroup = (ViewGroup) mView.getRootLayout();
        while (topMostViewGroup.getParent() != null &&
                topMostViewGroup.getParent() instanceof ViewGroup) {
            topMostViewGroup = (ViewGroup) topMostViewGroup.getParent();
        }

        return topMostViewGroup;
    }

    @Override
    public void setSocialNetwork(FacebookSocialNetwork facebookSocialNetwork) {
        // Only the two award controllers receive the social network; the go-to-menu controller
        // does not.
        mLevelUpDialogController.setSocialNetwork(facebookSocialNetwork);
        mMissionCompletedDialogController.setSocialNetwork(facebookSocialNetwork);
        
    }
}
