package com.valdalin.sakaba_free;

/**
 * Holds the registered purchase observer and hands the billing service's answers on to it.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	/**
	 * A new observer replaces any earlier one, because only one is held.
	 */
	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// An observer is cleared only if it is still the registered one, so a late unregister of
		// an old observer keeps a newer one.
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	// Answer to BillingService.checkBillingSupported
	static synchronized void checkBillingSupportedResponse(boolean supported) {
		// With no observer registered the answer is dropped.
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported);
		}
	}
}
