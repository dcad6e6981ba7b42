/*
 * Implements the shared logic of a Facebook backend on top of SocialAbstract, and leaves session
 * handling, Graph API transport, dialogs, date parsing and persistence to abstract methods that
 * platform subclasses supply. Login and silent login open or reuse a session, then a "me" Graph
 * request turns the profile into a JSON string that the subclass persists. Publishing actions
 * (feed share, score submission) first check that the session's permissions include every entry of
 * mPublishActionsPermissions. A share that lacks them is parked in ShareStatusCallback and
 * replayed through LoginStatusCallback once the permission is present. Friend lists come from one
 * blocking fields query and become SocialUserData records; the me, login and share callbacks are
 * created lazily and reused, so each reports to whichever listener was set last.
 */
package com.norrolio.sdk.facebook;

import LorlaTro.tools.CollectionUtils;

import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformJSON;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.SocialUserDataVector;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.runtime.StringVector;
import com.norrolio.sdk.social.SocialAbstract;
import com.norrolio.sdk.social.SocialAsyncResponseListener;
import com.norrolio.sdk.social.SocialDbAbstract;
import com.norrolio.sdk.social.SocialNetworkError;
import com.norrolio.support.MemorySupport;

import platforms.base.PlatformJSONArray;
import platforms.base.PlatformJSONObject;

public abstract class FacebookAbstract extends SocialAbstract {

	private static final String TAG = "FacebookAbstract";

	public static final int INVALID_ACCESS_TOKEN_ERROR_CODE = 190;

	// Facebook Profile information
	public static final String PROFILE_USERID = "FacebookUserId";
	/**
	 * Keys of the JSON object built by parseProfileInfo; PROFILE_INFO_NA is the value written for
	 * any field the profile lacks or that fails to parse.
	 */
	public static final String PROFILE_BIRTHDAY = "BirthDayUnixTime";
	public static final String PROFILE_AGE = "Age";
	public static final String PROFILE_GENDER = "Gender";
	public static final String PROFILE_LOCATION = "LastLocation";
	public static final String PROFILE_LOCALE = "Locale";
	public static final String PROFILE_EMAIL = "Email";
	public static final String PROFILE_FNAME = "FName";
	public static final String PROFILE_LNAME = "LName";
	public static final String PROFILE_INFO_NA = "NA";

	// GraphRequest HTTP methods
	protected static final int REQUEST_HTTP_POST = 0;
	/**
	 * The abstract request methods receive one of these codes as their httpMethod argument.
	 */
	protected static final int REQUEST_HTTP_GET = 1;
	protected static final int REQUEST_HTTP_DELETE = 2;

	// Graph Api Connections and fields
	protected static final String GRAPH_ME = "me";
	/**
	 * Graph API paths relative to the current user, passed as the connection argument of
	 * executeGraphRequest and executeGraphRequestAsync.
	 */
	protected static final String GRAPH_ME_FEED = "me/feed";
	protected static final String GRAPH_ME_APPREQUESTS = "me/apprequests";
	protected static final String GRAPH_ME_SCORES = "me/scores";

	/**
	 * Picture size requested in FACEBOOK_GRAPH_API_QUERY for both the current user and each
	 * friend.
	 */
	public static final int IMAGE_HEIGHT = 120;
	public static final int IMAGE_WIDTH = 120;

	/**
	 * Fields requested for the current user and their friends: names,
	 * pictures, devices, scores and whether the app is installed.
	 */
	public static final String FACEBOOK_GRAPH_API_QUERY = MemorySupport.markInConstPool("fields="
			+ "id,friends.limit(5000).fields(first_name,last_name,picture.width(" + IMAGE_WIDTH + ")"
			+ ".height(" + IMAGE_HEIGHT + "),devices,"
			+ "scores.limit(5000).fields(score,application),installed),"
			+ "scores.limit(5000).fields(score,application),"
			+ "first_name,last_name,picture.width(" + IMAGE_WIDTH + ").height(" + IMAGE_HEIGHT + "),"
			+ "installed,devices");

	/**
	 * Codes pushed into the IntVector built by getDevices; parseUser tests for them to set the iOS
	 * and Android flags.
	 */
	private static final int DEVICE_IOS = 0;
	private static final int DEVICE_ANDROID = 1;
	/**
	 * The only publish permission; addRequirePermissions puts it in mPublishActionsPermissions,
	 * which every publish check compares against the session's permissions.
	 */
	private static final String PUBLISH_ACTIONS = "publish_actions";

	/**
	 * Created on first use and reused, so a later call replaces the listener that an earlier
	 * pending me request will report to.
	 */
	private MeRequestStatusCallback mMeRequestStatusCallback;
	private SocialAsyncResponseListener mRequestListener;
	/**
	 * True from sendRequest until the shared request listener sees completion, error or cancel.
	 */
	private boolean mSendingRequest;

	/**
	 * Returned by getImplementationVersion.
	 */
	protected static final int VERSION = 3;
	/**
	 * UniqueId taken from the last sendRequest's data and reported with the success analytics.
	 */
	private String uniqueId;
	/**
	 * requestId of the last sendRequest; the shared listener reads it at callback time, so
	 * overlapping requests all report the latest id.
	 */
	private int mRequestId;
	/**
	 * Filled by socialInit; read permissions are handed to the subclass at login, and publish
	 * permissions are compared with the session's before sharing or scoring.
	 */
	private final StringVector mReadPermissions = new StringVector();
	private final StringVector mPublishActionsPermissions = new StringVector();

	/**
	 * Once set true it is never reset within this class, so later isAuthorizedToPublish calls skip
	 * the session check.
	 */
	private boolean mIsAuthorizedToPublish = false;
	
	private LoginStatusCallback mLoginStatusCallback = null;
	private ShareStatusCallback mShareStatusCallback = null;
	/**
	 * Set when share had to ask for publish permission; LoginStatusCallback replays the share and
	 * clears the flag once the permission is held.
	 */
	private boolean mRequestedShare = false;
	/**
	 * Reset at each socialLogin so the login flow requests publish permission at most once per
	 * login.
	 */
	private boolean mRequestedPublishPermissionsFromLogin;

	/**
	 * Marks a parameter value as an integer: socialSubmitScore appends it, and isParamInt and
	 * getIntParam recover the number.
	 */
	private static final String INT_PARAM_SUFFIX = "##int##";
	private ScoreStatusCallback mScoreStatusCallback;
	
	/**
	 * socialSubmitScore uses mScoreStatusCallback without a null check, so it has to exist from
	 * construction.
	 */
	public FacebookAbstract() {
		super();
		mScoreStatusCallback = new ScoreStatusCallback();
	}

	@Override
	protected void socialInit() {
		// socialLogin and every publish check read the vectors filled here, so they stay empty
		// until this runs.
		addRequirePermissions();
	}

	private void addRequirePermissions() {
		mPublishActionsPermissions.push(PUBLISH_ACTIONS);
		mReadPermissions.push("email");
		mReadPermissions.push("user_friends");
	}

	@Override
	protected void socialLogin(SocialAsyncResponseListener listener) {
		// Cleared so this login may again request publish permission from LoginStatusCallback.
		mRequestedPublishPermissionsFromLogin = false;
		if (mLoginStatusCallback == null) {
			mLoginStatusCallback = new LoginStatusCallback(); 
		}
		// One callback serves all logins, so a second login before the first finishes sends the
		// first's result to the new listener.
		mLoginStatusCallback.setListener(listener);

		// The subclass decides between a new read-permission session and reopening the active one;
		// either way LoginStatusCallback receives the session changes.
		if (shouldOpenSessionForRead()) {
			openSessionForRead(mLoginStatusCallback, mReadPermissions);
		} else {
			openActiveSessionWithAllowedLoginUI(mLoginStatusCallback);
		}
	}
	
	@Override
	protected void socialSilentLogin(SocialAsyncResponseListener listener) {
		// The me request is issued first and reaches the listener asynchronously, while the
		// publish flag is refreshed straight from the current session.
		performMeRequest(listener);
		if (hasActiveSession()) {
			StringVector permissions = getPermissionsFromSession();
			if (permissions != null && CollectionUtils.containsAll(permissions, mPublishActionsPermissions)) {
				mIsAuthorizedToPublish = true;
			}
		}
	}

	protected abstract boolean shouldOpenSessionForRead();

	protected abstract boolean hasActiveSession();

	protected abstract void openActiveSessionWithAllowedLoginUI(FacebookStatusCallback statusCallback);

	protected abstract void openSessionForRead(FacebookStatusCallback statusCallback,
			StringVector facebookSdkReadPermissions);

	@Override
	public void share(StringStringMap shareParams, final SocialAsyncResponseListener listener, boolean useDialog) {

		// All four values are required; a missing one throws before any session check, so the
		// listener is never called in that case.
		final String message = shareParams.get("message");
		if (message == null)
			throw new IllegalArgumentException("You must supply POST_PARAM_MESSAGE!");

		final String name = shareParams.get("name");
		if (name == null)
			throw new IllegalArgumentException("You must supply POST_PARAM_URL_TEXT!");

		final String imageUrl = shareParams.get("picture");
		if (imageUrl == null)
			throw new IllegalArgumentException("You must supply POST_PARAM_IMAGE_URL!");

		// The null check applies to the value fixUrlIfMarketUrl returns, not to the raw link.
		String url = fixUrlIfMarketUrl(shareParams.get("link"));
		if (url == null)
			throw new IllegalArgumentException("You must supply POST_PARAM_URL!");

		if (hasActiveSession()) {
			if (isSessionOpen()) {
				StringVector permissions = getPermissionsFromSession();

				if (permissions != null && CollectionUtils.containsAll(permissions, mPublishActionsPermissions)) {
					// The caller's map is released here; only the four strings taken from it
					// earlier are used afterwards, and message is sent as description.
					MemorySupport.release(shareParams);

					StringStringMap share_params = new StringStringMap(MemorySupport.StringMemory);
					share_params.put("name", name);
					share_params.put("link", url);
					share_params.put("picture", imageUrl);
					share_params.put("description", message);

					// The dialog path reports through the subclass; the Graph path completes with
					// the current user id, or an error on a null response.
					if (useDialog) {
						showFacebookDialog("feed", share_params, listener);
					} else {
						executeGraphRequestAsync(GRAPH_ME_FEED, share_params, REQUEST_HTTP_POST,
								new FacebookRequestCallback() {
									@Override
									public void onCompleted(PlatformJSONObject response) {
										// A null response is reported to the listener as an
										// error.
										if (response != null)
											listener.onComplete(getSocialUserId(), null);
										else
											listener.onError(new SocialNetworkError("Failed sending feed graph request"));
									}
								});
					}
				} else {
					// Without publish permission the share is stored in ShareStatusCallback and a
					// permission request is started with no callback; LoginStatusCallback replays
					// the share when it sees the permission granted. An exception in this block
					// ends the call without notifying the listener.
					try {
						// Remember the share so it can be resumed once publish permissions are granted
						if (mShareStatusCallback == null) {
							mShareStatusCallback = new ShareStatusCallback();
						}
						mRequestedShare = true;
						mShareStatusCallback.setShareParams(shareParams, listener, useDialog);
						requestNewPublishPermissions(mPublishActionsPermissions, null);
					} catch (Exception e) {
					}

				}
			} else {
				// A closed session and a missing session report the same error.
				listener.onError(new SocialNetworkError("facebook session is not opened"));
			}
		} else {
			listener.onError(new SocialNetworkError("facebook session is not opened"));
		}
	}

	protected abstract void
			showFacebookDialog(String action, StringStringMap share_params, SocialAsyncResponseListener listener);

	protected abstract void requestNewPublishPermissions(StringVector publishActions,
			FacebookStatusCallback statuscallback);

	@Override
	public void sendRequest(final int requestId, final String message, String socialUserId, StringStringMap requestData) {
		// Set before the dialog opens; each of the listener's three outcomes clears it.
		mSendingRequest = true;
		mRequestId = requestId;
		// A null socialUserId leaves the to parameter out of the request.
		String to = MemorySupport.copyStringOrNull(socialUserId);
		final String msg = MemorySupport.copyStringOrNull(message);

		final PlatformJSON json = Platform.getFactory().getJson();
		// Kept in fields because the shared listener, created only once, reads them at completion
		// instead of capturing this call's values.
		uniqueId = requestData.get("UniqueId");
		final String data = json.mapToJsonObjectString(requestData);

		StringStringMap request_params = new StringStringMap(MemorySupport.StringMemory);
		request_params.put("data", data);
		request_params.put("message", msg);
		request_params.put("frictionless", "1");

		if (to != null)
			request_params.put("to", to);

		// Built on the first call and reused for every later request.
		if (mRequestListener == null) {
			mRequestListener = new SocialAsyncResponseListener() {

				@Override
				public void onError(SocialNetworkError error) {
					analyticsSendRequestFailure(mRequestId, "Exception:" + error.getMessage());
					mSendingRequest = false;
				}

				@Override
				public void onComplete(String socialUserId, StringStringMap extraArgs) {

					String recipientIDs = getRecipientIDsFromResult(extraArgs);
					analyticsSendRequestSuccess(recipientIDs, mRequestId, uniqueId);
					mSendingRequest = false;

				}

				// Joins to[0], to[1] and so on up to the first missing index: to[0]=11 and
				// to[1]=22 give "11,22", while a gap at to[1] stops at "11". A map with no to[0]
				// gives "" and a null map gives null.
				private String getRecipientIDsFromResult(StringStringMap results) {
					String recipientIDs = null;

					if (results != null) {

						int idx = 0;
						StringBuilder sb = new StringBuilder();

						String key = "to[" + idx + "]";

						String recipient = results.get(key);
						while (recipient != null) {
							if (idx > 0) {
								sb.append(",");
							}

							sb.append(MemorySupport.markInConstPool(recipient));

							key = "to[" + (++idx) + "]";
							recipient = results.get(key);
						}

						recipientIDs = sb.toString();
						MemorySupport.release(sb);
					}

					return recipientIDs;
				}

				@Override
				public void onCancel() {
					analyticsSendRequestFailure(mRequestId, "Canceled");
					mSendingRequest = false;
				}

			};
		}

		showFacebookDialog("apprequests", request_params, mRequestListener);

	}

	/**
	 * Asks for profile fields of the current user; MeRequestStatusCallback parses and persists
	 * them, then calls the listener.
	 */
	private void performMeRequest(SocialAsyncResponseListener listener) {
		StringStringMap params = new StringStringMap(MemorySupport.StringMemory);
		params.put("fields", "gender,birthday,location,languages,locale,timezone,"
				+ "location,first_name,last_name,email");
		if (mMeRequestStatusCallback == null) {
			mMeRequestStatusCallback = new MeRequestStatusCallback();
		}
		mMeRequestStatusCallback.setListener(listener);
		executeGraphRequestAsync(GRAPH_ME, params, REQUEST_HTTP_GET, mMeRequestStatusCallback);
	}

	private class MeRequestStatusCallback implements FacebookRequestCallback {
		private SocialAsyncResponseListener mListener;
		
		public void setListener(SocialAsyncResponseListener listener) {
			mListener = listener;
		}
		
		@Override
		public void onCompleted(PlatformJSONObject response) {
			// The profile is persisted only when it has an id; the listener is still completed,
			// with a null id, when the id is missing.
			if (response != null) {
				String socialUserId = MemorySupport.markInConstPool(response.getString("id"));

				if (socialUserId != null)
					onReceivedMyInfoJson(response);

				// The id is released once the listener returns.
				mListener.onComplete(socialUserId, null);
				MemorySupport.release(socialUserId);
			} else {
				mListener.onError(new SocialNetworkError("Failed sending \"me\" graph request, no connection?"));
			}
		}
	}

	/**
	 * Serializes the profile with parseProfileInfo, hands the JSON string to the subclass to
	 * persist, then releases it.
	 */
	protected void onReceivedMyInfoJson(PlatformJSONObject profile) {
		String profileInfoJson = parseProfileInfo(profile);
		persistParsedProfieInfoJson(profileInfoJson);
		MemorySupport.release(profileInfoJson);
	}

	protected abstract void persistParsedProfieInfoJson(String profileInfoJson);

	/**
	 * Queries the session only while the cached flag is false; a true result stays true even if
	 * the session later loses the permission.
	 */
	public boolean isAuthorizedToPublish() {
    	if (!mIsAuthorizedToPublish && hasActiveSession()) {
			StringVector permissions = getPermissionsFromSession();
			if (permissions != null && CollectionUtils.containsAll(permissions, mPublishActionsPermissions)) {
				mIsAuthorizedToPublish = true;
			}
    	}
		return mIsAuthorizedToPublish;
	}

	protected abstract StringVector getPermissionsFromSession();

	/**
	 * Blocking request on the me node; a leading fields= is removed because the value is sent as
	 * the fields parameter, e.g. fields=id,first_name becomes id,first_name.
	 */
	public PlatformJSONObject graphApiGetFieldsRequest(String query) {
		// Strip out 'fields=' leaving onwards only fb fields string
		if (query.startsWith("fields=")) {
			query = query.substring("fields=".length());
		}

		StringStringMap params = new StringStringMap(MemorySupport.StringMemory);
		params.put("fields", query);

		return executeGraphRequest(GRAPH_ME, params, REQUEST_HTTP_GET);
	}

	protected abstract PlatformJSONObject executeGraphRequest(String connection, StringStringMap params,
			int httpMethod);

	protected abstract void executeGraphRequestAsync(String connection, StringStringMap params, int httpMethod,
			FacebookRequestCallback callback);

	@Override
	public PlatformJSONObject getRequestDataById(String requestId) {

		// The request id itself is the Graph path, with no parameters.
		PlatformJSONObject response = executeGraphRequest(requestId, null, REQUEST_HTTP_GET);

		return response;
	}

	@Override
	public boolean deleteRequestById(String requestId) {

		boolean result = false;

		// An id without an underscore gets _ and the current user id appended, e.g. 123 becomes
		// 123_456 for user 456; ids that already contain an underscore go through unchanged.
		if (!requestId.contains("_")) {
			// Qualify the request id with the user id
			requestId = requestId + "_" + getSocialUserId();
		}

		PlatformJSONObject response = executeGraphRequest(requestId, null, REQUEST_HTTP_DELETE);

		// The result comes from the response's FACEBOOK_NON_JSON_RESULT flag; a null response
		// leaves it false.
		if (response != null) {
			result = response.getBoolean("FACEBOOK_NON_JSON_RESULT");
			MemorySupport.releaseStringIfNotInConstPool(requestId);
			MemorySupport.release(response);
		}

		return result;
	}

	/**
	 * True when the value ends with ##int##, e.g. 500##int##.
	 */
	protected boolean isParamInt(String param) {

		return param.endsWith(INT_PARAM_SUFFIX);

	}

	/**
	 * Drops the suffix and parses the rest: 500##int## gives 500. Call isParamInt first; a string
	 * shorter than the suffix throws StringIndexOutOfBoundsException and a non-numeric rest throws
	 * NumberFormatException.
	 */
	protected int getIntParam(String param) {

		String number = param.substring(0, param.length() - INT_PARAM_SUFFIX.length());

		return Integer.valueOf(number);
	}

	@Override
	protected void socialSubmitScore(int score) {
		if (isAuthorizedToPublish()) {
			StringStringMap params = new StringStringMap(MemorySupport.StringMemory);
			params.put("type", "score");
			params.put("score", Integer.toString(score) + INT_PARAM_SUFFIX);

			// The one callback holds only the last score, so the success analytics of overlapping
			// submissions report the latest value.
			mScoreStatusCallback.setScore(score);
			executeGraphRequestAsync(GRAPH_ME_SCORES, params, REQUEST_HTTP_POST, mScoreStatusCallback);
		} else {
			analyticsSubmitScoreFailure("Unauthorized");
			persistShouldSubmitMyScore(true);
		}
	}
	
	private class ScoreStatusCallback implements FacebookRequestCallback {
		private int mScore;

		public void setScore(int score) {
			mScore = score;
		}
		
		@Override
		public void onCompleted(PlatformJSONObject response) {
	
			// Success needs a response whose FACEBOOK_NON_JSON_RESULT is true; a null response or
			// a false flag both persist the should-submit flag and log RequestFailed.
			boolean success = false;
	
			if (response != null) {
	
				if (response.getBoolean("FACEBOOK_NON_JSON_RESULT")) {
					success = true;
					persistShouldSubmitMyScore(false);
				}
	
			}
	
			if (!success) {
				persistShouldSubmitMyScore(true);
				analyticsSubmitScoreFailure("RequestFailed");
			} else {
				analyticsSubmitScoreSuccess(mScore);
			}
	
		}
	}

	/**
	 * Each key starts as NA and is overwritten only by a non-null field, so the JSON always
	 * carries all nine keys, even for a null profile.
	 */
	public String parseProfileInfo(PlatformJSONObject profile) {
		StringStringMap profileInfo = new StringStringMap(MemorySupport.StringMemory);

		String gender = PROFILE_INFO_NA;
		String age = PROFILE_INFO_NA;
		String birthDay = PROFILE_INFO_NA;
		String location = PROFILE_INFO_NA;
		String locale = PROFILE_INFO_NA;
		String email = PROFILE_INFO_NA;
		String fname = PROFILE_INFO_NA;
		String lname = PROFILE_INFO_NA;
		String userId = PROFILE_INFO_NA;

		if (profile != null) {
			if (profile.getString("gender") != null) {
				gender = profile.getString("gender");
			}
			if (profile.getString("birthday") != null) {
				// The subclass parsers signal failure with 0, which leaves age or birthday as NA;
				// a real age of 0 is also written as NA.
				String birthdate = profile.getString("birthday");
				int finAge = parseAge(birthdate);
				if (finAge != 0) {
					age = "" + finAge;
				}
				long birthdayUnixTime = dateToTimestamp(birthdate);
				if (birthdayUnixTime != 0) {
					birthDay = String.valueOf(birthdayUnixTime);
				}
			}
			if (profile.getString("location") != null) {
				location = profile.getString("location");
			}
			if (profile.getString("locale") != null) {
				locale = profile.getString("locale");
			}
			if (profile.getString("email") != null) {
				email = profile.getString("email");
			}
			if (profile.getString("first_name") != null) {
				fname = profile.getString("first_name");
			}
			if (profile.getString("last_name") != null) {
				lname = profile.getString("last_name");
			}
			if (profile.getString("id") != null) {
				userId = profile.getString("id");
			}

		}
		profileInfo.put(PROFILE_AGE, age);
		profileInfo.put(PROFILE_BIRTHDAY, birthDay);
		profileInfo.put(PROFILE_GENDER, gender);
		profileInfo.put(PROFILE_LOCALE, locale);
		profileInfo.put(PROFILE_LOCATION, location);
		profileInfo.put(PROFILE_EMAIL, email);
		profileInfo.put(PROFILE_FNAME, fname);
		profileInfo.put(PROFILE_LNAME, lname);
		profileInfo.put(PROFILE_USERID, userId);

		String rv = Platform.getFactory().getJson().mapToJsonObjectString(profileInfo);

		// Releases the map's strings except pooled ones, then the map itself; only the returned
		// JSON string survives.
		MemorySupport.releaseStringsIfNotInConstPool(profileInfo);
		MemorySupport.release(profileInfo);

		return rv;
	}

	protected abstract int parseAge(String date);

	protected abstract long dateToTimestamp(String dateStr);

	@Override
	public PlatformJSONObject checkRequests() {

		// Blocking fetch of the user's app requests; the raw response, or null, is returned
		// unchanged.
		PlatformJSONObject result = executeGraphRequest(GRAPH_ME_APPREQUESTS, null, REQUEST_HTTP_GET);

		return result;
	}

	@Override
	protected int getImplementationVersion() {
		return VERSION;
	}

	@Override
	protected final void socialLogout() {
		closeSessionAndCleanTokens();
	}

	protected abstract void closeSessionAndCleanTokens();

	/**
	 * Puts the current user first, if parsable, then each parsable friend in response order; users
	 * without id or first_name are skipped. A null response returns null rather than an empty
	 * vector.
	 */
	@Override
	public SocialUserDataVector getFriends() {

		PlatformJSONObject response = graphApiGetFieldsRequest(FACEBOOK_GRAPH_API_QUERY);
		SocialUserDataVector result = null;

		if (response != null) {
			result = new SocialUserDataVector();

			// Passing true also makes parseUser record the user's own score through
			// setMyScoreFromUpdate.
			SocialDbAbstract.SocialUserData nativeUser = parseUser(response, true);
			if (nativeUser != null) {
				result.push(nativeUser);
			}
			PlatformJSONObject responseFriends = response.getObject("friends");
			if (responseFriends != null) {
				PlatformJSONArray friendsData = responseFriends.getArray("data");
				if (friendsData != null) {

					int fLen = friendsData.getLength();
					for (int i = 0; i < fLen; i++) {
						PlatformJSONObject friend = friendsData.getObject(i);

						SocialDbAbstract.SocialUserData user = parseUser(friend, false);
						if (user != null) {
							result.push(user);
						}
					}

				}
			}
		}

		return result;
	}

	/**
	 * Returns null unless the object has both id and first_name; a missing last_name becomes the
	 * empty string, and socialNetworkId is always 1.
	 */
	private SocialDbAbstract.SocialUserData parseUser(PlatformJSONObject jsonUser, boolean isNativeUser) {

		SocialDbAbstract.SocialUserData result = null;

		String socialUserId = null;
		String firstName = null;
		String lastName = null;
		int thisUserTotalPoints = 0;
		PlatformJSONObject scores = null;
		String pictureUrl = null;
		PlatformJSONArray devices = null;
		boolean isAndroidUser = false;
		boolean isIosUser = false;
		boolean isAppUser = false;
		int socialNetworkId = 1;

		if (jsonUser != null) {
			socialUserId = MemorySupport.markInConstPool(jsonUser.getString("id"));
			if (socialUserId != null) {

				firstName = jsonUser.getString("first_name");
				if (firstName != null) {

					lastName = jsonUser.getString("last_name");

					lastName = (lastName == null) ? "" : lastName;

					scores = jsonUser.getObject("scores");
					// The score of the entry matching this app's id, or 0 when there is none.
					thisUserTotalPoints = readScore(scores);

					if (scores != null)
						MemorySupport.release(scores);

					if (isNativeUser) {
						setMyScoreFromUpdate(thisUserTotalPoints);
					}

					devices = jsonUser.getArray("devices");
					// getDevices always returns a vector, possibly empty, so contains runs on a
					// non-null value.
					IntVector devicesVector = getDevices(devices);

					if (devicesVector.contains(DEVICE_ANDROID)) {
						isAndroidUser = true;
					}
					if (devicesVector.contains(DEVICE_IOS)) {
						isIosUser = true;
					}
					if (devices != null)
						MemorySupport.release(devices);
					if (devicesVector != null) {
						MemorySupport.release(devicesVector);
						devicesVector = null;
					}
					isAppUser = jsonUser.getBoolean("installed");

					// The URL is read from picture.data.url; pictureUrl stays null if either level
					// is absent.
					PlatformJSONObject picture = jsonUser.getObject("picture");

					if (picture != null) {
						PlatformJSONObject data = picture.getObject("data");
						if (data != null) {
							pictureUrl = data.getString("url");
							MemorySupport.release(data);
						}
						MemorySupport.release(picture);
					}
					MemorySupport.release(devicesVector);

					result = new SocialDbAbstract.SocialUserData(-1, socialUserId, firstName, lastName,
							thisUserTotalPoints, null, isNativeUser, isIosUser, isAndroidUser, isAppUser, pictureUrl,
							socialNetworkId);

					if (socialUserId != null)
						MemorySupport.release(socialUserId);
					if (firstName != null)
						MemorySupport.release(firstName);
					if (lastName != null)
						MemorySupport.release(lastName);
					if (pictureUrl != null)
						MemorySupport.release(pictureUrl);
				}
			}
		}

		return result;

	}

	/**
	 * Scans scores.data for the first entry whose application.id equals getAppId() and returns its
	 * score: with entries for apps 7 and 9 and getAppId() returning 9, the second entry's score
	 * wins. No match, no data or a null getAppId() gives 0.
	 */
	private int readScore(PlatformJSONObject scores) {

		int thisUserTotalPoints = 0;

		if (scores != null) {

			PlatformJSONArray scoresData = scores.getArray("data");

			if (scoresData != null) {

				int scLen = scoresData.getLength();
				for (int i = 0; i < scLen; i++) {

					boolean scoreFound = false;
					PlatformJSONObject scoreData = scoresData.getObject(i);

					if (scoreData != null) {
						PlatformJSONObject scoreApplication = scoreData.getObject("application");
						if (scoreApplication != null) {
							String appId = scoreApplication.getString("id");
							String myappId = getAppId();

							if (appId != null) {
								if (myappId != null) {
									if (myappId.equals(appId)) {
										thisUserTotalPoints = scoreData.getInt("score");
										scoreFound = true;

										MemorySupport.release(appId);
										MemorySupport.release(myappId);
									}
								}
							}
							MemorySupport.release(scoreApplication);
						}
						MemorySupport.release(scoreData);
					}

					// Stops at the first match, so a later entry for the same app is ignored.
					if (scoreFound)
						break;

				}
				MemorySupport.release(scoresData);
			}
		}

		return thisUserTotalPoints;
	}

	public abstract String getAppId();

	/**
	 * Maps each device's os to DEVICE_ANDROID for "Android" and DEVICE_IOS for "iOS",
	 * case-sensitively; other or missing values add nothing, and two Android devices push the code
	 * twice.
	 */
	private IntVector getDevices(PlatformJSONArray devices) {

		IntVector result = new IntVector();

		if (devices != null) {

			int dLen = devices.getLength();
			for (int i = 0; i < dLen; i++) {
				PlatformJSONObject device = devices.getObject(i);

				if (device != null) {

					String os = device.getString("os");

					if ("Android".equals(os)) {
						result.push(DEVICE_ANDROID);
					} else if ("iOS".equals(os)) {
						result.push(DEVICE_IOS);
					}

					MemorySupport.release(device);
					MemorySupport.release(os);
				}

			}
		}

		return result;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public boolean isSendingRequest() {
		// Reports the flag that sendRequest sets and the request listener clears.
		return mSendingRequest;
	}

	// Achievements aren't supported for Facebook; calling this throws.
	@Override
	public void showAchievements() {
		throw new RuntimeException("Achievements for Facebook are unimplemented");
	}

	protected abstract boolean isSessionOpen();
	
	/**
	 * On an open session it may fetch the profile and request publish permission, and it replays a
	 * pending share once that permission is held. A session that is not open but has an exception
	 * reports cancel when error is 0 and an error otherwise; one without an exception reports
	 * nothing.
	 */
	private class LoginStatusCallback implements FacebookStatusCallback {

		private SocialAsyncResponseListener listener;
		private FacebookStatusCallback mRequestPublishActionsPermissionCallback;

		public void setListener(SocialAsyncResponseListener listener) {
			this.listener = listener;	
		}
		
		@Override
		public void call(FacebookSessionState sessionState, Exception exception,
				int error) {
			if (sessionState.isOpened()) {
				StringVector permissions = getPermissionsFromSession();
				boolean hasPublishPermissions = CollectionUtils.containsAll(permissions, mPublishActionsPermissions);
				// Only state 513 triggers the me request and the publish-permission request; other
				// open states only check for a pending share.
				if (sessionState.getState() == 513) {
					performMeRequest(listener);
				
					if (!hasPublishPermissions) {
						requestPublishActionsPermission();
					}
				}
			
				// mShareStatusCallback is non-null whenever mRequestedShare is true, since share
				// creates it before setting the flag.
				if (hasPublishPermissions) {
					if (mRequestedShare) {
						mShareStatusCallback.call(sessionState, exception, error);
						mRequestedShare = false;
					}
				}
				
			} else if (exception != null) {
				if (error == 0) {
					listener.onCancel();
				} else {
					listener.onError(new SocialNetworkError(exception.getMessage()));
				}
			}
		}
	
			
		
		/**
		 * Requests publish permission at most once per login, guarded by
		 * mRequestedPublishPermissionsFromLogin; its callback sets mIsAuthorizedToPublish when a
		 * state-514 session holds the permission. Exceptions are logged remotely and not
		 * propagated.
		 */
		private void requestPublishActionsPermission() {
			try {
				if (mRequestPublishActionsPermissionCallback == null) {
					mRequestPublishActionsPermissionCallback = new FacebookStatusCallback() {
						
						@Override
						public void call(FacebookSessionState sessionState,
								Exception exception, int error) {
							if (sessionState.getState() == 514) {
								StringVector permissions = getPermissionsFromSession();
								if (permissions != null && CollectionUtils.containsAll(permissions, mPublishActionsPermissions)) {
									mIsAuthorizedToPublish = true;
								}
							}
						}
					};
				}
				if (!mRequestedPublishPermissionsFromLogin) {
					requestNewPublishPermissions(mPublishActionsPermissions, mRequestPublishActionsPermissionCallback);
				}
				mRequestedPublishPermissionsFromLogin = true;
	    	} catch (Exception e) {
				remoteLogError(e, "Failed requesting permissions for post");
			}
		}

		

	}
	
	/**
	 * Holds the share that lacked permission; on state 514 with publish permission it calls share
	 * again with the stored arguments, which then takes the publishing path.
	 */
	private class ShareStatusCallback implements FacebookStatusCallback {

		private StringStringMap mShareParams;
		private SocialAsyncResponseListener mListener;
		private boolean mUseDialog;
		
		public void setShareParams(StringStringMap shareParams, SocialAsyncResponseListener listener, boolean useDialog) {
			mShareParams = shareParams;
			mListener = listener;
			mUseDialog = useDialog;
		}

		@Override
		public void call(FacebookSessionState sessionState,
				Exception exception, int error) {	
			if (sessionState.getState() == 514) {
				StringVector permissions = getPermissionsFromSession();
				if (permissions != null && CollectionUtils.containsAll(permissions, mPublishActionsPermissions)) {
					share(mShareParams, mListener, mUseDialog);
				}
			}
			
		}


	}
}
