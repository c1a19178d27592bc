package com.valdalin.sakaba_free;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the answers of the older (v2) billing service. The Handler given to the
 * constructor hands each answer on to the UI thread.
 */
public abstract class PurchaseObserver {
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	// Reports on the UI thread whether the billing service supports billing
	void postBillingSupported(final boolean supported) {
		// Posting runs the callback on the handler's thread rather than the billing caller's.
		// supported is final so the anonymous Runnable can capture it.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}
