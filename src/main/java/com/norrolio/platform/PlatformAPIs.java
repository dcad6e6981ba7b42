package com.norrolio.platform;

/**
 * Universal API exposures. These are used to communicate with the outside of the application
 *
 */
public interface PlatformAPIs {
	
	/**
	 * Opens a url in a web browser
	 * @param url 	the url to be opened
	 */
	void openUrl(String url);
	
	/**
	 * Launches the application whose name is passed as parameter
	 * @param videoAdName the name of the application that will be launched
	 */
	void launchGame(String videoAdName);
	
	/**
	 * Shares the text to other apps
	 * @param content -- content to share
	 * @param title -- title to share
	 */
	void shareText(String title, String content);
	
	/**
	 * Checks whether the given application is installed
	 */
	boolean isInstalled(String param);

}
