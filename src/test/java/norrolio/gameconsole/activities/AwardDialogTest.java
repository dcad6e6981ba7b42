/*
 * Drives the award flow end to end under Robolectric. A mission completion is recorded through the
 * awards manager. The mailslot intent service that this starts is run by hand. The awards are then
 * polled, and the dialog activity is built to read what was delivered. Each test resets the MoDi
 * injector first, so the repositories and managers it hands out are fresh. The second test checks
 * the unlocked state when one badge id is shared by missions of three games.
 */
package norrolio.gameconsole.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import dalrodex.norrolio.gameconsole.com.R;
import norrolio.common.components.mailslot.MailslotService;
import norrolio.common.components.mailslot.impl.MailslotIntentService;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.bootstrap.MailslotCreationBootstrapper;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.models.messages.MessageCategories;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.IAwardsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwardDialogTest {

	/** Runs the mailslot commands the program started, as the system would. */
	private static void runMailslotService(Application app) {
		Intent intent;
		// Robolectric only records started services and does not run them. This loop drains that
		// queue and runs each intent aimed at MailslotIntentService through create, handle and
		// destroy; any other intent is dropped. It stops when getNextStartedService returns null,
		// so a call with nothing queued does nothing.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (MailslotIntentService.class.getName().equals(intent.getComponent().getClassName())) {
				Robolectric.buildIntentService(MailslotIntentService.class, intent).create().handleIntent().destroy();
			}
		}
	}

	@Test
	public void aCompletedMissionWithALevelUpReachesTheAwardDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The reset comes before getInjector, so no instance made in an earlier test is reused
		// here.
		MoDi.reset();
		MoDi injector = MoDi.getInjector(app);
		// Sets up the award mailslot, with the award category, ahead of the completion and the
		// poll that follow.
		injector.getInstance(MailslotService.class).createMailslot(MailslotCreationBootstrapper.AWARD_MAILSLOT, MessageCategories.AWARD_CATEGORY);

		norrolio.gameconsole.core.models.Application game = new norrolio.gameconsole.core.models.Application();
		game.setExternalId("jj-ext-1");
		game.setPackage("com.example.samplerunner");
		game.setName("Sample Runner");
		game.setDescription("Run and jump.");
		// Keeps the copy returned by create, because that copy is what setCompleted is given
		// below.
		game = injector.getInstance(IAppRepository.class).create(game);
		Mission mission = new Mission();
		mission.setGameId("jj-ext-1");
		mission.setBadgeId("first_jump");
		mission.setTitle("First jump");
		mission.setBeforeDesc("Jump once");
		mission.setAfterDesc("You jumped");
		mission.setAwardDialogTitle("Well done");
		mission.setAwardDialogSubtitle("First jump!");
		mission.setAwardDialogDescription("You made your first jump.");
		// Crediting 250 XP on top of the 0 set below is what lifts the level to rank 2 in the
		// assertion further down.
		mission.setXp(250);
		mission.setCoins(10);
		mission.setCreationDate(new Date());
		mission = injector.getInstance(IMissionRepository.class).create(mission);

		IAwardsManager awards = injector.getInstance(IAwardsManager.class);
		awards.setExperiencePoints(0);
		awards.setCompleted(game, mission, IAwardsManager.CompletedMissionSource.UnlockBadge);
		// First drain, which runs whatever mailslot commands the completion started.
		runMailslotService(app);
		final AtomicBoolean gotAwards = new AtomicBoolean();
		awards.pollForAwards(new Runnable() {
			@Override
			public void run() {
				gotAwards.set(true);
			}
		}, null);
		// Second drain, for the commands the poll started; the flag is read only after this.
		runMailslotService(app);
		assertTrue(gotAwards.get());
		assertEquals(2, awards.getCurrentExperienceLevel().getRank());

		Intent show = new Intent(app, GameDialogActivity.class)
				.putExtra(GameDialogActivity.DIALOG_TYPE_BUNDLED_EXTRA, GameDialogActivity.AWARD_DIALOG)
				.putExtra(GameDialogActivity.DIALOG_LAUNCH_REASON, GameDialogActivity.SHOW_AWARD_DIALOG);
		// setup takes the activity through create, start and resume, so its layout is bound before
		// the title view is read.
		GameDialogActivity dialog = Robolectric.buildActivity(GameDialogActivity.class, show).setup().get();

		// The dialog's mission_title_text holds the mission's award subtitle, not its title.
		assertEquals("First jump!", ((TextView) dialog.findViewById(R.id.mission_title_text)).getText().toString());
	}

	@Test
	public void aBadgeCompletedInOneOfItsGamesReadsAsUnlockedThere() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		MoDi injector = MoDi.getInjector(app);
		IAwardsManager awards = injector.getInstance(IAwardsManager.class);
		// Unlike the first test, no mailslot is created here; init is called instead, and the
		// completion goes in with the SyncExisting source.
		awards.init();
		IMissionRepository missions = injector.getInstance(IMissionRepository.class);
		// The three missions share the badge id first_jump and differ only in game id, so the
		// lookup below must pick the one for jj-ext-1.
		for (String gameId : new String[] { "jj-ext-1", "jj-ext-2", "jj-ext-3" }) {
			Mission mission = new Mission();
			mission.setGameId(gameId);
			mission.setBadgeId("first_jump");
			mission.setTitle("First jump");
			mission.setBeforeDesc("Jump once");
			mission.setAfterDesc("You jumped");
			mission.setAwardDialogTitle("Well done");
			mission.setAwardDialogSubtitle("First jump!");
			mission.setAwardDialogDescription("You made your first jump.");
			mission.setCreationDate(new Date());
			missions.create(mission);
		}
		// Only the external id is set, and this app is never stored in the repository, so the
		// check rests on that id alone.
		norrolio.gameconsole.core.models.Application game = new norrolio.gameconsole.core.models.Application();
		game.setExternalId("jj-ext-1");

		// as a sync that finds the mission unlocked on the server does
		awards.setCompleted(game, missions.get("jj-ext-1", "first_jump"), IAwardsManager.CompletedMissionSource.SyncExisting);

		assertTrue(awards.isBadgeUnlocked(game, "first_jump"));
	}
}
