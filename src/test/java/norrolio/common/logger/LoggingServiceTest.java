package norrolio.common.logger;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norrolio.logger.PlatformRemoteLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platforms.Android.GameStart;

@RunWith(RobolectricTestRunner.class)
public class LoggingServiceTest {
	/**
	 * The remote log ships through LoggingService, which the logger starts by its action alone:
	 * the start runs the service that the action resolves to, and the service uploads the log.
	 */
	@Test
	public void loggerStartsLoggingServiceByItsAction() throws Exception {
		GameStart game = new GameStart();
		game.launch();
		Application app = RuntimeEnvironment.getApplication();
		AtomicReference<String> uploaded = new AtomicReference<>();
		// Activated as the console SDK does when the settings turn the remote log on; the upload
		// is taken here instead of sent.
		AndroidRemoteLogger logger = AndroidRemoteLogger.getInstance();
		logger.activate(app, "test", "1", 2048, -1, 2097152, 4096, app.getPackageName(), file -> {
			try {
				uploaded.set(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				return false;
			}
			return true;
		});
		try {
			logger.log(PlatformRemoteLogger.LOG_LEVEL_INFO, "test", "shipped by action", false);
			logger.dumpNow();
			assertTrue(game.runUntil(() -> uploaded.get() != null, 20000));
			assertTrue(uploaded.get().contains("shipped by action"));
		} finally {
			game.stop();
		}
	}
}
