/* Stand-in for the PushWoosh push SDK (com.arellomobile.android.push, GCM based), not served on Maven Central.
 * Plain stand-in: no GCM/PushWoosh service is reachable here. */
package com.arellomobile.android.push.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.arellomobile.android.push.preference.SoundType;
import com.arellomobile.android.push.preference.VibrateType;

public class SimpleNotificationFactory extends NotificationFactory {
	private static final String CHANNEL_ID = "push";

	public SimpleNotificationFactory(Context context, Bundle data, String appName, String title, SoundType soundType, VibrateType vibrateType) {
		super(context, data, appName, title, soundType, vibrateType);
	}

	/** Title = appName (or the server title), text = the server title; icon = drawable named by extra "i", else the app icon. */
	@Override
	protected Notification generateNotificationInner(Context context, Bundle data, String appName, String title) {
		int icon = 0;
		String iconName = data.getString("i");
		if (iconName != null) {
			icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		}
		if (icon == 0) {
			icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(icon)
				.setContentTitle(appName != null ? appName : title)
				.setContentText(title)
				.setWhen(System.currentTimeMillis())
				.build();
	}
}
