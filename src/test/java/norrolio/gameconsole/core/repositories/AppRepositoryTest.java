/*
 * Checks that a batch update of a stored app changes its name and replaces its category map, while
 * its stored thumbnail stays in place. It also checks that delete removes the app from every
 * lookup.
 */
package norrolio.gameconsole.core.repositories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import norrolio.common.utils.MoDi;
import norrolio.gameconsole.core.models.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

	@Test
	public void anUpdateWithoutThumbnailKeepsItAndReplacesTheCategories() throws Exception {
		MoDi.reset();
		IAppRepository repo = MoDi.getInjector(RuntimeEnvironment.getApplication()).getInstance(IAppRepository.class);
		Application app = new Application();
		app.setExternalId("jj-ext-9");
		app.setPackage("com.example.nine");
		app.setName("Nine");
		app.setDescription("A game");
		app.setThumbnail(new byte[] { 1, 2, 3 });
		app.setCategory("Action", 0);
		app = repo.create(app);

		// The update is built from the fetched record, and its thumbnail is never set before it
		// goes into batchUpdate.
		Application update = repo.getByExternalId("jj-ext-9");
		update.setName("Nine Deluxe");
		update.setCategories(Collections.singletonMap("Puzzle", 4));
		repo.batchUpdate(Collections.singletonList(update));

		Application stored = repo.get(app.getID());
		assertEquals("Nine Deluxe", stored.getName());
		// The thumbnail is read by id through its own call rather than from the returned
		// Application.
		assertArrayEquals(new byte[] { 1, 2, 3 }, repo.getThumbnail(app.getID()));
		assertEquals(Collections.singletonMap("Puzzle", 4), stored.getCategories());
		// The old category Action must be gone after the update, not merged with Puzzle.
		assertTrue(repo.getByCategory("Action").isEmpty());

		repo.delete(app.getID());
		assertNull(repo.getByPackage("com.example.nine"));
		assertEquals(0, repo.size());
	}
}
