/*
 * Base for award dialog views that keeps a listener list, fills in the shared title and the share
 * and next buttons once a root layout is set, and leaves the remaining views to a subclass.
 * Setting the root layout triggers initAllViews, which sets the title from the resource id given
 * at construction, wires share and next clicks to listener notifications and then calls
 * initSpecificViews. Listener add, remove and notify calls all lock the same list, so among these
 * methods notification never overlaps a change to the list.
 */
package norrolio.gameconsole.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Ln;

import dalrodex.norrolio.gameconsole.com.R;

public abstract class AbstractAwardDialogView extends BaseView implements AwardDialogView {

	/////////////////////////////////////////////////////////////////////////////
	/// MEMBERS /////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	private final List<AwardDialogView.Listener> mListeners =
			new CopyOnWriteArrayList<AwardDialogView.Listener>();
	
	/**
	 * String resource id placed in the title_text view.
	 */
	private final int mTitleResourceId;
	
	/////////////////////////////////////////////////////////////////////////////
	/// CTORS ///////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	public AbstractAwardDialogView(Context context, int titleResId) {
		super(context);
		mTitleResourceId = titleResId;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	/// INTERFACE IMPLEMENTATION ////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void addListener(AwardDialogView.Listener listener) {
		synchronized (mListeners) {
			// Removing first means adding the same listener twice keeps a single entry, so it is
			// notified once per event.
			mListeners.remove(listener);
			// The guard skips the class-name lookups when debug logging is off.
			if (Ln.isDebugEnabled())
			{
				Ln.d("%s is adding listener: %s", this.getClass().getSimpleName(), listener.getClass().getSimpleName());
			}
			mListeners.add(listener);
		}
		
	}
	
	@Override
	public void removeListener(AwardDialogView.Listener listener) {
		synchronized (mListeners) {
			if (Ln.isDebugEnabled())
			{
				Ln.d("%s is removing listener: %s", this.getClass().getSimpleName(), listener.getClass().getSimpleName());
			}
			mListeners.remove(listener);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	/// PROTECTED INTERFACE /////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////
	//////// NOTIFICATIONS //////////////////////
	/////////////////////////////////////////////
	
	protected void notifyShareClicked() {
		// A listener that calls addListener or removeListener from its callback re-enters this
		// lock on the same thread, and the copy-on-write list keeps this loop on its old snapshot.
		synchronized (mListeners) {
			for (AwardDialogView.Listener listener : mListeners) {
				listener.onShareClicked();
			}
		}
	}
	
	protected void notifyNextClicked() {
		synchronized (mListeners) {
			for (AwardDialogView.Listener listener : mListeners) {
				listener.onNextClicked();
			}
		}
	}
	
	/**
	 * Not wired to any button in this class; subclasses must call it themselves.
	 */
	protected void notifyBackClicked() {
		synchronized (mListeners) {
			for (AwardDialogView.Listener listener : mListeners) {
				listener.onBackClicked();
			}
		}
	}
	
	protected void initAllViews() {
		View rootLayout = getRootLayout();
		
		// The layout must contain title_text, share_button and next_button, because each lookup
		// result is used without a null check.
		TextView title = (TextView)rootLayout.findViewById(R.id.title_text);
		title.setText(mTitleResourceId);
		
		ImageButton shareButton = (ImageButton)rootLayout.findViewById(R.id.share_button);
		ImageButton nextButton = (ImageButton)rootLayout.findViewById(R.id.next_button);
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyShareClicked();
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyNextClicked();
			}
		});
		
		// Runs last so subclasses find the shared title and buttons already set up.
		initSpecificViews(rootLayout);
	}
	
	@Override
	public void setRootLayout(View rootLayout) {
		// The parent stores the layout first, because initAllViews reads it back through
		// getRootLayout.
		super.setRootLayout(rootLayout);
		
		initAllViews();
	}

	/**
	 * Called on every setRootLayout with that same root, after the title and buttons are wired.
	 */
	protected abstract void initSpecificViews(View rootLayout);
}
