/*
 * Maps the integer ids carried in intents and alarms back to triggers.
 */
package com.dalrito.sdk;

/**
 * The triggers the service runs. The id is the PendingIntent request code, the "MC" extra and
 * the "SerAl" key, so each id is unique.
 */
public enum SdkAction {
	SCHEDULE(1, "schedule"),
	STOP(2, "stop"),
	EVENT(3, "event"),
	AUTO_START(4, "autoStart");

	private final int id;
	private final String name;

	SdkAction(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		// Returns the lowercase label, such as "autoStart", which is not Enum.name()
		// ("AUTO_START").
		return name;
	}

	/**
	 * Null for an id no action has.
	 */
	public static SdkAction fromId(int id) {
		// Linear scan over the four values. fromId(3) gives EVENT and fromId(5) gives null, so
		// callers must check for null.
		for (SdkAction action : values()) {
			if (action.id == id) {
				return action;
			}
		}
		return null;
	}
}
