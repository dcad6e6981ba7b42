/*
 * Runs account-service requests (coin balance, earning, spending, cloud variables) away from the
 * calling thread and hands their results to a callback. requestService checks the service number
 * and params, wraps them in a ServiceRunnable and gives it to a single-worker
 * Java5SimpleAsyncExecutor. The executor is created and started by initializeServices and stopped
 * by destroyServices. Each ServiceRunnable switches on its request code, calls DalrodexSdk's
 * account service, and reports a float result with a status code. execServiceRequest sends a
 * request through the platform factory's service manager and keeps the latest result and status in
 * fields that the two getters read back.
 */
package platforms.Android;

import com.norrolio.platform.Platform;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.ApplicationNotFoundException;
import norrolio.common.services.account.IAccountService;

import platforms.base.ServiceManager;

public final class AndroidServiceManager implements ServiceManager {
    public AndroidServiceManager() {

    }

    /**
     * Created and started in initializeServices; requestService dereferences it, so
     * initializeServices must run first.
     */
    private Java5SimpleAsyncExecutor mExecutor;

    public void initializeServices() {
        mExecutor = new Java5SimpleAsyncExecutor();
        mExecutor.start();
    }

    /**
     * Fails with an exception unless initializeServices has started the worker and no earlier stop
     * has run.
     */
    public void destroyServices() {
        mExecutor.stop();
    }

    @Override
    public void requestService(int serviceName, int requestCode, ServiceParam[] params, Callback callback, boolean urgent) {
        // Only service number 0 is handled; any other value throws before anything is queued.
        if (serviceName != 0) {
            throw new IllegalArgumentException("Unknown service: " + serviceName);
        }

        if (params == null) {
            throw new RuntimeException("Params cannot be null!");
        }

        // An urgent request still waits for any queued or running task to finish, then runs on
        // this caller's thread; any other request is placed in the executor's slot, and this call
        // returns without waiting for it to run.
        mExecutor.execute(new ServiceRunnable(requestCode, params, callback), urgent);
    }

    private static final class ServiceRunnable implements Runnable {
        private int mRequest;
        private ServiceParam[] mParams;
        private Callback mCallback;

        public ServiceRunnable(int request, ServiceParam[] params, Callback callback) {
            mRequest = request;
            // Only the array is copied, not the ServiceParam objects, so replacing elements in the
            // caller's array after queueing doesn't affect this run, but changes to the shared
            // objects still do.
            mParams = new ServiceParam[params.length];
            System.arraycopy(params, 0, mParams, 0, params.length);
            mCallback = callback;
        }

        @Override
        public void run() {
            // A case keeps result 0 and the success status unless it sets others; dispatchCallback
            // lets a case deliver its result on its own.
            float resultToReturn = 0;
            int statusCodeToReturn = SUCCESS_STATUS;
            boolean dispatchCallback = true;

            switch (mRequest) {
                // Coin balance query. mParams[CURRENCY_PARAM] holds the string argument and at least
                // two params are required.
                case QUERY_COIN_BALANCE_REQUEST: {
                    resultToReturn = DalrodexSdk.getAccountService().queryCoinBalance(mParams[CURRENCY_PARAM].strValue);
                    break;
                }

                // Earn coins. mParams[COINS_AMOUNT_PARAM].floatValue is cut to an int, so 12.9 becomes 12.
                case EARN_COINS_REQUEST: {
                    DalrodexSdk.getAccountService().earnCoins(mParams[CURRENCY_PARAM].strValue, (int) mParams[COINS_AMOUNT_PARAM].floatValue);
                    // 1.0 reports that earnCoins returned without throwing.
                    resultToReturn = 1.0f;
                    break;
                }

                case SPEND_COINS_REQUEST: {
                    // note: we avoid calling the dispatch callback at the end because the spend callback calls it.
                    dispatchCallback = false;
                    // The result comes through this SpendCoinsCallback instead, with 1.0 on
                    // completion and 0.0 on failure; if the SDK never calls it, the caller gets no
                    // result.
                    DalrodexSdk.getAccountService().spendCoins(mParams[CURRENCY_PARAM].strValue, "DefaultItem", (int) mParams[COINS_AMOUNT_PARAM].floatValue, new IAccountService.SpendCoinsCallback() {
                        final int request = mRequest;

                        @Override
                        public void onSpendFailed(final String transactionID, final String itemID, final int reason) {
                            if (mCallback !=null) {
                                mCallback.resultReceived(SOCIAL_SERVICE, request, 0.0f, SUCCESS_STATUS);
                            }
                        }

                        @Override
                        public void onSpendCompleted(final String transactionID, final String itemID) {
                            if (mCallback != null) {
                                mCallback.resultReceived(SOCIAL_SERVICE, request, 1.0f, SUCCESS_STATUS);
                            }
                        }
                    });
                    break;
                }

                // Set a cloud variable with name mParams[CLOUD_VAR_KEY_PARAM] and value
                // mParams[CLOUD_VAR_VALUE_PARAM]. If the application is not found, the result stays 0
                // and the status is still 1.
                case SET_CLOUD_VAR_REQUEST: {
                    try {
                        DalrodexSdk.getAccountService().setCloudVariable(mParams[CLOUD_VAR_KEY_PARAM].strValue, mParams[CLOUD_VAR_VALUE_PARAM].floatValue);
                        resultToReturn = 1.0f;
                    } catch (ApplicationNotFoundException e) {
                        // resultToReturn was already initialized to clear value
                    }
                    break;
                }

                case GET_CLOUD_VAR_REQUEST: {
                    Float cloudVar;
                    // A missing application is folded into NaN, so it and a stored NaN value both
                    // end with result 0 and FAILURE_STATUS.
                    try {
                        cloudVar = DalrodexSdk.getAccountService().getCloudVariable(mParams[CLOUD_VAR_KEY_PARAM].strValue);
                    } catch (ApplicationNotFoundException e) {
                        cloudVar = Float.NaN;
                    }
                    if (!cloudVar.isNaN()) {
                        resultToReturn = cloudVar.floatValue();
                    } else {
                        statusCodeToReturn = FAILURE_STATUS;
                    }
                    break;
                }
                default:
                    // Throwing here skips the callback; on the worker thread the executor swallows
                    // the exception, while for an urgent request it reaches the caller of execute.
                    throw new IllegalArgumentException("Unknown mRequest code: " + mRequest + " for social service.");
            }

            // Skipped for spend requests, which report from their own callback.
            if (dispatchCallback && mCallback != null) {
                mCallback.resultReceived(SOCIAL_SERVICE, mRequest, resultToReturn, statusCodeToReturn);
            }
        }

    }

    @Override
    public void execServiceRequest(int serviceName, int requestCode, ServiceParam[] serviceParams, boolean urgent) {
        // The stored status is reset to 2 and the result to 0 before each request, so if the
        // callback never fires, the getters return these values and not the previous request's.
        mServiceReturnStatusCode = 2;
        mServiceReturnResult = 0;
        // This is the factory's service manager, which need not be this instance.
        final ServiceManager serviceManager = Platform.getFactory().getServiceManager();
        // A non-urgent request delivers its callback later on the worker thread, so right after
        // this returns the getters may still hold the reset values.
        serviceManager.requestService(serviceName, requestCode, serviceParams, new Callback() {
            @Override
            public void resultReceived(int serviceName, int requestId, float result, int statusCode) {
                mServiceReturnResult = result;
                mServiceReturnStatusCode = statusCode;
            }
        }, urgent);
        
    }

    /**
     * Written from whichever thread runs the callback.
     */
    private int mServiceReturnStatusCode;

    private float mServiceReturnResult;

    @Override
    public int getLastServiceRequestReturnCode() {
        return mServiceReturnStatusCode;
    }

    @Override
    public float getLastServiceRequestResult() {
        return mServiceReturnResult;
    }

    /**
     * Single-slot executor: one worker thread takes the task in mCurrentTask under
     * mCurrentTaskLock. Producers wait on mTaskFinishedCondition until the slot empties, and the
     * worker waits on mTaskAvailableCondition until it fills. The slot is cleared only after the
     * task has run, so at most one task is pending or running, and execute blocks until it is
     * done.
     */
    public static final class Java5SimpleAsyncExecutor {
        private Runnable mCurrentTask;
        private final Lock mCurrentTaskLock = new ReentrantLock();
        private final Condition mTaskFinishedCondition = mCurrentTaskLock.newCondition();
        private final Condition mTaskAvailableCondition = mCurrentTaskLock.newCondition();
        private final AtomicBoolean mStop = new AtomicBoolean(false);

        public Java5SimpleAsyncExecutor() {
            mCurrentTask = null;
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker holds the lock for its whole life except while awaiting, so a
                    // task runs with the lock held and no producer gets past lock() in execute
                    // until it finishes.
                    try {
                        mCurrentTaskLock.lock();
                        // stop interrupts the worker while it awaits; the InterruptedException
                        // then leaves the loop, since the mStop check is reached only between
                        // tasks.
                        while (!mStop.get()) {
                            // Waits until execute has put a task in the slot.
                            while (mCurrentTask == null) {
                                mTaskAvailableCondition.await();
                            }
                            try {
                                // Exceptions from a task are swallowed, so one failing request
                                // doesn't end the worker; Errors are not caught.
                                mCurrentTask.run();
                            } catch (Exception ex) {
                            }
                            // Emptying the slot and signalling wakes one producer waiting to queue
                            // its task.
                            mCurrentTask = null;
                            mTaskFinishedCondition.signal();
                        }
                    } catch (final InterruptedException e) {
                    } finally {
                        mCurrentTaskLock.unlock();
                    }
                }
            });
        }

        /**
         * The worker can be started once: a stopped executor or a live worker throws.
         */
        public synchronized void start() {
            if (mStop.get()) {
                throw new IllegalStateException();
            }
            if (mWorker.isAlive()) {
                throw new IllegalStateException();
            }
            mWorker.start();
        }

        public synchronized void stop() {
            if (!mWorker.isAlive()) {
                throw new IllegalStateException();
            }

            // Setting mStop before interrupting makes the worker leave its loop; with mWorker then
            // dropped, later start, stop or execute calls on this executor fail.
            mStop.set(true);
            mWorker.interrupt();
            mWorker = null;
        }

        public void execute(final Runnable task, boolean isUrgent) {
            // Rejects tasks before start and after stop.
            if (mStop.get() || !mWorker.isAlive()) {
                throw new IllegalStateException();
            }

            try {
                mCurrentTaskLock.lock();

                // With one slot, a producer waits for the previous task to finish. The check is
                // repeated after each wakeup.
                while (mCurrentTask != null) {
                    mTaskFinishedCondition.await();
                }

                // The urgent task runs on the caller's thread with the lock held, so the worker
                // can't pick up another task until it returns.
                if (isUrgent) {
                    task.run();
                } else {
                    mCurrentTask = task;
                    mTaskAvailableCondition.signal();
                }
            } catch (final InterruptedException e) {
            } finally {
                mCurrentTaskLock.unlock(); 
            }
        }

        private Thread mWorker;
    }
}
