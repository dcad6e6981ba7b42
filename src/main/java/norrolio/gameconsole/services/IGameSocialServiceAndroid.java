/*
 * Client side of a Binder interface. asInterface returns the in-process implementation when there
 * is one; otherwise it returns a Proxy that turns each method call into a transaction with its own
 * code. The Proxy writes the interface token and then the arguments in order, and reads the reply
 * only after checking it for a remote exception. Booleans come back as ints, where any nonzero
 * value means true.
 */
package norrolio.gameconsole.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the standalone console's social service (the form the AIDL tool gives; the
 * service side lives in that application, so only the client side is here).
 */
public interface IGameSocialServiceAndroid extends IInterface {

	void unlockBadge(String badgeName) throws RemoteException;

	boolean isBadgeUnlocked(String badgeName) throws RemoteException;

	boolean isBadgeEnabled(String badgeName) throws RemoteException;

	void submitScore(int score, int gameMode) throws RemoteException;

	int getHighScore(int gameMode) throws RemoteException;

	void setGameUID(String guid) throws RemoteException;

	void onGameExit() throws RemoteException;

	void earnCoins(int amount) throws RemoteException;

	boolean spendCoins(int amount) throws RemoteException;

	int queryCoinBalance() throws RemoteException;

	ParcelableFloatResult getCloudVar(String key) throws RemoteException;

	void setCloudVar(String key, float value) throws RemoteException;

	String getGameUidFromStartingIntent(Intent data) throws RemoteException;

	abstract class Stub extends Binder implements IGameSocialServiceAndroid {

		/**
		 * Written first in every request and used as the key for the local lookup, so it must
		 * equal the string that the service side registers and checks.
		 */
		static final String DESCRIPTOR = "norrolio.gameconsole.services.IGameSocialServiceAndroid";

		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's position; adding or reordering
		 * methods shifts numbers that the service side must match exactly, or calls reach the
		 * wrong method.
		 */
		static final int TRANSACTION_unlockBadge = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isBadgeUnlocked = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isBadgeEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_submitScore = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getHighScore = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_setGameUID = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onGameExit = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_earnCoins = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_spendCoins = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_queryCoinBalance = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_getCloudVar = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_setCloudVar = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_getGameUidFromStartingIntent = IBinder.FIRST_CALL_TRANSACTION + 12;

		public static IGameSocialServiceAndroid asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// For a binder in this process, queryLocalInterface returns the object itself and
			// calls skip parceling; otherwise a Proxy wraps the remote binder.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IGameSocialServiceAndroid) {
				return (IGameSocialServiceAndroid) local;
			}
			return new Proxy(obj);
		}

		private static class Proxy implements IGameSocialServiceAndroid {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/** Sends one call; the caller reads the answer from the returned reply and recycles it. */
			private Parcel call(int code, Object... args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token comes first, then the arguments in parameter order: an Integer as
					// an int, a Float as a float, an Intent as a 1 marker followed by its
					// contents, and anything else as a string.
					data.writeInterfaceToken(DESCRIPTOR);
					for (Object arg : args) {
						if (arg instanceof Integer) data.writeInt((Integer) arg);
						else if (arg instanceof Float) data.writeFloat((Float) arg);
						else if (arg instanceof Intent) { data.writeInt(1); ((Intent) arg).writeToParcel(data, 0); }
						else if (arg == null && code == TRANSACTION_getGameUidFromStartingIntent) data.writeInt(0);
						else data.writeString((String) arg);
					}
					// Flags 0 make this a blocking two-way call; readException rethrows an
					// exception that the remote method reported, before any result is read.
					mRemote.transact(code, data, reply, 0);
					reply.readException();
					return reply;
				} catch (RemoteException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			/**
			 * For methods with no result; the reply is recycled unread.
			 */
			private void callVoid(int code, Object... args) throws RemoteException {
				call(code, args).recycle();
			}

			/**
			 * Reads the single int result; the boolean methods compare it with 0.
			 */
			private int callInt(int code, Object... args) throws RemoteException {
				Parcel reply = call(code, args);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			@Override public void unlockBadge(String badgeName) throws RemoteException { callVoid(TRANSACTION_unlockBadge, badgeName); }
			@Override public boolean isBadgeUnlocked(String badgeName) throws RemoteException { return callInt(TRANSACTION_isBadgeUnlocked, badgeName) != 0; }
			@Override public boolean isBadgeEnabled(String badgeName) throws RemoteException { return callInt(TRANSACTION_isBadgeEnabled, badgeName) != 0; }
			@Override public void submitScore(int score, int gameMode) throws RemoteException { callVoid(TRANSACTION_submitScore, score, gameMode); }
			@Override public int getHighScore(int gameMode) throws RemoteException { return callInt(TRANSACTION_getHighScore, gameMode); }
			@Override public void setGameUID(String guid) throws RemoteException { callVoid(TRANSACTION_setGameUID, guid); }
			@Override public void onGameExit() throws RemoteException { callVoid(TRANSACTION_onGameExit); }
			@Override public void earnCoins(int amount) throws RemoteException { callVoid(TRANSACTION_earnCoins, amount); }
			@Override public boolean spendCoins(int amount) throws RemoteException { return callInt(TRANSACTION_spendCoins, amount) != 0; }
			@Override public int queryCoinBalance() throws RemoteException { return callInt(TRANSACTION_queryCoinBalance); }
			@Override public void setCloudVar(String key, float value) throws RemoteException { callVoid(TRANSACTION_setCloudVar, key, value); }

			@Override
			public ParcelableFloatResult getCloudVar(String key) throws RemoteException {
				Parcel reply = call(TRANSACTION_getCloudVar, key);
				try {
					// A leading 0 means the service returned null; otherwise the status and value
					// follow, read by CREATOR in that order.
					return reply.readInt() != 0 ? ParcelableFloatResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
				}
			}

			@Override
			public String getGameUidFromStartingIntent(Intent data) throws RemoteException {
				Parcel reply = call(TRANSACTION_getGameUidFromStartingIntent, data);
				try {
					// The reply holds only the string, which may be null.
					return reply.readString();
				} finally {
					reply.recycle();
				}
			}
		}
	}
}
