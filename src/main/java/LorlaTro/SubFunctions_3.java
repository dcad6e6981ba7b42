/*
 * Touch handlers for game sprites. Each is a static method that takes screen and world touch
 * coordinates plus a finger id, and it only acts when that id equals 2880. Handlers without a loop
 * act on whichever sprite the caller already stored in Variables.firstSprite. Handlers that walk a
 * GameManager group assign each sprite passing isVisibleToLogic to that shared field themselves,
 * before the finger check, so the field ends on the last such sprite. State travels through shared
 * statics: per-sprite NumProp and InstProp slots, Variables.global_intCloud and
 * global_intVolatile, Variables.localIndicators and CustomEventHandler.customEventArgs. The
 * visible effects are animation sequences, level switches, group events, opened URLs and analytics
 * page views built with MemorySupport.Strings.
 */
package LorlaTro;

import LorlaTro.events.CustomEventHandler;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Indicators;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;

import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.support.MemorySupport;

/**
 * Holds only static handlers with no instance state of their own; every effect goes through the
 * shared statics and helper classes called inside them.
 */
public class SubFunctions_3 {
    // Inline partial method: int = 153
    public static final void __partialMethod153 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Any other finger id makes this a no-op. Variables.firstSprite is read but never set
        // here, so the caller must already have pointed it at the touched promotion sprite.
        if (__fingerId == 2880)
        {
            // Offset of the touch from the sprite's position in world units. For example, a touch
            // at 8640 on a sprite at 2880 gives 5760.
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            // Java int division truncates toward zero, so 5760 stores 2, while any offset from
            // -2879 to 2879 stores 0. The same pair of keys is rewritten by every handler that
            // records a touch offset.
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Builds the link by appending a referrer parameter to the sprite's promotion URL. The
            // source, medium, content and campaign pairs are percent-encoded, so they travel as
            // the value of that one parameter. The game id fills the source and the promotion id
            // fills the campaign. The suffix begins with an ampersand and no question mark is
            // added, so it is joined onto the promotion URL text exactly as that text stands.
            Actions.openUrlAction (MemorySupport.Strings.get ().append (Indicators.getPromotionUrl (Variables.firstSprite)).append ("&referrer=utm_source%3D").append (Indicators.getGameId ()).append ("%26utm_medium%3DGameCrossPromotion%26utm_content%3DLoadingScreen%26utm_campaign%3D").append (Indicators.getPromotionId (Variables.firstSprite)));
            // Folds elapsed time since first launch into one count. 10368000/2880 is 3600 and
            // 172800/2880 is 60, so 2 hours, 3 minutes and 4 seconds give 7200 + 180 + 4 = 7384.
            // The sum is computed in long and multiplying before dividing stays exact, because
            // both factors divide evenly by 2880; only the final result is cast to int.
            Variables.firstSprite.NumProp[0] = (int) (Indicators.getHoursElapsedFromFirstLaunch () * 10368000L / 2880L + Indicators.getMinutePartFromFirstLaunch () * 172800L / 2880L + Indicators.getSecondPartFromFirstLaunch ());
            // Sends the promotion id and the count just stored in NumProp[0]. This line must stay
            // after the assignment above, or the report would carry the previous value.
            Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("LoadingScreenPromotion/Selected/").append (Indicators.getPromotionId (Variables.firstSprite)).append ("/").appendPrecised (Variables.firstSprite.NumProp[0]));
        }
    }
    
    
    // Inline partial method: int = 152
    public static final void __partialMethod152 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Same flow as the previous handler but with a different content tag inside the referrer.
        // No time count is stored, and the page view carries only the promotion id.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            Actions.openUrlAction (MemorySupport.Strings.get ().append (Indicators.getPromotionUrl (Variables.firstSprite)).append ("&referrer=utm_source%3D").append (Indicators.getGameId ()).append ("%26utm_medium%3DGameCrossPromotion%26utm_content%3DSplashScreen%26utm_campaign%3D").append (Indicators.getPromotionId (Variables.firstSprite)));
            Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("SpalshScreenPromotion/Selected/").append (Indicators.getPromotionId (Variables.firstSprite)));
        }
    }
    
    
    // Inline partial method: int = 151
    public static final void __partialMethod151 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // After recording the offset, switches the caller's sprite to animation sequence 29. It
        // then runs _destroy_all__259 on each logic-visible member of the collection held in that
        // sprite's InstProp[1].
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            Actions.setAnimationSequence (myManager, Variables.firstSprite, 29);
            // The loop below overwrites the shared Variables.groupElementIndex with each member.
            // The value held before this handler ran is saved here and restored after the loop, so
            // code that ran earlier finds it unchanged.
            BasicSprite __oldgroupElementIndex = Variables.groupElementIndex;
            SpriteCollection sc = (Variables.firstSprite.InstProp[1]);
            BasicSpriteLinkIterator it = sc.getSpriteIterator ();
            while (it.hasNext ())
            {
                Variables.groupElementIndex = it.next ();
                // A member that fails the visibility check is skipped, but it still sits in
                // groupElementIndex until the next member is read.
                if (GameManager.isVisibleToLogic (Variables.groupElementIndex))
                {
                    CustomEventHandler._destroy_all__259 (Variables.groupElementIndex);
                }
            }
            Variables.groupElementIndex = __oldgroupElementIndex;
        }
    }
    
    
    // Inline partial method: int = 150
    public static final void __partialMethod150 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Records the offset and plays sequence 130 on the caller's sprite. There is no hit test
        // here, so which sprite reacts depends entirely on what the caller put in
        // Variables.firstSprite.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            Actions.setAnimationSequence (myManager, Variables.firstSprite, 130);
        }
    }
    
    
    // Inline partial method: int = 149
    public static final void __partialMethod149 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Walks group 257. Every sprite passing isVisibleToLogic(sprite, false) becomes
        // Variables.firstSprite, even when the touch later turns out to use another finger id.
        BasicSpriteLinkIterator linkIterator49 = (GameManager.groupsArray[257]).linkIterator ();
        while (linkIterator49.hasNext ())
        {
            BasicSprite sprite = linkIterator49.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Strict hit test on the sprite's bounding box, widened by NumProp[5] on every
                    // side. A box at x 100 with width 50 and margin 10 accepts x above 90 and
                    // below 160, so 91 through 159. The long casts make the right and bottom sums
                    // long, so adding width and margin cannot overflow int.
                    if (__worldTouchX > (((long) Indicators.getSpriteAABBX (Variables.firstSprite)) - (Variables.firstSprite.NumProp[5])) && __worldTouchX < (((long) Indicators.getSpriteAABBX (Variables.firstSprite)) + SuperMath.abs (Variables.firstSprite.myPhysicalSprite.getAABB ().Size.Width) + (Variables.firstSprite.NumProp[5])) && __worldTouchY > (((long) Indicators.getSpriteAABBY (Variables.firstSprite)) - (Variables.firstSprite.NumProp[5])) && __worldTouchY < (((long) Indicators.getSpriteAABBY (Variables.firstSprite)) + SuperMath.abs (Variables.firstSprite.myPhysicalSprite.getAABB ().Size.Height) + (Variables.firstSprite.NumProp[5])))
                    {
                        // Flips NumProp[0]: 0 becomes 2880, and any other value, not only 2880,
                        // becomes 0.
                        if (Variables.firstSprite.NumProp[0] == 0)
                        {
                            BasicSprite CurrentSprite8 = Variables.firstSprite;
                            int oldv8 = (Variables.firstSprite.NumProp[0]);
                            Variables.firstSprite.NumProp[0] = 2880;
                            // The event is raised only if the stored value changed. This branch is
                            // entered with the value 0, so the guard always passes and every
                            // toggle to 2880 reports slot 2.
                            if (oldv8 != 2880) BasicCanvas.Canvas.variableChangedEvent(2, CurrentSprite8);
                        } else {
                            BasicSprite CurrentSprite9 = Variables.firstSprite;
                            int oldv9 = (Variables.firstSprite.NumProp[0]);
                            Variables.firstSprite.NumProp[0] = 0;
                            // This branch is entered with a nonzero value, so a toggle to 0
                            // likewise always raises variableChangedEvent for slot 2.
                            if (oldv9 != 0) BasicCanvas.Canvas.variableChangedEvent(2, CurrentSprite9);
                        }
                    }
                }
            }
        }
    }
    
    
    // Inline partial method: int = 148
    public static final void __partialMethod148 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Only stores the touch offset from Variables.firstSprite under the two localIndicators
        // keys; no sprite or global state changes.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
        }
    }
    
    
    // Inline partial method: int = 147
    public static final void __partialMethod147 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Walks group 252, hit testing each logic-visible sprite separately, so overlapping
        // sprites can each toggle on the same touch.
        BasicSpriteLinkIterator linkIterator50 = (GameManager.groupsArray[252]).linkIterator ();
        while (linkIterator50.hasNext ())
        {
            BasicSprite sprite = linkIterator50.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Strict bounding-box test with no margin. A box at y 40 with height 20
                    // accepts y 41 through 59. Only the right and bottom sums are widened to long.
                    if (__worldTouchX > Indicators.getSpriteAABBX (Variables.firstSprite) && __worldTouchX < (((long) Indicators.getSpriteAABBX (Variables.firstSprite)) + SuperMath.abs (Variables.firstSprite.myPhysicalSprite.getAABB ().Size.Width)) && __worldTouchY > Indicators.getSpriteAABBY (Variables.firstSprite) && __worldTouchY < (((long) Indicators.getSpriteAABBY (Variables.firstSprite)) + SuperMath.abs (Variables.firstSprite.myPhysicalSprite.getAABB ().Size.Height)))
                    {
                        // Toggle keyed on NumProp[0] being exactly 2880. From 2880 it writes 2880
                        // and 604800 into global_intCloud[35] and [36], clears NumProp[0] and
                        // plays sequence 131. From any other value, 0 included, it writes 5760 and
                        // 345600, sets NumProp[0] to 2880 and plays sequence 31. Both branches
                        // write slots 35 and 36 together.
                        if (Variables.firstSprite.NumProp[0] == 2880)
                        {
                            Variables.global_intCloud[35] = 2880;
                            Variables.global_intCloud[36] = 604800;
                            Variables.firstSprite.NumProp[0] = 0;
                            Actions.setAnimationSequence (myManager, Variables.firstSprite, 131);
                        } else {
                            Variables.global_intCloud[35] = 5760;
                            Variables.firstSprite.NumProp[0] = 2880;
                            Variables.global_intCloud[36] = 345600;
                            Actions.setAnimationSequence (myManager, Variables.firstSprite, 31);
                        }
                    }
                }
            }
        }
    }
    
    
    // Inline partial method: int = 146
    public static final void __partialMethod146 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Walks group 251. Each logic-visible sprite keeps its own stored time in NumProp[2], so
        // the time check below is made per sprite.
        BasicSpriteLinkIterator linkIterator51 = (GameManager.groupsArray[251]).linkIterator ();
        while (linkIterator51.hasNext ())
        {
            BasicSprite sprite = linkIterator51.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Compares the time since the value stored in NumProp[2] against 864000, in
                    // long. With 1000000 stored, a touch at 1500000 (difference 500000) switches
                    // level. A touch at 2000000 (difference 1000000) only saves 2000000, so a
                    // second touch inside the window is then needed. The success branch leaves
                    // NumProp[2] unchanged.
                    if (((long) Indicators.getTotalTimeElapsed (BasicCanvas.Canvas)) - (Variables.firstSprite.NumProp[2]) < 864000L)
                    {
                        // The level-switch pair here is repeated in the group 250 handler below:
                        // myLives set to 2880, then setNextLevel with Defines.unPrecise(8640L) and
                        // two false flags. Changing one without the other makes the two paths lead
                        // to different results.
                        AbstractCanvas.myLives = 2880;
                        BasicCanvas.Canvas.setNextLevel (Defines.unPrecise (8640L), false, false);
                    } else {
                        Variables.firstSprite.NumProp[2] = Indicators.getTotalTimeElapsed (BasicCanvas.Canvas);
                    }
                }
            }
        }
    }
    
    
    // Inline partial method: int = 145
    public static final void __partialMethod145 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Walks group 250. Every logic-visible sprite whose state matches is affected; there is no
        // hit test.
        BasicSpriteLinkIterator linkIterator52 = (GameManager.groupsArray[250]).linkIterator ();
        while (linkIterator52.hasNext ())
        {
            BasicSprite sprite = linkIterator52.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Acts only when NumProp[0] equals the current global_intCloud[3]. The sprite
                    // then plays sequence 30, takes the global_intCloud[4] value and triggers the
                    // level switch. The next handler reverses the state part, so together they
                    // form a toggle whenever the two slots differ.
                    if (Variables.firstSprite.NumProp[0] == (Variables.global_intCloud[3]))
                    {
                        Actions.setAnimationSequence (myManager, Variables.firstSprite, 30);
                        // The new state is stored before myLives and setNextLevel are touched, so
                        // it is already in place when the level switch is requested.
                        Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
                        AbstractCanvas.myLives = 2880;
                        BasicCanvas.Canvas.setNextLevel (Defines.unPrecise (8640L), false, false);
                    }
                }
            }
        }
    }
    
    
    // Inline partial method: int = 144
    public static final void __partialMethod144 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Same group 250 as the previous handler, but the reverse direction and without a level
        // switch.
        BasicSpriteLinkIterator linkIterator53 = (GameManager.groupsArray[250]).linkIterator ();
        while (linkIterator53.hasNext ())
        {
            BasicSprite sprite = linkIterator53.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // A sprite whose NumProp[0] equals global_intCloud[4] plays sequence 21 and
                    // returns to the global_intCloud[3] value. Both slots are read at call time,
                    // so changing them elsewhere changes which sprites respond.
                    if (Variables.firstSprite.NumProp[0] == (Variables.global_intCloud[4]))
                    {
                        Actions.setAnimationSequence (myManager, Variables.firstSprite, 21);
                        Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
                    }
                }
            }
        }
    }
    
    
    // Inline partial method: int = 143
    public static final void __partialMethod143 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Walks group 244. Every logic-visible sprite is boosted on a matching touch, whatever its
        // position.
        BasicSpriteLinkIterator linkIterator54 = (GameManager.groupsArray[244]).linkIterator ();
        while (linkIterator54.hasNext ())
        {
            BasicSprite sprite = linkIterator54.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Scales each velocity component by 11520/2880 = 4 in long arithmetic, then
                    // casts to int. A velocity of 150 becomes 600. A component beyond a quarter of
                    // the int range wraps when cast back. The trailing + 0 leaves the value as it
                    // is.
                    Actions.setVelocity (Variables.firstSprite, (((int) ((Indicators.getSpriteVelocityX (Variables.firstSprite) * 11520L) / 2880L)) + 0), (((int) ((Indicators.getSpriteVelocityY (Variables.firstSprite) * 11520L) / 2880L)) + 0));
                    // NumProp[0] is cleared and NumProp[1] set to 2880 only after the new velocity
                    // is applied.
                    Variables.firstSprite.NumProp[0] = 0;
                    Variables.firstSprite.NumProp[1] = 2880;
                }
            }
        }
    }
    
    
    // Inline partial method: int = 142
    public static final void __partialMethod142 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Works on the caller's sprite. Like the group 243 handler below, it moves NumProp[0] from
        // the global_intCloud[3] value to the global_intCloud[4] value with sequence 30, but only
        // for this one sprite.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            if (Variables.firstSprite.NumProp[0] == (Variables.global_intCloud[3]))
            {
                Actions.setAnimationSequence (myManager, Variables.firstSprite, 30);
                Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
                // _Act__243 is called after NumProp[0] already holds the global_intCloud[4] value
                // and the animation has been set.
                CustomEventHandler._Act__243 (Variables.firstSprite);
            }
        }
    }
    
    
    // Inline partial method: int = 141
    public static final void __partialMethod141 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Walks group 243 and applies the same state switch as the previous handler to every
        // logic-visible sprite, with no hit test and no follow-up event.
        BasicSpriteLinkIterator linkIterator55 = (GameManager.groupsArray[243]).linkIterator ();
        while (linkIterator55.hasNext ())
        {
            BasicSprite sprite = linkIterator55.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Sprites whose NumProp[0] holds any value other than global_intCloud[3] are
                    // left untouched, including those already at global_intCloud[4].
                    if (Variables.firstSprite.NumProp[0] == (Variables.global_intCloud[3]))
                    {
                        Actions.setAnimationSequence (myManager, Variables.firstSprite, 30);
                        Variables.firstSprite.NumProp[0] = Variables.global_intCloud[4];
                    }
                }
            }
        }
    }
    
    
    // Inline partial method: int = 140
    public static final void __partialMethod140 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Reverse of the single-sprite switch two handlers above. The caller's sprite goes
            // from the global_intCloud[4] value back to global_intCloud[3] and plays sequence 21.
            // A sprite in any other state keeps its animation.
            if (Variables.firstSprite.NumProp[0] == (Variables.global_intCloud[4]))
            {
                Variables.firstSprite.NumProp[0] = Variables.global_intCloud[3];
                Actions.setAnimationSequence (myManager, Variables.firstSprite, 21);
            }
        }
    }
    
    
    // Inline partial method: int = 139
    public static final void __partialMethod139 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Same offset-only behaviour as the handler that stores ObjectTouchX and ObjectTouchY
        // without further effects; it changes nothing besides those two keys.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
        }
    }
    
    
    // Inline partial method: int = 138
    public static final void __partialMethod138 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        // Also records the offset only, so the result for the caller's sprite depends solely on
        // Variables.firstSprite and the world touch.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
        }
    }
    
    
    // Inline partial method: int = 137
    public static final void __partialMethod137 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // First pass runs _CloseAll__212 on each logic-visible sprite of group 212. The second
            // pass walks the group again with a fresh iterator, so every close finishes before any
            // _WhatsDalroDex__212 call starts. Visibility is evaluated again after the closes.
            BasicSpriteLinkIterator linkIterator56 = (GameManager.groupsArray[212]).linkIterator ();
            while (linkIterator56.hasNext ())
            {
                BasicSprite sprite = linkIterator56.next ();
                if (GameManager.isVisibleToLogic (sprite))
                {
                    Variables.groupElementIndex = sprite;
                    CustomEventHandler._CloseAll__212 (Variables.groupElementIndex);
                }
            }
            BasicSpriteLinkIterator linkIterator57 = (GameManager.groupsArray[212]).linkIterator ();
            while (linkIterator57.hasNext ())
            {
                BasicSprite sprite = linkIterator57.next ();
                if (GameManager.isVisibleToLogic (sprite))
                {
                    Variables.groupElementIndex = sprite;
                    // The 0L value goes both into the shared customEventArgs map under shiftUp and
                    // into the call itself. The map entry is rewritten before each member's call.
                    CustomEventHandler.customEventArgs.put ("shiftUp", (0L));
                    CustomEventHandler._WhatsDalroDex__212 (Variables.groupElementIndex,0L);
                }
            }
            // Reported once after both passes, not once per sprite.
            Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/WhatsDalrodex"));
        }
    }
    
    
    // Inline partial method: int = 136
    public static final void __partialMethod136 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Same steps as the earlier handler that plays sequence 29 and runs _destroy_all__259 over
        // InstProp[1], including saving and restoring groupElementIndex.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            Actions.setAnimationSequence (myManager, Variables.firstSprite, 29);
            BasicSprite __oldgroupElementIndex = Variables.groupElementIndex;
            SpriteCollection sc = (Variables.firstSprite.InstProp[1]);
            BasicSpriteLinkIterator it = sc.getSpriteIterator ();
            while (it.hasNext ())
            {
                Variables.groupElementIndex = it.next ();
                if (GameManager.isVisibleToLogic (Variables.groupElementIndex))
                {
                    CustomEventHandler._destroy_all__259 (Variables.groupElementIndex);
                }
            }
            Variables.groupElementIndex = __oldgroupElementIndex;
        }
    }
    
    
    // Inline partial method: int = 135
    public static final void __partialMethod135 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Records the offset and plays sequence 130 on the caller's sprite, matching the earlier
        // handler with the same sequence.
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            Actions.setAnimationSequence (myManager, Variables.firstSprite, 130);
        }
    }
    
    
    // Inline partial method: int = 134
    public static final void __partialMethod134 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Closes every logic-visible sprite of group 212 and then sends the cancel page view
            // once; nothing is opened.
            BasicSpriteLinkIterator linkIterator58 = (GameManager.groupsArray[212]).linkIterator ();
            while (linkIterator58.hasNext ())
            {
                BasicSprite sprite = linkIterator58.next ();
                if (GameManager.isVisibleToLogic (sprite))
                {
                    Variables.groupElementIndex = sprite;
                    CustomEventHandler._CloseAll__212 (Variables.groupElementIndex);
                }
            }
            Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Cancel/WhatsDalrodex"));
        }
    }
    
    
    // Inline partial method: int = 133
    public static final void __partialMethod133 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Closing runs first, so the group is already closed when the link opens.
            BasicSpriteLinkIterator linkIterator59 = (GameManager.groupsArray[212]).linkIterator ();
            while (linkIterator59.hasNext ())
            {
                BasicSprite sprite = linkIterator59.next ();
                if (GameManager.isVisibleToLogic (sprite))
                {
                    Variables.groupElementIndex = sprite;
                    CustomEventHandler._CloseAll__212 (Variables.groupElementIndex);
                }
            }
            // The fixed market link opens before the install page view is sent; both happen once
            // per touch, whatever the group's size.
            Actions.openUrlAction (MemorySupport.Strings.get ().append ("market://details?id=com.example.gameconsole"));
            Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Install/WhatsDalrodex"));
        }
    }
    
    
    // Inline partial method: int = 132
    public static final void __partialMethod132 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Closes the visible group 212 sprites and reports the cancelled page view; the same
            // close loop is used by the other group 212 handlers.
            BasicSpriteLinkIterator linkIterator60 = (GameManager.groupsArray[212]).linkIterator ();
            while (linkIterator60.hasNext ())
            {
                BasicSprite sprite = linkIterator60.next ();
                if (GameManager.isVisibleToLogic (sprite))
                {
                    Variables.groupElementIndex = sprite;
                    CustomEventHandler._CloseAll__212 (Variables.groupElementIndex);
                }
            }
            Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Cancelled/WhatsDalrodex"));
        }
    }
    
    
    // Inline partial method: int = 131
    public static final void __partialMethod131 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager __manager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            BasicSpriteLinkIterator linkIterator61 = (GameManager.groupsArray[212]).linkIterator ();
            while (linkIterator61.hasNext ())
            {
                BasicSprite sprite = linkIterator61.next ();
                if (GameManager.isVisibleToLogic (sprite))
                {
                    Variables.groupElementIndex = sprite;
                    CustomEventHandler._CloseAll__212 (Variables.groupElementIndex);
                }
            }
            // global_intVolatile[50] picks the origin tag. 0 reports the FromMenu path and 2880
            // the FromInGame path, each followed by the shared install path. Any other value sends
            // no page view at all, yet the market link below still opens.
            if (Variables.global_intVolatile[50] == (0))
            {
                Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Install/FromMenu"));
                Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Install/WhatsDalrodex"));
            } else if (Variables.global_intVolatile[50] == (2880))
            {
                Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Install/FromInGame"));
                Actions.reportAnalyticsPageView (MemorySupport.Strings.get ().append ("/custom/").append ("DalrodexDownload/Install/WhatsDalrodex"));
            }
            Actions.openUrlAction (MemorySupport.Strings.get ().append ("market://details?id=com.example.gameconsole"));
        }
    }
    
    
    // Inline partial method: int = 130
    public static final void __partialMethod130 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Nothing happens unless NumProp[1] is 2880. With NumProp[2] at 0, the sprite plays
            // sequence 28 and NumProp[0] toggles. Otherwise only the animation is chosen: 129 when
            // NumProp[0] is 2880, 28 for anything else.
            if (Variables.firstSprite.NumProp[1] == 2880)
            {
                if (Variables.firstSprite.NumProp[2] == 0)
                {
                    Actions.setAnimationSequence (myManager, Variables.firstSprite, 28);
                    // (x + 2880) % 5760 swaps 0 and 2880: 0 gives 2880, and 2880 gives 5760 % 5760
                    // = 0. Other values do not settle on those two; for example 1000 gives 3880.
                    Variables.firstSprite.NumProp[0] = (int) ((Variables.firstSprite.NumProp[0] + 2880L) % 5760L);
                } else if (Variables.firstSprite.NumProp[0] == 2880)
                {
                    Actions.setAnimationSequence (myManager, Variables.firstSprite, 129);
                } else {
                    Actions.setAnimationSequence (myManager, Variables.firstSprite, 28);
                }
            }
        }
    }
    
    
    // Inline partial method: int = 129
    public static final void __partialMethod129 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        if (__fingerId == 2880)
        {
            int ___ObjectTouchX = __worldTouchX - Indicators.getSpritePositionX (Variables.firstSprite);
            int ___ObjectTouchY = __worldTouchY - Indicators.getSpritePositionY (Variables.firstSprite);
            Variables.localIndicators.put ("ObjectTouchX", (___ObjectTouchX / 2880));
            Variables.localIndicators.put ("ObjectTouchY", (___ObjectTouchY / 2880));
            // Uses the same NumProp[1] gate as the previous handler. It plays sequence 129 and
            // toggles NumProp[0] with the same arithmetic whatever NumProp[2] holds, so 0 and 2880
            // swap on each touch.
            if (Variables.firstSprite.NumProp[1] == 2880)
            {
                Actions.setAnimationSequence (myManager, Variables.firstSprite, 129);
                Variables.firstSprite.NumProp[0] = (int) ((Variables.firstSprite.NumProp[0] + 2880L) % 5760L);
            }
        }
    }
    
    
    // Inline partial method: int = 128
    public static final void __partialMethod128 ( int __screenTouchX, int __screenTouchY, int __worldTouchX, int __worldTouchY, int __fingerId )
    {
        BasicCanvas myCanvas = BasicCanvas.Canvas;
        GameManager myManager = myCanvas.Manager;
        // Walks group 227 and gives each qualifying sprite one of two animations on every matching
        // touch.
        BasicSpriteLinkIterator linkIterator62 = (GameManager.groupsArray[227]).linkIterator ();
        while (linkIterator62.hasNext ())
        {
            BasicSprite sprite = linkIterator62.next ();
            if (GameManager.isVisibleToLogic (sprite, false))
            {
                Variables.firstSprite = sprite;
                if (__fingerId == 2880)
                {
                    // Only sprites with NumProp[1] at 2880 and NumProp[2] at 0 respond; the rest
                    // keep their current animation.
                    if (Variables.firstSprite.NumProp[1] == 2880 && Variables.firstSprite.NumProp[2] == 0)
                    {
                        // Inclusive test on sprite position, width and height, unlike the strict
                        // bounding-box tests earlier. A sprite at x 100 with width 50 accepts 100
                        // through 150. Inside plays sequence 129 and outside plays 28. NumProp[0]
                        // is never changed here.
                        if (__worldTouchX >= Indicators.getSpritePositionX (Variables.firstSprite) && __worldTouchX <= (((long) Indicators.getSpritePositionX (Variables.firstSprite)) + Indicators.getSpriteWidth (Variables.firstSprite)) && __worldTouchY >= Indicators.getSpritePositionY (Variables.firstSprite) && __worldTouchY <= (((long) Indicators.getSpritePositionY (Variables.firstSprite)) + Indicators.getSpriteHeight (Variables.firstSprite)))
                        {
                            Actions.setAnimationSequence (myManager, Variables.firstSprite, 129);
                        } else {
                            Actions.setAnimationSequence (myManager, Variables.firstSprite, 28);
                        }
                    }
                }
            }
        }
    }
}
