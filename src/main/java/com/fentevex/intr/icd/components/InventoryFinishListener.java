/*
 * Handles the result of a billing inventory query. On success it checks whether the given premium
 * product is owned with a verified developer payload, and stores the outcome as the user's premium
 * status in LocalChangeManager.
 */
package com.fentevex.intr.icd.components;

import android.content.Context;
import android.util.Log;

import com.fentevex.intr.icd.inapputils.IabHelper;
import com.fentevex.intr.icd.inapputils.IabResult;
import com.fentevex.intr.icd.inapputils.Inventory;
import com.fentevex.intr.icd.inapputils.Purchase;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.Utility;

/**
 * Class InventoryFinishListener is call back based on the status of inventory
 */
public class InventoryFinishListener implements IabHelper.QueryInventoryFinishedListener {

    private static String TAG = "IneventoryListener";
    private transient IabHelper mHelper;
    private transient Context mContext;
    private transient String premiumId;
    private boolean mIsPremium;

    /**
     * Constructor
     *
     * @param context
     * @param mHelper
     * @param premiumId
     */
    public InventoryFinishListener(Context context, IabHelper mHelper, String premiumId) {
        this.mContext = context;
        this.mHelper = mHelper;
        this.premiumId = premiumId;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d(TAG, "Query inventory finished.");
        // With no helper, or when the query fails, the stored premium status is left as it was.
        if (mHelper == null) return;
        if (result.isFailure()) {
            Log.e(TAG, "Failed to query inventory: " + result);
            return;
        }
        Log.d(TAG, "Query inventory was successful.");
        Purchase premiumpurchase = inventory.getPurchase(premiumId);
        // Premium requires both an owned purchase for premiumId and a developer payload that
        // passes verification.
        mIsPremium = (premiumpurchase != null && Utility.verifyDeveloperPayload(premiumpurchase));
        // False is stored as well, so a missing or unverified purchase clears an earlier premium
        // flag.
        LocalChangeManager.getInstance(mContext).setPremiumUser(mIsPremium);
        Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
        Log.d(TAG, "Initial inventory query finished; enabling main UI.");
    }
}
