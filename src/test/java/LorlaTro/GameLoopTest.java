/*
 * Robolectric tests that drive the real game through GameStart. Before each test, the game is
 * launched, a surface is created, and the loop is stepped until the static canvas exists and has a
 * level; then any open in-game menu is closed. Tests queue their own code through onGameThread,
 * which installs the canvas's game-started runnable and steps the loop until it has run, so an
 * assert made inside it fails the test. Sprites a test makes are recorded with their UIDs so that
 * stopGame can destroy the ones still attached before stopping.
 */
package LorlaTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.menus.TitlesScreen;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.TextUtils;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.AlignedBox;
import LorlaTro.tools.collision.Circle;
import LorlaTro.tools.collision.OrientedBox;
import LorlaTro.tools.zorder.FixedPointZCollection;

import com.norrolio.render.Font;
import com.norrolio.render.Render;
import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.support.MutableString;

import host.robolectric.ShadowAndroidBatchPainter;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platforms.Android.GameStart;

/**
 * The game's jobs as the started program runs them: the game is launched as the README's start
 * command does, the test's own steps run on the game thread (through the canvas's game-started
 * runnable), and the results are read after the game loop has run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLoopTest
{
	/**
	 * Total stepped time that waitUntil allows: at 20 ms per step, that is 500 steps before it
	 * fails.
	 */
	private static final int TIMEOUT_MS = 10000;
	/** Near the top of the screen, far above where condition 107 of group 72 holds. */
	private static final int HIGH_Y = 288000;

	/**
	 * Recreated for each test in startGame.
	 */
	private GameStart mGame;
	/**
	 * Paired by index with mCreatedUids, which holds each sprite's UID at creation; stopGame
	 * compares the UIDs again, so a sprite whose UID has changed since is not destroyed.
	 */
	private final List<BasicSprite> mCreated = new ArrayList<BasicSprite>();
	private final List<Integer> mCreatedUids = new ArrayList<Integer>();

	@Before
	public void startGame() throws Exception
	{
		mGame = new GameStart();
		mGame.launch();
		mGame.createSurface();
		// BasicCanvas.Canvas is static; the wait ends once it exists and reports level 1 or
		// higher.
		waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas != null && BasicCanvas.Canvas.myCurrentLevel >= 1; } });
		// an earlier pause (the previous test's) left the in-game menu open: its back command closes it
		onGameThread(new Runnable() { public void run() {
			if (BasicCanvas.Canvas.isIngameMenuVisible()) {
				BasicCanvas.Canvas.triggerBackCommand();
			}
		} });
		// Awaited in case the back command takes effect only in a later loop.
		waitUntil(new Check() { public boolean ok() { return !BasicCanvas.Canvas.isIngameMenuVisible(); } });
	}

	@After
	public void stopGame() throws Exception
	{
		// the test's sprites that the game has not removed itself
		onGameThread(new Runnable() { public void run() {
			// Runs on the game thread so that destroying does not race the loop; the IsAttached
			// and UID checks skip sprites the game has already removed.
			for (int i = 0; i < mCreated.size(); i++) {
				BasicSprite s = mCreated.get(i);
				if (s.IsAttached && s.myUID == mCreatedUids.get(i)) {
					Actions.destroySpriteDrawing(GameManager.getInstance(), s, false);
				}
			}
		} });
		// Stopped after the cleanup step has returned.
		mGame.stop();
	}

	@Test
	public void setNextLevelLoadsTheRoomAfterTheLogicStep() throws Exception
	{
		final int[] before = new int[1];
		final int[] next = new int[1];
		onGameThread(new Runnable() { public void run() {
			before[0] = BasicCanvas.Canvas.myCurrentLevel;
			// Picks whichever of 3 and 4 differs from the current level: from 3 it goes to 4, from
			// any other level to 3, so a change is always seen.
			next[0] = before[0] == 3 ? 4 : 3;
			BasicCanvas.Canvas.setNextLevel(next[0]);
			// deferred: nothing changes before the end of the logic step
			assertEquals(before[0], BasicCanvas.Canvas.myCurrentLevel);
		} });
		waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.myCurrentLevel == next[0]; } });
		onGameThread(new Runnable() { public void run() { } }); // the level change has returned

		// The level left and the level requested stay recorded after the change.
		assertEquals(before[0], BasicCanvas.Canvas.myLevelWeCameFrom);
		assertEquals(next[0], BasicCanvas.Canvas.myLevelToLoad);
		// the room sizes that levelChangedTo3 and levelChangedTo4 set
		assertEquals((next[0] == 3 ? 490 : 600) * 2880, BasicCanvas.Canvas.myCurrentRoomLogicalWidth);
		// For level 3 this is 815 * 2880 = 2347200, for level 4 it is 1000 * 2880 = 2880000.
		assertEquals((next[0] == 3 ? 815 : 1000) * 2880, BasicCanvas.Canvas.myCurrentRoomLogicalHeight);
	}

	@Test
	public void exitEndsTheSessionAndTheNextStartBeginsAtTheFirstLevel() throws Exception
	{
		// A level other than 1, so the return to level 1 after the restart is a visible change.
		final int played = BasicCanvas.Canvas.myCurrentLevel == 3 ? 4 : 3;
		onGameThread(new Runnable() { public void run() { BasicCanvas.Canvas.setNextLevel(played); } });
		waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.myCurrentLevel == played; } });

		// the yes/no box's "yes" to leaving the game
		onGameThread(new Runnable() { public void run() { Actions.exitGame(); } });
		// Gives the loop 100 ms to process the exit before the activity is stopped.
		mGame.runFor(100);
		mGame.stop(); // the finishing activity is paused
		waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.myExitedGame; } });
		// Relaunched through the same GameStart; the assert on myLevelWeCameFrom checks that the
		// ended session's last level is still seen after the restart.
		mGame.launch(); // started again
		mGame.createSurface();
		waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.myCurrentLevel == 1; } });
		assertEquals(played, BasicCanvas.Canvas.myLevelWeCameFrom);
	}

	@Test
	public void timedTaskFiresAfterItsDelayOnly() throws Exception
	{
		final BasicSprite[] sprites = new BasicSprite[2];
		onGameThread(new Runnable() { public void run() {
			for (int i = 0; i < 2; i++) {
				// Two type 72 sprites, 576000 apart at HIGH_Y, each with NumProp[0] set to 2880 so
				// that a clearing timer is visible.
				sprites[i] = create72(i * 576000, HIGH_Y);
				sprites[i].NumProp[0] = 2880;
			}
			// timer 8 clears NumProp[0]
			Actions.addTimedTask(8, sprites[0], 200, false);
			// 60000 is six times TIMEOUT_MS, so this task is expected to still be pending when the
			// first one, at 200, has fired.
			Actions.addTimedTask(8, sprites[1], 60000, false);
		} });
		waitUntil(new Check() { public boolean ok() { return sprites[0].NumProp[0] == 0; } });

		// Read after the first task has fired: the later task must not have touched its sprite.
		assertEquals(2880, sprites[1].NumProp[0]);
	}

	@Test
	public void timerFiveSpawnsItsSpriteBesideTheParent() throws Exception
	{
		final BasicSprite[] sprites = new BasicSprite[2];
		final int[] expectedX = new int[1];
		onGameThread(new Runnable() { public void run() {
			// Reset so the wait below can only pass on the value this test's timer writes.
			Variables.global_intVolatile[22] = 0;
			sprites[0] = create72(100000, HIGH_Y);
			// timer 5 makes a type 68 sprite two parent widths to the right and sets volatile[22]
			Actions.addTimedTask(5, sprites[0], 0, false);
		} });
		waitUntil(new Check() { public boolean ok() { return Variables.global_intVolatile[22] == 2880; } });
		onGameThread(new Runnable() { public void run() {
			// Walks the update list for type 68 sprites; if several exist, the last in the list is
			// kept, and it is recorded for cleanup.
			for (BasicSpriteLink l = GameManager.getInstance().myUpdateVector.frontLink(); l != null; l = l.next) {
				if (l.object.mySpriteTypeId == 68) {
					sprites[1] = created(l.object);
				}
			}
			// Computed from the parent's current position rather than from 100000, in case the
			// parent has moved since it was created.
			expectedX[0] = Indicators.getSpritePositionX(sprites[0]) + 2 * Indicators.getSpriteWidth(sprites[0]);
		} });

		// Read on the test thread after the step that found the child has returned.
		assertEquals(expectedX[0], Indicators.getSpritePositionX(sprites[1]));
	}

	@Test
	public void overlappingSpritesReachTheirCollisionHandler() throws Exception
	{
		final BasicSprite[] sprites = new BasicSprite[2];
		onGameThread(new Runnable() { public void run() {
			// -1 marks the value as not yet set, so the wait cannot pass on a value left by an
			// earlier test.
			CustomEventHandler.customEventArgs.put("mirror", -1);
			for (int i = 0; i < 2; i++) {
				// Both sprites are created at the same spot, so they overlap from the start.
				sprites[i] = create72(500000, HIGH_Y);
				// 11 * 2880 = 31680 marks these sprites, so the wait recognizes the value the
				// handler passes on.
				sprites[i].NumProp[2] = 11 * 2880;
			}
		} });
		// handleCollision_72_72 hands the first sprite's position and mirror flag to the custom event
		waitUntil(new Check() { public boolean ok() { return CustomEventHandler.customEventArgs.get("mirror") == 11 * 2880; } });

		// 500000 is the x both sprites were created at.
		assertEquals(500000, CustomEventHandler.customEventArgs.get("x"));
	}

	@Test
	public void conditionThatHoldsReachesItsStartedHandler() throws Exception
	{
		final BasicSprite[] sprites = new BasicSprite[1];
		onGameThread(new Runnable() { public void run() {
			CustomEventHandler.customEventArgs.put("mirror", -1);
			Variables.global_intVolatile[26] = 0;
			// condition 107 holds for a group 72 sprite at or below 1.2 screen heights; these sprites
			// rise, so it starts well below
			sprites[0] = create72(354240, 2 * Indicators.getCanvasHeight(BasicCanvas.Canvas));
			// 7 * 2880 = 20160 marks this sprite, as 31680 does in the collision test.
			sprites[0].NumProp[2] = 7 * 2880;
		} });
		waitUntil(new Check() { public boolean ok() { return CustomEventHandler.customEventArgs.get("mirror") == 7 * 2880; } });

		assertEquals(354240, CustomEventHandler.customEventArgs.get("x"));
	}

	@Test
	public void touchReleaseReachesTheTouchHandler() throws Exception
	{
		// the splash room (level 1) takes a quick tap as "skip", so the tap is made in a game room
		if (BasicCanvas.Canvas.myCurrentLevel == 1) {
			// Moves to level 3 first and waits until the change is complete.
			onGameThread(new Runnable() { public void run() { BasicCanvas.Canvas.setNextLevel(3); } });
			waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.myCurrentLevel == 3; } });
		}
		final BasicSprite[] sprites = new BasicSprite[1];
		onGameThread(new Runnable() { public void run() {
			// A canvas-only type 126 sprite at x 0 and HIGH_Y, recorded for cleanup. NumProp[3]
			// starts at global_intCloud[3], so the switch to global_intCloud[4] after the tap can
			// be seen.
			sprites[0] = created(BasicCanvas.Canvas.myLevelInitData.createCanvasOnlySprite(126, 0, HIGH_Y, 0, false, true));
			sprites[0].NumProp[3] = Variables.global_intCloud[3];
		} });
		// Kept to check at the end that the same sprite, not a reused one, is still in place.
		final int uid = sprites[0].myUID;
		// 100 ms without input first, so the assert below shows the value holds until the tap.
		mGame.runFor(100);
		assertEquals(Variables.global_intCloud[3], sprites[0].NumProp[3]);
		// a release anywhere on the screen: group 126's global handler clears its flag
		mGame.tap(50, 50);
		waitUntil(new Check() { public boolean ok() { return sprites[0].NumProp[3] == Variables.global_intCloud[4]; } });

		// The handler only changes the flag; the same sprite must still be attached under its UID.
		assertTrue(sprites[0].IsAttached && sprites[0].myUID == uid);
	}

	@Test
	public void firstLevelsTextsAreDrawn() throws Exception
	{
		if (BasicCanvas.Canvas.myCurrentLevel != 1) {
			// Switches to level 1 only when another level is current.
			onGameThread(new Runnable() { public void run() { BasicCanvas.Canvas.setNextLevel(1); } });
			waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.myCurrentLevel == 1; } });
		}
		// with the menu closed, the room's text frames are all that level 1 paints as quads
		final long quads = ShadowAndroidBatchPainter.getQuadCount();
		waitUntil(new Check() { public boolean ok() { return ShadowAndroidBatchPainter.getQuadCount() > quads; } });
	}

	@Test
	public void tapOnTheResumeRowNearItsRightEndResumesTheGame() throws Exception
	{
		// The menu key is sent as a key event, the way a device delivers it.
		mGame.key(KeyEvent.KEYCODE_MENU, "menu");
		waitUntil(new Check() { public boolean ok() { return BasicCanvas.Canvas.isIngameMenuVisible(); } });
		// inside the Resume row near its right end (the menu does not start at the screen's left edge)
		mGame.tap(253, 186);
		// The only effect checked for the tap is that the menu closes.
		waitUntil(new Check() { public boolean ok() { return !BasicCanvas.Canvas.isIngameMenuVisible(); } });
	}

	@Test
	public void titlesScreenWithNoStringsIsBuiltAndEmpty() throws Exception
	{
		final TitlesScreen[] screen = new TitlesScreen[1];
		onGameThread(new Runnable() { public void run() {
			// Built on the game thread with an empty string array; isEmpty is read after the step
			// has returned.
			screen[0] = new TitlesScreen(0, 0, AbstractCanvas.InternalWidth, AbstractCanvas.InternalHeight, new String[0],
					BasicCanvas.Canvas, Render.getFactory().getFontManager().getFont(Font.MENU_FONT_ID), false);
		} });

		assertTrue(screen[0].isEmpty());
	}

	@Test
	public void destroyedSpriteLeavesTheCollectionsThatHeldIt() throws Exception
	{
		// A collection taken from the pool and filled on the game thread.
		final SpriteCollection collection = SpriteCollection.Pool.get();
		final BasicSprite[] sprites = new BasicSprite[2];
		onGameThread(new Runnable() { public void run() {
			sprites[0] = create72(0, HIGH_Y);
			sprites[1] = create72(576000, HIGH_Y);
			collection.addSprite(sprites[0]);
			collection.addSprite(sprites[1]);
			collection.addSprite(sprites[1]); // already in it
			// The second add of the same sprite keeps one entry, so the count is 2, not 3.
			assertEquals(2, collection.getCount());
			// Destroyed with the last argument true, unlike the cleanup in stopGame.
			Actions.destroySpriteDrawing(GameManager.getInstance(), sprites[0], true);
		} });
		onGameThread(new Runnable() { public void run() { } }); // the removal queue has been flushed

		assertEquals(1, collection.getCount());
		// An identity check: the remaining entry must be the second sprite itself.
		assertTrue(collection.retrieveFirstSprite() == sprites[1]);
	}

	@Test
	public void spriteMovedToTheOverlayAndBackInOneStepIsDrawnOnceInTheScene() throws Exception
	{
		final BasicSprite[] sprites = new BasicSprite[1];
		// Created in its own step, so at least one loop passes before its z is changed.
		onGameThread(new Runnable() { public void run() { sprites[0] = create72(0, HIGH_Y); } });
		final int[] counts = new int[2];
		onGameThread(new Runnable() { public void run() {
			final GameManager manager = GameManager.getInstance();
			final int z = Indicators.getSpritePositionZ(sprites[0]);
			// The same z is set twice in one step, first with true and then with false, so the
			// sprite should end up listed once in mySprites and not at all in myOverlaySprites.
			Actions.setPositionZ(manager, sprites[0], z, true);
			Actions.setPositionZ(manager, sprites[0], z, false);
		} });
		// Counted in a later step, after the loop has run again.
		onGameThread(new Runnable() { public void run() {
			counts[0] = count(GameManager.getInstance().mySprites, sprites[0]);
			counts[1] = count(GameManager.getInstance().myOverlaySprites, sprites[0]);
		} });

		assertEquals(1, counts[0]);
		assertEquals(0, counts[1]);
	}

	@Test
	public void tintFadeTakesItsDurationInMilliseconds() throws Exception
	{
		final BasicSprite[] sprites = new BasicSprite[1];
		onGameThread(new Runnable() { public void run() {
			sprites[0] = create72(0, HIGH_Y);
			// from white to black over five seconds
			Actions.setTint(sprites[0], 0, 0, 0, 255 * 2880, true, 5000);
		} });
		// 200 ms is one twenty-fifth of the 5000 ms fade, so red should have moved off 255 but not
		// yet reached 0.
		mGame.runFor(200);
		final int[] tint = new int[1];
		onGameThread(new Runnable() { public void run() { tint[0] = sprites[0].A8R8G8B8; } });

		// A8R8G8B8 packs alpha, red, green and blue from the high byte down; shifting by 16 and
		// masking leaves red.
		final int red = (tint[0] >> 16) & 0xFF;
		assertTrue("red " + red, red > 0 && red < 255);
	}

	@Test
	public void rotatedSpriteMovedAfterATouchTestIsBoundedByItsCorners() throws Exception
	{
		final String[] bounds = new String[2];
		onGameThread(new Runnable() { public void run() {
			final BasicSprite sprite = create72(0, HIGH_Y);
			final OrientedBox box = sprite.myPhysicalSprite.LogicalBox;
			// The angle argument is 45 * 2880 = 129600.
			Actions.setAngle(sprite, 45 * 2880);
			// the touch test computes the corners, not the bounds
			box.collidesWith(new Circle(0, 0, 2880));
			// Moved by 200 * 2880 = 576000 along x only.
			Actions.move(sprite, 200 * 2880, 0);
			bounds[0] = text(box.getBoundingAABB());
			// A fresh box given the same size, pivot, scale, angle and location has no earlier
			// state, so its bounds are the reference that the moved box must match.
			final OrientedBox same = new OrientedBox();
			same.setSize(box.Width, box.Height);
			same.setPivot(box.PivotX, box.PivotY);
			same.setScale(box.ScaleX, box.ScaleY);
			same.setAngle(box.Angle);
			same.setLocation(box.LocationX, box.LocationY);
			bounds[1] = text(same.getBoundingAABB());
		} });

		// Compared as text so that a mismatch shows both boxes.
		assertEquals(bounds[1], bounds[0]);
	}

	@Test
	public void fontTextIsWrappedAtWordsAndLongWordsAreSplitWithADash() throws Exception
	{
		final String[] lines = new String[3];
		onGameThread(new Runnable() { public void run() {
			Font font = Render.getFactory().getFontManager().getFont(Font.MENU_FONT_ID);
			// The width of "ab cd" is the limit, so at most two short words fit on a line.
			int twoWords = font.stringWidth(new MutableString().append("ab cd"));
			lines[0] = wrap("ab cd ef\ngh", twoWords, true, false, true);
			lines[1] = wrap("abcdefgh", font.stringWidth(new MutableString().append("abc-")), true, false, true);
			lines[2] = wrap("ab cd ef", twoWords, false, true, true);
		} });

		// Words break at the width and at the newline: "ab cd ef\ngh" gives three lines.
		assertEquals("ab cd|ef|gh", lines[0]);
		// The width of "abc-" holds three letters and a dash, so "abcdefgh" breaks into abc-, def-
		// and gh.
		assertEquals("abc-|def-|gh", lines[1]);
		// With wrap off and cut on, only the first line is kept.
		assertEquals("ab cd", lines[2]);
	}

	/** The lines the font draws, '-' where a line ends with a dash. */
	private static String wrap(String text, int width, boolean wrap, boolean cut, boolean allowDash)
	{
		MutableString source = new MutableString().append(text);
		// The font id is narrowed to short, the type wrapWords takes.
		TextUtils.LineBreaks breaks = TextUtils.wrapWords((short) Font.MENU_FONT_ID, source, width, wrap, cut, allowDash);
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < breaks.LineBreaks.getSize(); i++) {
			TextUtils.LineBreak line = breaks.LineBreaks.get(i);
			// Each line is cut from breaks.Text, not from the source, between its start and end
			// indices, and the lines are joined with '|'.
			result.append(i == 0 ? "" : "|").append(breaks.Text.toString(), line.BreakStartIndex, line.BreakEndIndex)
					.append(line.AddDash ? "-" : "");
		}
		// The breaks are handed back for reuse only after their text has been read.
		TextUtils.recycleLineBreaks(breaks);
		return result.toString();
	}

	// ===============================

	private BasicSprite create72(int x, int y)
	{
		// A type 72 animatable sprite at x, y in the current level, recorded for cleanup.
		return created(BasicCanvas.Canvas.myLevelInitData.createAnimatableSprite(72, x, y, 0, false, 0, true));
	}

	/**
	 * Every sprite a test makes passes through here, so stopGame can find it together with its UID
	 * at creation.
	 */
	private BasicSprite created(BasicSprite sprite)
	{
		mCreated.add(sprite);
		mCreatedUids.add(sprite.myUID);
		return sprite;
	}

	private static int count(FixedPointZCollection collection, BasicSprite sprite)
	{
		int count = 0;
		// Counts every occurrence, so a sprite listed twice gives 2.
		for (GenericIterator<BasicSprite> it = collection.backToFrontIterator(); it.hasNext();) {
			if (it.next() == sprite) count++;
		}
		return count;
	}

	private static String text(AlignedBox box)
	{
		// Location, then size, for example "10,20 30x40".
		return box.Location.X + "," + box.Location.Y + " " + box.Size.Width + "x" + box.Size.Height;
	}

	private interface Check
	{
		boolean ok();
	}

	private void waitUntil(Check check) throws Exception
	{
		// The check runs before each step, so a condition that already holds returns without
		// running the loop; each failed check adds 20 ms of stepped time.
		for (int waited = 0; !check.ok(); waited += 20) {
			assertTrue("timed out", waited < TIMEOUT_MS);
			mGame.runFor(20);
		}
	}

	/** Runs the step on the game thread at its next loop and waits for it. */
	private void onGameThread(final Runnable step) throws Exception
	{
		final Throwable[] failure = new Throwable[1];
		final AtomicBoolean done = new AtomicBoolean();
		// Catches every failure so that the loop keeps running and the failure can be rethrown
		// here on the test thread.
		AbstractCanvas.setGameStartedRunnable(new Runnable() { public void run() {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.set(true);
		} });
		waitUntil(new Check() { public boolean ok() { return done.get(); } });
		// Errors, assertion failures among them, are rethrown as they are so JUnit reports them
		// unchanged; anything else is wrapped in a RuntimeException.
		if (failure[0] instanceof Error) throw (Error) failure[0];
		if (failure[0] != null) throw new RuntimeException(failure[0]);
	}
}
