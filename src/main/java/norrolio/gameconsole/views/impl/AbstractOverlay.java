/*
 * Keeps a list of overlay listeners with no duplicates, lets subclasses announce show and close
 * events to them, and plays the shared close animation. A subclass calls notifyOnCreate when it
 * builds its view and closeView to dismiss it. closeView tells listeners first, then animates, and
 * when the animation ends it detaches the view and runs the caller's follow-up.
 */
package norrolio.gameconsole.views.impl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Vector;

import norrolio.gameconsole.views.Overlay;

import dalrodex.norrolio.gameconsole.com.R;

public abstract class AbstractOverlay implements Overlay {

    /**
     * Also serves as the lock for adding and notifying, so a listener added during a notification
     * waits until that loop has finished.
     */
    private Vector<Listener> mListeners = new Vector<Listener>();

    @Override
    public void addListener(Listener listener) {
        synchronized (mListeners) {
            // Adding a listener that is already registered does nothing, so it is notified only
            // once per event.
            if (!mListeners.contains(listener))
                mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    protected void notifyOnCreate( Bundle eventData ) {
        synchronized (mListeners) {
	        for (Listener l : mListeners)
	            l.onShow( eventData, this );
        }
    }
    
    protected void notifyOnExit( Bundle eventData ) {
    	synchronized (mListeners) {
	        for (Listener l : mListeners)
	            l.onClose( eventData, this );
    	}
    }
    
    /**
     * Listeners hear about the close before the animation starts, not after the view is gone.
     * overlayView must still have a ViewGroup parent when the animation ends, and
     * actionAfterClosed may be null.
     */
    protected void closeView( final View overlayView, Bundle closeEventData, final Runnable actionAfterClosed ) {
    	notifyOnExit( closeEventData );
    	
        Animation overlayCloseAnim = AnimationUtils.loadAnimation(overlayView.getContext(), R.anim.close_overlay);
        overlayCloseAnim.setAnimationListener( new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				((ViewGroup)overlayView.getParent()).removeView(overlayView);
				if ( actionAfterClosed != null ) {
					actionAfterClosed.run();
				}
			}
		});
        
        overlayView.startAnimation(overlayCloseAnim);
    }
}
