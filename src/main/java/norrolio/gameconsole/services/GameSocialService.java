/*
 * Wraps an IGameSocialServiceAndroid delegate behind the IGameSocialService interface: each method
 * passes its arguments unchanged to the delegate and returns its result. Any RemoteException
 * becomes a ServiceException carrying only the original message, so the cause and stack trace are
 * not kept. Instances come from the static adapt factory, which stores a non-null delegate; the
 * class holds no other state. getCloudVar also unpacks a ParcelableFloatResult and turns a
 * not-found status into KeyNotFoundException.
 */
package norrolio.gameconsole.services;

import android.content.Intent;
import android.os.RemoteException;

public class GameSocialService implements IGameSocialService {

	/**
	 * Assigned only inside adapt, right after construction; every forwarding method reads it
	 * without a null check.
	 */
	private IGameSocialServiceAndroid mAndroidSocialService;

	@Override
	public void unlockBadge(String badgeName) throws ServiceException {
		try {
			mAndroidSocialService.unlockBadge(badgeName);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public boolean isBadgeUnlocked(String badgeName) throws ServiceException {
		try {
			return mAndroidSocialService.isBadgeUnlocked(badgeName);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public boolean isBadgeEnabled(String badgeName) throws ServiceException {
		try {
			return mAndroidSocialService.isBadgeEnabled(badgeName);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public void submitScore(int score, int gameMode) throws ServiceException {
		try {
			mAndroidSocialService.submitScore(score, gameMode);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public int getHighScore(int gameMode) throws ServiceException {
		try {
			return mAndroidSocialService.getHighScore(gameMode);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public void setGameUID(String guid) throws ServiceException {
		try {
			mAndroidSocialService.setGameUID(guid);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public void onGameExit() throws ServiceException {
		try {
			mAndroidSocialService.onGameExit();
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public void earnCoins(int amount) throws ServiceException {
		try {
			mAndroidSocialService.earnCoins(amount);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public boolean spendCoins(int amount) throws ServiceException {
		try {
			return mAndroidSocialService.spendCoins(amount);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public int queryCoinBalance() throws ServiceException {
		try {
			return mAndroidSocialService.queryCoinBalance();
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public float getCloudVar(String key) throws KeyNotFoundException, ServiceException {
		try {
			ParcelableFloatResult result = mAndroidSocialService.getCloudVar(key);
			// status 1 means the key was found
			if (result.getStatus() != 1)
					throw new KeyNotFoundException("Given key \"" + key + "\" was not found in cloud!");
			return result.getValue();
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public void setCloudVar(String key, float value) throws ServiceException {
		try {
			mAndroidSocialService.setCloudVar(key, value);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public String getGameUidFromStartingIntent(Intent data) throws ServiceException {
		try {
			return mAndroidSocialService.getGameUidFromStartingIntent(data);
		} catch (RemoteException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Package-private factory and the only place the delegate is set; it rejects null with
	 * IllegalArgumentException so a returned wrapper always has a delegate to forward to.
	 */
	static IGameSocialService adapt(IGameSocialServiceAndroid androidSocialService) {
		if (androidSocialService == null)
			throw new IllegalArgumentException("androidSocialService cannot be null!");
		
		GameSocialService socialService = new GameSocialService();
		socialService.mAndroidSocialService = androidSocialService;

		return socialService;
	}

}
