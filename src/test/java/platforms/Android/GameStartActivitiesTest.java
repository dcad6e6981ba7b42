package platforms.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.norrolio.platform.Platform;

import dalrodex.norrolio.gameconsole.com.R;

import java.io.File;

import javax.imageio.ImageIO;

import norrolio.common.DalrodexSdk;
import norrolio.gameconsole.activities.GamePageActivity;
import norrolio.gameconsole.views.impl.Catalog;
import norrolio.gameconsole.views.impl.GameCatalogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
		game.runFor(3000);
		game.onGameThread("catalog", () -> Platform.getFactory().getDalrodex().openMoreGames());
		assertTrue(game.runUntil(() -> game.front() instanceof Catalog
				&& ((GridView) game.front().findViewById(R.id.gridview)).getChildCount() > 0, 10000));
		game.runFor(2000);
		View tile = ((GridView) game.front().findViewById(R.id.gridview)).getChildAt(0);
		int[] at = new int[2];
		tile.getLocationInWindow(at);
		File shot = new File("target/catalog-tiles.png");
		game.screenshot(shot);
		// the tile shows its thumbnail (the bootstrap's thumb1.png, red as its RGB_565 decode gives it), not the loading overlay
		assertEquals(0xffce292a, ImageIO.read(shot).getRGB(at[0] + 20, at[1] + 20));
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
