package com.norrolio.scripting;

import LorlaTro.BasicCanvas;
import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;
import LorlaTro.tools.collision.OrientedBox;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.BasicSpriteIntCowList;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntBitmapPointerWrapperEntry;
import com.norrolio.runtime.IntBitmapPointerWrapperMap;
import com.norrolio.runtime.IntRegisteredAnimationMap;
import com.norrolio.runtime.IntStringMap;
import com.norrolio.runtime.RegisteredAnimationIntMap;
import com.norrolio.runtime.StringDoubleEntry;
import com.norrolio.runtime.StringDoubleMap;
import com.norrolio.runtime.StringIntMap;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.MutableString;
import com.norrolio.support.RegisteredAnimationMemoryStrategy;
import com.norrolio.support.annotation.ScriptFunction;

/**
 * Required for lua scripts which access game engine (not language) specific functions, such as variables, physics,
 * canvas, etc. Games can, for example, set a sprite's current health from within Lua (therefore using these
 * 'game engine bindings')
 */
public abstract class GameEngineBindingsAbstract extends TableScriptElement
        implements GameManager.OnTheFlyAnimationDisposedListener {

    public static final double PRECISION_DOUBLE = 2880.0;
    private static final String TAG = "GameEngineBindings";
    public static final String GAME_ENGINE_PATH = "____internal_game_engine_____";
    public static final int INVALID_ANIMATION_ID = -1;

    public final static RegisteredAnimationMemoryStrategy RegisteredAnimationMemory = new NullRegisteredAnimationMemoryStrategy();

    private RegisteredAnimationIntMap mRegisteredAnimationToInternalAnimationId = new RegisteredAnimationIntMap(RegisteredAnimationMemory);
    private IntRegisteredAnimationMap mInternalAnimationIdToRegisteredAnimation = new IntRegisteredAnimationMap(MemorySupport.IntMemory);
    /**
     * Reused probe key for cache lookups, so a lookup allocates nothing. Never store this instance
     * in a map; setImage stores a fresh copy.
     */
    private RegisteredAnimation mLookupKey = new RegisteredAnimation();
    private LuaAbstract mLua;
    private GameManager mGameManager;

    private StringIntMap mRelativeImagePathToId = new StringIntMap(MemorySupport.StringMemory);
    private IntStringMap mIdToRelativePath = new IntStringMap(MemorySupport.IntMemory);
    private IntBitmapPointerWrapperMap mIdsToBitmaps = new IntBitmapPointerWrapperMap(MemorySupport.IntMemory);
    private int mNextImageId = 0;

    private boolean mSetImageAvoidInfiniteRecursion = false;

    public GameEngineBindingsAbstract(LuaAbstract lua) {
        super(lua, GAME_ENGINE_PATH);
        mLua = lua;
        mGameManager = GameManager.getInstance();
        mGameManager.setOnTheFlyAnimationDisposedListener(this);
    }

    /**
     * Returns a list of sprite IDs (UIDs) for all sprites, given the type ID
     * @param typeId
     * @return
     */
    @ScriptFunction(name = "getInstances")
    public int getInstances(int typeId) {
        // Valid typeIds are 0 to groupsArray.length - 1. The check is written as typeId + 1 >
        // length.
        if (typeId < 0 || typeId + 1 > GameManager.groupsArray.length) {
            // typeId must be a valid index into GameManager.groupsArray
            throw new RuntimeException("given typeId: " + typeId + " is out of bounds");
        }

        int i = 1;
        BasicSpriteIntCowList spritesList = GameManager.groupsArray[typeId];
        mLua.newTable();
        BasicSpriteLinkIterator spritesIterator = spritesList.linkIterator();
        while (spritesIterator.hasNext()) {
            BasicSprite bs = spritesIterator.next();
            mLua.pushInteger(i);
            mLua.pushInteger(bs.myUID);
            // Index -3 is the new table, which sits under the pushed key and value. Lua arrays
            // start at index 1, hence i = 1.
            mLua.setTable(-3);
            ++i;
        }

        return 1; // Returned object
    }

    /**
     * Returns a numeric property value for a given sprite
     * @param spriteId The UID of the sprite to be polled for the given property id
     * @param numericPropertyId
     * @return Pushes the currently set value for the given property id on the given sprite, as a decimal number
     *      (without the precision factor - 2880 - of course), or nil if the sprite doesn't exist.
     */
    @ScriptFunction(name = "getNumericProp")
    public int getNumericProperty(int spriteId, int numericPropertyId) {
        BasicSprite requiredSprite = mGameManager.findSprite(spriteId);
        if (requiredSprite == null) {
            mLua.pushNil(); // Returned object
            return 1;
        }

        // The numeric property value is stored internally as an upscaled int; Lua receives it as a double.
        double numericPropertyVal = requiredSprite.NumProp[numericPropertyId] / PRECISION_DOUBLE;
        mLua.pushNumber(numericPropertyVal);

        return 1;
    }

    /**
     * Sets a numeric property value for a given sprite
     * @param spriteId The UID of the sprite, for which the numeric property value is to be updated
     * @param numericPropertyId
     * @param value The new value, as a decimal number
     * @param propertyChangedEventId The event id passed on when the property value actually changes
     * @return Pushes the given value if the sprite is in scene, nil otherwise
     */
    @ScriptFunction(name = "setNumericProp")
    public int setNumericProperty(int spriteId, int numericPropertyId, double value, int propertyChangedEventId) {
        BasicSprite requiredSprite = mGameManager.findSprite(spriteId);
        if (requiredSprite == null) {
            mLua.pushNil(); // Returned object
            return 1;
        }

        int currentValue = requiredSprite.NumProp[numericPropertyId];
        // The cast truncates toward zero. For example, 1.0004 * 2880 = 1481.15 is stored as 1481,
        // and reads back as about 1.00035.
        int newValue = (int) (value * PRECISION_DOUBLE);
        // The change event fires only when the stored integer actually changes, so setting an
        // equal value is silent.
        if (currentValue != newValue) {
            requiredSprite.NumProp[numericPropertyId] = newValue;
            BasicCanvas.Canvas.variableChangedEvent(propertyChangedEventId, requiredSprite);
        }

        // The caller's unconverted value is pushed back, not the truncated stored one.
        mLua.pushNumber(value);

        return 1;
    }

    /**
     * Replaces the animation of a sprite with one built on the fly from a registered image, optionally
     * stretched to the sprite's size and clipped to a circle. Built animations are cached.
     *
     * @param spriteId
     * @param animationId
     * @param toCrop
     * @return
     */
    @ScriptFunction(name = "setImage")
    public int setImage(int spriteId, int animationId, boolean toCrop) {
        BasicSprite requiredSprite = mGameManager.findSprite(spriteId);
        if (requiredSprite == null) {
            mLua.pushBoolean(false); // Returned object
            return 1;
        }

        // An animationId of -1 counts as success but leaves the sprite's animation unchanged.
        if (animationId == -1) {
            mLua.pushBoolean(true); // Returned object
            return 1;
        }

        int spriteTypeId = requiredSprite.myGroups[0];
        int internalAnimationId = INVALID_ANIMATION_ID;

        mLookupKey.mAnimationId = animationId;
        mLookupKey.mIsCropped = toCrop;
        // The cache key's third field is filled with the sprite UID, not spriteTypeId, so each
        // sprite gets its own cache entry even when it shares a type and an image with others.
        mLookupKey.mSpriteTypeId = spriteId;

        if (!mRegisteredAnimationToInternalAnimationId.containsKey(mLookupKey)) {
            // The bitmap may be absent because an earlier setImage consumed it, or because it was
            // never loaded. Reloading uses the stored relative path for this id.
            if (!mIdsToBitmaps.containsKey(mLookupKey.mAnimationId)) {
                registerAnimation(mIdToRelativePath.get(mLookupKey.mAnimationId), mLookupKey.mAnimationId);
            }

            // The source bitmap is removed from mIdsToBitmaps and released below, whatever path is
            // taken. A second setImage with the same image id and a different crop flag or sprite
            // has to reload it through registerAnimation from mIdToRelativePath.
            BitmapPointerWrapper imageUncropped = mIdsToBitmaps.remove(animationId);
            if (imageUncropped != null) {
                OrientedBox obb = requiredSprite.myPhysicalSprite.getScreenOBB();

                BitmapPointerWrapper image;
                if (toCrop) {
                    int spriteWidth = Defines.unPrecise(obb.Width);
                    int spriteHeight = Defines.unPrecise(obb.Height);

                    BitmapPointerWrapper imageUncroppedStretched;
                    if (imageUncropped.getWidth() == spriteWidth && imageUncropped.getHeight() == spriteHeight) {
                        imageUncroppedStretched = imageUncropped;
                    } else {
                        imageUncroppedStretched = getStretchedImage(imageUncropped, spriteWidth, spriteHeight);
                    }

                    // Release the unstretched source only when stretching produced a new bitmap.
                    // When sizes already match, both names point to one object, and releasing it
                    // here would free the bitmap that is about to be clipped.
                    if (imageUncropped != imageUncroppedStretched) {
                        imageUncropped.release();
                        MemorySupport.release(imageUncropped);
                    }

                    // The radius is half the shorter side after stretching. For example, a 64x40
                    // sprite gives min(32, 20) = 20.
                    int radius = Math.min(imageUncroppedStretched.getWidth() / 2, imageUncroppedStretched.getHeight() / 2);
                    image = getBitmapClippedCircle(imageUncroppedStretched, radius);
                    // Same rule for the clip step: free the stretched bitmap only when a new one
                    // was returned.
                    if (image != imageUncroppedStretched) {
                        imageUncroppedStretched.release();
                        MemorySupport.release(imageUncroppedStretched);
                    }
                } else {
                    image = imageUncropped;
                }

                if (image != null) {
                    internalAnimationId = Platform.getFactory().getResourceManager().createOnTheFlyAnimationForSprite(
                            spriteTypeId, Defines.unPrecise(obb.Width),
                            Defines.unPrecise(obb.Height), image.mBitmap);

                    // The on-the-fly animation is built from image.mBitmap before this point, so
                    // the wrapper is released right after. The cache keeps only the internal
                    // animation id, not the bitmap.
                    image.release();
                    MemorySupport.release(image);

                    // Store a new key object rather than mLookupKey, because mLookupKey is
                    // overwritten on every call. Both maps share this instance, and
                    // onOnTheFlyAnimationDisposed releases it.
                    RegisteredAnimation registeredAnimation = new RegisteredAnimation(mLookupKey.mAnimationId,
                            mLookupKey.mIsCropped, mLookupKey.mSpriteTypeId);
                    mRegisteredAnimationToInternalAnimationId.put(registeredAnimation, internalAnimationId);
                    mInternalAnimationIdToRegisteredAnimation.put(internalAnimationId, registeredAnimation);
                }
            }
        } else {
            internalAnimationId = mRegisteredAnimationToInternalAnimationId.get(mLookupKey);
        }

        // No animation is applied when the image could not be loaded. Even so, true is still
        // returned to Lua.
        if (internalAnimationId != INVALID_ANIMATION_ID) {
            mGameManager.setAnimation(requiredSprite, internalAnimationId, false, false);
        }

        mLua.pushBoolean(true); // Returned object

        return 1;
    }

    /**
     * Modifies a parameter of a sprite's canvas item. Only the "text" parameter is supported.
     * @param spriteId
     * @param canvasItemId
     * @param indicator
     * @param value
     * @return
     */
    @ScriptFunction(name = "setCanvasItemParam")
    public int setCanvasItemParam(int spriteId, int canvasItemId, String indicator, String value) {
        BasicSprite requiredSprite = mGameManager.findSprite(spriteId);
        if (requiredSprite != null && indicator.equals("text")) {
            MutableString shapeText = MemorySupport.Strings.get().append(value);
            requiredSprite.myCanvasManager.setText(canvasItemId, shapeText, false);
        }

        return 0;
    }

    /**
     * Returns a table with the UIDs of the alive sprites held in an instance property of a given sprite, or nil
     * if the sprite or the property collection doesn't exist.
     * @param spriteId
     * @param propertyId
     * @return
     */
    @ScriptFunction(name = "getInstanceProp")
    public int getInstanceProperty(int spriteId, int propertyId) {
        BasicSprite requiredSprite = mGameManager.findSprite(spriteId);
        if (requiredSprite == null) {
            mLua.pushNil(); // Returned object
        } else {
            SpriteCollection spriteCollection = requiredSprite.InstProp[propertyId];
            if (spriteCollection != null) {
                mLua.newTable();

                int tableIndex = 1; // Lua models arrays as tables, where the index starts from 1
                GenericIterator<BasicSprite> iterator = spriteCollection.getSpriteIterator();
                while (iterator.hasNext()) {
                    BasicSprite bs = iterator.next();
                    if (SpriteCollection.isSpriteAlive(bs)) {
                        mLua.pushInteger(tableIndex);
                        mLua.pushInteger(bs.myUID);
                        mLua.setTable(-3);
                        ++tableIndex;
                    }
                }
            } else {
                mLua.pushNil(); // Returned object
            }
        }

        return 1;
    }

    /**
     * Calls a custom event for specified sprites
     * @param spriteIndices An array containing the UIDs for the sprites for which to call the custom event
     * @param customEventTypeId The ID of the custom event
     * @param args A map containing the arguments being passed to the custom event
     * @return Zero (no values returned to Lua)
     */
    @ScriptFunction(name = "callCustomEvent")
    public int callCustomEvent(int[] spriteIndices, int customEventTypeId, StringDoubleMap args) {
        GenericIterator<StringDoubleEntry> iter = args.entries();
        while (iter.hasNext()) {
            StringDoubleEntry entry = iter.next();
            String argKey = entry.key;
            double argVal = entry.value;
            // Custom event args are stored as longs scaled by 2880. getLocalIndicator divides them
            // back, truncating the fractional part.
            long precisedArgVal = (long) (argVal * PRECISION_DOUBLE);
            // Args go into one shared static map before any event is called, so every listed
            // sprite sees the same args. Earlier keys that are not overwritten stay in the map.
            CustomEventHandler.customEventArgs.put(argKey, precisedArgVal);
        }

        for (int i = 0; i < spriteIndices.length; ++i) {
            CustomEventHandler.callCustomEvent(spriteIndices[i], customEventTypeId);
        }

        return 0;
    }

    /**
     * Returns the value of a local indicator or custom event argument in the current event context
     * @param spriteId Only 0 (the current event context) is supported; any other value yields nil
     * @param indicator The name of a custom event argument or of a local indicator ("self", "other", "father")
     * @return pushes onto the lua stack an integer value for the given indicator, or nil if it is unknown
     */
    @ScriptFunction(name = "getLocalIndicator")
    public int getLocalIndicator(int spriteId, String indicator) {
        if (spriteId == 0) {
            // The indicator map is refreshed from the current event's sprites on each call. A
            // missing second or father sprite is reported as UID 0.
            Variables.localIndicators.put("self", Variables.firstSprite.myUID);
            Variables.localIndicators.put("other", null != Variables.secondSprite ? Variables.secondSprite.myUID : 0);
            Variables.localIndicators.put("father", null != Variables.fatherSprite ? Variables.fatherSprite.myUID : 0);

            // A custom event argument shadows a local indicator that has the same name.
            if (CustomEventHandler.customEventArgs.containsKey(indicator)) {
                // The result is an integer. For example, a stored 7200 (2.5) returns 2.
                int customEventArg = (int) (CustomEventHandler.customEventArgs.get(indicator) / 2880L);
                mLua.pushInteger(customEventArg); // Returned object
            } else if (Variables.localIndicators.containsKey(indicator)) {
                int indVal = Variables.localIndicators.get(indicator);
                mLua.pushInteger(indVal); // Returned object
            } else {
                mLua.pushNil();
            }
        } else {
            mLua.pushNil();
        }

        return 1;
    }

    /**
     * Returns a sprite's X (horizontal) speed, as a decimal number (without the precision factor).
     * If the given sprite doesn't exist, returns 0.0
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpriteSpeedX")
    public int getSpriteSpeedX(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double xSpeed = sprite.myPhysicalSprite.getVelocityX() / PRECISION_DOUBLE;
            mLua.pushNumber(xSpeed); // Returned object
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Returns a sprite's Y (vertical) speed, as a decimal number (without the precision factor).
     * If the given sprite doesn't exist, returns 0.0
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpriteSpeedY")
    public int getSpriteSpeedY(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double ySpeed = sprite.myPhysicalSprite.getVelocityY() / PRECISION_DOUBLE;
            mLua.pushNumber(ySpeed); // Returned object
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Returns a sprite's 'logical' width, as a decimal number (without the precision factor).
     * If the given sprite doesn't exist, returns 0.0
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpriteWidth")
    public int getSpriteWidth(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double value = sprite.myPhysicalSprite.getLogicalWidth() / PRECISION_DOUBLE;
            mLua.pushNumber(value); // Returned object
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Returns a sprite's 'logical' height, as a decimal number (without the precision factor).
     * If the given sprite doesn't exist, returns 0.0
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpriteHeight")
    public int getSpriteHeight(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double value = sprite.myPhysicalSprite.getLogicalHeight() / PRECISION_DOUBLE;
            mLua.pushNumber(value); // Returned object
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Modifies the scale on the X axis of a given sprite
     * @param spriteId The UID of the sprite for which the scale is modified
     * @param scale The new scale value. It is rounded before being applied
     * @return Pushes the given scale value
     */
    @ScriptFunction(name = "setSpriteScaleX")
    public int setSpriteScaleX(int spriteId, double scale) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            // The cast applies before the multiply, so the scale is rounded to a whole unit and
            // then scaled. For example, 1.6 becomes 2 * 2880 = 5760. The untouched Y scale is
            // passed as ScaleY * 100. Negative inputs round toward zero: -1.6 becomes -1.
            Actions.setScale(sprite, (int) (0.5 + scale) * 2880,
                    sprite.myPhysicalSprite.getScreenOBB().ScaleY * 100);
        }

        // The unrounded input is pushed, unlike the speed and position setters, which push the
        // rounded value.
        mLua.pushNumber(scale);
        return 1;
    }

    /**
     * Same as {@link #setSpriteScaleX}, but for the Y axis
     * @param spriteId
     * @param scale
     * @return
     */
    @ScriptFunction(name = "setSpriteScaleY")
    public int setSpriteScaleY(int spriteId, double scale) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            // Mirror of setSpriteScaleX: X keeps ScaleX * 100, and only Y takes the rounded value.
            Actions.setScale(sprite, sprite.myPhysicalSprite.getScreenOBB().ScaleX * 100,
                    (int) (0.5 + scale) * 2880);
        }

        mLua.pushNumber(scale);
        return 1;
    }

    /**
     * Returns a numeric value, representing the scale on the X axis (horizontally) for a given sprite, in percent.<br/>
     * Note that this function returns the sprite's CURRENT screen OBB's scale.<br/>
     * @param spriteId
     * @return
     */
    @ScriptFunction(name = "getSpriteScaleX")
    public int getSpriteScaleX(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            // Lua expects the scale in percent
            double scale = (sprite.myPhysicalSprite.getScreenOBB().ScaleX / PRECISION_DOUBLE) * 100;

            mLua.pushNumber(scale);
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Returns a numeric value, representing the scale on the Y axis (vertically) for a given sprite, in percent.<br/>
     * Note that this function returns the sprite's CURRENT screen OBB's scale.<br/>
     * @param spriteId
     * @return
     */
    @ScriptFunction(name = "getSpriteScaleY")
    public int getSpriteScaleY(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            // Lua expects the scale in percent
            double scale = (sprite.myPhysicalSprite.getScreenOBB().ScaleY / PRECISION_DOUBLE) * 100;

            mLua.pushNumber(scale);
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Modifies the X (horizontal) speed of a given sprite
     * @param spriteId The UID of the sprite for which the speed is modified
     * @param xSpeed New X speed (rounded before applying)
     * @return Pushes the rounded X speed
     */
    @ScriptFunction(name = "setSpriteSpeedX")
    public int setSpriteSpeedX(int spriteId, double xSpeed) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            // (int)(x + 0.5) rounds halves up only for non-negative values. For negative ones it
            // truncates toward zero, so -1.7 becomes -1.
            Actions.setVelocityX(sprite, (int) (xSpeed + 0.5) * 2880);
        }

        mLua.pushNumber((int) (xSpeed + 0.5)); // Returned object
        return 1;
    }

    /**
     * Returns a sprite's X position, as a decimal number (without the precision factor).
     * If the given sprite doesn't exist in the scene, returns 0
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpritePosX")
    public int getSpritePosX(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double xPos = sprite.myPhysicalSprite.getLogicalX() / PRECISION_DOUBLE;
            mLua.pushNumber(xPos);
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Returns a sprite's X (leftmost) position of its AABB
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpriteXAABB")
    public int getSpriteXAABB(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double value = sprite.myPhysicalSprite.getAABB().Location.X / PRECISION_DOUBLE;
            mLua.pushNumber(value); // Returned object
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Returns a sprite's Y (topmost) position of its AABB
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpriteYAABB")
    public int getSpriteYAABB(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double value = sprite.myPhysicalSprite.getAABB().Location.Y / PRECISION_DOUBLE;
            mLua.pushNumber(value); // Returned object
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Same as {@link #getSpritePosX}, but for the Y (vertical) position
     * @param spriteId The UID of the sprite for which the query is run
     * @return
     */
    @ScriptFunction(name = "getSpritePosY")
    public int getSpritePosY(int spriteId) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            double yPos = sprite.myPhysicalSprite.getLogicalY() / PRECISION_DOUBLE;
            mLua.pushNumber(yPos);
        } else {
            mLua.pushNumber(0.0);
        }

        return 1;
    }

    /**
     * Modifies the logical X coordinate of a given sprite. If the given sprite does not exist in the scene, nothing
     * will happen.
     * @param spriteId
     * @param xPos The new X position. Rounded before applying
     * @return The rounded X position value
     */
    @ScriptFunction(name = "setSpritePosX")
    public int setSpritePosX(int spriteId, double xPos) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            // Same rounding as the speed setters. For example, 10.5 becomes 11, then 11 * 2880 =
            // 31680 in engine units.
            Actions.setPositionX(sprite, (int) (xPos + 0.5) * 2880);
        }

        mLua.pushNumber((int) (xPos + 0.5)); // Returned object
        return 1;
    }

    /**
     * Modifies the logical Y coordinate of a given sprite. If the given sprite does not exist in the scene, nothing
     * will happen.
     * @param spriteId
     * @param yPos The new Y position. Rounded before applying
     * @return The rounded Y position value
     */
    @ScriptFunction(name = "setSpritePosY")
    public int setSpritePosY(int spriteId, double yPos) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            Actions.setPositionY(sprite, (int) (yPos + 0.5) * 2880);
        }

        mLua.pushNumber((int) (yPos + 0.5)); // Returned object
        return 1;
    }

    /**
     * Modifies the Y (vertical) speed of a given sprite
     * @param spriteId The UID of the sprite for which the Y speed is modified
     * @param ySpeed New Y speed value (rounded before being applied)
     * @return Pushes the rounded Y speed value
     */
    @ScriptFunction(name = "setSpriteSpeedY")
    public int setSpriteSpeedY(int spriteId, double ySpeed) {
        BasicSprite sprite = mGameManager.findSprite(spriteId);
        if (sprite != null) {
            Actions.setVelocityY(sprite, (int) (ySpeed + 0.5) * 2880);
        }

        mLua.pushNumber((int) (ySpeed + 0.5)); // Returned object
        return 1;
    }

    /**
     * Returns a parameter value from a sprite's canvas item. Only the "text" parameter is supported.
     * @param spriteId
     * @param canvasItemId
     * @param indicator
     * @return The value, or an empty string
     */
    @ScriptFunction(name = "getCanvasItemParam")
    public int getCanvasItemParam(int spriteId, int canvasItemId, String indicator) {
        BasicSprite requiredSprite = mGameManager.findSprite(spriteId);
        // An unknown sprite or an unsupported parameter yields an empty string, never nil.
        String text = "";
        if (requiredSprite != null) {
            if (indicator.equals("text")) {
                text = requiredSprite.myCanvasManager.getText(canvasItemId);
            }
        }

        mLua.pushString(text); // Returned object
        return 1;
    }

    /**
     * Returns a global indicator value
     * @param indicator The string identifying which global indicator to return
     * @return Pushes onto the lua stack the value of the global indicator with the given name
     */
    @ScriptFunction(name = "getGlobalIndicator")
    public int getGlobalIndicator(String indicator) {
        int indicatorType = Indicators.getIndicatorType(indicator);
        // Type 0 denotes a string indicator
        if (indicatorType == 0) {
            String stringIndicator = Indicators.stringIndicatorByName(indicator);
            mLua.pushString(stringIndicator);
        } else {
            int intIndicator = Indicators.intIndicatorByName(indicator);
            // Integer indicators are scaled by 2880 internally and returned as decimals.
            mLua.pushNumber(intIndicator / PRECISION_DOUBLE);
        }

        return 1;
    }

    /**
     * Returns a global variable value, as a decimal number (without the precision factor).
     * @param indicator The global variable name, interpreted as a string
     * @return The value
     */
    @ScriptFunction(name = "getGlobalVariable")
    public int getGlobalVariable(String indicator) {
        // An unknown name yields 0.0, not nil. Volatile variables are checked first, then
        // persistent, then cloud, so the first map holding the name wins.
        int varValue = 0;
        if (Variables.volatileGlobalVariables.containsKey(indicator)) {
            int varIndex = Variables.volatileGlobalVariables.get(indicator);
            varValue = Variables.getVolatileVariable(varIndex);
        } else if (Variables.persistentGlobalVariables.containsKey(indicator)) {
            int varIndex = Variables.persistentGlobalVariables.get(indicator);
            varValue = Variables.getPersistentVariable(varIndex);
        } else if (Variables.cloudGlobalVariables.containsKey(indicator)) {
            int varIndex = Variables.cloudGlobalVariables.get(indicator);
            varValue = Variables.getCloudVariable(varIndex);
        }

        mLua.pushNumber(varValue / PRECISION_DOUBLE);
        return 1;
    }

    /**
     * Sets a global variable to a given value
     * @param indicator The global variable name to which to assign the given value
     * @param value The new value to assign, as a decimal value. It is converted to the upscaled Int representation
     *              before storing
     * @return Always zero
     */
    @ScriptFunction(name = "setGlobalVariable")
    public int setGlobalVariable(String indicator, double value) {
        int precisedValue = (int) (value * PRECISION_DOUBLE);
        // Same lookup order as getGlobalVariable. An unknown name is silently ignored.
        if (Variables.volatileGlobalVariables.containsKey(indicator)) {
            int index = Variables.volatileGlobalVariables.get(indicator);
            Variables.setVolatileVariable(index, (int) (value * PRECISION_DOUBLE));
        } else if (Variables.persistentGlobalVariables.containsKey(indicator)) {
            int index = Variables.persistentGlobalVariables.get(indicator);
            Variables.setPersistentVariable(index, (int) (value * PRECISION_DOUBLE));
        } else if (Variables.cloudGlobalVariables.containsKey(indicator)) {
            int index = Variables.cloudGlobalVariables.get(indicator);
            Variables.setCloudVariable(index, (int) (value * PRECISION_DOUBLE));
        }
        return 0;
    }

	/**
	 * Marks given atlases to be preloaded.
	 * @param atlases
	 * @return
	 */
	@ScriptFunction(name = "addAtlasesToNextPreload")
	public int addAtlasesToNextPreload(int[] atlases) {
		BasicCanvas.Canvas.addAtlasesToPreload(atlases);

		return 0;
	}

    /**
     * Used for debugging purposes, always returns 0
     * @param msg
     * @return
     */
    @ScriptFunction
    public int trace(String msg) {
        return 0;
    }

    /**
     * Loads an image and assigns it an id. On first sight of a path, the given id is ignored: the
     * bitmap is stored under the next free id, and that id is returned. For a known path, the
     * bitmap is re-stored under the given id, unless that id is INVALID_ANIMATION_ID, and the
     * existing id for the path is returned. When relativePath is null, the given id is returned
     * unchanged.
     */
    public int registerAnimation(String relativePath, int id) {
        if (relativePath != null) {
            // The bitmap is read before the path lookup, so a known path with an
            // INVALID_ANIMATION_ID id still reads a bitmap but does not store it.
            BitmapPointerWrapper bitmapPointer = readBitmapFromRelativePath(relativePath);
            if (!mRelativeImagePathToId.containsKey(relativePath)) {
                if (bitmapPointer != null) {
                    mIdsToBitmaps.put(mNextImageId, bitmapPointer);
                    mRelativeImagePathToId.put(relativePath, mNextImageId);
                    mIdToRelativePath.put(mNextImageId, relativePath);
                    id = mNextImageId;
                    ++mNextImageId;
                }
            } else {
                if (id != INVALID_ANIMATION_ID) {
                    mIdsToBitmaps.put(id, bitmapPointer);
                }
                id = mRelativeImagePathToId.get(relativePath);
            }
        }

        return id;
    }

    /**
     * Clears every cache and releases all held bitmaps. mIdToRelativePath strings are released
     * before the map is cleared, while the entries are still reachable.
     */
    public void reset() {
        mRegisteredAnimationToInternalAnimationId.clear();
        mInternalAnimationIdToRegisteredAnimation.clear();
        mRelativeImagePathToId.clear();
        MemorySupport.releaseStringsIfNotInConstPool(mIdToRelativePath);
        mIdToRelativePath.clear();
        GenericIterator<IntBitmapPointerWrapperEntry> iter = mIdsToBitmaps.entries();
        while (iter.hasNext()) {
            IntBitmapPointerWrapperEntry item = iter.next();
            item.value.release();
            MemorySupport.release(item.value);
            item.value = null;
        }
        mIdsToBitmaps.clear();
    }

    protected abstract BitmapPointerWrapper readBitmapFromRelativePath(String relativePath);

    protected abstract BitmapPointerWrapper getBitmapClippedCircle(BitmapPointerWrapper image, float radius);

    protected abstract BitmapPointerWrapper getStretchedImage(BitmapPointerWrapper image, int width, int height);

    @Override
    public void onOnTheFlyAnimationDisposed(int disposedAnimationId) {
        if (mInternalAnimationIdToRegisteredAnimation.containsKey(disposedAnimationId)) {
            RegisteredAnimation registeredAnimation = mInternalAnimationIdToRegisteredAnimation.remove(disposedAnimationId);
            if (mRegisteredAnimationToInternalAnimationId.containsKey(registeredAnimation)) {
                mRegisteredAnimationToInternalAnimationId.remove(registeredAnimation);
            }
            MemorySupport.release(registeredAnimation);
        }
    }

    /**
     * The registered-animation map copies keys through duplicate, and release does nothing, so key
     * lifetimes are managed only through MemorySupport.release in this class.
     */
    private static class NullRegisteredAnimationMemoryStrategy implements RegisteredAnimationMemoryStrategy {

        @Override
        public RegisteredAnimation duplicate(RegisteredAnimation source) {
            return new RegisteredAnimation(source.mAnimationId, source.mIsCropped, source.mSpriteTypeId);
        }

        @Override
        public void release(RegisteredAnimation regAnim) {
        }
    }

    public static class RegisteredAnimation {
        public int mAnimationId;
        public boolean mIsCropped;
        public int mSpriteTypeId;

        public RegisteredAnimation() {
        }

        public RegisteredAnimation(int animId, boolean isCropped, int spriteTypeId) {
            mAnimationId = animId;
            mIsCropped = isCropped;
            mSpriteTypeId = spriteTypeId;
        }

        @Override
        public int hashCode() {
            // The crop flag shifts mAnimationId by one bit, and the UID is ORed in, so distinct
            // keys can collide. equals compares all three fields, so collisions cost only speed,
            // not correctness.
            return (mAnimationId << (mIsCropped ? 1 : 0)) | mSpriteTypeId;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj != null && obj instanceof RegisteredAnimation) {
                RegisteredAnimation regAnim = (RegisteredAnimation) obj;
                if (regAnim.mAnimationId == mAnimationId &&
                        regAnim.mIsCropped == mIsCropped &&
                        regAnim.mSpriteTypeId == mSpriteTypeId) {
                    result = true;
                }
            }
            return result;
        }
    }

    public static abstract class BitmapPointerWrapper {
        public Object mBitmap;

        public abstract int getWidth();

        public abstract int getHeight();

        public abstract void release();
    }
}
