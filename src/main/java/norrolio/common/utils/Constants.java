/*
 * Shared constant values: preference and store keys, and a device build string paired with a
 * margin value.
 */
package norrolio.common.utils;

public class Constants {

    public static final String OPTIMUS_ONE_BUILD = "LG-P500";
    public static final int OPTIMUS_ONE_RIGHT_MARGIN = -35;
    public static final String PREFERENCES_LOCAL_PURCHASE_INDICATOR = "localPurchaseIndicator";
    public static final String PLAN_PURCHASED = "purchasedSuccessfuly";

    public static final String TUTORIAL_STORE = "norrolio.gameconsole.tutorial";
    public static final String TUTORIAL_STORE_COMPLETED = "norrolio.gameconsole.tutorial.shown";

}
