package com.norrolio.support;

/**
 * Records by name that a feature does nothing on this platform.
 */
public class Unimplemented {
	// marker for target-specific behaviour; does nothing on this platform
	public static void method(String name){
	}
}
