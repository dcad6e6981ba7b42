package LorlaTro;

import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Configuration;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.BasicSpriteListBase;
import com.norrolio.support.MemorySupport;

import platforms.base.ResourceManager;

/**
 * Runs per-group init actions for a freshly created sprite and builds controller sprites by type.
 * Work is done through shared globals in Variables, so callers depend on the save/restore rules
 * noted below.
 */
public final class LevelInitData implements SpriteFactory {

	/**
	 * Only createController uses this field. onNewSprite works with a local manager read from the
	 * canvas, which shadows it.
	 */
	private static GameManager myManager;
	/**
	 * Factory used by the init code to create child sprites. It must be set before any sprite
	 * whose init creates children reaches onNewSprite.
	 */
	public static SpriteFactory Instance = null;

	/**
	 * Runs the init actions of every group the new sprite belongs to.
	 * Values are fixed-point with a scale of 2880.
	 */
	public static final void onNewSprite(BasicSprite newSprite) {

		// Read once per call; every case that needs a manager passes this local.
		BasicCanvas myCanvas = BasicCanvas.Canvas;
		GameManager myManager = myCanvas.Manager;
		// firstSprite, groupElementIndex and groupElements are restored when this method ends, so
		// a caller that is iterating or working on its own sprite gets its context back after a
		// nested init. fatherSprite is not saved here. Each case that changes it saves and
		// restores it itself.
		BasicSprite backup1 = Variables.firstSprite;
		BasicSprite backupElementIndex = Variables.groupElementIndex;
		BasicSpriteListBase backupElements = Variables.groupElements;

		// Every case acts on Variables.firstSprite and not on the parameter. Inside the swap
		// blocks below, firstSprite temporarily points at a child.
		Variables.firstSprite = newSprite;
		// Groups run from the last entry of myGroups to the first. Many cases write shared
		// globals, so for a sprite in several groups, reversing this order changes which write is
		// final.
		for (int groupIndex = newSprite.myGroups.length - 1; groupIndex >= 0; groupIndex--) {
			short group = newSprite.myGroups[groupIndex];
			// Bit 4 of the group flags marks groups that have init actions. A group without the
			// bit is skipped even when it has a case below.
			if ((GameManager.groupsFlags[group] & 4) != 0) {
				switch (group) {
			case 1:
			{
				// Elapsed seconds, in fixed point, since the hour/second pair stored in the
				// persistent slots 0 and 1. 10368000 is 3600 * 2880, so an hour difference of 5760
				// (2.0) gives 10368000 * 5760 / 2880 = 20736000 = 7200 s * 2880. The sum is
				// computed in long, but the int cast holds only up to about 745654 seconds (about
				// 207 hours).
				Variables.firstSprite.NumProp[7] = (int) (10368000L * ((long) Indicators.getHoursElapsedFromFirstLaunch() - Variables.global_intPersistent[0]) / 2880L + ((long) Indicators.getSecondPartFromFirstLaunch() - Variables.global_intPersistent[1]));
				// Both conditions must hold to set NumProp[3] to 1.0. Otherwise NumProp[3] is
				// zeroed and every visible group-1 sprite gets NumProp[6] = -576000 (-200.0).
				if (Variables.global_intVolatile[88] == 0L && (long) Variables.firstSprite.NumProp[7] > Variables.global_intCloud[45]) {
					Variables.firstSprite.NumProp[3] = 2880;
				} else {
					Variables.firstSprite.NumProp[3] = 0;
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[1].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							// groupElementIndex is left on the last visible group-1 sprite. The
							// restore at the end of onNewSprite puts it back.
							Variables.groupElementIndex = s;
							Variables.groupElementIndex.NumProp[6] = -576000;
						}
					}
				}
				CustomEventHandler._init__1(Variables.firstSprite);
				Variables.firstSprite.NumProp[1] = Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
				// Flags in this file are stored as 0 or 2880, so "== 2880" means the flag is set.
				if (Variables.firstSprite.NumProp[5] == 2880L) {
					Actions.addTimedTask(66, Variables.firstSprite, 50, false);
				}
				break;
			}

			case 4:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -2880000, false);
				break;
			}

			case 5:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				CustomEventHandler._init__5(Variables.firstSprite);
				Variables.global_intCloud[34] = 2880;
				break;
			}

			case 6:
			{
				Actions.setCrossPromotionSkin(Variables.firstSprite);
				break;
			}

			case 7:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				// Platform checks return 2880 for true, in the same fixed-point form as every
				// other flag.
				if (Indicators.isIOS() == 2880L) {
					Actions.addTimedTask(60, Variables.firstSprite, 1500, false);
				}
				break;
			}

			case 8:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -28800, false);
				Actions.setPositionX(Variables.firstSprite, -14400);
				break;
			}

			case 9:
			{
				Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
				break;
			}

			case 10:
			{
				// Centres the sprite horizontally and then shifts it right by 23040 (8.0).
				// Example: canvas 2764800, width 576000, giving 1382400 - 288000 + 23040 =
				// 1117440. The width goes through abs, so a negative width gives the same offset
				// as a positive one.
				Actions.setPositionX(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width) / 5760L + 23040L));
				if (Indicators.isAmazon() == 2880L) {
					Actions.setVisibility(Variables.firstSprite, false);
					// Instance must already be set; it starts as null and is not assigned in this
					// class.
					BasicSprite top_bar_sprite = Instance.createAnimatableSprite(268, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[268], true);
					// Swap pattern used throughout: save firstSprite, fatherSprite and sometimes
					// groupElementIndex, then make the current sprite the father and the new
					// sprite the first sprite. Do the child's work, then restore all saved values
					// in the same block. Any early exit between save and restore would leave the
					// globals pointing at the child.
					BasicSprite ts = Variables.firstSprite;
					BasicSprite fa = Variables.fatherSprite;
					BasicSprite gr = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = top_bar_sprite;
					Variables.groupElementIndex = top_bar_sprite;
					// The child's own init runs first and may set its x (group 268 does). The
					// setPosition below runs afterwards and overrides it with the father's
					// position. Swapping the two lines would leave the init's x in place.
					onNewSprite(top_bar_sprite);
					Actions.setPosition(Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
					Variables.groupElementIndex = gr;
				}
				break;
			}

			case 11:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				Actions.addTimedTask(62, Variables.firstSprite, 1, false);
				break;
			}

			case 12:
			{
				// volatile[50] is cleared before any child of this menu is created, so children
				// whose init tests it for 0 or 2880 see the cleared value.
				Variables.global_intVolatile[50] = 0;
				Variables.global_intVolatile[78] = 0;
				// Copies the two cloud slots only while 33 equals 4. The reset of cloud[21] below
				// runs after the copy either way.
				if (Variables.global_intCloud[33] == Variables.global_intCloud[4]) {
					Variables.global_intCloud[32] = Variables.global_intCloud[21];
					Variables.global_intCloud[33] = Variables.global_intCloud[3];
				}
				Variables.global_intCloud[21] = 0;
				BasicSprite sprite = Instance.createCanvasOnlySprite(221, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The args map is filled with the same value that is passed as a parameter on the
				// next line. Keep the two in step when editing either.
				CustomEventHandler.customEventArgs.put("destroy_after_sync", Variables.global_intCloud[3]);
				CustomEventHandler._Init__221(Variables.firstSprite, Variables.global_intCloud[3]);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Converts the stored fixed-point volume to a whole number. The casts apply to the
				// array value first, and then int division truncates: 5760 gives 2 and 7000 also
				// gives 2.
				Configuration.setMusicVolume((int) (long) Variables.global_intCloud[9] / 2880);
				Configuration.setSoundsVolume((int) (long) Variables.global_intCloud[10] / 2880);
				// Resets the tiling cursor to 0 so clouds start at the left edge on every entry.
				Variables.firstSprite.NumProp[0] = 0;
				CustomEventHandler._create_menu_clouds__12(Variables.firstSprite);
				Actions.addTimedTask(2, Variables.firstSprite, 1, false);
				// This call changes Variables.firstSprite only while it runs and restores it
				// before returning. The loop below therefore still reads the cursor from the
				// group-12 sprite. Moving this call to after a swap block would break that.
				onNewSprite(Instance.createCanvasOnlySprite(201, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				// Tile cloud sprites across the canvas width
				while ((long) Variables.firstSprite.NumProp[0] < Indicators.getCanvasWidth(BasicCanvas.Canvas)) {
					sprite = Instance.createAnimatableSprite(125, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[125], true);
					ts = Variables.firstSprite;
					fa = Variables.fatherSprite;
					BasicSprite gr = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					Variables.groupElementIndex = sprite;
					onNewSprite(sprite);
					// fatherSprite is the group-12 sprite here, so its NumProp[0] is the running
					// cursor and not the new cloud's own property.
					Actions.setPositionX(Variables.firstSprite, (int) (long) Variables.fatherSprite.NumProp[0]);
					// Reads the width of the cloud that was just initialised, so onNewSprite has
					// to run before this line. The sum is done in long and cast back to int.
					Variables.fatherSprite.NumProp[0] = (int) (Indicators.getSpriteWidth(Variables.firstSprite) - 2880L) + Variables.fatherSprite.NumProp[0];
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
					Variables.groupElementIndex = gr;
				}
				onNewSprite(Instance.createAnimatableSprite(124, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[124], true));
				if (Variables.global_intCloud[23] < 0L) {
					// A negative cloud[23] means no value has been chosen yet. The drawn value is
					// stored, so later entries take the else branch and reuse it.
					Variables.global_intCloud[23] = (int) ((long) Indicators.genRandomPrecision(0, 5760L) + Indicators.getRandomSlotRounded(0));
					// Only 2880 and 5760 map to a new volatile[64] value (5760 and 11520). Any
					// other value leaves volatile[64] as it was. Both branches apply the same
					// mapping.
					if (Variables.global_intCloud[23] == 2880L) {
						Variables.global_intVolatile[64] = 5760;
					}
					if (Variables.global_intCloud[23] == 5760L) {
						Variables.global_intVolatile[64] = 11520;
					}
				} else {
					if (Variables.global_intCloud[23] == 2880L) {
						Variables.global_intVolatile[64] = 5760;
					}
					if (Variables.global_intCloud[23] == 5760L) {
						Variables.global_intVolatile[64] = 11520;
					}
				}
				onNewSprite(Instance.createAnimatableSprite(123, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[123], true));
				onNewSprite(Instance.createCanvasOnlySprite(155, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createAnimatableSprite(121, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[121], true));
				onNewSprite(Instance.createAnimatableSprite(122, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[122], true));
				sprite = Instance.createAnimatableSprite(224, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[224], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				onNewSprite(sprite);
				// Fixed-point arguments: ID 2880 is 1, x 460800 is 160.0, y 1497600 is 520.0.
				CustomEventHandler.customEventArgs.put("ID", 2880L);
				CustomEventHandler.customEventArgs.put("x", 460800L);
				CustomEventHandler.customEventArgs.put("y", 1497600L);
				CustomEventHandler._init__224(Variables.firstSprite, 2880L, 460800L, 1497600L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The four sprites of type 140 get IDs 2880, 5760, 11520 and 8640 (1, 2, 4, 3) in
				// creation order. Each gets its own position, passed both in the args map and as
				// parameters.
				CustomEventHandler.customEventArgs.put("ID", 2880L);
				CustomEventHandler.customEventArgs.put("x", 138240L);
				CustomEventHandler.customEventArgs.put("y", 1929600L);
				CustomEventHandler._init__140(Variables.firstSprite, 2880L, 138240L, 1929600L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("ID", 5760L);
				CustomEventHandler.customEventArgs.put("x", 28800L);
				CustomEventHandler.customEventArgs.put("y", 1416960L);
				CustomEventHandler._init__140(Variables.firstSprite, 5760L, 28800L, 1416960L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("ID", 11520L);
				CustomEventHandler.customEventArgs.put("x", 864000L);
				CustomEventHandler.customEventArgs.put("y", 1929600L);
				CustomEventHandler._init__140(Variables.firstSprite, 11520L, 864000L, 1929600L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(140, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[140], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("ID", 8640L);
				CustomEventHandler.customEventArgs.put("x", 993600L);
				CustomEventHandler.customEventArgs.put("y", 1411200L);
				CustomEventHandler._init__140(Variables.firstSprite, 8640L, 993600L, 1411200L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 13:
			{
				CustomEventHandler._new_init__13(Variables.firstSprite);
				break;
			}

			case 14:
			{
				// Leaves the switch early after creating sprite 112 and clearing its own drawing,
				// so the timer below is not set in this path.
				if (Variables.global_intVolatile[49] == Variables.global_intCloud[4] && Variables.global_intVolatile[50] == 2880L) {
					BasicSprite sprite = Instance.createCanvasOnlySprite(112, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
					onNewSprite(sprite);
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
					Actions.destroySpriteDrawing(myManager, Variables.firstSprite, true);
					break;
				}
				// Only a zero volatile[50] arms the timer; 2880 and 5760 do not.
				if (Variables.global_intVolatile[50] == 0L) {
					Actions.addTimedTask(16, Variables.firstSprite, 10, false);
				}
				break;
			}

			case 16:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				break;
			}

			case 17:
			{
				BasicSprite sprite = Instance.createCanvasOnlySprite(18, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// Two-way link: the father's InstProp[1] gets the child and the child's
				// InstProp[1] gets the father. The child is not passed to onNewSprite here, so its
				// own group init does not run at this point.
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				CustomEventHandler._update_position__18(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				break;
			}

			case 19:
			{
				BasicSprite sprite = Instance.createCanvasOnlySprite(20, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				CustomEventHandler._update_position__20(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 68);
				Actions.setAccelerationY(Variables.firstSprite, 2160000);
				Actions.setPositionZ(myManager, Variables.firstSprite, 8640, false);
				break;
			}

			case 21:
			{
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				Actions.addTimedTask(30, Variables.firstSprite, 100, false);
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("Started/JellyJump/"));
				Variables.global_intVolatile[77] = Variables.global_intCloud[4];
				// Counts entries into this group in steps of 2880 (1.0). The menu case resets it
				// to 0, so three starts from the menu leave it at 8640.
				Variables.global_intVolatile[78] = Variables.global_intVolatile[78] + 2880;
				Variables.global_intVolatile[14] = 0;
				Variables.global_intVolatile[59] = 0;
				Variables.global_intVolatile[55] = Variables.global_intCloud[4];
				Variables.global_intVolatile[53] = Variables.global_intCloud[4];
				Variables.global_intVolatile[45] = Variables.global_intCloud[4];
				Variables.global_intVolatile[30] = Variables.global_intCloud[4];
				Variables.global_intVolatile[49] = Variables.global_intCloud[4];
				Variables.global_intVolatile[17] = 0;
				Variables.global_intVolatile[56] = 0;
				Variables.global_intVolatile[57] = 0;
				Variables.global_intVolatile[62] = Variables.global_intCloud[4];
				Variables.global_intVolatile[76] = Variables.global_intCloud[4];
				Variables.global_intVolatile[54] = 0;
				Variables.global_intVolatile[24] = 0;
				// Start value read later by the tier checks of groups 22 and 25 and by the "==
				// 2880" test in group 39.
				Variables.global_intVolatile[26] = 2880;
				AbstractCanvas.myLives = 0;
				// Set before the children below are created, so their init branches that test
				// volatile[50] see 2880.
				Variables.global_intVolatile[50] = 2880;
				// volatile[57] was already zeroed above. This second write leaves the same value.
				Variables.global_intVolatile[57] = 0;
				CustomEventHandler._create_power_up_buttons__21(Variables.firstSprite);
				BasicSprite sprite = Instance.createCanvasOnlySprite(172, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				onNewSprite(sprite);
				sprite = Instance.createCanvasOnlySprite(29, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The child is added to the father's InstProp[31] only after its own init has run.
				SpriteCollection collection = Variables.fatherSprite.InstProp[31];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// cloud[13] grows by 2880 on every entry. Group 173 later tests it against 2880.
				Variables.global_intCloud[13] = Variables.global_intCloud[13] + 2880;
				// createController saves and restores groupElementIndex itself, so no swap is
				// needed around this call.
				onNewSprite(Instance.createController(39, true));
				onNewSprite(Instance.createCanvasOnlySprite(155, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				sprite = Instance.createCanvasOnlySprite(31, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[20];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				onNewSprite(Instance.createAnimatableSprite(127, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[127], true));
				onNewSprite(Instance.createCanvasOnlySprite(61, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createAnimatableSprite(162, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[162], true));
				onNewSprite(Instance.createCanvasOnlySprite(119, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createCanvasOnlySprite(169, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				sprite = Instance.createAnimatableSprite(134, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[134], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// The canvas parameters are loaded before onNewSprite, so the child's init already
				// sees them.
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[63]);
				onNewSprite(sprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				onNewSprite(Instance.createCanvasOnlySprite(201, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				onNewSprite(Instance.createCanvasOnlySprite(65, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true));
				// volatile[20] is set to 2880 inside the block, so sprite 67 is created only on
				// the first entry while the flag stays set.
				if (Variables.global_intVolatile[20] == 0L) {
					sprite = Instance.createAnimatableSprite(67, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[67], true);
					ts = Variables.firstSprite;
					fa = Variables.fatherSprite;
					gr = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					Variables.groupElementIndex = sprite;
					onNewSprite(sprite);
					// x centres the sprite; y is two thirds of the canvas height. Example: height
					// 1843200 (640.0) gives 1843200 * 1920 / 2880 = 1228800.
					Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getCanvasHeight(BasicCanvas.Canvas) * 1920L / 2880L));
					Variables.global_intVolatile[20] = 2880;
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
					Variables.groupElementIndex = gr;
				}
				sprite = Instance.createAnimatableSprite(138, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[138], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Actions.setPosition(Variables.firstSprite, 662400, 1440000);
				// groupElementIndex is the loop cursor for the calls below and is restored right
				// after the loop.
				BasicSprite elementBackup = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[10].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._updatePosition__63(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = elementBackup;
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(30, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[30], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Variables.firstSprite.NumProp[1] = 2880;
				// Right-aligned at the canvas width minus the sprite width, with its y at the
				// canvas height.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)), Indicators.getCanvasHeight(BasicCanvas.Canvas));
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Difficulty groups 0, 1, 2 and 3 in fixed point (0, 2880, 5760, 8640). The map
				// entries match the parameters passed on the next call.
				CustomEventHandler.customEventArgs.put("next_minimum_difficulty_group", 0L);
				CustomEventHandler.customEventArgs.put("next_maximal_difficulty_group", 2880L);
				CustomEventHandler.customEventArgs.put("after_next_minimum_difficulty_group", 5760L);
				CustomEventHandler.customEventArgs.put("after_next_maximal_difficulty_group", 8640L);
				CustomEventHandler._set_Next_Scenes_Difficulty_Groups__21(Variables.firstSprite, 0L, 2880L, 5760L, 8640L);
				CustomEventHandler._starting_scene__21(Variables.firstSprite);
				CustomEventHandler._check_if_should_display_dialog__21(Variables.firstSprite);
				break;
			}

			case 22:
			{
				// Places the sprite two widths left of the origin. Example: width 288000 (100.0)
				// gives x = -576000.
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite) * 5760L / 2880L));
				// Running serial: each group-22 sprite stores the counter value after its own
				// increment.
				Variables.global_intVolatile[80] = Variables.global_intVolatile[80] + 2880;
				Variables.firstSprite.NumProp[51] = Variables.global_intVolatile[80];
				BasicSprite sprite = Instance.createCanvasOnlySprite(24, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// The child is in the father's InstProp[53] and the father is in the child's
				// InstProp[1]. The loop below walks InstProp[53], so the link has to exist before
				// that loop.
				SpriteCollection collection = Variables.fatherSprite.InstProp[53];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 89280, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// In this block `sprite` holds the saved groupElementIndex and not a new sprite.
				// It is written back after the loop.
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[53].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._updatePosition__24(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = sprite;
				// The roll is compared with volatile[16], and sprite 25 is made only when
				// NumProp[60] is not 2880. The else branch draws a fresh roll against
				// volatile[18], so the second bonus is tried only when the first is not made.
				if ((long) Indicators.genRandomPrecision(0, 2880L, 288000L) + Indicators.getRandomSlotRounded(0) <= Variables.global_intVolatile[16] && Variables.firstSprite.NumProp[60] != 2880L) {
					sprite = Instance.createAnimatableSprite(25, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[25], true);
					ts = Variables.firstSprite;
					fa = Variables.fatherSprite;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					onNewSprite(sprite);
					collection = Variables.firstSprite.InstProp[1];
					collection.addSprite(Variables.fatherSprite);
					collection = Variables.fatherSprite.InstProp[55];
					collection.addSprite(Variables.firstSprite);
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
				} else if ((long) Indicators.genRandomPrecision(0, 2880L, 288000L) + Indicators.getRandomSlotRounded(0) <= Variables.global_intVolatile[18] && Variables.firstSprite.NumProp[60] != 5760L) {
					BasicSprite bonus = Instance.createAnimatableSprite(27, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[27], true);
					BasicSprite bonusTs = Variables.firstSprite;
					BasicSprite bonusFa = Variables.fatherSprite;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = bonus;
					onNewSprite(bonus);
					collection = Variables.fatherSprite.InstProp[57];
					collection.addSprite(Variables.firstSprite);
					Variables.firstSprite = bonusTs;
					Variables.fatherSprite = bonusFa;
				}
				// Tiers by volatile[26]: up to 5760 gives sequence 3 and NumProp[58] 0, up to
				// 11520 gives 40 and 2880, up to 17280 gives 41 and 5760. Above 17280 neither the
				// sequence nor NumProp[58] is changed.
				if (Variables.global_intVolatile[26] <= 5760L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
					Variables.firstSprite.NumProp[58] = 0;
				} else if (Variables.global_intVolatile[26] <= 11520L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 40);
					Variables.firstSprite.NumProp[58] = 2880;
				} else if (Variables.global_intVolatile[26] <= 17280L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 41);
					Variables.firstSprite.NumProp[58] = 5760;
				}
				Actions.addTimedTask(3, Variables.firstSprite, 1, false);
				break;
			}

			case 23:
			{
				// A zero volatile[15] skips the copy entirely, so NumProp[38] keeps its prior
				// value.
				if (Variables.global_intVolatile[15] != 0L) {
					BasicSprite ts87 = Variables.firstSprite;
					int before = Variables.firstSprite.NumProp[38];
					int after = Variables.global_intVolatile[15];
					Variables.firstSprite.NumProp[38] = after;
					// The change event fires only when the value really differs. Writing the same
					// value twice raises no event.
					if (before != after) {
						BasicCanvas.Canvas.variableChangedEvent(11, ts87);
					}
				}
				break;
			}

			case 24:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[19]);
				}
				CustomEventHandler._updatePosition__24(Variables.firstSprite);
				break;
			}

			case 25:
			{
				// Starts exactly one width off the left edge.
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
				Actions.setPositionZ(myManager, Variables.firstSprite, 120960, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(26, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				// The child sits 2880 (one unit) above the father's z. The father's z was set to
				// 120960 above, so this line has to come after that one.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// `sprite` here saves groupElementIndex around the InstProp[4] loop and holds no
				// new sprite.
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[4].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						CustomEventHandler._updatePosition__26(Variables.groupElementIndex);
					}
				}
				Variables.groupElementIndex = sprite;
				// Checked from the highest tier down. Values of 5760 or less keep the default
				// sequence.
				if (Variables.global_intVolatile[26] > 11520L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 43);
				} else if (Variables.global_intVolatile[26] > 5760L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 42);
				}
				// A negative volatile[31] means a random pick; otherwise its value is forced. In
				// both branches 8640 is replaced with 11520, so NumProp[2] never keeps 8640.
				if (Variables.global_intVolatile[31] < 0L) {
					Variables.firstSprite.NumProp[2] = (int) ((long) Indicators.genRandomPrecision(0, 8640L) + Indicators.getRandomSlotRounded(0));
					if (Variables.firstSprite.NumProp[2] == 8640L) {
						Variables.firstSprite.NumProp[2] = 11520;
					}
				} else {
					Variables.firstSprite.NumProp[2] = Variables.global_intVolatile[31];
					if (Variables.firstSprite.NumProp[2] == 8640L) {
						Variables.firstSprite.NumProp[2] = 11520;
					}
				}
				if (Variables.global_intVolatile[21] == 0L) {
					Actions.addTimedTask(28, Variables.firstSprite, 100, false);
				}
				Actions.addTimedTask(29, Variables.firstSprite, 2000, false);
				break;
			}

			case 26:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 27:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)));
				// This child is not passed to onNewSprite. It copies the father's position and
				// sits at z 132480, one unit (2880) above the father's final z of 129600.
				BasicSprite sprite = Instance.createCanvasOnlySprite(28, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
				Actions.setPositionZ(myManager, Variables.firstSprite, 132480, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.addTimedTask(10, Variables.firstSprite, 20, false);
				Actions.setPositionZ(myManager, Variables.firstSprite, 129600, false);
				break;
			}

			case 29:
			{
				// This compares with cloud[4] where most color cases compare with 2880 or
				// cloud[3]. All eight corner/part colors take the same array entry.
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Variables.firstSprite.myCanvasManager.setColor(1, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(0, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(2, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(3, 6, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(1, 5, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(2, 5, Variables.__arraydataInt[14]);
					Variables.firstSprite.myCanvasManager.setColor(3, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 30:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2306880, false);
				// Hidden only when both volatile[11] and volatile[43] are zero.
				if (Variables.global_intVolatile[11] == 0L && Variables.global_intVolatile[43] == 0L) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 31:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2341440, false);
				break;
			}

			case 32:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 950400, false);
				break;
			}

			case 33:
			{
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(ResourceManager.Strings[248]), false);
				break;
			}

			case 35:
			{
				// volatile[50] takes 5760 only here. Group 49 sets no z for this value, and group
				// 201 picks background music because it is not 2880.
				Variables.global_intVolatile[50] = 5760;
				BasicSprite sprite = Instance.createCanvasOnlySprite(251, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				onNewSprite(sprite);
				break;
			}

			case 36:
			{
				Actions.setAccelerationY(Variables.firstSprite, 259200);
				Actions.setAccelerometerSensitivityX(129600);
				break;
			}

			case 37:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 0, false);
				Variables.firstSprite.NumProp[33] = Variables.global_intCloud[3];
				break;
			}

			case 39:
			{
				if (Variables.global_intVolatile[26] == 2880L) {
					CustomEventHandler._create_deep_see_bg__39(Variables.firstSprite);
				}
				if (Variables.global_intVolatile[33] == Variables.global_intCloud[3]) {
					// Sprite 88 is not passed to onNewSprite. Its bottom-left placement uses its
					// own height, read after creation.
					BasicSprite sprite = Instance.createCanvasOnlySprite(88, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
					BasicSprite ts = Variables.firstSprite;
					BasicSprite fa = Variables.fatherSprite;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = sprite;
					Actions.setPosition(Variables.firstSprite, 0, (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
					Variables.firstSprite = ts;
					Variables.fatherSprite = fa;
				}
				break;
			}

			case 40:
			{
				Variables.firstSprite.NumProp[46] = Variables.global_intVolatile[27];
				Variables.firstSprite.NumProp[39] = 5760;
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				// A roll equal to 2880 spawns at the right edge and mirrors the sprite; any other
				// result spawns one width off the left edge. In both branches y is drawn between 0
				// and canvas height minus sprite height, so the sprite is fully on screen
				// vertically.
				if ((long) Indicators.genRandomPrecision(0, 2880L) + Indicators.getRandomSlotRounded(0) == 2880L) {
					Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas), (int) ((long) Indicators.genRandomPrecision(0, 0L, (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)) + Indicators.getRandomSlotRounded(0)));
					Actions.setVelocityX(Variables.firstSprite, (int) (Indicators.genRandomPrecision(0, 14400L, 57600L) + (0L - Indicators.getRandomSlotRounded(0) * 2880L / 2880L)) + 0);
					Variables.firstSprite.NumProp[47] = 2880;
					// setScale takes percent in fixed point: 288000 is 100.0%, so -288000 mirrors
					// horizontally at full size. The move by the absolute width that follows keeps
					// the mirrored sprite over the same area.
					Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				} else {
					Actions.setPosition(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite)), (int) ((long) Indicators.genRandomPrecision(0, 0L, (long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)) + Indicators.getRandomSlotRounded(0)));
					Actions.setVelocityX(Variables.firstSprite, (int) ((long) Indicators.genRandomPrecision(0, 14400L, 57600L) + Indicators.getRandomSlotRounded(0)) + 0);
				}
				break;
			}

			case 47:
			{
				Actions.addTimedTask(4, Variables.firstSprite, 3000, false);
				break;
			}

			case 48:
			{
				if (Variables.global_intVolatile[22] == 0L) {
					Actions.addTimedTask(5, Variables.firstSprite, 100, false);
				}
				break;
			}

			case 49:
			{
				// The draw uses -volatile[6] and +volatile[6] as bounds, and volatile[5] is then
				// subtracted from the result.
				Actions.setVelocityY(Variables.firstSprite, (int) (Indicators.genRandomPrecision(0, 0L - Variables.global_intVolatile[6], Variables.global_intVolatile[6]) + (0L - ((long) Variables.global_intVolatile[5] - Indicators.getRandomSlotRounded(0)))) + 0);
				// z is set only for volatile[50] of 0 (random depth) or 2880 (fixed). With 5760
				// the sprite keeps its default z.
				if (Variables.global_intVolatile[50] == 2880L) {
					Actions.setPositionZ(myManager, Variables.firstSprite, 118080, false);
				}
				if (Variables.global_intVolatile[50] == 0L) {
					Actions.setPositionZ(myManager, Variables.firstSprite, (int) ((long) Indicators.genRandomPrecision(0, 2880L, 28800L) + Indicators.getRandomSlotRounded(0)), false);
				}
				break;
			}

			case 51:
			{
				Actions.setPositionY(Variables.firstSprite, Indicators.getCanvasHeight(BasicCanvas.Canvas));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				break;
			}

			case 53:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 31680, false);
				Variables.firstSprite.NumProp[67] = 0;
				BasicSprite sprite = Instance.createAnimatableSprite(52, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[52], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// NumProp[41] is written before onNewSprite so the child's init can read it.
				Variables.groupElementIndex.NumProp[41] = 2880;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				// The child sits one unit (2880) below the father's z of 31680.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				Actions.addTimedTask(6, Variables.firstSprite, 3000, false);
				// Coin flip for direction. Speed is the product of two fixed-point values divided
				// once by the scale: 8640 * 5760 / 2880 = 17280 (3.0 * 2.0 = 6.0). The product is
				// taken in long before the division, so it does not overflow int.
				if ((long) Indicators.genRandomPrecision(0, 2880L) + Indicators.getRandomSlotRounded(0) == 0L) {
					Actions.setVelocityX(Variables.firstSprite, (int) ((long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				} else {
					Actions.setVelocityX(Variables.firstSprite, (int) (0L - (long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				}
				sprite = Instance.createCanvasOnlySprite(54, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// Two-way link: father InstProp[3] to child, child InstProp[1] to father. The z
				// and the update call after it read this link.
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				CustomEventHandler._updatePosition__54(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Actions.addTimedTask(7, Variables.firstSprite, 20, false);
				break;
			}

			case 54:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[21]);
				}
				break;
			}

			case 55:
			{
				// Marks the sprite with 5760 in NumProp[60]. Group 22 skips its second bonus roll
				// for a sprite carrying 5760.
				Variables.firstSprite.NumProp[60] = 5760;
				Actions.setPositionZ(myManager, Variables.firstSprite, 97920, false);
				break;
			}

			case 56:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 37440, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(57, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 40320, false);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				CustomEventHandler._updatePosition__57(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.firstSprite.NumProp[67] = 2880;
				Actions.addTimedTask(9, Variables.firstSprite, 20, false);
				break;
			}

			case 57:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[20]);
				}
				break;
			}

			case 58:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 86400, false);
				break;
			}

			case 59:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				Actions.setPositionZ(myManager, Variables.firstSprite, 2309760, false);
				break;
			}

			case 60:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 92160, false);
				break;
			}

			case 61:
			{
				Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(0), true);
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(0), true);
				Variables.firstSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[4]), false);
				Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[5]), false);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2603520, false);
				Actions.setPosition(Variables.firstSprite, -28800, 34560);
				break;
			}

			case 62:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 103680, false);
				break;
			}

			case 63:
			{
				if (Variables.global_intVolatile[11] == 2880L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 64:
			{
				// Up to 2880 gives sequence 6, exactly 5760 gives 54, exactly 8640 gives 55. Other
				// values leave the sequence unchanged.
				if (Variables.global_intCloud[7] <= 2880L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 6);
				}
				if (Variables.global_intCloud[7] == 5760L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 54);
				}
				if (Variables.global_intCloud[7] == 8640L) {
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 55);
				}
				break;
			}

			case 65:
			{
				Actions.setPosition(Variables.firstSprite, 820800, 34560);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2594880, false);
				// unPrecise turns the fixed-point property into a whole number for display. The
				// same value is written to two text slots, with volatile[17] cleared between them.
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
				Variables.global_intVolatile[17] = 0;
				Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(Defines.unPrecise(Variables.firstSprite.NumProp[0])), true);
				BasicSprite sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// Places the child left of the father by its own width and 8640 (3.0) lower. The
				// child is not passed to onNewSprite.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getSpritePositionX(Variables.fatherSprite) - Indicators.getSpriteWidth(Variables.firstSprite)), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 8640L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2597760, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 71:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				Variables.firstSprite.NumProp[39] = 2880;
				break;
			}

			case 72:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 73:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 11520, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 76:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				Actions.setPositionZ(myManager, Variables.firstSprite, 135360, false);
				break;
			}

			case 77:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 72000, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(78, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 74880, false);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.firstSprite.NumProp[67] = 8640;
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 63);
				break;
			}

			case 78:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 79:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 60480, false);
				// -2880000 is -1000.0, which puts the sprite far off the left edge.
				Actions.setPositionX(Variables.firstSprite, -2880000);
				Variables.firstSprite.NumProp[67] = 5760;
				BasicSprite sprite = Instance.createCanvasOnlySprite(80, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(83, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[83], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				// Centres the child on the father horizontally and raises it by 86400 (30.0): x =
				// fx + fw/2 - w/2. Example: fx 0, fw 576000, w 288000 gives 144000.
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 86400L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 80:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 81:
			{
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 13, true);
				break;
			}

			case 82:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 31680, false);
				Variables.firstSprite.NumProp[67] = 11520;
				Actions.addTimedTask(11, Variables.firstSprite, 3000, false);
				if ((long) Indicators.genRandomPrecision(0, 2880L) + Indicators.getRandomSlotRounded(0) == 0L) {
					Actions.setVelocityX(Variables.firstSprite, (int) ((long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				} else {
					Actions.setVelocityX(Variables.firstSprite, (int) (0L - (long) Variables.global_intVolatile[9] * Variables.global_intVolatile[0] / 2880L) + 0);
				}
				Actions.addTimedTask(12, Variables.firstSprite, 20, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(84, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 34560, false);
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(104, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[104], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 83:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (0L - Indicators.getSpriteWidth(Variables.firstSprite) * 5760L / 2880L));
				break;
			}

			case 84:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 85:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 37440, false);
				Variables.firstSprite.NumProp[67] = 14400;
				BasicSprite sprite = Instance.createCanvasOnlySprite(86, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 40320, false);
				collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 86:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 87:
			{
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 13, true);
				break;
			}

			case 90:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 92:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 8640, false);
				BasicSprite sprite = Instance.createAnimatableSprite(107, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[107], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				onNewSprite(sprite);
				Actions.setPositionY(Variables.firstSprite, (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 2880L));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				break;
			}

			case 93:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 8640, false);
				Variables.firstSprite.NumProp[39] = 2880;
				CustomEventHandler._change_to_random_animation__93(Variables.firstSprite);
				CustomEventHandler._change_to_random_position__93(Variables.firstSprite);
				break;
			}

			case 94:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 99:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 100:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				// Running serial: volatile[61] grows by 2880 and each sprite keeps its own number
				// in NumProp[1].
				Variables.global_intVolatile[61] = Variables.global_intVolatile[61] + 2880;
				Variables.firstSprite.NumProp[1] = Variables.global_intVolatile[61];
				Variables.firstSprite.NumProp[39] = 2880;
				CustomEventHandler._change_to_random_animation__100(Variables.firstSprite);
				CustomEventHandler._change_to_random_position__100(Variables.firstSprite);
				break;
			}

			case 101:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				break;
			}

			case 102:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 103:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 109440, false);
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 13, true);
				break;
			}

			case 105:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 17280, false);
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 7, true);
				break;
			}

			case 106:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 282240, false);
				break;
			}

			case 107:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 285120, false);
				break;
			}

			case 108:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760000, false);
				if (Variables.global_intVolatile[43] == Variables.global_intCloud[4]) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 109:
			{
				Actions.setPositionY(Variables.firstSprite, (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
				Actions.setPositionZ(myManager, Variables.firstSprite, 23040, false);
				Variables.global_intVolatile[45] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(110, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 57600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 25920, false);
				SpriteCollection collection = Variables.firstSprite.InstProp[1];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// The delay is the fixed-point volatile[44] converted to a whole number, so
				// fractions are dropped.
				Actions.addTimedTask(13, Variables.firstSprite, Defines.unPrecise(Variables.global_intVolatile[44]), false);
				break;
			}

			case 110:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[3]) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[18]);
				}
				break;
			}

			case 111:
			{
				Variables.global_intVolatile[30] = Variables.global_intCloud[3];
				Actions.setPositionZ(myManager, Variables.firstSprite, 112320, false);
				// The delay is volatile[29] converted to a whole number.
				Actions.addTimedTask(14, Variables.firstSprite, Defines.unPrecise(Variables.global_intVolatile[29]), true);
				BasicSprite sprite = Instance.createAnimatableSprite(133, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[133], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				// First type-133 child is mirrored and shifted by its width; the second stays
				// unmirrored and is right-aligned. They go into the father's InstProp[1] and [3]
				// respectively.
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(133, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[133], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				Actions.setPositionX(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)));
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 112:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Actions.showBanner(17, null);
				Actions.setPositionY(Variables.firstSprite, (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				// volatile[49] is set to cloud[3] before the children are made. Group 156 reads
				// the same slot to decide on mirroring.
				Variables.global_intVolatile[49] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 633600L));
				CustomEventHandler.customEventArgs.put("button_id", 5760L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 633600L), 5760L, 0L);
				// Each button is linked into the father's InstProp[1] after its init call, so the
				// father's list holds them in creation order.
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 921600L));
				CustomEventHandler.customEventArgs.put("button_id", 0L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 921600L), 0L, 0L);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1209600L));
				CustomEventHandler.customEventArgs.put("button_id", 2880L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1209600L), 2880L, 0L);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(126, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L));
				CustomEventHandler.customEventArgs.put("y", (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1497600L));
				CustomEventHandler.customEventArgs.put("button_id", 8640L);
				CustomEventHandler.customEventArgs.put("bubble_offset_x", 0L);
				CustomEventHandler._init__126(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 201600L), (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 1497600L), 8640L, 0L);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// This child is not passed to onNewSprite. Its z is one unit below the father's z,
				// which was set at the top of this case.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Runs once per trigger: each visible group-15 sprite is excluded from the freeze,
				// all other sprites are frozen, and volatile[48] is then moved off cloud[4].
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[15].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							// Every visible group-15 sprite is excluded before or between freeze
							// calls, so those sprites keep running while the rest stop.
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 113:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2885760, false);
				break;
			}

			case 114:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2894400, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 14, true);
				break;
			}

			case 117:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 11520, false);
				Variables.firstSprite.NumProp[39] = 8640;
				break;
			}

			case 119:
			{
				Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(0), true);
				Actions.setVisibility(Variables.firstSprite, false);
				Variables.firstSprite.myCanvasManager.setText(0, MemorySupport.Strings.get().append(0), true);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2600640, false);
				// Placed 149760 (52.0) above the top edge with its text slots zeroed, and hidden.
				Actions.setPosition(Variables.firstSprite, 241920, -149760);
				break;
			}

			case 121:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				// Top-right corner with a 28800 (10.0) margin on both axes: x = W - w - 10.0, y =
				// 10.0.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite) - 28800L), 28800);
				break;
			}

			case 122:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 5760, false);
				Actions.setPosition(Variables.firstSprite, 28800, 28800);
				break;
			}

			case 123:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 0, false);
				Actions.setPosition(Variables.firstSprite, 0, 0);
				break;
			}

			case 124:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 0, false);
				// Aligned to the bottom-right corner using its own width and height.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite)), (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
				break;
			}

			case 125:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -2880, false);
				break;
			}

			case 126:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2885760, false);
				break;
			}

			case 127:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 432000, false);
				Actions.setPosition(Variables.firstSprite, 43200, 43200);
				break;
			}

			case 132:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 133:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 109440, false);
				Actions.setAnimationSequenceRunOnce(myManager, Variables.firstSprite, 17, false);
				break;
			}

			case 134:
			{
				Actions.setPosition(Variables.firstSprite, 0, (int) ((long) Indicators.getCanvasHeight(BasicCanvas.Canvas) - Indicators.getSpriteHeight(Variables.firstSprite)));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2312640, false);
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 137:
			{
				Variables.firstSprite.NumProp[0] = 0;
				// ScaleX * 100 == 288000 means ScaleX is 2880, the unmirrored 100%. The sprite is
				// mirrored when unmirrored and restored otherwise. The move of plus or minus the
				// width keeps its footprint in place.
				if (Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleX * 100 == 288000L) {
					Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				} else {
					Actions.setScale(Variables.firstSprite, 288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, (int) (0L - SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width)), 0);
				}
				break;
			}

			case 138:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 144000, false);
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				CustomEventHandler._createHitBox__138(Variables.firstSprite);
				CustomEventHandler._createScreenIndicator__138(Variables.firstSprite);
				// Vertical acceleration comes from volatile[2] as stored. The "+ 0" does not
				// change it.
				Actions.setAccelerationY(Variables.firstSprite, Variables.global_intVolatile[2] + 0);
				BasicSprite sprite = Instance.createCanvasOnlySprite(108, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 139:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 149760, false);
				break;
			}

			case 140:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				// The delay is a random value up to 345600 (120.0), turned into a whole number.
				Actions.addTimedTask(27, Variables.firstSprite, Defines.unPrecise((long) Indicators.genRandomPrecision(0, 345600L) + Indicators.getRandomSlotRounded(0)), true);
				break;
			}

			case 142:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) ((long) Indicators.genRandomPrecision(0, 8640L, 28800L) + Indicators.getRandomSlotRounded(0)), false);
				break;
			}

			case 144:
			{
				Actions.setPosition(Variables.firstSprite, Indicators.getScreenPositionX(), 0);
				Actions.setPositionZ(myManager, Variables.firstSprite, 288000, false);
				// Slider offsets from half the sprite height. Example: height 1728000 (600.0)
				// gives top 864000 - 230400 = 633600 and bottom 864000 + 115200 = 979200.
				CustomEventHandler.customEventArgs.put("top_slider_yPos", (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L - 230400L));
				CustomEventHandler.customEventArgs.put("bottom_slider_yPos", (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L + 115200L));
				CustomEventHandler.customEventArgs.put("back_button_yPos", 1526400L);
				CustomEventHandler._init__144(Variables.firstSprite, (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L - 230400L), (int) (2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L + 115200L), 1526400L);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				break;
			}

			case 155:
			{
				// Three objectives from cloud slots 15, 16 and 17 go into the father's
				// InstProp[1], [3] and [5], one per collection.
				BasicSprite sprite = Instance.createCanvasOnlySprite(158, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("objective_ID", Variables.global_intCloud[15]);
				CustomEventHandler._init__158(Variables.firstSprite, Variables.global_intCloud[15]);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(158, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("objective_ID", Variables.global_intCloud[16]);
				CustomEventHandler._init__158(Variables.firstSprite, Variables.global_intCloud[16]);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(158, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("objective_ID", Variables.global_intCloud[17]);
				CustomEventHandler._init__158(Variables.firstSprite, Variables.global_intCloud[17]);
				collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 156:
			{
				Actions.showBanner(17, null);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3168000, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				// The same flag slot is set to cloud[3] by each popup case in this file.
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				CustomEventHandler._reset_text__156(Variables.firstSprite);
				BasicSprite sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 1382400L));
				// The arrow is mirrored when no game mode is set (volatile[50] zero) or when
				// volatile[49] equals cloud[3].
				if (Variables.global_intVolatile[50] == 0L || Variables.global_intVolatile[49] == Variables.global_intCloud[3]) {
					Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
					Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				}
				SpriteCollection collection = Variables.firstSprite.InstProp[4];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 676800L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 979200L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Runs after all children exist, so the objective texts are drawn on the finished
				// popup.
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[155].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite s = iterator.next();
					if (GameManager.isVisibleToLogic(s)) {
						Variables.groupElementIndex = s;
						CustomEventHandler._show_objectives_texts__155(Variables.groupElementIndex);
					}
				}
				// Freezes only when volatile[50] is 2880, on top of the volatile[48] check shared
				// with the other popups.
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4] && Variables.global_intVolatile[50] == 2880L) {
					BasicSpriteLinkIterator iterator50 = GameManager.groupsArray[15].linkIterator();
					while (iterator50.hasNext()) {
						BasicSprite s = iterator50.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 157:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.showBanner(17, null);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				Variables.global_intVolatile[63] = 0;
				Variables.firstSprite.NumProp[2] = 0;
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				CustomEventHandler._reset_text__157(Variables.firstSprite);
				BasicSprite sprite = Instance.createAnimatableSprite(160, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[160], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 979200, 763200);
				// Each of the three type-160 sprites sits 11520 (four units) above the father's z,
				// at fixed y 763200, 979200 and 1195200, which are 216000 (75.0) apart.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 11520L), false);
				SpriteCollection collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(160, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[160], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 979200, 979200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 11520L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(160, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[160], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 979200, 1195200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 11520L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 1382400L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.firstSprite.InstProp[6];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 642240L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(159, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[159], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 858240L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(170, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[170], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// Right edge of this sprite ends 14400 (5.0) left of the canvas centre: x = W/2 -
				// w - 5.0.
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - Indicators.getSpriteWidth(Variables.firstSprite) - 14400L), 1535040);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.fatherSprite.InstProp[4];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				BasicSpriteLinkIterator iterator51 = GameManager.groupsArray[155].linkIterator();
				while (iterator51.hasNext()) {
					BasicSprite s = iterator51.next();
					if (GameManager.isVisibleToLogic(s)) {
						Variables.groupElementIndex = s;
						CustomEventHandler._show_objectives_texts__155(Variables.groupElementIndex);
					}
				}
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator22 = GameManager.groupsArray[15].linkIterator();
					while (iterator22.hasNext()) {
						BasicSprite s = iterator22.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 158:
			{
				// Left edge at the canvas centre (not centred) and 28800 (10.0) below the bottom
				// edge, so the sprite starts off screen.
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L), (int) (Indicators.getCanvasHeight(BasicCanvas.Canvas) + 28800L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 144000000, false);
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Variables.firstSprite.myCanvasManager.setColors(0, Variables.__arraydataInt[14], Variables.__arraydataInt[14]);
				}
				break;
			}

			case 161:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 162:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 1008000, false);
				// Right-aligned with a 43200 (15.0) margin, 34560 (12.0) from the top, and hidden.
				// Its linked children are hidden by the loops below.
				Actions.setPosition(Variables.firstSprite, (int) ((long) Indicators.getCanvasWidth(BasicCanvas.Canvas) - Indicators.getSpriteWidth(Variables.firstSprite) - 43200L), 34560);
				Actions.setVisibility(Variables.firstSprite, false);
				BasicSprite sprite = Instance.createAnimatableSprite(164, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[164], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The child sits 28800 below the father's z, which is set to 1008000 above, so the
				// father's z must be set first.
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 28800L), false);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, Indicators.getSpritePositionX(Variables.fatherSprite), Indicators.getSpritePositionY(Variables.fatherSprite));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(34, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[34], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 5760L), false);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				// Offset 14400 (5.0) up and left of the father, one z step of 5760 below it.
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) - 14400L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) - 14400L));
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Hides everything linked from this sprite in InstProp[1], [3] and [8]. The two
				// children just created are in [1] and [3], so they are hidden at once. `sprite`
				// holds the saved groupElementIndex for each loop.
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[1].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setVisibility(Variables.groupElementIndex, false);
					}
				}
				Variables.groupElementIndex = sprite;
				sprite = Variables.groupElementIndex;
				iterator = Variables.firstSprite.InstProp[3].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setVisibility(Variables.groupElementIndex, false);
					}
				}
				Variables.groupElementIndex = sprite;
				sprite = Variables.groupElementIndex;
				iterator = Variables.firstSprite.InstProp[8].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setVisibility(Variables.groupElementIndex, false);
					}
				}
				Variables.groupElementIndex = sprite;
				break;
			}

			case 163:
			{
				Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas), 403200);
				Actions.setPositionZ(myManager, Variables.firstSprite, 1437120, false);
				break;
			}

			case 165:
			{
				Variables.firstSprite.myCanvasManager.setText(3, MemorySupport.Strings.get().append(ResourceManager.Strings[175]), false);
				Variables.firstSprite.myCanvasManager.setText(2, MemorySupport.Strings.get().append(ResourceManager.Strings[176]), false);
				Actions.setPosition(Variables.firstSprite, Indicators.getCanvasWidth(BasicCanvas.Canvas), 0);
				break;
			}

			case 169:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 1431360, false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 216000);
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 171:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 3168000, false);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				Actions.showBanner(17, null);
				CustomEventHandler._reset_text__171(Variables.firstSprite);
				BasicSprite sprite = Instance.createAnimatableSprite(25, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[25], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 264960, 1310400);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 820800, 1483200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 1670400L));
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.firstSprite.InstProp[8];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				CustomEventHandler._display_stats__171(Variables.firstSprite);
				break;
			}

			case 172:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 1353600, false);
				break;
			}

			case 173:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Variables.global_intVolatile[28] = Variables.global_intCloud[4];
				CustomEventHandler._reset_text__173(Variables.firstSprite);
				// High-score branch: both conditions must hold. The accomplishment call runs for
				// every visible group-201 sprite in either branch, with the variant chosen here.
				if (Variables.global_intVolatile[59] == Variables.global_intCloud[3] && Variables.global_intCloud[13] > 2880L) {
					Variables.firstSprite.myCanvasManager.setText(11, MemorySupport.Strings.get().append(ResourceManager.Strings[233]), false);
					Variables.firstSprite.myCanvasManager.setText(10, MemorySupport.Strings.get().append(ResourceManager.Strings[234]), false);
					BasicSpriteLinkIterator iterator64 = GameManager.groupsArray[201].linkIterator();
					while (iterator64.hasNext()) {
						BasicSprite s = iterator64.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							CustomEventHandler._accomplishment_high_score__201(Variables.groupElementIndex);
						}
					}
					// The badge is not passed to onNewSprite. It gets only a z one unit above the
					// father and a fixed position.
					BasicSprite badge = Instance.createAnimatableSprite(174, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[174], true);
					BasicSprite ts602 = Variables.firstSprite;
					BasicSprite fa603 = Variables.fatherSprite;
					BasicSprite gr604 = Variables.groupElementIndex;
					Variables.fatherSprite = Variables.firstSprite;
					Variables.firstSprite = badge;
					Variables.groupElementIndex = badge;
					Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
					Actions.setPosition(Variables.firstSprite, 288000, 480960);
					Variables.firstSprite = ts602;
					Variables.fatherSprite = fa603;
					Variables.groupElementIndex = gr604;
				} else {
					BasicSpriteLinkIterator iterator64 = GameManager.groupsArray[201].linkIterator();
					while (iterator64.hasNext()) {
						BasicSprite s = iterator64.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							CustomEventHandler._accomplishment_no_high_score__201(Variables.groupElementIndex);
						}
					}
				}
				// Cleared after the high-score test. Group 23 later skips its copy while this
				// stays zero.
				Variables.global_intVolatile[15] = 0;
				BasicSprite sprite = Instance.createAnimatableSprite(25, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[25], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				// The results children are all linked into the father's InstProp[2], not
				// InstProp[1] as on the other popups.
				Actions.setPosition(Variables.firstSprite, 264960, 1215360);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 22);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 820800, 1376640);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(146, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[146], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 777600, 1612800);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				collection = Variables.firstSprite.InstProp[10];
				collection.addSprite(Variables.fatherSprite);
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(206, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[206], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// Canvas parameters are loaded before onNewSprite, as in the other initParams
				// blocks.
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[54]);
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("x", 339840L);
				CustomEventHandler.customEventArgs.put("y", 1612800L);
				CustomEventHandler._init__206(Variables.firstSprite, 339840L, 1612800L);
				collection = Variables.fatherSprite.InstProp[2];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				// Cleared only after the high-score test above has read it.
				Variables.global_intVolatile[59] = 0;
				sprite = Instance.createCanvasOnlySprite(221, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				CustomEventHandler.customEventArgs.put("destroy_after_sync", Variables.global_intCloud[3]);
				CustomEventHandler._Init__221(Variables.firstSprite, Variables.global_intCloud[3]);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				CustomEventHandler._display_stats__173(Variables.firstSprite);
				break;
			}

			case 175:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 3744000, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(221, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				// Unlike the menu and results screens, which pass cloud[3], this instance passes 0
				// for destroy_after_sync.
				CustomEventHandler.customEventArgs.put("destroy_after_sync", 0L);
				CustomEventHandler._Init__221(Variables.firstSprite, 0L);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				BasicSpriteLinkIterator iterator = GameManager.groupsArray[201].linkIterator();
				while (iterator.hasNext()) {
					BasicSprite s = iterator.next();
					if (GameManager.isVisibleToLogic(s)) {
						Variables.groupElementIndex = s;
						CustomEventHandler._load_store_sounds__201(Variables.groupElementIndex);
					}
				}
				CustomEventHandler.customEventArgs.put("on_startup", Variables.global_intCloud[3]);
				CustomEventHandler._show_consumables_list__175(Variables.firstSprite, Variables.global_intCloud[3]);
				// Page path built from fixed-point values through appendPrecised: cloud[23] after
				// "Price" and this sprite's NumProp[20] after "Src".
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("Price").appendPrecised(Variables.global_intCloud[23]).append("/Store/Src").appendPrecised((int) (long) Variables.firstSprite.NumProp[20]).append("/Enter"));
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				CustomEventHandler._display_coins_and_bucks__175(Variables.firstSprite);
				sprite = Instance.createAnimatableSprite(185, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[185], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 14400L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(192, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[192], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Actions.setPosition(Variables.firstSprite, 158400, 227520);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPosition(Variables.firstSprite, 293760, 331200);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(170, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[170], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPosition(Variables.firstSprite, 590400, 331200);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(179, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[179], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				CustomEventHandler._change_to_GET_MORE__179(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Actions.setPosition(Variables.firstSprite, 777600, 244800);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(182, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[182], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				// Loaded before the sprite is linked and positioned. This child is not passed to
				// onNewSprite.
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[53]);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				Actions.setPosition(Variables.firstSprite, 1051200, 2044800);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(179, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[179], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[7];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 5760L), false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 2064960);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(184, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[184], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1051200);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(183, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[183], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1791360);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(180, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[180], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[11];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 80640, 1238400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(180, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[180], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[13];
				collection.addSprite(Variables.firstSprite);
				// NumProp[0] is set to cloud[3] on the second type-180 sprite only, before it is
				// moved by its width and mirrored to -100%.
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 1036800, 1238400);
				Actions.move(Variables.firstSprite, SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width), 0);
				Actions.setScale(Variables.firstSprite, -288000, Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(178, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[178], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 144000, 446400);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 11);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(177, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[177], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 541440, 446400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(176, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[176], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				collection = Variables.fatherSprite.InstProp[15];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 14400L), false);
				Actions.setPosition(Variables.firstSprite, 892800, 446400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(120, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[120], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The same child goes into two father collections, InstProp[9] and [17], so it is
				// reached from both.
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				collection = Variables.fatherSprite.InstProp[17];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3772800, false);
				Actions.setPosition(Variables.firstSprite, 290880, 1071360);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(170, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[170], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3772800, false);
				collection = Variables.fatherSprite.InstProp[19];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 290880, 1071360);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(190, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[190], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				onNewSprite(sprite);
				collection = Variables.fatherSprite.InstProp[9];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, 3755520, false);
				Actions.setPosition(Variables.firstSprite, 0, 1028160);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				// Runs after every store child above has been created and linked.
				SubFunctions_1.__partialMethod7();
				break;
			}

			case 179:
			{
				Variables.firstSprite.myCanvasManager.setText(1, MemorySupport.Strings.get().append(ResourceManager.Strings[248]), false);
				break;
			}

			case 190:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 191:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 193:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 195:
			{
				if (Variables.global_intVolatile[11] == 0L) {
					Variables.firstSprite.myCanvasManager.setColor(0, 5, Variables.__arraydataInt[14]);
				}
				break;
			}

			case 197:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("FacebookPopUp/Displayed/DalrodexPage"));
				Variables.global_intCloud[14] = Variables.global_intCloud[3];
				Actions.showBanner(17, null);
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				BasicSprite sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(149, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[149], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, 230400, 1555200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(196, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[196], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, 705600, 1555200);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(152, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[152], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, 852480, 1336320);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[15].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 201:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Variables.firstSprite.myCanvasManager.setColors(0, Variables.__arraydataInt[14], Variables.__arraydataInt[14]);
				}
				Variables.firstSprite.NumProp[0] = Variables.global_intCloud[9];
				// Exactly one of the two calls runs: music when volatile[50] is not 2880, sound
				// effects when it is.
				if (Variables.global_intVolatile[50] != 2880L) {
					CustomEventHandler._play_background_music__201(Variables.firstSprite);
				}
				if (Variables.global_intVolatile[50] == 2880L) {
					CustomEventHandler._load_game_sound_effects__201(Variables.firstSprite);
				}
				break;
			}

			case 206:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2885760, false);
				break;
			}

			case 207:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("Rating/Displayed"));
				Actions.showBanner(17, null);
				BasicSprite sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(200, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[200], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				BasicSprite gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[49]);
				Actions.setPosition(Variables.firstSprite, 187200, 1468800);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(199, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[199], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[50]);
				Actions.setPosition(Variables.firstSprite, 720000, 1468800);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				Variables.firstSprite.NumProp[49] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(153, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[153], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				gr = Variables.groupElementIndex;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.groupElementIndex = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), 1598400);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				Variables.groupElementIndex = gr;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 403200L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 532800L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 662400L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 792000L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(208, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[208], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 921600L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 705600L));
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) + 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				if (Variables.global_intVolatile[48] == Variables.global_intCloud[4]) {
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[15].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							myManager.excludeFromFreeze(Variables.groupElementIndex);
							Actions.freezeAll(true);
						}
					}
					Variables.global_intVolatile[48] = Variables.global_intCloud[3];
				}
				break;
			}

			case 210:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(209, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				SpriteCollection collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(131, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[131], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(211, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The two buttons are told apart by NumProp[0] of 2880 and 5760 and placed at x
				// 259200 (90.0) and 907200 (315.0).
				Variables.firstSprite.NumProp[0] = 2880;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 259200, 1526400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createCanvasOnlySprite(211, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Variables.firstSprite.NumProp[0] = 5760;
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, 907200, 1526400);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Instance.createAnimatableSprite(148, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[148], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				// The type-148 sprite joins InstProp[3] before the second one is made, so only the
				// first gets sequence 40 in the loop below.
				Actions.setPosition(Variables.firstSprite, 259200, 1526400);
				collection = Variables.fatherSprite.InstProp[3];
				collection.addSprite(Variables.firstSprite);
				BasicSprite spriteB = Instance.createAnimatableSprite(113, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[113], true);
				BasicSprite spriteC = Variables.firstSprite;
				BasicSprite spriteD = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = spriteB;
				onNewSprite(spriteB);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				// Centres the type-113 child on the type-148 father: x = fx + fw/2 - w/2 and y =
				// fy + fh/2 - h/2. Example: fx 259200, fw 288000, w 144000 gives 331200.
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				// The inner swap is undone first and then the outer one, so the values saved
				// before the type-148 sprite are what remain.
				Variables.firstSprite = spriteC;
				Variables.fatherSprite = spriteD;
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				sprite = Variables.groupElementIndex;
				BasicSpriteLinkIterator iterator = Variables.firstSprite.InstProp[3].getSpriteIterator();
				while (iterator.hasNext()) {
					Variables.groupElementIndex = iterator.next();
					if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
						Actions.setAnimationSequence(myManager, Variables.groupElementIndex, 40);
					}
				}
				Variables.groupElementIndex = sprite;
				sprite = Instance.createAnimatableSprite(148, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[148], true);
				ts = Variables.firstSprite;
				fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPosition(Variables.firstSprite, 907200, 1526400);
				collection = Variables.fatherSprite.InstProp[5];
				collection.addSprite(Variables.firstSprite);
				// The names swap roles here: spriteC holds the new type-113 sprite, spriteD the
				// outer first sprite and spriteB the outer father. They are restored in that
				// pairing below.
				spriteC = Instance.createAnimatableSprite(113, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, ResourceManager.mySpriteToDefaultAnimationMapping[113], true);
				spriteD = Variables.firstSprite;
				spriteB = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = spriteC;
				onNewSprite(spriteC);
				Actions.setPositionZ(myManager, Variables.firstSprite, (int) (Indicators.getSpritePositionZ(Variables.fatherSprite) - 2880L), false);
				collection = Variables.fatherSprite.InstProp[1];
				collection.addSprite(Variables.firstSprite);
				Actions.setPosition(Variables.firstSprite, (int) (Indicators.getSpritePositionX(Variables.fatherSprite) + 2880L * Indicators.getSpriteWidth(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (Indicators.getSpritePositionY(Variables.fatherSprite) + 2880L * Indicators.getSpriteHeight(Variables.fatherSprite) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				Variables.firstSprite = spriteD;
				Variables.fatherSprite = spriteB;
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 212:
			{
				CustomEventHandler.customEventArgs.put("shiftUp", 0L);
				CustomEventHandler._WhatsDalroDex__212(Variables.firstSprite, 0L);
				Variables.global_intVolatile[62] = Variables.global_intCloud[3];
				BasicSprite sprite = Instance.createCanvasOnlySprite(219, Indicators.getScreenPositionX(), Indicators.getScreenPositionY(), Integer.MAX_VALUE, false, true);
				BasicSprite ts = Variables.firstSprite;
				BasicSprite fa = Variables.fatherSprite;
				Variables.fatherSprite = Variables.firstSprite;
				Variables.firstSprite = sprite;
				Actions.setPositionZ(myManager, Variables.firstSprite, 288000, false);
				Variables.firstSprite = ts;
				Variables.fatherSprite = fa;
				break;
			}

			case 215:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 2880000, false);
				break;
			}

			case 220:
			{
				Actions.addTimedTask(52, Variables.firstSprite, 1000, true);
				break;
			}

			case 221:
			{
				if (Variables.global_intVolatile[11] == Variables.global_intCloud[4]) {
					Actions.setVisibility(Variables.firstSprite, false);
				}
				break;
			}

			case 224:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, 14400, false);
				Actions.setAnimationSequence(myManager, Variables.firstSprite, 3);
				// The delay is a random value up to 5760 (2.0), turned into a whole number.
				Actions.addTimedTask(53, Variables.firstSprite, Defines.unPrecise((long) Indicators.genRandomPrecision(0, 5760L) + Indicators.getRandomSlotRounded(0)), true);
				break;
			}

			case 238:
			{
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteWidth(Variables.firstSprite) / 5760L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L - 2880L * Indicators.getSpriteHeight(Variables.firstSprite) / 5760L));
				break;
			}

			case 240:
			{
				Variables.firstSprite.myCanvasManager.setColors(0, Variables.__arraydataInt[14], Variables.__arraydataInt[14]);
				break;
			}

			case 241:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				break;
			}

			case 251:
			{
				Actions.setVisibility(Variables.firstSprite, false);
				Actions.setPosition(Variables.firstSprite, 0, 0);
				CustomEventHandler._create_intro_background__251(Variables.firstSprite);
				CustomEventHandler._step1__251(Variables.firstSprite);
				break;
			}

			case 252:
			{
				if (Variables.global_intCloud[35] == 5760L) {
					Variables.firstSprite.NumProp[0] = 2880;
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 31);
				} else {
					Variables.firstSprite.NumProp[0] = 0;
					Actions.setAnimationSequence(myManager, Variables.firstSprite, 131);
				}
				break;
			}

			case 258:
			{
				// Scale speed and delay come from NumProp[2] and NumProp[3] as they are when init
				// runs. Values written after creation are not seen here.
				Actions.setScaleSpeed(Variables.firstSprite, (int) (long) Variables.firstSprite.NumProp[2] + 0, (int) (long) Variables.firstSprite.NumProp[2] + 0);
				Actions.addTimedTask(58, Variables.firstSprite, Defines.unPrecise(Variables.firstSprite.NumProp[3]), false);
				break;
			}

			case 259:
			{
				// Offset from the canvas centre by 34560 (12.0) right and 37440 (13.0) down,
				// without subtracting the sprite size.
				Actions.setPosition(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L + 34560L), (int) (2880L * Indicators.getCanvasHeight(BasicCanvas.Canvas) / 5760L + 37440L));
				break;
			}

			case 267:
			{
				Actions.setPositionZ(myManager, Variables.firstSprite, -288000, false);
				break;
			}

			case 268:
			{
				Actions.setPositionX(Variables.firstSprite, (int) (2880L * Indicators.getCanvasWidth(BasicCanvas.Canvas) / 5760L - 2880L * SuperMath.abs(Variables.firstSprite.myPhysicalSprite.getAABB().Size.Width) / 5760L + 23040L));
				break;
			}

			case 272:
			{
				Actions.setCrossPromotionSkin(Variables.firstSprite);
				// Animation 7 hides the sprite, lifts it two heights above the top edge, and
				// clears NumProp[6]/NumProp[3] on every visible group-1 sprite. Any other
				// animation refreshes their display time and reports the promotion.
				if (Indicators.getSpriteAnimationId(Variables.firstSprite) == 7) {
					Actions.setVisibility(Variables.firstSprite, false);
					// Moves the sprite two of its heights above the top edge. Example: height
					// 288000 gives y = -576000.
					Actions.setPositionY(Variables.firstSprite, (int) (0L - Indicators.getSpriteHeight(Variables.firstSprite) * 5760L / 2880L));
					BasicSpriteLinkIterator iterator = GameManager.groupsArray[1].linkIterator();
					while (iterator.hasNext()) {
						BasicSprite s = iterator.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							Variables.groupElementIndex.NumProp[6] = -576000;
							Variables.groupElementIndex.NumProp[3] = 0;
						}
					}
				} else {
					BasicSpriteLinkIterator iterator67 = GameManager.groupsArray[1].linkIterator();
					while (iterator67.hasNext()) {
						BasicSprite s = iterator67.next();
						if (GameManager.isVisibleToLogic(s)) {
							Variables.groupElementIndex = s;
							CustomEventHandler._upd_com_dsp_time__1(Variables.groupElementIndex);
						}
					}
					// Seconds since first launch in fixed point: hours * 3600 + minutes * 60 +
					// seconds. Example: 1 h 2 min 3 s gives 10368000 + 345600 + 8640 = 10722240 =
					// 3723 * 2880. The int cast holds about 207 hours.
					Variables.firstSprite.NumProp[0] = (int) (Indicators.getHoursElapsedFromFirstLaunch() * 10368000L / 2880L + Indicators.getMinutePartFromFirstLaunch() * 172800L / 2880L + Indicators.getSecondPartFromFirstLaunch());
					Actions.reportAnalyticsPageView(MemorySupport.Strings.get().append("/custom/").append("LoadingScreenPromotion/Displayed/").append(Indicators.getPromotionId(Variables.firstSprite)).append("/").appendPrecised((int) (long) Variables.firstSprite.NumProp[0]));
				}
				break;
			}

			case 274:
			{
				// Scales the width to cover the canvas width plus 115200 (40.0). The inner ratio
				// is in fixed point, times 100 for percent, and the outer multiply and divide
				// cancel out. Example: canvas 2764800, sprite 1440000 gives 2880 * 2880000 /
				// 1440000 = 5760, then 576000 (200.0%). A zero sprite width makes the long
				// division throw.
				Actions.setScale(Variables.firstSprite, (int) (2880L * (288000L * (int) (2880L * (Indicators.getCanvasWidth(BasicCanvas.Canvas) + 115200L) / Indicators.getSpriteWidth(Variables.firstSprite) * 288000L / 2880L) / 2880L) / 288000L), Variables.firstSprite.myPhysicalSprite.LogicalBox.ScaleY * 100);
				// Starts 43200 (15.0) left of the origin, so of the extra 40.0 width, 15.0 hangs
				// off the left and 25.0 off the right.
				Actions.setPositionX(Variables.firstSprite, -43200);
				Actions.setPositionZ(myManager, Variables.firstSprite, -288000, false);
				break;
			}

			default: break;
				}
			}
		}
		// Restores the context saved at entry, so after nested inits the caller sees its own
		// sprite and iteration state.
		Variables.firstSprite = backup1;
		Variables.groupElementIndex = backupElementIndex;
		Variables.groupElements = backupElements;
	}

	@Override
	public BasicSprite createController(int type, boolean realElement) {
		BasicSprite newController = null;
		BasicSprite groupElementIndexBackup = Variables.groupElementIndex;
		Variables.groupElementIndex = null;
		switch (type) {
			case -2:
				break;
			case 1:
				// append's return value is what gets the type id, so the stamped object is the one
				// held by the manager.
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[143]));
				break;
			case 2:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[154]));
				break;
			case 12:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[152]));
				break;
			case 13:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[153]));
				break;
			case 21:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[158]));
				break;
			case 35:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[159]));
				break;
			case 39:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[197]));
				break;
			case 212:
				Variables.groupElementIndex = myManager.append(BasicSprite.CreateController(Variables.__arraydataShort[92]));
				break;
			default:
				return newController;
		}
		newController = Variables.groupElementIndex;
		// The type id is written before groupElementIndex is restored, while the new controller is
		// still reachable through it.
		newController.mySpriteTypeId = type;
		Variables.groupElementIndex = groupElementIndexBackup;
		return newController;
	}

}
