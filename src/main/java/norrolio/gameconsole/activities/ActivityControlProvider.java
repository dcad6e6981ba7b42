/*
 * Defines what an activity offers to code that drives it without holding the activity itself. This
 * covers closing it with or without a result, launching activities in the same app and getting
 * their results back through a callback, and hooking key, context-menu and result events through
 * registered listeners. It also covers running work on the UI thread, sharing text, showing toasts
 * and reaching the underlying activity.
 */
package norrolio.gameconsole.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public interface ActivityControlProvider {
    /**
     * Receives a launched activity's result code and the bundle that activity stored under the
     * extra key below, or null when none was returned.
     */
    public interface ActivityResultCallback {
        public void onResult(final int resultCode, final Bundle extras);
    };
    
    // We store the extra bundle from the data Intent associated with an Activity's result
    // under this key.
    public final static String LAUNCHED_ACTIVITY_DATA_EXTRA_KEY = ActivityControlProvider.class.getName() + ".ExtraBundle";
    
    /**
     * The boolean methods return true when the listener handled the event.
     */
    public interface Listener {
        public boolean onKeyDown(int keyCode, KeyEvent event);
        public boolean onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, MenuInflater menuInflater);
        public boolean onContextItemSelected(MenuItem item);
        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }
    
    public void closeActivity();
    public void closeActivity(int resultCode, Bundle extras);
    
    public void addListener(Listener listener);
    public void removeListener(Listener listener);
    
    public void registerViewForContextMenu(View view);
    public void unregisterViewForContextMenu(View view);
    public void openContextMenuForView(View view);
    
    public void startLocalActivity(Class<?> activityToStart);
    public void startLocalActivity(Class<?> activityToStart, Bundle extras);

    public void startLocalActivityForResult(Class<?> activityToStart, ActivityResultCallback callback);
    public void startLocalActivityForResult(Class<?> activityToStart, ActivityResultCallback callback, Bundle extras);
    
    public void executeOnUiThread(final Runnable r);
    
    public void share(String title, String subject, String text);

    public void showToast(String message);
    public void showToast(int resId);

    public Activity getActivity();
}
