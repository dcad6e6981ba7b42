/*
 * A grid of catalog tiles that builds its adapter in the constructor but attaches it to the grid
 * only once a non-null controller arrives through setController. D-pad center and item clicks call
 * controller.appActivated for the position. D-pad left and right call controller.onSwipe on the
 * selected tile's GameCatalogView. release detaches the adapter and frees it, after which the
 * adapter-based methods have nothing to work on.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;

import norrolio.common.utils.Ln;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.services.ImageCache;

public class ConsoleGridView extends GridView implements AdapterView.OnItemClickListener {

	private CatalogController mController;
	private AppsAdapter mAdapter;

	/**
	 * Guards setAdapter so the grid receives the adapter at most once, however often setController
	 * runs.
	 */
	private Boolean mAdapterSet = false;

	public ConsoleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// With a null context no adapter is created, so onKeyDown, refreshAdapter and
		// setController would then have no adapter to use.
		if(context != null) {
			mAdapter = new AppsAdapter(context, this, MoDi.getInjector(context.getApplicationContext()).getInstance(ImageCache.class));
			setFocusable(true);
			setFocusableInTouchMode(true);
			setOnItemClickListener(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		Ln.v("onKeyDown: %d; position: %d", keyCode, getSelectedItemPosition());
		int position = getSelectedItemPosition();
		// With no selection or no tile view at that position the key returns false without
		// reaching GridView, so default navigation is skipped too.
		if(position == AdapterView.INVALID_POSITION || mAdapter.getPositionView(position) == null) {
            return ret;
        }

        GameCatalogView view = mAdapter.getPositionView(position);

		switch(keyCode) {
		// An IOException from activation is only printed; the key still counts as handled.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			try {
				mController.appActivated(position);
			} catch (IOException e) {
				e.printStackTrace();
			}
			ret = true;
			break;

		// Left maps to onSwipe(false) and right to onSwipe(true), the same directions
		// GameCatalogView's fling handler uses.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			mController.onSwipe(view, false);
			ret = true;
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			mController.onSwipe(view, true);
			ret = true;
			break;

		default:
			// Any other key falls back to GridView's own handling, such as focus movement.
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	public ConsoleGridView(Context context) {
		this(context, null);
	}
	
	public void refreshAdapter() {
		mAdapter.notifyDataSetChanged();
	}

	public void setController(CatalogController ctrl) {
		mController = ctrl;
		// The adapter gets the controller even when it is null, but the grid is bound only for the
		// first non-null controller.
		mAdapter.setController(mController);
		if(!mAdapterSet && mController != null) {
			setAdapter(mAdapter);
			mAdapterSet = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			mController.appActivated(position);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if(mAdapter != null) {
			Ln.v("releasing adapter references and resources");
			// The grid is unbound before the adapter is released so it stops reading from that
			// adapter.
			setAdapter(null);
			mAdapter.release();
			mAdapter = null;
		}
	}
}
