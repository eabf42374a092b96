package com.fentevex.intr.icd.inapputils;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingServiceStandIn;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Class IabHelper talks to the store's in-app billing service: sets it up, queries the user's
 * purchases and runs a purchase. Every listener is called back on the main thread, after the
 * call that started the operation has returned. The purchase's answer is the purchase screen's
 * activity result, taken by {@link #handleActivityResult} (which the activity's onActivityResult
 * also calls); the billing service here is a stand-in whose answer comes at once, so the helper
 * hands it over itself.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_NOT_SET_UP = -1008;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BillingServiceStandIn mService;
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * Constructor
     *
     * @param context
     */
    public IabHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Connects to the billing service and checks that in-app billing is supported.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Log.d(TAG, "Starting in-app billing setup.");
        final BillingServiceStandIn service = new BillingServiceStandIn();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                if (response == BILLING_RESPONSE_RESULT_OK) mService = service;
                if (listener != null)
                    listener.onIabSetupFinished(response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(response, "Setup successful.")
                            : new IabResult(response, "Error checking for billing v3 support."));
            }
        });
    }

    /**
     * Queries the user's in-app purchases; the listener gets them as an Inventory.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = queryPurchases(inventory);
                listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
            }
        });
    }

    private IabResult queryPurchases(Inventory inventory) {
        if (mService == null) return new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up.");
        Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = owned.getInt(BillingServiceStandIn.RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK)
            return new IabResult(response, "Error refreshing inventory (querying owned items).");
        ArrayList<String> dataList = owned.getStringArrayList(BillingServiceStandIn.INAPP_PURCHASE_DATA_LIST);
        try {
            for (String data : dataList) inventory.addPurchase(new Purchase(data));
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Asks the billing service to purchase the sku; its answer reaches the listener through
     * {@link #handleActivityResult}.
     *
     * @param extraData the developer payload, handed back with the purchase
     */
    public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        Log.d(TAG, "Launching purchase flow for " + sku);
        if (mService == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up."), null);
                }
            });
            return;
        }
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        // The stand-in's purchase screen answers at once; it is taken as the activity result
        // with this request code, after this call returns.
        final ActivityResult answer = mService.purchase(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, answer.getResultCode(), answer.getResultData());
            }
        });
    }

    /**
     * Takes the purchase screen's answer from the activity's onActivityResult.
     *
     * @return true when the result was the purchase flow's (and went to its listener)
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int response = data.getIntExtra(BillingServiceStandIn.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(BillingServiceStandIn.INAPP_PURCHASE_DATA);
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase;
            try {
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase canceled."), null);
        }
        return true;
    }

    /**
     * Lets go of the billing service; callbacks not yet delivered are dropped.
     */
    public void dispose() {
        Log.d(TAG, "Disposing.");
        mService = null;
        mPurchaseListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case IABHELPER_BAD_RESPONSE:
                return "-1002:Bad response received";
            case IABHELPER_NOT_SET_UP:
                return "-1008:Not set up";
            default:
                return code + ":Unknown";
        }
    }
}
