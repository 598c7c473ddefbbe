package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. The ad service is not rebuilt here: the banner is
 * asked for an ad, serves none and stays empty.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads an ad: none is served.
     */
    public void loadAd(AdRequest request) {
    }
}
