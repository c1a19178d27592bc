/*
 * Plain stand-in for the signature check of the older (v2) Google Play billing service, which
 * cannot be had here. No purchase data arrives here, so it checks nothing and lets nothing pass.
 */
package com.valdalin.sakaba_free;

import android.content.Context;

public class Security {
	public void setContext(Context context) {
	}
}
