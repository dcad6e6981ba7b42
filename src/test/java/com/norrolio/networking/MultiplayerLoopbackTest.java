/*
 * Drives the whole game through a two-player room. Each test launches GameStart and waits until
 * networking is configured and a plain on-screen sprite exists. It then runs a Lua script on the
 * game thread that connects, joins a random room and answers network event IDs by writing
 * analytics aux variables. The test thread only polls those variables and the network sprite lists
 * through waitFor, which lets the game run until a condition holds or runUntil's 20000 limit
 * passes. Each test ends with stop and then Networking.reset, so the next launch begins without a
 * network manager.
 */
package com.norrolio.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import LorlaTro.AbstractCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;

import com.norrolio.analytics.AuxVariables;
import com.norrolio.networking.game.NetworkSpritesManager;
import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformFactory;
import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.BasicSpriteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platforms.Android.GameStart;

import java.util.function.BooleanSupplier;

/**
 * The running game plays a room through the Photon stand-in: a Lua script connects, starts a
 * random game, and once the stand-in's peer has joined registers one of the game's sprites as a
 * network object, sends a custom event, starts the game and, when the peer's event comes back,
 * moves the sprite.
 * The peer answers under its own player number: the game thread builds the peer's sprite, moves
 * it by the states it receives, and hands the peer's event to the script's event callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerLoopbackTest {
	/**
	 * The script compares these IDs with the first argument of onNetEvent; 77 is the script's own
	 * custom event, so none of them may equal it.
	 */
	private static final int PLAYER_JOINED_ROOM = 131076;
	private static final int LEFT_ROOM = 131075;
	private static final int GAME_STARTED = 131079;
	/**
	 * The script passes MOVED_X to setSpritePosX as it is, while the position getters report it
	 * multiplied by 2880, which is why the checks compare against MOVED_X * 2880.
	 */
	private static final int MOVED_X = 200;

	/**
	 * One GameStart serves every test of the class, and each test launches it again in
	 * joinRoomWithThePeer.
	 */
	private final GameStart mGame = new GameStart();
	private BasicSprite mLocal;

	@Test
	public void gameMeetsThePeerAndGetsBackItsSpriteAndEvent() throws Exception {
		// An empty onStarted adds no Lua to the game-started branch.
		final int type = joinRoomWithThePeer("");

		// The peer's custom event reached the script's developer-event callback.
		waitFor(() -> "hello".equals(AuxVariables.getInstance().get("mp_echo")));
		// The join handler stores the player count through tostring, so two players read back as
		// the string "2".
		assertEquals("2", AuxVariables.getInstance().get("mp_players"));
		assertEquals(ConnectionState.JOINED, Networking.getNetworkManager().getConnectionState());

		// The peer's copy of the sprite was built on the game's side and follows the states it
		// receives to where the script moved the game's own sprite.
		waitFor(() -> {
			// The peer's copy is found by the type of the local sprite, because the copy has the
			// same type.
			BasicSprite shadow = findSprite(
					NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector, type);
			// The condition is polled because the states arrive over several frames before the
			// copy reaches the target.
			return shadow != null && Indicators.getSpritePositionX(shadow) == MOVED_X * 2880;
		});
		BasicSprite shadow = findSprite(
				NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector, type);
		int myNumber = Networking.getNetworkManager().getCurrentlyJoinedRoomState().getMyPlayerNumber();
		// The peer's owner ID is one above this game's player number.
		assertEquals(myNumber + 1, shadow.myNetworkSprite.getOwnerId());
		assertTrue(mLocal.myNetworkSprite.isLocallyOwned() && !shadow.myNetworkSprite.isLocallyOwned());
		// The copy's network ID is the local ID plus 50000, so the two copies of one sprite never
		// share an ID.
		assertEquals(mLocal.myNetworkSprite.getNetworkId() + 50000, shadow.myNetworkSprite.getNetworkId());

		// The shared start, set 3 s ahead in network time, is reached.
		waitFor(() -> "yes".equals(AuxVariables.getInstance().get("mp_started")));

		// Leaving the room is told to the script and drops the room's network sprites.
		Networking.getNetworkManager().leaveRoom();
		waitFor(() -> "yes".equals(AuxVariables.getInstance().get("mp_left")));
		assertEquals(ConnectionState.CONNECTED, Networking.getNetworkManager().getConnectionState());
		// Leaving the room empties the shadow list entirely, not just the peer's copy of this
		// sprite.
		assertEquals(0, NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector.getSize());

		// stop comes before reset: a running game thread builds a network manager on its next
		// update, which would undo the reset.
		mGame.stop();
		Networking.reset();
	}

	/**
	 * The script removes the peer's sprites once the game has started; the game thread goes on
	 * through the states that still come for them and through leaving the room.
	 */
	@Test
	public void gameRunsOnAfterThePeersSpritesAreRemovedAndTheRoomIsLeft() throws Exception {
		// peer is a Lua global that the join handler sets, so this code, run later in the same
		// script, can name the peer; the string "true" is what tostring makes of the call's
		// result.
		joinRoomWithThePeer("analytics.setAuxVar('mp_removed', tostring(net.destroyPlayerObjects(peer)))");
		waitFor(() -> "true".equals(AuxVariables.getInstance().get("mp_removed")));
		// the removed sprites leave the lists at the game's next pass over its remove queue
		waitFor(() -> NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector.getSize() == 0);
		// The peer still sends the states of its removed sprite for a while.
		final int frames = GameStart.frames();
		// Waiting 60 more frames keeps the game running while states for the removed sprite still
		// arrive, so a failure in handling them shows before the room is left.
		waitFor(() -> GameStart.frames() > frames + 60);
		Networking.getNetworkManager().leaveRoom();
		waitFor(() -> "yes".equals(AuxVariables.getInstance().get("mp_left")));
		mGame.stop();
		Networking.reset();
	}

	/** Removing the game's own network sprite removes the peer's copy of it too. */
	@Test
	public void removingTheGamesNetworkSpriteRemovesThePeersCopy() throws Exception {
		final int type = joinRoomWithThePeer("");
		// The copy must exist first, or its absence afterwards would prove nothing about the
		// removal.
		waitFor(() -> findSprite(NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector, type) != null);

		// The removal is handed to AbstractCanvas to run instead of being done on the test thread,
		// which only reads the game's lists.
		AbstractCanvas.setGameStartedRunnable(() -> Actions.destroySpriteDrawing(GameManager.getInstance(), mLocal, true));
		waitFor(() -> findSprite(NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector, type) == null);
		mGame.stop();
		Networking.reset();
	}

	/**
	 * Launches the game and runs the script that plays the room; onStarted is Lua run when the
	 * shared start is reached. Returns the type of the game's sprite that the script registers.
	 */
	private int joinRoomWithThePeer(String onStarted) throws Exception {
		// What the script noted in an earlier test of this class (the variables outlive a launch).
		for (String name : new String[] { "mp_players", "mp_started", "mp_echo", "mp_left", "mp_removed" }) {
			// The aux variables outlive a launch, so a value left by an earlier test would satisfy
			// a wait at once.
			AuxVariables.getInstance().remove(name);
		}
		// The surface is created after launch, and only then does the game go on to configure
		// networking.
		mGame.launch();
		mGame.createSurface();
		// The game sets its Photon configuration once the console SDK has started.
		waitFor(() -> {
			// The sprite is searched for again on each poll because it may not exist yet in the
			// first frames.
			mLocal = findSprite(GameManager.getInstance().myUpdateVector, -1);
			return Networking.getConfiguration() != null && mLocal != null;
		});
		// The type is saved before the script registers the sprite, because the peer's copy is
		// later found by this type.
		final int type = mLocal.mySpriteTypeId;
		// The peer's copy is made where the sprite stands; only the states can take it to MOVED_X.
		assertTrue(Indicators.getSpritePositionX(mLocal) != MOVED_X * 2880);

		// The script runs on the game thread, as the game's scripts do: its net.connect builds the
		// network manager that Networking.reset() dropped, which the game thread's next update builds
		// too; run from this thread, both could see none and build one each, the game then listening to its own.
		final String script =
				"local net = require('engine.networkingInternal')\n" +
				"local engine = require('engine.manager')\n" +
				"local analytics = require('engine.analytics')\n" +
				"function onNetEvent(id, args)\n" +
				"  if id == " + PLAYER_JOINED_ROOM + " then\n" +
				"    analytics.setAuxVar('mp_players', tostring(net.getNumberOfPlayersInRoom()))\n" +
				"    peer = tonumber(args.playerNumber)\n" +
				"    net.registerNetworkObject(" + mLocal.myUID + ", 0)\n" +
				"    net.sendEventInternal(77, {'greeting'}, {'hello'})\n" +
				"    net.startGame()\n" +
				"  elseif id == " + GAME_STARTED + " then\n" +
				"    analytics.setAuxVar('mp_started', 'yes')\n" +
				"    " + onStarted + "\n" +
				"  elseif id == 77 then\n" +
				"    analytics.setAuxVar('mp_echo', args.greeting)\n" +
				"    engine.setSpritePosX(" + mLocal.myUID + ", " + MOVED_X + ")\n" +
				"  elseif id == " + LEFT_ROOM + " then\n" +
				"    analytics.setAuxVar('mp_left', 'yes')\n" +
				"  end\n" +
				"end\n" +
				"net.connect(false)\n" +
				"net.startRandomGame(2, {}, {})\n" +
				"net.registerEventCallback('onNetEvent')\n";
		// The script goes to the platform factory's script ignition under the name "multiplayer",
		// and onGameThread makes it run on the game thread.
		mGame.onGameThread("multiplayer script", () -> ((PlatformFactory) Platform.getFactory()).getScriptIgnition()
				.execute(script, "multiplayer"));
		return type;
	}

	/**
	 * The first sprite of the type (-1: the first one with a place on the screen that an earlier test
	 * of this class has not made a network sprite). The links are
	 * walked without the list's shared iterator, which the game thread uses.
	 */
	private static BasicSprite findSprite(BasicSpriteList list, int type) {
		// The loop follows next links from head and skips links whose object is null.
		for (BasicSpriteLink link = list.head; link != null; link = link.next) {
			BasicSprite sprite = link.object;
			// With -1 the sprite must have a physical part and no network part, so a sprite
			// already registered in an earlier test is passed over.
			if (sprite != null && (type == -1 ? sprite.myPhysicalSprite != null && sprite.myNetworkSprite == null
					: sprite.mySpriteTypeId == type)) {
				return sprite;
			}
		}
		return null;
	}

	private void waitFor(BooleanSupplier condition) throws Exception {
		// A false result from runUntil, meaning the condition did not hold within the limit, fails
		// the test with "timed out".
		assertTrue("timed out", mGame.runUntil(condition, 20000));
	}
}
