/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push.utils.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.arellomobile.android.push.preference.SoundType;
import com.arellomobile.android.push.preference.VibrateType;

/**
 * generateNotification must run first: it stores the subclass's notification, which
 * addSoundAndVibrate and addCancel then change (a NullPointerException before that) and
 * getNotification returns (null before that).
 */
public abstract class NotificationFactory {
	protected final Context mContext;
	protected final Bundle mData;
	protected final String mAppName;
	protected final String mTitle;
	protected final SoundType mSoundType;
	protected final VibrateType mVibrateType;
	protected Notification mNotification;

	protected NotificationFactory(Context context, Bundle data, String appName, String title, SoundType soundType, VibrateType vibrateType) {
		mContext = context;
		mData = data;
		mAppName = appName;
		mTitle = title;
		mSoundType = soundType;
		mVibrateType = vibrateType;
	}

	protected abstract Notification generateNotificationInner(Context context, Bundle data, String appName, String title);

	public void generateNotification() {
		mNotification = generateNotificationInner(mContext, mData, mAppName, mTitle);
	}

	public void addSoundAndVibrate() {
		if (mSoundType == SoundType.ALWAYS) {
			mNotification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (mVibrateType == VibrateType.ALWAYS) {
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		}
	}

	public void addCancel() {
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	}

	public Notification getNotification() {
		return mNotification;
	}
}
