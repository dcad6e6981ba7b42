package norrolio.common.services.account;

import java.util.Date;
import java.util.Map;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.models.Mission;

import org.json.JSONException;

/**
 * Momini account management services
 * 
 *
 */
public interface IAccountService {
	
	// Codes for spend coins failure callback
	public static final int SPEND_FAILURE_NO_CONN = 0;
	/**
	 * Passed as errorCode to SpendCoinsCallback.onSpendFailed.
	 */
	public static final int SPEND_FAILURE_INVALID_AMOUNT = 1;
	public static final int SPEND_FAILURE_INSUFFICIENT_FUNDS = 2;
	public static final int SPEND_FAILURE_INVALID_MISSIONS = 3;
	
	public static class Version
	{
		public int major;
		public int minor;
		public int build;
		
		public String toString(){
			// Formats as major.minor.build, for example 1.2.30.
			return AndroidUtils.usFormat("%d.%d.%d", major, minor, build);
		}
	}
	
	/**
	 * Basic user session for the console
	 *
	 */
	
	public static class UserSession
	{
		/**
		 * Fields are final, so a session is never changed; a new login yields a new object.
		 */
		private final String mUserId;
		private final String mToken;
		/**
		 * Absolute time in epoch milliseconds, compared with the current clock.
		 */
		private final long mTokenExpiration;
		
		public UserSession(String userId, String token, long tokenExpiration) {
			mUserId = userId;
			mToken = token;
			mTokenExpiration = tokenExpiration;
		}
		
		private boolean expired()
		{
			Date now = new Date();
			// Expired from the exact expiration millisecond on.
			return now.getTime() >= mTokenExpiration;
		}
		
		public boolean isValid()
		{
			// A session with a null user id or token is never valid, even before expiry.
			return !expired() && mUserId != null && mToken != null;
		}
		
		public String getUserId() {
			return mUserId;
		}

		public String getToken() {
			return mToken;
		}
		
		@Override
		public String toString() {
			// Prints the token in clear text.
			return AndroidUtils.usFormat("Valid=%b, UserId: %s, Token: %s, TokenExpiration: %s", isValid(), mUserId, mToken, new Date(mTokenExpiration));
		}
		
		/**
		 * Returns null when the session is invalid, so callers must check before adding the
		 * cookie.
		 */
		public Map.Entry<String, String> getMoCookie() {
			Map.Entry<String, String> result = null;
			if (isValid())
			{
					result = new Map.Entry<String, String>() {
	
						@Override
						public String getKey() {
							return "MoCookie";
						}
	
						@Override
						public String getValue() {
							// Reads the token when called; the token is final, so the value never
							// changes.
							return UserSession.this.getToken();
						}
	
						@Override
						public String setValue(String object) {
							// Read-only entry; setting a value always throws.
							throw new RuntimeException("No supported");
						}
						
					};
			}
			else
			{
				if (Ln.isDebugEnabled())
				{
					Ln.d("MoCookie will not be set - user session is invalid!");
				}
			}
			
			return result;
			
		}
	}
	
	/**
	 * Pairs a client id with how it was obtained; equal only when both type and id match.
	 */
	static class ClientUserId
	{
		public enum UserIdType
		{
			IMSI,
			AndroidId,
			GUID
		}
		
		final UserIdType mType;
		final String mUserId;
		
		public ClientUserId(String userId, UserIdType type){
			mType = type;
			mUserId = userId;
		}
		
		public String getUserId() {
			return mUserId;
		}

		public UserIdType getType() {
			return mType;
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			// instanceof is already false for null, so the null check adds nothing.
			if (o instanceof ClientUserId && o!=null){
				ClientUserId other = (ClientUserId)o;
				// Throws NullPointerException if this object's type or id is null.
				if (mType.equals(other.mType) && mUserId.equals(other.mUserId))
					result = true;
			}
			return result;
		}
		
		@Override
		public String toString() {
			return AndroidUtils.usFormat("%s - %s", mType, mUserId);
		}
		
		
	}
	
	/**
	 * Returns the latest version of the game
	 * @return The latest version of the game, or null if no version available.
	 */
	Version getLatestGameVersion();
	
	/**
	 * Returns the user id of the Momini account.
	 * @return The user id of the Momini account.
	 */
	ClientUserId getClientUserId();
	
	/**
	 * The Countdown argument is passed in by the caller to login.
	 */
	UserSession login(Countdown event) throws JSONException;
	
	UserSession getCurrentUserSession();
	
    /**
     * Checks if there is any update for the momini service.
     * @return True if the server has a mandatory update available.
     */
    boolean isUpdateMandatory();

	/**
	 * Tries to set a cloud variable.
	 * @param varName The variable name.
	 * @param varValue The value to set to that variable.
	 */
	void setCloudVariable(String varName, float varValue) throws ApplicationNotFoundException;
	
	/**
	 * Tries to get a cloud variable.
	 */
	float getCloudVariable(String varName) throws ApplicationNotFoundException;
	
	/**
	 * Gets all the cloud variables for the current user.
	 * @return A map of [varName, varValue] for the cloud variables of the current app.
	 */
	Map<String, Float> getAllCloudVariables() throws ApplicationNotFoundException;
	
    /**
     * Sets all the given cloud variables for the current app.
     * Every variable already existing in the cloud will be overwritten by the new values and values which are not in the map
     * will be erased afterwards.
     * @param variables An assoc-array with all the cloud variables that will be set for the app.
     */
	void setAllCloudVariables(Map<String, Float> variables) throws ApplicationNotFoundException;
	
	/**
	 * Returns the missions available for the current application
	 * @throws ApplicationNotFoundException The app isn't registered in the local missions repository.
	 */
	Iterable<Mission> getMissionsByCurrentApp() throws ApplicationNotFoundException;
	
	/**
	 * Unlike the other badge calls, this one does not throw ApplicationNotFoundException.
	 */
	boolean isBadgeEnabled(String badgeId);
	
	boolean isBadgeUnlocked(String badgeId) throws ApplicationNotFoundException;
	
	/**
	 *  Unlock badge in game. If badge is already unlocked then do nothing.
	 * @param badgeId
	 * @throws ApplicationNotFoundException
	 */

	void unlockBadge(String badgeId) throws ApplicationNotFoundException;

	/**
	 * Gets player XP.
	 * @return Player's total XP.
	 */
	int getPlayerXp();

	/**
	 * Gets player level.
	 * @return Player's level.
	 */
	int getPlayerLevel();

	/**
	 * Gets a certain currency balance for logged user in.
	 * @param currencyId Currency Id
	 * @return Balance of currency.
	 */
	int queryCoinBalance(String currencyId);

	/**
	 * Asynchronous request for earning currency server-side.
	 * @param currencyId Currency Id
	 * @param amount Amount to earn
	 */
	void earnCoins(String currencyId, int amount);

	/**
	 * Spend coins from the server for the current console / app
	 * @param currencyId The currency id
	 * @param reason A descriptive comment about what the money is being spent for
	 * @param amount The amount of coins to be spent
	 * @param callback The success and failure callback
	 */
	String spendCoins(String currencyId, String reason, int amount, SpendCoinsCallback callback);

	/**
	 * One of these is called when spendCoins finishes, with the transaction id spendCoins
	 * returned.
	 */
	interface SpendCoinsCallback
	{
		void onSpendCompleted(String transactionId, String receipt);
		/**
		 * errorCode is one of the SPEND_FAILURE constants.
		 */
		void onSpendFailed(String transactionId, String reason, int errorCode);
	}
	
	
}
