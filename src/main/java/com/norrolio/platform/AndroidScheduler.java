/*
 * Runs each task once after a delay in milliseconds on a four-thread scheduled pool, so up to four
 * tasks that fall due together can run at the same time.
 */
package com.norrolio.platform;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AndroidScheduler implements PlatformScheduler {

    private static final int POOL_SIZE = 4;
    
    private final ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(POOL_SIZE);

    /* (non-Javadoc)
     * @see com.norrolio.platform.PlatformScheduler#scheduleTask(java.lang.Runnable, long)
     */
    @Override
    public void scheduleTask(final Runnable runnable, long delayMs) {
        mExecutor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

}
