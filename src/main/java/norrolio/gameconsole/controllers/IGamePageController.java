/*
 * Game page controller that also receives callbacks from its view.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.views.IGamePageView;

public interface IGamePageController extends IController<IGamePageView>, IGamePageView.Listener {
}
