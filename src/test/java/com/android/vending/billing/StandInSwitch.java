package com.android.vending.billing;

/** Test-side switch of the billing stand-in: only tests may make it answer "paid". */
public final class StandInSwitch {

	private StandInSwitch() {
	}

	/** Paid or not; either way the stand-in's store account starts with no purchase. */
	public static void setPaid(boolean paid) {
		BillingServiceStandIn.setPaid(paid);
	}
}
