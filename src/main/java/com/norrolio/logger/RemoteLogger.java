/*
 * Static holder of one shared factory, returned as its RemoteLoggerServices interface.
 */
package com.norrolio.logger;

public class RemoteLogger{

	private static final RemoteLoggerFactory factory = new RemoteLoggerFactory();
	
	public static final RemoteLoggerServices getFactory() {
		return factory;
	}
}
