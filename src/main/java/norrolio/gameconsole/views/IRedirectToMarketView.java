/*
 * Confirmation view contract reporting OK or cancel to listeners, with a settable special
 * typeface.
 */
package norrolio.gameconsole.views;

import android.graphics.Typeface;

import norrolio.common.mvc.IView;

public interface IRedirectToMarketView extends IView {
	interface Listener {
		void onOk();
		void onCancel();
	}
	
	public void setSpecialTypeface(Typeface typeface);
	
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
}
