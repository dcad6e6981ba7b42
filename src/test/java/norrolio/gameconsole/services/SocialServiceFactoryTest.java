/*
 * Checks that SocialServiceFactory gives its service to a second caller that asks while the first
 * binding is still held. Robolectric's shadow maps the service component to a plain Binder, so
 * bindService connects. Each Callback appends its name to one shared list when it is connected.
 * The main looper is idled after each request so the posted connection callback runs. The factory
 * is released in finally so its binding does not carry over into other tests.
 */
package norrolio.gameconsole.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialServiceFactoryTest {

    @Test
    public void aSecondCallerWhileBoundReceivesTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // The component given here must match the one the factory binds to; otherwise the shadow
        // has no binder to hand back and no callback fires.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(SocialServiceFactory.DALRODEX_PACKAGE_NAME,
                "norrolio.gameconsole.services.impl.SocialService"), new Binder());
        final List<String> connected = new ArrayList<String>();
        try {
            assertTrue(SocialServiceFactory.getSocialService(app, new Callback("first", connected)));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(SocialServiceFactory.getSocialService(app, new Callback("second", connected)));
            shadowOf(Looper.getMainLooper()).idle();

            // Both callbacks must have run, and in the order of the requests.
            assertEquals("[first, second]", connected.toString());
        } finally {
            SocialServiceFactory.releaseSocialService(app);
        }
    }

    private static class Callback implements SocialServiceFactory.IConnectionCallback {
        private final String mName;
        private final List<String> mConnected;

        Callback(String name, List<String> connected) {
            mName = name;
            mConnected = connected;
        }

        public void onServiceConnected(IGameSocialService service) {
            mConnected.add(mName);
        }

        public void onServiceDisconnected() {
        }
    }
}
