/*
 * Adds closing, Activity-owned message dialogs and a held root layout to the activity view
 * contract; BaseView implements it.
 */
package norrolio.common.mvc;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

public interface IView extends IActivityView {
	
	void close();
	
	void showMessage(Activity owner, String title, String text, DialogInterface.OnClickListener onButton1, boolean cancelable);

	void showMessage(Activity owner, String title, String text, boolean cancelable);

	void showYesNoMessage(Activity owner, String title, String text, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo, boolean cancelable);

	void showCustomMessage(Activity owner, String title, String text, ArrayList<String> buttons, DialogInterface.OnClickListener onOptionSelected1, DialogInterface.OnClickListener onOptionSelected2, boolean cancelable);

	void setRootLayout(View rootLayout);
	
	View getRootLayout();

	/**
	 * In BaseView this detaches the layout given to setRootLayout and does nothing if none was
	 * set.
	 */
	void removeFromParent();

}
