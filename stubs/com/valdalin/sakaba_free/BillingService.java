/*
 * Plain stand-in for the older (v2) Google Play billing service, which cannot be had here and is
 * not rebuilt. It says that billing is not supported, so nothing is bought or restored through it.
 */
package com.valdalin.sakaba_free;

import android.content.Context;

public class BillingService {
	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public void checkBillingSupported() {
		ResponseHandler.checkBillingSupportedResponse(false);
	}

	// Billing is not supported, so there is nothing to restore
	public void restoreTransactions() {
	}

	public void unbind() {
	}
}
