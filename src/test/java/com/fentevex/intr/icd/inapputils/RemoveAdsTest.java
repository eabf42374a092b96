/*
 * Checks the premium flag and the ad slot through the billing flow. Opening the search screen
 * queries the billing inventory, and the right menu's item at position 5 starts a purchase whose
 * outcome follows StandInSwitch.setPaid. Two further tests call PurchaseFinishListener and
 * InventoryFinishListener directly with hand-built IabResult and Purchase objects. setUp and
 * tearDown set paid to false, so a paid test does not carry into the next.
 */
package com.fentevex.intr.icd.inapputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.vending.billing.StandInSwitch;
import com.fentevex.intr.icd.activity.IcdDetailActivity;
import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.components.InventoryFinishListener;
import com.fentevex.intr.icd.components.PurchaseFinishListener;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.icd.utils.Utility;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Remove Ads: the billing inventory sets the premium flag when a screen opens, and the
 * menu's Remove Ads runs the purchase through the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

	/**
	 * Product id the purchase and inventory listeners must match.
	 */
	private static final String SKU = "com.fentevex.intr.icd.adfree.monthly";
	private Context context;
	/**
	 * Counts calls of the purchase listener's callback; JUnit builds a new test object for each
	 * test, so it starts at 0.
	 */
	private int callbacks;

	@Before
	public void setUp() {
		// The build points the ad banner's server calls at a closed local port: it keeps its
		// default advert.
		context = RuntimeEnvironment.getApplication();
		StandInSwitch.setPaid(false);
	}

	@After
	public void tearDown() {
		StandInSwitch.setPaid(false);
	}

	private Activity openSearch() {
		Activity search = Robolectric.buildActivity(IcdDetailActivity.class,
				new Intent(context, IcdDetailActivity.class)).setup().get();
		// Lets the inventory result posted while the screen opened be handled before the caller
		// checks the flag.
		shadowOf(Looper.getMainLooper()).idle();
		return search;
	}

	private void removeAds(Activity screen) {
		screen.findViewById(R.id.imgMenu).performClick();
		ListView menu = (ListView) screen.findViewById(R.id.lvRightMenu);
		// Passes a freshly built row view with position and id 5, which selects the Remove Ads
		// entry.
		menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 5);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean premium() {
		return LocalChangeManager.getInstance(context).isUserPremium();
	}

	@Test
	public void unpaidStoreLeavesAdsShown() {
		Activity search = openSearch();
		ViewGroup adSlot = (ViewGroup) search.findViewById(R.id.llAdvertisement);
		assertFalse(premium());
		assertEquals(View.VISIBLE, adSlot.getVisibility());
		// Not premium: the ad slot stays visible and holds one child view.
		assertEquals(1, adSlot.getChildCount());

		removeAds(search);
		assertFalse(premium());
		assertEquals(View.VISIBLE, adSlot.getVisibility());
	}

	@Test
	public void paidPurchaseMakesPremiumAndInventoryKeepsIt() {
		StandInSwitch.setPaid(true);
		Activity search = openSearch();
		// Paid is set, but the flag stays false until the purchase is made.
		assertFalse(premium());

		removeAds(search);
		assertTrue(premium());
		// A purchase that succeeds sets premium and hides the ad slot.
		assertEquals(View.GONE, search.findViewById(R.id.llAdvertisement).getVisibility());

		// The next start's inventory query finds the purchase and sets the flag again.
		LocalChangeManager.getInstance(context).setPremiumUser(false);
		openSearch();
		assertTrue(premium());
	}

	private static Purchase purchase(String sku, String payload) throws Exception {
		// Builds purchase JSON such as {"productId":"<sku>","developerPayload":"<payload>"}; the
		// Purchase constructor parses it and can throw.
		return new Purchase("{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\"}");
	}

	@Test
	public void purchaseListenerIgnoresFailureBadPayloadAndOtherSku() throws Exception {
		PurchaseFinishListener listener = new PurchaseFinishListener(context, new IabHelper(context),
				() -> callbacks++);
		// A cancelled result, a wrong payload and another product id each leave premium off and
		// never call the callback.
		listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED,
				"cancelled"), purchase(SKU, Utility.DEVELOPER_PAYLOAD));
		listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"),
				purchase(SKU, "another payload"));
		listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"),
				purchase("com.fentevex.intr.icd.other", Utility.DEVELOPER_PAYLOAD));
		assertFalse(premium());
		assertEquals(0, callbacks);
	}

	@Test
	public void inventoryListenerKeepsFlagOnFailureAndRefusesBadPayload() throws Exception {
		InventoryFinishListener listener = new InventoryFinishListener(context, new IabHelper(context), SKU);
		LocalChangeManager.getInstance(context).setPremiumUser(true);
		// A failed query keeps the flag as it was instead of clearing it.
		listener.onQueryInventoryFinished(new IabResult(IabHelper.IABHELPER_BAD_RESPONSE, "failed"), null);
		assertTrue(premium());

		Inventory inventory = new Inventory();
		inventory.addPurchase(purchase(SKU, "another payload"));
		// A successful query whose purchase has the wrong payload sets premium to false.
		listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "ok"), inventory);
		assertFalse(premium());
	}
}
