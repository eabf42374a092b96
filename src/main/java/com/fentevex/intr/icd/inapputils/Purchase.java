package com.fentevex.intr.icd.inapputils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Purchase is one purchase as the store reports it (its purchase JSON).
 */
public class Purchase {

    private final String mSku;
    private final String mDeveloperPayload;
    private final String mOriginalJson;

    /**
     * Constructor
     *
     * @param jsonPurchaseInfo the store's purchase data
     * @throws JSONException when the data is not a purchase
     */
    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOriginalJson = jsonPurchaseInfo;
        mSku = o.getString("productId");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    /**
     * @return the payload the app sent with the purchase, as the store hands it back ("" if none)
     */
    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
