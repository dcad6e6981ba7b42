package com.norrolio.platform;

/**
 * Entry point class for accessing platform factories. 
 *
 */
public class Platform {
	private static PlatformFactory factory;
	
	/**
	 * Created lazily on first call; there is no synchronization, so concurrent first calls may
	 * each create one.
	 */
	public static final PlatformServices getFactory() {
		if (factory == null) {
			factory = new PlatformFactory();
		}
		return factory;
	}

}
