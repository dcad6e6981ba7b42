/*
 * Receives an asynchronous download's text, or its failure response code.
 */
package com.norrolio.platform;

public interface PlatformDownloaderCallback {
	void downloadCompleted(String downloadedContent);
	
	void downloadFailed(int responseCode);
}
