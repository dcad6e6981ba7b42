/*
 * Reads settings, a layout and the game tables the way the app's own code does, and checks their
 * values. Named string resources are parsed as floats or enums, as their callers parse them. The
 * personal bar is bound to an inflated game_page layout before its setters are called. The last
 * test relies on GameApplication.onCreate having loaded the tables before any test runs.
 */
package platforms.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;
import dalrodex.norrolio.gameconsole.com.R;
import norrolio.common.utils.AndroidUtils;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.ConsoleGridView;
import norrolio.gameconsole.views.impl.PersonalBarView;

/**
 * The resources and data files as the application reads them: settings by name, a console
 * layout bound by its view, and the game tables that GameApplication.onCreate loads.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResourcesTest {

	@Test
	public void settingsReadByNameParseAsTheirCallersParseThem() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(AndroidUtils.OriginMode.GooglePlay,
				AndroidUtils.OriginMode.valueOf(AndroidUtils.getResStringByName(app, "PackageOriginMode")));
		// SyncFailureRecedeFactor is stored as text and must parse to exactly 1.5.
		assertEquals(1.5f, Float.parseFloat(AndroidUtils.getResStringByName(app, "SyncFailureRecedeFactor")), 0f);
		assertEquals("loopback-admob-banner", AndroidUtils.getResStringByName(app, "AdMobBannersAdUnitId"));
		// Only the scheme and the loopback host are checked; the port and path after them are left
		// free.
		assertTrue(AndroidUtils.getResStringByName(app, "SyncMissionsUrl").startsWith("http://127.0.0.1:"));
	}

	@Test
	public void personalBarBindsToTheGamePageLayout() {
		Application app = RuntimeEnvironment.getApplication();
		View root = LayoutInflater.from(app).inflate(R.layout.game_page, null);
		PersonalBarView bar = new PersonalBarView(app);
		// The bar writes into this inflated root, so the assertions read its views from root
		// rather than from the bar.
		bar.setRootLayout(root);

		bar.setProgressPercentage(45);
		bar.setExperienceLevelRank(3);

		// 45 percent becomes a drawable level of 4500, on the 0 to 10000 scale that Android
		// drawable levels use.
		assertEquals(4500, ((ImageView) root.findViewById(R.id.pb_ProgressBar)).getBackground().getLevel());
		assertEquals("3", ((TextView) root.findViewById(R.id.pb_rankTextView)).getText().toString());
	}

	@Test
	public void catalogActivityBindsItsLayout() {
		// The mission wall's adapter needs the content view's context to be the activity itself,
		// which the manifest's theme without a title bar gives.
		Catalog catalog = Robolectric.buildActivity(Catalog.class).setup().get();
		assertTrue(catalog.findViewById(R.id.gridview) instanceof ConsoleGridView);
		// An identity check, not equals: the list's context must be the activity instance itself.
		assertTrue(catalog.findViewById(R.id.MissionWallListView).getContext() == catalog);
	}

	@Test
	public void gameTablesComeFromDataBin() {
		// GameApplication.onCreate has run Variables.init, which read data.bin and levels.bin.
		assertEquals(480, Variables.__arraydataInt2D[85][0][0]);
		assertEquals(800, Variables.__arraydataInt2D[85][0][1]);
		assertEquals(1000L, SuperMath.sinTimesThousand(90 * 2880));
		assertEquals(7, Variables.__arraylevelsShort[1][0]);
	}
}
