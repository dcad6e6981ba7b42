/*
 * Checks that a script's call to callCustomEvent finds a sprite by its UID, runs the event picked
 * by number with the arguments stored in the static customEventArgs map, and ignores an unknown
 * UID or number. setUp fills the static tables GameManager needs only while they are still null,
 * links a new handler to the singleton manager and appends a fresh canvas sprite, so each test
 * starts from its own sprite.
 */
package LorlaTro.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.Variables;

import host.robolectric.ShadowAndroidBatchPainter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Lua entry CustomEventHandler.callCustomEvent: it finds the sprite by UID, picks the event by
 * its number and hands it the script's arguments from customEventArgs. Robolectric hosts the
 * engine classes (native library); the game's own application is not needed for this path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAndroidBatchPainter.class)
public class CustomEventHandlerTest {

	/** Numbers of callCustomEvent (group order, then name order). */
	private static final int CHANGE_TO_INVISIBLE_32 = 153;
	private static final int CHANGE_TO_VISIBLE_32 = 154;

	private BasicSprite sprite;

	@Before
	public void setUp() {
		// data.bin is not shipped: when no test has loaded the tables, the group-flags table (int
		// array 26) is given in its plain form, no flags, so GameManager can start.
		if (Variables.__arraydataInt == null) {
			// The null checks keep tables that another test in the same JVM has already loaded,
			// because these fields are static and shared.
			Variables.__arraydataInt = new int[28][];
			Variables.__arraydataInt[26] = new int[288];
		}
		if (Variables.global_intCloud == null) {
			Variables.global_intCloud = new int[46];
			// global_intCloud is filled here because the tests read entries 3 and 4 of it as the
			// expected NumProp[6] values.
			Variables.defaultCloudVariables();
		}
		GameManager manager = GameManager.getInstance();
		// The instance is not kept, so the test relies on what the constructor does with the
		// manager.
		new CustomEventHandler(null, manager);
		// append returns the sprite it added, and its myUID is the key that callCustomEvent
		// searches for.
		sprite = manager.append(BasicSprite.CreateOnlyCanvas(new short[] { 32 }, 28800, 28800, 0, 0, 0, 0, 0, null, false));
		// The map is static, so an argument left by an earlier test would otherwise reach the next
		// call.
		CustomEventHandler.customEventArgs.clear();
	}

	@Test
	public void scriptCallRunsTheNumberedEventWithItsNamedArguments() {
		// The argument must be in the map before the call, because the event reads it from there.
		CustomEventHandler.customEventArgs.put("block_forever", 2880L);
		CustomEventHandler.callCustomEvent(sprite.myUID, CHANGE_TO_INVISIBLE_32);

		assertFalse(Indicators.getSpriteIsVisible(sprite));
		// The invisible event writes global_intCloud[3] into NumProp[6], and the visible one
		// writes entry 4.
		assertEquals(Variables.global_intCloud[3], sprite.NumProp[6]);
		// block_forever came only through the map
		assertEquals(2880, sprite.NumProp[5]);

		CustomEventHandler.callCustomEvent(sprite.myUID, CHANGE_TO_VISIBLE_32);

		assertTrue(Indicators.getSpriteIsVisible(sprite));
		assertEquals(Variables.global_intCloud[4], sprite.NumProp[6]);
	}

	@Test
	public void unknownSpriteOrEventNumberChangesNothing() {
		// An offset of 1000 from the only appended sprite's UID names no sprite; 0 and 304 are
		// expected to match no event.
		CustomEventHandler.callCustomEvent(sprite.myUID + 1000, CHANGE_TO_INVISIBLE_32);
		CustomEventHandler.callCustomEvent(sprite.myUID, 0);
		CustomEventHandler.callCustomEvent(sprite.myUID, 304);

		assertTrue(Indicators.getSpriteIsVisible(sprite));
		// NumProp[6] is still 0, the value of a new sprite, so none of the three calls ran an
		// event.
		assertEquals(0, sprite.NumProp[6]);
	}
}
