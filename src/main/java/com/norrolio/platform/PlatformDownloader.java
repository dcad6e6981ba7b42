package com.norrolio.platform;

/**
 * Downloads a file asynchronously and delivers its text to a callback.
 */
public interface PlatformDownloader {
	/**
	 * The timeout is in milliseconds; the result or failure arrives through the callback.
	 */
	public abstract void asyncDownloadFileAsString(String url, int timeout, PlatformDownloaderCallback callback);
}
