/*
 * Wraps the Facebook Android SDK session for a game hosted in one activity. It covers login with
 * read permissions followed by a publish-permission request, sharing a feed post through a web
 * dialog or a direct Graph request, sending app requests, reading a cached profile, and submitting
 * scores with a persisted retry flag. The constructor restores the stored user id and score from
 * one FilePref file. onCreate must then supply the owning activity before login, post or any
 * dialog, and the activity's lifecycle calls and onActivityResult must be forwarded. Asynchronous
 * Graph calls run one at a time on a private single-thread executor; the public graphApi and
 * delete calls block their caller instead.
 */
package norrolio.gameconsole.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds session callbacks, dialog state and login flags in instance fields. Profile JSON, user id,
 * score and the pending-score flag live in the FilePref file, so getProfileInfo(Context) can read
 * them without an instance.
 */
public class FacebookSocialNetwork {

    public static final int INVALID_ACCESS_TOKEN_ERROR_CODE = 190;
    /**
     * Used both as the FilePref file name and as the prefix of most keys in it; changing it
     * orphans everything already stored.
     */
    private static final String PREF = "norrolio.common.social.FacebookSocialNetwork.Dalrodex";
    private static final String PREF_IMPL_VERSION = PREF + ".Version";
    private static final String USER_ID_PREF = PREF + ".UserId";
    /**
     * Written only on the first run, when no version is stored; nothing here reads it back.
     */
    private static final int VERSION = 2;
    /**
     * Placeholder that getProfileInfo puts under every key whose value could not be read from the
     * stored profile.
     */
    public static final String PROFILE_INFO_NA = "NA";
    /**
     * Keys of the map returned by getProfileInfo; each one is always present in that map.
     */
    public static final String PROFILE_AGE = "age";
    public static final String PROFILE_LOCATION = "location";
    public static final String PROFILE_LANGUAGE = "language";
    public static final String PROFILE_BIRTHDAY = "birthday";
    public static final String PROFILE_GENDER = "gender";
    public static final String PROFILE_LOCALE = "locale";
    public static final String PROFILE_TIMEZONE = "timezone";
    public static final String PROFILE_EMAIL = "email";
    public static final String PROFILE_FNAME = "fName";
    public static final String PROFILE_LNAME = "lName";
    public static final String PROFILE_USERID = "userId";
    /**
     * Keys a caller puts into the map passed to post(); post throws if any of the four is missing.
     */
    public static final String POST_PARAM_MESSAGE = "message";
    public static final String POST_PARAM_URL_TEXT = "name";
    public static final String POST_PARAM_URL = "link";
    public static final String POST_PARAM_IMAGE_URL = "picture";
    private static final String PREF_PROFILE_INFO_JSON= PREF + ".ProfileInfoJson";
    private static final String PUBLISH_STREAM_PERMISSION = "publish_stream";
    private static final String PUBLISH_ACTIONS = "publish_actions";
    /**
     * Score keys are stored in the same FilePref file but without the PREF prefix.
     */
    private static final String PREF_SHOULD_SUBMIT_MY_SCORE = "should.submit.myscore";
    private static final String MY_SCORE_PREF = "my.score";

    private final String TAG = "FacebookSocialNetwork";

    private final Context mContext;
    private final FilePref mPref;

    private Activity mOwnerActivity;
    /**
     * Filled once by addRequirePermissions from the constructor and never changed afterwards.
     */
    private final List<String> mReadPermissions = new ArrayList<String>();
    private final List<String> mPublishStreamPermissions = new ArrayList<String>();
    private final List<String> mPublishActionsPermissions = new ArrayList<String>();
    private UiLifecycleHelper mUiLifeCycleHelper;
    /**
     * The open WebDialog and the arguments it was built from, kept so onStart can rebuild it; all
     * four are cleared together when the dialog completes.
     */
    private WebDialog mDialog = null;
    private String mDialogAction = null;
    private Bundle mDialogParams = null;
    private SocialNetworkAsyncResponseListener mDialogListener;
    /**
     * Set only by the "me" request callback and not persisted, so a new instance reports logged
     * out until performMeRequest succeeds.
     */
    private boolean mIsLoggedIn = false;
    private boolean mIsAuthorizedToPublish = false;
    /**
     * Callbacks are cached so the same instance can later be removed from the session.
     * mPostCallback is shared by login's publish_actions request and post's publish_stream
     * request, so whichever path sets it first owns it.
     */
    private Session.StatusCallback mLoginCallback;
    private Session.StatusCallback mPostCallback;
    private String mMyUserId;
    /**
     * A single thread runs every asynchronous request queued here in submission order, keeping
     * blocking executeBatchAndWait calls off the caller's thread.
     */
    private Executor mBackgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Only written, when a "me" request starts.
     */
    private long mLastTimePerformMeRequest;
    /**
     * -1 means no score has been stored yet.
     */
    private int mMyScore = -1;

    /**
     * Reads persisted state only; nothing here touches a Session, so it can run before any
     * activity exists.
     */
    @Inject
    public FacebookSocialNetwork(Context context) {
        mContext = context;
        mPref = new FilePref(context, PREF);
        final int currentImplVer = mPref.getInt(PREF_IMPL_VERSION, -1);
        // -1 is the default returned when no version key exists, which happens only before the
        // first store.
        if (currentImplVer == -1) {
            // This is the first time we've ever run, store our impl ver for next time.
            mPref.edit().putInt(PREF_IMPL_VERSION, VERSION).commit();
        }
        // Restores the last user id and score so getUserId and getMyScore work before a new login
        // completes.
        mMyUserId = mPref.getString(USER_ID_PREF, null);
        mMyScore = mPref.getInt(MY_SCORE_PREF, -1);
        addRequirePermissions();
    }

    /**
     * Must run before login, post, sendRequest or onActivityResult, all of which use
     * mOwnerActivity or mUiLifeCycleHelper.
     */
    public void onCreate(Bundle savedInstanceState, Activity ownerActivity) {
        mOwnerActivity = ownerActivity;

        // A null callback means session state changes reach this class only through callbacks it
        // adds to the session itself.
        mUiLifeCycleHelper = new UiLifecycleHelper(ownerActivity, null);
        // Debug builds turn on SDK logging that includes raw responses and access tokens.
        if (DalrodexSdk.isDebug()) {
            Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
            Settings.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
            Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
            Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
        }
        mUiLifeCycleHelper.onCreate(savedInstanceState);

    }

    /**
     * If a dialog was still set when the activity stopped, a fresh one is built from the saved
     * action, params and listener so it reappears after restart.
     */
    public void onStart() {
        if (mDialog != null) {
            showDialogFullScreenDialog(mDialogAction, mDialogParams, mDialogListener);
        }
    }

    /**
     * Only dismisses the window; the saved dialog fields stay set for onStart.
     */
    public void onStop() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void onResume() {
        mUiLifeCycleHelper.onResume();
    }

    public void onPause() {
        mUiLifeCycleHelper.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mUiLifeCycleHelper.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mUiLifeCycleHelper.onDestroy();
    }

    /**
     * publish_stream is what post() checks for; publish_actions is what login requests and what
     * sets mIsAuthorizedToPublish. The read list is passed to openForRead.
     */
    private void addRequirePermissions() {
        mPublishStreamPermissions.add(PUBLISH_STREAM_PERMISSION);
        mPublishActionsPermissions.add(PUBLISH_ACTIONS);
        mReadPermissions.add("user_likes");
        mReadPermissions.add("user_birthday");
        mReadPermissions.add("user_location");
        mReadPermissions.add("read_friendlists");
        mReadPermissions.add("email");
    }

    /**
     * With silent true, no UI is shown: it sends a "me" request on whatever session is active and
     * sets the publish flag from permissions already granted. Otherwise it opens a session
     * interactively and reports through the login callback.
     */
    public void login(final SocialNetworkAsyncResponseListener listener, final boolean silent) {
        if (Ln.isDebugEnabled()) {
            Ln.d("FaceBookSocialNetwork.login(silent=%b)", silent);
        }

        final Session session = Session.getActiveSession();
        if (silent) {
            // The listener gets onComplete or onError from the "me" request even when no session
            // is active.
            performMeRequest(listener);

            if (session != null) {
                final List<String> currentPermissions = session.getPermissions();
                // The flag is only ever set to true here, never cleared, so it stays true for the
                // life of this instance.
                if (currentPermissions != null && currentPermissions.containsAll(mPublishActionsPermissions)) {
                    mIsAuthorizedToPublish = true;
                }
            }
        } else {
            // A callback that is still pending is reused, so a second non-silent login before the
            // first finishes keeps the listener captured by the first call.
            if (mLoginCallback == null) {
                mLoginCallback = new Session.StatusCallback() {
                    @Override
                    public void call(final Session session, SessionState state, Exception exception) {
                        if (Ln.isDebugEnabled()) {
                            if (exception != null) {
                                L.e(exception, "Facebook Login callback, state = %s", state);
                            } else {
                                Ln.d("Facebook Login callback, state = %s", state);
                            }
                        }
                        // Only plain OPENED starts the "me" request; OPENED_TOKEN_UPDATED and
                        // other opened states are ignored by this callback.
                        if (state.isOpened()) {
                            if (state == SessionState.OPENED) {
                                performMeRequest(listener);
                                // The callback removes itself before requesting publish
                                // permission, so the token update that request causes is handled
                                // only by mPostCallback and not by this login callback.
                                session.removeCallback(this);
                                mLoginCallback = null;
                                requestPublishActionsPermission(session);
                            }
                        } else if (exception != null) {
                            // A user cancel maps to onCancel and any other error to onError; both
                            // paths unregister the callback so a later login builds a new one.
                            if (exception instanceof FacebookOperationCanceledException) {
                                listener.onCancel();
                                session.removeCallback(this);
                                mLoginCallback = null;
                            } else {
                                listener.onError(new SocialNetworkError(exception.getMessage()));
                                session.removeCallback(this);
                                mLoginCallback = null;
                            }
                        }
                    }

                    // Asks for publish_actions right after a successful read login. The outcome
                    // only updates mIsAuthorizedToPublish; the login listener has already been
                    // served by the "me" request.
                    private void requestPublishActionsPermission(final Session session) {
                        try {
                            final Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(mOwnerActivity, mPublishActionsPermissions);
                            // Registers the permission callback once; an existing mPostCallback,
                            // possibly from post(), is left in place and none is added.
                            if (mPostCallback == null) {
                                mPostCallback = new Session.StatusCallback() {
                                    @Override
                                    public void call(Session session, SessionState state, Exception exception) {
                                        if (Ln.isDebugEnabled()) {
                                            Ln.d("Facebook request publish actions permission callback - state = %s", state);
                                        }
                                        // A granted new permission arrives as
                                        // OPENED_TOKEN_UPDATED; the permission list is rechecked
                                        // because the user may have declined.
                                        if (state == SessionState.OPENED_TOKEN_UPDATED) {
                                            final List<String> currentPermissions = session.getPermissions();
                                            if (currentPermissions != null && currentPermissions.containsAll(mPublishActionsPermissions)) {
                                                mIsAuthorizedToPublish = true;
                                            }
                                        }
                                    }
                                };
                                session.addCallback(mPostCallback);
                            }
                            session.requestNewPublishPermissions(permissionsRequest);
                        } catch (Exception e) {
                            Ln.e(e, "Failed requesting permissions for post");
                        }
                    }
                };
            }
            // A session that is neither opened nor closed, such as a newly created one, is opened
            // with the read permission list. Any other state goes through openActiveSession with
            // the login UI allowed, which does not pass the read permissions.
            if (!session.isOpened() && !session.isClosed()) {
                final Session.OpenRequest openRequest = new Session.OpenRequest(mOwnerActivity);
                openRequest.setPermissions(mReadPermissions);
                openRequest.setCallback(mLoginCallback);
                session.openForRead(openRequest);
            } else {
                Session.openActiveSession(mOwnerActivity, true, mLoginCallback);
            }
        }
    }

    /**
     * Preconditions throw before any session access: onCreate must have run, and message, link
     * text, image URL and link must all be present. When publish_stream is missing, permission is
     * requested and the post is retried on the token update.
     */
    public void post(HashMap<String, String> params, final SocialNetworkAsyncResponseListener listener, final boolean useDialog) {
        if (mOwnerActivity == null) {
            throw new IllegalStateException("You must call onCreate() prior to using post()");
        }

        final String message = params.get(POST_PARAM_MESSAGE);
        if (message == null) {
            throw new IllegalArgumentException("You must supply POST_PARAM_MESSAGE!");
        }

        final String urlText = params.get(POST_PARAM_URL_TEXT);
        if (urlText == null) {
            throw new IllegalArgumentException("You must supply POST_PARAM_URL_TEXT!");
        }

        final String image = params.get(POST_PARAM_IMAGE_URL);
        if (image == null) {
            throw new IllegalArgumentException("You must supply POST_PARAM_IMAGE_URL!");
        }

        // The link is converted by AndroidUtils.convertMarketUrl before the null check, so the
        // check applies to the converted value.
        final String url = AndroidUtils.convertMarketUrl(mContext, params.get(POST_PARAM_URL), true);
        if (url == null) {
            throw new IllegalArgumentException("You must supply POST_PARAM_URL!");
        }

        final Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            // Drops any pending permission callback first. This keeps the retry below from firing
            // more than once, because the re-entered post() removes the callback that called it.
            session.removeCallback(mPostCallback);
            mPostCallback = null;

            final List<String> currentPermissions = session.getPermissions();
            // Posting depends on publish_stream, not on the publish_actions flag kept in
            // mIsAuthorizedToPublish.
            if (currentPermissions != null && currentPermissions.containsAll(mPublishStreamPermissions)) {

                // The caller's message is sent as the Graph "description" field; the other three
                // keys keep their names.
                final Bundle postParams = new Bundle();
                postParams.putString("name", urlText );
                postParams.putString("link", url);
                postParams.putString("picture", image );
                postParams.putString("description", message);

                if (useDialog) {
                    // The dialog has to be shown on the UI thread.
                    mOwnerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogFullScreenDialog("feed", postParams, listener);
                        }
                    });
                } else {
                    // Posts straight to me/feed without UI. The listener gets onError with the
                    // Graph error message, or onComplete.
                    Request postOGRequest = new Request(Session.getActiveSession(), "me/feed", postParams, HttpMethod.POST,
                            new Request.Callback() {
                                @Override
                                public void onCompleted(Response response) {
                                    final FacebookRequestError error = response.getError();
                                    if (error != null) {
                                        Ln.e("Post share failed: %s", error.getErrorMessage());
                                        listener.onError(new SocialNetworkError(error.getErrorMessage()));
                                    } else {
                                        final GraphObject graphObject = response.getGraphObject();
                                        // The post response is only logged; the profile JSON
                                        // stays as written by the "me" request.
                                        if (Ln.isDebugEnabled()) {
                                            Ln.d("Post share response: %s", graphObject);
                                        }
                                        listener.onComplete();
                                    }
                                }
                            });
                    // The request blocks inside executeBatchAndWait, so it is handed to the
                    // background executor.
                    mBackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Request.executeBatchAndWait(postOGRequest);
                        }
                    });
                }
            } else {
                // Publish permission is missing, so it is requested. The callback re-enters post
                // with the same arguments once the updated token includes publish_stream.
                try {
                    final Session.NewPermissionsRequest permissionsRequest =
                            new Session.NewPermissionsRequest(mOwnerActivity, mPublishStreamPermissions);
                    if (mPostCallback == null) {
                        mPostCallback = new Session.StatusCallback() {
                            @Override
                            public void call(Session session, SessionState state, Exception exception) {
                                if (Ln.isDebugEnabled()) {
                                    Ln.d("FacebookPost callback - state = %s", state);
                                }
                                if (state == SessionState.OPENED_TOKEN_UPDATED) {
                                    final List<String> currentPermissions = session.getPermissions();
                                    if (currentPermissions != null && currentPermissions.containsAll(mPublishStreamPermissions)) {
                                        post(params, listener, useDialog);
                                    }
                                }
                            }
                        };
                        session.addCallback(mPostCallback);
                    }
                    // If the user declines, no listener callback is made from this path.
                    session.requestNewPublishPermissions(permissionsRequest);
                } catch (Exception e) {
                    Ln.e(e, "Failed requesting permissions for post");
                }
            }
        } else {
            // With no active or no opened session, the listener gets an error at once.
            listener.onError(new SocialNetworkError("facebook session is not opened"));
        }
    }

    /**
     * Sends an app request through the "apprequests" web dialog and passes no listener. The
     * optional "RequestId" entry of requestData tags the analytics page views; without it only the
     * not-logged-in failure is reported.
     */
    public void sendRequest(String message, String friendId, HashMap<String,String> requestData) {
        final String currRequestId = requestData.get("RequestId");
        // Logged-in state comes only from a successful "me" request, not from the session.
        if (!isLoggedIn()) {
            L.e("%s - sendRequest() cannot send requests without logging in.", TAG);
            GoogleAnalytics.reportDalrodexAnalyticsPageView("Facebook/RequestSent/Id:" + currRequestId + "/Failure/NotLoggedIn");
            return;
        }

        final Bundle params = new Bundle();
        final JSONObject data = new JSONObject();
        // Every entry is serialized into one JSON object sent as the single "data" parameter. An
        // entry that fails to serialize is logged and skipped.
        if (requestData.size() > 0) {
            for (Map.Entry<String, String> arg : requestData.entrySet()) {
                try {
                    data.put(arg.getKey(), arg.getValue());
                } catch (JSONException e) {
                    Ln.e(e, "%s - sendRequest() error adding custom argument key/value=%s/%s", TAG, arg.getKey(), arg.getValue());
                }
                params.putString("data", data.toString());
            }
        }

        params.putString("message", message);
        params.putString("frictionless", "1");

        // Without a friend id no "to" is set, so the dialog is opened without a preset recipient.
        if (friendId != null) {
            params.putString("to", friendId);
        }
        if (L.isEnabled()) {
            L.d("%s - Executing sendRequest (message=%s, friendId=%s, requestData=%s)", TAG, message, friendId, data.toString());
        }
        // The dialog has to be shown on the UI thread.
        mOwnerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialogFullScreenDialogForRequest("apprequests", params, null, currRequestId);
            }
        });
    }

    /**
     * Feed-style dialogs carry no request id, so no request analytics are reported for them.
     */
    private void showDialogFullScreenDialog(final String action, final Bundle params, final SocialNetworkAsyncResponseListener listener) {
        showDialogFullScreenDialogForRequest(action, params, listener, null);
    }

    /**
     * Builds a full-screen WebDialog on the active session and records its arguments so onStart
     * can rebuild it. Must run on the UI thread; both callers post to runOnUiThread.
     */
    private void showDialogFullScreenDialogForRequest(final String action, final Bundle params, final SocialNetworkAsyncResponseListener listener, final String currRequestId) {
        mDialog = new WebDialog.Builder(mOwnerActivity, Session.getActiveSession(), action, params).
                setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // State is cleared before the listener runs, so a completed dialog is not
                        // rebuilt by a later onStart.
                        mDialog = null;
                        mDialogAction = null;
                        mDialogParams = null;
                        mDialogListener = null;
                        if (listener != null) {
                            if (error == null) {
                                listener.onComplete();
                            } else if (error instanceof FacebookOperationCanceledException) {
                                listener.onCancel();
                            } else {
                                listener.onError(new SocialNetworkError(error.getMessage()));
                            }
                        }
                        // Any error, a cancel included, counts as a failure in the request
                        // analytics.
                        if (currRequestId != null) {
                            if (error == null) {
                                GoogleAnalytics.reportDalrodexAnalyticsPageView("Facebook/RequestSent/Id:" + currRequestId + "/Success");
                            }
                            else {
                                GoogleAnalytics.reportDalrodexAnalyticsPageView("Facebook/RequestSent/Id:" + currRequestId + "/Failure");
                            }
                        }
                    }
                }).
                build();
        // The window flag is set after build() and before show().
        Window dialog_window = mDialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Saved only after a successful build, so onStart never sees arguments of a dialog that
        // failed to build.
        mDialogAction = action;
        mDialogParams = params;
        mDialogListener = listener;

        mDialog.show();
    }

    /**
     * Must be forwarded from the activity so the SDK can finish login and permission flows. It
     * throws if onCreate has not run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mOwnerActivity == null) {
            throw new IllegalStateException("mOwnerActivity must be set via onCreate()");
        }
        final Session session = Session.getActiveSession();
        if (session != null) {
            mUiLifeCycleHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the user's profile fields from "me" on the background executor and caches the
     * result. It sets mIsLoggedIn and reports to the listener from the request callback.
     */
    private void performMeRequest(final SocialNetworkAsyncResponseListener listener) {
        if (Ln.isDebugEnabled()) {
            Ln.d("FacebookSocialNetwork - performMeRequest()");
        }
        mLastTimePerformMeRequest = System.currentTimeMillis();
        final Bundle meParams = new Bundle();
        // These names are what getProfileInfo later looks up in the stored JSON.
        meParams.putString("fields", "gender,birthday,location,languages,locale,timezone,location,first_name,last_name,email");
        Request postOGRequest = new Request(Session.getActiveSession(), "me", meParams, HttpMethod.GET,
                new Request.Callback() {
                    @Override
                    public void onCompleted(Response response) {
                        final FacebookRequestError error = response.getError();
                        if (error != null) {
                            // Any Graph error marks this instance as logged out, even if an
                            // earlier request succeeded.
                            mIsLoggedIn = false;
                            if (Ln.isDebugEnabled()) {
                                Ln.d("Profile request failed: %s", error.getErrorMessage());
                            }
                            listener.onError(new SocialNetworkError("Failed sending \"me\" graph request, no connection?"));
                        } else {
                            final GraphObject graphObject = response.getGraphObject();
                            final JSONObject meJson = graphObject.getInnerJSONObject();
                            // optString yields an empty string, not null, when "id" is missing,
                            // and that value is persisted as well.
                            mMyUserId = meJson.optString("id");
                            mPref.edit().putString(USER_ID_PREF, mMyUserId).commit();
                            if (mMyUserId != null) {
                                mIsLoggedIn = true;
                                final String json = meJson.toString();
                                if (Ln.isDebugEnabled()) {
                                    Ln.d("Facebook Got \"me\" response: %s", json);
                                }
                                // The raw JSON is stored and parsed only when getProfileInfo is
                                // called.
                                mPref.edit().putString(PREF_PROFILE_INFO_JSON, json).commit();
                            } else {
                                L.e("Failed logging in, cannot get my user id from json %s ",meJson);
                            }
                            // onComplete is called on every non-error response, including one from
                            // which no user id could be taken.
                            listener.onComplete();
                        }
                    }
                });
        // Keeps the blocking executeBatchAndWait off the caller's thread.
        mBackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Request.executeBatchAndWait(postOGRequest);
            }
        });
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    public boolean isAuthorizedToPublish() {
        return mIsAuthorizedToPublish;
    }

    public String getUserId() {
        return mMyUserId;
    }

    /**
     * @param monthDayYear Date string to parse. eg.: 11/30/72
     * @return age or zero if failed parsing.
     */
    public static int getAge(final String monthDayYear) {
        int i = 0;

        try {
            // Two-digit "yy" years are resolved by SimpleDateFormat to a year within about 80
            // years before and 20 years after the present.
            final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
            final Date birthday = formatter.parse(monthDayYear);

            final GregorianCalendar today = new GregorianCalendar();
            final GregorianCalendar bday = new GregorianCalendar();
            final GregorianCalendar bdayThisYear = new GregorianCalendar();

            bday.setTime(birthday);
            bdayThisYear.setTime(birthday);
            // The birthday moved into the current year, compared with now to decide whether this
            // year's birthday has passed.
            bdayThisYear.set(Calendar.YEAR, today.get(Calendar.YEAR));

            i = (today.get(Calendar.YEAR) - bday.get(Calendar.YEAR));
            if (today.getTimeInMillis() < bdayThisYear.getTimeInMillis()) {
                i--;
            }
        } catch (ParseException e) {
        }
        return i;
    }

    /**
     * @param monthDayYear Date string to parse. eg.: 11/30/72
     * @return birthday as UTC milliseconds or zero if failed parsing.
     */
    private static long parseBirthday(final String monthDayYear) {
        long l = 0;
        try {
            final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            final Date birthday = formatter.parse(monthDayYear);
            l = birthday.getTime();
        } catch (ParseException e) {
        }
        return l;
    }

    public HashMap<String,String> getProfileInfo() {
        return getProfileInfo(mContext);
    }

    /**
     * Static so profile data can be read with any Context and no instance. It works only from the
     * JSON stored by the last successful "me" request.
     */
    public static HashMap<String,String> getProfileInfo(Context context) {
        final HashMap<String,String> map = new HashMap<String, String>();
        String gender = PROFILE_INFO_NA;
        String age = PROFILE_INFO_NA;
        String birthday = PROFILE_INFO_NA;
        String language = PROFILE_INFO_NA;
        String location = PROFILE_INFO_NA;
        String locale = PROFILE_INFO_NA;
        String timezone = PROFILE_INFO_NA;
        String email = PROFILE_INFO_NA;
        String fName = PROFILE_INFO_NA;
        String lName = PROFILE_INFO_NA;
        String facebookUserId = PROFILE_INFO_NA;

        final FilePref pref = new FilePref(context, PREF);
        final String meJson = pref.getString(PREF_PROFILE_INFO_JSON, null);
        // With no stored JSON, every key maps to PROFILE_INFO_NA.
        if (meJson != null) {
            if (Ln.isDebugEnabled()) {
                Ln.d("Profile json is: %s", meJson);
            }
            try {
                final JSONObject o = new JSONObject(meJson);
                if (o.has("gender")) {
                    gender = o.getString("gender");
                }
                if (o.has("birthday")) {
                    final String jsonBirthday = o.getString("birthday");
                    // An age of zero and a birthday timestamp of zero are both treated as unparsed
                    // and left as NA.
                    final int intAge = getAge(jsonBirthday);
                    if (intAge != 0) {
                        age = String.valueOf(intAge);
                    }
                    final long birthdayTimestamp = parseBirthday(jsonBirthday);
                    if (birthdayTimestamp != 0) {
                        birthday = String.valueOf(birthdayTimestamp);
                    }
                }
                // Only the name of the first language in the array is used.
                if (o.has("languages")) {
                    final JSONArray languages = o.getJSONArray("languages");
                    if (languages.length() > 0) {
                        final JSONObject langObj = languages.getJSONObject(0);
                        if (langObj.has("name")) {
                            language = langObj.getString("name");
                        }
                    }
                }
                // getString turns a non-string value into its text, so an object such as location
                // or a numeric timezone is stored as its JSON or number text.
                if (o.has("location")) {
                    location = o.getString("location");
                }
                if (o.has("locale")) {
                    locale = o.getString("locale");
                }
                if (o.has("timezone")) {
                    timezone = o.getString("timezone");
                }
                if (o.has("email")) {
                    email = o.getString("email");
                }
                if (o.has("first_name")) {
                    fName = o.getString("first_name");
                }
                if (o.has("last_name")) {
                    lName = o.getString("last_name");
                }
                if (o.has("id")) {
                    facebookUserId = o.getString("id");
                }

            } catch (JSONException e) {
                Ln.e("failed parsing meJson!", e);
            }
        }
        map.put(PROFILE_AGE, age);
        map.put(PROFILE_BIRTHDAY, birthday);
        map.put(PROFILE_GENDER, gender);
        map.put(PROFILE_LANGUAGE, language);
        map.put(PROFILE_LOCALE, locale);
        map.put(PROFILE_LOCATION, location);
        map.put(PROFILE_TIMEZONE, timezone);
        map.put(PROFILE_EMAIL, email);
        map.put(PROFILE_FNAME, fName);
        map.put(PROFILE_LNAME, lName);
        map.put(PROFILE_USERID, facebookUserId);

        return map;
    }

    /**
     * Blocks the calling thread until the "me" request returns, so it must not run on the UI
     * thread. It returns the response JSON, or null when no graph object came back, as on an
     * error.
     */
    public JSONObject graphApiGetFieldsRequest(final String fields) {
        final String s;
        // Accepts the query form as well, so "fields=a,b" and "a,b" send the same request.
        if (fields.startsWith("fields="))
            s = fields.substring("fields=".length());
        else
            s = fields;

        final Bundle params = new Bundle();
        params.putString("fields", s);
        final Request request = new Request(Session.getActiveSession(), "me", params, HttpMethod.GET);
        final List<Response> responses = Request.executeBatchAndWait(request);

        JSONObject json = null;
        if (responses != null && responses.size() > 0 && responses.get(0).getGraphObject() != null) {
            json = responses.get(0).getGraphObject().getInnerJSONObject();
        }
        return json;
    }

    /**
     * Blocking GET of the given request id used as a Graph path; null when no graph object is
     * returned.
     */
    public JSONObject graphApiGetAppRequestData(final String requestId) {
        final Request request = new Request(Session.getActiveSession(), requestId, null, HttpMethod.GET);
        final List<Response> responses = Request.executeBatchAndWait(request);

        JSONObject json = null;
        if (responses != null && responses.size() > 0 && responses.get(0).getGraphObject() != null) {
            json = responses.get(0).getGraphObject().getInnerJSONObject();
        }
        return json;
    }

    /**
     * Blocking DELETE of the path built from the request id and the stored user id. It is true
     * only when the response's FACEBOOK_NON_JSON_RESULT value reads as true; missing or errored
     * responses give false.
     */
    public boolean deleteAppRequest(final String requestId) {
        final Request request = new Request(Session.getActiveSession(), requestId + "_" + mMyUserId, null, HttpMethod.DELETE);
        boolean success = false;

        final List<Response> responses = Request.executeBatchAndWait(request);
        JSONObject json = null;
        if (responses != null && responses.size() > 0 && responses.get(0).getGraphObject() != null) {
            json = responses.get(0).getGraphObject().getInnerJSONObject();
        }
        if (json != null) {
            success = json.optBoolean("FACEBOOK_NON_JSON_RESULT");
        }
        return success;
    }

    /**
     * The score is stored before any network call, so a failed or unauthorized submit can be
     * retried later through submitPendingScoreIfNeeded.
     */
    public void submitScore(final int score, final boolean isAuthorizedToPublish) {
        setMyScore(score);
        if (isAuthorizedToPublish) {
            // The POST to me/scores runs on the background executor; the caller gets no result.
            mBackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bundle params = new Bundle();
                    params.putString("type", "score");
                    params.putInt("score", score);
                    Request postOGRequest = new Request(Session.getActiveSession(), "me/scores", params, HttpMethod.POST);
                    final List<Response> responses = Request.executeBatchAndWait(postOGRequest);
                    boolean success = false;
                    if (responses != null && responses.size() > 0 && responses.get(0).getGraphObject() != null) {
                        JSONObject json = responses.get(0).getGraphObject().getInnerJSONObject();
                        // Success depends only on the SDK wrapping a non-JSON body under
                        // FACEBOOK_NON_JSON_RESULT with a value that reads as true.
                        if (json != null && json.optBoolean("FACEBOOK_NON_JSON_RESULT")) {
                            success = true;
                            mPref.edit().putBoolean(PREF_SHOULD_SUBMIT_MY_SCORE, false).commit();
                            L.d("%s - submitScore(%d) success", TAG, score);
                        }
                    }
                    // Any failure, a missing response included, sets the pending flag so the score
                    // is sent again on the next pending check.
                    if (!success) {
                        mPref.edit().putBoolean(PREF_SHOULD_SUBMIT_MY_SCORE, true).commit();
                        L.d("%s - submitScore(%d) failed, will retry later", TAG, score);
                        GoogleAnalytics.reportDalrodexAnalyticsPageView("Facebook/SubmitScore/Failure");
                    }
                    else {
                        GoogleAnalytics.reportDalrodexAnalyticsPageView("Facebook/SubmitScore/Success/" + score);
                    }
                }
            });
        } else {
            // With no publish authorization nothing is sent; the score is only marked as pending.
            GoogleAnalytics.reportDalrodexAnalyticsPageView("Facebook/SubmitScore/Failure/Unauthorized");
            mPref.edit().putBoolean(PREF_SHOULD_SUBMIT_MY_SCORE, true).commit();
        }
    }

    /**
     * Resends the last stored score only when an earlier submit left the pending flag set; the
     * flag defaults to false.
     */
    public void submitPendingScoreIfNeeded(boolean isAuthorizedToPublish) {
        final boolean shouldSubmitMyScore = mPref.getBoolean(PREF_SHOULD_SUBMIT_MY_SCORE, false);
        if (shouldSubmitMyScore) {
            submitScore(mMyScore, isAuthorizedToPublish);
        }
    }

    public int getMyScore() {
        return mMyScore;
    }

    /**
     * Persisted before the field is updated, so a new instance constructed later reads the same
     * value.
     */
    void setMyScore(int score) {
        mPref.edit().putInt(MY_SCORE_PREF, score).commit();
        mMyScore = score;
    }

    /**
     * Null when no session is active.
     */
    public String getAppId() {
        final Session session = Session.getActiveSession();
        String appId = null;
        if (session != null) {
            appId = session.getApplicationId();
        }
        return appId;
    }
}
