/*
 * Handles the end of a billing purchase flow. A successful purchase of the monthly ad-free product
 * with a verified developer payload marks the user premium in LocalChangeManager, then notifies
 * the optional OnItemPurchaseCallBack.
 */
package com.fentevex.intr.icd.components;

import android.content.Context;
import android.util.Log;

import com.fentevex.intr.icd.inapputils.IabHelper;
import com.fentevex.intr.icd.inapputils.IabResult;
import com.fentevex.intr.icd.inapputils.Purchase;
import com.fentevex.intr.icd.listeners.OnItemPurchaseCallBack;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.Utility;

/**
 * Class PurchaseFinishListener is call back which is called when the purchase process is complete
 */
public class PurchaseFinishListener implements IabHelper.OnIabPurchaseFinishedListener {

    private static String TAG = "PurchaseFinishListner";
    private final OnItemPurchaseCallBack onItemPurchaseCallBack;
    /**
     * Only ever set to true here, so nothing in this listener clears a stored premium status.
     */
    private boolean mIsPremium;
    private IabHelper mHelper;
    private Context mContext;

    /**
     * Constructor
     *
     * @param context
     * @param mHelper
     * @param onItemPurchaseCallBack
     */
    public PurchaseFinishListener(Context context, IabHelper mHelper, OnItemPurchaseCallBack onItemPurchaseCallBack) {
        this.mContext = context;
        this.mHelper = mHelper;
        this.onItemPurchaseCallBack = onItemPurchaseCallBack;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        if (mHelper == null) return;

        // Both a failed purchase and a failed payload check return before any state changes or the
        // callback runs.
        if (result.isFailure()) {
            Log.e(TAG, "Error purchasing: " + result);
            return;
        } else if (!Utility.verifyDeveloperPayload(purchase)) {
            Log.e(TAG, "Error purchasing. Authenticity verification failed.");
            return;
        }
        Log.d(TAG, "Purchase successful.");
        // A successful purchase of any other product is only logged: no status is stored and the
        // callback is not called.
        if (purchase.getSku().equals("com.fentevex.intr.icd.adfree.monthly")) {
            // bought the premium upgrade!
            Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
            mIsPremium = true;
            LocalChangeManager.getInstance(mContext).setPremiumUser(mIsPremium);
            // The callback may be null; premium status is stored before it runs, so the callback
            // sees the updated value.
            if (onItemPurchaseCallBack != null)
                onItemPurchaseCallBack.onItemPurchaseSuceess();
        }
    }
}
