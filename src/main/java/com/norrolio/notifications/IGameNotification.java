/*
 * Read-only description of one notification: id, title, message, icon, link and launch-removal
 * flag.
 */
package com.norrolio.notifications;

public interface IGameNotification {
	String getId();
	String getTitle();
	String getMessage();
	String getIconName();
	String getUrl();
	boolean getRemoveOnLaunch(); 
}
