/*
 * Callback with a single method that is called when an item purchase completes successfully.
 */
package com.fentevex.intr.icd.listeners;

public interface OnItemPurchaseCallBack {
	
	public void onItemPurchaseSuceess();

}
