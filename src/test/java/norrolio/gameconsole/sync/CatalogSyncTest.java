/*
 * Runs the catalog sync adapter against a loopback web server and checks what lands in the app
 * repository: three apps, their fields, their categories and their thumbnails. An observer on the
 * repository records each list-change action, so the order of writes is checked as well. The
 * adapter is configured with its four URLs before sync is called.
 */
package norrolio.gameconsole.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.mvc.ListChangedEventArgs;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.core.models.Application.State;
import norrolio.gameconsole.core.repositories.IAppRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogSyncTest {

	@Test
	public void catalogSyncFillsTheAppRepositoryFromTheServer() throws Exception {
		// Port 0 lets the server pick a free port, which getPort then returns to build the base
		// URL.
		LoopbackWebServer server = LoopbackWebServer.start(0);
		String base = "http://127.0.0.1:" + server.getPort();

		Application app = RuntimeEnvironment.getApplication();
		MoDi.reset();
		MoDi injector = MoDi.getInjector(app);
		CatalogSyncAdapter adapter = injector.getInstance(CatalogSyncAdapter.class);
		// The URLs are given in this order: tags, resolutions, apps, missions. The apps URL takes
		// width and height as the format arguments %1$d and %2$d.
		adapter.configure(base + "/services/CompressedCatalogService/json/GetCompressedTags?catalogName=Test",
				base + "/dalrodex_launch/getallresolutions",
				base + "/services/CompressedCatalogService/json/GetCompressedApps?catalogName=Test&width=%1$d&height=%2$d",
				base + "/services/CompressedCatalogService/json/GetCompressedMissions");
		IAppRepository repo = injector.getInstance(IAppRepository.class);
		final List<ListChangedEventArgs.Action> events = new ArrayList<ListChangedEventArgs.Action>();
		// The observer is registered before sync, so every Add and Update the sync makes is
		// recorded in order.
		repo.registerObserver(new IObserver<ListChangedEventArgs>() {
			@Override
			public void onChanged(IObservable<ListChangedEventArgs> observable, ListChangedEventArgs eventArgs) {
				events.add(eventArgs.getAction());
			}
		});

		// Countdown(30000) bounds the sync, and sync must report success.
		assertTrue(adapter.sync(new Countdown(30000)));

		assertEquals(3, repo.size());
		norrolio.gameconsole.core.models.Application runner = repo.getByExternalId("jj-ext-1");
		assertEquals("com.example.samplerunner", runner.getPackage());
		assertEquals("Sample Runner", runner.getName());
		assertEquals(State.Remote, runner.getState());
		assertTrue(runner.isMarketApp());
		// The order of getCategories is not relied on, so the list is compared after sorting.
		assertEquals(Arrays.asList("Action", "Arcade", "Casual", "Featured", "Puzzle", "Sports"), sorted(repo.getCategories()));
		assertEquals(2, repo.getByCategory("Action").size());
		assertEquals("jj-ext-2", repo.getByCategory("Puzzle").get(0).getExternalId());
		// The thumbnail is compared byte for byte with the file the server serves from its root.
		byte[] thumb = Files.readAllBytes(new File(server.getRoot(), "img/thumb1.png").toPath());
		assertArrayEquals(thumb, repo.getThumbnail(runner.getID()));
		// three apps created, then all updated with their categories and thumbnails
		assertEquals(Arrays.asList(ListChangedEventArgs.Action.Add, ListChangedEventArgs.Action.Add, ListChangedEventArgs.Action.Add,
				ListChangedEventArgs.Action.Update, ListChangedEventArgs.Action.Update, ListChangedEventArgs.Action.Update), events);
	}

	/**
	 * Sorts a copy, so the repository's own list is never sorted in place.
	 */
	private static List<String> sorted(List<String> list) {
		List<String> copy = new ArrayList<String>(list);
		java.util.Collections.sort(copy);
		return copy;
	}
}
