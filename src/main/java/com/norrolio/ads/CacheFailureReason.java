/*
 * Wraps a numeric cache failure code. toString maps codes 0 to 5 to names by array index, so 4
 * gives "NoConnection", and any other code throws ArrayIndexOutOfBoundsException.
 */
package com.norrolio.ads;

public class CacheFailureReason {
	public final static int UNKNOWN = 0;
	public final static int NO_INVENTORY = 1;
	public final static int UNKNOWN_VENDOR_ERROR = 2;
	public final static int PROVIDER_NOT_INITIALIZED = 3;
	public final static int NO_CONNECTION = 4;
	public final static int ALREADY_CACHED = 5;
/**
 * Order must match the constants above, because each code is used as the index.
 */
private static final String[] REASON_STRINGS = new String[] { "Unknown",
			"NoInventory", "UnknownVendorError", "ProviderNotInitialized",
        "NoConnection", "AlreadyCached" };
	private int mReason;

	public CacheFailureReason(int reason) {
		mReason = reason;
	}

	public int getReason() {
		return mReason;
	}

	public String toString() {
		return REASON_STRINGS[mReason];
	}
}
