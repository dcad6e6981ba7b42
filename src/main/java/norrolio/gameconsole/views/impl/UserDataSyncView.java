/*
 * Shows a progress dialog during user data sync and, when it closes, tells registered listeners
 * that the sync is done. displayProgress must come before closeProgress, since a close with no
 * dialog open notifies nobody.
 */
package norrolio.gameconsole.views.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import java.util.Vector;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.IUserDataSyncView;

import dalrodex.norrolio.gameconsole.com.R;

public class UserDataSyncView extends BaseView implements IUserDataSyncView
{				
	private final Vector<Listener> mListeners = new Vector<Listener>();
	private ProgressDialog mProgressDialog;
	
	@Inject
	public UserDataSyncView(Context a_context)
	{
		super(a_context);
	}
	
	@Override
	public synchronized void displayProgress(Activity parent)
	{
		Resources res = mContext.getResources();
		// The dialog is not indeterminate and can be cancelled by the user.
		mProgressDialog = ProgressDialog.show(parent, res.getString(R.string.user_data_progress_title),
													  res.getString(R.string.user_data_progress_content), false, true);
	}

	@Override
	public synchronized void closeProgress()
	{
		// Repeated calls send onSyncDone once, because the field is cleared after the first
		// dismiss.
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
			synchronized (mListeners)
			{
				for (Listener listener : mListeners)
				{	
					listener.onSyncDone();	
				}	
			}
		}		
	}
	
	@Override
	public void addListener(Listener a_listener)
	{
		synchronized (mListeners)
		{
			// Duplicates are ignored, so a listener is notified once.
			if (!mListeners.contains(a_listener))
			{
				mListeners.add(a_listener);
			}
		}
	}

	@Override
	public void removeListener(Listener a_listener)
	{
		mListeners.remove(a_listener);
	}
}
