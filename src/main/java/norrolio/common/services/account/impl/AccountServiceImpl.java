/*
 * Gives the running game one entry point to the console's account features. Most methods first
 * resolve the game through getCurrentApp, then delegate to the awards manager or to the cloud
 * variables scoped to that game. Login is the only network call: it builds the URL from a
 * device-derived client id, parses the answer and caches the session for an hour. Where the
 * interface returns a plain value, a missing game is logged and answered with null or false. Coin
 * spends change the balance at once and report on the executor.
 */
package norrolio.common.services.account.impl;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.ApplicationNotFoundException;
import norrolio.common.services.account.IAccountService;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.FilePref;
import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.IHttpClientFactory;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.models.AccountOperationResult;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.repositories.ICloudVariableRepository;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.WithdrawException;
import norrolio.gameconsole.sync.RemotelyControlledVarsSyncAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account facade of the console: the user's login on the server, XP, level, coins and
 * badges (kept by the awards manager) and the current game's cloud variables, among them the
 * latest game version and the mandatory-update flag stored by the remote variables sync.
 */
public class AccountServiceImpl implements IAccountService {

	/**
	 * Preference key for the random id used when neither the IMSI nor the Android id is usable;
	 * once saved, the same id is returned on later launches.
	 */
	private static final String KEY_CLIENT_GUID = "account.client.guid";

	/**
	 * How long a login token is used before logging in again.
	 */
	private static final long SESSION_VALIDITY_MS = 60 * 60 * 1000;

	/**
	 * Used when login gets no Countdown; otherwise the countdown's remaining time is used.
	 */
	private static final int DEFAULT_LOGIN_TIMEOUT_MS = 30 * 1000;

	private final Context mContext;
	private final IAwardsManager mAwardsManager;
	private final ICloudVariableRepository mCloudVariableRepository;
	private final IAppManager mAppManager;
	private final IHttpClientFactory mHttpClientFactory;
	private final Executor mExecutor;
	/**
	 * volatile so getCurrentUserSession, which is not synchronized, sees the session that login
	 * last stored.
	 */
	private volatile UserSession mUserSession;

	@Inject
	public AccountServiceImpl(Context context, IAwardsManager awardsManager, ICloudVariableRepository cloudVariableRepository,
			IAppManager appManager, IHttpClientFactory httpClientFactory, Executor executor) {
		mContext = context;
		mAwardsManager = awardsManager;
		mCloudVariableRepository = cloudVariableRepository;
		mAppManager = appManager;
		mHttpClientFactory = httpClientFactory;
		mExecutor = executor;
	}

	/**
	 * The key a game variable is stored under among the game's cloud variables: its name as the
	 * game gives it (the "@@" names are the service's own).
	 */
	public static String getGameVarKey(String varName) {
		// The name is used as given, so setCloudVariable("score", 3) stores under the key score.
		return varName;
	}

	/**
	 * The running game as the catalog knows it; the standalone console stands for itself.
	 */
	private Application getCurrentApp() throws ApplicationNotFoundException {
		String packageName = mContext.getPackageName();
		Application app = null;
		// In standalone mode an Application is built on each call from the package name alone,
		// which serves as external id, package and name.
		if (DalrodexSdk.isStandalone(mContext)) {
			app = new Application();
			app.setExternalId(packageName);
			app.setPackage(packageName);
			app.setName(packageName);
			app.setViewable(false);
		} else {
			try {
				app = mAppManager.getLocalRepository().getByPackage(packageName);
			} catch (IOException e) {
				// The I/O failure is only logged; app stays null and the check below reports the
				// package as not found.
				Ln.e(e, "AccountService cannot load current running app from repository");
			}
		}
		if (app == null) {
			throw new ApplicationNotFoundException(packageName);
		}
		return app;
	}

	@Override
	public Version getLatestGameVersion() {
		try {
			Application app = getCurrentApp();
			String prefix = RemotelyControlledVarsSyncAdapter.SPECIAL_VAR_PREFIX;
			String major = prefix + RemotelyControlledVarsSyncAdapter.UPDATE_GAME_LATEST_VERSION_MAJOR;
			String minor = prefix + RemotelyControlledVarsSyncAdapter.UPDATE_GAME_LATEST_VERSION_MINOR;
			String build = prefix + RemotelyControlledVarsSyncAdapter.UPDATE_GAME_LATEST_VERSION_BUILD;
			// All three parts must be present; a partly synced version, say major and minor
			// without build, gives null rather than a version with zeros.
			if (!mCloudVariableRepository.hasCloudValue(app, major)
					|| !mCloudVariableRepository.hasCloudValue(app, minor)
					|| !mCloudVariableRepository.hasCloudValue(app, build)) {
				return null;
			}
			Version version = new Version();
			// Cloud values are floats; the cast truncates, so 2.0 gives 2.
			version.major = (int) mCloudVariableRepository.queryCloudValue(app, major);
			version.minor = (int) mCloudVariableRepository.queryCloudValue(app, minor);
			version.build = (int) mCloudVariableRepository.queryCloudValue(app, build);
			return version;
		} catch (ApplicationNotFoundException e) {
			Ln.e(e);
			return null;
		}
	}

	@Override
	public boolean isUpdateMandatory() {
		try {
			Application app = getCurrentApp();
			String key = RemotelyControlledVarsSyncAdapter.SPECIAL_VAR_PREFIX + RemotelyControlledVarsSyncAdapter.UPDATE_IS_MANDATORY;
			// Only exactly 1.0 counts as mandatory; an absent value, 0 or any other value means
			// the update is optional.
			return mCloudVariableRepository.hasCloudValue(app, key) && mCloudVariableRepository.queryCloudValue(app, key) == 1.0f;
		} catch (ApplicationNotFoundException e) {
			Ln.e(e);
			return false;
		}
	}

	/**
	 * The IMSI when there is a valid one, else the Android id, else a random id kept for this
	 * installation.
	 */
	@Override
	public ClientUserId getClientUserId() {
		String imsi = null;
		// Reading the IMSI may need a permission; a SecurityException just moves on to the next
		// source.
		try {
			imsi = AndroidUtils.getSubscriberId(mContext);
		} catch (SecurityException e) {
			Ln.d("No access to the IMSI: %s", e.getMessage());
		}
		if (AndroidUtils.isSubscriberIdValid(imsi)) {
			return new ClientUserId(imsi, ClientUserId.UserIdType.IMSI);
		}
		String androidId = AndroidUtils.getAndroidId(mContext);
		// An empty Android id is treated like a missing one.
		if (androidId != null && androidId.length() > 0) {
			return new ClientUserId(androidId, ClientUserId.UserIdType.AndroidId);
		}
		FilePref prefs = DalrodexSdk.getAppPref();
		String guid = prefs.getString(KEY_CLIENT_GUID, null);
		// The first GUID is saved, so later calls and later launches return the same id.
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_CLIENT_GUID, guid).commit();
		}
		return new ClientUserId(guid, ClientUserId.UserIdType.GUID);
	}

	/**
	 * Logs in on the server (the login URL with {clientUserId} and {idType} filled in) unless the
	 * current session is still valid. Fails with an exception when the server can't be reached or
	 * refuses the login.
	 */
	@Override
	public synchronized UserSession login(Countdown timeout) throws JSONException {
		// login is synchronized, so concurrent callers wait here and then share the session the
		// first one obtained instead of logging in twice.
		UserSession session = mUserSession;
		if (session != null && session.isValid()) {
			return session;
		}
		String loginUrl = DalrodexSdk.getServerUri();
		if (loginUrl == null) {
			throw new IllegalStateException("No login URL configured");
		}
		ClientUserId clientUserId = getClientUserId();
		// The id is URL-encoded before substitution, and the type goes in as the enum constant's
		// name.
		String url = loginUrl.replace("{clientUserId}", Uri.encode(clientUserId.getUserId()))
				.replace("{idType}", clientUserId.getType().name());
		// A countdown's remaining time is used as the timeout, clamped to at least 1 ms once it
		// has run out.
		int timeoutMs = timeout != null ? (int) Math.max(1, timeout.remaining()) : DEFAULT_LOGIN_TIMEOUT_MS;

		// The same timeout bounds both the client built for this request and the download itself.
		HttpUtils.HttpDownloadResult<String> answer = HttpUtils.downloadDataAsString(url, mHttpClientFactory.create(timeoutMs),
				HttpUtils.HttpRequestType.GET, null, null, null, null, timeoutMs);
		if (answer == null || answer.getResult() == null || answer.getResult().length() == 0) {
			throw new IllegalStateException("No answer from the login server");
		}
		// Checked as JSON first, so a malformed answer is reported as a JSONException.
		new JSONObject(answer.getResult());
		AccountOperationResult result = new Gson().fromJson(answer.getResult(), AccountOperationResult.class);
		// A parsed answer that is not SUCCESS, or that carries no LoginResult, is a refusal; the
		// message carries the server's code and description.
		if (result == null || result.Code != AccountOperationResult.AccountCode.SUCCESS || result.LoginResult == null) {
			throw new IllegalStateException("Login refused: " + (result == null ? null : result.Code + " " + result.ErrorDescription));
		}
		// The session expires one hour after this login by the local clock; after that, the next
		// login goes to the server again.
		session = new UserSession(Long.toString(result.LoginResult.UserId), result.LoginResult.Token,
				System.currentTimeMillis() + SESSION_VALIDITY_MS);
		// Stored only after full success, so a failed login leaves any older session in place.
		mUserSession = session;
		if (Ln.isDebugEnabled()) {
			Ln.d("Logged in as %s (%s)", session.getUserId(), clientUserId);
		}
		return session;
	}

	@Override
	public UserSession getCurrentUserSession() {
		return mUserSession;
	}

	@Override
	public void setCloudVariable(String varName, float varValue) throws ApplicationNotFoundException {
		// Throws before storing anything when the game can't be resolved.
		mCloudVariableRepository.storeCloudValue(getCurrentApp(), getGameVarKey(varName), varValue);
	}

	/**
	 * NaN when the variable has no value.
	 */
	@Override
	public float getCloudVariable(String varName) throws ApplicationNotFoundException {
		Application app = getCurrentApp();
		String key = getGameVarKey(varName);
		// NaN tells an absent variable apart from a stored 0; callers must test it with
		// Float.isNaN, since NaN never equals itself.
		return mCloudVariableRepository.hasCloudValue(app, key) ? mCloudVariableRepository.queryCloudValue(app, key) : Float.NaN;
	}

	@Override
	public Map<String, Float> getAllCloudVariables() throws ApplicationNotFoundException {
		return mCloudVariableRepository.getAllCloudValues(getCurrentApp());
	}

	/**
	 * Stores the given variables over the existing ones. Callers pass only the variables that
	 * changed, so the others are kept.
	 */
	@Override
	public void setAllCloudVariables(Map<String, Float> variables) throws ApplicationNotFoundException {
		mCloudVariableRepository.bulkUpdate(getCurrentApp(), variables);
	}

	@Override
	public Iterable<Mission> getMissionsByCurrentApp() throws ApplicationNotFoundException {
		return mAwardsManager.getMissionsByApp(getCurrentApp());
	}

	/**
	 * A badge is enabled when the current game has a mission for it.
	 */
	@Override
	public boolean isBadgeEnabled(String badgeId) {
		try {
			// Unlike isBadgeUnlocked, a missing game is swallowed here and answered with false.
			return mAwardsManager.getMission(getCurrentApp(), badgeId) != null;
		} catch (ApplicationNotFoundException e) {
			Ln.e(e);
			return false;
		}
	}

	@Override
	public boolean isBadgeUnlocked(String badgeId) throws ApplicationNotFoundException {
		return mAwardsManager.isBadgeUnlocked(getCurrentApp(), badgeId);
	}

	@Override
	public void unlockBadge(String badgeId) throws ApplicationNotFoundException {
		Application app = getCurrentApp();
		// Checked first, so unlocking a badge that is already unlocked does nothing.
		if (!mAwardsManager.isBadgeUnlocked(app, badgeId)) {
			mAwardsManager.unlockBadge(app, badgeId);
		}
	}

	@Override
	public int getPlayerXp() {
		return mAwardsManager.getExperiencePoints();
	}

	@Override
	public int getPlayerLevel() {
		// Assumes the awards manager always has a current level; a null level would throw here.
		return mAwardsManager.getCurrentExperienceLevel().getRank();
	}

	@Override
	public int queryCoinBalance(String currencyId) {
		return mAwardsManager.getCoinBalance(currencyId);
	}

	/**
	 * Adds the coins to the local balance; the user data sync sends the change to the server.
	 */
	@Override
	public void earnCoins(String currencyId, int amount) {
		try {
			// A WithdrawException from the deposit is logged and dropped, so the caller gets no
			// signal that the coins were not added.
			mAwardsManager.depositAmount(currencyId, amount);
		} catch (WithdrawException e) {
			Ln.e(e, "Can't earn %d %s", amount, currencyId);
		}
	}

	/**
	 * Takes the coins from the local balance and returns the transaction id; the callback hears
	 * the outcome afterwards on the SDK's executor, so a caller may wait for it.
	 */
	@Override
	public String spendCoins(String currencyId, final String reason, int amount, final SpendCoinsCallback callback) {
		// The id is made before any check, so even a rejected spend returns an id, and the
		// callback reports with the same one.
		final String transactionId = UUID.randomUUID().toString();
		// Stays -1 on success; the callback treats any negative code as success, so the
		// SPEND_FAILURE codes must be non-negative.
		int failure = -1;
		// Zero and negative amounts are rejected without touching the balance.
		if (amount <= 0) {
			failure = SPEND_FAILURE_INVALID_AMOUNT;
		} else {
			try {
				mAwardsManager.withdrawAmount(currencyId, amount);
			} catch (WithdrawException e) {
				Ln.d("Spend of %d %s failed: %s", amount, currencyId, e.getMessage());
				failure = SPEND_FAILURE_INSUFFICIENT_FUNDS;
			}
		}
		final int errorCode = failure;
		if (callback != null) {
			// The balance has already changed when this runs, so the callback only reports; even
			// an immediate failure is delivered later, on the executor.
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					if (errorCode < 0) {
						callback.onSpendCompleted(transactionId, reason);
					} else {
						callback.onSpendFailed(transactionId, reason, errorCode);
					}
				}
			});
		}
		// Returned before the callback runs, so the caller can match the later callback by this
		// id.
		return transactionId;
	}
}
