/*
 * Plain stand-in for the Google Play in-app billing (v3) helper, which cannot be had here and is
 * not rebuilt. It answers unpaid: setup succeeds, the inventory owns nothing and a purchase flow
 * ends in a failure result. Only a test's own call of ownForTest makes it own a product.
 * Each answer is posted to the main Looper, as the real service answers later.
 */
package com.valdalin.sakaba_free.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	// The one sku that a test has made owned; null when nothing is owned
	private static String sOwnedSku;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	/**
	 * The key is ignored; the sample helper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context context, String key) {
	}

	// For tests only: the stand-in owns sku from now on (null: owns nothing)
	public static synchronized void ownForTest(String sku) {
		sOwnedSku = sku;
	}

	private static synchronized boolean isOwned(String sku) {
		return sku != null && sku.equals(sOwnedSku);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(true));
			}
		});
	}

	// No payment can be made here: the flow fails unless a test has made the stand-in own sku
	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isOwned(sku)) {
					listener.onIabPurchaseFinished(new IabResult(true), new Purchase(sku));
				} else {
					listener.onIabPurchaseFinished(new IabResult(false), null);
				}
			}
		});
	}

	// Consuming an owned product gives it up
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean owned = purchase != null && isOwned(purchase.getSku());
				if (owned) {
					ownForTest(null);
				}
				listener.onConsumeFinished(purchase, new IabResult(owned));
			}
		});
	}

	/**
	 * There is no setup check here, unlike the sample helper, which throws IllegalStateException
	 * before setup.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = new Inventory();
				synchronized (IabHelper.class) {
					if (sOwnedSku != null) {
						inventory.addPurchase(new Purchase(sOwnedSku));
					}
				}
				listener.onQueryInventoryFinished(new IabResult(true), inventory);
			}
		});
	}

	// The stand-in starts no activity, so no result is its own
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
