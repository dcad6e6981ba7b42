/*
 * Single-method contract for launching an Application; unlike IAppManager.launchApp, it declares
 * no checked exception.
 */
package norrolio.gameconsole.services;

import norrolio.gameconsole.core.models.Application;

public interface IAppLaunchProvider {
	void launchApp(Application app);
}
