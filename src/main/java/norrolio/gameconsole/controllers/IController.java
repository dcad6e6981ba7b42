/*
 * Base contract that binds a controller to one view type through setView.
 */
package norrolio.gameconsole.controllers;

import norrolio.common.mvc.IView;

public interface IController<TView extends IView> extends Controller {
    public abstract void setView(TView view);
}
