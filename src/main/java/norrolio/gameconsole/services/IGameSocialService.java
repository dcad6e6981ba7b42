/*
 * Game-facing API for badges, scores, coins, cloud float variables and game identity; each call
 * may throw ServiceException.
 */
package norrolio.gameconsole.services;

import android.content.Intent;

public interface IGameSocialService {
	void unlockBadge(String badgeName) throws ServiceException;
	
	boolean isBadgeUnlocked(String badgeName) throws ServiceException;
	boolean isBadgeEnabled(String badgeName) throws ServiceException;
	
	void submitScore(int score, int gameMode) throws ServiceException;
	int getHighScore(int gameMode) throws ServiceException;
	
	void setGameUID(String guid) throws ServiceException;
	void onGameExit() throws ServiceException;

	void earnCoins(int amount) throws ServiceException;
	boolean spendCoins(int amount) throws ServiceException;
	int queryCoinBalance() throws ServiceException;
	
	/**
	 * A missing key is reported separately through KeyNotFoundException, not as a default value or
	 * a ServiceException.
	 */
	float getCloudVar(String key) throws KeyNotFoundException, ServiceException;
	void setCloudVar(String key, float value) throws ServiceException;
	
	/**
	 * Reads the game UID from the Intent that started the game, as an alternative to setting it
	 * with setGameUID.
	 */
	String getGameUidFromStartingIntent(Intent data) throws ServiceException;
}
