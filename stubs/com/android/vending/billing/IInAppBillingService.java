/* Stand-in for the Google Play in-app billing service's AIDL interface (IInAppBillingService, billing
 * API v3), which is generated from an .aidl file shipped with the Play billing sample, not served on
 * Maven Central. Written in the form the AIDL tool gives: the interface, its Stub and a Proxy. */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
		static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_consumePurchase = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IInAppBillingService) {
				return (IInAppBillingService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_isBillingSupported: {
				data.enforceInterface(DESCRIPTOR);
				int r = isBillingSupported(data.readInt(), data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(r);
				return true;
			}
			case TRANSACTION_getSkuDetails: {
				data.enforceInterface(DESCRIPTOR);
				int api = data.readInt();
				String pkg = data.readString();
				String type = data.readString();
				Bundle skus = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				writeBundle(reply, getSkuDetails(api, pkg, type, skus));
				return true;
			}
			case TRANSACTION_getBuyIntent: {
				data.enforceInterface(DESCRIPTOR);
				writeBundle(reply, getBuyIntent(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString()));
				return true;
			}
			case TRANSACTION_getPurchases: {
				data.enforceInterface(DESCRIPTOR);
				writeBundle(reply, getPurchases(data.readInt(), data.readString(), data.readString(), data.readString()));
				return true;
			}
			case TRANSACTION_consumePurchase: {
				data.enforceInterface(DESCRIPTOR);
				int r = consumePurchase(data.readInt(), data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(r);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static void writeBundle(Parcel reply, Bundle bundle) {
			reply.writeNoException();
			if (bundle != null) {
				reply.writeInt(1);
				bundle.writeToParcel(reply, 0);
			} else {
				reply.writeInt(0);
			}
		}

		private static class Proxy implements IInAppBillingService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			private Parcel transact(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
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

			private static Parcel start() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			private static Bundle readBundle(Parcel reply) {
				try {
					return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
				}
			}

			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
				Parcel data = start();
				data.writeInt(apiVersion);
				data.writeString(packageName);
				data.writeString(type);
				Parcel reply = transact(TRANSACTION_isBillingSupported, data);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
				Parcel data = start();
				data.writeInt(apiVersion);
				data.writeString(packageName);
				data.writeString(type);
				if (skusBundle != null) {
					data.writeInt(1);
					skusBundle.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				return readBundle(transact(TRANSACTION_getSkuDetails, data));
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
				Parcel data = start();
				data.writeInt(apiVersion);
				data.writeString(packageName);
				data.writeString(sku);
				data.writeString(type);
				data.writeString(developerPayload);
				return readBundle(transact(TRANSACTION_getBuyIntent, data));
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
				Parcel data = start();
				data.writeInt(apiVersion);
				data.writeString(packageName);
				data.writeString(type);
				data.writeString(continuationToken);
				return readBundle(transact(TRANSACTION_getPurchases, data));
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
				Parcel data = start();
				data.writeInt(apiVersion);
				data.writeString(packageName);
				data.writeString(purchaseToken);
				Parcel reply = transact(TRANSACTION_consumePurchase, data);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}
		}
	}
}
