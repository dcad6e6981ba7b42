/*
 * Builds and shows an alert dialog in a single call. The shorter overloads fill in no-op listeners
 * and an empty title list, then delegate to the full overload, which adds buttons by mode, shows
 * the dialog and returns the builder.
 */
package norrolio.gameconsole.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;

public class MessageBox {

    public enum MessageBoxButtons {
        OK, YES_NO, CUSTOM
    }
    
    
    /**
     * Both buttons get listeners that do nothing, so pressing them only dismisses the dialog.
     */
    public static AlertDialog.Builder Show(Context ctx, String title, String message, MessageBoxButtons buttons, boolean cancelable){
    	DialogInterface.OnClickListener onButton1 = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // do nothing
            }
        };
        
    	return Show(ctx, title, message, buttons, onButton1, cancelable);
    }
    
    public static AlertDialog.Builder Show(Context ctx, String title, String message, MessageBoxButtons buttons, DialogInterface.OnClickListener onButton1, boolean cancelable){
    	DialogInterface.OnClickListener onButton2 = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // do nothing
            }
        };
        
    	return Show(ctx, title, message, buttons, onButton1, onButton2, cancelable);
    }

    public static AlertDialog.Builder Show(Context ctx, String title, String message, MessageBoxButtons buttons, DialogInterface.OnClickListener onButton1, DialogInterface.OnClickListener onButton2, boolean cancelable) {
    	// With the empty title list, the CUSTOM mode reached through this overload shows no
    	// buttons at all.
    	return Show(ctx, title, message, buttons, new ArrayList<String>(), onButton1, onButton2, cancelable);
    }
    
    
    public static AlertDialog.Builder Show(Context ctx, String title, String message, MessageBoxButtons buttons, ArrayList<String> buttonTitles, DialogInterface.OnClickListener onButton1, DialogInterface.OnClickListener onButton2, boolean cancelable) {
       
    	AlertDialog.Builder msgBox = new AlertDialog.Builder(ctx);
        msgBox.setTitle(title);
        msgBox.setMessage(message);
        // Returning false lets every key through, so the buttons can be focused and pressed and
        // Back follows the cancelable flag.
        msgBox.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        
        switch (buttons) {
            case OK:
                // Button labels come from the platform's localized strings, so they follow the
                // device language.
                msgBox.setPositiveButton(ctx.getResources().getString(android.R.string.ok), onButton1);
                break;
            case YES_NO:
                msgBox.setPositiveButton(ctx.getResources().getString(android.R.string.yes), onButton1);
                msgBox.setNegativeButton(ctx.getResources().getString(android.R.string.no), onButton2);
                break;
			case CUSTOM:
				// The first title becomes the positive button with onButton1 and the second the
				// negative with onButton2; extra titles are ignored. With no titles and cancelable
				// false, the user has no way to dismiss the dialog.
				if (buttonTitles.size() >= 1) {
					msgBox.setPositiveButton(buttonTitles.get(0), onButton1);
					if (buttonTitles.size() >= 2)
						msgBox.setNegativeButton(buttonTitles.get(1), onButton2);
				}
				break;
        }
        msgBox.setCancelable(cancelable);
        // show creates a new dialog from the builder, so calling show again on the returned
        // builder opens a second dialog.
        msgBox.show();
        return msgBox;
    }
    
   

}
