/*
 * Fixed set of state values. Each constant registers itself by integer in a shared SparseArray, so
 * fromValue maps a stored int back to the single instance. Equality is identity.
 */
package com.dalrito.sdk;

import android.util.SparseArray;

import com.dalrito.sdk.util.Logger;

public class StateCode {
	// must be initialized before the constants below register themselves
	private static final SparseArray registry = new SparseArray();
	public static final StateCode UNSET = new StateCode(-1);
	public static final StateCode NONE = new StateCode(0);
	public static final StateCode ACTIVE = new StateCode(1);
	private final int value;

	private StateCode(int value) {
		this.value = value;
		StateCode code = (StateCode) registry.get(value);
		// A duplicate value is logged and the first instance stays registered, so fromValue keeps
		// returning the earlier one.
		if (code != null) {
			Logger.log(54, 190, value);
		} else {
			registry.put(value, this);
		}

	}

	@Override
	public boolean equals(Object o) {
		return o == this;
	}

	public static StateCode fromValue(int value) {
		StateCode code = (StateCode) registry.get(value);
		if (code == null) {
			// An unregistered value such as 5 throws IllegalArgumentException, which
			// SdkPrefs.setMode catches and turns into NONE.
			throw new IllegalArgumentException("[142] " + Integer.toString(value));
		} else {
			return code;
		}
	}

	public int getValue() {
		return this.value;
	}
}
