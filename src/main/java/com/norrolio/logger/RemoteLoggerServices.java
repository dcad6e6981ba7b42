/*
 * Lets callers obtain a PlatformRemoteLogger without naming its concrete class.
 */
package com.norrolio.logger;

public interface RemoteLoggerServices {

    public PlatformRemoteLogger getRemoteLogger();

}
