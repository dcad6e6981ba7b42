/*
 * Controller contract for the game dialog view, given a Facebook social network before the dialog
 * is initialized.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.social.FacebookSocialNetwork;
import norrolio.gameconsole.views.GameDialogView;

public interface GameDialogController extends IController<GameDialogView> {
    void setSocialNetwork(FacebookSocialNetwork socialNetwork);
    void initializeGameDialog();
}
