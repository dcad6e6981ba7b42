/*
 * Mission wall controller contract: it binds the view, receives its callbacks and supplies mission
 * icon providers to the adapter.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.views.IMissionWallView;
import norrolio.gameconsole.views.impl.MissionWallAdapter;

public interface IMissionWallController
        extends IController<IMissionWallView>,
        IMissionWallView.Listener,
        MissionWallAdapter.MissionIconProviderFactory {

}
