/*
 * Sends changed cloud variables to the account service in the background. persistCloudVars stores
 * a new snapshot and starts this IntentService unless a run is already in progress. onHandleIntent
 * compares the snapshot with the last persisted values, turns changed values into floats, sends
 * them in one setAllCloudVariables call, and then makes the snapshot the new baseline. The static
 * maps are shared between callers and the service's handler thread, and sWorking marks a run in
 * progress.
 */
package platforms.Android;

import LorlaTro.tools.Variables;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.runtime.StringIntMapEntry;
import com.norrolio.support.MemorySupport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.ApplicationNotFoundException;
import norrolio.common.utils.L;

public class CloudPersistService extends IntentService {
    public final static String SERVICE_NAME = "CloudPersistService";
    /**
     * Latest snapshot handed over by persistCloudVars.
     */
    private static StringIntMap sCloudVars;
    private final static AtomicBoolean sWorking = new AtomicBoolean(false);
    /**
     * Values as last persisted, seeded from Variables.getInitialCloudVars on first use.
     */
    private static StringIntMap sCurrentCloudVars;

    public CloudPersistService() {
        super(SERVICE_NAME);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            sWorking.set(true);

            final StringIntMap cloudVars = sCloudVars;
            final StringIntMap currentCloudVars = sCurrentCloudVars;

            final StringIntMap diffCloudVars = new StringIntMap(MemorySupport.StringMemory);
            if (cloudVars != null && currentCloudVars != null) {

                // Only the baseline's keys are visited, so a key that appears only in the new
                // snapshot isn't sent.
                GenericIterator<StringIntMapEntry> e = currentCloudVars.entries();

                while (e.hasNext()) {
                    StringIntMapEntry entry = e.next();
                    final int currentValue = entry.value;
                    final int cloudValue = cloudVars.get(entry.key);
                    if (currentValue != cloudValue) {
                        // The new value is recorded: baseline 2880 and snapshot 5760 put 5760,
                        // sent below as 2.0.
                        diffCloudVars.put(entry.key, cloudValue);
                    }
                }

                if (L.isEnabled()) {
                    L.d("Persisting cloud variables (%d changed variables)...", diffCloudVars.size());
                }

                if (diffCloudVars.size() > 0) {
                    final Map<String, Float> vars = new HashMap<String, Float>();
                    @SuppressWarnings("unchecked")
                    GenericIterator<StringIntMapEntry> e2 = diffCloudVars.entries();
                    while (e2.hasNext()) {
                        StringIntMapEntry item = e2.next();
                        // Each stored int is divided by 2880 to give the float sent, so 1440
                        // becomes 0.5.
                        vars.put(item.key, item.value / 2880.0f);
                    }

                    try {
                        // If the application isn't found nothing is sent, yet the baseline still
                        // moves to the snapshot below.
                        DalrodexSdk.getAccountService().setAllCloudVariables(vars);
                    } catch (final ApplicationNotFoundException e1) { }
                }

                if (L.isEnabled()) {
                    L.d("Cloud variables persisted (%d changed variables)", diffCloudVars.size());
                }
            }

            // Becomes the baseline for the next run, even when either map was null.
            sCurrentCloudVars = cloudVars;
        } finally {
            sWorking.set(false);
        }
    }

    public static void persistCloudVars(final Context context, final StringIntMap cloudVars) {
        // Calls made while a run is in progress are dropped, not queued.
        if (!sWorking.get()) {
            if (sCurrentCloudVars == null) {
                sCurrentCloudVars = Variables.getInitialCloudVars();
            }
            sCloudVars = new StringIntMap(cloudVars);
            context.startService(new Intent(context, CloudPersistService.class));
        }
    }


    public static boolean isWorking() {
        return sWorking.get();
    }
}
