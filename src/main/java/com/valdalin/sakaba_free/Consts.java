package com.valdalin.sakaba_free;

/**
 * Constants of the older (v2) billing service that the purchase observer reports with.
 */
public class Consts {
	// State of a purchased item
	public enum PurchaseState {
	}

	// Answer of the billing service to a request
	public enum ResponseCode {
		/**
		 * This is the only answer code observers can be handed.
		 */
		RESULT_OK
	}
}
