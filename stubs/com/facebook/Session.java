/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private List<String> mPermissions = Collections.emptyList();
		private StatusCallback mCallback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			mPermissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private final List<String> mPermissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = permissions;
		}
	}

	private static Session sActiveSession;

	private final String mApplicationId;
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	private final List<String> mPermissions = new ArrayList<String>();
	private SessionState mState = SessionState.CREATED;

	Session(Context context) {
		mApplicationId = readApplicationId(context);
	}

	/** The app id from the manifest meta-data com.facebook.sdk.ApplicationId, as the SDK reads it. */
	private static String readApplicationId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? null : ai.metaData.getString("com.facebook.sdk.ApplicationId");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static synchronized Session getActiveSession() {
		return sActiveSession;
	}

	/**
	 * This always sets and returns the new session. The SDK, when allowLoginUI is false and no
	 * cached token is found, returns null and leaves the active session as it was.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		synchronized (Session.class) {
			sActiveSession = session;
		}
		if (allowLoginUI) {
			session.openForRead(new OpenRequest(activity).setCallback(callback));
		}
		return session;
	}

	/** No sign-in service is reachable: the login fails. */
	public void openForRead(OpenRequest request) {
		if (request.mCallback != null) {
			addCallback(request.mCallback);
		}
		changeState(SessionState.OPENING, null);
		changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Facebook sign-in is not available"));
	}

	/**
	 * No session opens here, so this always throws, as the SDK does for a session that is not
	 * open.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
		}
		changeState(mState, new FacebookException("Facebook sign-in is not available"));
	}

	private void changeState(SessionState state, Exception exception) {
		List<StatusCallback> callbacks;
		synchronized (this) {
			mState = state;
			callbacks = new ArrayList<StatusCallback>(mCallbacks);
		}
		for (StatusCallback callback : callbacks) {
			callback.call(this, state, exception);
		}
	}

	public synchronized void addCallback(StatusCallback callback) {
		if (!mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}

	public synchronized void removeCallback(StatusCallback callback) {
		mCallbacks.remove(callback);
	}

	public synchronized List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	public synchronized boolean isOpened() {
		return mState.isOpened();
	}

	public synchronized boolean isClosed() {
		return mState.isClosed();
	}

	public String getApplicationId() {
		return mApplicationId;
	}

	public void closeAndClearTokenInformation() {
		mPermissions.clear();
		if (!isClosed()) {
			changeState(SessionState.CLOSED, null);
		}
	}
}
