/*
 * Reacts to registration broadcasts: a REGISTER_EVENT extra starts PushWooshRegistrationService,
 * while an error extra or any other intent is only reported and nothing retries.
 */
package norrolio.common.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.utils.L;
import norrolio.common.utils.Ln;

public class PushWooshRegistrationReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.hasExtra("REGISTER_EVENT"))
        {
            L.i("GCM and PushWoosh registered successfully!");
            Intent regServiceIntent = new Intent(PushWooshRegistrationService.REGISTRATION_SERVICE_ACTION);
            // Setting the package limits the service intent to components of this same app, so
            // another app declaring the same action cannot receive it.
            regServiceIntent.setPackage(context.getPackageName());
            context.startService(regServiceIntent);
        }
        else if (intent.hasExtra("REGISTER_ERROR_EVENT"))
        {
            Ln.e("***PushWoosh Registration error occurred - PushWoosh initialization failed");

        }
        else
        {
            Ln.e("***PushWoosh Unknown intent extra");
        }
    }

}
