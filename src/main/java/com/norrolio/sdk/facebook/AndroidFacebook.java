/*
 * Implements the Android side of the Facebook integration with the Facebook SDK's Session, Request
 * and WebDialog classes. The host activity must call setContext() and onCreate() first, then
 * forward its lifecycle calls and activity results here, so that the UiLifecycleHelper and the
 * active session stay in step. SDK session callbacks are translated into FacebookSessionState and
 * an error code through createCallbackProxy(). Graph requests run on one background thread and
 * hand their result to a FacebookRequestCallback. Dialogs are built on the UI thread, and their
 * action, params and listener are kept so onStart() can rebuild them. The user id, score, submit
 * flag and implementation version live in one FilePref store named by PREF.
 */
package com.norrolio.sdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringStringEntry;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.runtime.StringVector;
import com.norrolio.sdk.social.SocialAsyncResponseListener;
import com.norrolio.sdk.social.SocialNetworkError;
import com.norrolio.support.MemorySupport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

import org.json.JSONObject;

import platforms.Android.AndroidJSONObject;
import platforms.Android.tools.Utils;
import platforms.base.PlatformJSONObject;

public class AndroidFacebook extends FacebookAbstract
{
	/**
	 * Every persisted value shares this store name; each accessor opens a new FilePref rather than
	 * caching one.
	 */
	private static final String PREF = "norrolio.common.social.FacebookSocialNetwork";
    private static final String PREF_IMPL_VERSION = PREF + ".Version";
	private static final String USER_ID_PREF = PREF + ".UserId";
	private static final String PREF_PROFILE_INFO_JSON = PREF + ".ProfileInfoJson";
	private static final String MY_SCORE_PREF = "my.score";
    private static final String PREF_SHOULD_SUBMIT_MY_SCORE = "should.submit.myscore";
	
	/**
	 * A single thread runs Graph requests one at a time, in the order executeGraphRequestAsync()
	 * submits them.
	 */
	private Executor mBackgroundExecutor = Executors.newSingleThreadExecutor();
	private UiLifecycleHelper mUiLifeCycleHelper;
	private Context mContext;
	/**
	 * Non-null from the moment a dialog is built until its completion listener runs. Together with
	 * the three fields below, it lets onStart() rebuild that dialog.
	 */
	private WebDialog mDialog = null;
	private String mDialogAction = null;
	private StringStringMap mDialogParams = null;
	private SocialAsyncResponseListener mDialogListener;
	private Activity mOwnerActivity;

	
	public void setContext(Context context)
	{
		mContext = context;
	}
	
	public void onCreate(Bundle savedInstanceState, Activity ownerActivity) 
	{
		mOwnerActivity = ownerActivity;
		
		// The inherited init() runs before mUiLifeCycleHelper is created.
		init();

		// init helper
	    mUiLifeCycleHelper = new UiLifecycleHelper(ownerActivity, null);

	    // The extra SDK logging, which includes access tokens and raw responses, is only turned on
	    // when the SDK debug flag is set.
	    if (DalrodexSdk.isDebug())
	    {
		    // enable debug logging for facebook
		    Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		    Settings.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
		    Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
		    Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
	    }
	    
		mUiLifeCycleHelper.onCreate(savedInstanceState);
	}

	public void onStart() 
	{
		// mDialog is set to null only in the completion listener. If it is still set here, the
		// dialog is rebuilt from the saved action, params and listener.
		if (mDialog != null)
			showFacebookDialog(mDialogAction, mDialogParams, mDialogListener);
	}
	
	public void onStop() 
	{
		if (mDialog != null)
			mDialog.dismiss();
	}
	
	public void onResume()
	{
		mUiLifeCycleHelper.onResume();
		// getAppId() reads the application id from the active session and gives null when there is
		// none.
		AppEventsLogger.activateApp(mContext, getAppId());	
	}
	
	public void onPause()
	{
		mUiLifeCycleHelper.onPause();
	}
	
	public void onSaveInstanceState(Bundle outState)
	{
		mUiLifeCycleHelper.onSaveInstanceState(outState);
	}
	
	public void onDestroy()
	{
		mUiLifeCycleHelper.onDestroy();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results reach the helper only while an active session exists; otherwise they are
		// dropped.
		Session session = Session.getActiveSession();
		if (session != null) {
			mUiLifeCycleHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	

	@Override
	protected void persistCurrentImplementationVersion() 
	{
		// Writes the same number that getImplementationVersion() returns.
		new FilePref(mContext, PREF).edit().putInt(PREF_IMPL_VERSION, 3).commit();
	}

	@Override
	protected int readCurrentImplementationVersionFromStorage() 
	{
		// Defaults to 3 when nothing is stored, matching getImplementationVersion(), so an empty
		// store reads as the current version.
		return new FilePref(mContext, PREF).getInt(PREF_IMPL_VERSION, 3);
	}

	@Override
	protected String readMySocialNetworkUserIdFromStorage() 
	{
		// Null when no id has been persisted.
		return new FilePref(mContext, PREF).getString(USER_ID_PREF, null);
	}

	@Override
	protected void persistMySocialNetworkUserId(String facebookId)
	{
		new FilePref(mContext, PREF).edit().putString(USER_ID_PREF, facebookId).commit();
	}

	@Override
	protected void remoteLogError(Exception e, String message) 
	{
		Ln.e(e, message);
	}

	@Override
	protected void openActiveSessionWithAllowedLoginUI(final FacebookStatusCallback callback)
	{
		// Passing true lets the SDK show its login UI when the session cannot open from a cached
		// token.
		Session.openActiveSession(mOwnerActivity, true, createCallbackProxy(callback));
	}
	
	/**
	 * Adapts an SDK status callback to FacebookStatusCallback by mapping the state with
	 * SessionStateToFbState() and the exception with getFbErrorType().
	 */
	private Session.StatusCallback createCallbackProxy(final FacebookStatusCallback callback)
	{
		return
		new Session.StatusCallback()
		{
			@Override
			public void call(Session session, SessionState state, Exception error) 
			{
				FacebookSessionState fbState = SessionStateToFbState(state);
				int errorType = getFbErrorType(error);
				
				callback.call(fbState, error, errorType);
			}
		};
	}

	/**
	 * A null error gives ERROR_TYPE_NONE (-1), and a FacebookOperationCanceledException gives
	 * ERROR_TYPE_CANCELED (0). Any other exception gives ERROR_FACEBOOK_ERROR (1).
	 */
	private int getFbErrorType(Exception error) 
	{
		int errorType = FacebookStatusCallback.ERROR_TYPE_NONE;
		if (error != null)
		{
			errorType = FacebookStatusCallback.ERROR_FACEBOOK_ERROR;
			if (error instanceof FacebookOperationCanceledException)
				errorType = FacebookStatusCallback.ERROR_TYPE_CANCELED;
		}
		return errorType;
	}

	/**
	 * Maps each SDK state to the matching constant, with OPENED_TOKEN_UPDATED becoming
	 * OPEN_TOKEN_EXTENDED. An unmatched state is logged and reported as CLOSED_LOGIN_FAILED, so
	 * callers still see a closed state.
	 */
	private FacebookSessionState SessionStateToFbState(SessionState state) 
	{
		FacebookSessionState fbState = null;
		switch (state) 
		{
		case OPENED:
		{
			fbState = new FacebookSessionState(FacebookSessionState.OPENED);
			break;
		}
		case CLOSED:
		{
			fbState = new FacebookSessionState(FacebookSessionState.CLOSED);
			break;
		}	
		case CLOSED_LOGIN_FAILED:	
		{
			fbState = new FacebookSessionState(FacebookSessionState.CLOSED_LOGIN_FAILED);
			break;
		}	
		case CREATED:	
		{
			fbState = new FacebookSessionState(FacebookSessionState.CREATED);
			break;
		}	
		case CREATED_TOKEN_LOADED:
		{
			fbState = new FacebookSessionState(FacebookSessionState.CREATED_TOKEN_LOADED);
			break;
		}	
		case OPENED_TOKEN_UPDATED:	
		{
			fbState = new FacebookSessionState(FacebookSessionState.OPEN_TOKEN_EXTENDED);
			break;
		}	
		case OPENING:
		{
			fbState = new FacebookSessionState(FacebookSessionState.OPENING);
			break;
		}
		default:
		{
			Ln.e("Got invalid facebook sessions state: %s", state);
			fbState = new FacebookSessionState(FacebookSessionState.CLOSED_LOGIN_FAILED);
		}
		}
		
		return fbState;
	}

	@Override
	protected void openSessionForRead(final FacebookStatusCallback callback, StringVector readPermissions) 
	{
		// Without an active session nothing is opened and the callback is never called.
		Session session = Session.getActiveSession();
		if (session != null)
		{
			ArrayList<String> readPermissionsAndroid = Utils.stringVectorToArrayList(readPermissions);
			
			
			Session.OpenRequest openRequest = new Session.OpenRequest(mOwnerActivity);
			openRequest.setPermissions(readPermissionsAndroid);
			openRequest.setCallback(createCallbackProxy(callback));
			
			session.openForRead(openRequest);
		}
	}

	private boolean isSessionClosed()
	{
	    return Session.getActiveSession() == null || Session.getActiveSession().isClosed();
	}
	
	@Override
	protected boolean shouldOpenSessionForRead() 
	{
		// True only while an active session exists that is neither opened nor closed.
		return !isSessionOpen() && !isSessionClosed();
	}

	@Override
	protected boolean isSessionOpen() 
	{
		return Session.getActiveSession() != null && Session.getActiveSession().isOpened();
	}

	@Override
	protected StringVector getPermissionsFromSession()
	{
		// Returns an empty vector, never null, when there is no active session.
		Session session =  Session.getActiveSession();
		StringVector vector;
		if (session != null)
		{
			vector = new StringVector();
			List<String> permissions =session.getPermissions();
			for (String permission : permissions)
			{
				vector.push(permission);
			}
		}
		else
			vector = new StringVector();
		
		return vector;
	}

	@Override
	protected boolean hasActiveSession() 
	{
		return Session.getActiveSession() != null;
	}

	@Override
	protected void executeGraphRequestAsync(final String graphPath, final StringStringMap argumentsMap, final int httpRequestMethod, final FacebookRequestCallback facebookRequestCallback) 
	{
		// The blocking request runs on mBackgroundExecutor. The callback is invoked on that same
		// background thread, not the UI thread, and receives null when no graph object came back.
		mBackgroundExecutor.execute(
			new Runnable() 
			{
				@Override
				public void run() 
				{
					PlatformJSONObject result = executeGraphRequest(graphPath, argumentsMap, httpRequestMethod);
					facebookRequestCallback.onCompleted(result);
				}
			}
		);
	}

	
	/**
	 * A value that the inherited isParamInt() accepts is stored as an int via getIntParam().
	 * Anything else, null values included, is stored as a string. A null map gives an empty
	 * Bundle.
	 */
	private Bundle fbArgumentsMapToBundle(StringStringMap argumentsMap)
	{
		Bundle bundle = new Bundle();
		if (argumentsMap != null)
		{
			GenericIterator<StringStringEntry> iter = argumentsMap.entries();
			while(iter.hasNext())
			{
				StringStringEntry entry = iter.next();
				
				// Null keys or values are only reported when logging is enabled; either way they
				// are still copied into the bundle.
				if (L.isEnabled())
				{
					if (entry.key == null)
						L.es("fbArgumentsMapToBundle key is null!");
					if (entry.value == null)
						L.es("fbArgumentsMapToBundle value is null!");
				}
				
				if (entry.value != null && isParamInt(entry.value))
					bundle.putInt(entry.key, getIntParam(entry.value));
				else
					bundle.putString(entry.key, entry.value);
			}
		}
		
		return bundle;
	}
	
	private StringStringMap convertBundleToMap(Bundle bundle)
	{
		StringStringMap map = new StringStringMap(MemorySupport.StringMemory);
		if (bundle != null)
		{
			// Bundle.getString() yields null for values that are not strings, so such entries are
			// stored with a null value.
			Iterator<String> iter = bundle.keySet().iterator();
			
			while(iter.hasNext()) 
			{
				String entry = iter.next();
				map.put(entry, bundle.getString(entry));
			}
		}
		
		return map;
	}
	
	/**
	 * Translates the integer method code: 0 is POST, 1 is GET and 2 is DELETE. Any other code
	 * falls back to GET.
	 */
	HttpMethod fbHttpMethodToHttpMethod(int fbHttpMethod)
	{
		HttpMethod method;
		switch (fbHttpMethod)
		{
		case 1:
			method = HttpMethod.GET;
			break;
		case 0:
			method = HttpMethod.POST;
			break;
		case 2:
			method = HttpMethod.DELETE;
			break;
		default:
			method = HttpMethod.GET;
			break;
		}
		return method;
	}
	
	@Override
	protected PlatformJSONObject executeGraphRequest(String graphPath, StringStringMap argumentsMap, int httpRequestMethod)
	{
		HttpMethod httpMethod = fbHttpMethodToHttpMethod(httpRequestMethod);
		final Bundle params = fbArgumentsMapToBundle(argumentsMap);

		
		// executeBatchAndWait() blocks until the response arrives, so this must not run on the UI
		// thread; executeGraphRequestAsync() is the wrapper that moves it off.
		Request request = new Request(Session.getActiveSession(), graphPath, params, httpMethod);
		List<Response> responses = Request.executeBatchAndWait(request);
		
		PlatformJSONObject result;
		// Only the first response is read. The result is null when there is no response or it has
		// no graph object; otherwise it is that object's JSON wrapped in AndroidJSONObject.
		if (responses != null && responses.size() > 0 && responses.get(0).getGraphObject() != null)
		{
			Response response = responses.get(0);
			if (response.getError() != null)
			{
			}
			
			JSONObject json = response.getGraphObject().getInnerJSONObject();
			result = new AndroidJSONObject(json);
		}
		else
		{
			result = null;
		}
		
		return result;
	}

	@Override
	protected void showFacebookDialog(final String action, final StringStringMap fbArguments, final SocialAsyncResponseListener listener)
	{
		// The dialog must be built and shown on the UI thread, so the work is posted to the owner
		// activity and this method returns before the dialog appears.
		mOwnerActivity.runOnUiThread(new Runnable()
		{
            @Override
            public void run()
            {
                final Bundle params = fbArgumentsMapToBundle(fbArguments);
                mDialog = new WebDialog.Builder(mOwnerActivity, Session.getActiveSession(), action, params).setOnCompleteListener(new WebDialog.OnCompleteListener()
                {
                    @Override
                    public void onComplete(Bundle values, FacebookException error)
                    {
                        // The saved dialog state is cleared before the listener runs, so onStart()
                        // will not rebuild a finished dialog and the listener may open a new one.
                        mDialog = null;
                        mDialogAction = null;
                        mDialogParams = null;
                        mDialogListener = null;

                        if (listener != null)
                        {
                            // With no error, success is reported with the current social user id
                            // and the returned values. A cancel exception calls onCancel(), and
                            // any other error is wrapped in a SocialNetworkError.
                            if (error == null)
                                listener.onComplete(getSocialUserId(), convertBundleToMap(values));
                            else if (error instanceof FacebookOperationCanceledException)
                                listener.onCancel();
                            else
                                listener.onError(new SocialNetworkError(error.getMessage()));
                        }
                    }
                }).build();

                Window dialog_window = mDialog.getWindow();
                dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The arguments are stored only after the dialog is built; onStart() uses them to
                // rebuild the same dialog.
                mDialogAction = action;
                mDialogParams = fbArguments;
                mDialogListener = listener;
                mDialog.show();
            }
        });
	}
	

	@Override
	protected void requestNewPublishPermissions(StringVector publishActionsPermissions, FacebookStatusCallback callback) 
	{
		Session session = Session.getActiveSession();
		if (session != null)
		{
			ArrayList<String> publishPermissions = Utils.stringVectorToArrayList(publishActionsPermissions);
			Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(mOwnerActivity, publishPermissions);
			session.requestNewPublishPermissions(permissionsRequest);
		}
	}

	@Override
	protected String fixUrlIfMarketUrl(String url) 
	{
		return AndroidUtils.convertMarketUrl(mContext, url, true);
	}

	@Override
	protected void persistShouldSubmitMyScore(boolean flag)
	{
		new FilePref(mContext, PREF).edit().putBoolean(PREF_SHOULD_SUBMIT_MY_SCORE, flag).commit();
	}

	@Override
	protected boolean readShouldSubmitMyScore() 
	{
		return new FilePref(mContext, PREF).getBoolean(PREF_SHOULD_SUBMIT_MY_SCORE, false);
	}

	@Override
	protected int readMyScoreFromPersistentStorage() 
	{
		return new FilePref(mContext, PREF).getInt(MY_SCORE_PREF, 0);
	}

	@Override
	protected void persistMyScore(int score)
	{
		new FilePref(mContext, PREF).edit().putInt(MY_SCORE_PREF, score).commit();
	}

	@Override
	public String getAppId() 
	{
		Session session = Session.getActiveSession();
		// Null when there is no active session.
		return  session != null ? session.getApplicationId() : null;
	}

	@Override
	protected int parseAge(String monthDayYear) 
	{
		int age;
        try
        {
                // Parses in the default time zone. With the yy pattern, a four-digit year is taken
                // literally, and a two-digit year is placed in a century near the current date.
                final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
                final Date birthday = formatter.parse(monthDayYear);

                final GregorianCalendar today = new GregorianCalendar();
                final GregorianCalendar bday = new GregorianCalendar();
                final GregorianCalendar bdayThisYear = new GregorianCalendar();

                bday.setTime(birthday);
                bdayThisYear.setTime(birthday);
                
                // we set the birthday this year
                bdayThisYear.set(Calendar.YEAR, today.get(Calendar.YEAR));

                // The age is the difference in years, less one if this year's birthday is still
                // ahead. For example, a birthday later in the year than today gives the difference
                // minus one, and an unparseable string gives 0.
                age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
                
                if( today.getTimeInMillis() < bdayThisYear.getTimeInMillis() )
                {
                        // birthday hasn't come yet this year
                        age--;
                }
        }
        catch (ParseException e)
        {
                age = 0;
        }
        return age;
	}

	@Override
	protected long dateToTimestamp(String monthDayYear)  
	{
	    long timestamp;
        try
        {
                final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
                // Parsing in UTC makes the result the birthday's midnight UTC in milliseconds
                // since the epoch, or 0 when the string cannot be parsed.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date birthday = formatter.parse(monthDayYear);
                timestamp = birthday.getTime();
        }
        catch (ParseException e)
        {
                timestamp = 0;
        }
        return timestamp;
	}

	@Override
	protected void persistParsedProfieInfoJson(String parsedJson)
	{
		DalrodexSdk.persistSocialProfileJson(parsedJson);
	}

	@Override
	protected void closeSessionAndCleanTokens() 
	{
		// Requires an active session.
		Session.getActiveSession().closeAndClearTokenInformation();
	}


	@Override
	protected int getImplementationVersion() 
	{
		return 3;
	}

	@Override
	public void openHighscores()
	{
	}	
	
}
