/*
 * Routes in-app purchase and price requests to a store billing object chosen by the package's
 * install origin, and posts the outcomes to the game's event queues on BasicCanvas. onStart must
 * run first: it stores the owner activity and resolves the origin, and every other method branches
 * on that origin. For Origin.Amazon, purchase results arrive through the listener registered in
 * onStart; for Origin.Google, they arrive through onActivityResult. Price queries run on a small
 * thread pool for Origin.Google and through an asynchronous callback for Origin.Amazon.
 */
package platforms.Android;

import LorlaTro.BasicCanvas;
import LorlaTro.events.PriceReceivedEventHandler;
import LorlaTro.events.PurchaseDoneEventHandler;

import android.app.Activity;
import android.content.Intent;

import com.norrolio.platform.PlatformBilling;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import norrolio.common.DalrodexSdk;
import norrolio.common.billing.AmazonBillingResultListener;
import norrolio.common.billing.AmazonStoreBilling;
import norrolio.common.billing.BillingPurchaseResult;
import norrolio.common.billing.GooglePlayBilling;
import norrolio.common.utils.AndroidUtils;

public class AndroidBilling implements PlatformBilling
{
    private Activity mOwnerActivity;
    
    /**
     * Resolved on the first onStart and kept afterwards. The other methods read it without a null
     * check, so they expect onStart to have run.
     */
    AndroidUtils.PackageOrigin mPackageOrigin;
    
    /**
     * Up to three Google price queries run at once; further ones wait in the pool's queue.
     */
    private Executor mPriceQueryExecutor = Executors.newFixedThreadPool(3); 

    /**
     * Maps the store result onto the game's numeric codes and queues it with the item id; a null
     * result queues nothing. Any state other than AlreadyPurchased, Canceled or Failed keeps code
     * 1, while a Canceled result, for example, queues (2, itemId).
     */
    public void handleBillingPurchaseResult(BillingPurchaseResult purchaseResult) {
        if (purchaseResult != null) {
            // 1 = success, 3 = already purchased, 2 = canceled, 0 = failed
            int resultCode = 1;
            if (purchaseResult.getState() == BillingPurchaseResult.PurchaseState.AlreadyPurchased) {
                resultCode = 3;
            } else if (purchaseResult.getState() == BillingPurchaseResult.PurchaseState.Canceled) {
                resultCode = 2;
            } else if (purchaseResult.getState() == BillingPurchaseResult.PurchaseState.Failed) {
                resultCode = 0;
            }
            
            BasicCanvas.myPurchaseDoneEventHandler.addToQueue(new PurchaseDoneEventHandler.PurchaseResult(resultCode, purchaseResult.getItemId()));
        }
    }
    
    public void onStart(Activity ownerActivity)
    {
        // Replaced on every start, so purchases launch from the most recent activity.
        mOwnerActivity = ownerActivity;

        if (mPackageOrigin == null) {
            mPackageOrigin = AndroidUtils.getPackageOrigin(ownerActivity, ownerActivity.getPackageName()); 
        }
        
        if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Amazon) {
            // Registered again on every start, so Amazon results reach handleBillingPurchaseResult
            // while the current activity is running.
            DalrodexSdk.getAmazonStoreBilling().onActivityStart(ownerActivity, new AmazonBillingResultListener() {
                @Override
                public void onBillingResult(BillingPurchaseResult purchaseResult)
                {
                    handleBillingPurchaseResult(purchaseResult);
                }
            });
        } else if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Google) {
            // Nothing to do here
        }
        
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only this request code is treated as a billing result; other codes are ignored, and so
        // is this one when the origin is not Google.
        if (requestCode == 4097) {
            if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Google) {
                GooglePlayBilling billing = DalrodexSdk.getGooglePlayBilling();
                BillingPurchaseResult purchaseResult = billing.onGooglePlayActivityResult(resultCode, data);
                handleBillingPurchaseResult(purchaseResult);
            }
        }
    }

    @Override
    public boolean isBillingSupported()
    {
        // Returns false for any origin other than Google and Amazon, or when the SDK returns no
        // billing object.
        if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Google) {
            GooglePlayBilling billing = DalrodexSdk.getGooglePlayBilling();
            return billing != null && billing.isBillingSupported();
        } else if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Amazon) {
            AmazonStoreBilling billing = DalrodexSdk.getAmazonStoreBilling();
            return billing != null && billing.isBillingSupported();
        }
        
        return false;
    }

    @Override
    public void purchase(String gameProductId)
    {
        if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Google) {
            GooglePlayBilling billing = DalrodexSdk.getGooglePlayBilling();
            if (billing != null) {               
                // When Google billing cannot start the flow, failure code 0 is queued at once, so
                // the game still receives a result for this product.
                if (!billing.startPurchase(mOwnerActivity, gameProductId)) {
                    BasicCanvas.myPurchaseDoneEventHandler.addToQueue(new PurchaseDoneEventHandler.PurchaseResult(0, gameProductId));
                }
            }
        } else if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Amazon) {
            AmazonStoreBilling billing = DalrodexSdk.getAmazonStoreBilling();
            if (billing != null) {
                // The Amazon outcome is not reported here; it arrives later through the listener
                // set in onStart.
                billing.startPurchase(gameProductId);
            }
        }
    }

    @Override
    public void queryPrice(final String gameProductId)
    {
        if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Google) {
            final GooglePlayBilling billing = DalrodexSdk.getGooglePlayBilling();
            if (billing != null) {
                // The Google query runs on the pool, off the caller's thread, and its price is
                // queued from that worker thread.
                mPriceQueryExecutor.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        float price = billing.queryPrice(gameProductId);
        
                        PriceReceivedEventHandler.PriceResult priceResult = new PriceReceivedEventHandler.PriceResult(price, gameProductId);
                        BasicCanvas.myPriceReceivedEventHandler.addToQueue(priceResult);
                    }
                });
            }            
        } else if (mPackageOrigin.getOrigin() == AndroidUtils.PackageOrigin.Origin.Amazon) {
            AmazonStoreBilling billing = DalrodexSdk.getAmazonStoreBilling();
            
            // The callback carries the product id and queues the price when the store answers.
            billing.queryPrice(new AmazonStoreBilling.QueryPriceCallback(gameProductId) {
                @Override
                public void onReceivedPrice(float price)
                {
                    PriceReceivedEventHandler.PriceResult priceResult = new PriceReceivedEventHandler.PriceResult(price, gameProductId);
                    BasicCanvas.myPriceReceivedEventHandler.addToQueue(priceResult);
                }
            });
        }
    }

}
