package platforms.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import com.norrolio.platform.Platform;

import dalrodex.norrolio.gameconsole.com.R;

import norrolio.common.DalrodexSdk;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.activities.GameDialogActivity;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.repositories.IAppRepository;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.GameCatalogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.web.LoopbackWebServer;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameStartActivitiesTest {
	/**
	 * The game's "more games" brings the catalog up in front; a tap on a tile opens that game's page;
	 * back returns to the catalog, and back again to the game, whose frames go on.
	 */
	@Test
	public void aCatalogTileOpensItsGamePageAndBackReturnsToTheGame() throws Exception {
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart game = new GameStart();
		Activity main = openCatalog(game);
		View tile = openFirstGamePage(game);
		// The game page's intent carries the package of the tile that was tapped.
		assertEquals(((GameCatalogView) tile).getApp().getPackageName(),
				game.front().getIntent().getStringExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY));
		game.key(KeyEvent.KEYCODE_BACK, "back");
		assertTrue(game.runUntil(() -> game.front() instanceof Catalog, 10000));
		game.key(KeyEvent.KEYCODE_BACK, "back");
		// Frames are counted after the second back; more than two further frames show the game's
		// rendering has resumed.
		int frames = GameStart.frames();
		assertTrue(game.runUntil(() -> game.front() == main && GameStart.frames() > frames + 2, 10000));
		game.stop();
		web.stop();
	}

	/**
	 * A game page opened for a game that the console's repository does not hold closes itself.
	 */
	@Test
	public void aGamePageForAGameTheConsoleDoesNotHoldCloses() throws Exception {
		MoDi.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePageActivity.class)
				.putExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY, "com.example.notinconsole");
		// `setup()` runs create through resume; the page is already finishing once it returns.
		assertTrue(Robolectric.buildActivity(GamePageActivity.class, intent).setup().get().isFinishing());
	}

	/**
	 * The toolbar's Categories button brings up the category tabs; the grid then shows the games of
	 * the category whose tab is drawn in the strip's centre.
	 */
	@Test
	public void theCategoriesButtonShowsTheCentreCategorysGames() throws Exception {
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart game = new GameStart();
		openCatalog(game);
		tapCentre(game, game.front().findViewById(R.id.top_toolbar_categories));
		game.runFor(1000); // the tabs' animations have ended
		// The wait's result is ignored; the `assertEquals` below reports both sets if they still
		// differ.
		game.runUntil(() -> shownGames(game.front()).equals(categoryGames(game.front())), 5000);
		assertEquals(categoryGames(game.front()), shownGames(game.front()));
		assertFalse(shownGames(game.front()).isEmpty());
		game.stop();
		web.stop();
	}

	/**
	 * The guided tour that the catalog shows when the game page's "More games" opens it again: its
	 * bubble is as wide as its text, up to the window; the coins screen's arrow stands at the right,
	 * towards the personal bar's coins; the touch that ends the tour opens the go-to menu.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
	public void theGuidedTourSpansTheWindowPointsAtTheCoinsAndEndsInTheGoToMenu() throws Exception {
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart game = new GameStart();
		openCatalog(game);
		openFirstGamePage(game);
		tapCentre(game, game.front().findViewById(R.id.logo));
		assertTrue(game.runUntil(() -> game.front() instanceof Catalog && game.front().findViewById(R.id.gt_award_flipper) != null
				&& game.front().findViewById(R.id.gt_award_flipper).getWidth() > 0, 10000));
		Activity catalog = game.front();
		View bubble = (View) catalog.findViewById(R.id.gt_award_flipper).getParent();
		int window = catalog.getWindow().getDecorView().getWidth();
		// More than half the window's width counts as spanning it.
		assertTrue("the bubble is " + bubble.getWidth() + " px wide in " + window, bubble.getWidth() > window / 2);
		tapCentre(game, catalog.findViewById(R.id.gt_close_ok_btn)); // the XP screen
		tapCentre(game, catalog.findViewById(R.id.gt_xp_text)); // the coins screen
		View arrow = catalog.findViewById(R.id.gt_arrow_pointer_coins);
		assertTrue(game.runUntil(() -> arrow.isShown() && !arrow.isLayoutRequested(), 5000));
		int[] at = new int[2];
		arrow.getLocationInWindow(at);
		// The arrow's left edge must lie in the window's right half.
		assertTrue("the coins arrow is at x " + at[0] + " in " + window, at[0] >= window / 2);
		tapCentre(game, catalog.findViewById(R.id.gt_coins_text));
		assertTrue(game.runUntil(() -> game.front() instanceof GameDialogActivity, 10000));
		game.stop();
		web.stop();
	}

	/**
	 * The game launched and its surface made; once the console is bootstrapped, the game's "more
	 * games" brings the catalog up in front. Returns the game's activity.
	 */
	private static Activity openCatalog(GameStart game) throws Exception {
		Activity main = game.launch();
		game.createSurface();
		// Waits up to 20 s for the console to bootstrap, so the "more games" call does not come
		// too early.
		assertTrue(game.runUntil(DalrodexSdk::isBootstrapped, 20000));
		game.onGameThread("catalog", () -> Platform.getFactory().getDalrodex().openMoreGames());
		assertTrue(game.runUntil(() -> game.front() instanceof Catalog, 10000));
		return main;
	}

	/**
	 * In the catalog in front, a tap on the first tile opens its game page. Returns the tile.
	 */
	private static View openFirstGamePage(GameStart game) throws Exception {
		GridView grid = (GridView) game.front().findViewById(R.id.gridview);
		assertTrue(game.runUntil(() -> grid.getChildCount() > 0, 10000));
		// Starts at now, so the 600 ms quiet spell is needed even if the adapter never reports a
		// change. 600 ms gives margin over the 500 ms window.
		long[] changed = { SystemClock.uptimeMillis() };
		grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = SystemClock.uptimeMillis();
			}
		});
		// the first tile shows its thumbnail, not the loading overlay; the category bar has folded away
		// and the grid's data has not changed for longer than the adapter's 500 ms refresh window (while
		// the bar folds, or after a change, the grid is laid out anew, which cancels a touch on a tile)
		assertTrue(game.runUntil(() -> ((GameCatalogView) grid.getChildAt(0)).getViewState() == GameCatalogView.GameCatalogState.Showing
				&& game.front().findViewById(R.id.categories_toolbar).getAnimation() == null
				&& SystemClock.uptimeMillis() - changed[0] > 600, 10000));
		View tile = grid.getChildAt(0);
		tapCentre(game, tile);
		assertTrue(game.runUntil(() -> game.front() instanceof GamePageActivity, 10000));
		return tile;
	}

	/** A tap at the view's centre, in window pixels. */
	private static void tapCentre(GameStart game, View view) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// For example, a 200×60 view at (100, 40) is tapped at (200.0, 70.0).
		game.tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** The packages of the grid's tiles. */
	private static Set<String> shownGames(Activity catalog) {
		GridView grid = (GridView) catalog.findViewById(R.id.gridview);
		Set<String> shown = new HashSet<>();
		// Only the tiles laid out as children are read, not every item in the adapter.
		for (int i = 0; i < grid.getChildCount(); i++) {
			shown.add(((GameCatalogView) grid.getChildAt(i)).getApp().getPackageName());
		}
		return shown;
	}

	/**
	 * The packages, as the console's repository holds them, of the category whose tab is drawn over
	 * the tab strip's centre: a drawn tab (visible, or with an animation) whose span, moved by its
	 * animation's transformation now, covers the centre; of several, the topmost.
	 */
	private static Set<String> categoryGames(Activity catalog) {
		ViewGroup strip = (ViewGroup) catalog.findViewById(R.id.categories_tabs);
		int[] tabs = { R.id.category_tab1, R.id.category_tab2, R.id.category_tab3, R.id.category_tab4, R.id.category_tab5 };
		int[] labels = { R.id.category_tab1_text, R.id.category_tab2_text, R.id.category_tab3_text, R.id.category_tab4_text,
				R.id.category_tab5_text };
		String centre = null;
		// `top` keeps the highest child index found so far, so of overlapping tabs the one drawn
		// last wins.
		for (int i = 0, top = -1; i < tabs.length; i++) {
			View tab = strip.findViewById(tabs[i]);
			Animation a = tab.getAnimation();
			Transformation t = new Transformation();
			// Without a started animation the transformation keeps its identity matrix, so its x
			// translation is 0.
			if (a != null && a.hasStarted()) {
				a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
			}
			float[] m = new float[9];
			t.getMatrix().getValues(m);
			float middle = strip.getWidth() / 2f;
			// The span is half-open. With the strip 1000 px wide the middle is 500, and a tab from
			// 600 to 800 moved by −200 covers 400 to 600, which includes it.
			if ((tab.getVisibility() == View.VISIBLE || a != null) && tab.getLeft() + m[Matrix.MTRANS_X] <= middle
					&& middle < tab.getRight() + m[Matrix.MTRANS_X] && strip.indexOfChild(tab) > top) {
				top = strip.indexOfChild(tab);
				centre = ((TextView) tab.findViewById(labels[i])).getText().toString();
			}
		}
		Set<String> games = new HashSet<>();
		// If no tab covers the centre, `centre` stays null and is passed as the category.
		for (Application app : MoDi.getInjector(catalog).getInstance(IAppRepository.class).getByCategory(centre)) {
			games.add(app.getPackage());
		}
		return games;
	}
}
