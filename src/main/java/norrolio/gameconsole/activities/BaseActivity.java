/*
 * Base activity that implements both the controller-facing control contract and the view contract
 * on top of the platform Activity. Key, context-menu and activity-result events are fanned out to
 * a synchronized list of listeners. Results of activities started through the for-result methods
 * are instead routed by request code to one-shot callbacks kept in a map shared by all instances.
 * Lifecycle hooks log transitions and flag the game as running between resume and pause. Dialog
 * helpers are skipped once the activity is destroyed, and closing records the closed class name in
 * a shared static field.
 */
package norrolio.gameconsole.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrolio.common.DalrodexSdk;
import norrolio.common.mvc.BaseView;
import norrolio.common.mvc.IView;
import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;

public class BaseActivity extends Activity implements IView, ActivityControlProvider {
	/**
	 * Shared counter for request codes. It is incremented before each use, so the first launch
	 * uses 0xBEEF + 1 and each later launch from any instance gets the next value.
	 */
	private static int mRequestCode = 0xBEEF;
	/**
	 * Static, so it is shared by every instance; each entry is removed as its result is delivered.
	 */
	private static Map<Integer, ActivityResultCallback> mRequestCodesToActivityResultCallbacksMap =
	 new HashMap<Integer, ActivityControlProvider.ActivityResultCallback>();
	
	/**
	 * Injected in onCreate; the status-text and dialog helpers delegate to it.
	 */
	private BaseView mBaseView;
	
	// Name of the last activity that was closed or left with the back key
	protected static String sLastActivity;
	
	private static final String CREATED_FIRST_TIME = "createdFirstTime";
	
	/**
	 * Set in onDestroy and checked by the dialog helpers, so no dialog is requested for a
	 * destroyed activity.
	 */
	private boolean mDestroyed = false;
	/**
	 * Guarded by its own monitor in add, remove and each dispatch loop.
	 */
	protected List<ActivityControlProvider.Listener> mListeners = new ArrayList<ActivityControlProvider.Listener>();
	private Handler mHandler;

	// This allows activities and controllers to keep track
	// of the first initialization and reinitialize as for the
	// first running
	protected boolean mCreatedForTheFirstTime = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseView = MoDi.getInjector(this).getInstance(BaseView.class);

		Ln.v("life-cycle onCreate() %s", getClass().getSimpleName());
		
		// Bound to the main looper, so runnables posted through getHandler() run on the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
		
		// If bundle is null, this is the first creation of the activity
		if (savedInstanceState != null) {
			// Load settings from last creation, creation for the first time is true
			// by default
			mCreatedForTheFirstTime = savedInstanceState.getBoolean(CREATED_FIRST_TIME, false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    Ln.v("life-cycle onResume() %s", getClass().getSimpleName());
	    // Marks the game as running while this activity is in the foreground; onPause clears the
	    // flag.
	    DalrodexSdk.setGameRunning(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    Ln.v("life-cycle onDestroy() %s", getClass().getSimpleName());
		mDestroyed = true;
	}
	
	@Override
	protected void onPause() {
	  super.onPause();
	  Ln.v("life-cycle onPause() %s", getClass().getSimpleName());
	  DalrodexSdk.setGameRunning(false);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The super call adds the framework's own view state to outState.
		super.onSaveInstanceState(outState);
		// Persisted so onCreate can restore it when the activity is recreated, where a missing key
		// reads as false; a fresh start keeps the field's default of true.
		outState.putBoolean(CREATED_FIRST_TIME, mCreatedForTheFirstTime);
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every listener is offered the key even after one has handled it; the platform handler
        // runs only when none did.
        boolean processed = false;
        synchronized (mListeners) {
            for(Listener listener : mListeners) {
                if (listener.onKeyDown(keyCode, event)) {
                    processed = true;
                }
            }
        }
        // The back key is recorded as leaving this activity whether or not a listener consumed it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	sLastActivity = this.getClass().getName();
        }
        return processed || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = null;
        // The inflater is fetched only when there are listeners to pass it to.
        if (0 < mListeners.size()) {
            menuInflater = getMenuInflater();
        }
        synchronized (mListeners) {
            for(Listener listener : mListeners) {
                listener.onCreateContextMenu(menu, v, menuInfo, menuInflater);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean processed = false;
        synchronized (mListeners) {
            for(Listener listener : mListeners) {
                if (listener.onContextItemSelected(item)) {
                    processed = true;
                }
            }
        }
        // As with keys, all listeners see the item, and the platform handler is consulted only if
        // none handled it.
        return processed || super.onContextItemSelected(item);
    }
	
	public void setStatusText(int textId) {
		mBaseView.setStatusText(textId);
	}
	
	public void setStatusText(String text) {
		mBaseView.setStatusText(text);
	}
	
	public void close() {
		closeActivity();
	}
	
	/**
	 * Unlike closeActivity, this sets no data intent and leaves sLastActivity unchanged.
	 */
	public void closeWithResult(int result) {
		setResult(result);
		finish();
	}
	
	public void showMessage(Activity owner, String title, String message, boolean cancellable) {
		if (!mDestroyed) {
			mBaseView.showMessage(owner, title, message, cancellable);
		}
	}

	public void showMessage(Activity owner, String title, String message,
            DialogInterface.OnClickListener onButton1, boolean cancellable) {
		if (!mDestroyed) {
			mBaseView.showMessage(owner, title, message, onButton1 ,cancellable);
		}
	}
	
	public void showYesNoMessage(Activity owner, String title, String message, 
			DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo, boolean cancellable) {
		if (!mDestroyed) {
			mBaseView.showYesNoMessage(owner, title, message, onYes, onNo, cancellable);
		}
	}

	public void showCustomMessage(Activity owner, String title, String message,
            ArrayList<String> buttons, DialogInterface.OnClickListener onPositive,
            DialogInterface.OnClickListener onNegative, boolean cancellable) {
		if (!mDestroyed) {
			mBaseView.showCustomMessage(owner, title, message, buttons, onPositive, onNegative, cancellable);
		}
	}
	
	protected Handler getHandler() {
		return mHandler;
	}
	
	public boolean isDestroyed() {
		return mDestroyed;
	}

    @Override
    public void setRootLayout(View rootLayout) {
        // Nothing to do here - the activity itself is the root layout
    }

    @Override
    public View getRootLayout() {
        return null;
    }

    @Override
    public void addListener(Listener listener) {
        synchronized (mListeners) {
            // Removing first keeps each listener at most once. It also moves a re-added listener
            // to the end, so that listener is called last.
            mListeners.remove(listener);
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void removeFromParent() {
        // There's no parent to remove this activity from
    }

    @Override
    public void registerViewForContextMenu(View view) {
        registerForContextMenu(view);
    }

    @Override
    public void unregisterViewForContextMenu(View view) {
        unregisterForContextMenu(view);
    }

    @Override
    public void openContextMenuForView(View view) {
        openContextMenu(view);
    }
    
    @Override
    public void closeActivity() {
      finish();
      sLastActivity = this.getClass().getName();
    }
    
    @Override
    public void closeActivity(final int resultCode, Bundle dataBundle) {
        final Intent dataIntent = new Intent();
        // The bundle is wrapped under the shared extra key, which BaseActivity.onActivityResult
        // unwraps before calling a registered callback.
        dataIntent.putExtra(LAUNCHED_ACTIVITY_DATA_EXTRA_KEY, dataBundle);
        setResult(resultCode, dataIntent);
      sLastActivity = this.getClass().getName();
      finish();
    }

	@Override
	public void startLocalActivity(Class<?> activityToStart) {
		// ACTION_VIEW with an explicit class, so the intent resolves to the given activity in this
		// app.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setClass(this, activityToStart);
		this.startActivity(i);
	}
	
	@Override
	public void startLocalActivity(Class<?> activityToStart, Bundle extras) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setClass(this, activityToStart);
		if(extras!=null)
			i.putExtras(extras);
		this.startActivity(i);
	}
	public void executeOnUiThread(final Runnable r){
		runOnUiThread(r);
	}
	
	@Override
	public void startLocalActivityForResult(
			Class<?> activityToStart, ActivityResultCallback callback) {
		internalStartLocalActivityForResult(activityToStart, callback, null);
	}
	
	@Override
	public void startLocalActivityForResult(
			Class<?> activityToStart, ActivityResultCallback callback, Bundle data){
		internalStartLocalActivityForResult(activityToStart, callback, data);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for requests made through startLocalActivityForResult go only to their callback,
		// which is removed so it fires once. Any other request code goes to every listener with
		// the raw intent.
		if(mRequestCodesToActivityResultCallbacksMap.containsKey(requestCode)) {
			ActivityResultCallback callback = mRequestCodesToActivityResultCallbacksMap.remove(requestCode);
			Bundle callData = null;
			if(data != null){
				// callData stays null when there is no data intent or the intent lacks the extra.
				callData = data.getBundleExtra(LAUNCHED_ACTIVITY_DATA_EXTRA_KEY);
			}
			callback.onResult(resultCode, callData);
		}
		else {
            synchronized (mListeners) {
                for(Listener listener : mListeners) {
                    listener.onActivityResult(requestCode, resultCode, data);
                }
            }
		}
	}
	
	public void share(String title, String subject, String text) {
		// Opens a chooser, titled with the given title, over apps that accept plain-text sends,
		// passing subject and body as the standard extras.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, title));
	}
	
	private void internalStartLocalActivityForResult(
			Class<?> activityToStart, ActivityResultCallback callback, Bundle data) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setClass(this, activityToStart);
		if(data != null)
			i.putExtras(data);
		// The code is incremented, the callback stored, and then the activity launched with the
		// same code, so the callback is in the map before any result can arrive.
		mRequestCode ++;
		mRequestCodesToActivityResultCallbacksMap.put(mRequestCode, callback);
		startActivityForResult(i, mRequestCode);
	}

	@Override
	public void showToast(final String message) {
		// Posted to the UI thread so callers on background threads can show toasts.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
    public void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
