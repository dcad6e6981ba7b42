/*
 * Pairs the progress value passed to ProgressEventArgs with an application, so a listener
 * following several downloads can tell which one each report is for.
 */
package norrolio.gameconsole.services;

import norrolio.gameconsole.common.ProgressEventArgs;
import norrolio.gameconsole.core.models.Application;

/**
 * Progress of an application download, naming the application it belongs to.
 */
public class AppManagerProgressEventArgs extends ProgressEventArgs {

	private final Application mApp;

	public AppManagerProgressEventArgs(Application app, int progress) {
		super(progress);
		mApp = app;
	}

	public Application getApp() {
		return mApp;
	}
}
