/*
 * Exercises the public SDK actions a game calls, unlocking a badge and charging coins. The badge
 * test bootstraps the console, inits the awards manager, unlocks a badge and waits for the XP to
 * rise. It then opens the game's missions page and keeps draining the mailslot service and the
 * main looper until that page starts the award dialog. The coin test runs the blocking
 * chargeCoinsSync on another thread with a ten-second cap.
 */
package norrolio.publicsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import dalrodex.norrolio.gameconsole.com.R;
import norrolio.common.DalrodexSdk;
import norrolio.common.components.mailslot.impl.MailslotIntentService;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.GameDialogActivity;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.IAwardsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DalrodexPublicActionsTest {

	@Test
	public void aBadgeUnlockedThroughThePublicSdkIsCreditedAndReachesTheAwardDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// as the console's init: the bootstrap from the assets, then the awards
		MoDi.getInjector(app).getInstance(BootstrapService.class).bootstrap(30000);
		MoDi.getInjector(app).getInstance(IAwardsManager.class).init();
		// XP is read before the unlock, so the credit can be checked as a difference rather than
		// as a total.
		int xp = DalrodexSdk.getAccountService().getPlayerXp();

		DalrodexPublicActions.unlockBadge("first_jump");
		// The XP is credited off this thread. This loop polls every 10 ms for up to 500 tries,
		// about five seconds; if the XP never changes, it falls through and the assertions fail.
		for (int i = 0; i < 500 && DalrodexSdk.getAccountService().getPlayerXp() == xp; i++) {
			Thread.sleep(10);
		}

		assertTrue(DalrodexPublicActions.isBadgeUnlocked("first_jump"));
		// The unlock must credit exactly 250 XP, and only once.
		assertEquals(xp + 250, DalrodexSdk.getAccountService().getPlayerXp());
		// the game's missions page, as the game opens it, polls the awards
		Intent missions = new Intent(app, GamePageActivity.class).setAction(Intent.ACTION_VIEW)
				.putExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY", app.getPackageName())
				.putExtra("norrolio.gameconsole.services.SocialServiceFactory.LAUNCH_EVENT_KEY", "launchEvent_gameMissionPage");
		Activity page = Robolectric.buildActivity(GamePageActivity.class, missions).setup().get();
		Intent dialog = null;
		// Each pass runs the queued mailslot commands, idles the main looper so their results
		// reach the page, then checks whether the page has started an activity; there are at most
		// 500 passes.
		for (int i = 0; i < 500 && dialog == null; i++) {
			runMailslotService(app);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = shadowOf(page).getNextStartedActivity();
			Thread.sleep(10);
		}
		assertNotNull(dialog);
		// The intent the page started is used as it is, so its extras alone decide what the dialog
		// shows.
		GameDialogActivity award = Robolectric.buildActivity(GameDialogActivity.class, dialog).setup().get();
		assertEquals("First jump!", ((TextView) award.findViewById(R.id.mission_title_text)).getText().toString());
	}

	@Test
	public void chargeCoinsSyncReturnsOnceTheCoinsAreCharged() throws Exception {
		DalrodexPublicActions.depositCoins(50);
		int balance = DalrodexPublicActions.queryCoinBalance();

		// chargeCoinsSync blocks until the charge is done, so it runs on its own thread. The get
		// below caps the wait at ten seconds and throws TimeoutException past that.
		Future<Boolean> charged = Executors.newSingleThreadExecutor().submit(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DalrodexPublicActions.chargeCoinsSync(30, "Shield");
			}
		});

		assertTrue(charged.get(10, TimeUnit.SECONDS));
		// The 50 deposited first leave room for the charge of 30 whatever the starting balance.
		assertEquals(balance - 30, DalrodexPublicActions.queryCoinBalance());
	}

	/** Runs the mailslot commands that the program started, as the system would. */
	private static void runMailslotService(Application app) {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (MailslotIntentService.class.getName().equals(intent.getComponent().getClassName())) {
				Robolectric.buildIntentService(MailslotIntentService.class, intent).create().handleIntent().destroy();
			}
		}
	}
}
