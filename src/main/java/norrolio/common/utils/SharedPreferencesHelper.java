/*
 * Writes preference edits off the calling thread. Each apply overload posts a task to the injected
 * executor, and that task calls commit on the given editor. The caller therefore returns before
 * the write finishes, and commit's result is discarded.
 */
package norrolio.common.utils;

import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public class SharedPreferencesHelper implements ISharedPreferencesHelper
{
    private final Executor mExecutor;

    @Inject
    public SharedPreferencesHelper(Executor executor)
    {
        this.mExecutor = executor;
    }

    @Override
    public void apply(final SharedPreferences.Editor editor)
    {
        // The order of two queued commits depends on the executor in use.
        mExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                editor.commit();
            }
        });

    }

    @Override
    public void apply(final FilePref.Editor editor)
    {
    	mExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                editor.commit();
            }
        });
    }
}
