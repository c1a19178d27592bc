/*
 * Plain stand-in for AdMob's ad size, since an ad service is not rebuilt.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
