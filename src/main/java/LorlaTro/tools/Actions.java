/*
 * Static entry points the game logic calls to change the level, score, room, timers, sprites and
 * platform services. Each method reads the shared BasicSprite.Canvas, the GameManager singleton or
 * Platform.getFactory() and hands the change on, so it owns no state of its own. Several changes
 * are deferred rather than applied on the spot: timers and removals are queued for the end of the
 * logic step and the freeze waits for the next GameManager update. Methods that take a
 * MutableString take ownership of it and return it to the pool once it has been read.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.events.TimerEventHandler;

import com.norrolio.networking.game.DestroySpriteCommand;
import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;

import platforms.base.PromotionsManager;

/**
 * The write side of Indicators: the actions the game logic performs on sprites, the room and the
 * platform. Each action hands on to the part that does the work. Numbers are fixed point (2880 is
 * 1.0) unless a parameter says otherwise.
 */
public final class Actions {

	/**
	 * Private so the class is only used through its static methods.
	 */
	private Actions() {
	}

	// ===============================
	// Game and level
	// ===============================

	/**
	 * Loads the given level now: records where we came from and calls the canvas' level change.
	 */
	public static void setLevelAction(int level) {
		final BasicCanvas canvas = BasicCanvas.Canvas;
		// Read before the fields are overwritten, since the previous level comes from the same
		// myCurrentLevel field.
		final int previousLevel = canvas.myCurrentLevel;

		canvas.myLevelWeCameFrom = previousLevel;
		canvas.myCurrentLevel = level;
		// myLevelToLoad gets the same level as myCurrentLevel, so both hold the new level when
		// levelChanged runs below.
		canvas.myLevelToLoad = level;

		canvas.levelChanged(level, previousLevel);
	}

	public static void setScoreAction(int score) {
		AbstractCanvas.setScore(score);
	}

	/**
	 * Marks the game as exiting (the game loop ends the session once the game is paused) and asks
	 * the platform to leave the game.
	 */
	public static void exitGame() {
		BasicCanvas.Canvas.onExitGame();
		Platform.getFactory().getGame().exitGame();
	}

	/**
	 * The freeze is applied by the GameManager at the start of its next update.
	 */
	public static void freezeAll(boolean freeze) {
		// Only the state flag is set here, so sprites keep moving until the GameManager picks up
		// the new state.
		GameManager.getInstance().FreezeState = freeze ? GameManager.FREEZE_FREEZING : GameManager.FREEZE_THAWING;
	}

	public static void setRoomSizeAction(int width, int height) {
		// Width and height arrive in whole units and are stored in fixed point, e.g. 10 becomes
		// 28800; values above 745654 would not fit in an int after the multiplication.
		BasicCanvas.Canvas.myCurrentRoomLogicalWidth = width * 2880;
		BasicCanvas.Canvas.myCurrentRoomLogicalHeight = height * 2880;
	}

	public static void setBackgroundColor(int argb) {
		BasicCanvas.Canvas.myCurrentBackColor = argb;
	}

	public static void setWorldPositionX(GameManager manager, int x) {
		manager.setWorldPositionX(x);
	}

	public static void setWorldPositionY(GameManager manager, int y) {
		manager.setWorldPositionY(y);
	}

	// ===============================
	// Timers
	// ===============================

	/**
	 * Queues a timer for the sprite; the canvas hands it to the TimerEventHandler after the
	 * current logic step, replacing a pending timer with the same id for the same sprite.
	 */
	public static void addTimedTask(int taskId, BasicSprite sprite, int delay, boolean guaranteePrecision) {
		// The task is only queued here, so a timer added during a step cannot fire within that
		// same step.
		BasicCanvas.Canvas.myTimedTasksToAdd.pushBack(newTask(taskId, sprite, delay, guaranteePrecision));
	}

	/**
	 * Adds a timer to the TimerEventHandler right away.
	 */
	public static void addTimedTaskImmediate(int taskId, BasicSprite sprite, int duration) {
		// Precision is never guaranteed for immediate timers, since false is always passed.
		TimerEventHandler.getInstance().addTask(newTask(taskId, sprite, duration, false));
	}

	/**
	 * Takes a pooled TaskDesc and sets all four fields it uses, so no value from an earlier use of
	 * the pooled object carries over into them.
	 */
	private static TimerEventHandler.TaskDesc newTask(int taskId, BasicSprite sprite, int delay, boolean guaranteePrecision) {
		final TimerEventHandler.TaskDesc task = TimerEventHandler.TaskPool.get();
		task.TaskId = taskId;
		task.Sprite = sprite;
		task.Time = delay;
		task.GuarenteePrecision = guaranteePrecision;
		return task;
	}

	// ===============================
	// Sprites
	// ===============================

	/**
	 * Removes the sprite at the end of the logic step, after its destroyed event when withEvent
	 * is set. A locally owned network sprite is removed from the other players' games too (once,
	 * when it is first queued).
	 */
	public static void destroySpriteDrawing(GameManager manager, BasicSprite sprite, boolean withEvent) {
		if (withEvent) {
			// The destroyed event is queued before the removal, so the event handlers still see
			// the sprite.
			manager.addToDestroyedEventQueue(sprite);
		}
		// Only the sprite's owner sends the command, and only when the removal flag is still
		// clear, so repeated calls do not send it twice.
		if (!sprite.isOnRemovalList && sprite.myNetworkSprite != null && sprite.myNetworkSprite.isLocallyOwned()) {
			Networking.getNetworkManager().send(new DestroySpriteCommand(sprite.myNetworkSprite.getNetworkId()));
		}
		manager.addToRemoveQueue(sprite);
	}

	public static void setPosition(BasicSprite sprite, int x, int y) {
		sprite.myPhysicalSprite.setPositionPrecise(x, y);
	}

	public static void setPositionX(BasicSprite sprite, int x) {
		// The current Y is read back and passed through unchanged, so only X moves.
		sprite.myPhysicalSprite.setPositionPrecise(x, sprite.myPhysicalSprite.getLogicalY());
	}

	public static void setPositionY(BasicSprite sprite, int y) {
		// The current X is read back and passed through unchanged, so only Y moves.
		sprite.myPhysicalSprite.setPositionPrecise(sprite.myPhysicalSprite.getLogicalX(), y);
	}

	public static void move(BasicSprite sprite, int dx, int dy) {
		sprite.myPhysicalSprite.movePrecise(dx, dy);
	}

	/**
	 * Sets the depth and moves the sprite to its new place in the drawing order.
	 */
	public static void setPositionZ(GameManager manager, BasicSprite sprite, int z, boolean overlay) {
		sprite.myPhysicalSprite.setLogicalZ(z);
		// Setting z alone would leave the sorted drawing list out of order; the sprite is put back
		// in its place for the new depth, in the overlay list or the normal one.
		manager.replaceSpriteInSortedList(sprite, overlay);
	}

	public static void setVelocity(BasicSprite sprite, int x, int y) {
		sprite.myPhysicalSprite.setVelocity(x, y);
	}

	public static void setVelocityX(BasicSprite sprite, int x) {
		sprite.myPhysicalSprite.setVelocityX(x);
	}

	public static void setVelocityY(BasicSprite sprite, int y) {
		sprite.myPhysicalSprite.setVelocityY(y);
	}

	public static void setAcceleration(BasicSprite sprite, int x, int y) {
		sprite.myPhysicalSprite.setAcceleration(x, y);
	}

	public static void setAccelerationX(BasicSprite sprite, int x) {
		sprite.myPhysicalSprite.setAccelerationX(x);
	}

	public static void setAccelerationY(BasicSprite sprite, int y) {
		sprite.myPhysicalSprite.setAccelerationY(y);
	}

	public static void setAngle(BasicSprite sprite, int angle) {
		sprite.myPhysicalSprite.LogicalBox.setAngle(angle);
	}

	public static void setAngularVelocity(BasicSprite sprite, int velocity) {
		sprite.myPhysicalSprite.AngularVelocity = velocity;
	}

	public static void setAngularAcceleration(BasicSprite sprite, int acceleration) {
		sprite.myPhysicalSprite.AngularAcceleration = acceleration;
	}

	/**
	 * Scales are given as percent in fixed point (288000 is 100%, a negative value mirrors).
	 */
	public static void setScale(BasicSprite sprite, int scaleX, int scaleY) {
		// Dividing by 100 turns percent into a plain fixed point factor: 288000 / 100 = 2880,
		// which is 1.0, and -144000 gives -1440, which is half size mirrored.
		sprite.myPhysicalSprite.LogicalBox.setScale(scaleX / 100, scaleY / 100);
	}

	public static void setScaleSpeed(BasicSprite sprite, int speedX, int speedY) {
		sprite.myPhysicalSprite.XScaleSpeed = speedX;
		sprite.myPhysicalSprite.YScaleSpeed = speedY;
	}

	public static void setScaleAcceleration(BasicSprite sprite, int accelerationX, int accelerationY) {
		sprite.myPhysicalSprite.XScaleAcceleration = accelerationX;
		sprite.myPhysicalSprite.YScaleAcceleration = accelerationY;
	}

	public static void setWidth(BasicSprite sprite, int width) {
		sprite.myPhysicalSprite.LogicalBox.setSize(width, sprite.myPhysicalSprite.getLogicalHeight());
	}

	public static void setHeight(BasicSprite sprite, int height) {
		sprite.myPhysicalSprite.LogicalBox.setSize(sprite.myPhysicalSprite.getLogicalWidth(), height);
	}

	public static void setVisibility(BasicSprite sprite, boolean visible) {
		sprite.myPhysicalSprite.IsVisible = visible;
	}

	/**
	 * Channels are 0..255 in fixed point. With fade the tint moves from the current colour to the
	 * new one over the duration (in the FadeModifier's units); without, it changes at once.
	 */
	public static void setTint(BasicSprite sprite, int red, int green, int blue, int alpha, boolean fade, int duration) {
		if (fade) {
			// The current tint is packed as one byte per channel, alpha in the top byte.
			final int current = sprite.A8R8G8B8;
			// Each byte is multiplied by 2880 to put the start colour into the same fixed point
			// range as the targets; the unsigned shift keeps alpha 0xFF at 255 rather than a
			// negative value. The start colour is passed in alpha, red, green, blue order, and the
			// target colour in the same order.
			sprite.FadeModifier.activate(((current >>> 24) & 0xFF) * 2880, ((current >> 16) & 0xFF) * 2880,
					((current >> 8) & 0xFF) * 2880, (current & 0xFF) * 2880, alpha, red, green, blue, duration);
		} else {
			// A running fade is stopped first, otherwise the next update would overwrite the tint
			// set here.
			sprite.FadeModifier.deactivate();
			sprite.setTint(alpha, red, green, blue);
		}
	}

	public static void setAnimationSequence(GameManager manager, BasicSprite sprite, int animation) {
		// The animation loops and can be interrupted.
		manager.setAnimation(sprite, animation, false, true);
	}

	public static void setAnimationSequenceRunOnce(GameManager manager, BasicSprite sprite, int animation, boolean interruptible) {
		manager.setAnimation(sprite, animation, true, interruptible);
	}

	/**
	 * Gives the sprite the banner of the next cross-promotion campaign; UserAux keeps the
	 * campaign (negative when there is none).
	 */
	public static void setCrossPromotionSkin(BasicSprite sprite) {
		final PromotionsManager promotions = Platform.getFactory().getPromotions();
		// The campaign is stored before the checks, so UserAux always holds the current outcome.
		sprite.UserAux = promotions.getNextCampaignId();
		if (sprite.UserAux == PromotionsManager.INVALID_CAMPAIGN_ID) {
			return;
		}

		final LorlaTro.tools.collision.OrientedBox obb = sprite.myPhysicalSprite.getScreenOBB();
		// The screen box size is converted out of fixed point with Defines.unPrecise, so the
		// banner is requested at the sprite's on-screen size.
		final int width = Defines.unPrecise(obb.Width);
		final int height = Defines.unPrecise(obb.Height);

		final Object banner = promotions.getBannerForCampaign(sprite.UserAux, width, height);
		if (banner == null) {
			// Without a banner the campaign is cleared again, so UserAux never names a campaign
			// the sprite does not show.
			sprite.UserAux = PromotionsManager.INVALID_CAMPAIGN_ID;
			return;
		}

		// The animation is built for the sprite's first group, so the sprite needs at least one
		// group.
		final int animationId = Platform.getFactory().getResourceManager().createOnTheFlyAnimationForSprite(
				sprite.myGroups[0], width, height, banner);
		// The banner animation loops and, unlike setAnimationSequence, cannot be interrupted.
		GameManager.getInstance().setAnimation(sprite, animationId, false, false);
	}

	// ===============================
	// Platform
	// ===============================

	public static void setAccelerometerSensitivityX(int sensitivity) {
		Platform.getFactory().getAccelerometer().setSensitivityX(sensitivity);
	}

	public static void showBanner(int alignment, String placement) {
		Platform.getFactory().getAds().showBanner(alignment, placement);
	}

	public static void hideBanner() {
		Platform.getFactory().getAds().hideBanner();
	}

	/**
	 * Reports the page and returns the string to its pool.
	 */
	public static void reportAnalyticsPageView(MutableString page) {
		// The text is copied out with toString before the string goes back to the pool; the caller
		// must not use page afterwards.
		Platform.getFactory().getAnalytics().reportGameAnalyticsPageView(page.toString());
		MemorySupport.Strings.recycle(page);
	}

	/**
	 * Opens the address and returns the string to its pool.
	 */
	public static void openUrlAction(MutableString url) {
		// The address is read before the string is recycled; the caller must not use url
		// afterwards.
		Platform.getFactory().getAPIs().openUrl(url.toString());
		MemorySupport.Strings.recycle(url);
	}

	public static void retrieveCloudValue(int cloudVariableId, int version) {
		// Starts loading the cloud variable's value for the given version; nothing is returned
		// here.
		Platform.getFactory().getPlatformVariables().initializeCloudVariableValue(cloudVariableId, version);
	}

	public static int dalrodexUserLevel() {
		return Platform.getFactory().getDalrodex().dalrodexUserLevel();
	}

	public static int dalrodexUserXp() {
		return Platform.getFactory().getDalrodex().dalrodexUserXp();
	}
}
