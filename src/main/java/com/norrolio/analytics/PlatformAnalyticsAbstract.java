/*
 * Tracks activation, launches and a game session id across the app lifecycle, keeping state in
 * platform storage so it survives restarts. onCreate reports activation once; onPause stamps the
 * pause time unless onExitGame ran since the last pause or resume; onResume compares that stamp
 * with now and either starts a new session and reports a launch, or reuses the stored session id.
 * The stamp is reset to 0 after each resume and on exit. Numbers are stored as big-endian bytes
 * through ByteBuffer.
 */
package com.norrolio.analytics;

import LorlaTro.tools.StringUtils;

import com.norrolio.logger.RemoteLogger;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformStorage;
import com.norrolio.support.MemorySupport;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import platforms.base.PlatformAnalytics;

public abstract class PlatformAnalyticsAbstract implements PlatformAnalytics {
	
	// consts
	private static final String ACTIVATED_KEY = "AnalyticsIsGameActivated";
	private static final String LAST_TIME_PAUSED = "AnalyticsLastTimePaused";
	private static final String LAUNCH_COUNT_KEY = "LaunchCount";
	/**
	 * Ten minutes in milliseconds (600000); a pause at least this long starts a new session.
	 */
	private static final long DELTA_TIME_LAUNCH = 10 * 60 * 1000;
	
	// attributes
	private boolean mExitedGame = false;
	private boolean mFirstLaunch = false;
	
	@Override
	public void onCreate(String activationSuffix) {
		
		// A stored launch count or activation flag means activation was already reported, so it is
		// reported only while neither key exists.
		if (!isActivated()) {
			// mark activated, for future launches
			markActivated();
			// first launch of activity
			if (activationSuffix != null) {
				reportGameAnalyticsPageView("/activation/" + activationSuffix);
			} else {
				reportGameAnalyticsPageView("/activation");
			}
			// Lets the first reportLaunches call report /Launches/1 without reading or writing the
			// stored count.
			mFirstLaunch = true;
		}		
	}
	
	@Override
	public void onPause() {
		// After onExitGame the pause stamp stays 0, so the next resume starts a new session.
		if (!mExitedGame) {	
			// store last time pause execution of this code
			setLastTimePaused(System.currentTimeMillis());
		}
		// reset game session id
		RemoteLogger.getFactory().getRemoteLogger().setGameSessionId(null);
		mExitedGame = false;
		
	}
	
	@Override
	public void onResume() {
		// A stored 0 (never paused, or exited) makes the difference huge; e.g. a pause at T and a
		// resume at T + 300000 ms gives 300000 < 600000, reusing the session.
		if (System.currentTimeMillis() - getLastTimePaused() >= DELTA_TIME_LAUNCH) {
			clearGameSessionAux();
			analyticsStartGame(true);	
			reportLaunches();			
		} else {	
			analyticsStartGame(false);
		}
		setLastTimePaused(0);
		mExitedGame = false;		
	}
	
	@Override
	public void onExitGame() {
		mExitedGame = true;
		setLastTimePaused(0);
		
		// consider the game to be not in pause mode anymore
		
	}

	private void reportLaunches() {
		// report first launch as /Launches/1, later launches as stored count + 1
		int launchCount = 1;
		
		// Later launches read the stored count, which defaults to 1 when absent, so the launch
		// after the first reports /Launches/2 and stores 2.
		if (!mFirstLaunch) {
			launchCount = getLaunchCount() + 1;
			setLaunchCount(launchCount);
		
		}
		reportGameAnalyticsPageView("/Launches/" + launchCount);
		mFirstLaunch = false;
	}

	// getters/setters	
	protected int getLaunchCount() {
		int launchCount = 1;
		PlatformStorage storage = Platform.getFactory().getStorage();
		if (storage.propertyExists(LAUNCH_COUNT_KEY)) {		
			byte[] launchCountBuffer = storage.getProperty(LAUNCH_COUNT_KEY);			
			if (launchCountBuffer != null && launchCountBuffer.length > 0) {
				ByteBuffer byteBuffer = ByteBuffer.wrap(launchCountBuffer);	
				// Reads the first four bytes as a big-endian int, matching setLaunchCount.
				launchCount = byteBuffer.getInt();
				MemorySupport.release(byteBuffer);
			}
			MemorySupport.release(launchCountBuffer);			
		}		
		return launchCount;
	}
	
	protected void setLaunchCount(int count) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(Integer.SIZE / 8);
		byteBuffer.putInt(count);
		byte[] launchCountBytes = new byte[Integer.SIZE / 8];
		
		try {
			((Buffer) byteBuffer).position(0);
			// putInt left the position at the end, so the rewind above is what lets this copy all
			// four bytes.
			byteBuffer.get(launchCountBytes);
			Platform.getFactory().getStorage().setProperty(LAUNCH_COUNT_KEY, launchCountBytes);
		} catch (IOException e) {}
		MemorySupport.release(launchCountBytes);
		MemorySupport.release(byteBuffer);
	}

	protected boolean isActivated() {
		// a player with a stored launch count is considered activated as well
		PlatformStorage storage = Platform.getFactory().getStorage();
		return storage.propertyExists(LAUNCH_COUNT_KEY) || storage.propertyExists(ACTIVATED_KEY);
	}
	
	protected void markActivated() {
		// Only the key's presence is checked, so the byte content does not matter.
		byte[] isActivatedBytes = {'*'};
		try {
			Platform.getFactory().getStorage().setProperty(ACTIVATED_KEY, isActivatedBytes);
		} catch (IOException e) {}
		MemorySupport.release(isActivatedBytes);
	}

	protected long getLastTimePaused() {
		// Returns 0 when nothing is stored, which onResume treats as a long pause.
		long launchTimePaused = 0;
		PlatformStorage storage = Platform.getFactory().getStorage();
		if (storage.propertyExists(LAST_TIME_PAUSED)) {
			byte[] lastTimePausedBytes = Platform.getFactory().getStorage().getProperty(LAST_TIME_PAUSED);
			if (lastTimePausedBytes != null && lastTimePausedBytes.length > 0) {			
				ByteBuffer byteBuffer = ByteBuffer.wrap(lastTimePausedBytes);	
				launchTimePaused = byteBuffer.getLong();
				MemorySupport.release(byteBuffer);				
			}
			MemorySupport.release(lastTimePausedBytes);	
		}		
		return launchTimePaused;		
	}
	
	protected void setLastTimePaused(long lastTimePaused) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(Long.SIZE / 8);
		byteBuffer.putLong(lastTimePaused);
		byte[] lastTimePausedBytes = new byte[Long.SIZE / 8];
		
		try {
			((Buffer) byteBuffer).position(0);
			// Same rewind as in setLaunchCount, here for the eight-byte long.
			byteBuffer.get(lastTimePausedBytes);
			Platform.getFactory().getStorage().setProperty(LAST_TIME_PAUSED, lastTimePausedBytes);
		} catch (IOException e) {}
		
		MemorySupport.release(lastTimePausedBytes);
		MemorySupport.release(byteBuffer);
	}
	
	private static final String GAME_SESSION_AUX_KEY = "GameSessionAux";
	private void setGameSessionAux(String sessionId) {
		try {
			// Stored as UTF-8 bytes; a failing write is ignored and the logger still gets the id.
			byte[] sessionIdBytes = sessionId.getBytes("UTF-8");
			Platform.getFactory().getStorage().setProperty(GAME_SESSION_AUX_KEY, sessionIdBytes);
		} catch (IOException e) {}
	}
	
	private String getGameSessionAux() {
		PlatformStorage storage = Platform.getFactory().getStorage();
		if (storage.propertyExists(GAME_SESSION_AUX_KEY)) {
			byte[] gameSessionIdByteArr = storage.getProperty(GAME_SESSION_AUX_KEY);
			// Returns null when the key is absent or its value is empty.
			if (gameSessionIdByteArr != null && gameSessionIdByteArr.length > 0) {
				return new String(gameSessionIdByteArr);
			}
		}
		return null;
	}
	
	private void clearGameSessionAux() {
		PlatformStorage storage = Platform.getFactory().getStorage();
		if (storage.propertyExists(GAME_SESSION_AUX_KEY)) {
			storage.removeProperty(GAME_SESSION_AUX_KEY);
		}
	}
	
	/** Handle game session id startup. */
	private void analyticsStartGame(boolean generateNew) {
		boolean failedReadFromStorage = false;
		// Reuses the stored id on a short resume; if none is stored, falls through to generating
		// one.
		if (!generateNew) {
			String sessionId = getGameSessionAux();
			if (sessionId != null) {
				RemoteLogger.getFactory().getRemoteLogger().setGameSessionId(sessionId);
				MemorySupport.release(sessionId);
			} else {
				failedReadFromStorage = true;
			}
		} 
		
		if (generateNew || failedReadFromStorage) {
			String sessionId = StringUtils.generateRandomIdentifier();
			// The new id is stored so later short resumes pick it up.
			setGameSessionAux(sessionId);
			RemoteLogger.getFactory().getRemoteLogger().setGameSessionId(sessionId);
			MemorySupport.release(sessionId);
		}
	}
}
