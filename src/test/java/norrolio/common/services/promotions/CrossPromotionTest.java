/*
 * Launches the game with a surface, runs it for a second and stops it. It then syncs the
 * promotions adapter against the loopback server by hand. A type-6 sprite created afterwards must
 * receive a valid campaign id in UserAux that maps to the served campaign, along with a non-zero
 * animation, the banner.
 */
package norrolio.common.services.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import LorlaTro.LevelInitData;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;

import com.norrolio.platform.Platform;

import norrolio.common.services.sync.SyncAdapter;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.Countdown;
import norrolio.common.utils.MoDi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platforms.Android.GameStart;
import platforms.base.PromotionsManager;
import standin.web.LoopbackWebServer;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest
{
	/**
	 * With promotions on as shipped, the registered sync adapter takes the served campaign and its
	 * banner; a group-6 sprite (type 6) that the game then creates wears that banner.
	 */
	@Test
	public void aGroupSixSpriteGetsTheServedCampaignsBanner() throws Exception
	{
		LoopbackWebServer web = LoopbackWebServer.start();
		GameStart start = new GameStart();
		start.launch();
		start.createSurface();
		start.runFor(1000);
		start.stop();

		SyncAdapterProvider adapters = MoDi.getInjector(RuntimeEnvironment.getApplication()).getInstance(SyncAdapterProvider.class);
		boolean synced = false;
		for (SyncAdapter adapter : adapters.getAdapters(SyncAdapterProvider.SyncAdapterCategory.Promotions))
		{
			// Short-circuit: only PromotionsSyncAdapter instances are synced, and synced becomes
			// true if any of them succeeds.
			synced |= adapter instanceof PromotionsSyncAdapter && adapter.sync(new Countdown(10000));
		}
		assertTrue(synced);

		BasicSprite sprite = LevelInitData.Instance.createAnimatableSprite(6, 0, 0, Integer.MAX_VALUE, false, 0, true);
		// The checks below read what onNewSprite has set on the sprite, not the state of the
		// sprite as it was created.
		LevelInitData.onNewSprite(sprite);

		// UserAux holds the campaign id; the invalid id would mean that no campaign was attached.
		assertNotEquals(PromotionsManager.INVALID_CAMPAIGN_ID, sprite.UserAux);
		assertEquals("loopback_promotion", Platform.getFactory().getPromotions().getCampaignId(sprite.UserAux));
		// A non-zero animation id shows that the banner was put on the sprite.
		assertNotEquals(0, Indicators.getSpriteAnimationId(sprite));
		web.stop();
	}
}
