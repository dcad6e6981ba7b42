/*
 * Robolectric tests of the Catalog activity, opened the way the console opens it: BootstrapService
 * loads the catalog data, then Catalog is built with ACTION_VIEW and the main looper is idled. The
 * grid view found after that setup is shared by every test. The tests check the number of promoted
 * tiles and the category tab labels. They check that a touch or an Enter key on a tile starts an
 * activity whose intent carries the game's package extra. They also check the experience still
 * needed shown on the mission wall. Each interaction is followed by idling the main looper, so
 * posted work runs before the assertions read the views or the started intents.
 */
package norrolio.gameconsole.views.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import dalrodex.norrolio.gameconsole.com.R;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.IAwardsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	private Catalog mCatalog;
	private GridView mGrid;

	/** The catalog as the console's init bootstraps it from the assets, no sync, then opened as the game's "more games" does. */
	@Before
	public void openCatalog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Bootstrap runs before the activity is built, so the catalog has its data when it opens.
		MoDi.getInjector(app).getInstance(BootstrapService.class).bootstrap(30000);
		mCatalog = Robolectric.buildActivity(Catalog.class, new Intent(app, Catalog.class).setAction(Intent.ACTION_VIEW)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		mGrid = (GridView) mCatalog.findViewById(R.id.gridview);
	}

	@Test
	public void thePromotedViewShowsTheFeaturedGamesAndTheCategoriesFillTheTabs() {
		// The promoted view shows two featured tiles.
		assertEquals(2, mGrid.getAdapter().getCount());

		mCatalog.findViewById(R.id.top_toolbar_categories).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Set<String> tabs = new HashSet<String>();
		// The labels are collected into a set, so the order of the five tabs does not matter.
		for (int id : new int[] { R.id.category_tab1_text, R.id.category_tab2_text, R.id.category_tab3_text, R.id.category_tab4_text, R.id.category_tab5_text }) {
			tabs.add(((TextView) mCatalog.findViewById(id)).getText().toString());
		}
		// five categories, the promoted one left out
		assertEquals(new HashSet<String>(Arrays.asList("Action", "Puzzle", "Arcade", "Casual", "Sports")), tabs);
	}

	@Test
	public void aTapOnATileOpensThatTilesGamePage() {
		View first = mGrid.getChildAt(0);
		// getLeft and getTop are relative to the grid, which matches the coordinates that
		// mGrid.dispatchTouchEvent expects; x and y are the centre of the first tile.
		float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time t and the same point, 50 ms apart, so the grid treats
		// them as a tap rather than a scroll.
		mGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mGrid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.samplerunner", page.getStringExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY"));
	}

	@Test
	public void theEnterKeyOnTheSelectedTileOpensThatTilesGamePage() {
		// The grid needs focus and a selection first, so the Enter key acts on tile 0.
		mGrid.requestFocus();
		mGrid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		mGrid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		mGrid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();

		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.samplerunner", page.getStringExtra("norrolio.gameconsole.services.SocialServiceFactory.BUNDLED_PACKAGE_NAME_KEY"));
	}

	@Test
	public void openingTheMissionWallShowsTheExperienceEarnedSinceTheCatalogOpened() {
		// The experience is set before the drawer opens, so the mission wall reads 320 when it
		// fills its views.
		MoDi.getInjector(RuntimeEnvironment.getApplication()).getInstance(IAwardsManager.class).setExperiencePoints(320);

		((SlidingDrawer) mCatalog.findViewById(R.id.mission_wall_drawer)).open();
		shadowOf(Looper.getMainLooper()).idle();

		// 500 needed for the next rank, 320 earned
		assertEquals("180", ((TextView) mCatalog.findViewById(R.id.mw_remaingXpTextView)).getText().toString());
	}
}
