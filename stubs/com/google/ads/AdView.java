/*
 * Stand-in for the ad service's banner view (stubs/): a plain empty View that a layout can
 * inflate. It shows no ads and makes no network call.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
