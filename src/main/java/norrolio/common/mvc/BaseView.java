/*
 * Gives views shared plumbing: status text shown as short toasts on the stored Context, MessageBox
 * dialogs, and a root layout that can be set, read and detached. Each message method hands its
 * dialog to the owner Activity's runOnUiThread, so callers need not be on the UI thread. close and
 * closeWithResult throw UnsupportedOperationException unless a subclass overrides them.
 */
package norrolio.common.mvc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import java.util.ArrayList;

import norrolio.common.utils.Inject;
import norrolio.gameconsole.common.MessageBox;

/**
 * Base implementation for a view in our nomenclature, just a small class that knows how to 
 * show messages and hold a layout.
 *
 */
public class BaseView implements IView {
	private View mRootLayout;
	protected final Context mContext;

	/**
	 * Base Android view. Shows messageBoxes and toasts
	 * @param context
	 */
	@Inject
	public BaseView(Context context){
		mContext = context;
	}
	
	@Override
	public void closeWithResult(int result) {
		// Subclasses that support closing must override this, because the base only throws.
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void close() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void setStatusText(int textId) {
		// textId is a string resource id, resolved by Toast against mContext.
		Toast.makeText(mContext, textId, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void setStatusText(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMessage(final Activity owner, String title, String text, boolean cancelable) {
		// The dialog is built inside the Runnable, so it runs on the UI thread even when this is
		// called from background work.
		owner.runOnUiThread(new Runnable() {
			@Override public void run() {
				MessageBox.Show(owner, title, text, MessageBox.MessageBoxButtons.OK, cancelable);
			}});
	}

	@Override
	public void showMessage(final Activity owner, String title, String text, final DialogInterface.OnClickListener onButton1, boolean cancelable) {
		owner.runOnUiThread(new Runnable() {
			@Override public void run() {
				MessageBox.Show(owner, title, text, MessageBox.MessageBoxButtons.OK, onButton1, cancelable);
			}});
	}

	@Override
	public void showYesNoMessage(final Activity owner, String title, String text, final DialogInterface.OnClickListener onYes, final DialogInterface.OnClickListener onNo, boolean cancelable) {
		owner.runOnUiThread(new Runnable() {
			@Override public void run() {
				MessageBox.Show(owner, title, text, MessageBox.MessageBoxButtons.YES_NO, onYes, onNo, cancelable);
			}});
	}

	@Override
	public void showCustomMessage(final Activity owner, String title, String text, 
			final ArrayList<String> buttons, final DialogInterface.OnClickListener onButton1, final DialogInterface.OnClickListener onButton2, boolean cancelable) {
		owner.runOnUiThread(new Runnable() {
			@Override public void run() {
				MessageBox.Show(owner, title, text, MessageBox.MessageBoxButtons.CUSTOM, buttons, onButton1, onButton2, cancelable);
			}});
	}
	
    @Override
    public void setRootLayout(View rootLayout) {
        // Only the reference is stored; removeFromParent later detaches this same view.
        mRootLayout = rootLayout;
    }

    @Override
    public View getRootLayout() {
        return mRootLayout;
    }

	@Override
	public void removeFromParent() {
		View toRemove = mRootLayout;
		// A null root layout leaves parent null, so the instanceof check fails and nothing
		// happens; a layout whose parent is not a ViewGroup is also left in place.
		ViewParent parent = mRootLayout != null ? toRemove.getParent() : null;
		
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(toRemove);
		}
	}
	
	
}
