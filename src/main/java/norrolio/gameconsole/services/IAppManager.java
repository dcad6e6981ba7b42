/*
 * Manages application state, activation, launching and installation checks, and exposes a
 * read-only local app repository.
 */
package norrolio.gameconsole.services;

import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.repositories.IReadableAppRepository;

public interface IAppManager {
	/**
	 * Callback set passed to activateApp so the caller chooses how to show each outcome:
	 * registration required, no connection, a view with URL and extras, or an APK install tied to
	 * a transaction id.
	 */
	interface ActivationResponseStrategy {		
		void showRegistrationRequired();
		
		void showNoConnection();
		
		void showView(int viewType, String url, Bundle extras);
		
		void installApk(Uri apkUri, int transactionId);
	}

	Application updateAppState(Application app) throws IOException;
	
	void activateApp(Application app, ActivationResponseStrategy viewOpener);
	
	int getNumberAppsRunning();
	
	void launchApp(Application app) throws Exception;

	IReadableAppRepository getLocalRepository();
	
	boolean isInstalled(Application app);

	void cleanup();

	/**
	 * Overload that checks installation by SKU string instead of by Application object.
	 */
	boolean isInstalled(String sku);
}
