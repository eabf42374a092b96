/*
 * Stand-in for the store's in-app billing service and its purchase screen, which are not rebuilt
 * here. It answers unpaid; only test code can switch it to paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stands in for the store's in-app billing service (IInAppBillingService, version 3) and its
 * purchase screen. The store is not rebuilt here: this stand-in answers as a store where nothing
 * has been bought. Billing is supported, the inventory holds no purchase, and a purchase attempt
 * comes back not bought (the user cancelled).
 * <p>
 * Only test code may switch it to answer "paid" (package-visible {@link #setPaid(boolean)}); then
 * a purchase comes back bought with the payload that was sent, and the inventory holds it.
 */
public class BillingServiceStandIn {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    /** Whether a purchase attempt comes back bought. Only tests turn it on. */
    private static boolean sPaid;
    /** The purchases this store account holds, as the store's purchase JSON, with their type. */
    private static final ArrayList<String[]> sOwned = new ArrayList<String[]>();

    static void setPaid(boolean paid) {
        sPaid = paid;
        sOwned.clear();
    }

    /** Version 3 billing is supported for every type. */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** The purchases owned of the given type (none unless a paid purchase was made). */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> dataList = new ArrayList<String>();
        for (String[] owned : sOwned) {
            if (owned[0].equals(type)) dataList.add(owned[1]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, dataList);
        return bundle;
    }

    /**
     * What the store's purchase screen hands back to the activity that started it: not bought
     * (RESULT_CANCELED, user cancelled), or when paid RESULT_OK with the purchase data.
     */
    public ActivityResult purchase(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
        Intent data = new Intent();
        if (!sPaid) {
            data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
            return new ActivityResult(Activity.RESULT_CANCELED, data);
        }
        String json;
        try {
            JSONObject o = new JSONObject();
            o.put("orderId", "standin." + (sOwned.size() + 1));
            o.put("packageName", packageName);
            o.put("productId", sku);
            o.put("purchaseTime", System.currentTimeMillis());
            o.put("purchaseState", 0);
            o.put("developerPayload", developerPayload);
            json = o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sOwned.add(new String[]{type, json});
        data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        data.putExtra(INAPP_PURCHASE_DATA, json);
        return new ActivityResult(Activity.RESULT_OK, data);
    }
}
