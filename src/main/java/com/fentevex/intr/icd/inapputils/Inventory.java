package com.fentevex.intr.icd.inapputils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class Inventory holds the purchases the store reports for the user, by sku.
 */
public class Inventory {

    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /**
     * @param sku product id
     * @return the user's purchase of that sku, or null when the user does not own it
     */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
