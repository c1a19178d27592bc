/*
 * Holds the sku of one owned product, read back through getSku.
 */
package com.valdalin.sakaba_free.util;

/**
 * One owned product.
 */
public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
