/*
 * Drives a sliding drawer that holds the mission wall, opening or closing it on request, on touch,
 * on swipe, on the back key or after a short delay. It registers itself as the drawer's open and
 * close listener, so every state change comes back through onDrawerOpened and onDrawerClosed,
 * which swap the handle image and visibility and notify registered listeners. setRootLayout must
 * run before the other methods, since initView looks up the drawer there.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IMissionWallDrawerView;

import dalrodex.norrolio.gameconsole.com.R;

public class MissionWallDrawerView extends BaseView implements IMissionWallDrawerView {

	/**
	 * Milliseconds openDrawerDelayed waits before opening; its timer ticks every 100 ms, but the
	 * ticks do nothing.
	 */
	private static final long DRAWER_OPEN_DELAY = 400;
	
	private View mRootLayout;
	
	private SlidingDrawer mDrawer;
	
	private ImageView mDrawerHandle;
    /**
     * Optional in the layout; when present, its parent stands in for the real handle's parent
     * while the drawer is open, and clicking it closes the drawer.
     */
    private ImageView mDrawerHandleDummy;
	
    private View mPersonalBarSeparator;
	
	private List<Listener> mListeners = new ArrayList<Listener>();
	
	@Inject
	public MissionWallDrawerView(Context context) {
		super(context);
	}

    private void initView() {

    	mDrawer = (SlidingDrawer) mRootLayout.findViewById(R.id.mission_wall_drawer);
    	mDrawerHandle = (ImageView) mRootLayout.findViewById(R.id.mission_wall_drawer_handle);
    	mDrawerHandleDummy = (ImageView) mRootLayout.findViewById(R.id.mission_wall_drawer_handle_dummy);
    	
        mPersonalBarSeparator = mRootLayout.findViewById(R.id.pb_separator_open);
        
        mDrawer.setOnDrawerCloseListener(this);
        mDrawer.setOnDrawerOpenListener(this);
        // The separator starts hidden, and onDrawerClosed hides it again on each close.
        mPersonalBarSeparator.setVisibility(View.GONE);
        
        if (mDrawerHandleDummy != null) {
            mDrawerHandleDummy.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    mDrawer.animateClose();
                }
            });
        }
    }
    
	@Override
	public void onDrawerOpened() {

		// On open, listeners are told first and the handle is restyled afterwards.
		synchronized (mListeners) {
			for (Listener listener: mListeners) {
				listener.OnDrawerOpened();
			}
		}

		mDrawerHandle.setImageResource(R.drawable.handle_up_opened);
        // With a dummy handle, its container is shown and the real handle's container hidden while
        // open; onDrawerClosed reverses both.
        if (mDrawerHandleDummy != null) { 
            ((View) mDrawerHandleDummy.getParent()).setVisibility(View.VISIBLE);
            ((View) mDrawerHandle.getParent()).setVisibility(View.INVISIBLE);
        }
	}

	@Override
	public void onDrawerClosed() {
	    if (mDrawerHandleDummy != null) {
	        ((View) mDrawerHandleDummy.getParent()).setVisibility(View.INVISIBLE);
	        ((View) mDrawerHandle.getParent()).setVisibility(View.VISIBLE);
	    }

	    mDrawerHandle.setImageResource(R.drawable.handle_up_closed);
        mPersonalBarSeparator.setVisibility(View.GONE);
		// On close, listeners are notified last, after the handle and separator are reset, the
		// reverse of the order in onDrawerOpened.
		synchronized (mListeners) {
			for (Listener listener: mListeners) {
				listener.OnDrawerClosed();
			}
		}
	}

	
	@Override
	public void setRootLayout(View rootLayout) {
		
		super.setRootLayout(rootLayout);
		
		mRootLayout = rootLayout;
		
		initView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public synchronized void addListener(Listener listener) {
		mListeners.add(listener);
	}

	@Override
	public synchronized void removeListener(Listener listener) {
		mListeners.remove(listener);
	}

    @Override
    public void onMissionSelected(AbstractMissionWallController.MissionWallEntry item) {        
    }


    @Override
    public void close()
    {
        if (mDrawer.isOpened()) {
            mDrawer.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumed = false;
        // The back key is consumed only while the drawer is open; returning false otherwise lets
        // normal back handling go on.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mDrawer != null) && mDrawer.isOpened()) {
            mDrawer.animateClose();
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, MenuInflater inflater)
    {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onSortOrderSelect(IAwardsManager.MissionsSortOrder sortOrder)
    {
    }

    @Override
    public void openDrawer() {
        if (!mDrawer.isOpened()) {
            mDrawer.animateOpen();
        }
    }

    @Override
    public void openDrawerDelayed() {
        // CountDownTimer calls onFinish on the thread that created it, here after about 400 ms;
        // openDrawer then does nothing if the drawer is already open.
        new CountDownTimer(DRAWER_OPEN_DELAY, 100) {
            
            @Override
            public void onTick(long millisUntilFinished)
            {
                
            }
            
            @Override
            public void onFinish()
            {
                openDrawer();
            }
        }.start();
    }
    
    @Override
    public boolean onTouchDownAction() {
        // Toggles the drawer with animation either way and always reports the touch as handled.
        if (mDrawer.isOpened()) {
            mDrawer.animateClose();
        } else {
            mDrawer.animateOpen();
        }
        return true;
    }

    
    @Override
    public boolean onMissionsSortBarSwiped()
    {
        // Closes with animation whatever the current state and reports the swipe as handled.
        mDrawer.animateClose();
        return true;
    }

    
    @Override
    public void onMissionsStatsBarClicked()
    {
        mDrawer.animateClose();
    }

}
