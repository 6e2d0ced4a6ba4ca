package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob banner (the ad service is not rebuilt): once loadAd is called it shows a
 * plain solid placeholder.
 */
public class AdView extends View {

	public AdView(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
	}

	public void loadAd(AdRequest request_) {
		setBackgroundColor(Color.rgb(30, 110, 200));
	}
}
