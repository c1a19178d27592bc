package com.valdalin.sakaba_free.util;

/**
 * Outcome of an in-app billing operation.
 */
public class IabResult {
	private final boolean mSuccess;

	public IabResult(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}

	/**
	 * This always returns the opposite of isSuccess.
	 */
	public boolean isFailure() {
		return !mSuccess;
	}
}
