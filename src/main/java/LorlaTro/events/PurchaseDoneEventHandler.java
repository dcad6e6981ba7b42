/*
 * Queues in-app purchase results and turns each one into a product-purchase custom event for the
 * visible group elements of the visible sprites in one sprite group, then sends an analytics page
 * view. Results enter through addToQueue onto a delayed list under mQueueLock. update drains the
 * other list, pushes back any result that no visible sprite received, and then swaps the two
 * lists. Every queued result is also appended to a storage property as a length-prefixed product
 * id plus state. The constructor reloads that property and each handled result is removed from it,
 * so pending results outlive a restart. Storage write errors are ignored.
 */
package LorlaTro.events;

import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.IUpdatable;
import LorlaTro.tools.SpriteCollection;
import LorlaTro.tools.Variables;

import com.norrolio.billing.Price;
import com.norrolio.billing.PriceCache;
import com.norrolio.platform.Platform;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.PurchaseResultList;
import com.norrolio.support.MemorySupport;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Driven through the IUpdatable interface: all dispatch work happens inside update, while
 * addToQueue and cachePrice only record data for update to use later.
 */
public class PurchaseDoneEventHandler implements IUpdatable {

    /**
     * Pairs a purchase state with a product id. These two values are all that is stored per record
     * in the persistent queue, and removal matches on both of them.
     */
    public static class PurchaseResult {
        /**
         * State codes compared against getState in update and written as the trailing int of each
         * stored record. A value outside 0 to 3 restored from storage matches no dispatch block.
         */
        public static final int STATE_FAILED = 0;
        public static final int STATE_SUCCESS = 1;
        public static final int STATE_CANCELED = 2;
        public static final int STATE_ALREADY_PURCHASED = 3;

        /**
         * Set only in the constructor. removeFromPersistentQueue reads it directly rather than
         * through getState.
         */
        private int mState;
        private String mGameProductId;

        /**
         * Accepts any int state without a range check. The product id is later used with length()
         * and equals(), so a null id fails as soon as it is stored or dispatched.
         */
        public PurchaseResult(int state, String mGameProductId) {
            super();
            this.mState = state;
            this.mGameProductId = mGameProductId;
            MemorySupport.markInConstPool(mGameProductId);
        }

        private void destructor() {
            MemorySupport.release(mGameProductId);
        }

        public final int getState() {
            return mState;
        }
        public final String getProductId() {
            return mGameProductId;
        }
    }

    /**
     * Name of the single storage property that holds all pending results as one byte array. Each
     * of the three persistence methods reads or rewrites the whole array under this key.
     */
    private static String PURCHASE_QUEUE_KEY = "persistentPurchaseQueue";

    /**
     * Receives new results from addToQueue. At the end of each update it swaps roles with
     * mToDispatch, and after the swap it also holds any results that the last pass could not
     * deliver.
     */
    private PurchaseResultList mDelayedQueue;
    /**
     * The list that update drains. After the swap it holds the results that the next update will
     * dispatch.
     */
    private PurchaseResultList mToDispatch;
    /**
     * Holds prices recorded through cachePrice. It is read only to build the suffix of success
     * analytics reports.
     */
    private PriceCache mPriceCache;
    /**
     * Guards mDelayedQueue, the list swap and every rewrite of the stored property, so that an
     * append from addToQueue and a removal from update never interleave their read-modify-write of
     * the same property.
     */
    private final Object mQueueLock = new Object();

    /**
     * Both lists must exist before the restore, because restoreQueueFromPersistentQueue goes
     * through addToQueue, which pushes onto mDelayedQueue.
     */
    public PurchaseDoneEventHandler() {
        mDelayedQueue = new PurchaseResultList(1);
        mToDispatch = new PurchaseResultList(1);
        mPriceCache = new PriceCache();
        // Reload results that were stored but not yet dispatched, so they are not lost
        restoreQueueFromPersistentQueue();
    }

    /**
     * Handles only the results that were in mToDispatch when the pass began. For each popped
     * result, the block matching its product and state fires the event. A result counts as handled
     * only if at least one sprite in the group was visible. Unhandled results go back into the
     * list. Handled ones leave storage and are released. Worked trace: a result requeued in update
     * 1, and a result added between updates 1 and 2, both land in the delayed list after update
     * 1's swap. Update 2 dispatches the other list, and both results are dispatched in update 3.
     */
    @Override
    public void update(long timeElapsed) {
        GameManager.getInstance();

        // Dispatch each pending result; results that no sprite handled stay queued for a later update
        int size = mToDispatch.getSize();
        // The count is fixed before popping, so the loop runs exactly that many times even though
        // unhandled results are pushed back into the same list during it.
        for (int i = 0; i < size; ++i) {
            // Set true only by a block that found a visible sprite in the group. It decides
            // between requeue and release at the end of the iteration.
            boolean handledEvent = false;

            PurchaseResult result = mToDispatch.popBack();

            // Sixteen blocks follow, one for each pair of the four product ids and four states.
            // They are independent ifs, but each pair is distinct, so at most one matches a given
            // result. A result whose id or state matches no block is never marked handled, so it
            // keeps cycling between the lists and stays in storage. This block sends the success
            // value with the sum 57600.
            if (result.getState() == PurchaseResult.STATE_SUCCESS
                    && result.getProductId().equals("20bucks")) {
                // Becomes true once any visible sprite is found in the group, whether or not any
                // of that sprite's elements receive the event.
                boolean actionPerformedOnAllSprites = false;
                // Walks every sprite of the group at index 241 in GameManager.groupsArray. An
                // empty group, or one with no visible sprites, leaves the result unhandled and
                // requeued.
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    // Group sprites are tested with the two-argument form and false, while their
                    // elements below use the one-argument form. Only sprites that pass take part.
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        // Publishes the sprite in the global Variables.firstSprite, which is read
                        // back just below as the owner whose elements are walked. It is not
                        // restored afterwards, so it keeps the last visible sprite.
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        // The inner loop overwrites the global Variables.groupElementIndex for
                        // every element, so its current value is saved and put back after the
                        // loop. Code that set it before this dispatch then sees its old value.
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        // Slot 1 of the sprite's InstProp array holds the collection of its group
                        // elements, and every element in it is tried.
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                // The same state and sum go into
                                // CustomEventHandler.customEventArgs under the keys purchase_state
                                // and sum and are also passed as arguments, so the event can read
                                // them either way. The state is read from
                                // Variables.global_intVolatile at each call, so whatever the slot
                                // holds at that moment is what is sent.
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */]);
                                CustomEventHandler.customEventArgs.put("sum", 57600L);
                                // Fires once per visible element. With two visible sprites holding
                                // three visible elements each, one purchase result fires the event
                                // six times.
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */],
                                    57600L);
                            }
                        }

                        // Restored even when no element was visible, because every iteration of
                        // the inner loop changed the cursor.
                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                // Analytics are reported once per result, not once per sprite or per element.
                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    // Success reports append the analytics text of the price cached for this
                    // product id through cachePrice. The other outcomes report a fixed page name
                    // with no price.
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("20bucks/BuyProductResult/Success" +
                            mPriceCache.getPrice(result.getProductId()).getAnalyticsReport());
                }
            }

            // Failure for 20bucks sends the value from global slot 72 with the sum 57600. Its
            // report carries no price suffix.
            if (result.getState() == PurchaseResult.STATE_FAILED
                    && result.getProductId().equals("20bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */]);
                                CustomEventHandler.customEventArgs.put("sum", 57600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */],
                                    57600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                // Only a result that reached at least one visible sprite is reported and released.
                // Otherwise it is requeued below without any analytics.
                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("20bucks/BuyProductResult/Failed");
                }
            }

            // Already-purchased for 20bucks sends slot 74 with 57600. Like any other outcome, it
            // counts as handled and removes the stored record.
            if (result.getState() == PurchaseResult.STATE_ALREADY_PURCHASED
                    && result.getProductId().equals("20bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */]);
                                CustomEventHandler.customEventArgs.put("sum", 57600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */],
                                    57600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("20bucks/BuyProductResult/Already_purchased");
                }
            }

            // Canceled for 20bucks sends slot 73 with 57600. The slots do not follow the state
            // constants: STATE_CANCELED is 2 but reads slot 73, while STATE_ALREADY_PURCHASED is 3
            // and reads slot 74.
            if (result.getState() == PurchaseResult.STATE_CANCELED
                    && result.getProductId().equals("20bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */]);
                                CustomEventHandler.customEventArgs.put("sum", 57600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */],
                                    57600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("20bucks/BuyProductResult/Cancelled");
                }
            }

            // Success for 120bucks sends slot 71 with the sum 345600. It is the only 120bucks
            // report that carries a price suffix.
            if (result.getState() == PurchaseResult.STATE_SUCCESS
                    && result.getProductId().equals("120bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */]);
                                CustomEventHandler.customEventArgs.put("sum", 345600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */],
                                    345600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    // The suffix is looked up under the result's own id, so it uses the price
                    // cached for 120bucks.
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("120bucks/BuyProductResult/Success" +
                            mPriceCache.getPrice(result.getProductId()).getAnalyticsReport());
                }
            }

            // Failure for 120bucks sends slot 72 with 345600.
            if (result.getState() == PurchaseResult.STATE_FAILED
                    && result.getProductId().equals("120bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */]);
                                CustomEventHandler.customEventArgs.put("sum", 345600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */],
                                    345600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("120bucks/BuyProductResult/Failed");
                }
            }

            // Already-purchased for 120bucks sends slot 74 with 345600.
            if (result.getState() == PurchaseResult.STATE_ALREADY_PURCHASED
                    && result.getProductId().equals("120bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */]);
                                CustomEventHandler.customEventArgs.put("sum", 345600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */],
                                    345600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("120bucks/BuyProductResult/Already_purchased");
                }
            }

            // Canceled for 120bucks sends slot 73 with 345600.
            if (result.getState() == PurchaseResult.STATE_CANCELED
                    && result.getProductId().equals("120bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */]);
                                CustomEventHandler.customEventArgs.put("sum", 345600L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */],
                                    345600L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("120bucks/BuyProductResult/Cancelled");
                }
            }

            // Success for 350bucks sends slot 71 with the sum 1008000, and its report includes the
            // cached price.
            if (result.getState() == PurchaseResult.STATE_SUCCESS
                    && result.getProductId().equals("350bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */]);
                                CustomEventHandler.customEventArgs.put("sum", 1008000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */],
                                    1008000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("350bucks/BuyProductResult/Success" +
                            mPriceCache.getPrice(result.getProductId()).getAnalyticsReport());
                }
            }

            // Failure for 350bucks sends slot 72 with 1008000.
            if (result.getState() == PurchaseResult.STATE_FAILED
                    && result.getProductId().equals("350bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */]);
                                CustomEventHandler.customEventArgs.put("sum", 1008000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */],
                                    1008000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("350bucks/BuyProductResult/Failed");
                }
            }

            // Already-purchased for 350bucks sends slot 74 with 1008000.
            if (result.getState() == PurchaseResult.STATE_ALREADY_PURCHASED
                    && result.getProductId().equals("350bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */]);
                                CustomEventHandler.customEventArgs.put("sum", 1008000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */],
                                    1008000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("350bucks/BuyProductResult/Already_purchased");
                }
            }

            // Canceled for 350bucks sends slot 73 with 1008000.
            if (result.getState() == PurchaseResult.STATE_CANCELED
                    && result.getProductId().equals("350bucks")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */]);
                                CustomEventHandler.customEventArgs.put("sum", 1008000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */],
                                    1008000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("350bucks/BuyProductResult/Cancelled");
                }
            }

            // The id here is 800buck with no trailing s, compared exactly, so a result carrying
            // 800bucks matches no block. Success sends slot 71 with 2304000 and reports the cached
            // price.
            if (result.getState() == PurchaseResult.STATE_SUCCESS
                    && result.getProductId().equals("800buck")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */]);
                                CustomEventHandler.customEventArgs.put("sum", 2304000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[71 /* BUY_PRODUCT_RESULT_SUCCESS */],
                                    2304000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("800buck/BuyProductResult/Success" +
                            mPriceCache.getPrice(result.getProductId()).getAnalyticsReport());
                }
            }

            // Failure for 800buck sends slot 72 with 2304000.
            if (result.getState() == PurchaseResult.STATE_FAILED
                    && result.getProductId().equals("800buck")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */]);
                                CustomEventHandler.customEventArgs.put("sum", 2304000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[72 /* BUY_PRODUCT_RESULT_FAIL */],
                                    2304000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("800buck/BuyProductResult/Failed");
                }
            }

            // Already-purchased for 800buck sends slot 74 with 2304000.
            if (result.getState() == PurchaseResult.STATE_ALREADY_PURCHASED
                    && result.getProductId().equals("800buck")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */]);
                                CustomEventHandler.customEventArgs.put("sum", 2304000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[74 /* BUY_PRODUCT_RESULT_ALREADY_PURCHASED */],
                                    2304000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("800buck/BuyProductResult/Already_purchased");
                }
            }

            // Canceled for 800buck sends slot 73 with 2304000. This is the last block, so a result
            // matching none of the sixteen reaches the check below with handledEvent still false.
            if (result.getState() == PurchaseResult.STATE_CANCELED
                    && result.getProductId().equals("800buck")) {
                boolean actionPerformedOnAllSprites = false;
                BasicSpriteLinkIterator groupSpriteIterator = GameManager.groupsArray[241].linkIterator();
                while (groupSpriteIterator.hasNext()) {
                    BasicSprite currentSprite = groupSpriteIterator.next();
                    if (GameManager.isVisibleToLogic(currentSprite, false)) {
                        BasicSprite s = currentSprite;
                        Variables.firstSprite = s;
                        actionPerformedOnAllSprites = true;
                        BasicSprite savedGroupElement = null;
                        savedGroupElement = Variables.groupElementIndex;

                        BasicSprite ownerSprite = Variables.firstSprite;
                        SpriteCollection groupElements = ownerSprite.InstProp[1 /* Group Elements */];
                        BasicSpriteLinkIterator groupElementIterator = groupElements.getSpriteIterator();
                        while (groupElementIterator.hasNext()) {
                            Variables.groupElementIndex = groupElementIterator.next();
                            if (GameManager.isVisibleToLogic(Variables.groupElementIndex)) {
                                CustomEventHandler.customEventArgs.put("purchase_state", Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */]);
                                CustomEventHandler.customEventArgs.put("sum", 2304000L);
                                CustomEventHandler._on_product_purchase__243(
                                    Variables.groupElementIndex,
                                    Variables.global_intVolatile[73 /* BUY_PRODUCT_RESULT_CANCELED */],
                                    2304000L);
                            }
                        }

                        Variables.groupElementIndex = savedGroupElement;
                    }
                }

                if (actionPerformedOnAllSprites) {
                    handledEvent = true;
                    Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("800buck/BuyProductResult/Cancelled");
                }
            }

            // A requeued result also stays in storage. If the game stops before it is delivered,
            // the constructor reloads it.
            if (!handledEvent) {
                // Pushed back into the list just drained. After the swap below, that list becomes
                // the delayed list, where this result waits with newly added ones.
                mToDispatch.pushFront(result);
            } else {
                // Only in case it handled the event release it
                synchronized (mQueueLock) {
                    // Removes one matching stored record. The lock keeps this rewrite from
                    // interleaving with an append made by addToQueue.
                    removeFromPersistentQueue(result);
                }

                // Released only after its stored record is gone. A requeued result is not
                // released, because the list still holds it.
                MemorySupport.release(result);
            }
        }

        // Switch queues
        synchronized (mQueueLock) {
            // The swap makes the results added during this pass the next batch and turns the
            // drained list into the target of addToQueue. Taking the lock means an add cannot land
            // on a list while it is changing role.
            PurchaseResultList temp = mDelayedQueue;
            mDelayedQueue = mToDispatch;
            mToDispatch = temp;
        }
    }

    /**
     * The price is looked up only when a success result for this id is dispatched, so a price
     * cached any time before that dispatch is the one reported.
     */
    public void cachePrice(String productId, Price price) {
        mPriceCache.cachePrice(productId, price);
    }

    /**
     * Default path for new results: each one is written to storage as well as queued.
     */
    public void addToQueue(PurchaseResult result) {
        addToQueue(result, true);
    }

    /**
     * restoreQueueFromPersistentQueue passes false because those records are already stored.
     * Passing true there would append a second copy of every record on each start.
     */
    public void addToQueue(PurchaseResult result, boolean storePersistently) {
        synchronized (mQueueLock) {
            // Results go only to the delayed list. One added between two updates is dispatched by
            // the update after next, once the swap has made this list the dispatch list.
            mDelayedQueue.pushFront(result);

            if (storePersistently) {
                pushToPersistentQueue(result);
            }
        }
    }

    /**
     * Counts results that the update after next will dispatch: those added since the last swap
     * plus any requeued by the last pass.
     */
    public int getDelayQueueSize() {
        return mDelayedQueue.getSize();
    }

    /**
     * Counts results the next update will dispatch. That update processes exactly this many,
     * because its loop bound is taken from this size.
     */
    public int getDispatchQueueSize() {
        return mToDispatch.getSize();
    }

    /**
     * Always false, and setFrozen ignores its argument, so freezing through IUpdatable never stops
     * dispatch.
     */
    @Override
    public boolean isFrozen() {
        return false;
    }

    @Override
    public void setFrozen(boolean frozen) {

    }

    /**
     * Appends one record by reading the whole stored array, copying it into a larger buffer and
     * writing it back. Each record is a 4-byte big-endian length, that many ISO-8859-1 bytes of
     * the product id, and then the 4-byte state. Example: 20bucks with state 1 takes 4 + 7 + 4 =
     * 15 bytes, and appending 120bucks to it gives 15 + 4 + 8 + 4 = 31 bytes.
     */
    private void pushToPersistentQueue(PurchaseResult purchaseResult) {
        ByteBuffer ser;
        // With no property yet, the buffer holds only the new record. Otherwise the old bytes are
        // copied first, so earlier records keep their order ahead of the new one.
        if (Platform.getFactory().getStorage().propertyExists(PURCHASE_QUEUE_KEY)) {
            byte[] serTemp = Platform.getFactory().getStorage().getProperty(PURCHASE_QUEUE_KEY);

            // A property that exists but reads back null ends the call with nothing written. This
            // result is then kept only in memory and is not reloaded after a restart.
            if (serTemp == null) {
                return;
            }

            // The id's char count is used as its byte count, which matches because ISO-8859-1
            // writes one byte per char.
            ser = ByteBuffer.allocate(serTemp.length
                          + 4 + purchaseResult.getProductId().length() + 4);

            ser.put(serTemp);
            // The old array is passed to MemorySupport.release once its bytes are in the new
            // buffer.
            MemorySupport.release(serTemp);
        } else {
            // No stored queue yet, this is the first stored purchase
            ser = ByteBuffer.allocate(purchaseResult.getProductId().length()
                          + 4 + 4);
        }

        // The length is written before the bytes are encoded. If encoding throws below, the method
        // returns and the partly filled buffer is never stored.
        ser.putInt(purchaseResult.getProductId().length());
        byte[] stringBytes;
        try {
            stringBytes = purchaseResult.getProductId().getBytes("ISO8859_1");
        } catch (IOException e) {
            // ISO8859_1 always exists
            return;
        }

        ser.put(stringBytes);
        MemorySupport.release(stringBytes);

        // The state follows the id bytes, which is the read order used by
        // removeFromPersistentQueue and restoreQueueFromPersistentQueue.
        ser.putInt(purchaseResult.getState());

        // The write position counts the bytes put, so only that many are copied into the array
        // that gets stored.
        final int length = ser.position();
        ((Buffer) ser).position(0);
        byte[] data = new byte[length];
        ser.get(data);
        MemorySupport.release(ser);

        try {
            // Writes the full array back under the same key. If it throws, the result is still
            // queued in memory either way.
            Platform.getFactory().getStorage().setProperty(PURCHASE_QUEUE_KEY, data);
        } catch (IOException e) {
            // Storage failures are ignored
        }
        MemorySupport.release(data);
    }

    /**
     * Rewrites the stored array without the first record whose product id and state both equal the
     * given result; later duplicates are kept. Example: 20bucks/1, 20bucks/1 and 120bucks/0 take
     * 15 + 15 + 16 = 46 bytes. Removing 20bucks/1 writes back 31 bytes holding the second
     * 20bucks/1 and the 120bucks record. If nothing matches, the same records are written back.
     */
    private void removeFromPersistentQueue(PurchaseResult purchaseResult) {
        if (Platform.getFactory().getStorage().propertyExists(PURCHASE_QUEUE_KEY)) {
            byte[] ser = Platform.getFactory().getStorage().getProperty(PURCHASE_QUEUE_KEY);
            // Sized to the old array, since the output holds the same records minus at most one.
            ByteBuffer newSer = ByteBuffer.allocate(ser.length);
            ByteBuffer serBuff = ByteBuffer.wrap(ser);

            // Flips on the first match, so only one record is skipped per call.
            boolean removedFirst = false;
            while (serBuff.hasRemaining()) {
                // Reads the fields back in the order pushToPersistentQueue wrote them: length, id
                // bytes, then state.
                int stringLength = serBuff.getInt();
                byte[] stringData = new byte[stringLength];
                serBuff.get(stringData);
                // Decoded so that it can be compared with String.equals against the result's id.
                String productId = new String(stringData);
                MemorySupport.release(stringData);

                int state = serBuff.getInt();

                boolean shouldRemove = false;
                // Both fields must match. A stored record for the same product with a different
                // state is kept.
                if (productId.equals(purchaseResult.mGameProductId)
                        && state == purchaseResult.mState) {
                    shouldRemove = true;
                }

                if (!removedFirst && shouldRemove) {
                    removedFirst = true;
                    // Do not copy this.
                    continue;
                }

                // Surviving records are re-encoded in the same layout rather than copied byte for
                // byte.
                newSer.putInt(productId.length());
                try {
                    stringData = productId.getBytes("ISO8859_1");
                } catch (IOException e) {
                    // On an encoding error nothing is written back, so the stored array keeps
                    // every record, including the one that was meant to be removed.
                    MemorySupport.release(newSer);
                    MemorySupport.release(serBuff);
                    MemorySupport.release(ser);
                    return;
                }

                newSer.put(stringData);
                newSer.putInt(state);

                MemorySupport.release(productId);
                MemorySupport.release(stringData);
            }

            // Only the bytes actually written are stored, so the array written back omits the
            // skipped record.
            final int newSerLength = newSer.position();
            ((Buffer) newSer).position(0);

            byte[] newSerData = new byte[newSerLength];
            newSer.get(newSerData);

            try {
                Platform.getFactory().getStorage().setProperty(PURCHASE_QUEUE_KEY, newSerData);
            } catch (IOException e) {
                // Storage failures are ignored
            }

            MemorySupport.release(newSer);
            MemorySupport.release(serBuff);
            MemorySupport.release(ser);
            MemorySupport.release(newSerData);
        }
    }

    /**
     * Reads every stored record and queues it without writing it again. The results land in
     * mDelayedQueue, so the second update after construction is the first to dispatch them. They
     * keep the stored order, which is the order they were appended. An empty array adds nothing.
     */
    private void restoreQueueFromPersistentQueue() {
        if (Platform.getFactory().getStorage().propertyExists(PURCHASE_QUEUE_KEY)) {
            byte[] ser = Platform.getFactory().getStorage().getProperty(PURCHASE_QUEUE_KEY);
            ByteBuffer serBuff = ByteBuffer.wrap(ser);

            // Each pass consumes exactly one record, so the reads stay aligned only if the array
            // holds whole records.
            while (serBuff.hasRemaining()) {
                int stringLength = serBuff.getInt();
                byte[] stringData = new byte[stringLength];

                serBuff.get(stringData);
                String productId = new String(stringData);

                int state = serBuff.getInt();

                MemorySupport.release(stringData);

                // One new PurchaseResult is built per record. Two identical stored records become
                // two queued results, and each one later removes one record when it is handled.
                addToQueue(new PurchaseResult(state, productId), false);
            }

            // Both the array and its wrapping buffer are released after every record has been
            // queued.
            MemorySupport.release(ser);
            MemorySupport.release(serBuff);
        }
    }

}
