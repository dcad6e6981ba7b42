/*
 * Runs a list of registered bootstrappers, each keeping its own done-or-not record in the private
 * "bootstrap" preferences file. Bootstrappers run in the order they were added. isBootstrapped
 * reports true only when every one says it is done. bootstrap runs just the ones that are not,
 * while holding the storage provider's sync lock and passing one shared countdown to each.
 */
package norrolio.gameconsole.services.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import norrolio.common.utils.Countdown;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.repositories.IConsoleStorageProvider;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.Bootstrapper;

public class BootstrapServiceImpl implements BootstrapService
{
    private static final String BOOTSTRAP_PREFERENCES = "bootstrap";
    private static final int LOCK_ACQUIRE_TIMEOUT_SECS = 10;
    private Context mContext;
    /**
     * Both isBootstrapped and bootstrap iterate this list without synchronization, so adding to it
     * while either is running can break the iteration.
     */
    private List<Bootstrapper> mBootstrappers = new ArrayList<Bootstrapper>();
    private IConsoleStorageProvider mStorageProvider;

    @Inject
    public BootstrapServiceImpl(Context context, IConsoleStorageProvider provider)
    {
        mContext = context;
        mStorageProvider = provider;
    }

    @Override
    public void addBootstrapper(Bootstrapper bootstrapper)
    {
        Ln.d("Adding bootstrapper: %s", bootstrapper.getClass().getSimpleName());
        mBootstrappers.add(bootstrapper);
    }

    @Override
    public boolean isBootstrapped()
    {
        boolean result = false;

        SharedPreferences pref = mContext.getSharedPreferences(BOOTSTRAP_PREFERENCES, Context.MODE_PRIVATE);

        for (Bootstrapper boostrapper : mBootstrappers)
        {
            if(!boostrapper.isBootstrapped(pref))
            {
                Ln.d("Bootstrapper %s is NOT bootstrapped", boostrapper.getClass().getSimpleName());
                return result;
            }

            Ln.d("Bootstrapper %s is bootstrapped!", boostrapper.getClass().getSimpleName());
        }

        result = true;
        return result;
    }

    @Override
    public void bootstrap(long timeout) throws IOException
    {
        SharedPreferences pref = mContext
                .getSharedPreferences(BOOTSTRAP_PREFERENCES, Context.MODE_PRIVATE);

        boolean success = false;
        try
        {
            success = mStorageProvider.getSyncLock().tryLock(LOCK_ACQUIRE_TIMEOUT_SECS, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
        }

        if (!success)
        {
            Ln.d("Lock held by someone else too long - giving up");
            return;
        }

        // One countdown object is built from timeout and shared by every bootstrapper in this
        // pass, rather than a fresh one for each.
        Countdown timeoutCountdown = new Countdown(timeout);

        try
        {
            for (Bootstrapper bootstrapper : mBootstrappers)
            {
                if (!bootstrapper.isBootstrapped(pref))
                {
                    Ln.d("Bootstrapping: %s", bootstrapper.getClass().getName());
                    // A false result or an exception from one bootstrapper is only logged, and the
                    // loop moves on to the next.
                    try
                    {
                        long time = System.currentTimeMillis();
                        if(bootstrapper.bootstrap(pref, timeoutCountdown))
                            Ln.d("Bootstrap of adapter %s SUCCESS! (took %dms)", bootstrapper.getClass().getSimpleName(), System.currentTimeMillis() - time);
                        else Ln.e("Bootstrap of adapter: %s has FAILED (look for errors above)!", bootstrapper.getClass().getName());
                    }
                    catch (Exception ex)
                    {
                        Ln.e(ex, "Bootstrap of adapter: %s has FAILED due to exception!", bootstrapper.getClass().getName());
                        ex.printStackTrace();
                    }
                }
            }
        }
        finally
        {
            Ln.d("Bootstraping completed!");
            // Unlocking here is correct only because the early return above already handled the
            // case where the lock was never taken.
            mStorageProvider.getSyncLock().unlock();
        }
    }

}
