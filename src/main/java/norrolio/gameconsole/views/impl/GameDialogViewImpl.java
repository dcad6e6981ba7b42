/*
 * Replaces the children of the base view's root layout with the single given view; a null view
 * just empties the root layout, and the previous children are always removed first.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.GameDialogView;

public class GameDialogViewImpl extends BaseView implements GameDialogView {
	
	@Inject
    public GameDialogViewImpl(Context context) {
		super(context);
	}
	
	@Override
	public void setContainedLayout(View containedLayout) {
		ViewGroup rootLayout = (ViewGroup) getRootLayout();
		
		rootLayout.removeAllViews();
		if(containedLayout != null) {
			rootLayout.addView(containedLayout);
		}
	}
}
