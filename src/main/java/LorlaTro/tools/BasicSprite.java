/*
 * A pooled game object holding numeric and sprite-collection properties, an optional physical part
 * with an optional canvas part, an optional network part and a tint that can fade over time. The
 * Create methods take an instance from the pool, give it a fresh UID and build the physical part.
 * Each update moves that part and steps the fade. Collections and group lists report their links
 * back through onAdd, onCopy and onRemove, which keeps a context-to-link map so the sprite can
 * later unlink itself. resetToNew clears all of this before the pool hands the object out again.
 */
package LorlaTro.tools;

import LorlaTro.events.GameManager;
import LorlaTro.events.PositionEventHandler;
import LorlaTro.tools.modifier.FadeModifier;

import com.norrolio.networking.sprite.NetworkSprite;
import com.norrolio.render.MovableSprite;
import com.norrolio.runtime.BasicSpriteIntCowListener;
import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.IntBasicSpriteLinkMap;
import com.norrolio.runtime.IntIterator;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * The game object. It owns its physical part (which holds the MovableSprite) and its canvas part,
 * carries the numeric and instance properties of its groups, and knows the links that put it in
 * the group lists and sprite collections. Sprites are pooled by MemorySupport.Game.BasicSprites
 * and made through CreateAnimatable, CreateOnlyCanvas or CreateController; the caller appends
 * the result to the GameManager.
 */
public final class BasicSprite implements IPoolable, IUpdatable, BasicSpriteIntCowListener {

	/** Highest numeric property index used by the game plus one. */
	private static final int NUM_PROPERTIES = 72;
	/** Highest instance property index used by the game plus one. */
	private static final int NUM_INSTANCE_PROPERTIES = 65;
	/** myUID stays below 2^20, since condition keys pack it under the event id. */
	private static final int MAX_UID = (1 << 20) - 1;

	/**
	 * Shared by every sprite; only nextUID reads or changes it.
	 */
	private static int sNextUID = 1;

	// ===============================
	// Members
	// ===============================
	public int[] NumProp = new int[NUM_PROPERTIES];
	public SpriteCollection[] InstProp = new SpriteCollection[NUM_INSTANCE_PROPERTIES];

	public PhysicalSprite myPhysicalSprite;
	public CanvasManager myCanvasManager;
	public NetworkSprite myNetworkSprite;

	public int mySpriteTypeId;
	public int myUID;
	public short[] myGroups;

	/**
	 * One slot for each of the GameManager's link kinds; cleared on reset.
	 */
	public BasicSpriteLink[] GameManagerLinks = new BasicSpriteLink[GameManager.SPRITE_NUM_LINKS];

	public boolean IsAttached;
	public boolean IsDying;
	public boolean isJustBorn;
	public boolean isOnRemovalList;
	public boolean isOnRemovalEventList;

	public PositionEventHandler.PositionEventHandlerContext PositionContext;

	/** Cross-promotion campaign index shown by this sprite, negative when none. */
	public int UserAux = -1;

	/** Tint the sprite is drawn with; white leaves the image unchanged. */
	public int A8R8G8B8 = 0xFFFFFFFF;
	public final FadeModifier FadeModifier = new FadeModifier();

	private boolean myIsFrozen = false;

	/** Group id or tagged collection context -> the sprite's link in that list. */
	private final IntBasicSpriteLinkMap myGroupLinks = new IntBasicSpriteLinkMap(MemorySupport.IntMemory);
	/**
	 * Scratch buffer reused by removeFromSpriteCollections, so that method does not allocate on
	 * every call.
	 */
	private int[] myTempContexts = new int[8];

	/**
	 * No-argument constructor so the pool can build instances; sprites are set up through the
	 * Create methods.
	 */
	public BasicSprite() {
	}

	// ===============================
	// Creation
	// ===============================

	private static int nextUID() {
		final int uid = sNextUID;
		// Wraps from MAX_UID back to 1, so 0, the value left by resetToNew, is never handed out:
		// after 1048575 is returned, the next UID is 1.
		sNextUID = (sNextUID >= MAX_UID) ? 1 : sNextUID + 1;
		return uid;
	}

	/**
	 * Builds a sprite with no physical part, so myPhysicalSprite stays null; update and setFrozen
	 * check for this.
	 */
	public static BasicSprite CreateController(short[] groups) {
		final BasicSprite sprite = MemorySupport.Game.BasicSprites.get();
		sprite.myGroups = groups;
		sprite.myUID = nextUID();
		return sprite;
	}

	public static BasicSprite CreateAnimatable(short[] groups, int spriteTypeId, int initialAnimation, int width, int height,
			int pivotX, int pivotY, int x, int y, int z, int[] canvasShapes, boolean isStatic) {
		final BasicSprite sprite = CreateController(groups);
		sprite.mySpriteTypeId = spriteTypeId;

		final MovableSprite movableSprite = MemorySupport.Game.MovableSprites.get();
		// The movable sprite is given the new sprite as a reference to it.
		movableSprite.initMovableSprite(spriteTypeId, initialAnimation, sprite);

		// CreateOnlyCanvas does the same with a null movable sprite, so it gets a physical part
		// with no image of its own.
		sprite.initPhysical(movableSprite, width, height, pivotX, pivotY, x, y, z, canvasShapes, isStatic);
		return sprite;
	}

	public static BasicSprite CreateOnlyCanvas(short[] groups, int width, int height, int pivotX, int pivotY,
			int x, int y, int z, int[] canvasShapes, boolean isStatic) {
		final BasicSprite sprite = CreateController(groups);
		sprite.initPhysical(null, width, height, pivotX, pivotY, x, y, z, canvasShapes, isStatic);
		return sprite;
	}

	private void initPhysical(MovableSprite movableSprite, int width, int height, int pivotX, int pivotY,
			int x, int y, int z, int[] canvasShapes, boolean isStatic) {
		if (canvasShapes != null) {
			// The canvas part is made first because it is passed into the physical part below;
			// without shapes it stays null.
			myCanvasManager = MemorySupport.Game.CanvasManagers.get();
			myCanvasManager.initCanvasManager(this, canvasShapes);
		}

		myPhysicalSprite = MemorySupport.Game.PhysicalSprites.get();
		myPhysicalSprite.initPhysicalSprite(movableSprite, width, height, pivotX, pivotY, myCanvasManager, isStatic);
		// Position and depth are set after initPhysicalSprite, so the initialised part holds them.
		myPhysicalSprite.setPositionPrecise(x, y);
		myPhysicalSprite.setLogicalZ(z);
	}

	// ===============================
	// IUpdatable
	// ===============================

	/**
	 * Moves the physical part and advances the tint fade; the fade's current colour becomes the
	 * tint the sprite is drawn with.
	 */
	public void update(long timeElapsed) {
		if (myPhysicalSprite != null) {
			myPhysicalSprite.update(timeElapsed);
		}

		// A frozen fade keeps its colour; setFrozen freezes the fade together with the physical
		// part.
		if (FadeModifier.isActive() && !FadeModifier.isFrozen()) {
			FadeModifier.update(timeElapsed);
			setTint(FadeModifier.getCurrentAlpha(), FadeModifier.getCurrentRed(), FadeModifier.getCurrentGreen(),
					FadeModifier.getCurrentBlue());
		}
	}

	/**
	 * Sets the tint from channels 0..255 in fixed point.
	 */
	public void setTint(int alpha, int red, int green, int blue) {
		// Each fixed point channel is divided back to a whole value and masked to its byte, e.g.
		// red 734400 / 2880 = 255 gives 0xFF in bits 16 to 23.
		A8R8G8B8 = ((alpha / 2880) & 0xFF) << 24 | ((red / 2880) & 0xFF) << 16 | ((green / 2880) & 0xFF) << 8
				| ((blue / 2880) & 0xFF);
	}

	public boolean isFrozen() {
		return myIsFrozen;
	}

	public void setFrozen(boolean frozen) {
		// The frozen state is passed on to the fade and to the physical part when there is one, so
		// all three agree.
		myIsFrozen = frozen;
		FadeModifier.setFrozen(frozen);
		if (myPhysicalSprite != null) {
			myPhysicalSprite.setFrozen(frozen);
		}
	}

	// ===============================
	// Groups and collections
	// ===============================

	public boolean isInGroup(short group) {
		// A sprite with no groups is in no group.
		if (myGroups == null) return false;
		for (int i = myGroups.length - 1; i >= 0; --i) {
			if (myGroups[i] == group) return true;
		}
		return false;
	}

	public BasicSpriteLink getGroupLink(int context) {
		return myGroupLinks.get(context);
	}

	public boolean hasGroupLink(int context) {
		return myGroupLinks.containsKey(context);
	}

	public void onAdd(BasicSpriteLink link, int userContext) {
		// A second link for the same context replaces the first in the map.
		myGroupLinks.put(userContext, link);
	}

	public void onCopy(BasicSpriteLink link, int userContext) {
		myGroupLinks.put(userContext, link);
	}

	public void onRemove(int userContext) {
		// Removing a context that is not present leaves the map unchanged.
		myGroupLinks.remove(userContext);
	}

	/**
	 * Takes the sprite out of every sprite collection (instance property) that still holds it.
	 * Group lists are left to GameManager.remove, which unlinks them through their own lists.
	 */
	public void removeFromSpriteCollections() {
		// Matching contexts are copied out first and removed in a second pass, so the map is not
		// changed while its keys are being iterated.
		int count = 0;
		final IntIterator keys = myGroupLinks.keys();
		while (keys.hasNext()) {
			final int context = keys.next();
			if ((context & SpriteCollection.INSTANCE_PROPRETY_TAG) != 0) {
				if (count == myTempContexts.length) {
					// The buffer doubles when full, e.g. from 8 to 16, and the larger one is kept
					// for later calls.
					final int[] larger = new int[count * 2];
					System.arraycopy(myTempContexts, 0, larger, 0, count);
					myTempContexts = larger;
				}
				myTempContexts[count++] = context;
			}
		}

		for (int i = 0; i < count; i++) {
			final BasicSpriteLink link = myGroupLinks.remove(myTempContexts[i]);
			// The link is only unlinked when it still has an owner and still points to this
			// sprite.
			if (link != null && link.owner != null && link.object == this) {
				link.owner.unlink(link);
			}
		}
	}

	// ===============================
	// IPoolable
	// ===============================

	public void resetToNew() {
		// Every field is set back to its initial value so a pooled sprite starts out like a newly
		// built one; myTempContexts is kept for reuse.
		java.util.Arrays.fill(NumProp, 0);
		java.util.Arrays.fill(InstProp, null);
		java.util.Arrays.fill(GameManagerLinks, null);

		myPhysicalSprite = null;
		myCanvasManager = null;
		myNetworkSprite = null;

		mySpriteTypeId = 0;
		myUID = 0;
		myGroups = null;

		IsAttached = false;
		IsDying = false;
		isJustBorn = false;
		isOnRemovalList = false;
		isOnRemovalEventList = false;

		UserAux = -1;
		A8R8G8B8 = 0xFFFFFFFF;
		// FadeModifier is final, so it is reset in place rather than replaced.
		FadeModifier.deactivate();
		FadeModifier.setFrozen(false);

		myIsFrozen = false;
		myGroupLinks.clear();
	}
}
