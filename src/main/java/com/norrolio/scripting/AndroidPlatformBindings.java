/*
 * Provides Android text-input dialogs and the storage path for the platform script bindings.
 * platformGetStringFromUser runs on the script thread: it posts the dialog build to the UI thread,
 * then waits on this object's monitor until a button, a cancel or onPause stores a result and
 * notifies. An empty string marks cancellation and reaches Lua as nil. While paused, nil is pushed
 * at once.
 */
package com.norrolio.scripting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.ScriptFunctionPointerVector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import platforms.Android.LorlaTro_2;

public class AndroidPlatformBindings extends PlatformBindingsAbstract
{
	private Context myContext;
	private AlertDialog myCurrentAlertDialog;
	private String myResultFromUser;
	private Pattern myFilter;
	
	private boolean myIsPaused = false;

	public AndroidPlatformBindings(LuaAbstract lua, Context context)
	{
		super(lua);
		myContext = context;
		// Matches any one character that is not a letter, digit, space or one of the listed
		// punctuation marks.
		myFilter = Pattern.compile("[^A-Za-z0-9:,.\\-_\\*\"/()? ]");
	}
	
	@Override
	public synchronized void onPause()
	{
		// Dismissing does not run the dialog's listeners, so this empty result and notify are what
		// wake the waiting script thread, which then pushes nil.
		if(myCurrentAlertDialog != null)
		{
			myCurrentAlertDialog.dismiss();
			
			myResultFromUser = "";
			notify();
		
			myCurrentAlertDialog = null;
			myIsPaused = true;
		}
	}
	
	@Override
	public synchronized void onResume()
	{
		myIsPaused = false;
	}

	@Override
	protected ScriptFunctionPointerVector getScriptFunctionsList()
	{
		AndroidScriptIgnition scriptIgnition = (AndroidScriptIgnition)Platform.getFactory().getScriptIgnition();
		return scriptIgnition.getScriptUtils().getScriptFunctionsList(this);
	}
	
	@Override
	protected synchronized void platformGetStringFromUser(final String title, final String description)
	{
		if (myIsPaused)
		{
			mLua.pushNil();
		}
		else
		{
			// Null means no answer yet; the wait loop below depends on it. Every answering path
			// stores a non-null value.
			myResultFromUser = null;
			myCurrentAlertDialog = null;
			Runnable getStringFromUserRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(myContext);
	
					alert.setTitle(title);
					alert.setMessage(description);
					
					// Set an EditText view to get user input 
					final EditText input = new EditText(myContext);
					
					input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					
					// Reject input containing characters outside the allowed set
					input.setFilters(new InputFilter[] {new InputFilter()
					{
						@Override
						public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
						{
							// A typed chunk such as "ab#" contains a disallowed character, so the
							// whole chunk is dropped as "". Returning null keeps the text as
							// typed.
							String itemToTest = source.subSequence(start, end).toString();
							
							Matcher matcher = myFilter.matcher(itemToTest);
							boolean str = matcher.find();
							if (!str)
							{
								return null;
							}

							return "";
						}
					} });
				
					alert.setView(input);
					
				
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							synchronized (AndroidPlatformBindings.this)
							{
								String value = input.getText().toString();
								myResultFromUser = value;
								AndroidPlatformBindings.this.notify();
							}
						}
					});
					
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							synchronized (AndroidPlatformBindings.this)
							{
								myResultFromUser = "";
								AndroidPlatformBindings.this.notify();
							}	
						}
					});
					
					alert.setOnCancelListener( new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							synchronized (AndroidPlatformBindings.this)
							{
								myResultFromUser = "";
								AndroidPlatformBindings.this.notify();
							}	
						}
					});
					
					// Rechecked under the monitor because onPause may have run on another thread
					// after this runnable was posted.
					synchronized (AndroidPlatformBindings.this)
					{
						// Check if paused in the meantime on another thread
						if (!myIsPaused)
						{
							myCurrentAlertDialog = alert.show();
						}	
					}
	
				}
				
			};
			// This returns before the dialog exists. wait then releases the monitor so the
			// UI-thread listeners and onPause can take it.
			LorlaTro_2.Instance.runOnUiThread(getStringFromUserRunnable);

			while (myResultFromUser == null)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
				}
			}

			// If result was empty, write the result in lua as nil.
			if (myResultFromUser.equals(""))
			{
				mLua.pushNil();
			} 
			else
			{
				mLua.pushString(myResultFromUser);	
			}
			
		}

	}

	@Override
	protected void platformGetSandboxStoragePath()
	{
		mLua.pushString(myContext.getFilesDir().getAbsolutePath());
	}

}
