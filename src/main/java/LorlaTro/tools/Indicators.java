/*
 * Exposes game, clock, sprite, device and platform readings as named indicators for a caller that
 * looks values up by string. Most integer results are scaled by 2880, with yes/no checks returning
 * 2880 or 0, while sprite physics fields, score, lives and accelerometer readings pass through as
 * read. intIndicatorByName and stringIndicatorByName map a name to these getters through chains of
 * equals tests, and getIndicatorType tells which of the two lookups a name belongs to. Random
 * draws share one lazily created Random. genRandom and genRandomPrecision store a draw in one of
 * ten static slots that getRandomSlot and getRandomSlotRounded read back later, so a slot must be
 * filled before it is read.
 */
package LorlaTro.tools;

import LorlaTro.AbstractCanvas;
import LorlaTro.BasicCanvas;
import LorlaTro.events.GameManager;
import LorlaTro.tools.collision.AlignedBox;

import com.norrolio.networking.game.Networking;
import com.norrolio.platform.Platform;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * All members are static and there is no per-instance state; the only mutable state is myRandom
 * and myRandomSlots, shared by every caller.
 */
public final class Indicators {

    /**
     * Return values of getIndicatorType. Only GAME_ID, MY_PROMOTION_URL and MY_PROMOTION_ID map to
     * STRING_INDICATOR_TYPE, and these are also the only names stringIndicatorByName resolves.
     */
    public final static int STRING_INDICATOR_TYPE = 0;
    public final static int INT_INDICATOR_TYPE = 1;

    /**
     * Created on first use by getRandomInteger or getRandomBoolean and shared by both, so every
     * draw comes from one sequence built with the no-argument Random constructor.
     */
    private static Random myRandom = null;

    /**
     * Ten slots, indexed 0 to 9, each overwritten by a genRandom or genRandomPrecision call and
     * read back by getRandomSlot. A slot never written reads 0, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static long[] myRandomSlots = new long[10];

    /**
     * Widens the requested range by 1440 on each side before drawing, and the upper bound stays
     * exclusive: for aMinValue 0 and aMaxValue 2880 the slot receives a value from -1440 to 4319.
     * The return value is always 0; the draw can only be read back through the slot.
     */
    public static int genRandomPrecision(int aIndex, long aMinValue, long aMaxValue) {
        myRandomSlots[aIndex] = Indicators.getRandomInteger(aMinValue - 1440L, aMaxValue
                + 1440L);

        return 0;
    }

    /**
     * Stores a draw from aMinValue up to but excluding aMaxValue in slot aIndex; equal bounds
     * store aMinValue itself. Always returns 0.
     */
    public static int genRandom(int aIndex, long aMinValue, long aMaxValue) {
        myRandomSlots[aIndex] = Indicators.getRandomInteger(aMinValue, aMaxValue);

        return 0;
    }

    /**
     * Gives the same range as the three-argument overload with aMinValue 0: for aMaxValue 100 the
     * slot receives a value from -1440 to 1539.
     */
    public static int genRandomPrecision(int aIndex, long aMaxValue) {
        long maxRange = aMaxValue;
        myRandomSlots[aIndex] = Indicators.getRandomInteger(-1440L, maxRange + 1440L);

        return 0;
    }

    /**
     * Delegates with a lower bound of 0, so genRandom(3, 10) stores a value from 0 to 9 in slot 3.
     */
    public static int genRandom(int aIndex, long aMaxValue) {
        return Indicators.genRandom(aIndex, 0, aMaxValue);
    }

    public static long getRandomSlot(int aIndex) {
        return myRandomSlots[aIndex];
    }

    /**
     * Passes the stored value through Defines.unPrecise and drops any fraction with the long cast.
     * It then rescales by 2880, so a result within int range is a whole multiple of 2880.
     */
    public static int getRandomSlotRounded(int aIndex) {

        long toReturn = (long) Defines.unPrecise(myRandomSlots[aIndex]);

        // We need to return it without its decimal part
        return (int) (toReturn * 2880);
    }

    /**
     * Takes SuperMath.abs of the next int from the shared Random and reduces it modulo the range.
     * Example: bounds 5 and 8 give a range of 3; a draw of 10 leaves 10 % 3 = 1, so the result is
     * 6. Equal bounds return the minimum without touching the Random. Because the draw is an int,
     * the offset added to the minimum is bounded by the int range even when the requested range is
     * wider.
     */
    public static long getRandomInteger(long aMinimumValueInclusive, long aMaximumValueExclusive) {
        long range = aMaximumValueExclusive - aMinimumValueInclusive; // lengths

        if (range == 0)
            return aMinimumValueInclusive;
        else {
            if (Indicators.myRandom == null)
                Indicators.myRandom = new Random();

            int absoluted = SuperMath.abs(Indicators.myRandom.nextInt());
            long modulus = absoluted % range;
            return aMinimumValueInclusive + modulus;
        }
    }

    /**
     * An even draw means true and an odd one false; uses the same lazily created Random as
     * getRandomInteger.
     */
    public static boolean getRandomBoolean() {
        if (Indicators.myRandom == null)
            Indicators.myRandom = new Random();

        int absoluted = SuperMath.abs(Indicators.myRandom.nextInt());
        int modulus = absoluted % 2;
        return modulus == 0;
    }

    /**
     * The canvas counter is multiplied by 2880, so the int result overflows once the counter
     * passes 745,654 (Integer.MAX_VALUE / 2880).
     */
    public static int getTotalTimeElapsed(BasicCanvas aCanvas) {
        return aCanvas.myTotalTimeElapsed * 2880;
    }

    /**
     * The networking value is multiplied by 2880 to match the scale of the calendar and
     * elapsed-time indicators.
     */
    public static int getNetworkTime() {
        return Networking.getUnprecisedNetworkTime() * 2880;
    }

    /**
     * Both bounds are converted with Defines.unPrecise before the networking call, and the result
     * is multiplied back by 2880 so it lands on the same scale as the other indicators.
     */
    public static int getNextNetworkRandom(long aMinimumValueInclusive, long aMaximumValueInclusive) {
        return Networking.getNextNetworkRandom(
                Defines.unPrecise(aMinimumValueInclusive), Defines.unPrecise(aMaximumValueInclusive)) * 2880;
    }

    /**
     * Each calendar getter builds a fresh Calendar in the default time zone, so reading year,
     * month and day through separate calls can straddle a boundary such as midnight.
     */
    public static int getCalendarYear() {
        return Calendar.getInstance().get(Calendar.YEAR) * 2880;
    }

    /**
     * Adding 1 gives 1 to 12: March, which Calendar reports as 2, returns 3 * 2880 = 8640.
     */
    public static int getCalendarMonth() {
        // month is between 0 and 11
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) * 2880;
    }

    public static int getCalendarDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) * 2880;
    }

    /**
     * Calendar numbers weekdays from SUNDAY as 1 to SATURDAY as 7, so Monday returns 2 * 2880 =
     * 5760.
     */
    public static int getCalendarDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) * 2880;
    }

    /**
     * HOUR_OF_DAY is the 24-hour field, 0 to 23, so 3 pm returns 15 * 2880.
     */
    public static int getCalendarHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 2880;
    }

    public static int getCalendarMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE) * 2880;
    }

    public static int getCalendarSecond() {
        return Calendar.getInstance().get(Calendar.SECOND) * 2880;
    }

    public static int getHoursElapsedFromFirstLaunch() {
        // Add time zone difference in case the user changes timezone
        long currentTimezoneOffset = TimeZone.getDefault().getRawOffset();

        // The correction is positive when the current zone is east of the first-launch zone. A
        // first launch at UTC+1 (3,600,000 ms) followed by use at UTC+2 (7,200,000 ms) adds
        // 3,600,000 ms, one extra hour, to the current time. getRawOffset leaves out daylight
        // saving, so a DST switch alone changes nothing here.
        long offsetFromFirstLaunch = currentTimezoneOffset - Platform.getFactory().getGame().getFirstLaunchTimezoneOffsetFromUTC();
        
        long firstLaunch = Platform.getFactory().getGame().getFirstLaunchTimestamp();
        long now = System.currentTimeMillis() + offsetFromFirstLaunch;
        long millisecondsElapsed = now - firstLaunch;
        
        // Hours
        int hoursElapsed = (int) (millisecondsElapsed / 3600000);
        // Integer division truncates toward zero, so 7,199,999 ms counts as 1 hour. The difference
        // is used as is, so a current time at or before firstLaunch gives a count of zero or
        // below.
        return hoursElapsed * 2880;

    }

    /**
     * NOTE: The minutes in this indicator aren't the real minutes since first launch. This indicator is used to mark
     * the part between hours. For example, if you need 10 hours and 30 minutes elapsed since first launch, you should
     * use this indicator, since it takes values from 0 to 59. If you need the real minutes since first launch, you need
     * to multiply your hours by 60.
     */
    public static int getMinutePartFromFirstLaunch() {
        // Add time zone difference in case the user changes timezone
        long currentTimezoneOffset = TimeZone.getDefault().getRawOffset();

        long offsetFromFirstLaunch = currentTimezoneOffset - Platform.getFactory().getGame().getFirstLaunchTimezoneOffsetFromUTC();

        long firstLaunch = Platform.getFactory().getGame().getFirstLaunchTimestamp();
        long now = System.currentTimeMillis() + offsetFromFirstLaunch;
        long millisecondsElapsed = SuperMath.abs(now - firstLaunch);
        // Example: 5,430,000 ms elapsed leaves 5,430,000 % 3,600,000 = 1,830,000 ms past the last
        // full hour, which becomes 30 minutes and is returned as 30 * 2880 = 86,400.
        int timeSinceLastHour = (int) (millisecondsElapsed % 3600000);

        // Minutes
        int minutesElapsed = timeSinceLastHour / 60000;
        return minutesElapsed * 2880;
    }

    /**
     * NOTE: The seconds in this indicator aren't the real seconds since first launch. This indicator is used to mark
     * the part between hours: it holds the seconds elapsed since the last full hour, taking values from 0 to 3599.
     * If you need the real seconds since first launch, you need to add your hours multiplied by 3600.
     */
    public static int getSecondPartFromFirstLaunch() {
        // Add time zone difference in case the user changes timezone
        long currentTimezoneOffset = TimeZone.getDefault().getRawOffset();

        long offsetFromFirstLaunch = currentTimezoneOffset - Platform.getFactory().getGame().getFirstLaunchTimezoneOffsetFromUTC();

        long firstLaunch = Platform.getFactory().getGame().getFirstLaunchTimestamp();
        long now = System.currentTimeMillis() + offsetFromFirstLaunch;
        long millisecondsElapsed = SuperMath.abs(now - firstLaunch);
        // With the same 5,430,000 ms, the 1,830,000 ms past the hour become 1830 seconds, returned
        // as 1830 * 2880 = 5,270,400. Even 3599 * 2880, about 10.4 million, stays well inside int
        // range.
        int timeSinceLastHour = (int) (millisecondsElapsed % 3600000);

        // Seconds
        int secondsElapsed = timeSinceLastHour / 1000;
        return secondsElapsed * 2880;
    }

    public static int getRoomHeight(BasicCanvas aCanvas) {
        return aCanvas.myCurrentRoomLogicalHeight;
    }

    public static int getSpritePositionInPath(BasicSprite aSprite) {
        return -1;
    }

    /**
     * Every getter here that goes through myPhysicalSprite dereferences it without a null check,
     * except getSpriteAngle, getSpriteIsAnimatable and getSpriteIsVisible. A sprite without a
     * physical body therefore throws NullPointerException.
     */
    public static int getSpritePositionX(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getLogicalX();
    }

    public static int getSpritePositionY(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getLogicalY();
    }

    public static int getSpritePositionZ(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getLogicalZ();
    }

    @Deprecated
    public static int getSpritePositionXOnScreen(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getLogicalXOnScreen();
    }

    @Deprecated
    public static int getSpritePositionYOnScreen(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getLogicalYOnScreen();
    }

    public static int getSpriteAccelerationY(BasicSprite aSprite) {
        int toReturn = aSprite.myPhysicalSprite.getAccelerationY();

        return toReturn;
    }

    public static int getSpriteAccelerationX(BasicSprite aSprite) {
        int toReturn = aSprite.myPhysicalSprite.getAccelerationX();

        return toReturn;
    }

    public static int getSpriteVelocityX(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getVelocityX();
    }

    public static int getSpriteVelocityY(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getVelocityY();
    }

    public static int getSpriteVelocity(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getVelocity();
    }

    public static int getWorldVelocityX(GameManager aManager) {
        return aManager.getWorldVelocityX();
    }

    public static int getWorldVelocityY(GameManager aManager) {
        return aManager.getWorldVelocityY();
    }

    /**
     * Falls back to 0 when the manager has no background. getBackground is called a second time
     * for the read, so it has to return the same object on both calls.
     */
    public static int getBackgroundVelocityX(GameManager aManager) {
        return aManager.getBackground() != null ? aManager.getBackground().getVelocityX() : 0;
    }

    public static int getBackgroundVelocityY(GameManager aManager) {
        return aManager.getBackground() != null ? aManager.getBackground().getVelocityY() : 0;
    }

    public static int getSpriteWidth(BasicSprite aSprite) {
        return (aSprite.myPhysicalSprite.getLogicalWidth());
    }

    public static int getSpriteHeight(BasicSprite aSprite) {
        return (aSprite.myPhysicalSprite.getLogicalHeight());
    }

    public static int getSpriteScaleX(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.LogicalBox.ScaleX;
    }

    public static int getSpriteScaleY(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.LogicalBox.ScaleY;
    }

    public static int getSpriteScaleVelocityX(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.XScaleSpeed;
    }

    public static int getSpriteScaleVelocityY(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.YScaleSpeed;
    }

    public static int getSpriteScaleAccelerationX(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.XScaleAcceleration;
    }

    public static int getSpriteScaleAccelerationY(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.YScaleAcceleration;
    }

    public static int getSpriteAngularVelocity(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.AngularVelocity;
    }

    public static int getSpriteAngularAcceleration(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.AngularAcceleration;
    }

    /**
     * Packs the fade target into one ARGB int: each channel is divided by 2880 and masked to 8
     * bits, with alpha in the top byte. Example: alpha 734,400 and red 368,640 give 255 and 128,
     * so the top two bytes are 0xFF80. Any alpha of 128 or more makes the int negative, and a
     * channel of 256 * 2880 wraps to 0.
     */
    public static int getSpriteTargetTint(BasicSprite aSprite) {
        int color = ((aSprite.FadeModifier.getTargetAlpha() / 2880) & 0xFF) << 24
                | ((aSprite.FadeModifier.getTargetRed() / 2880) & 0xFF) << 16
                | ((aSprite.FadeModifier.getTargetGreen() / 2880) & 0xFF) << 8
                | ((aSprite.FadeModifier.getTargetBlue() / 2880) & 0xFF);

        return color;
    }

    public static int getSpriteTintDurationLeft(BasicSprite aSprite) {
        return aSprite.FadeModifier.getDurationLeft();
    }

    public static int getVelocityAngle(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.getVelocityAngle();
    }

    /**
     * Returns 0 for a sprite without a physical body instead of throwing.
     */
    public static int getSpriteAngle(BasicSprite aSprite) {
        int toReturn = 0;

        if (aSprite.myPhysicalSprite != null) {
            toReturn = aSprite.myPhysicalSprite.LogicalBox.Angle;
        }
        return toReturn;
    }

    /**
     * The differences are squared in long: a difference of 100,000 units squares to
     * 10,000,000,000, which would overflow an int. The differences themselves are still computed
     * in int. Example: sprites at (0,0) and (3,4) pass 9 + 16 = 25 to SuperMath.lsqrt.
     */
    public static long getSpriteDistance(BasicSprite aSprite0, BasicSprite aSprite1) {
        MovableObject sprite0 = aSprite0.myPhysicalSprite;
        MovableObject sprite1 = aSprite1.myPhysicalSprite;

        int x0 = sprite0.getLogicalX();
        int x1 = sprite1.getLogicalX();
        int y0 = sprite0.getLogicalY();
        int y1 = sprite1.getLogicalY();

        // calculate x and y, and turn it into a long type

        int xDifferences = x1 - x0;
        int yDifferences = y1 - y0;

        long xDifferencesLong = (long) xDifferences * xDifferences;
        long yDifferencesLong = (long) yDifferences * yDifferences;

        long total = (xDifferencesLong + yDifferencesLong);

        long toReturn = SuperMath.lsqrt(total);

        return toReturn;
    }

    public static int getSpriteAnimationLength(BasicSprite aSprite) {
        return (aSprite.myPhysicalSprite.myMovableSprite.getAnimationLength());
    }

    public static int getSpriteGetCurrentFrame(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite.myMovableSprite.getFrame();
    }

    public static int getSpriteAnimationId(BasicSprite aSprite) {
        return (aSprite.myPhysicalSprite.myMovableSprite.getCurrentAnimation());
    }

    /**
     * True only when both the physical and the movable sprite exist; the three animation getters
     * above dereference both without checks.
     */
    public static boolean getSpriteIsAnimatable(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite != null && aSprite.myPhysicalSprite.myMovableSprite != null;
    }

    /**
     * A sprite without a physical body reports false rather than throwing.
     */
    public static boolean getSpriteIsVisible(BasicSprite aSprite) {
        return aSprite.myPhysicalSprite == null ? false : aSprite.myPhysicalSprite.IsVisible;
    }

    public static int getScreenPositionX() {
        return (GameManager.getUpdatedScreenPositionX());
    }

    public static int getScreenPositionY() {
        return (GameManager.getUpdatedScreenPositionY());
    }

    public static int getCanvasWidth(BasicCanvas aCanvas) {
        return 1382400;
    }

    public static int getCanvasHeight(BasicCanvas aCanvas) {
        return 2304000;
    }

    /**
     * Returns the left edge however the box is stored. A box at X 100 with Width -30 extends
     * leftward, so the result is 70; a non-negative width returns X unchanged.
     */
    public static final int getSpriteAABBX(BasicSprite aSprite) {
        AlignedBox currentAABB = aSprite.myPhysicalSprite.getAABB();

        if (currentAABB.Size.Width < 0)
            return currentAABB.Location.X + currentAABB.Size.Width;
        else
            return currentAABB.Location.X;
    }

    /**
     * Same normalisation for the top edge: Y 50 with Height -20 returns 30.
     */
    public static final int getSpriteAABBY(BasicSprite aSprite) {
        AlignedBox currentAABB = aSprite.myPhysicalSprite.getAABB();

        if (currentAABB.Size.Height < 0)
            return currentAABB.Location.Y + currentAABB.Size.Height;
        else
            return currentAABB.Location.Y;
    }

    public static String getGameId() {
        String gameId = "examplestudio.Generic_Android.Jelly_Jump";

        return gameId;
    }

    /**
     * Every path yields a non-null string: a null sprite, a negative UserAux, or a null answer
     * from the promotions service all give an empty string. Otherwise UserAux is passed on as the
     * campaign key.
     */
    public static String getPromotionUrl(BasicSprite bs) {
        String promotionUrl = "";

        if (bs == null)
        {
            promotionUrl = "";
        }
        else if (bs.UserAux < 0)
        {
            promotionUrl = "";
        }
        else
        {
            String returnedString = Platform.getFactory().getPromotions().getCampaignUrl(bs.UserAux);

            if (returnedString == null)
                returnedString = "";

            promotionUrl = returnedString;
        }

        return promotionUrl;
    }

    /**
     * Same guards as getPromotionUrl, but asks the promotions service for the campaign id.
     */
    public static String getPromotionId(BasicSprite bs) {
        String promotionId = "";

        if (bs == null)
        {
            promotionId = "";
        }
        else if (bs.UserAux < 0)
        {
            promotionId = "";
        }
        else
        {
            String returnedString = Platform.getFactory().getPromotions().getCampaignId(bs.UserAux);

            if (returnedString == null)
                returnedString = "";

            promotionId = returnedString;
        }

        return promotionId;
    }

    /**
     * Subtracts 2 from the canvas level before scaling: level 5 yields 3 * 2880 = 8640.
     */
    public static int getCurrentRoomNumber(BasicCanvas aCanvas) {
        return (aCanvas.myCurrentLevel - 2) * 2880;
    }

    /**
     * Like the other yes/no checks in this class, reports true as 2880 and false as 0.
     */
    public static int isBillingSupported() {
        if(Platform.getFactory().getBilling().isBillingSupported()) {
            return 2880;
        }
        else {
            return 0;
        }
    }

    /**
     * Builds a two-bit mask before scaling. The (true, false) query sets bit 0 and the (false,
     * true) query sets bit 1, so the result is 0, 2880, 5760, or 8640 when both report loaded.
     */
    public static int getInterstitialLoaded() {
        int loadedType = 0;

        boolean loadedOverlayInterstitials = Platform.getFactory().getAds().isInterstitialsLoaded(true, false);

        if (loadedOverlayInterstitials)
            loadedType = loadedType | (1<<0);

        boolean loadedNonOverlayInterstitials = Platform.getFactory().getAds().isInterstitialsLoaded(false, true);

        if (loadedNonOverlayInterstitials)
            loadedType = loadedType | (1<<1);

        return loadedType * 2880;
    }
    
    public static int hasAccelerometer() {
    	return 2880;
    }
    
    /**
     * Accelerometer readings are returned exactly as the platform reports them, with no 2880
     * scaling.
     */
    public static int tiltX() {
    	return (Platform.getFactory().getAccelerometer().getTiltX());
    }
    
    public static int tiltY() {
    	return (Platform.getFactory().getAccelerometer().getTiltY());
    }

    public static int deviceForceX() {
        return Platform.getFactory().getAccelerometer().getDeviceForceX();
    }

    public static int deviceForceY() {
        return Platform.getFactory().getAccelerometer().getDeviceForceY();
    }

    public static int deviceForceZ() {
        return Platform.getFactory().getAccelerometer().getDeviceForceZ();
    }

    public static int deviceOrientation() {
        return Platform.getFactory().getAccelerometer().getDeviceOrientation();
    }

    public static int accelerometerSensitivityX() {
    	return (Platform.getFactory().getAccelerometer().getSensitivityX());
    }
    
    public static int accelerometerSensitivityY() {
    	return (Platform.getFactory().getAccelerometer().getSensitivityY());
    }

    public static int isLatestVersion() {
        if(Platform.getFactory().getGameVersion().getIsLatestVersion()) {
            return 2880;
        }
        else {
            return 0;
        }
    }

    public static int shouldUpdate() {
        if(Platform.getFactory().getGameVersion().getIsUpdateMandatory()) {
            return 2880;
        }
        else {
            return 0;
        }
    }
    
    public static int isAmazon() {
    	if(Platform.getFactory().getGame().isAmazon()) {
    		return 2880;
    	}
    	else {
    		return 0;
    	}
    }

    public static int isIOS() {
        if(Platform.getFactory().getGame().isIOS()) {
            return 2880;
        }
        else {
            return 0;
        }
    }

    public static int isHost() {
        if(Networking.getNetworkUpdatable().amITheHost()) {
            return 2880;
        }
        else {
            return 0;
        }
    }

    /**
     * Resolves a name by exact, case-sensitive comparison down a single chain of equals tests,
     * where the first match returns at once. Scaling differs by entry. Calendar, time, volume and
     * room-number entries are multiplied by 2880, either here or in the getter they call. SCORE,
     * LIVES, ROOM_WIDTH, the screen position and the accelerometer entries return their values as
     * stored.
     */
    public static int intIndicatorByName(String aName) {
        int result = 2880;

        // -------------------------------------------------------------------- PI
        if ("PI".equals(aName))
            return 9048;
        // ---------------------------------------------------------------------- SCREEN_WIDTH
        else if ("SCREEN_WIDTH".equals(aName))
            return Indicators.getCanvasWidth(BasicCanvas.Canvas);
            // ---------------------------------------------------------------------- SCREEN_HEIGHT
        else if ("SCREEN_HEIGHT".equals(aName))
            return Indicators.getCanvasHeight(BasicCanvas.Canvas);
            // ---------------------------------------------------------------------- CURRENT_ROOM_NUMBER
        else if ("CURRENT_ROOM_NUMBER".equals(aName))
            return Indicators.getCurrentRoomNumber(BasicCanvas.Canvas);
            // ---------------------------------------------------------------------- ROOM_WIDTH
        else if ("ROOM_WIDTH".equals(aName))
            return BasicCanvas.Canvas.myCurrentRoomLogicalWidth;
            // ---------------------------------------------------------------------- ROOM_HEIGHT
        else if ("ROOM_HEIGHT".equals(aName))
            return Indicators.getRoomHeight(BasicCanvas.Canvas);
            // ---------------------------------------------------------------------- CURRENT_TIME
        else if ("CURRENT_TIME".equals(aName))
            return Indicators.getTotalTimeElapsed(BasicCanvas.Canvas);
            // ---------------------------------------------------------------------- NETWORK_TIME
        else if ("NETWORK_TIME".equals(aName))
            return Indicators.getNetworkTime();
            //----------------------------------------------------------------------------- CALENDAR_YEAR
        else if ("CALENDAR_YEAR".equals(aName))
            return Indicators.getCalendarYear();
            // ----------------------------------------------------------------------------- CALENDAR_MONTH
        else if ("CALENDAR_MONTH".equals(aName))
            return Indicators.getCalendarMonth();
            // ----------------------------------------------------------------------------- CALENDAR_DAY_OF_MONTH
        else if ("CALENDAR_DAY_OF_MONTH".equals(aName))
            return Indicators.getCalendarDayOfMonth();
            // ----------------------------------------------------------------------------- CALENDAR_DAY_OF_WEEK
        else if ("CALENDAR_DAY_OF_WEEK".equals(aName))
            return Indicators.getCalendarDayOfWeek();
            // ----------------------------------------------------------------------------- CALENDAR_HOUR
        else if ("CALENDAR_HOUR".equals(aName))
            return Indicators.getCalendarHour();
            // ----------------------------------------------------------------------------- CALENDAR_MINUTE
        else if ("CALENDAR_MINUTE".equals(aName))
            return Indicators.getCalendarMinute();
            // ----------------------------------------------------------------------------- CALENDAR_SECOND
        else if ("CALENDAR_SECOND".equals(aName))
            return Indicators.getCalendarSecond();
            // ----------------------------------------------------------------------------- ELAPSED_TIME_HOURS
        else if ("ELAPSED_TIME_HOURS".equals(aName))
            return Indicators.getHoursElapsedFromFirstLaunch();
            // ----------------------------------------------------------------------------- ELAPSED_TIME_MIN_FROM_LAST_HOUR
        else if ("ELAPSED_TIME_MIN_FROM_LAST_HOUR".equals(aName))
            return Indicators.getMinutePartFromFirstLaunch();
            // ----------------------------------------------------------------------------- ELAPSED_TIME_SEC_FROM_LAST_HOUR
        else if ("ELAPSED_TIME_SEC_FROM_LAST_HOUR".equals(aName))
            return Indicators.getSecondPartFromFirstLaunch();
            // ---------------------------------------------------------------------- SCREEN_X
        else if ("SCREEN_X".equals(aName)) {
            // The screen position comes from GameManager's updated position and is returned
            // without rescaling.
            return Indicators.getScreenPositionX();
            // ---------------------------------------------------------------------- SCREEN_Y
        } else if ("SCREEN_Y".equals(aName))
            return Indicators.getScreenPositionY();
            // ---------------------------------------------------------------------- SCORE
        else if ("SCORE".equals(aName))
            return AbstractCanvas.myScore; // we have to return it with its decimal part.
            // ---------------------------------------------------------------------- LIVES
        else if ("LIVES".equals(aName))
            return AbstractCanvas.myLives;
            // ---------------------------------------------------------------------- _INTERNAL_LAST_RENDER_FPS
        else if ("_INTERNAL_LAST_RENDER_FPS".equals(aName))
            return Defines.LAST_RENDER_FPS;
            // ---------------------------------------------------------------------- _INTERNAL_LAST_LOGIC_FPS
        else if ("_INTERNAL_LAST_LOGIC_FPS".equals(aName))
            return Defines.LAST_LOGIC_FPS;
            // ---------------------------------------------------------------------- TOUCH_MODE
        else if ("TOUCH_MODE".equals(aName))
            return 2880;
            // ---------------------------------------------------------------------- MENU_IS_FLIPPABLE
        else if ("MENU_IS_FLIPPABLE".equals(aName))
            return 0;
            // -------------------------------------------------------------------- MENU_HAS_GET_MORE_GAMES
        else if ("MENU_HAS_GET_MORE_GAMES".equals(aName))
            return 0;
            // -------------------------------------------------------------------- MENU_SOUND_SUPPORTED
        else if ("MENU_SOUND_SUPPORTED".equals(aName))
            return 2880;
            // -------------------------------------------------------------------- MENU_MUSIC_SUPPORTED
        else if ("MENU_MUSIC_SUPPORTED".equals(aName))
            return 2880;
            // -------------------------------------------------------------------- MENU_SOUND_VOLUME
        else if ("MENU_SOUND_VOLUME".equals(aName))
            return Configuration.getSoundsVolume() * 2880;
            // -------------------------------------------------------------------- MENU_MUSIC_VOLUME
        else if ("MENU_MUSIC_VOLUME".equals(aName))
            return Configuration.getMusicVolume() * 2880;
            // -------------------------------------------------------------------- IS_DALRODEX_INSTALLED
        else if ("IS_DALRODEX_INSTALLED".equals(aName))
            return Defines.isDalrodexInstalled;
            // -------------------------------------------------------------------- IS_DALRODEX_COMPATIBLE
        else if ("IS_DALRODEX_COMPATIBLE".equals(aName))
            return Defines.isDalrodexCompatible;
            // -------------------------------------------------------------------- DALRODEX_USER_LEVEL
        else if ("DALRODEX_USER_LEVEL".equals(aName))
            return Actions.dalrodexUserLevel();
            // -------------------------------------------------------------------- DALRODEX_USER_XP
        else if ("DALRODEX_USER_XP".equals(aName))
            return Actions.dalrodexUserXp();
            // -------------------------------------------------------------------- BILLING_SUPPORTED
        else if ("BILLING_SUPPORTED".equals(aName))
            return Indicators.isBillingSupported();
        else if ("IS_AMAZON".equals(aName))
            return Indicators.isAmazon();
        else if ("IS_IOS".equals(aName))
            return Indicators.isIOS();
        else if ("IS_HOST".equals(aName))
            return Indicators.isHost();
        else if ("IS_SOCIAL_LOGGED_IN".equals(aName))
            return 0;
        else if ("IS_FACEBOOK_LOGGED_IN".equals(aName))
            return 0;
        else if ("IS_GOOGLE_PLUS_LOGGED_IN".equals(aName))
            return 0;
        else if ("GOOGLE_PLUS_SOCIAL_NETWORK".equals(aName))
            return 0;
        else if ("FACEBOOK_SOCIAL_NETWORK".equals(aName))
            return 0;
        else if ("IS_AUTHORIZED_TO_PUBLISH_TO_FACEBOOK".equals(aName))
            return 0;
        else if ("IS_LATEST_VERSION".equals(aName))
            return Indicators.isLatestVersion();
        else if ("SHOULD_UPDATE".equals(aName))
            return Indicators.shouldUpdate();
            // -------------------------------------------------------------------- HAS_WALLET
        else if ("HAS_WALLET".equals(aName))
            return Defines.hasWallet;
        else if ("HAS_ACCELEROMETER".equals(aName))
            return Indicators.hasAccelerometer();
        else if ("TILT_X".equals(aName))
            return Indicators.tiltX();
        else if ("TILT_Y".equals(aName))
            return Indicators.tiltY();
        else if ("ACCELEROMETER_SENSITIVITY_X".equals(aName))
            return Indicators.accelerometerSensitivityX();
        else if ("ACCELEROMETER_SENSITIVITY_Y".equals(aName))
            return Indicators.accelerometerSensitivityY();
        else if ("DEVICE_FORCE_X".equals(aName))
            return Indicators.deviceForceX();
        else if ("DEVICE_FORCE_Y".equals(aName))
            return Indicators.deviceForceY();
        else if ("DEVICE_FORCE_Z".equals(aName))
            return Indicators.deviceForceZ();
        else if ("DEVICE_ORIENTATION".equals(aName))
            return Indicators.deviceOrientation();
        else if ("SOCIAL_USER_INDEX".equals(aName))
            return 0;
        else if ("INTERSTITIAL_LOADED".equals(aName))
            return Indicators.getInterstitialLoaded();
        else if ("NO_INTERSTITIAL".equals(aName))
            return 0;
        else if ("NON_OVERLAY_INTERSTITIAL".equals(aName))
            return 2880;
        else if ("OVERLAY_INTERSTITIAL".equals(aName))
            return 5760;
        else if ("BOTH_INTERSTITIALS".equals(aName))
            return 8640;
            // ------------------------------------------------------------------------- NOT FOUND
        else {
            // A null or unrecognised name ends here with 0. That is also the value several known
            // flags take when false, so a 0 does not show whether the name was recognised.
            // getIndicatorType cannot tell either, since it reports unknown names as integers.
            result = 0;
        }

        return result;
    }

    /**
     * Only three names resolve, and the promotion ones read Variables.firstSprite. Any other name,
     * null included, yields an empty string rather than null.
     */
    public static String stringIndicatorByName(String aName) {

        // ---------------------------------------------------------- GAME_ID
        if("GAME_ID".equals(aName)) {
            return getGameId();
            // ------------------------------------------------------------------------ MY_PROMOTION_URL
        } else if ("MY_PROMOTION_URL".equals(aName)) {
            return getPromotionUrl(Variables.firstSprite);
            // ------------------------------------------------------------------------ MY_PROMOTION_ID
        } else if ("MY_PROMOTION_ID".equals(aName)) {
            return getPromotionId(Variables.firstSprite);
        }

        return "";
    }

    /**
     * Starts from INT_INDICATOR_TYPE, so each branch for an integer name leaves the value
     * unchanged and only the three string names alter it; an unrecognised name is reported as an
     * integer. A new string indicator therefore needs a branch here as well as in
     * stringIndicatorByName. Without it the name is classified as an integer and
     * intIndicatorByName answers 0.
     */
    public static int getIndicatorType(String aName) {
        int indicatorType = Indicators.INT_INDICATOR_TYPE;

        if("PI".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if("SCREEN_WIDTH".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if("SCREEN_HEIGHT".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CURRENT_ROOM_NUMBER".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ROOM_WIDTH".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ROOM_HEIGHT".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CURRENT_TIME".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("NETWORK_TIME".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if("CALENDAR_YEAR".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CALENDAR_MONTH".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CALENDAR_DAY_OF_MONTH".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CALENDAR_DAY_OF_WEEK".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CALENDAR_HOUR".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CALENDAR_MINUTE".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("CALENDAR_SECOND".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ELAPSED_TIME_HOURS".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ELAPSED_TIME_MIN_FROM_LAST_HOUR".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ELAPSED_TIME_SEC_FROM_LAST_HOUR".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("SCREEN_X".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("SCREEN_Y".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("SCORE".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("LIVES".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("_INTERNAL_LAST_RENDER_FPS".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("_INTERNAL_LAST_LOGIC_FPS".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("TOUCH_MODE".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("MENU_IS_FLIPPABLE".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("MENU_HAS_GET_MORE_GAMES".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("MENU_SOUND_SUPPORTED".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("MENU_MUSIC_SUPPORTED".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("MENU_SOUND_VOLUME".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("MENU_MUSIC_VOLUME".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_DALRODEX_INSTALLED".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_DALRODEX_COMPATIBLE".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("DALRODEX_USER_LEVEL".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("DALRODEX_USER_XP".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("BILLING_SUPPORTED".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_AMAZON".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_IOS".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_HOST".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_SOCIAL_LOGGED_IN".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_FACEBOOK_LOGGED_IN".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_GOOGLE_PLUS_LOGGED_IN".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("GOOGLE_PLUS_SOCIAL_NETWORK".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("FACEBOOK_SOCIAL_NETWORK".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_AUTHORIZED_TO_PUBLISH_TO_FACEBOOK".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("IS_LATEST_VERSION".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("SHOULD_UPDATE".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("HAS_WALLET".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("HAS_ACCELEROMETER".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("TILT_X".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("TILT_Y".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ACCELEROMETER_SENSITIVITY_X".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("ACCELEROMETER_SENSITIVITY_Y".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("DEVICE_FORCE_X".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("DEVICE_FORCE_Y".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("DEVICE_FORCE_Z".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("DEVICE_ORIENTATION".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("SOCIAL_USER_INDEX".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("INTERSTITIAL_LOADED".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("NO_INTERSTITIAL".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("NON_OVERLAY_INTERSTITIAL".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("OVERLAY_INTERSTITIAL".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } else if ("BOTH_INTERSTITIALS".equals(aName)) {
            indicatorType = Indicators.INT_INDICATOR_TYPE;
        } 
        
        
        else if ("GAME_ID".equals(aName)) {
            indicatorType = Indicators.STRING_INDICATOR_TYPE;
        } else if ("MY_PROMOTION_URL".equals(aName)) {
            indicatorType = Indicators.STRING_INDICATOR_TYPE;
        } else if ("MY_PROMOTION_ID".equals(aName)) {
            indicatorType = Indicators.STRING_INDICATOR_TYPE;
        }
        
        return indicatorType;
    }

}
