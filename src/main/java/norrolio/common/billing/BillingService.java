/*
 * Runs in-app billing as an Android service that is normally created with new and given a base
 * context through attachToContext. Requests wait in the shared static pendingRequests queue and
 * run once the Market billing service is bound. onServiceConnected stores the remote interface in
 * marketService and drains the queue, binding again whenever a request cannot run. Intents
 * arriving through onStart are dispatched by action: purchase-state changes are verified and
 * grouped by product before going to ResponseHandler, and response codes go to the request waiting
 * under the matching id in pendingCallbacks. Analytics messages go to a static reporter that must
 * be set first.
 */
package norrolio.common.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import norrolio.common.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService extends Service implements ServiceConnection {

    /**
     * Shared by all instances; while it is null, reportAnalytics only logs a warning and the
     * message is not reported.
     */
    private static AnalyticsReporter analyticsReporter;

    // The action for the Intent that is sent to access the billing service in the
    // Market area.
    private static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
    // These are the actions of the Intents handled by this service.
    private static final String ACTION_GET_PURCHASE_INFORMATION = "com.norrolio.billing.GET_PURCHASE_INFORMATION";
    private static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
    private static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";

    // These are the names of the extras read from the Intents handled by this service.
    private static final String EXTRA_INAPP_SIGNED_DATA = "inapp_signed_data";
    private static final String EXTRA_INAPP_SIGNATURE = "inapp_signature";
    private static final String EXTRA_REQUEST_ID = "request_id";
    private static final String EXTRA_RESPONSE_CODE = "response_code";
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";

    /**
     * Set when the Market connection is established and cleared on disconnect; it is static, so
     * every BillingService instance sees the same connection.
     */
    static com.a.a.a.b marketService;

    /**
     * FIFO of requests waiting to run; drainRequestQueue removes the head only after it has run,
     * so order is kept across rebinds.
     */
    static LinkedList pendingRequests = new LinkedList<BillingRequest>();
    /**
     * Maps a request id to the request that should receive the RESPONSE_CODE for it;
     * deliverResponse removes each entry.
     */
    static HashMap pendingCallbacks = new HashMap<Long, BillingRequest>();

    /**
     * Compared with the nonce in incoming signed data to label the analytics action as a restore
     * rather than a purchase.
     */
    static long lastNonce = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service; it is driven only through start
        // intents and direct method calls.
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (Logger.isLoggable()) {
            Logger.debug("Billing service connected");
        }
        // The raw binder is wrapped by com.a.a.a.c.a before any queued request uses it.
        marketService = com.a.a.a.c.a(service);
        // Requests that could not run while disconnected are retried here, now that the connection
        // exists.
        drainRequestQueue();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("Billing service disconnected");
        marketService = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            handleCommand2(intent, startId);
        } else {
            Logger.info("Received null intent, possibly because the service started after process died?");
            // A null intent carries no action to handle, so the service just drops its Market
            // binding.
            unbindFromService();
        }
    }

    /**
     * Lets an instance created with new use the given context for bindService, unbindService and
     * stopSelf.
     */
    public void attachToContext(final Context context) {
        attachBaseContext(context);
    }

    private void handlePurchaseData(int startId, String signedData, String signature) {
        // Stays -1 when signedData is not valid JSON; optLong returns 0 when the key is absent.
        long nonce = -1;
        try {
            JSONObject obj = new JSONObject(signedData);
            nonce = obj.optLong("nonce");
        } catch (JSONException e) {
            // never mind
        }

        String action = "REQUEST_PURCHASE";
        // Example: if lastNonce is 42 and the signed data carries nonce 42, the reported action
        // becomes RESTORE_TRANSACTIONS/PURCHASE_STATE_CHANGED/nonce=42.
        if (nonce == BillingService.lastNonce) {
            action = "RESTORE_TRANSACTIONS";
        }

        BillingService.reportAnalytics(action + "/PURCHASE_STATE_CHANGED/nonce=" + nonce);

        // A null result counts as no purchases: it is only reported to analytics, and nothing is
        // passed to ResponseHandler.
        ArrayList purchases = PurchaseVerifier.verifyPurchase(signedData, signature);
        if (purchases == null) {
            if (Logger.isLoggable()) {
                Logger.debug("Billing no purchases");
            }
            BillingService.reportAnalytics(action + "/PURCHASE_STATE_CHANGED/NO_PURCHASES/nonce=" + nonce);
        } else {
            // Group the purchases by product id
            HashMap<String, ArrayList<VerifiedPurchase>> receipts = new HashMap<String, ArrayList<VerifiedPurchase>>();
            // Purchases of the same product end up in one list, so two orders for product "x" give
            // a single purchaseResponse call carrying both.
            for (VerifiedPurchase p : (ArrayList<VerifiedPurchase>) purchases) {
                if (!receipts.containsKey(p.productId)) {
                    receipts.put(p.productId, new ArrayList<VerifiedPurchase>());
                }
                receipts.get(p.productId).add(p);
            }

            for (Map.Entry<String, ArrayList<VerifiedPurchase>> entry : receipts.entrySet()) {
                // Each product gets its own ConfirmCallback, which holds its entry and the startId
                // of the intent that delivered the data.
                ResponseHandler.purchaseResponse(this, entry.getValue(), entry.getKey(), new ConfirmCallback(this, entry, startId));
            }
        }

    }

    private void deliverResponse(long id, ResponseCode response) {
        // An unknown id finds no request and is only removed. This includes the -1 used when the
        // extra is missing.
        BillingRequest callback = (BillingRequest)pendingCallbacks.get(id);
        if (callback != null) {
            if (Logger.isLoggable()) {
                Logger.debug(callback.getClass().getSimpleName() + ": " + response);
            }
            callback.responseCodeReceived(response);
        }
        // Removed unconditionally, so each id is answered at most once.
        pendingCallbacks.remove(id);
    }

    /* Analytics */
    public static void reportAnalytics(String message) {
        // A message sent before setAnalyticsReporter is called is dropped after the warning.
        if (analyticsReporter != null) {
            analyticsReporter.report(message);
        } else {
            Logger.warn("AnalyticsReporter was not set! make sure you set it using BillingService.setAnalyticsReporter() method");
        }
    }

    public static void setAnalyticsReporter(AnalyticsReporter reporter) {
        BillingService.analyticsReporter = reporter;
    }

    /**
     * The request's runRequest result is returned unchanged.
     */
    private boolean requestPurchaseInformation(int startId, String[] notifyIds) {
        return new GetPurchaseInformation(this, startId, notifyIds).runRequest();
    }

    private boolean sendNotificationAck(int startId, String[] signedData, String signature) {
        return new ConfirmNotifications(this, startId, signedData, signature).runRequest();
    }

    /**
     * Binds to the Market billing service.
     * @return true if the bind call succeeded, false if it failed or threw a
     * security exception.
     */
    final boolean bindToMarketService() {
        try {
            if (Logger.isLoggable()) {
                Logger.verbose("binding to Market billing service");
            }
            // Binding is asynchronous: success here only means that onServiceConnected will follow
            // later.
            boolean bindResult = bindService(new Intent(MARKET_BILLING_SERVICE_ACTION), this,
                    Context.BIND_AUTO_CREATE);

            if (bindResult) {
                return true;
            } else {
                Logger.warn("Could not bind to service.");
            }
        } catch (SecurityException e) {
            Logger.error(e, "Security exception: ");
        }
        return false;
    }

    /**
     * Runs the queued requests until one of them cannot run, in which case the
     * service is bound again; stops the service once the queue is empty.
     */
    private void drainRequestQueue() {
        // Remember the highest startId of the handled requests; it is used to stop the service.
        int startId = -1;
        // Stops at the first request that cannot run, leaving it and everything behind it in the
        // queue.
        while (true) {
            BillingRequest request = (BillingRequest)pendingRequests.peek();
            if (request == null) {
                break;
            } else {
                if (request.runIfConnected()) {
                    pendingRequests.remove();
                    if (startId < request.getStartId()) {
                        startId = request.getStartId();
                    }
                } else {
                    // The return value is ignored; if binding fails, the queue stays as it is
                    // until the next drain.
                    bindToMarketService();
                    // We'll drain the queue in onServiceConnected().
                    return;
                }
            }
        }

        // -1 means nothing ran, so the service is not stopped.
        if (startId >= 0) {
            if (Logger.isLoggable()) {
                Logger.verbose("stopping service, startId: " + startId);
            }
            // stopSelf(int) stops the service only if startId is the most recent start id, so a
            // newer start keeps it alive. Example: requests with startIds 3 and 5 both run, so
            // stopSelf(5) is called.
            stopSelf(startId);
        }
    }

    public void handleCommand2(Intent intent1, int startId) {
        String action = intent1.getAction();
        if (Logger.isLoggable()) {
            Logger.verbose("handleCommand() action: " + action);
        }
        // Actions other than these three are ignored.
        if (ACTION_GET_PURCHASE_INFORMATION.equals(action)) {
            String notifyId = intent1.getStringExtra(BillingService.EXTRA_NOTIFICATION_ID);
            requestPurchaseInformation(startId, new String[] { notifyId });
        } else if (ACTION_PURCHASE_STATE_CHANGED.equals(action)) {
            String signedData = intent1.getStringExtra(BillingService.EXTRA_INAPP_SIGNED_DATA);
            String signature = intent1.getStringExtra(BillingService.EXTRA_INAPP_SIGNATURE);

            handlePurchaseData(startId, signedData, signature);
        } else if (ACTION_RESPONSE_CODE.equals(action)) {
            long requestId = intent1.getLongExtra(BillingService.EXTRA_REQUEST_ID, -1);
            // A missing response code falls back to the ordinal of RESULT_ERROR before
            // ResponseCode.valueOf converts it.
            int responseCodeIndex = intent1.getIntExtra(BillingService.EXTRA_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal());
            deliverResponse(requestId, ResponseCode.valueOf(responseCodeIndex));
        }
    }

    /**
     * Runs a CheckBillingSupported request. LorlaTro uses the result to decide whether billing is
     * supported and whether to ask for a restore.
     */
    public boolean restorePurchases() {
        return new CheckBillingSupported(this).runRequest();
    }

    /**
     * Requests that the product be purchased.
     * @param productId The SKU identifier of the item to be bought
     * @param developerPayload A payload attached to the purchase request
     * @return the result of running the purchase request
     */
    public boolean requestPurchase(String productId, String developerPayload) {
        // developerPayload is passed to the RequestPurchase request unchanged; LorlaTro passes its
        // sessionId.
        return new RequestPurchase(this, productId, developerPayload).runRequest();
    }

    public boolean requestRestoreTransactions() {
        return new RestoreTransactions(this).runRequest();
    }

    public void unbindFromService() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound;
            // that exception is swallowed here.
            unbindService(BillingService.this);
        } catch (IllegalArgumentException e) {
            // Do nothing, service wasn't connected
        }
    }
}
