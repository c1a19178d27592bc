package com.valdalin.sakaba_free.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The products that the user owns, by sku.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		// A later purchase of the same sku replaces the earlier one.
		mPurchases.put(purchase.getSku(), purchase);
	}

	// The purchase of the given sku, or null when it is not owned
	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
