/*
 * Coin operations passed to the platform ServiceManager through a static two-slot parameter array:
 * slot 0 holds the amount converted by Defines.unPrecise, and slot 1 holds the currency name.
 * earnCoins sends request 6 of service 0 and reads no result. spendCoins sends request 5 and waits
 * up to three seconds for its callback, while queryCoinBalance sends request 7 and returns
 * whatever the callback stored. The parameter array and result fields are static, so every
 * instance and call shares them.
 */
package com.norrolio.platform;

import LorlaTro.tools.Defines;

import platforms.base.ServiceManager;

public class AndroidCurrency implements PlatformCurrency {

    /**
     * Slot 0 carries the amount and slot 1 the currency name; queryCoinBalance sets only slot 1,
     * so slot 0 keeps the amount from the last earn or spend.
     */
    private static final ServiceManager.ServiceParam[] mServiceParams =
        new ServiceManager.ServiceParam[] {
            new ServiceManager.ServiceParam(), new ServiceManager.ServiceParam()
        };
    
    private static float mServiceReturnResult;
    private static int mServiceReturnStatusCode;

    @Override
    public void earnCoins(int amount, String currencyName) {
        ServiceManager.ServiceParam.intParam(mServiceParams[0], Defines.unPrecise(amount));
        ServiceManager.ServiceParam.strParam(mServiceParams[1], currencyName);
        Platform.getFactory().getServiceManager().execServiceRequest(
                0,
                6,
                mServiceParams,
                true);
    }

    @Override
    public boolean spendCoins(int amount, String currencyName) {
        // Spending zero returns true without sending any request.
        boolean result = true;
        
        if (amount != 0) {
            ServiceManager.ServiceParam.intParam(mServiceParams[0], Defines.unPrecise(amount));
            ServiceManager.ServiceParam.strParam(mServiceParams[1], currencyName);
            
            // A fresh lock is made for each call, so the callback wakes only this wait.
            final Object syncLock = new Object();
            Platform.getFactory().getServiceManager().requestService(
                    0,
                    5,
                    mServiceParams, new ServiceManager.Callback() {
                        @Override
                        public void resultReceived(int service, int request, float result, int statusCode) {
                            mServiceReturnResult = result;
                            mServiceReturnStatusCode = statusCode;
                            synchronized(syncLock) {
                                syncLock.notify();
                            }
                        }
                    }, false);

           // Waits at most 3000 ms; after a timeout or an interrupt, the result read below is
           // whatever mServiceReturnResult last held.
           synchronized(syncLock) {
                try {
                    syncLock.wait(3000);
                } catch (InterruptedException e) {
                
                }
            }

           // Success only when the service returned exactly 1.0.
           result = (mServiceReturnResult == 1.0F)?true:false;
        }
        
        return result;
    }

    @Override
    public int queryCoinBalance(String currencyName) {
        // Preset to 0 so that, if the callback does not run before the return, the balance reads
        // as 0.
        mServiceReturnStatusCode = 2;
        mServiceReturnResult = 0.0F;
        ServiceManager.ServiceParam.strParam(mServiceParams[1], currencyName);
        Platform.getFactory().getServiceManager().requestService(
                0,
                7,
                mServiceParams, new ServiceManager.Callback() {
                    @Override
                    public void resultReceived(int service, int request, float result, int statusCode) {
                        mServiceReturnResult = result;
                        mServiceReturnStatusCode = statusCode;
                    }
                }, true);
        // Scales the returned float by 2880; for example 2.5 gives 7200.
        return (int)(mServiceReturnResult * 2880.0F);
    }
}
