/*
 * Overlay contract: builds its view from a context and a state Bundle, and tells listeners when it
 * is shown or closed.
 */
package norrolio.gameconsole.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface Overlay {
	
	public interface Listener {
		public void onShow(Bundle state, Overlay overlay);
		public void onClose(Bundle state, Overlay overlay);
	}
	
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
	public View createView(Context context, Bundle state);
}
