/*
 * Decides on resume how the game starts. When the console reports version 14 or later, it connects
 * through GameApplication with the launcher listeners. Otherwise, or if connecting throws, it
 * starts LorlaTro directly and finishes.
 */
package platforms.Android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import norrolio.gameconsole.services.ConsoleConnector;
import norrolio.gameconsole.services.StringEscaper;

public class LauncherActivity extends Activity {
    private int sdkVersion;
    private GameApplication application;
    ConsoleConnector settings;

    final boolean launchGameFromLauncher() {
        // Returns false, leaving this activity open, when no activity handles the launch intent.
        Intent intent = StringEscaper.createLaunchIntent(getPackageName(), "launchEvent_gameFromLauncher");
        try {
            startActivity(intent);
            finish();
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    final void startLorlaTro() {
        Intent i = new Intent();
        i.setClass(this, LorlaTro.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        application = (GameApplication)getApplication();
        settings = new ConsoleConnector(this);
        sdkVersion = settings.getConsoleVersion();

        if (sdkVersion >= 14) {
            try {
                application.connectToConsole(LauncherActivity.this, settings, new LauncherConnectListener(this), new LauncherErrorListener(this));
            } catch (Exception e) {
                startLorlaTro();
            }
        } else {
            startLorlaTro();
        }
    }

}
