/*
 * Plain stand-in for the AdMob banner view, since an ad service is not rebuilt. It loads and
 * shows no ads and makes no network call; while shown it draws one plain grey-blue banner
 * rectangle so that its showing and hiding can be seen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(64, 96, 160));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Loads nothing, unlike AdMob's loadAd, which fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
