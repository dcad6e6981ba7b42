/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context mContext;
		private final String mAction;
		private OnCompleteListener mListener;

		/**
		 * The session and parameters arguments are dropped here, while the SDK builds the dialog's
		 * web address from them.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters) {
			mContext = context;
			mAction = action;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			mListener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mAction, mListener);
		}
	}

	private final String mAction;
	private final OnCompleteListener mListener;

	WebDialog(Context context, String action, OnCompleteListener listener) {
		super(context);
		mAction = action;
		mListener = listener;
	}

	/** The dialog's web page can't be reached here: it completes at once with an error. */
	@Override
	public void show() {
		super.show();
		dismiss();
		if (mListener != null) {
			mListener.onComplete(null, new FacebookException("Facebook dialog '" + mAction + "' is not available"));
		}
	}
}
