/*
 * Checks that batchCreate still stores the good missions of a batch when one of them has no award
 * subtitle.
 */
package norrolio.gameconsole.core.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Date;

import norrolio.common.utils.MoDi;
import norrolio.gameconsole.core.models.Mission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissionRepositoryTest {

	/**
	 * Fills every field the same way, so only the badge id and the award subtitle differ between
	 * missions; all of them belong to game jj-ext-1.
	 */
	private static Mission mission(String badgeId, String awardSubtitle) {
		Mission mission = new Mission();
		mission.setGameId("jj-ext-1");
		mission.setBadgeId(badgeId);
		mission.setTitle("A mission");
		mission.setBeforeDesc("Before");
		mission.setAfterDesc("After");
		mission.setAwardDialogTitle("Well done");
		mission.setAwardDialogSubtitle(awardSubtitle);
		mission.setAwardDialogDescription("Done.");
		mission.setCreationDate(new Date());
		return mission;
	}

	@Test
	public void aMissionWithoutAnAwardSubtitleLeavesTheRestOfTheBatchStored() throws Exception {
		MoDi.reset();
		IMissionRepository repo = MoDi.getInjector(RuntimeEnvironment.getApplication()).getInstance(IMissionRepository.class);

		// The mission with the null subtitle comes first, so the one after it must still be
		// stored. A size of 1 shows that the bad one was left out.
		repo.batchCreate(Arrays.asList(mission("no_subtitle", null), mission("first_jump", "First jump!")));

		assertNotNull(repo.get("jj-ext-1", "first_jump"));
		assertEquals(1, repo.size());
	}
}
