/*
 * Runs every task on one static cached thread pool shared by all instances; the pool reuses idle
 * threads and starts new ones as needed.
 */
package norrolio.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPerTaskExecutor implements Executor
{
    private static final Executor mThreadPool = Executors.newCachedThreadPool();

    @Override
    public void execute(final Runnable r)
    {
        mThreadPool.execute(r);
    }
}
