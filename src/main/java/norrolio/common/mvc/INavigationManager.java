package norrolio.common.mvc;

import android.net.Uri;
import android.os.Bundle;

public interface INavigationManager {
    
    /**
     * The view is found by the name it was given to registerView.
     */
    void showView(int requestCode, String viewName);
    
    void showView(int requestCode, String viewName, Bundle params);
    
    void showView(IView parent, int requestCode, String viewName);
    
    void showView(IView parent, int requestCode, String viewName, Bundle params);
    
    void registerView(String viewName, Class<?> viewClass);
    
    /**
     * Returns the params bundle the current view was shown with.
     */
    Bundle getLaunchData(IView currentView);
    
    /**
     * Displays the installation form for an existing APK.
     * 
     * @param view
     * @param fileUri
     */
    void displayInstallationForm(IView view, Uri fileUri, int requestCode);

    /**
     * Opens the Android market and displays the app for a given package name.
     * 
     * @param packageName
     */
	void displayPackageInMarket(String packageName);


}
