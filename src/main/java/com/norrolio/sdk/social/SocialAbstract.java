/*
 * Base for one social network integration. Subclasses supply storage, login, sharing and request
 * calls, while this class keeps the login state, the cached user id and score, and the analytics
 * page-view paths. init() must run before login(). It records the implementation version, loads
 * the stored user id and score, then calls socialInit. Every login callback passes through one
 * shared wrapper, which caches and persists the user id. The wrapper sets the logged-in flag only
 * if logout() has not run meanwhile, and mLoginSync orders those two steps. Each score change is
 * cached in mMyScore and persisted.
 */
package com.norrolio.sdk.social;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.SocialUserDataVector;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

import platforms.base.PlatformJSONObject;

public abstract class SocialAbstract  {
	
	private static final String TAG = "SocialNetwork";
	
	public static final int FACEBOOK_SOCIAL_NETWORK = 1;
	public static final String FACEBOOK_NAME = "Facebook";

	public static final int GOOGLE_PLUS_SOCIAL_NETWORK = 2;
	public static final String GOOGLE_PLUS_NAME = "GooglePlus";

	public static final int SEND_REQUEST_REASON_START_GAME_WITH_FRIENDS = 0x9001;

	
	public static final String POST_PARAM_MESSAGE = "message"; 
	public static final String POST_PARAM_URL = "link";
	public static final String POST_PARAM_IMAGE_URL = "picture";
	public static final String POST_PARAM_URL_TEXT = "name";

	/**
	 * init compares this with the stored version and persists the current one when they differ.
	 */
	protected abstract int getImplementationVersion();
	
	protected abstract String readMySocialNetworkUserIdFromStorage();
	protected abstract void persistMySocialNetworkUserId(String id);
	protected abstract int readMyScoreFromPersistentStorage();
	protected abstract void persistMyScore(int score);
	protected abstract boolean readShouldSubmitMyScore();
	protected abstract void persistShouldSubmitMyScore(boolean value);
	protected abstract int readCurrentImplementationVersionFromStorage();
	protected abstract void persistCurrentImplementationVersion();

	protected abstract void socialInit();
	protected abstract void socialLogin(SocialAsyncResponseListener wrappedListener);
	protected abstract void socialSilentLogin(SocialAsyncResponseListener wrappedListener);
	
	protected abstract String fixUrlIfMarketUrl(String url);
	
	public abstract void showAchievements();
	public abstract void openHighscores();

	public abstract void share(StringStringMap postParams, SocialAsyncResponseListener listener, boolean reportAnalytics);
	public abstract void sendRequest(int studioRequestId, String socialNetworkUserId, String uniqueId, StringStringMap parameters);
	
	public abstract boolean isSendingRequest();

	/**
	 * Holds -1 until init loads the stored score; getMyScore returns this cached value without
	 * loading anything.
	 */
	private int mMyScore = -1;
	private boolean mReadScoreFromStorage = false;
	/**
	 * Set by logout, so a login callback that arrives later neither marks the user logged in nor
	 * calls the listener; each login call clears it.
	 */
	private boolean mShouldCancelActiveLogin;
	private String mMyUserId;
	
	protected boolean mIsLoggedIn = false;
	
	private boolean mLoggingIn = false;
	private boolean mInitialized = false;
	/**
	 * Once true, setMyScoreFromUpdate stops overwriting the cached score for the rest of this
	 * object's life.
	 */
	private boolean mSubmitScoreCalled;
	
	/**
	 * One wrapper serves every login; each new login replaces the listener it forwards to.
	 */
	private SocialLoginListenerWrapper mSocialLoginListenerWrapper = new SocialLoginListenerWrapper();
	
	
	public abstract int getType();
	
	/**
	 * Any type other than GOOGLE_PLUS_SOCIAL_NETWORK maps to Facebook, unknown values included.
	 */
	public String getName() {
		if (getType() == GOOGLE_PLUS_SOCIAL_NETWORK)
			return GOOGLE_PLUS_NAME;
		
		return FACEBOOK_NAME;
	}
	
	public final void login(SocialAsyncResponseListener listener, boolean silent) {
		if (!this.mInitialized) {
			throw new RuntimeException("SocialNetwork (" + getName() + "): init() must be called prior to using this class!");
		}
		mShouldCancelActiveLogin = false;
		// A call made while a login is running is dropped: its listener is never stored or called
		// back, though the cancel flag above is still cleared.
		if (!mLoggingIn) {
			mSocialLoginListenerWrapper.setWrapperListener(listener);

			mLoggingIn = true;
			if (silent) {
				socialSilentLogin(mSocialLoginListenerWrapper);
			} else {
				socialLogin(mSocialLoginListenerWrapper);
			}
		}
	}
	
	public void init() {
		if (!mInitialized) {
			int currentImplVer = readCurrentImplementationVersionFromStorage();
			// Only the stored version number is written here; no other stored data is reset.
			if (currentImplVer != getImplementationVersion()) {
				persistCurrentImplementationVersion();
			}
			mMyUserId = MemorySupport.markInConstPool(readMySocialNetworkUserIdFromStorage());
			// Loads the persisted score once; later calls to readMyScoreFromStorage return the
			// cache.
			mMyScore = readMyScoreFromStorage();
			
			socialInit();
			
			
			mInitialized = true;
		}
	}
	
	
	protected class SocialLoginListenerWrapper implements SocialAsyncResponseListener {
		private SocialAsyncResponseListener mListener;
		
		public void setWrapperListener(SocialAsyncResponseListener listener) {
			mListener = listener;
		}
		
		public void onError(SocialNetworkError error) {
			mListener.onError(error);
			mLoggingIn = false;
		}
		
		public void onComplete(String socialNetworkUserId, StringStringMap extraArgs) {
			// Compares references, not contents, so an equal but distinct string still releases
			// the old id and stores a fresh copy.
			if (mMyUserId != socialNetworkUserId) {
				if (mMyUserId != null) {
					MemorySupport.release(mMyUserId);
					mMyUserId = null;
				}
				mMyUserId = MemorySupport.markInConstPool(MemorySupport.copyStringOrNull(socialNetworkUserId));
			}
			// The id is persisted even when logout has cancelled this login.
			persistMySocialNetworkUserId(socialNetworkUserId);
			// Holding mLoginSync keeps logout from running between the cancel check and setting
			// mIsLoggedIn; extraArgs are not forwarded, so the listener receives null.
			synchronized (mLoginSync) {
				if (!mShouldCancelActiveLogin) {
					mIsLoggedIn = true;
					mListener.onComplete(socialNetworkUserId, null);
				}
			}
			mLoggingIn = false;
		}
		
		public void onCancel() {
			mListener.onCancel();
			mLoggingIn = false;
		}
	};

	public int readMyScoreFromStorage() {
		readScoreFromStorageIfNeeded();
		return mMyScore;
	}

	private void readScoreFromStorageIfNeeded() {
		if (!mReadScoreFromStorage) {
			mMyScore = readMyScoreFromPersistentStorage();
			mReadScoreFromStorage = true;
		}
	}
	
	protected void setMyScore(int score) {
		persistMyScore(score);
	
		mMyScore = score;
	}

	public int getMyScore() {
		return mMyScore;
	}

	/**
	 * Skips the update once this session has submitted a score, or while a submission is flagged
	 * as pending, so a fetched score cannot overwrite a local one.
	 */
	public void setMyScoreFromUpdate(int score) {
		if (!mSubmitScoreCalled && !readShouldSubmitMyScore()) {
			setMyScore(score);
		}
	}

	
	private final Object mLoginSync = new Object();
	
	/**
	 * Clears the login flags under the same lock that onComplete uses, so a login still in flight
	 * completes without effect.
	 */
	public final void logout() {
		synchronized (mLoginSync) {
			socialLogout();
			mIsLoggedIn = false;
			
			mShouldCancelActiveLogin = true;
			mLoggingIn = false;
		}
	}
		
	
	protected abstract void socialLogout();
	
	

	public String getSocialUserId() {
		return mMyUserId;
	}
	
	/**
	 * Re-submits the cached score when the stored pending flag is set.
	 */
	public void submitPendingScoreIfNeeded() {
		boolean shouldSubmitMyScore = readShouldSubmitMyScore();
		if (shouldSubmitMyScore) {
			submitScore(mMyScore);
		}
	}
	
	/**
	 * The flag is set first to block later updates; then the score is cached and persisted, and
	 * only then does the subclass send it.
	 */
	public void submitScore(int score) {
		mSubmitScoreCalled = true;
		setMyScore(score);
		socialSubmitScore(score);
	}
	
	protected abstract void socialSubmitScore(int score);

	
	public boolean isLoggedIn() {
		return mIsLoggedIn;
	}
	
	public final boolean isLoggingIn() {
		return mLoggingIn;
	}
	
	protected void analyticsSubmitScoreSuccess(int score) {
		// Builds a page-view path; for example, Facebook and score 42 give
		// "Facebook/SubmitScore/Success/42".
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(MemorySupport.copyStringOrNull(SocialAbstract.this.getName()) + "/SubmitScore/Success/"+score);
	}

	protected void analyticsSubmitScoreFailure(String reason) {
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(MemorySupport.copyStringOrNull(SocialAbstract.this.getName()) + "/SubmitScore/Failure/"+MemorySupport.copyStringOrNull(reason));
	}

	protected abstract void remoteLogError(Exception e, String reason);

	public void analyticsSendRequestSuccess(String socialNetworkUserId, int studioRequestId, String uniqueId) {
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(MemorySupport.copyStringOrNull(SocialAbstract.this.getName()) + "/RequestSent/Id:"+studioRequestId+"/Success/To:"+
				MemorySupport.copyStringOrNull(socialNetworkUserId) + "/UniqueID:" + MemorySupport.copyStringOrNull(uniqueId));		
	}

	public void analyticsSendRequestFailure(int studioRequestId, String reason) {
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(MemorySupport.copyStringOrNull(SocialAbstract.this.getName()) + "/RequestSent/Id:"+studioRequestId+
				"/Failure/" + MemorySupport.copyStringOrNull(reason));		
	}

	public void analyticsReportRequestsReceived(int numRequests) {
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(MemorySupport.copyStringOrNull(SocialAbstract.this.getName()) + "/RequestsReceived/Count:"+numRequests);		
	}

	public void analyticsRequestReceived(String socialNetworkUserId, String uniqueId, int studioRequestId) {
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(MemorySupport.copyStringOrNull(SocialAbstract.this.getName()) + "/RequestReceived/Id:"+studioRequestId+"/From:"+
				MemorySupport.copyStringOrNull(socialNetworkUserId) + "/UniqueID:" + MemorySupport.copyStringOrNull(uniqueId));		
	}
	
	/**
	 * For example, 3 images and error "x" on Google+ give "GooglePlus/GetImages/Count:3/x"; here
	 * the name is used without a copy.
	 */
	public void analyticsGetImages(String error, int successfulGameRequestIds) {
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(getName() + "/GetImages/Count:"+successfulGameRequestIds+"/"+MemorySupport.copyStringOrNull(error));		
	}
	
	/**
	 * Reads the "id" of the nested "from" object, then releases that object; returns null when
	 * "from" is absent.
	 */
	public String getSenderSocialIdFromRequestData(PlatformJSONObject requestData) {
		PlatformJSONObject fromJson = requestData.getObject("from");
		String fromId = null;
		if (fromJson != null) {
			fromId = fromJson.getString("id");
			
			MemorySupport.release(fromJson);
		}

		return fromId;
	}

	public abstract SocialUserDataVector getFriends();
	
	public abstract PlatformJSONObject checkRequests();
	public abstract PlatformJSONObject getRequestDataById(String requestId);
	public abstract boolean deleteRequestById(String requestId);

}
