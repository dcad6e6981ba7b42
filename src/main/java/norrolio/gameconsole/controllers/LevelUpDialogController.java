/*
 * Controller for the level-up award dialog: it is given the message to show, a social network for
 * sharing, and listeners for closing and the next button.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.core.models.messages.LevelUpMessage;
import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.views.LevelUpDialogView;

public interface LevelUpDialogController extends IController<LevelUpDialogView> {

    void setSocialNetwork(FacebookSocialNetwork socialNetwork);

    void setDialogContent(LevelUpMessage message);

    void setOnCloseListener(AwardDialogController.OnCloseListenener listener);

    /**
     * Called when no further messages remain to show.
     */
    void notifyNoMoreMessages();

    void setNextKeyClickListener(AwardDialogController.NextButtonClickListener listener);
}
