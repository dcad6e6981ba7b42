/*
 * Supplies the Android implementation's getInstance() result as the abstract PlatformRemoteLogger
 * callers use.
 */
package com.norrolio.logger;

import norrolio.common.logger.AndroidRemoteLogger;

public class RemoteLoggerFactory implements RemoteLoggerServices {

    @Override
    public PlatformRemoteLogger getRemoteLogger() {
        return AndroidRemoteLogger.getInstance();
    }

}
