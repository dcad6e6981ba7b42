/*
 * Schedules notification alarms by interval in seconds and cancels them by id.
 */
package com.norrolio.notifications;

public interface IGameNotificationsManager {
	void scheduleNotificationAlarm(IGameNotification notification, long intervalSec);
	void cancelNotificationAlarm(String id);
}
