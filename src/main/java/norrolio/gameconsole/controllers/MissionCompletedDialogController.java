/*
 * Controller for the mission-completed award dialog: it receives the message to display, a social
 * network for sharing, and listeners for closing and for the next button.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.core.models.messages.MissionCompletedMessage;
import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.views.MissionCompletedDialogView;

public interface MissionCompletedDialogController extends IController<MissionCompletedDialogView> {

    void setSocialNetwork(FacebookSocialNetwork socialNetwork);

    void setDialogContent(MissionCompletedMessage message);

    void setOnCloseListener(AwardDialogController.OnCloseListenener listener);

    /**
     * Called when no further messages remain to show.
     */
    void notifyNoMoreMessages();

    void setNextKeyClickListener(AwardDialogController.NextButtonClickListener listener);
}
