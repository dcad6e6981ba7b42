package platforms.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.norrolio.platform.Platform;

import dalrodex.norrolio.gameconsole.com.R;

import norrolio.common.DalrodexSdk;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.GameCatalogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.web.LoopbackWebServer;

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
		Activity main = game.launch();
		game.createSurface();
		assertTrue(game.runUntil(DalrodexSdk::isBootstrapped, 20000));
		game.onGameThread("catalog", () -> Platform.getFactory().getDalrodex().openMoreGames());
		assertTrue(game.runUntil(() -> game.front() instanceof Catalog
				&& ((GridView) game.front().findViewById(R.id.gridview)).getChildCount() > 0, 10000));
		GridView grid = (GridView) game.front().findViewById(R.id.gridview);
		// the first tile shows its thumbnail, not the loading overlay
		assertTrue(game.runUntil(() -> ((GameCatalogView) grid.getChildAt(0)).getViewState() == GameCatalogView.GameCatalogState.Showing, 5000));
		View tile = grid.getChildAt(0);
		int[] at = new int[2];
		tile.getLocationInWindow(at);
		game.tap(at[0] + tile.getWidth() / 2f, at[1] + tile.getHeight() / 2f);
		assertTrue(game.runUntil(() -> game.front() instanceof GamePageActivity, 10000));
		assertEquals(((GameCatalogView) tile).getApp().getPackageName(),
				game.front().getIntent().getStringExtra(DalrodexSdk.BUNDLED_PACKAGE_NAME_KEY));
		game.key(KeyEvent.KEYCODE_BACK, "back");
		assertTrue(game.runUntil(() -> game.front() instanceof Catalog, 10000));
		game.key(KeyEvent.KEYCODE_BACK, "back");
		int frames = GameStart.frames();
		assertTrue(game.runUntil(() -> game.front() == main && GameStart.frames() > frames + 2, 10000));
		game.stop();
		web.stop();
	}
}
